/*
 * Turns the link-action dialog's switch events for one target in one room into presenter calls.
 * Mic toggles go straight to setMicState with linkMode 1. Camera toggles first request camera
 * permission through a CameraPermissionListener, which reads this handler's final fields.
 */
package presenter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.dialogs.CameraLinkListener;
import com.zy.gamapp.dialogs.LinkActionDialog;
import com.zy.gamapp.utils.PermissionUtils2;

/**
 * {@link LinkActionDialog} 的回调：开麦开关变化时调用 {@link LiveRoomPresenter#setMicState} 更新麦位状态；
 * 开启摄像头时先申请相机权限。
 */
public class LinkCameraHandler implements CameraLinkListener {

    public final LiveRoomPresenter presenter;
    public final LifecycleOwner owner;
    public final String roomId;
    public final String targetId;
    public final LinkActionDialog dialog;
    /**
     * Must be a FragmentActivity, because linkCamera casts it for the permission request.
     */
    public final Context context;

    public LinkCameraHandler(LiveRoomPresenter presenter, LifecycleOwner owner, String roomId, String targetId, LinkActionDialog dialog, Context context) {
        this.presenter = presenter;
        this.owner = owner;
        this.roomId = roomId;
        this.targetId = targetId;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // 开麦开关变化
        presenter.linkMode =1;
        // 麦克风、摄像头状态：1 开启，2 关闭
        presenter.setMicState(owner,roomId,targetId, UserInfo.getInstance().getUserId(),isChecked?1:2,dialog.getOpenCamera()?1:2);
    }

    @Override
    public void linkCamera(boolean isChecked) {
        // No state is sent here; CameraPermissionListener does that after permission is granted.
        PermissionUtils2.requestWithFullCallback((FragmentActivity) context,new CameraPermissionListener(this,isChecked), PermissionUtils2.CAMERA_PERMISSIONS);
    }
}
