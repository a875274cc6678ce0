/*
 * Holds the result of a signing call. String fields default to empty, flags to false and status to
 * NONE. getInstance lazily creates one shared instance, while of and the String constructor build
 * a fresh one each time.
 */
package security;

public class SignResponse {
	
	public String payload = "";
	
	public int status = SignRequest.NONE;
	
	public String keyAlias = "";
	
	public String algorithm = "";
	
	public boolean verified = false;
	
	public boolean valid = false;
	
	public String errorMessage = "";
	
	/**
	 * The no-argument constructor sets this to "", and the String constructor stores whatever it
	 * is given, including null.
	 */
	public String value;
	
	public boolean success = false;
	public static SignResponse instance;
	
	public SignResponse() {
		value = "";
	}
	
	public final static SignResponse getInstance() {
		if(instance == null) {
			instance = new SignResponse();
		}
		return instance;
	}
	
	public SignResponse(String value) {
		this.value = value;
	}
	
	public final static SignResponse of(String value) {
		return new SignResponse(value);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

}
