/*
 * View contract that receives a loaded topic list and whether it came from a refresh.
 */
package talk.topic;

import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.zy.gamapp.base.MvpView;

import java.util.List;

public interface TopicListView extends MvpView  {

    void showTopics(List<TopicBean> topicBeans, boolean refresh);
}
