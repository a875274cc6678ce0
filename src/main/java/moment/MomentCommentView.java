/*
 * Declares the screen callbacks, four of which MomentCommentPresenter calls with loaded comments,
 * loaded replies and posted entries.
 */
package moment;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.CommentReplyResponse;

public interface MomentCommentView extends MvpView {

    void showEmptyState();

    void showLoading();

    void showCommentReplies(CommentReplyResponse result, int adapterPosition);

    void onReplyAdded(String content, String toUserId, String commentId);

    void showComments(CommentReplyResponse result);

    void onCommentAdded(String content);
}
