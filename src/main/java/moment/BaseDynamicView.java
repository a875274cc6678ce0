/*
 * Publish-screen view: shows the city and topic tags, learns of a published moment, and supplies
 * the moment's text.
 */
package moment;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.TalkTagResponse;

public interface BaseDynamicView extends MvpView{
    void showCity(String city);

    void showTalkTags(TalkTagResponse talkTagResponse);

    void onMomentPublished();

    String getPublishContent();
}
