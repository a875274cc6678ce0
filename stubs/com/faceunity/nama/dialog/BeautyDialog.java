// Stand-in for the FaceUnity beauty panel (com.faceunity.nama.dialog.BeautyDialog, obfuscated members): a bottom
// dialog with a beauty on/off switch bound to the data factory; closing it calls the caller's callback.
package com.faceunity.nama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Switch;

import com.faceunity.nama.data.FaceUnityDataFactory;

public class BeautyDialog extends Dialog {
    public interface ClickCallBack {
        void onClose();
    }

    private final FaceUnityDataFactory dataFactory;
    private ClickCallBack clickCallBack;

    private BeautyDialog(Context context, FaceUnityDataFactory dataFactory) {
        super(context);
        this.dataFactory = dataFactory;
        Switch beautySwitch = new Switch(context);
        beautySwitch.setText("美颜");
        beautySwitch.setChecked(dataFactory != null && dataFactory.AABa.aaBAABBaB);
        beautySwitch.setOnCheckedChangeListener((v, checked) -> {
            if (this.dataFactory != null) {
                this.dataFactory.AABa.aaBAABBaB = checked;
                this.dataFactory.bindCurrentRenderer();
            }
        });
        setContentView(beautySwitch);
        setOnDismissListener(d -> {
            if (clickCallBack != null) {
                clickCallBack.onClose();
            }
        });
    }

    /** Creates the panel for the data factory. */
    public static BeautyDialog abbb(Context context, FaceUnityDataFactory dataFactory) {
        return new BeautyDialog(context, dataFactory);
    }

    /** Shows the panel at the bottom of the screen. */
    public void BaBbbABa() {
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        show();
    }

    public void setClickCallBack(ClickCallBack callBack) {
        clickCallBack = callBack;
    }
}
