/*
 * Shows the income screen through BalanceDetailPresenter. onCreate wires the toolbar, the withdraw
 * link, the Alipay binding dialog and a paged list. onResume reloads page 1 each time the screen
 * shows. onDetailRecordsLoaded updates the crystal total, replaces the list for page 1 and appends
 * later pages, ending load-more on an empty page. A failed later page steps page back, so the next
 * load-more asks for the same page again.
 */
package com.zy.gamapp.ui.mine.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.dialogs.BindAliPayDialog;
import com.zy.gamapp.databinding.IncomeWomenDataBinding;
import com.zy.gamapp.model.responseBean.DetailRecordResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.adapter.DetailRecordAdapter;
import com.zy.gamapp.ui.mine.web.WebActivity;

import callback.BannedDialogCallback;

/**
 * My income (opened from the Mine menu and the live tab): the crystals earned from calls and gifts,
 * the records that earned them (request 109, type 3, pages appended), the full crystal detail and
 * the withdraw page, and the Alipay account the withdrawal pays to (BindAliPayDialog, request 30).
 */
public class IncomeWomenActivity extends BaseActivity<IncomeWomenDataBinding, BalanceDetailPresenter> implements DetailRecordView {

    public DetailRecordAdapter incomeAdapter;
    public TextView crystalTv;
    /**
     * The last page asked for. Load-more raises it before asking, and a failed later page lowers
     * it again.
     */
    public int page = 1;
    /** The Alipay account bound on this page (the dialog starts from it). */
    public String payAccount;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, IncomeWomenActivity.class);
    }

    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new BalanceDetailPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_women_income;
    }

    /** The withdraw page of this income. */
    public String withdrawUrl() {
        return WebUrls.withdrawCrystalUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的收益");
        TextView menu = findViewById(R.id.toolbar_tv_menu);
        menu.setText("收益明细");
        menu.setOnClickListener(v -> startActivity(CrystalDetailActivity.createIntent(this)));
        findViewById(R.id.toolbar_back_all).setOnClickListener(v -> finish());
        // The withdraw URL goes through WebUrls.buildCommonUrl before it opens in the web page.
        findViewById(R.id.withdraw_btn).setOnClickListener(v -> WebActivity.start(this, WebUrls.buildCommonUrl(withdrawUrl()), "提现"));
        crystalTv = findViewById(R.id.crystal_tv);
        TextView bindTv = findViewById(R.id.bind_alipay_tv);
        bindTv.setOnClickListener(v -> {
            BindAliPayDialog dialog = new BindAliPayDialog(this);
            // The dialog opens with the account last bound on this screen. The callback stores the
            // new account and shows it on the label.
            dialog.setAliPayNum(payAccount);
            dialog.setDialogClickCallBack(new BannedDialogCallback<String>() {
                @Override
                public void onClick(String account) {
                    payAccount = account;
                    bindTv.setText("支付宝：" + account);
                }
            });
            new XPopup.Builder(this).asCustom(dialog).show();
        });
        RecyclerView list = findViewById(R.id.income_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        incomeAdapter = new DetailRecordAdapter();
        list.setAdapter(incomeAdapter);
        // ++page raises the counter before the call, so after page 1 the first load-more asks for
        // page 2.
        incomeAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> presenter.loadBalanceDetails(this, ++page));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to 1 means the answer replaces the list instead of appending to it, for
        // example when returning from the withdraw page.
        page = 1;
        presenter.loadBalanceDetails(this, page);
    }

    @Override
    public void onDetailRecordsLoaded(DetailRecordResponse data, int currentPage) {
        // The total is refreshed from every page's response, not only from page 1.
        crystalTv.setText(String.valueOf(data.getCrystal()));
        if (currentPage == 1) {
            incomeAdapter.setList(data.getDetailList());
        } else if (data.getDetailList() == null || data.getDetailList().isEmpty()) {
            incomeAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            incomeAdapter.addData(data.getDetailList());
            incomeAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onDetailRecordsFailed(int currentPage) {
        // Page 1 failures change nothing. If page 3 fails, page goes back to 2, so the next
        // load-more asks for 3 again.
        if (currentPage > 1) {
            page = currentPage - 1;
            incomeAdapter.getLoadMoreModule().loadMoreFail();
        }
    }
}
