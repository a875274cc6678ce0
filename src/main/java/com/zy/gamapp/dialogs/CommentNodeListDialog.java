/*
 * Shows a moment's comments, likes and gifts as three switchable lists in a bottom sheet, and lets
 * the viewer post comments and replies, delete them, or report and copy them. onCreate binds the
 * layout and builds the empty-state views, then runs initView, which loads the first like page and
 * the gift list for the moment's owner. It then wires the input dialog and the three adapters and
 * requests the first page of top-level comments. Each network callback hands its result to a
 * matching apply or on...Loaded method that updates one adapter. Click listeners store the reply
 * target in fields, and these are read back when the typed text is submitted.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.bean.UserBase;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.MainKt;
import com.zy.gamapp.databinding.DialogCommentNodeListBinding;
import com.zy.gamapp.model.responseBean.CommentReplyResponse;
import com.zy.gamapp.model.responseBean.DynamicDetailResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResponseCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.adapter.CommentNodeAdapter;
import com.zy.gamapp.ui.adapter.GiveLikeAdapter;
import com.zy.gamapp.ui.adapter.MomentGiftAdapter;
import com.zy.gamapp.ui.home.details.NewUserDetailActivity;
import com.zy.gamapp.ui.home.editprofile.ProfilePreviewActivity;
import com.zy.gamapp.ui.mine.report.ReportActivity;
import com.zy.gamapp.ui.photo.NewDynamicPublishActivity;
import com.zy.gamapp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class CommentNodeListDialog extends BottomPopupView {
    public GiveLikeAdapter likeAdapter;
    public DialogCommentNodeListBinding binding;
    /**
     * Tab index applied by switchTab: 0 comments, 1 likes, 2 gifts.
     */
    public int showPage;
    public MomentData momentData;
    public CommentNodeAdapter commentAdapter;
    public View emptyCommentView, emptyLikeView, emptyGiftView;
    public BaseBottomPopup moreMenuPopup;//更多
    /**
     * Backing list handed to the comment adapter once in initCommentList; later pages go through
     * the adapter's own add methods.
     */
    public List<CommentReplyResponse.Comment> commentList = new ArrayList<>();
    /**
     * One-based page number for the like list; initView resets it to 1, loadNextLikePage
     * pre-increments it, and onLikesLoaded replaces the list on page 1 and appends on later pages.
     */
    public int pageIndex = 1;
    public MomentGiftAdapter giftAdapter;
    /**
     * Id of the node being answered: the comment's own id for a comment click, the reply's own id
     * for a reply click.
     */
    public String replyId;
    /**
     * Target user id; set from the clicked node, or to the moment author when the bottom comment
     * button is used.
     */
    public String replyToUserId;
    /**
     * Id of the top-level comment a new reply hangs under; for a comment click it equals replyId.
     */
    public String parentId;
    /**
     * Value 1 sends the submitted text through sendReply; any other value posts a top-level
     * comment.
     */
    public int replyType;//评论还是回复，默认是评论
    public int pendingIndex;
    public CommentCountCallback callback;
    public boolean black;
    public int toUserGender;
    public DeleteDialog deleteDialog;
    /**
     * Adapter position of the clicked comment or reply; addLocalReply inserts the locally built
     * reply relative to it.
     */
    public int replyPosition;
    public String replyToAvatar;
    public String replyToNickName;
    /**
     * Last type passed to showInputDialog: 0 from the bottom comment button, 2 from a comment
     * click, 1 from a reply click; only 1 makes addLocalReply prefix the text with the target's
     * nickname.
     */
    public int replyMode;
    public CommentInputDialog inputDialog;
    /**
     * Offset of the next top-level comment page: server items loaded plus locally posted comments.
     * Example: two pages of 10 plus one local post make the next request start at index 21.
     */
    public int loadedCommentCount;

    public void setCallback(CommentCountCallback callback) {
        this.callback = callback;
    }

    /**
     * The sender id is turned into a string so it can be compared with the logged-in user's string
     * id; a match opens the own profile preview, anything else opens that user's detail page.
     */
    private void onGiftItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        long uid = giftAdapter.getData().get(position).getFromUserId();
        int gender = giftAdapter.getData().get(position).getFromUserGender();
        boolean man = UserInfo.getInstance().isMan();
        if (UserInfo.getInstance().getUserId().equals(uid + "")) {
            getContext().startActivity(ProfilePreviewActivity.newIntent(getContext()));
        } else {
            NewUserDetailActivity.start(getContext(), uid);
        }
    }

    /**
     * The id arrives as a string from the comment adapter; for another user it is parsed to a
     * long, which throws NumberFormatException on non-numeric text.
     */
    private void openUserProfile(String id) {
        if (id.equals(UserInfo.getInstance().getUserId())) {
            getContext().startActivity(ProfilePreviewActivity.newIntent(getContext()));
        } else {
            NewUserDetailActivity.start(getContext(), Long.parseLong(id));
        }
    }

    /**
     * Routes a tapped liker the same way as a gift sender: own id to the profile preview, any
     * other id to the user detail page.
     */
    private void onLikeItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        long uid = likeAdapter.getData().get(position).getUserId();
        int gender = likeAdapter.getData().get(position).getFromUserGender();
        boolean man = UserInfo.getInstance().isMan();
        if (UserInfo.getInstance().getUserId().equals(uid + "")) {
            getContext().startActivity(ProfilePreviewActivity.newIntent(getContext()));
        } else {
            NewUserDetailActivity.start(getContext(), uid);
        }
    }

    /**
     * Exactly one list is visible and its header title and count are drawn in black, while the
     * other headers use #66000000, black at partial alpha. A type outside 0 to 2 hides all lists
     * and greys every header.
     */
    public final void switchTab(int type) {
        showPage = type;
        // The comment container is hidden together with the comment list whenever the likes or
        // gifts tab is active.
        binding.commentRcv.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        binding.commentCl.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        binding.likeRcv.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        binding.giftRcv.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        binding.selfCommentTitleTv.setTextColor(type == 0 ? Color.BLACK : Color.parseColor("#66000000"));
        binding.selfCommentNumTv.setTextColor(type == 0 ? Color.BLACK : Color.parseColor("#66000000"));
        binding.selfLikeTitleTv.setTextColor(type == 1 ? Color.BLACK : Color.parseColor("#66000000"));
        binding.selfLikeNumTv.setTextColor(type == 1 ? Color.BLACK : Color.parseColor("#66000000"));
        binding.selfGiftTitleTv.setTextColor(type == 2 ? Color.BLACK : Color.parseColor("#66000000"));
        binding.selfGiftNumTv.setTextColor(type == 2 ? Color.BLACK : Color.parseColor("#66000000"));
    }

    /**
     * A null node means a top-level comment, so the prompt asks about deleting a comment;
     * otherwise it asks about a reply.
     */
    public final void showDeleteConfirm(
            String commentNodeId,
            int position,
            CommentReplyResponse.Reply node
    ) {
        DeleteDialog dialog = new DeleteDialog(getContext());
        dialog.setContent(node == null
                ? "确定删除此条评论吗？"
                : "确定删除此条回复吗？");
        // Deletion runs only after confirmation, and the local list and counts change only once
        // the server call succeeds.
        dialog.setCallBack(() -> {
            deleteComment(momentData.getMomentId(), commentNodeId, position, node);
        });
        new XPopup.Builder(getContext())
                .moveUpToKeyboard(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();
    }

    /**
     * Requests the moment detail but uses only its gift list; initView calls this for the moment's
     * owner only, so the gift tab stays unfilled for other viewers.
     */
    public final void loadMomentDetail(MomentData moment) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("momentId", moment.getMomentId());
        NetUtils.requestForBean("CommentListDialog",
                130,
                "userMoment",
                map, DynamicDetailResponse.class, new ResponseCallback<DynamicDetailResponse>() {
                    @Override
                    public void onSuccess(DynamicDetailResponse response) {
                        onGiftsLoaded(response.getResponseBean());
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastUtil.toastShortMessage(errorMsg);
                    }
                });
    }

    /**
     * Asks whether to take the other user off the blacklist; the early return keeps repeated
     * blacklist failures from stacking several prompts.
     */
    public void showBlacklistDialog(Context context, long toUserId) {

        if (deleteDialog != null && deleteDialog.isShow()) return;

        deleteDialog = new DeleteDialog(context);
        deleteDialog.setTitle("温馨提示");
        deleteDialog.setContent("您已将对方拉入黑名单，是否将对方移出黑名单");
        deleteDialog.setCancelTxt("否");
        deleteDialog.setSureTxt("是");

        // Confirming with the yes button sends the request through blockUserWithContext.
        deleteDialog.setCallBack(() -> {
            blockUserWithContext(context, toUserId);
        });

        new XPopup.Builder(context)
                .navigationBarColor(Color.BLACK)
                .asCustom(deleteDialog)
                .show();
    }

    /**
     * Casts the context, so it must implement LifecycleOwner (an AndroidX activity does),
     * otherwise a ClassCastException is thrown.
     */
    private void blockUserWithContext(Context context, long toUserId) {
        blockUser((LifecycleOwner) context, toUserId);
    }

    /**
     * Handles one page of top-level comments from loadCommentPage.
     */
    public final void applyCommentPage(CommentReplyResponse response) {
        // A null, comment-less or empty page ends paging; the empty view is set only when nothing
        // is loaded yet, so earlier pages stay on screen.
        if (response == null
                || response.getComments() == null
                || response.getComments().isEmpty()) {

            if (commentAdapter.getData() == null || commentAdapter.getData().isEmpty()) {
                commentAdapter.setEmptyView(emptyCommentView);
                commentAdapter.setList(null);
            }
            // Passing true hides the "no more data" footer instead of showing it.
            commentAdapter.getLoadMoreModule().loadMoreEnd(true);
            return;
        }

        // Advances the offset by the page size, e.g. from 10 to 20 after a full page, so
        // reloadComments asks for the next slice.
        loadedCommentCount += response.getComments().size();
        commentAdapter.addComments(response.getComments());
        commentAdapter.getLoadMoreModule().loadMoreComplete();
    }


    /**
     * Handles one page of likes from loadLikePage.
     */
    public final void onLikesLoaded(DynamicDetailResponse moment) {
        if (moment == null
                || moment.getMomentLikeList() == null
                || moment.getMomentLikeList().isEmpty()) {

            if (likeAdapter.getData() == null || likeAdapter.getData().isEmpty()) {
                likeAdapter.setEmptyView(emptyLikeView);
                likeAdapter.setList(null);
            }
            // The end footer is shown only when at least 10 likes are on screen. Example: an empty
            // page after 7 likes ends with the footer hidden, after 23 likes it ends with the
            // footer visible.
            if (likeAdapter.getData().size() < 10) {
                likeAdapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                likeAdapter.getLoadMoreModule().loadMoreEnd();
            }
            return;
        }

        // Page 1 replaces whatever the list held and later pages append to it, matching the
        // pageIndex reset in initView.
        likeAdapter.getLoadMoreModule().loadMoreComplete();
        if (pageIndex == 1) {
            likeAdapter.setList(moment.getMomentLikeList());
        } else {
            likeAdapter.addData(moment.getMomentLikeList());
        }
    }

    public final void initLikeList() {
        likeAdapter = new GiveLikeAdapter();
        binding.likeRcv.setLayoutManager(new LinearLayoutManager(
                getContext(), LinearLayoutManager.VERTICAL, false));
        binding.likeRcv.setAdapter(likeAdapter);
        likeAdapter.setOnItemClickListener((adapter, view, position) -> onLikeItemClick(adapter, view, position));
        // Scrolling to the end asks for the page after pageIndex.
        likeAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextLikePage());
    }


    /**
     * Gifts arrive in one batch with no paging, so an empty or missing list only sets the empty
     * view when nothing is shown yet.
     */
    public final void onGiftsLoaded(DynamicDetailResponse moment) {
        if (moment == null
                || moment.getMomentGiftList() == null
                || moment.getMomentGiftList().isEmpty()) {
            if (giftAdapter.getData() == null || giftAdapter.getData().isEmpty()) {
                giftAdapter.setEmptyView(emptyGiftView);
                giftAdapter.setList(null);
            }
            return;
        }
        giftAdapter.addData(moment.getMomentGiftList());
    }


    public final void initGiftList() {
        giftAdapter = new MomentGiftAdapter();
        binding.giftRcv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.giftRcv.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener((adapter, view, position) -> onGiftItemClick(adapter, view, position));
    }

    public final void initCommentList() {
        commentAdapter = new CommentNodeAdapter();
        // Stops the adapter from loading more on its own when the first page does not fill the
        // screen.
        commentAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        commentAdapter.setList(commentList);
        binding.commentRcv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.commentRcv.setAdapter(commentAdapter);

        commentAdapter.setCommentListener(new CommentNodeAdapter.CommentListener() {
            @Override
            public void onCommentClick(CommentReplyResponse.Comment comment, int position) {
                // Users cannot reply to their own comment; a missing user record is treated as a
                // closed account and also blocks the reply.
                if (comment.getUserId().equals(UserInfo.getInstance().getUserId())) {
                    ToastUtil.toastShortMessage("自己不能给自己回复");
                    return;
                }

                if (comment.getUserBase() == null) {
                    ToastUtil.toastShortMessage("账户已注销");
                    return;
                }
                // Stores the reply target before opening the input, because onInputSubmitted and
                // addLocalReply read these fields later instead of taking them as arguments.
                replyType = 1;
                replyPosition = position;
                parentId = comment.getId();
                replyId = comment.getId();
                replyToUserId = comment.getUserId();
                toUserGender = comment.getUserBase().getGender();
                replyToAvatar = comment.getUserBase().getHeadImgUrl();
                replyToNickName = comment.getUserBase().getNickName();
                showInputDialog(2);
            }

            @Override
            public void onReplyClick(CommentReplyResponse.Comment comment, CommentReplyResponse.Reply reply, int position) {
                if (reply.getUserId().equals(UserInfo.getInstance().getUserId())) {
                    ToastUtil.toastShortMessage("自己不能给自己回复");
                    return;
                }

                if (reply.getUserBase() == null) {
                    ToastUtil.toastShortMessage("账户已注销");
                    return;
                }
                // For a reply the parent stays the enclosing top-level comment while replyId
                // points at the reply itself, and mode 1 makes the local copy prefix the target's
                // nickname.
                replyType = 1;
                parentId = reply.getParentId();
                replyId = reply.getId();
                replyToUserId = reply.getUserId();
                toUserGender = reply.getUserBase().getGender();
                replyToAvatar = reply.getUserBase().getHeadImgUrl();
                replyPosition = position;
                replyToNickName = reply.getUserBase().getNickName();
                showInputDialog(1);
            }
        });

        commentAdapter.setUserClickListener(this::openUserProfile);

        commentAdapter.setExpandListener(new CommentNodeAdapter.ExpandListener() {
            @Override
            public void onExpandReplies(int position, CommentReplyResponse.Comment node) {
                // The node records how many replies are already shown; that count becomes the
                // offset for the next batch of five.
                int length = node.getReplyStartIndex();
                loadCommentReplies(momentData, node.getId(), length, position);
            }

            @Override
            public void onCollapseReplies(int position, CommentReplyResponse.Comment node) {
                // Clearing the load flag lets a later expand fetch again; scrolling back keeps the
                // collapsed comment in view after its replies disappear.
                node.setReplyLoad(false);
                commentAdapter.collapseReplies(position);
                binding.commentRcv.scrollToPosition(position);
            }
        });
        // Load-more continues from loadedCommentCount rather than a page number.
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> reloadComments());
        commentAdapter.setReplyListener(new CommentNodeAdapter.ReplyListener() {
            @Override
            public void onCommentLongClick(String fromUserId, String content, String id, int position) {
                // The node's author and the moment's owner get the delete prompt; everyone else
                // gets the report and copy menu.
                if (fromUserId.equals(UserInfo.getInstance().getUserId())
                        || momentData.getUserId().equals(UserInfo.getInstance().getUserId())) {
                    showDeleteConfirm(id, position, null);
                } else {
                    showMoreMenu(content, fromUserId);
                }
            }

            @Override
            public void onReplyLongClick(String fromUserId, String content, String parentId, int position, CommentReplyResponse.Reply node) {
                // A reply's delete request uses the id the adapter passes as the third argument,
                // and the reply node goes along so the dialog text and onCommentDeleted treat it
                // as a reply.
                if (fromUserId.equals(UserInfo.getInstance().getUserId())
                        || momentData.getUserId().equals(UserInfo.getInstance().getUserId())) {
                    showDeleteConfirm(parentId, position, node);
                } else {
                    showMoreMenu(content, fromUserId);
                }
            }
        });
    }

    /**
     * Asks for the next ten top-level comments from the current offset.
     */
    private void reloadComments() {
        loadCommentPage(momentData, loadedCommentCount);
    }

    /**
     * Pre-increment: after page 1 from initView this requests 2, then 3. The index advances even
     * if the request later fails.
     */
    private void loadNextLikePage() {
        loadLikePage(momentData, ++pageIndex);
    }

    /**
     * Requests one page of likes for the moment; the response goes to onLikesLoaded.
     */
    public final void loadLikePage(MomentData m, int page) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("momentId", m.getMomentId());
        map.put("currentPage", page);

        NetUtils.requestForBean("CommentListDialog",
                131,
                "userMoment",
                map, DynamicDetailResponse.class, new ResponseCallback<DynamicDetailResponse>() {
                    @Override
                    public void onSuccess(DynamicDetailResponse response) {
                        onLikesLoaded(response.getResponseBean());
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastUtil.toastShortMessage(errorMsg);
                        // Switches the load-more footer to its failure state instead of leaving it
                        // spinning.
                        likeAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    /**
     * Requests top-level comments: level 1, starting at offset length, at most 10 per call.
     */
    public final void loadCommentPage(MomentData m, int length) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("momentId", m.getMomentId());
        map.put("momentUserId", m.getUserId());
        map.put("level", 1);
        map.put("index", length);
        map.put("length", 10);

        NetUtils.request(
                "CommentListDialog",
                125,
                "momentComment",
                map,
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse r) {
                        // The raw response data is parsed into CommentReplyResponse here because
                        // this path uses the untyped request.
                        CommentReplyResponse response = GsonUtils.fromJson(r.getData(), CommentReplyResponse.class);
                        applyCommentPage(response);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastUtil.toastShortMessage(errorMsg);
                        commentAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
        );
    }

    /**
     * Requests replies to one comment: level 2, filtered by parentId, five per call from the given
     * offset; position is kept so the result lands under the right comment.
     */
    public final void loadCommentReplies(MomentData m, String parentId, int index, int position) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("momentId", m.getMomentId());
        map.put("momentUserId", m.getUserId());
        map.put("parentId", parentId);
        map.put("level", 2);
        map.put("index", index);
        map.put("length", 5);
        NetUtils.requestForBean("CommentListDialog",
                125,
                "momentComment",
                map, CommentReplyResponse.class, new ResponseCallback<CommentReplyResponse>() {
                    @Override
                    public void onSuccess(CommentReplyResponse r) {
                        CommentReplyResponse response = GsonUtils.fromJson(r.getData(), CommentReplyResponse.class);
                        // The typed response bean is forwarded, with the adapter position of the
                        // expanded comment.
                        applyReplies(r.getResponseBean(), position);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastUtil.toastShortMessage(errorMsg);
                    }
                });
    }

    /**
     * Serialising the comment list to JSON and reading it back as Reply objects converts the
     * response's comment entries into the reply type the adapter expects.
     */
    public final void applyReplies(CommentReplyResponse response, int position) {
        List<CommentReplyResponse.Reply> list =
                GsonUtils.fromJson(
                        GsonUtils.toJson(response.getComments()),
                        new TypeToken<List<CommentReplyResponse.Reply>>() {
                        }.getType()
                );

        commentAdapter.appendReplies(response, list, position);
    }

    /**
     * Builds a top-level comment locally from the current user's data and the server-issued id, so
     * it shows at once without refetching. Its target user is the moment's author.
     */
    public final void addLocalComment(String content, long id) {
        CommentReplyResponse.Comment comment = new CommentReplyResponse.Comment();
        comment.setId(id);
        comment.setCreateTime(System.currentTimeMillis());
        comment.setContent(content);
        comment.setLevel(1);
        comment.setUserId(Long.parseLong(UserInfo.getInstance().getUserId()));
        comment.setMomentId(Long.valueOf(momentData.getMomentId()));
        comment.setMomentUserId(Long.valueOf(momentData.getUserId()));
        comment.setToUserId(Long.valueOf(momentData.getUserId()));
        UserBase base = new UserBase();
        base.setUserId(Long.parseLong(UserInfo.getInstance().getUserId()));
        base.setNickName(UserInfo.getInstance().getName());
        base.setHeadImgUrl(UserInfo.getInstance().getAvatar());
        base.setHeadImgUrl(UserInfo.getInstance().getAvatar());
        // Gender is stored as 1 for a man and 2 otherwise.
        base.setGender(UserInfo.getInstance().isMan() ? 1 : 2);
        comment.setUserBase(base);
        comment.setToUserBase(momentData.getUserBase());
        commentAdapter.addComment(comment);
        // Both count labels and the stored count rise by one. Example: a stored "4" shows as 5 and
        // is saved as 5.
        binding.commentNumTv.setText(String.format("全部评论(%s)", Integer.parseInt(momentData.getCommentCnt()) + 1));
        binding.selfCommentNumTv.setText(String.format("(%s)", Integer.parseInt(momentData.getCommentCnt()) + 1));
        momentData.setCommentCnt(Integer.parseInt(momentData.getCommentCnt()) + 1);
        // Counting the local comment keeps the next page offset from returning it again.
        loadedCommentCount++;
        ToastUtil.toastShortMessage("评论审核中");
    }

    /**
     * Builds a reply locally from the submitted text and the target fields saved by the click
     * listener, then shows it under replyPosition.
     */
    public final void addLocalReply(String content, String toUserId, String parentId, long id) {
        CommentReplyResponse.Reply reply = new CommentReplyResponse.Reply();
        reply.setCreateTime(System.currentTimeMillis());
        reply.setId(id);
        // Only a reply to a reply (mode 1) gets the "reply @nickname:" prefix in the local copy.
        final String realContent =
                replyMode == 1
                        ? "回复 @" + replyToNickName + ":" + content
                        : content;
        reply.setUserId(Long.parseLong(UserInfo.getInstance().getUserId()));
        reply.setContent(realContent);
        reply.setLevel(2);
        reply.setMomentId(Long.valueOf(momentData.getMomentId()));
        reply.setMomentUserId(Long.valueOf(momentData.getUserId()));
        reply.setToUserId(Long.valueOf(toUserId));
        reply.setParentId(Long.valueOf(parentId));
        UserBase base = new UserBase();
        base.setUserId(Long.parseLong(UserInfo.getInstance().getUserId()));
        base.setHeadImgUrl(UserInfo.getInstance().getAvatar());
        base.setNickName(UserInfo.getInstance().getName());
        base.setGender(UserInfo.getInstance().isMan() ? 1 : 2);
        reply.setUserBase(base);
        // The target's user record is rebuilt from the cached nickname, avatar and gender, since
        // no server copy is fetched.
        UserBase base2 = new UserBase();
        base2.setNickName(replyToNickName);
        base2.setUserId(Long.parseLong(toUserId));
        base2.setHeadImgUrl(replyToAvatar);
        base2.setGender(toUserGender);
        reply.setToUserBase(base2);
        commentAdapter.addReply(reply, replyPosition);
        binding.commentNumTv.setText(String.format("全部评论(%s)", Integer.parseInt(momentData.getCommentCnt()) + 1));
        binding.selfCommentNumTv.setText(String.format("(%s)", Integer.parseInt(momentData.getCommentCnt()) + 1));
        // The total comment count includes replies, but loadedCommentCount is left alone because
        // it only tracks top-level paging.
        momentData.setCommentCnt(Integer.parseInt(momentData.getCommentCnt()) + 1);
        ToastUtil.toastShortMessage("回复审核中");
    }


    public void setShowPage(int showPage) {
        this.showPage = showPage;
    }

    /**
     * Updates labels and list after the server confirmed a deletion; a null node means a whole
     * top-level comment.
     */
    public void onCommentDeleted(int position, CommentReplyResponse.Reply node) {
        if (node == null) {
            // The rows counted at position are subtracted from the total; this must happen before
            // removeComment, which drops that data. Example: a total of 12 minus 3 rows gives 9.
            binding.commentNumTv.setText(String.format(
                    "全部评论(%s)",
                    Integer.parseInt(momentData.getCommentCnt())
                            - commentAdapter.getCommentRowCount(position)));
            binding.selfCommentNumTv.setText(String.format(
                    "(%s)",
                    Integer.parseInt(momentData.getCommentCnt())
                            - commentAdapter.getCommentRowCount(position)));
            momentData.setCommentCnt(
                    Integer.parseInt(momentData.getCommentCnt())
                            - commentAdapter.getCommentRowCount(position)
            );
            commentAdapter.removeComment(position);
        } else {
            // Removes a single reply from the comment at position and lowers the total by exactly
            // one.
            commentAdapter.nodeRemoveData(commentAdapter.getData().get(position), node);
            binding.commentNumTv.setText(String.format("全部评论(%s)", Integer.parseInt(momentData.getCommentCnt()) - 1));
            binding.selfCommentNumTv.setText(String.format("(%s)", Integer.parseInt(momentData.getCommentCnt()) - 1));
            momentData.setCommentCnt(Integer.parseInt(momentData.getCommentCnt()) - 1);
        }
    }

    /**
     * Sends the delete request and changes the screen only in the success callback.
     */
    public void deleteComment(String momentId, String commentId, int position, CommentReplyResponse.Reply node) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("momentId", momentId);
        map.put("id", commentId);

        NetUtils.request("CommentListDialog",
                126,
                "momentComment",
                map, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onCommentDeleted(position, node);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastUtil.toastShortMessage(errorMsg);
                    }
                });
    }


    /**
     * Sends a userLike request for the target with likeType 4, bound to the owner's lifecycle.
     */
    public void blockUser(
            LifecycleOwner owner,
            long toUserId
    ) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("targetUserId", toUserId);
        map.put("likeType", 4);
        NetUtils.requestWithOwner(
                owner,
                19,
                "userLike",
                map,
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // On success the target is also taken off the chat blacklist through the
                        // C2C chat manager.
                        C2CChatManagerKit.getInstance().deleteBlack(toUserId + "");
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastUtil.toastShortMessage(errorMsg);
                    }
                });
    }


    /**
     * Opens the shared input dialog for a comment or reply. replyMode is stored before any check,
     * so it changes even when the dialog does not open.
     */
    public final void showInputDialog(int type) {

        this.replyMode = type;

        // Stops here when the model check in CommonUtils does not pass.
        if (!CommonUtils.checkModelEnabledAndCertified(getContext())) {
            return;
        }

        if (type == 0 && replyToUserId.equals(UserInfo.getInstance()))
            return;

        // A dialog already on screen is not shown twice.
        if (inputDialog != null && inputDialog.isShow())
            return;

        // inputDialog is created in initInputDialog during onCreate, so this relies on that step
        // having run.
        inputDialog.setToUserName(replyToNickName);
        inputDialog.setReplyType(type);

        // The sheet moves up with the keyboard and the keyboard opens by itself.
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .moveUpToKeyboard(true)
                .autoOpenSoftInput(true)
                .asCustom(inputDialog)
                .show();
    }


    /**
     * Posts a level-2 reply: parentId is the top-level comment, replyId the node answered
     * directly, and toUserId that node's author.
     */
    public final void sendReply(
            MomentData moment,
            String content,
            String toUserId,
            String parentId,
            String replyId
    ) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("momentId", moment.getMomentId());
        map.put("momentUserId", moment.getUserId());
        map.put("level", 2);
        map.put("content", content);
        map.put("contentType", 1);
        map.put("parentId", parentId);
        map.put("replyId", replyId);
        map.put("toUserId", toUserId);

        ResponseCallback<CommentReplyResponse> callback = new ResponseCallback<CommentReplyResponse>() {
            @Override
            public void onSuccess(CommentReplyResponse response) {
                // The new id is read from the "commentId" field of the response data, defaulting
                // to "-1" when the field is missing.
                String id = JsonUtils.getString(response.getData(), "commentId", "-1");
                long commentId = Long.valueOf(id);
                addLocalReply(content, toUserId, parentId, commentId);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtil.toastShortMessage(errorMsg);
                // 100：对方在自己的黑名单中
                if (errorCode == 100) {
                    // The blacklist prompt targets the moment author's id, not the reply target.
                    showBlacklistDialog(getContext(), CommonUtils.toLong(moment.getUserId()));
                }
            }
        };

        NetUtils.requestForBean(
                "CommentListDialog",
                124,
                "momentComment",
                map,
                CommentReplyResponse.class,
                callback
        );
    }


    /**
     * For a viewer other than the author, shows a one-time tip that comments on this post are
     * hidden, offering to publish a post of their own.
     */
    public final void showPrivacyTip() {

        if (momentData.getUserId().equals(UserInfo.getInstance().getUserId())) {
            return;
        }

        // A SharedPreferences flag keeps the tip to a single showing.
        boolean shown = SPUtils.getInstance().getBoolean("sp_lock_comment_dialog");

        if (!shown) {

            BaseXpopup tip = new BaseXpopup(getContext());

            tip.setContent("该贴开启了评论隐藏，评论内容仅双方可见");
            tip.setCancelText("下次再说");
            tip.setConfirmText("我也要发");

            tip.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
                @Override
                public void onConfirm() {
                    // Opens the publish screen with comment type 1 and closes this sheet.
                    NewDynamicPublishActivity.startWithCommentType(getContext(), 1);
                    dismiss();
                }

                @Override
                public void cancel() {
                }
            });

            new XPopup.Builder(getContext())
                    .navigationBarColor(Color.BLACK)
                    .asCustom(tip)
                    .show();

            // The flag is saved as soon as the tip is shown, whichever button is pressed later.
            SPUtils.getInstance().put("sp_lock_comment_dialog", true);
        }

    }




    /**
     * Rejects null or empty text, then routes by replyType: 1 sends a reply with the stored target
     * fields, anything else posts a top-level comment.
     */
    public final void onInputSubmitted(String content) {

        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastShortMessage("请输入内容");
            return;
        }

        if (replyType == 1) {
            sendReply(momentData, content, replyToUserId, parentId, replyId);
        } else {
            postComment(momentData, content);
        }
    }

    /**
     * One input dialog is created and reused; its submit callback feeds onInputSubmitted.
     */
    public final void initInputDialog() {

        inputDialog = new CommentInputDialog(getContext());

        inputDialog.setCallback(
                content -> onInputSubmitted(content)
        );
    }


    /**
     * Posts a level-1 comment whose target user is the moment's author.
     */
    public final void postComment(MomentData moment, String content) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("momentId", moment.getMomentId());
        map.put("momentUserId", moment.getUserId());
        map.put("level", 1);
        map.put("toUserId", moment.getUserId());
        map.put("content", content);

        NetUtils.requestForBean("CommentListDialog",
                124,
                "momentComment",
                map, CommentReplyResponse.class, new ResponseCallback<CommentReplyResponse>() {
                    @Override
                    public void onSuccess(CommentReplyResponse response) {
                        // Same id handling as in sendReply: the "commentId" field of the data, or
                        // "-1" when it is absent.
                        String id = JsonUtils.getString(response.getData(), "commentId", "-1");
                        long commentId = Long.valueOf(id);
                        addLocalComment(content, commentId);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastUtil.toastShortMessage(errorMsg);
                        // 100：对方在自己的黑名单中
                        if (errorCode == 100) {
                            showBlacklistDialog(getContext(), CommonUtils.toLong(moment.getUserId()));
                        }
                    }
                });
    }

    /**
     * Each tab's title and count views switch to the same tab.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.self_like_title_tv:
            case R.id.self_like_num_tv:
                switchTab(1);
                break;
            case R.id.self_gift_title_tv:
            case R.id.self_gift_num_tv:
                switchTab(2);
                break;
            case R.id.self_comment_title_tv:
            case R.id.self_comment_num_tv:
                switchTab(0);
                break;
            case R.id.close_iv:
                dismiss();
                break;
            // The bottom comment button points the reply target at the moment's author and sets
            // replyType 0, so the text is posted as a top-level comment.
            case R.id.comment_tv:
                replyToUserId = momentData.getUserId();
                replyType = 0;
                showInputDialog(replyType);
                break;
        }

    }


    /**
     * Offers report and copy for someone else's comment or reply; the early return stops a second
     * menu while one is on screen.
     */
    public final void showMoreMenu(String content, String reportUserId) {
        if (moreMenuPopup != null && moreMenuPopup.isShow()) {
            return; // 正在弹，防抖
        }

        List<String> items = new ArrayList<>();
        items.add("举报");
        items.add("复制");

        moreMenuPopup = new BaseBottomPopup(getContext());
        moreMenuPopup.setClickPosition(-1);
        moreMenuPopup.setList(items);

        moreMenuPopup.setBottomPopupItemClickListener(new BaseBottomPopup.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Menu items are matched by their label text, so any label change must be made in
                // both places.
                if (items.get(position).equals("举报")) {
                    // The report carries the id of the comment's or reply's author.
                    getContext().startActivity(
                            ReportActivity.newIntent(
                                    getContext(),
                                    reportUserId,
                                    ReportActivity.REPORT_TYPE,
                                    "",
                                    "SOURCE_COMMENT"
                            )
                    );
                } else if (items.get(position).equals("复制")) {
                    // Copies the node's text to the system clipboard.
                    ClipboardUtils.copyText(content);
                    ToastUtil.toastShortMessage("复制成功");
                }
            }
        });

        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .moveUpToKeyboard(false)
                .asCustom(moreMenuPopup)
                .show();
    }


    /**
     * Configures headers and texts from momentData, which must be set before this runs; it is also
     * dereferenced outside the null check below.
     */
    public final void initView() {
        // Only the moment's owner sees the summary row with like and gift counts, and only then
        // are likes and gifts requested.
        if (momentData != null && momentData.getUserId().equals(UserInfo.getInstance().getUserId())) {
            binding.selfCommentTitleTv.setVisibility(View.VISIBLE);
            binding.selfCommentNumTv.setVisibility(View.VISIBLE);
            binding.selfLikeTitleTv.setVisibility(View.VISIBLE);
            binding.selfLikeNumTv.setVisibility(View.VISIBLE);
            binding.selfGiftTitleTv.setVisibility(View.VISIBLE);
            binding.selfGiftNumTv.setVisibility(View.VISIBLE);
            binding.selfLl.setVisibility(View.VISIBLE);
            binding.selfCommentNumTv.setText(String.format("(%s)", momentData.getCommentCnt()));
            binding.selfLikeNumTv.setText(String.format("(%s)", momentData.getLikeCnt()));
            binding.selfGiftNumTv.setText(String.format("(%s)", momentData.getGiftCnt()));
            pageIndex = 1;
            loadLikePage(momentData, pageIndex);
            loadMomentDetail(momentData);
        } else {
            binding.selfCommentTitleTv.setVisibility(View.VISIBLE);
            binding.selfCommentNumTv.setVisibility(View.VISIBLE);
            binding.selfLikeTitleTv.setVisibility(View.VISIBLE);
            binding.selfLikeNumTv.setVisibility(View.VISIBLE);
            binding.selfGiftTitleTv.setVisibility(View.VISIBLE);
            binding.selfGiftNumTv.setVisibility(View.VISIBLE);
            binding.selfLl.setVisibility(View.GONE);
        }
        // Applied after the header setup so the active tab's colours override the defaults.
        switchTab(showPage);
        // Reads a child of the empty comment view, so onCreate has to inflate that view before
        // calling this method.
        TextView nullTv = emptyCommentView.findViewById(R.id.null_tv);
        String txt;
        // Comment type 1 switches to the private-comment title, eye icons and empty text, and may
        // show the one-time privacy tip.
        if (momentData.getCommentType() == 1) {
            binding.commentEysIv.setVisibility(View.VISIBLE);
            binding.selfCommentEysIv.setVisibility(View.VISIBLE);
            binding.selfCommentTitleTv.setText("私密评论");
            nullTv.setText("评论被偷偷藏起来了~");
            showPrivacyTip();
            txt = "私密评论";
        } else {
            binding.commentEysIv.setVisibility(View.GONE);
            binding.selfCommentEysIv.setVisibility(View.GONE);
            binding.selfCommentTitleTv.setText("评论");
            nullTv.setText("喜欢就评论一下吧~");
            txt = "全部评论";
        }
        // The count is compared as the string "0"; then the title shows without a number,
        // otherwise like "全部评论(5)".
        if (momentData.getCommentCnt().equals("0")) {
            binding.commentNumTv.setText(txt);
        } else {
            binding.commentNumTv.setText(String.format(txt + "(%s)", momentData.getCommentCnt()));
        }
        // The Kotlin helper takes a function returning Unit, so the Java lambda has to return
        // Unit.INSTANCE.
        MainKt.setOnClickListeners(
                binding.container,
                new int[]{R.id.comment_tv, R.id.close_iv, R.id.self_comment_title_tv, R.id.self_comment_num_tv,
                        R.id.self_like_title_tv, R.id.self_like_num_tv, R.id.self_gift_title_tv, R.id.self_gift_num_tv},
                view -> {
                    onViewClicked(view);
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The binding must exist before initView and the list setup, since all of them reach views
        // through it.
        binding = DialogCommentNodeListBinding.bind(getRootView().findViewById(R.id.container));
        // Three separate empty views are inflated because each adapter needs its own instance to
        // place in its list.
        emptyCommentView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_null, null);
        emptyLikeView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_null, null);
        emptyGiftView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_null, null);
        // initView may start like and gift requests; their results are applied through the
        // adapters created a few lines below.
        initView();
        initInputDialog();
        initCommentList();
        initLikeList();
        initGiftList();
        // The first comment page starts at offset 0.
        loadCommentPage(momentData, 0);
    }


    public void setBlack(boolean black) {
        this.black = black;
    }

    /**
     * Must be called before the sheet is shown, because onCreate reads the moment's data.
     */
    public void setMomentData(MomentData momentData) {
        this.momentData = momentData;
    }

    /**
     * XPopup inflates this layout as the content of the bottom sheet.
     */
    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_comment_node_list;
    }

    /**
     * Receives the comment count as it stands when the sheet closes.
     */
    public interface CommentCountCallback {
        void onCommentCountChanged(int count);
    }

    @Override
    public void onDismiss() {
        if (callback != null) {
            // Reports the count after all local posts and deletions, parsed from the string held
            // in momentData.
            callback.onCommentCountChanged(Integer.parseInt(momentData.getCommentCnt()));
        }
        super.onDismiss();
    }

    public CommentNodeListDialog(@NonNull Context context) {
        super(context);
    }


}
