/*
 * Detail-screen view for a moment. Its default methods route the names the presenter calls onto
 * the abstract callbacks the screen implements, so an implementer writes only the abstract set.
 */
package moment;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.CommentReplyResponse;
import com.zy.gamapp.model.responseBean.DynamicDetailResponse;

public interface DynamicDetailView extends MvpView {

    /**
     * The summary response goes to onGiftsLoaded, while showDynamicUpdate below sends the same
     * response type to onLikesLoaded.
     */
    default void showDynamicSummary(DynamicDetailResponse response) { onGiftsLoaded(response); }

    default void showDynamicDetail(DynamicDetailResponse response) { onDetailLoaded(response); }

    default void showCommentReply(CommentReplyResponse response) { onCommentsLoaded(response); }

    default void updateCommentReply(CommentReplyResponse response, int page) { onCommentRepliesLoaded(response, page); }

    /**
     * Calls the two-argument onCommentDeleted overload, not the no-argument one below, which
     * closes the screen.
     */
    default void onReplyUpdated(int commentIndex, CommentReplyResponse.Reply reply) { onCommentDeleted(commentIndex, reply); }

    default void onCommentAdded(String momentId, String userId, String momentUserId, long commentId) { onReplySent(momentId, userId, momentUserId, commentId); }

    /**
     * A failed comment and the end of a load-more both only hide the loading indicator.
     */
    default void onCommentFailed() { hideLoading(); }

    default void onLoadMoreComplete() { hideLoading(); }

    default void showReplyResult(String toast, long commentId) { onCommentSent(toast, commentId); }

    /**
     * A follow change is reported through onBlacklistCleared.
     */
    default void onFollowChanged() { onBlacklistCleared(); }

    default void showDynamicUpdate(DynamicDetailResponse response) { onLikesLoaded(response); }

    /** The moment itself is gone: the screen closes. */
    default void onCommentDeleted() { onClose(); }

    // What the presenter reports, in the names the detail screen implements; the names above hand on to them.

    void onDetailLoaded(DynamicDetailResponse response);

    /** The moment no longer exists (server code 1007): the screen closes. */
    void onClose();

    void onGiftsLoaded(DynamicDetailResponse response);

    void onLikesLoaded(DynamicDetailResponse response);

    void onCommentsLoaded(CommentReplyResponse response);

    void onCommentSent(String content, long commentId);

    void onReplySent(String content, String toUserId, String parentId, long commentId);

    void onCommentRepliesLoaded(CommentReplyResponse response, int position);

    void onBlacklistCleared();

    void onCommentDeleted(int position, CommentReplyResponse.Reply reply);
}
