/*
 * Handles the result of the camera permission request started by LinkCameraHandler.linkCamera,
 * reading presenter, owner, room ids, dialog and context from that handler. On success a real-name
 * verified user gets new mic and camera states pushed to the presenter, while others only see a
 * notice popup. When permissions must be granted in settings, a dialog names them.
 */
package presenter;

import android.graphics.Color;

import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PermissionUtils2;

import java.util.List;

/**
 * 相机权限请求回调：权限到位后结合实名认证结果调用 {@link LiveRoomPresenter#setMicState} 更新麦位/摄像头状态。
 * <p>内部持有 {@link LinkCameraHandler} 以访问 presenter、owner、roomId 等连麦上下文。
 */
public class CameraPermissionListener implements PermissionUtils2.FullPermissionCallback {
    public final LinkCameraHandler handler;
    /**
     * True asks for camera state 1, false for 2.
     */
    public final boolean checked;//是否开启相机

    public CameraPermissionListener(LinkCameraHandler handler,boolean isChecked) {
        this.handler = handler;
        this.checked = isChecked;
    }

    @Override
    public void onForwardToSettings(List<String> permissions) {
        // Starts as a single space and appends the camera label for each CAMERA entry, so with no
        // match the dialog text is just that space.
        String text = " ";
        for (String permission : permissions) {
            if(permission.equals(android.Manifest.permission.CAMERA)){
                text+="相机";
            }
        }
        DialogHelper.getInstance().showPermissionDialog(handler.context,text);
    }

    @Override
    public void onRequestSuccess() {
        // The unverified branch changes no presenter state; it only informs the user.
        if(CommonUtils.isRealNameVerified()){
            // 麦克风、摄像头状态：1 开启，2 关闭
            handler.presenter.linkMode =2;
            // The mic value follows the dialog's current mic switch, so with the mic on and the
            // camera switched off this sends 1 and 2.
            handler.presenter.setMicState(handler.owner,handler.roomId,handler.targetId, UserInfo.getInstance().getUserId(),handler.dialog.getOpenMic()?1:2,!checked?2:1);
        }else {
            // 未实名认证：弹窗提示需要实名认证
            BaseXpopup pop = new BaseXpopup(handler.context);
            pop.setContent("根据国家的相关法律法律，连线开启视频必须进行实名认证审核");
            pop.setTitle("提示");
            pop.setCancelText("取消");
            pop.setConfirmText("知道了");
            new XPopup.Builder(handler.context).navigationBarColor(Color.BLACK).asCustom(pop).show();
        }
    }

    @Override
    public void onRequestFail() {

    }
    @Override
    public void onExplainResult(List<String> permissions) {

    }
}
