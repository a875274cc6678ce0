/*
 * Shows a centered dialog in which the user types a payment account and submits it to the server.
 * The submit button rejects empty input with a toast; otherwise bindAliPay posts the current
 * user's id and the account to the userAuthInfo endpoint through NetUtils, using the popup's
 * context as lifecycle owner. On success it shows a toast, passes the submitted account to the
 * click callback from BaseCenterPopWindow and dismisses the dialog.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.StringUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.DialogBindAliPayViewBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.Map;

public class BindAliPayDialog extends BaseCenterPopWindow<DialogBindAliPayViewBinding,String>{
    public BindAliPayDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_bind_alipay;
    }

    public String aliPayNum;

    /**
     * Only stored; onCreate uses it to prefill the input, so it must be set before the dialog is
     * created.
     */
    public void setAliPayNum(String aliPayNum) {
        this.aliPayNum = aliPayNum;
    }

    public final void bindAliPay(LifecycleOwner owner, String payAccount) {
        Map<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("userId", UserInfo.getInstance().getUserId());
        paramsMap.put("payAccount", payAccount);

        NetUtils.postImBaseWithParams(owner, 30, "userAuthInfo", paramsMap, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtil.toastShortMessage("绑定成功！");
                if (getClickCallBack() != null)
                {
                    getClickCallBack().onClick(payAccount);
                }
                dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without a data binding no submit listener is attached and nothing is prefilled.
        if (dataBinding!=null)
        {
            dataBinding.submitBtn.setOnClickListener(view -> {
                String account = dataBinding.accountEdit.getText().toString();
                if (StringUtils.isEmpty(account))
                {
                    ToastUtil.toastShortMessage("请绑定手机号");
                    return;
                }
                // The cast requires the dialog's context to be a LifecycleOwner; any other context
                // throws ClassCastException on submit.
                bindAliPay((LifecycleOwner) getContext(), account);
            });
            if (!StringUtils.isEmpty(aliPayNum))
            {
                dataBinding.accountEdit.setText(aliPayNum);
                // The cursor is placed after the last character of the prefilled account.
                dataBinding.accountEdit.setSelection(aliPayNum.length());
            }
        }
    }
}
