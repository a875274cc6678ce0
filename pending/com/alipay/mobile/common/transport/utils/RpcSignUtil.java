/*
 * Produces request signatures by choosing a signing path and a sign type from the caller's
 * arguments, a global sign-type switch and configuration. When the security guard class can be
 * loaded, signing goes through SignService with an app key. Otherwise AppConfig2 signs with an app
 * secret taken from config or from AppKeyUtils. Failures are logged and answered with a shared
 * empty RpcSignResult instead of an exception.
 */
package com.alipay.mobile.common.transport.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.transport.config.TransportConfigureItem;

import app.config4.ConfigManager;
import featureswitches.SignTypeSwitch;
import rpcsign.SignRequest;
import rpcsign.SignResponse;
import rpcsign.SignService;

public class RpcSignUtil {
    /**
     * Detects the security guard by loading its class by name, and any throwable, including a
     * missing class, means it is unavailable.
     */
    public static boolean isSecurityGuardAvailable() {
        try {
            Class.forName("com.alibaba.wireless.security.open.SecurityGuardManager");
            return true;
        } catch (Throwable throwable) {
            LogCatUtil.info("RpcSignUtil", "security guard reflect failed");
            return false;
        }
    }

    /**
     * Atlas signing needs Atlas to be present and not disabled, the caller's flag to be set, and
     * the SIGN_ATLAS_OPEN config value to be exactly "T".
     */
    public static boolean shouldUseAtlas(Context paramContext, boolean paramBoolean) {
        return (HostUtils.isAtlasAvailable(paramContext) && !HostUtils.isAtlasDisabled(paramContext) && paramBoolean &&
                TextUtils.equals(ConfigManager.getInstance().getConfigValue(TransportConfigureItem.SIGN_ATLAS_OPEN), "T"));
    }

    /**
     * A sign type of 0 means unspecified, and it is replaced by the SignTypeSwitch value when that
     * value is non-zero.
     */
    public static RpcSignResult sign(Context paramContext, String paramString1, boolean paramBoolean1, String paramString2, boolean paramBoolean2, int paramInt) {
        try {
            SignRequest signRequest = new SignRequest();
            signRequest.key = AppKeyUtils.getAppKey(paramString1, paramBoolean1, paramContext);
            signRequest.extra = paramString2;
            if (paramInt == 0) {
                int i = SignTypeSwitch.getSignType();
                if (i != 0)
                    paramInt = i;
            }
            // On the security guard path an explicit type wins over Atlas. With neither, signType
            // keeps the value SignRequest was created with.
            if (isSecurityGuardAvailable()) {
                if (paramInt != 0) {
                    signRequest.signType = toSignType(paramInt);
                } else if (shouldUseAtlas(paramContext, paramBoolean2)) {
                    signRequest.signType = SignRequest.SIGN_TYPE_ATLAS;
                }
                LogCatUtil.debug("RpcSignUtil", "[signature] signType " + paramInt);
                return RpcSignResult.fromResponse(SignService.sign(signRequest));
            }
            // On the fallback path the app key set above is replaced by the configured APP_SEC, or
            // by AppKeyUtils' secret when that is empty. A type of 0 maps to the default type.
            signRequest.signType = toSignType(paramInt);
            signRequest.key = ConfigManager.getInstance().getConfigValue(TransportConfigureItem.APP_SEC);
            if (TextUtils.isEmpty(signRequest.key))
                signRequest.key = AppKeyUtils.getAppSecret(paramContext);
            return AppConfig2.sign(signRequest);
        } catch (Throwable throwable) {
            LogCatUtil.warn("RpcSignUtil", throwable);
            return RpcSignResult.getInstance();
        }
    }

    public static RpcSignResult signDefault(Context paramContext, String paramString1, boolean paramBoolean1, String paramString2, boolean paramBoolean2) {
        return sign(paramContext, paramString1, paramBoolean1, paramString2, paramBoolean2, 0);
    }

    /**
     * Maps 2 through 5 to their SignRequest constants, and every other value, including 0 and 1,
     * maps to SIGN_TYPE_DEFAULT.
     */
    public static int toSignType(int paramInt) {
        switch (paramInt) {
            default:
                return SignRequest.SIGN_TYPE_DEFAULT;
            case 2:
                return SignRequest.SIGN_TYPE_2;
            case 3:
                return SignRequest.SIGN_TYPE_3;
            case 4:
                return SignRequest.SIGN_TYPE_4;
            case 5:
                break;
        }
        return SignRequest.SIGN_TYPE_5;
    }

    /**
     * Carries either a signature or an error message. Fields start as empty strings and 0, so a
     * result built after a failure has an empty signature.
     */
    public static class RpcSignResult {
        public int errorCode = 0;
        public String errorMessage = "";

        @Deprecated
        public static int defaultSignType = SignRequest.SIGN_TYPE_ATLAS;
        public static RpcSignResult instance;
        public int signType = 0;
        public String signature = "";

        /**
         * On success only signature and errorCode are copied, and errorMessage stays empty. On
         * failure only the message is set, and the signature stays empty. signType is left at 0 in
         * both cases.
         */
        public static final RpcSignResult fromResponse(SignResponse param1SignResponse) {
            RpcSignResult rpcSignResult;
            if (param1SignResponse.isSuccess()) {
                rpcSignResult = new RpcSignResult();
                rpcSignResult.signature = param1SignResponse.signature;
                rpcSignResult.errorCode = param1SignResponse.errorCode;
            } else {
                rpcSignResult = new RpcSignResult();
                rpcSignResult.errorMessage = param1SignResponse.getErrorMessage();
            }
            return rpcSignResult;
        }

        /**
         * Creates one result object on first use and returns that same object on later calls, so
         * all callers share it.
         */
        public static final RpcSignResult getInstance() {
            if (instance == null)
                instance = new RpcSignResult();
            return instance;
        }
    }
}
