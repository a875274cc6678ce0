/*
 * Comments form a two-level tree for the node adapter's list. A Comment is an expandable node
 * whose child list holds its Reply nodes and then a ReplyLoadMore footer; the child list is
 * created the first time it is needed. CommentBase, Reply and ReplyLoadMore return null children,
 * so they are leaves. The replies field from the reply and the childNode list are kept apart:
 * setting replies does not add any nodes. nextData tells the caller whether to ask for another
 * page.
 */
package com.zy.gamapp.model.responseBean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.tencent.qcloud.tim.uikit.modules.bean.UserBase;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of a moment's comments (or of one comment's replies, which come in the same list and are
 * read as Reply through a JSON round trip); nextData tells whether another page follows.
 */
public class CommentReplyResponse extends BaseResponse<CommentReplyResponse> {
    private List<Comment> comments;
    /**
     * When true, another page exists and can be requested; when false, this page is the last.
     */
    private boolean nextData;

    public List<Comment> getComments() {
        return comments;
    }

    public boolean isNextData() {
        return nextData;
    }

    /** Fields shared by a top-level comment and a reply; ids are numbers on the wire, strings to the screens. */
    public static class CommentBase extends BaseExpandNode implements Serializable {
        /**
         * Ids are stored as long and returned as Strings through String.valueOf, so a missing id
         * reads as "0", never as null or "".
         */
        private long id;
        private long userId;
        private long toUserId;
        private long momentId;
        private long momentUserId;
        private long parentId;
        private String content;
        private long createTime;
        private int level;
        private UserBase userBase;
        private UserBase toUserBase;

        public String getId() {
            return String.valueOf(id);
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUserId() {
            return String.valueOf(userId);
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getToUserId() {
            return String.valueOf(toUserId);
        }

        public void setToUserId(long toUserId) {
            this.toUserId = toUserId;
        }

        public String getMomentId() {
            return String.valueOf(momentId);
        }

        public void setMomentId(long momentId) {
            this.momentId = momentId;
        }

        public String getMomentUserId() {
            return String.valueOf(momentUserId);
        }

        public void setMomentUserId(long momentUserId) {
            this.momentUserId = momentUserId;
        }

        public String getParentId() {
            return String.valueOf(parentId);
        }

        public void setParentId(long parentId) {
            this.parentId = parentId;
        }

        public String getContent() {
            // Never returns null: missing content becomes "", so it can go straight into a text
            // view.
            return content == null ? "" : content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public UserBase getUserBase() {
            return userBase;
        }

        public void setUserBase(UserBase userBase) {
            this.userBase = userBase;
        }

        public UserBase getToUserBase() {
            return toUserBase;
        }

        public void setToUserBase(UserBase toUserBase) {
            this.toUserBase = toUserBase;
        }

        @Override
        public List<BaseNode> getChildNode() {
            // Returning null marks the node as a leaf with no children.
            return null;
        }
    }

    /** A top-level comment: its loaded replies are also its child nodes in the comment list. */
    public static class Comment extends CommentBase {
        private int replyCnt;
        private List<Reply> replies;
        /**
         * Transient, so Java serialization skips it; after being read back it is null, and
         * getChildNode builds a new empty list.
         */
        private transient List<BaseNode> childNode;
        /**
         * replyStartIndex and replyLoad have setters and live on the comment node, so this thread
         * state stays with the comment in the list.
         */
        private int replyStartIndex;
        private boolean replyLoad;

        public int getReplyCnt() {
            return replyCnt;
        }

        public void setReplyCnt(int replyCnt) {
            this.replyCnt = replyCnt;
        }

        public List<Reply> getReplies() {
            return replies;
        }

        /**
         * The setter is named setReplyList while the getter is getReplies; both act on the same
         * field and do not touch childNode.
         */
        public void setReplyList(List<Reply> replies) {
            this.replies = replies;
        }

        public int getReplyStartIndex() {
            return replyStartIndex;
        }

        public void setReplyStartIndex(int replyStartIndex) {
            this.replyStartIndex = replyStartIndex;
        }

        public boolean isReplyLoad() {
            return replyLoad;
        }

        public void setReplyLoad(boolean replyLoad) {
            this.replyLoad = replyLoad;
        }

        @Override
        public List<BaseNode> getChildNode() {
            // Built on first use, so addChildNode never meets null and a comment with no children
            // returns an empty list instead of null.
            if (childNode == null) {
                childNode = new ArrayList<>();
            }
            return childNode;
        }

        public void addChildNode(BaseNode node) {
            // Appends to the end, so the order of calls sets the display order, and getLastNode
            // returns whatever was added last.
            getChildNode().add(node);
        }

        /** The last child node (a reply or the expand footer), or null without children. */
        public BaseNode getLastNode() {
            List<BaseNode> nodes = getChildNode();
            // Children [reply1, reply2, footer] give the footer; an empty list gives null.
            return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
        }
    }

    /** A reply under a comment. */
    public static class Reply extends CommentBase {
    }

    /** The footer under a comment's replies that expands or collapses the thread. */
    public static class ReplyLoadMore extends BaseNode implements Serializable {
        private String title;
        /**
         * A String, so it matches Comment.getId() directly; a comment with id 123 pairs with
         * commentId "123".
         */
        private String commentId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        @Override
        public List<BaseNode> getChildNode() {
            // A leaf: the footer has no children.
            return null;
        }
    }
}
