/*
 * Runs real-name verification through VerifyPresenter. onBindingReady finds the two inputs, wires
 * three clicks and asks for the server config, which can reveal the customer service entry. Submit
 * checks the name and ID number and then calls requestCardAuth. The presenter reads the values
 * back through getReadName and getCardNo. onCertifyReady opens the returned page through Alipay
 * and sets waitingCertifyResult, so the next onResume queries the status once. Either auth-passed
 * callback stores sp_is_real_name, returns RESULT_OK and closes.
 */
package com.zy.gamapp.ui.mine.certification;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.model.responseBean.CustomServerResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.mine.web.WebActivity;

import java.net.URLEncoder;

import app.auth4.VerifyPresenter;
import app.auth4.VerifyView;

/**
 * Real-name (ID card) verification: the name and ID number are sent for a certification order,
 * the returned face-check page opens in Alipay, and on coming back the result is queried.
 */
public class VerifiedActivity extends BaseActivity<ViewBinding, VerifyPresenter> implements VerifyView {

    private EditText realNameEt;
    private EditText cardNoEt;
    /** Set while the face check runs in Alipay; the result is queried when this screen returns. */
    private boolean waitingCertifyResult;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, VerifiedActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verified;
    }

    @Override
    public void initViews() {
        // The presenter is created only if none exists yet, but it is attached every time
        // initViews runs.
        if (presenter == null) {
            presenter = new VerifyPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onBindingReady() {
        realNameEt = findViewById(R.id.et_real_name);
        cardNoEt = findViewById(R.id.et_card_no);
        // onClick below branches on these same three ids.
        setClickListeners(new int[]{R.id.toolbar_back_all, R.id.btn_submit, R.id.tv_contact_service});
        presenter.requestServerConfig(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_back_all) {
            finish();
        } else if (id == R.id.btn_submit) {
            if (TextUtils.isEmpty(getReadName())) {
                showMessage("请输入真实姓名");
            } else if (getCardNo().length() != 18) {
                showMessage("请输入正确的身份证号码");
            } else {
                showLoading();
                presenter.requestCardAuth(this);
            }
        } else if (id == R.id.tv_contact_service) {
            // The customer service URL has the current user id appended.
            WebActivity.start(this, WebUrls.customerServiceUrl + UserInfo.getInstance().getUserId(), "客服");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the query, so later returns to this screen do not query
        // again.
        if (waitingCertifyResult) {
            waitingCertifyResult = false;
            presenter.requestCertifyStatus(this);
        }
    }

    @Override
    public String getCardNo() {
        return cardNoEt.getText().toString().trim();
    }

    @Override
    public String getReadName() {
        return realNameEt.getText().toString().trim();
    }

    @Override
    public void onCertifyReady(String url, String id) {
        try {
            // The check page URL is URL-encoded into the url parameter of an alipays link, so its
            // own query string stays intact inside the link.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url, "UTF-8")));
            startActivity(intent);
            // This is set only after startActivity returns. If Alipay is missing, the flag stays
            // false and no status query follows.
            waitingCertifyResult = true;
        } catch (ActivityNotFoundException e) {
            showMessage("请先安装支付宝完成刷脸认证");
        } catch (java.io.UnsupportedEncodingException e) {
            showMessage(e.getMessage());
        }
    }

    @Override
    public void showCertifyError(int code, String msg) {
        showMessage(msg);
    }

    @Override
    public void showAuthError(String msg) {
        showMessage(msg);
    }

    @Override
    public void onFemaleAuthPassed() {
        onAuthPassed();
    }

    @Override
    public void onMaleAuthPassed() {
        onAuthPassed();
    }

    /**
     * Shared by the female and male paths. It stores sp_is_real_name as true in the default
     * preferences and returns RESULT_OK to the caller.
     */
    private void onAuthPassed() {
        SPUtils.getInstance().put("sp_is_real_name", true);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showServerConfig(CustomServerResponse serverResponse) {
        // The contact entry shows once the server names a customer service seat.
        if (serverResponse != null && !TextUtils.isEmpty(serverResponse.getCustomSid())) {
            findViewById(R.id.tv_contact_service).setVisibility(View.VISIBLE);
        }
    }
}
