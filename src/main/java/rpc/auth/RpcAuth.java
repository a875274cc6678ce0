/*
 * Static entry points that forward to the AuthProvider from RpcAuthManager.get(). Only verify
 * catches Throwable, logging a warning and returning false; getAccountName and isLoggedIn let
 * errors propagate.
 */
package rpc.auth;

import android.os.Bundle;

import provider.ProviderUtils;

import java.util.logging.Level;

public class RpcAuth {

    public static final String getAccountName(){
        return RpcAuthManager.getInstance().get().getAccountName();
    }


    public static boolean isLoggedIn() {
        return RpcAuthManager.getInstance().get().login();
    }

    public static boolean verify(Bundle params) {
        try {
            return RpcAuthManager.getInstance().get().verify(params);
        } catch (Throwable e) {
            ProviderUtils.log(Level.WARNING, "[rpcAuth] Exception: " + e.toString());
            return false;
        }
    }
}
