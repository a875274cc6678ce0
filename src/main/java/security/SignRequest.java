/*
 * Carries the data to sign, a tag and a stage number. The constructor sets stage to NONE (0), and
 * each isX method compares stage with one of the constants 0 to 5.
 */
package security;

public class SignRequest {
	
	public String data;
	
	public int stage;
	
	public String tag;
	
	/**
	 * These constants are static but not final, so reassigning one changes what the matching isX
	 * method tests.
	 */
	public static int NONE = 0;
	public static int FIRST = 1;
	public static int SECOND = 2;
	public static int THIRD = 3;
	public static int FOURTH = 4;
	public static int FIFTH = 5;
	
	public SignRequest() {
		stage = NONE;
	}
	
	public boolean isNone() {
		return stage == NONE;
	}

	public boolean isFirst() {
		return stage == FIRST;
	}
	
	public boolean isSecond() {
		return stage == SECOND;
	}
	
	public boolean isThird() {
		return stage == THIRD;
	}
	
	public boolean isFourth() {
		return stage == FOURTH;
	}
	
	public boolean isFifth() {
		return stage == FIFTH;
	}

}
