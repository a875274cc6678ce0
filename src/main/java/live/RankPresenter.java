package live;

import android.util.ArrayMap;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.LiveRankResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;

public class RankPresenter extends BasePresenter<RankView> {
    public void loadRankList(LifecycleOwner owner, String anchorUserId, String rankDataType, String liveId, int curPage) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("anchorUserId", anchorUserId);
        map.put("rankDataType", rankDataType);
        map.put("liveId", liveId);
        map.put("curPage", curPage);
        // The cache key includes rankDataType, so each rank type keeps its own cached copy and one
        // type never shows another's data. The key also includes liveId, so each room keeps its
        // own slot; its pages share it.
        NetUtils.postCachedData(owner, 6, "liveReq", map, "sp_live_rank_cache_" + rankDataType + "_" + liveId, LiveRankResponse.class, new ResultCallback<LiveRankResponse>() {
            @Override
            public void onCacheSuccess(LiveRankResponse cachedResponse) {
                super.onCacheSuccess(cachedResponse);
                mvpView.showRankList(cachedResponse.getResponseBean());
            }

            @Override
            public void onSuccess(LiveRankResponse response) {
                // A network reply that arrives after the owner is destroyed is dropped, so no
                // destroyed view gets updated. The cache callback has no such check.
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
                mvpView.showRankList(response.getResponseBean());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mvpView.showMessage(errorMessage);
                mvpView.onRankFailed();
            }
        });
    }

    // Errors are reported through the request callbacks.
    @Override
    public void handleApiError(Exception e) {}
}
