/*
 * Loads pages of topics over the network and hands each page to the attached TopicListView. The
 * page counter resets to 1 on refresh and advances only after a response carrying a non-null topic
 * list, so a failed or empty call requests the same page again next time.
 */
package talk.topic;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.TalkTagResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;

public class TopicPresenter extends BasePresenter<TopicListView> {

    public int page = 1;

    public void loadTopics(LifecycleOwner lifecycleOwner, boolean refresh) {
        if (refresh) {
            page = 1;
        }
        final ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("page", page);
        map.put("rows", 20);

        NetUtils.postImData(lifecycleOwner, 127, "topic", map, TalkTagResponse.class, new ResultCallback<TalkTagResponse>() {
            @Override
            public void onSuccess(TalkTagResponse response) {
                // A null topic list leaves both the page counter and the view untouched.
                if (response.getResponseBean().getTopics() == null) {
                    return;
                }
                mvpView.showTopics(response.getResponseBean().getTopics(), refresh);
                // Example: a refresh sets page to 1, a successful load shows those topics, and
                // page then becomes 2.
                page++;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }

            @Override
            public void onServerFailure(int errorCode, String errorMsg) {
                super.onServerFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {

    }
}
