/*
 * Declares the operations SignService forwards: encrypt and decrypt for byte arrays and strings,
 * keyed variants, two signing calls taking a SignRequest, and auth-code lookup.
 */
package security;

public interface CryptoProvider {
    byte[] decryptWithKey(byte[] bytes, String alias);

    byte[] encrypt(byte[] objectToStore);

    SignResponse signature(SignRequest data);

    SignResponse signatureExt(SignRequest data);

    byte[] encryptWithKey(byte[] encodeMd5, String key);

    String encrypt(String encodeMd5);

    byte[] decrypt(byte[] value);

    String decrypt(String value);

    String getAuthCode();

    String getAuthCodeFor(SignRequest data);
}
