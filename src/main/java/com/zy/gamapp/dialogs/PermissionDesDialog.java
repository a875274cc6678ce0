/*
 * Shows a permission explanation popup with a title and a description. The caller sets both
 * through the setters before the popup is created. onCreate makes the content background
 * transparent and copies each non-empty string into its view.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.zy.gamapp.R;

public class PermissionDesDialog extends BasePopupView {

    public TextView descriptionTv;
    public TextView titleTv;
    public String content;
    public String title;

    @Override
    public void onCreate() {
        super.onCreate();
        getPopupContentView().setBackgroundColor(getResources().getColor(R.color.transparent));

        descriptionTv = findViewById(R.id.description_tv);
        titleTv = findViewById(R.id.title_tv);

        // An empty or null content or title leaves whatever text the layout already holds. Because
        // the fields are only read here, setters called after creation have no effect on the shown
        // popup.
        if (!TextUtils.isEmpty(content)) {
            descriptionTv.setText(content);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    public PermissionDesDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_permission_description;
    }

    @Override
    public int getInnerLayoutId() {
        return R.layout.dialog_permission_description;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
