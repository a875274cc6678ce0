/*
 * Shows a centered detail card for a prop with an icon, name and remark. useMode decides which
 * action control appears. The caller fills the fields through setters before showing, and onCreate
 * binds the views, applies the fields and wires three buttons. The call button posts an event bus
 * message, the use button reports to an optional UseCallback, and the close icon only dismisses.
 */
package com.zy.gamapp.dialogs;

import eventbus.EventBusHelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.zy.gamapp.R;
import com.zy.gamapp.utils.ImageLoader2;

public class PropsDesDialog extends CenterPopupView {
    public ImageView closeIv;
    public ImageView propIconIv;
    public TextView nameTv;
    public TextView remarkTv;
    public TextView callTv;
    public TextView useBtn;
    public String iconUrl;
    public String name;
    public String remark;
    /**
     * Only 2 and 17 reveal an action control; 1, 3 and 4 keep the plain card. Any other value,
     * including the default 0 when setUseMode is never called, hides the icon and remark and
     * replaces the name with an upgrade prompt.
     */
    public int useMode;
    public UseCallback callback;
    public long propId;


    public PropsDesDialog(@NonNull Context context) {
        super(context);
    }

    public final void initViews() {
        closeIv = findViewById(R.id.close_iv);
        propIconIv = findViewById(R.id.prop_iv);
        nameTv = findViewById(R.id.prop_name_tv);
        remarkTv = findViewById(R.id.prop_remark_tv);
        callTv = findViewById(R.id.call_tv);
        useBtn = findViewById(R.id.btnUse);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_prop_descripe;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
        // Each text or image field is applied only when non-empty, so an unset field keeps the
        // layout's default content.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader2.loadImageOverrideSize(getContext(), propIconIv, iconUrl);
        }
        if (!TextUtils.isEmpty(name)) {
            nameTv.setText(name);
        }
        if (!TextUtils.isEmpty(remark)) {
            remarkTv.setText(remark);
        }
        switch (useMode) {
            case 1:
                break;
            case 2:
                //呼叫她
                callTv.setVisibility(View.VISIBLE);
                break;
            case 3:
                break;
            case 4:
                break;
            case 17:
                //使用
                useBtn.setVisibility(View.VISIBLE);
                break;
            default:
                propIconIv.setVisibility(View.GONE);
                remarkTv.setVisibility(View.GONE);
                nameTv.setText("请升级到最新版本查看");
                //新道具，提示升级
        }

        // This listener is attached in every mode, but the view is only reachable when mode 2 made
        // it visible. It posts a MessageEvent of type 59 carrying the prop id as text, so propId
        // 42 becomes "42".
        callTv.setOnClickListener(v -> {
            EventBusHelper.getInstance().post(new MessageEvent(59, propId + ""));
            dismiss();
        });
        // The callback is optional. The dialog dismisses whether or not one is set, passing back
        // the same id and mode it was shown with.
        useBtn.setOnClickListener(view -> {
            if (callback != null) {
                callback.onUse(propId, useMode);
            }
            dismiss();
        });
        closeIv.setOnClickListener(view -> dismiss());
    }


    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUseMode(int useMode) {
        this.useMode = useMode;
    }

    public void setCallback(UseCallback callback) {
        this.callback = callback;
    }

    public void setPropId(long propId) {
        this.propId = propId;
    }

    /**
     * Receives the prop id and its useMode when the use button is tapped, after which the dialog
     * closes.
     */
    public interface UseCallback {
        void onUse(long id, int useMode);
    }
}
