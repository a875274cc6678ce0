package security;

import provider.ProviderUtils;

import java.util.logging.Level;

/**
 * Implements CryptoProvider with no cryptography. Every encrypt and decrypt returns its input
 * unchanged, maps null to an empty array or string, and ignores any key or alias. The signing
 * calls log an INFO line and return the shared SignResponse.getInstance() object, whose fields
 * keep their defaults. Auth codes are always empty strings.
 */
public class NoOpCryptoProvider implements CryptoProvider {
    @Override
    public SignResponse signature(SignRequest data) {
        ProviderUtils.log(Level.INFO, "[SecurityManagerAdapter#signature] No signature logic implemented.");
        // Every caller gets the same object, so a caller that changes its fields changes what
        // later callers receive.
        return SignResponse.getInstance();
    }

    @Override
    public SignResponse signatureExt(SignRequest data) {
        ProviderUtils.log(Level.INFO, "[SecurityManagerAdapter#signatureExt] No signatureExt logic implemented.");
        return SignResponse.getInstance();
    }

    @Override
    public byte[] encryptWithKey(byte[] bytes, String alias) {
        // The caller's own array comes back, not a copy, so later changes to the input also show
        // in the result.
        return (bytes != null) ? bytes : new byte[0];
    }

    @Override
    public byte[] encrypt(byte[] objectToStore) {
        return (objectToStore != null) ? objectToStore : new byte[0];
    }

    @Override
    public byte[] decryptWithKey(byte[] bytes, String alias) {
        return (bytes != null) ? bytes : new byte[0];
    }

    @Override
    public byte[] decrypt(byte[] value) {
        return (value != null) ? value : new byte[0];
    }

    @Override
    public String encrypt(String encodeMd5) {
        return (encodeMd5 != null) ? encodeMd5 : "";
    }

    @Override
    public String decrypt(String value) {
        return (value != null) ? value : "";
    }

    @Override
    public String getAuthCode() {
        return "";
    }

    @Override
    public String getAuthCodeFor(SignRequest data) {
        return "";
    }
}
