/*
 * Callbacks a rank screen implements to receive rank results or failures.
 */
package live;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.LiveRankResponse;

public interface RankView extends MvpView {
    void showRankList(LiveRankResponse response);

    void onRankFailed();
}
