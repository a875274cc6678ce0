/*
 * Static entry points that forward each crypto call to the provider held by the CryptoManager
 * singleton, fetched again through getProvider on every call. Only getAuthCodeFor shields its
 * callers: any Throwable from the provider is logged as WARNING and becomes an empty string. The
 * other methods let provider exceptions propagate. encrypt2 and decrypt2 take byte arrays, while
 * encrypt3 and decrypt3 take strings.
 */
package security;

import provider.ProviderUtils;

import java.util.logging.Level;

public class SignService {
	
	
	public final static CryptoProvider getProvider() {
		// CryptoManager.getInstance() creates the manager on first use, so the first crypto call
		// through this class triggers provider setup.
		return CryptoManager.getInstance().get();
	}
	
	public final static byte[] encryptWithKey(byte[] toStringMD5Bytes, String key) {
		return getProvider().encryptWithKey(toStringMD5Bytes, key);
	}
	
	public final static byte[] encrypt2(byte[] objectToStore) {
		return getProvider().encrypt(objectToStore);
	}
	
	public final static String encrypt3(String error) {
		return getProvider().encrypt(error);
	}
	
	public final static String decrypt3(String decodeMd5) {
		return getProvider().decrypt(decodeMd5);
	}
	
	public final static byte[] decrypt2(byte[] bytes2) {
		return getProvider().decrypt(bytes2);
	}
	
	public final static byte[] decryptWithKey(byte[] bytes, String value) {
		return getProvider().decryptWithKey(bytes, value);
	}

	public final static String getAuthCode() {
		return getProvider().getAuthCode();
	}

	public final static String getAuthCodeFor(SignRequest data) {
		try {
			return getProvider().getAuthCodeFor(data);
		} catch (Throwable th) {
			ProviderUtils.log(Level.WARNING, "[getAuthCodeForSecurityGuard#saveSerializable] Exception: "
					+ th.toString());
			return "";
		}
	}

	public static SignResponse signatureExt(SignRequest data) {
		return getProvider().signatureExt(data);
	}
	
	public static final SignResponse signature(SignRequest data) {
		return getProvider().signature(data);
	}

}
