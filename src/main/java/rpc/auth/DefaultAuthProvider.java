/*
 * Fallback provider: verify and login always return true, and the account name is empty.
 */
package rpc.auth;

import android.os.Bundle;

public class DefaultAuthProvider implements AuthProvider {
    @Override
    public boolean verify(Bundle params) {
        return true;
    }

    @Override
    public String getAccountName() {
        return "";
    }

    @Override
    public boolean login() {
        return true;
    }
}
