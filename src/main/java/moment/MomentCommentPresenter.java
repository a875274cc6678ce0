/*
 * Presents a moment's comment thread. loadComments pages top-level (level 1) comments and
 * loadReplies pages the replies under one parent (level 2), ten per page, parsing the response
 * data with Gson. addComment and addReply post new entries with operation 124. Every request goes
 * to "momentComment" tied to the given LifecycleOwner, starts with the signed-in user's id, and
 * hands its result to a MomentCommentView callback through the inherited mvpView. Load and reply
 * failures show a toast; only addComment passes its failure to the view.
 */
package moment;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.CommentReplyResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public class MomentCommentPresenter extends BasePresenter<MomentCommentView> {

    /**
     * Empty; errors are handled per request in each onFailure.
     */
    @Override
    public void handleApiError(Exception e) {

    }

    /**
     * commentId is sent as parentId and currentPage as index. position is not sent; it returns
     * unchanged to showCommentReplies along with the parsed replies.
     */
    public void loadReplies(LifecycleOwner lifecycleOwner, MomentData momentData, String commentId,
                            int currentPage, int position) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("momentId", momentData.getMomentId());
        arrayMap.put("momentUserId", momentData.getUserId());
        arrayMap.put("parentId", commentId);
        arrayMap.put("level",2);
        arrayMap.put("index", currentPage);
        arrayMap.put("length", 10);

        NetUtils.request(lifecycleOwner, 125, "momentComment",
                arrayMap, new ResultCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        CommentReplyResponse commentReplyResponse = GsonUtils.fromJson(response.getData(),
                                CommentReplyResponse.class);
                        MvpView view = mvpView;
                        ((MomentCommentView) view).showCommentReplies(commentReplyResponse, position);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        ToastUtil.toastShortMessage(errorMessage);
                    }
                });
    }

    /**
     * Loads one page of top-level comments, sending currentPage as index with a length of 10, and
     * parses the raw data here into CommentReplyResponse.
     */
    public void loadComments(LifecycleOwner lifecycleOwner, MomentData momentData, int currentPage) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("momentId", momentData.getMomentId());
        arrayMap.put("momentUserId", momentData.getUserId());
        arrayMap.put("level",1);
        arrayMap.put("index", currentPage);
        arrayMap.put("length", 10);

        NetUtils.request(lifecycleOwner, 125, "momentComment",
                arrayMap, new ResultCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        CommentReplyResponse commentReplyResponse = GsonUtils.fromJson(response.getData(),
                                CommentReplyResponse.class);
                        MvpView view = mvpView;
                        ((MomentCommentView) view).showComments(commentReplyResponse);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        ToastUtil.toastShortMessage(errorMessage);
                    }
                });
    }

    /**
     * The response bean is only logged at verbose level; the view gets back just the text it sent,
     * with no server id.
     */
    public void addComment(LifecycleOwner lifecycleOwner, MomentData momentData, final String content) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("momentId", momentData.getMomentId());
        arrayMap.put("momentUserId", momentData.getUserId());
        arrayMap.put("level", 1);
        arrayMap.put("toUserId", momentData.getUserId());
        arrayMap.put("content", content);

        NetUtils.requestForBean(lifecycleOwner, 124, "momentComment", arrayMap,
                CommentReplyResponse.class, new ResultCallback<CommentReplyResponse>() {
                    @Override
                    public void onSuccess(CommentReplyResponse commentReplyResponse) {
                        MvpView view = mvpView;
                        ((MomentCommentView) view).onCommentAdded(content);
                        LogUtils.v(commentReplyResponse);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        MvpView view = mvpView;
                        ((MomentCommentView) view).showMessage(errorMessage);
                    }
                });
    }

    /**
     * commentId becomes parentId and toUserId the addressee. No replyId is sent, unlike
     * DynamicDetailPresenter's addDynamicReply.
     */
    public void addReply(LifecycleOwner lifecycleOwner, MomentData momentData, final String replyContent,
                         final String toUserId, final String commentId) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("momentId", momentData.getMomentId());
        arrayMap.put("momentUserId", momentData.getUserId());
        arrayMap.put("level", 2);
        arrayMap.put("content", replyContent);
        arrayMap.put("contentType", 1);
        arrayMap.put("parentId", commentId);
        arrayMap.put("toUserId", toUserId);

        NetUtils.requestForBean(lifecycleOwner, 124, "momentComment", arrayMap,
                CommentReplyResponse.class, new ResultCallback<CommentReplyResponse>() {

                    @Override
                    public void onSuccess(CommentReplyResponse commentReplyResponse) {
                        MvpView view = mvpView;
                        ((MomentCommentView) view).onReplyAdded(replyContent, toUserId, commentId);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        ToastUtil.toastShortMessage(errorMessage);
                    }
                });
    }
}
