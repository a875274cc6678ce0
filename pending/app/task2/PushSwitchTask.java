/*
 * Sends a turn-on or turn-off push request chosen by the flag and stamped with the current token;
 * any exception from building, sending or checking it becomes an ApiException.
 */
package app.task2;

import com.hihonor.push.sdk.common.data.ApiException;

public class PushSwitchTask {
    public Void setPushEnabled(boolean enablePush) throws ApiException {
        try {
            PushRequest rpcRequest = new MessageRequest(enablePush ? "up_msg_turn_on_push" : "up_msg_turn_off_push", null);
            rpcRequest.token = PushRequestUtils.getToken();
            PushRequestUtils.checkResult(PushRpc.rpc.send(rpcRequest));
            return null;
        } catch (Exception caughtException) {
            throw PushRequestUtils.toApiException(caughtException);
        }
    }
}
