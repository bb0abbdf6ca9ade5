package okhttp.internal.connection;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.net.ssl.SSLSocket;

import http.CipherSuite;
import http.ConnectionSpec;
import internal.Util;

/**
 * Picks the connection spec to use for an SSL socket and configures the socket with it.
 */
public final class ConnectionSpecSelector {

  public final List<ConnectionSpec> connectionSpecs;
  /** The index of the next connectionSpec to use. */
  public int nextModeIndex = 0;
  /** True if this is a fallback attempt. */
  public boolean isFallback;
  /** True if a later spec is also compatible with the socket. */
  public boolean tlsSupported;

  public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
    this.connectionSpecs = connectionSpecs;
  }

  /**
   * Configures the supplied {@code sslSocket} with the next compatible connection spec.
   *
   * @return the connection spec used to configure {@code sslSocket}.
   * @throws UnknownServiceException if no remaining spec is compatible with the socket.
   */
  public ConnectionSpec selectConnectionSpec(SSLSocket sslSocket) throws UnknownServiceException {
    ConnectionSpec tlsConfiguration = null;
    // Starts at nextModeIndex, so each later call tries only the specs after the one chosen last
    // time.
    for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
      ConnectionSpec connectionSpec = connectionSpecs.get(i);
      if (connectionSpec.isCompatible(sslSocket)) {
        tlsConfiguration = connectionSpec;
        nextModeIndex = i + 1;
        break;
      }
    }

    // When no spec fits, nextModeIndex stays unchanged and the socket is left unconfigured.
    if (tlsConfiguration == null) {
      throw new UnknownServiceException("Unable to find acceptable protocols. isFallback="
          + isFallback + ", modes=" + connectionSpecs
          + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
    }
    // Runs after nextModeIndex has moved past the chosen spec, so only later specs are checked.
    tlsSupported = isTlsSupported(sslSocket);

    // Keep only the socket's cipher suites and TLS versions that the chosen spec allows.
    String[] cipherSuitesIntersection = tlsConfiguration.cipherSuites != null
        ? Util.intersect(CipherSuite.ORDER_BY_NAME, sslSocket.getEnabledCipherSuites(), tlsConfiguration.cipherSuites)
        : sslSocket.getEnabledCipherSuites();
    // A null cipherSuites or tlsVersions in the spec keeps the socket's enabled list as it is.
    String[] tlsVersionsIntersection = tlsConfiguration.tlsVersions != null
        ? Util.intersect(Util.NATURAL_ORDER, sslSocket.getEnabledProtocols(), tlsConfiguration.tlsVersions)
        : sslSocket.getEnabledProtocols();

    String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
    Comparator comparator = CipherSuite.ORDER_BY_NAME;
    int indexOfFallbackScsv = -1;
    // Matches by name order but keeps the socket's own string, so the value set on the socket
    // comes from its supported list.
    for (int i = 0, length = supportedCipherSuites.length; i < length; i++) {
      if (comparator.compare(supportedCipherSuites[i], "TLS_FALLBACK_SCSV") == 0) {
        indexOfFallbackScsv = i;
        break;
      }
    }
    // On a fallback attempt, add TLS_FALLBACK_SCSV when the socket supports it.
    if (isFallback && indexOfFallbackScsv != -1) {
      String fallbackScsv = supportedCipherSuites[indexOfFallbackScsv];
      // The SCSV goes last, after the intersected suites.
      String[] withFallback = new String[cipherSuitesIntersection.length + 1];
      System.arraycopy(cipherSuitesIntersection, 0, withFallback, 0, cipherSuitesIntersection.length);
      withFallback[withFallback.length - 1] = fallbackScsv;
      cipherSuitesIntersection = withFallback;
    }

    // The copy starts from the chosen spec, and then its suites and versions are replaced by the
    // intersections.
    ConnectionSpec.Builder builder = new ConnectionSpec.Builder(tlsConfiguration);
    builder.cipherSuites(cipherSuitesIntersection);
    builder.tlsVersions(tlsVersionsIntersection);
    ConnectionSpec specToApply = new ConnectionSpec(builder);
    if (specToApply.tlsVersions != null) {
      sslSocket.setEnabledProtocols(specToApply.tlsVersions);
    }
    if (specToApply.cipherSuites != null) {
      sslSocket.setEnabledCipherSuites(specToApply.cipherSuites);
    }
    // Returns the spec as listed, not the narrowed copy that was applied to the socket.
    return tlsConfiguration;
  }

  private boolean isTlsSupported(SSLSocket sslSocket) {
    for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
      if (connectionSpecs.get(i).isCompatible(sslSocket)) {
        return true;
      }
    }
    return false;
  }

}
