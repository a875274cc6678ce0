/*
 * Shows a paged two-column grid of voice party rooms, with a horizontal row of liked hosts as a
 * list header and a banner entry placed inside the room list. Pull-to-refresh, initData and every
 * onResume set page to 1 and call loadVoicePartyList, while load-more increments page before
 * calling it. The shared page field ties the request, handleVoicePartyResponse and the rollback on
 * failure together. A successful first page also triggers loadLikeLivers and loadBanner, and
 * bannerSerial lets only the newest banner response apply. initView must call initRoomList before
 * initHeader, because the header is added to voiceListAdapter.
 */
package com.zy.gamapp.ui.voiceroom.fragment;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import live.LiveNavigator;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.BaseMvvmFragment;
import com.zy.gamapp.databinding.FragmentVoicePartyListBinding;
import com.zy.gamapp.family.FamilyPlazaActivity;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.BannerResponse;
import com.zy.gamapp.model.responseBean.LiveRoomResponse;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.ui.live.adapter.LikeLiverAdapter;
import com.zy.gamapp.ui.voiceroom.VoicePartyViewModel;
import com.zy.gamapp.ui.voiceroom.adapter.VoiceListAdapter;
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyList;
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyResponse;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.widgets.BannerView;
import com.zy.gamlib.base.utils.PageTrack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

@PageTrack
public class VoicePartyListFragment extends BaseMvvmFragment<FragmentVoicePartyListBinding, VoicePartyViewModel> {
    public VoiceListAdapter voiceListAdapter;
    public RecyclerView likeLiverRcv;
    public View extraView;
    public boolean loaded;
    public LikeLiverAdapter likeLiverAdapter;
    public View headerView;
    public VoicePartyViewModel viewModel;
    /**
     * One-based page of the room list, shared by the refresh and load-more paths and checked by
     * every response handler.
     */
    public int page = 1;
    /**
     * Incremented on each loadBanner call so that a slower, older banner response can be
     * recognised and ignored.
     */
    private int bannerSerial;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }

    /**
     * Creates the fragment with an empty arguments Bundle, so getArguments() is non-null when the
     * fragment starts.
     */
    public static VoicePartyListFragment newInstance() {
        VoicePartyListFragment fragment = new VoicePartyListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void initView() {
        // Paging is driven by the adapter's load-more module instead, and the refresh layout
        // handles pull-to-refresh only.
        getBinding().smartRefreshLayout.setEnableLoadMore(false);
        getBinding().include.goFamilyBtn.setOnClickListener(this::onGoFamilyClick);
        initRoomList();
        getBinding().smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadVoicePartyList();
            }
        });
        initHeader();
    }

    private void onGoFamilyClick(View view) {
        startActivity(new Intent(requireContext(), FamilyPlazaActivity.class));
    }

    public final void initRoomList() {
        voiceListAdapter = new VoiceListAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        getBinding().roomRcv.setLayoutManager(gridLayoutManager);
        getBinding().roomRcv.setAdapter(voiceListAdapter);
        voiceListAdapter.setItemAlpha(CommonUtils.toHexAlpha(0.55f));
        // The adapter starts in the ended state, so no load-more fires before the first page has
        // been handled.
        voiceListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        voiceListAdapter.getLoadMoreModule().loadMoreEnd();
        voiceListAdapter.setOnItemClickListener((adapter, view, position) -> onRoomItemClick(adapter, view, position));
        voiceListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; a failed request moves it back, so the
                // next load-more asks for the same page again.
                page++;
                loadVoicePartyList();
            }
        });
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Room items take one column, every other item type spans the whole row
                int viewType = voiceListAdapter.getItemViewType(position);
                if (viewType == 0) return 1;
                return 2;
            }
        });
    }

    /**
     * Reports the click with the owner and party ids before any check, so the event is recorded
     * even when entry is refused.
     */
    private void onRoomItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        VoicePartyList item = voiceListAdapter.getItem(position);
        ArrayMap<String, String> infos = new ArrayMap<>();
        infos.put("anchorId", item.getPartyOwner() + "");
        infos.put("liveId", item.getId() + "");
        PointReporter.instance.recordResultEvent("fun_room_click", infos);
        // Entry is refused while a call is active, when the model check fails, or when the item
        // has no room id.
        if (CallConfig.isCalling) {
            ToastUtil.toastShortMessage("通话中,请稍后再试");
        } else {
            if (!CommonUtils.checkModelEnabledAndCertified(getContext())) return;
            if (TextUtils.isEmpty(item.getRoomId())) return;
            // The second argument is true only when the logged-in user's id equals the party
            // owner's id compared as strings.
            Router.INSTANCE.routeToTalkLiveRoom(item.getRoomId(), UserInfo.getInstance().getUserId().equals(item.getPartyOwner() + ""), item.getId(), 0, "");
        }
    }

    @Override
    public void initData() {
        // autoRefresh runs the OnRefreshListener set in initView, which loads page 1.
        getBinding().smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, so pages loaded by scrolling are replaced on return to this
        // screen.
        refreshFirstPage();
    }

    public void refreshFirstPage() {
        page = 1;
        loadVoicePartyList();
    }

    public final void loadVoicePartyList() {
        // Captures the page this request is for. Example: page 3 is in flight, then a refresh sets
        // page to 1, and when the page-3 success arrives requestPage is 3, not 1, so it is
        // dropped.
        final int requestPage = page;
        getViewModel().getPartyList(page, new GamResponseObserver<VoicePartyResponse>() {
            @Override
            public void onFailure(int resultCode, @NonNull String resultInfo) {
                super.onFailure(resultCode, resultInfo);
                ToastUtil.toastShortMessage(resultInfo);
                getBinding().smartRefreshLayout.finishRefresh();
                // Only a failed load-more rolls page back. A failed first page leaves the current
                // list and page 1 in place.
                if (page > 1) {
                    page--;
                    voiceListAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onSuccessful(@NonNull GamResponse<VoicePartyResponse> response) {
                if (requestPage != page) return;
                getBinding().smartRefreshLayout.finishRefresh();
                if (response.getResultCode() == 0) {
                    handleVoicePartyResponse(response.getData());
                } else {
                    ToastUtil.toastShortMessage(response.getResultInfo());
                    if (page > 1) {
                        page--;
                        voiceListAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }
        });
    }


    public void handleVoicePartyResponse(VoicePartyResponse response) {
        // The page counter decides whether the response replaces or extends the list; a response
        // for a page other than the current one is dropped before it reaches here.
        if (page == 1) {
            if (response != null && response.getVoicePartyInfos() != null && !response.getVoicePartyInfos().isEmpty()) {
                voiceListAdapter.setList(response.getVoicePartyInfos());
                // A short first page means there is nothing more to load
                if (response.getVoicePartyInfos().size() < 8) {
                    voiceListAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
                getBinding().include.getRoot().setVisibility(View.GONE);
            } else {
                // With no rooms the list is cleared, and the included empty view with its family
                // button is shown.
                voiceListAdapter.setList(null);
                getBinding().include.getRoot().setVisibility(View.VISIBLE);
                voiceListAdapter.getLoadMoreModule().loadMoreEnd(true);
            }
            voiceListAdapter.getLoadMoreModule().loadMoreComplete();
            // The liked-host row and the banner are reloaded only together with a first page,
            // never on load-more.
            loadLikeLivers();
            loadBanner();
            PointReporter.instance.recordSimpleEvent("fun_room_fetch");
        } else {
            // Appends only rooms whose contains check against the current data fails, so it relies
            // on VoicePartyList equality. Example: the list holds A and B, and a response of A and
            // C adds only C.
            if (response != null && response.getVoicePartyInfos() != null && !response.getVoicePartyInfos().isEmpty()) {
                voiceListAdapter.getLoadMoreModule().loadMoreComplete();
                List<VoicePartyList> data = voiceListAdapter.getData();
                List<VoicePartyList> data2 = new ArrayList<>();
                for (int i = 0; i < response.getVoicePartyInfos().size(); i++) {
                    VoicePartyList voicePartyList = response.getVoicePartyInfos().get(i);
                    if (!data.contains(voicePartyList)) {
                        data2.add(voicePartyList);
                    }
                }
                voiceListAdapter.addData(data2);
                PointReporter.instance.recordSimpleEvent("fun_room_more_fetch");
            } else {
                // An empty or null later page ends load-more and hides the footer.
                voiceListAdapter.getLoadMoreModule().loadMoreEnd(true);
            }
        }
    }

    public final void loadBanner() {
        // Example: two first-page loads call this and bannerSerial becomes 2. The response for
        // request 1 then fails the check at the first line of onSuccessful and changes nothing.
        final int bannerRequest = ++bannerSerial;
        // Uses the viewModel field directly. loadVoicePartyList has already set it through
        // getViewModel before this runs.
        viewModel.getBannerData(43, new GamResponseObserver<BannerResponse>() {
            @Override
            public void onSuccessful(@NonNull GamResponse<BannerResponse> response) {
                if (bannerRequest != bannerSerial) return;
                if (response.getResultCode() == 0) {
                    // The banner is wrapped as a list entry whose only content set here is the
                    // banner list, so it sits among the room items.
                    VoicePartyList voicePartyList = new VoicePartyList();
                    ArrayList<BannerBean> banner = (ArrayList<BannerBean>) response.getData().getAppBannerList();
                    if (banner == null || banner.isEmpty()) return;
                    voicePartyList.setAppBannerList(banner);
                    // With fewer than 6 items the banner goes first, and an empty list is simply
                    // appended to. Otherwise it is inserted at data index 4. Example: with 10
                    // rooms the banner becomes the fifth item and the rooms shift down one. An
                    // earlier banner entry is not removed here; the first-page setList has already
                    // replaced the list.
                    if (voiceListAdapter.getData().size() < 6) {
                        if (voiceListAdapter.getData().isEmpty()) {
                            voiceListAdapter.addData(voicePartyList);
                        } else {
                            voiceListAdapter.addData(0, voicePartyList);
                        }
                        voiceListAdapter.notifyDataSetChanged();
                    } else {
                        voiceListAdapter.addData(4, voicePartyList);
                        voiceListAdapter.notifyItemChanged(4);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public VoicePartyViewModel getViewModel() {
        // The ViewModel is created lazily and scoped to this fragment, so repeated calls return
        // the same instance.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(VoicePartyViewModel.class);
        }
        return viewModel;
    }


    public final void initHeader() {
        // The header is inflated without a parent because the adapter attaches it. Its banner view
        // is hidden because banners are shown inside the room list.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_list_follow_head, null);
        likeLiverRcv = headerView.findViewById(R.id.likeLiverRcv);
        BannerView bannerView = headerView.findViewById(R.id.bannerView);
        bannerView.setVisibility(View.GONE);
        likeLiverAdapter = new LikeLiverAdapter();
        likeLiverRcv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        likeLiverRcv.setAdapter(likeLiverAdapter);
        likeLiverAdapter.setOnItemClickListener((adapter, view, position) ->onLikeLiverItemClick(adapter, view, position));
        voiceListAdapter.addHeaderView(headerView);
    }

    private void onLikeLiverItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Clicks less than 800 ms after the previous one are ignored.
        if (DoubleClickUtils.isFastDoubleClickL(800)) {
            return;
        }
        LiveRoomResponse.LikeLiver item = likeLiverAdapter.getItem(position);
        // A liked host with a positive party id and a room id opens that voice room as a
        // non-owner. Any other host opens a live room by user id.
        if (item.getPartyId() > 0 && !TextUtils.isEmpty(item.getRoomId()))
            Router.INSTANCE.routeToTalkLiveRoom(item.getRoomId(), false, item.getPartyId(), 0, "");
        else {

            LiveNavigator.openLiveById(getContext(), likeLiverAdapter.getItem(position).getUserId() + "");
        }
    }

    public final void loadLikeLivers() {
        viewModel.getLikerList(
                new GamResponseObserver<LiveRoomResponse>() {
                    @Override
                    public void onSuccessful(@NonNull GamResponse<LiveRoomResponse> response) {
                        // Only the row's RecyclerView is hidden when the list is null or empty;
                        // the header itself stays attached.
                        if (response.getData() != null && response.getData().getUserLikeList() != null && !response.getData().getUserLikeList().isEmpty()) {
                            likeLiverRcv.setVisibility(View.VISIBLE);
                            likeLiverAdapter.setList(response.getData().getUserLikeList());
                        } else {
                            likeLiverRcv.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
