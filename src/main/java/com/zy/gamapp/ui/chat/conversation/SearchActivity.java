/*
 * One screen with two modes, chosen by a boolean extra: user search and family search. onCreate
 * picks the adapter, the hint and the click actions for the mode. search sends the trimmed keyword
 * to SearchPresenter, which reports back through showUserBases, showFamilies or showFamilyEmpty.
 * Each result callback fills only the adapter of the current mode, because the other adapter stays
 * null.
 */
package com.zy.gamapp.ui.chat.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zy.gamapp.R;
import com.zy.gamapp.SearchActivityBinding;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.family.Family;
import com.zy.gamapp.family.FamilyDataActivity;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.family.SearchFamilyAdapter;
import com.zy.gamapp.model.responseBean.UserBasesBean;
import com.zy.gamapp.ui.adapter.SearchUserAdapter;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;

import java.util.List;

import app.conversation.FamilyView;
import app.conversation.SearchPresenter;

/**
 * Search by keyword: users (from the home, message and conversation search icons) or, opened from
 * the family plaza, families. A user row opens the profile, its message button the chat; a family
 * row opens the family's page.
 */
public class SearchActivity extends BaseActivity<SearchActivityBinding, SearchPresenter> implements FamilyView {
    public static final String EXTRA_FAMILY = "isFamily";

    /**
     * Read once in onCreate. Only one of the two adapters is ever created, and which one depends
     * on this flag.
     */
    public boolean searchFamily;
    public SearchUserAdapter userAdapter;
    public SearchFamilyAdapter familyAdapter;

    /**
     * Opens the screen in user mode.
     */
    public static void launch(Context context) {
        start(context, false);
    }

    /**
     * Callers outside an Activity get the new-task flag so the start works from any context.
     */
    public static void start(Context context, boolean searchFamily) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_FAMILY, searchFamily);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Keeps a presenter that already exists and attaches this screen to it as the view for
     * results.
     */
    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new SearchPresenter();
        }
        presenter.onAttach(this);
    }

    /** The views exist only after BaseActivity.onCreate has set the binding (initViews runs before it). */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchFamily = getIntent().getBooleanExtra(EXTRA_FAMILY, false);

        binding.rcvSearch.setLayoutManager(new LinearLayoutManager(this));
        if (searchFamily) {
            binding.etSearch.setHint(R.string.h7_search_family_hint);
            familyAdapter = new SearchFamilyAdapter();
            familyAdapter.setOnItemClickListener((adapter, view, position) -> openFamily(familyAdapter.getItem(position)));
            binding.rcvSearch.setAdapter(familyAdapter);
        } else {
            userAdapter = new SearchUserAdapter();
            userAdapter.setOnItemClickListener((adapter, view, position) ->
                    NewUserDetailActivity.launch(this, userAdapter.getItem(position).getUserId()));
            userAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // Only the row's message button opens the one-to-one chat; other child clicks are
                // ignored.
                if (view.getId() == R.id.btn_message) {
                    Router.INSTANCE.routeToC2CChatting(String.valueOf(userAdapter.getItem(position).getUserId()));
                }
            });
            binding.rcvSearch.setAdapter(userAdapter);
        }

        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvSearch.setOnClickListener(v -> search());
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    /** Sends the trimmed keyword; an empty one asks for input instead. */
    public void search() {
        String keyword = binding.etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            // The hint depends on the mode, so it doubles as the prompt to enter a keyword.
            showMessage(binding.etSearch.getHint().toString());
            return;
        }
        hideKeyboard();
        if (searchFamily) {
            presenter.searchRequests(this, keyword);
        } else {
            presenter.searchUsers(this, keyword);
        }
    }

    public void openFamily(Family family) {
        // The family page receives the family's id under "extraCommon".
        startActivity(new Intent(this, FamilyDataActivity.class).putExtra("extraCommon", family.getId()));
    }

    @Override
    public void showUserBases(List<UserBasesBean> users) {
        // In family mode there is no user adapter, so user results are ignored.
        if (userAdapter == null) {
            return;
        }
        userAdapter.setList(users);
        // The empty view shows for a null list as well as an empty one.
        binding.tvEmpty.setVisibility(users == null || users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFamilies(List<Family> familyList) {
        if (familyAdapter == null) {
            return;
        }
        familyAdapter.setList(familyList);
        binding.tvEmpty.setVisibility(familyList == null || familyList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears whichever adapter exists and shows the empty view, in either mode.
     */
    @Override
    public void showFamilyEmpty() {
        if (userAdapter != null) {
            userAdapter.setList(null);
        }
        if (familyAdapter != null) {
            familyAdapter.setList(null);
        }
        binding.tvEmpty.setVisibility(View.VISIBLE);
    }
}
