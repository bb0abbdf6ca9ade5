/*
 * Mutable data holders for billing configuration: a callback, an untyped item list, two flags, a
 * package name, options and an account id. ConfigHolder copies entry and label from its builder at
 * construction.
 */
package app.billing;

import java.util.ArrayList;

public final class BillingConfig {

  public p5.g_2 callback;
  public ArrayList items;

  public boolean enabled;
  public boolean connected;

  public String packageName;
  public ConfigOptions options;

  public String accountId;

  public static final class ConfigOptions {

    public String key;
    public String value;

    public int retryCount = 0;
  }

  public static final class ConfigHolder {

    public final BillingItem entry;
    public final String label;

    public ConfigHolder(ConfigBuilder builder) {
      entry = builder.entry;
      label = builder.label;
    }

    public static final class ConfigBuilder {

      public BillingItem entry;
      public String label;
    }
  }
}
