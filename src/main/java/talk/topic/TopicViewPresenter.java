/*
 * Presenter bound to TopicView whose API error handler does nothing.
 */
package talk.topic;

import com.zy.gamapp.base.BasePresenter;

public class TopicViewPresenter extends BasePresenter<TopicView> {

    @Override
    public void handleApiError(Exception e) {

    }

}
