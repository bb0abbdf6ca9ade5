/*
 * Stateless singleton that turns a KeyVariantFormat into a SymmetricKey of its variant, keyed with
 * 32 bytes from RandomBytes.generate.
 */
package ads.injection;

import java.security.GeneralSecurityException;

import crypto.RandomBytes;

public final class KeyTemplateFactory implements PrimitiveFactory {

  public static final KeyTemplateFactory INSTANCE = new KeyTemplateFactory();

  @Override
  public final CryptoKey createPrimitive(KeyProto key) throws GeneralSecurityException {
    // The cast throws ClassCastException for any KeyProto that is not a KeyVariantFormat.
    final KeyVariantFormat keyProto = (KeyVariantFormat) key;
    KeyDescriptor descriptor = KeyDefaults.instance;

    return SymmetricKey.create(keyProto.variant,
        RandomBytes.generate(32), null);
  }
}
