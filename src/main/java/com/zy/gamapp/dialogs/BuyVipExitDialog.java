/*
 * Centered confirm/cancel popup whose title and text can be replaced through chained setters
 * before it is shown. Each button notifies the optional ExitListener and then closes the popup.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.zy.gamapp.R;

public class BuyVipExitDialog extends CenterPopupView {
    public String content;
    public String title;
    public TextView titleTv;
    public TextView contentTv;
    public TextView confirmBtn;
    public TextView cancelBtn;
    public ExitListener listener;

    public BuyVipExitDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        bindClicks();

        // This runs after initView, so a caller's content replaces the default diamond prompt. An
        // empty title or content keeps what the layout or initView already set.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }


    }

    public final void bindClicks() {
        confirmBtn.setOnClickListener(this::onConfirmClick);
        cancelBtn.setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View view) {
        // A null listener is allowed, and the popup closes either way.
        if (listener != null) listener.cancel();
        this.dismiss();
    }

    private void onConfirmClick(View view) {
        if (listener != null)
            listener.onConfirm();
        this.dismiss();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_buy_vip_exit;
    }

    public final void initView() {
        titleTv = findViewById(R.id.title_tv);
        contentTv = findViewById(R.id.content_tv);
        confirmBtn = findViewById(R.id.confirm_btn);
        cancelBtn = findViewById(R.id.cancel_btn);
        // The default text is formatted with "钻石" into "开通会员送钻石，考虑一下？".
        contentTv.setText(String.format("开通会员送%s，考虑一下？", "钻石"));
    }

    public BuyVipExitDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public BuyVipExitDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public BuyVipExitDialog setListener(ExitListener listener){
        this.listener  = listener;
        return this;
    }


    /**
     * Callbacks for the two buttons, each called before the popup is dismissed: onConfirm for the
     * confirm button, cancel for the cancel button.
     */
    public interface ExitListener {
       void onConfirm();
       void cancel();
    }
}
