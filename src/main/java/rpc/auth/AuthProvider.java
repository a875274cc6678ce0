/*
 * Contract for checking parameters, giving an account name and logging in.
 */
package rpc.auth;

import android.os.Bundle;

public interface AuthProvider {
    boolean verify(Bundle params);
    String getAccountName();
    boolean login();
}
