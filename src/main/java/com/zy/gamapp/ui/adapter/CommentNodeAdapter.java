/*
 * Shows a comment thread as a two-level node tree: top-level Comment nodes whose children are
 * Reply nodes, followed, when more replies exist, by one ReplyLoadMore footer. getItemType maps
 * each node class to a view type, and one registered provider per type binds that row and turns
 * taps into calls on the four public listener fields. The data methods build and reshape the tree.
 * addComments attaches replies and footer before appending, addReply and addReplyAt insert a
 * single reply, and appendReplies and collapseReplies grow or shrink a comment's loaded replies
 * along with its replyStartIndex. Methods taking a position cast the row at that index in getData
 * to Comment, so it must be a comment row.
 */
package com.zy.gamapp.ui.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.bean.UserBase;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.CommentReplyResponse;
import com.zy.gamapp.utils.DateUtils;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class CommentNodeAdapter extends BaseNodeAdapter implements LoadMoreModule {
    /**
     * View type ids. getItemType returns one of them per node, and each provider's getItemViewType
     * returns the same id, which is how a node reaches the provider that binds it.
     */
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_REPLY = 1;
    public static final int TYPE_LOAD_MORE = 2;
    /**
     * Callback targets set by the setters near the end of the class. Each may stay null, and every
     * place that fires one checks for null first, so an unset listener makes that tap a no-op.
     */
    public ReplyListener replyListener;
    public UserClickListener userClickListener;
    public ExpandListener expandListener;
    public CommentListener commentListener;

    /**
     * Registers one provider per view type; the adapter picks among them by matching getItemType
     * with getItemViewType.
     */
    public CommentNodeAdapter() {
        // 注册 Provider
        addItemProvider(new CommentProvider());
        addItemProvider(new ReplyProvider());
        addItemProvider(new LoadMoreProvider());
    }
    /**
     * Returns null only for an empty list. Otherwise it casts the row at position, so position
     * must be an in-range comment row; a reply or footer row makes the cast throw
     * ClassCastException.
     */
    public CommentReplyResponse.Comment getComment(int position){
        if(getData() == null ||getData().isEmpty()){
            return null;
        }
        return (CommentReplyResponse.Comment) getData().get(position);
    }

    public void removeComment(int position){
        // Ignores a position at or past the end, or a null entry; otherwise removeAt drops that
        // row.
        if(getData().size() <= position||getData().get(position)==null){
            return;
        }
        removeAt(position);

    }
    public void addComment(CommentReplyResponse.Comment comment){
        if(comment!=null){
            // New comments go in at index 0, so they show at the top of the list.
            addData(0,comment);
        }else {
            ToastUtil.toastShortMessage("评论数据为空!");
        }
        // With fewer than 20 rows after the insert, load-more is switched on; at 20 or more the
        // load-more state is left as it was.
        if(getData().size() < 20){
            getLoadMoreModule().setEnableLoadMore(true);
        }
    }
    /**
     * Counts rows from the comment's replies list: replies plus one for the comment itself, e.g. 3
     * replies gives 4, none gives 1, and 0 when getComment finds no data. The footer row is not
     * counted.
     */
    public int getCommentRowCount(int position){
        CommentReplyResponse.Comment comment = getComment(position);
        if(comment!=null){
            if(comment.getReplies()!=null&&!comment.getReplies().isEmpty()){
                return comment.getReplies().size()+1;
            }else {
                return 1;
            }
        }else {
            return 0;
        }
    }
    public void addReply(CommentReplyResponse.Reply reply,int position){
        // The reply is stored twice: in the comment's own replies list, created when absent, and
        // as a child node in the drawn tree.
        CommentReplyResponse.Comment comment = (CommentReplyResponse.Comment) getData().get(position);
        if(reply!=null){
            if(comment.getReplies()!=null){
                comment.getReplies().add(reply);
            }else {
                List<CommentReplyResponse.Reply> list = new ArrayList<>();
                list.add(reply);
                comment.setReplyList(list);
            }

            // If a footer closes the thread, the reply goes just before it: children [r1, r2,
            // footer] have size 3, so it is inserted at index 2, giving [r1, r2, reply, footer].
            // Otherwise it is appended after the last child.
            if(comment.getLastNode() instanceof CommentReplyResponse.ReplyLoadMore){
                //增加子评论
                nodeAddData(comment,comment.getChildNode().size()-1,reply);
            }else {
                nodeAddData(comment,reply);
            }
        }
        else {
            ToastUtil.toastShortMessage("回复数据为空!");
        }
    }
    public void addComments(List<CommentReplyResponse.Comment> commentList){
        if(commentList==null){
            return;
        }
        // Child nodes are attached before addData, so each comment enters the list with its
        // replies and footer already in place.
        for (int i = 0; i < commentList.size(); i++) {
            CommentReplyResponse.Comment comment = commentList.get(i);
            // A comment with a null replies list gets no children and no footer, even when its
            // replyCnt is above zero.
            if(comment.getReplies()!=null){
                for (int j = 0; j < comment.getReplies().size(); j++) {
                    CommentReplyResponse.Reply reply = comment.getReplies().get(j);
                    comment.addChildNode(reply);
                    commentList.set(i,comment);
                }
                if(comment.getReplyCnt() > 0){
                    // The instance check keeps a comment whose last node is already a footer from
                    // getting a second one. The title shows replyCnt, e.g. 7 gives 展开7条评论.
                    if(!(comment.getLastNode() instanceof CommentReplyResponse.ReplyLoadMore)){
                        //尾巴加展开
                        CommentReplyResponse.ReplyLoadMore loadMore = new CommentReplyResponse.ReplyLoadMore();
                        loadMore.setTitle(String.format("展开%s条评论",comment.getReplyCnt()));
                        loadMore.setCommentId(comment.getId());
                        comment.addChildNode(loadMore);
                    }
                }
            }
        }
        // Appends after the rows already shown, so pages of comments stack in the order they
        // arrive.
        addData(commentList);
    }
    /**
     * Shrinks a thread back to its first two replies plus a fresh footer.
     */
    public void collapseReplies(int position){
        CommentReplyResponse.Comment comment = (CommentReplyResponse.Comment) getData().get(position);
        // Runs only when more replies are loaded than replyCnt, e.g. 7 loaded with replyCnt 5
        // gives 2 > 0; otherwise nothing changes.
        if(comment.getReplies()!=null&&comment.getReplies().size() - comment.getReplyCnt() > 0){
            // 移除除前两条外的所有回复
            List<CommentReplyResponse.Reply> showList = new ArrayList<>();
            // Reads indices 0 and 1, so the replies list must hold at least two entries here.
            for (int i = 0; i < 2; i++) {
                // 保留前两条回复
                showList.add(comment.getReplies().get(i));
            }
            comment.setReplyList(showList);
            CommentReplyResponse.ReplyLoadMore loadMore = new CommentReplyResponse.ReplyLoadMore();
            loadMore.setTitle(String.format("展开%s条评论",comment.getReplyCnt()));
            loadMore.setCommentId(comment.getId());

            // Resets the paging offset to the two kept replies; appendReplies then moves it
            // forward by 5 per page (2, 7, 12 ...).
            comment.setReplyStartIndex(2);

            // Replacing the children first drops every old reply and the old footer, so the footer
            // added next is the only one and sits last.
            nodeReplaceChildData(comment,showList);

            nodeAddData(comment,loadMore);
        }

    }
    // 添加子回复
    public void appendReplies(CommentReplyResponse response, List<CommentReplyResponse.Reply> reply, int position) {
        // position must be the parent comment's row; the new replies are added both to the replies
        // list and as child nodes.
        CommentReplyResponse.Comment comment = (CommentReplyResponse.Comment) getData().get(position);
        // 更新展开控制参数
        comment.setReplyStartIndex(comment.getReplyStartIndex()+5);
        comment.setReplyLoad(true); // 标记已手动展开
        List<CommentReplyResponse.Reply> newReplies = new ArrayList<>();
        for (int i = 0; i < reply.size(); i++) {
            CommentReplyResponse.Reply node = reply.get(i);
            newReplies.add(node);
        }

        if(comment.getReplies()!=null){
            comment.getReplies().addAll(reply);
        }else {
            comment.setReplyList(reply);
        }
        CommentReplyResponse.ReplyLoadMore loadMore = new CommentReplyResponse.ReplyLoadMore();
        loadMore.setCommentId(comment.getId());
        // With no next page the footer reads 收起, and LoadMoreProvider routes a tap on that exact
        // text to onCollapseReplies; any other title requests another page.
        if(!response.isNextData()){
            loadMore.setTitle("收起");
        }else {
            if(comment.isReplyLoad()){
                loadMore.setTitle("展开更多评论");
            }else {
                loadMore.setTitle(String.format("展开%s条评论",comment.getReplyCnt()));
            }
        }
        // Replies go before the current last node, which is the old footer. The new footer then
        // takes the old footer's place, so the thread keeps one footer, last.
        nodeAddData(comment,comment.getChildNode().size()-1,newReplies);
        nodeSetData(comment,comment.getChildNode().size()-1,loadMore);

    }


    /**
     * Maps a node to a view type by its class; a node of any other class gets -1, for which no
     * provider is registered.
     */
    @Override
    public int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof CommentReplyResponse.Reply) {
            return TYPE_REPLY;
        } else if (node instanceof CommentReplyResponse.Comment) {
            return TYPE_COMMENT;
        } else if (node instanceof CommentReplyResponse.ReplyLoadMore) {
            return TYPE_LOAD_MORE;
        }
        return -1;
    }

    // 评论Provider
    public class CommentProvider extends BaseNodeProvider {
        /**
         * Binds one comment row and installs its tap handlers; the handlers use the comment
         * captured at bind time.
         */
        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode data) {
            CommentReplyResponse.Comment comment = (CommentReplyResponse.Comment) data;
            TextView commentTv = helper.getView(R.id.comment_tv);
            // Content is rendered with emoji replaced, at size 18.
            FaceManager.handlerEmojiText(commentTv, comment.getContent(),18);
            helper.setText(R.id.time_tv, DateUtils.formatTodayOrDateTime(comment.getCreateTime()));
            final String toUseId = comment.getToUserId();
            final String userId = comment.getUserId();
            // A null user base marks a deleted account: the nickname is struck through and reads
            // 账户已注销, and the avatar loads from an empty URL.
            if(comment.getUserBase()!=null){
                helper.setText(R.id.nickname_tv,comment.getUserBase().getNickName());
                ImageLoader2.loadCircle(helper.itemView, helper.getView(R.id.head_iv), comment.getUserBase().getHeadImgUrl());
            }else {
                TextView contentView = helper.getView(R.id.nickname_tv);
                contentView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//画中间线
                contentView.setText("账户已注销");
                ImageLoader2.loadCircle(helper.itemView, helper.getView(R.id.head_iv), "");
            }
            // The official badge shows only when officialAccount equals 1; both branches set
            // visibility, so a reused row does not keep the previous row's state.
            if(comment.getUserBase()!=null&& comment.getUserBase().getOfficialAccount()==1){
                helper.setVisible(R.id.iv_official,true);
            }else {
                helper.setVisible(R.id.iv_official,false);
            }

            // 头像点击事件
            helper.getView(R.id.head_iv).setOnClickListener(v -> {
                // Taps on a deleted account only show a toast and never reach the listener.
                if (comment.getUserBase() == null) {
                    ToastUtil.toastShortMessage("账户已注销");
                    return;
                }
                UserInfo.getInstance().isMan();
                if(userClickListener!=null){
                    userClickListener.onUserClick(userId);
                }
            });
            // 昵称点击事件
            helper.getView(R.id.nickname_tv).setOnClickListener(v -> {
                if (comment.getUserBase() == null) {
                    ToastUtil.toastShortMessage("账户已注销");
                    return;
                }
                UserInfo.getInstance().isMan();
                if(userClickListener!=null){
                    userClickListener.onUserClick(userId);
                }
            });

            // 长按事件
            helper.getView(R.id.comment_rootView).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (replyListener != null) {
                        // The position is read when the press happens, so it matches the row's
                        // current place even after rows are inserted above it.
                        replyListener.onCommentLongClick(comment.getUserId(), comment.getContent(), comment.getId(), helper.getAbsoluteAdapterPosition());
                    }
                    // Returning true consumes the long press, so the click does not also fire.
                    return true;
                }
            });

            // 点击回复
            helper.getView(R.id.comment_rootView).setOnClickListener(v -> {
                // Passes the whole comment and the row's position at tap time, the same lookup as
                // the long press.
                if (commentListener != null) {
                    commentListener.onCommentClick(comment, helper.getAbsoluteAdapterPosition());
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_comment;
        }

        @Override
        public int getItemViewType() {
            return TYPE_COMMENT;
        }
    }

    /**
     * Binds one reply row; unlike the comment row it also needs the parent comment, for the
     * landlord tag and the click callbacks.
     */
    public class ReplyProvider extends BaseNodeProvider {
        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode data) {
            CommentReplyResponse.Reply reply = (CommentReplyResponse.Reply) data;
            TextView commentTv = helper.getView(R.id.comment_tv);
            helper.setText(R.id.time_tv, DateUtils.formatTodayOrDateTime(reply.getCreateTime()));
            UserBase user = reply.getUserBase();
            if(user!=null){
                helper.setText(R.id.nickname_tv,reply.getUserBase().getNickName());
                ImageLoader2.loadCircle(helper.itemView, helper.getView(R.id.head_iv), reply.getUserBase().getHeadImgUrl());
            }else {
                TextView contentView = helper.getView(R.id.nickname_tv);
                contentView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//画中间线
                contentView.setText("账户已注销");
                ImageLoader2.loadCircle(helper.itemView, helper.getView(R.id.head_iv), "");
            }
            if(reply.getUserBase()!=null&& reply.getUserBase().getOfficialAccount()==1){
                helper.setVisible(R.id.iv_official,true);
            }else {
                helper.setVisible(R.id.iv_official,false);
            }
            // findParentNode on a reply is treated here as the index of its parent Comment in
            // getData. That index is cast to Comment and passed to the click callbacks.
            int position = findParentNode(data);
            CommentReplyResponse.Comment comment = (CommentReplyResponse.Comment) getData().get(position);
            final String toUseId = comment.getToUserId();
            final String userId = reply.getUserId();
            comment.getUserId();
            final String replyToUseId = reply.getToUserId();
            final String replayToUseName = reply.getToUserBase() != null ? reply.getToUserBase().getNickName() : "";
            // The landlord tag shows when the reply's author id equals the parent comment's
            // toUserId.
            if (toUseId.equals(userId)) {
                helper.getView(R.id.landlord_tv).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.landlord_tv).setVisibility(View.GONE);
            }
            // Emoji size for reply text, the same 18 used for comment content.
            int result = 18;
            // The "@" plus target name text is colored and clickable, and the click sends the
            // target user's id. Nothing happens when there is no target user.
            commentTv.setText(ColorTextUtils.setEmojiSpanClick(reply.getContent(), "@" + replayToUseName, "#3E6BD4", result, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 用户点击回调
                    if (reply.getUserBase() == null) {
                        ToastUtil.toastShortMessage("账户已注销");
                        return;
                    }
                    UserInfo.getInstance().isMan();
                    if (reply.getToUserBase() == null) {
                        return;
                    }
                    if (userClickListener != null) {
                        userClickListener.onUserClick(replyToUseId);
                        return;
                    }

                }
            }));

            // 头像点击事件
            helper.getView(R.id.head_iv).setOnClickListener(v -> {
                if (reply.getUserBase() == null) {
                    ToastUtil.toastShortMessage("账户已注销");
                    return;
                }
                UserInfo.getInstance().isMan();
                if (userClickListener != null) {
                    userClickListener.onUserClick(userId);
                    return;
                }
            });

            // 昵称点击事件
            helper.getView(R.id.nickname_tv).setOnClickListener(v -> {
                if (reply.getUserBase() == null) {
                    ToastUtil.toastShortMessage("账户已注销");
                    return;
                }
                UserInfo.getInstance().isMan();
                if (userClickListener != null) {
                    userClickListener.onUserClick(userId);
                    return;
                }
            });
            // 长按事件
            helper.getView(R.id.reply_rootView).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (replyListener != null) {
                        // The parent comment's position is looked up when the press happens, not
                        // when the row is bound, so it follows later insertions and removals.
                        replyListener.onReplyLongClick(userId, reply.getContent(), reply.getId(), findParentNode(reply), reply);
                    }
                    return true;
                }
            });
            helper.getView(R.id.reply_rootView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentListener != null) {
                        // The comment passed here is the one found at bind time, while the
                        // position comes from a fresh findParentNode at tap time.
                        commentListener.onReplyClick(comment, reply, findParentNode(reply));//点击了回复
                    }
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_reply;
        }

        @Override
        public int getItemViewType() {
            return TYPE_REPLY;
        }
    }

    /**
     * Binds the footer row, which either requests more replies or collapses them depending on its
     * title.
     */
    public class LoadMoreProvider extends BaseNodeProvider {
        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode data) {
            CommentReplyResponse.ReplyLoadMore loadMore = (CommentReplyResponse.ReplyLoadMore) data;
            helper.setText(R.id.load_more_tv,loadMore.getTitle());
            helper.getView(R.id.load_more_ll).setOnClickListener(v->{
                // Taps within 500 ms of the previous one are dropped, so a double tap cannot send
                // the same request twice.
                if(DoubleClickUtils.isFastDoubleClick(500)){
                    return;
                }
                // The parent comment's row; it is both passed to the listener and used to fetch
                // the comment from getData.
                int position = findParentNode(data);
                if(expandListener==null){
                    return ;
                }
                if(loadMore.getTitle().equals("收起")){
                    expandListener.onCollapseReplies(position,(CommentReplyResponse.Comment)getData().get(position));
                }else {
                    // Shows 加载中... at once; the text changes again when a new footer node is
                    // bound, as appendReplies does through nodeSetData.
                    helper.setText(R.id.load_more_tv,"加载中...");
                    expandListener.onExpandReplies(position,(CommentReplyResponse.Comment)getData().get(position));
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_reply_load_more;
        }

        @Override
        public int getItemViewType() {
            return TYPE_LOAD_MORE;
        }
    }

    /**
     * 展开回复监听器
     */
    public interface ExpandListener {
        /**
         * position is the parent comment's row in getData, found from the tapped footer.
         */
        void onExpandReplies(int position, CommentReplyResponse.Comment comment);
        void onCollapseReplies(int position, CommentReplyResponse.Comment comment);
    }

    /**
     * 用户点击监听器
     */
    public interface UserClickListener {
        void onUserClick(String userId);
    }

    /**
     * 评论回复长按监听
     */
    public interface ReplyListener {
        // 长按评论或回复时的回调
        void onCommentLongClick(String userId, String content, String commentId, int pos);
        /**
         * For onReplyLongClick pos is the parent comment's row; for onCommentLongClick it is the
         * comment's own row.
         */
        void onReplyLongClick(String userId, String content, String replyId, int pos, CommentReplyResponse.Reply reply);
    }

    /**
     * 评论回复点击监听
     */
    public interface CommentListener {
        // 用户点击评论或回复时的回调
        void onCommentClick(CommentReplyResponse.Comment comment, int pos);
        /**
         * For onReplyClick pos is the parent comment's row; for onCommentClick it is the comment's
         * own row.
         */
        void onReplyClick(CommentReplyResponse.Comment comment, CommentReplyResponse.Reply replyNode, int pos);
    }

    public void setCommentListener(CommentListener commentListener){
        this.commentListener = commentListener;
    }
    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setUserClickListener(UserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    /**
     * Delegates to the LoadMoreModule default implementation unchanged.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter adapter) {
        return LoadMoreModule.super.addLoadMoreModule(adapter);
    }

    /**
     * Unlike addReply, this only inserts a child node: the comment's replies list is left as is
     * and no footer check is made, so the reply lands after every current child.
     */
    public void addReplyAt(int position, CommentReplyResponse.Reply reply) {
        CommentReplyResponse.Comment comment = (CommentReplyResponse.Comment) getData().get(position);
        nodeAddData(comment,reply);
    }
    /**
     * Logs each bind at verbose level, then binds as usual.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        Log.v("CommentNodeAdapter","onBindViewHolder "+position);
        super.onBindViewHolder(holder, position);
    }
}
