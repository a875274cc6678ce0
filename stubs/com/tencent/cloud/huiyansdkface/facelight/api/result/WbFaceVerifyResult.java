// Stand-in for the Huiyan face verification SDK's result (see WbCloudFaceVerifySdk).
package com.tencent.cloud.huiyansdkface.facelight.api.result;

import java.io.Serializable;

/**
 * Lacks the SDK result's sign, live rate and similarity values.
 */
public class WbFaceVerifyResult implements Serializable {
    private boolean success;
    private WbFaceError error;

    public WbFaceVerifyResult() {
    }

    public WbFaceVerifyResult(boolean success, WbFaceError error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() { return success; }
    public void setIsSuccess(boolean success) { this.success = success; }
    public WbFaceError getError() { return error; }
    public void setError(WbFaceError error) { this.error = error; }
}
