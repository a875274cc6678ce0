package moment;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.CommentReplyResponse;
import com.zy.gamapp.model.responseBean.DynamicDetailResponse;

public interface DynamicDetailView extends MvpView {

    void showDynamicSummary(DynamicDetailResponse response);

    void showDynamicDetail(DynamicDetailResponse response);

    void showCommentReply(CommentReplyResponse response);

    /**
     * Receives one page of replies together with its page number.
     */
    void updateCommentReply(CommentReplyResponse response, int page);

    void onReplyUpdated(int commentIndex, CommentReplyResponse.Reply reply);

    /**
     * commentId is a long, while the moment and user ids are strings.
     */
    void onCommentAdded(String momentId, String userId, String momentUserId, long commentId);

    void onCommentFailed();

    void onLoadMoreComplete();

    void showReplyResult(String toast, long commentId);

    void onFollowChanged();

    void showDynamicUpdate(DynamicDetailResponse response);

    void onCommentDeleted();
}
