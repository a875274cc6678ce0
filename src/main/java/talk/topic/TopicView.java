/*
 * View contract with no methods beyond those inherited from MvpView.
 */
package talk.topic;

import com.zy.gamapp.base.MvpView;

public interface TopicView extends MvpView {

}
