/*
 * Presenter that fetches moment feeds (recommended, followed, hot or latest by topic, nearby) and
 * hands them to a DynamicListView, and also handles likes, greetings, topic and story lists, the
 * unread tip and unblocking a user. The feed methods share the pageNum, searchId and targetUserId
 * fields as their paging cursor, so calls for different feeds move the same cursor. Every feed
 * request, on success or failure, ends with finishRefreshAndLoadMore. Likes update the view before
 * the request is sent; a failure with code 100 opens the unblock dialog, whose confirm button
 * calls deleteBlacklist. A like that succeeds sends a chat message through C2CChatManagerKit.
 */
package app.dynamic.mvp;

import app.analytics.ChannelHelper;

import eventbus.EventBusHelper;

import android.content.Context;
import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.CheckDynamicResponse;
import com.zy.gamapp.model.responseBean.DeductionResponse;
import com.zy.gamapp.model.responseBean.DynamicUnreadResponse;
import com.zy.gamapp.model.responseBean.LoveStoryResponse;
import com.zy.gamapp.model.responseBean.TalkTagResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PointReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class DynamicChildPresenter extends BasePresenter<DynamicListView> {
    /**
     * Page index for the follow, hot and nearby feeds; a fresh call resets it to 1.
     * getFollowDynamicData increments it before sending, while dealResponse increments it only
     * after a network success. Example: a fresh hot call sends page 1, success raises it to 2, and
     * the next non-fresh call sends page 2.
     */
    public  int pageNum = 1;
    /**
     * Overwritten by each successful response that carries a bean; getDynamicData and
     * getFollowDynamicData read it from the bean itself, dealResponse from the bean's user base.
     */
    public double dataDegree;
    private int tryNum = 0;

    /**
     * Kept so showRemoveBlackListDialog can tell whether a dialog is already on screen and not
     * open a second one.
     */
    public DeleteDialog blackDialog;
    /**
     * Paging cursor: the momentId of the last moment in the latest network response, or empty for
     * the first page. Feed callbacks pass isEmpty(searchId) to the view as the first-page flag and
     * read it before advancing the cursor.
     */
    public String searchId = "";
    /**
     * User id of the same last moment; getDynamicData sends it together with searchId.
     */
    public String targetUserId = "";

    public double getDataDegree() {
        return dataDegree;
    }

    public void setDataDegree(double dataDegree) {
        this.dataDegree = dataDegree;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
        // Clearing the paired user id keeps a cursor set from outside from being sent with the
        // user id of an earlier page.
        targetUserId = "";
    }

    /**
     * 不足三张时用默认图补齐
     */
    private List<BannerBean> checkImageBean(List<BannerBean> list) {
        // Three or more banners are returned untouched; shorter lists are padded in place, so the
        // caller's list is changed and returned as the same instance.
        if (list.size() > 2) {
            return list;
        }
        // Size is read once because each add grows the list; with a list of 1 the loop runs 3 - 1
        // = 2 times, giving 3 items, and an empty list gets 3 default banners.
        int size = list.size();
        for (int i = 0; i < 3 - size; i++) {
            BannerBean bannerBean = new BannerBean();
            bannerBean.setImageRes(R.drawable.cp_defualt);
            list.add(bannerBean);
        }
        return list;
    }

    /**
     * Recommended feed: pages by the searchId/targetUserId cursor rather than a page number, and
     * sends the current user's id and gender (1 when isMan, else 2).
     */
    public void getDynamicData(LifecycleOwner lifecycle) {


        ArrayMap<String, Object> hashMap = new ArrayMap<>();
        hashMap.put("userId", UserInfo.getInstance().getUserId());
        hashMap.put("searchId", searchId);
        hashMap.put("gender", UserInfo.getInstance().isMan() ? 1 : 2);
        hashMap.put("targetUserId",targetUserId);
        NetUtils.postImData(lifecycle, 39, "userMoment", hashMap,
                CheckDynamicResponse.class, new ResultCallback<CheckDynamicResponse>() {
                    @Override
                    public void onServerFailure(int errorCode, String errorString) {
                        super.onServerFailure(errorCode, errorString);
                        // The base class handles the server failure first; the view's loading
                        // state is then ended with null, the same as in onFailure.
                        mvpView.finishRefreshAndLoadMore(null);
                    }

                    @Override
                    public void onSuccess(CheckDynamicResponse response) {
                        // Reads the degree only when the response carries a bean.
                        if (response.getResponseBean() != null) {
                            setDataDegree(response.getResponseBean().getDataDegree());
                        }
                        ArrayList<MomentData> momentDataList = null;
                        if (response.getResponseBean() != null && response.getResponseBean().getMomentList() != null
                                && response.getResponseBean().getMomentList().size() > 0) {
                            List<MomentData> momentDataList1 = response.getResponseBean().getMomentList();
                            // The comparator treats moments with equal userId as equal, so the
                            // TreeSet keeps only the first moment per user in server order.
                            // Example: moments from users A, B, A leave A (the first) and B.
                            Set<MomentData> momentDataSet = new TreeSet<>((o1, o2) -> o1.getUserId().compareTo(o2.getUserId()));
                            momentDataSet.addAll(momentDataList1);
                            momentDataList = new ArrayList<>(momentDataSet);
                            // The set iterates in userId order; shuffling replaces that order with
                            // a random one before display.
                            Collections.shuffle(momentDataList);
                        }
                        // The view gets the deduplicated, shuffled copy, or null when there are no
                        // moments, while finishRefreshAndLoadMore below gets the server's raw
                        // list, so the two can differ in length.
                        mvpView.getDynamicDataSuccess(StringUtils.isEmpty(searchId), momentDataList);

                        ArrayMap<String, Object> infos = new ArrayMap<>();
                        infos.put("source", "recommend");
                        // Checked before the cursor is advanced below, so it tells whether this
                        // response answered a first-page request.
                        if (searchId.isEmpty()) {
                            PointReporter.Companion.recordResultEvent("moment_list_fetch", infos);
                        } else {
                            PointReporter.Companion.recordResultEvent("moment_list_more_fetch", infos);
                        }
                        if (response.getResponseBean() != null && response.getResponseBean().getMomentList() != null
                                && response.getResponseBean().getMomentList().size() > 0) {
                            // The cursor comes from the last item of the raw server list, not the
                            // shuffled copy, so the next page follows the server's order.
                            MomentData momentData = response.getResponseBean().getMomentList().get(response.getResponseBean().getMomentList().size() - 1);
                            searchId = momentData.getMomentId();
                            targetUserId = momentData.getUserId();
                        }
                        mvpView.finishRefreshAndLoadMore(response.getResponseBean() != null ? response.getResponseBean().getMomentList() : null);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorString) {
                        mvpView.finishRefreshAndLoadMore(null);
                    }
                });
    }


    /**
     * Followed-users feed, paged only by pageNum. The counter moves before the request: after a
     * fresh call (page 1), two load-more calls send pages 2 and 3.
     */
    public void getFollowDynamicData(LifecycleOwner lifecycle, boolean fresh) {
        if (fresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }

        // Sends the page number as the single value under the key "pageNum" instead of a parameter
        // map.
        NetUtils.postImData(lifecycle, 61, "pageNum",
                pageNum, CheckDynamicResponse.class, new ResultCallback<CheckDynamicResponse>() {
                    @Override
                    public void onServerFailure(int errorCode, String errorString) {
                        super.onServerFailure(errorCode, errorString);
                        mvpView.finishRefreshAndLoadMore(null);
                    }

                    @Override
                    public void onSuccess(CheckDynamicResponse response) {


                        if (response.getResponseBean() != null) {
                            setDataDegree(response.getResponseBean().getDataDegree());
                        }
                        // Both callbacks receive the same list (null without a bean); the view gets
                        // the data before the loading indicator is finished.
                        List<MomentData> momentList = response.getResponseBean() != null ? response.getResponseBean().getMomentList() : null;
                        // Unlike the searchId-based feeds, the first-page flag here is the
                        // caller's fresh argument.
                        mvpView.getFollowDataSuccess(fresh, momentList);
                        mvpView.finishRefreshAndLoadMore(momentList);

                        ArrayMap<String, Object> infos = new ArrayMap<>();
                        infos.put("source", "follow");
                        // The analytics event uses the same fresh flag to tell a first fetch from
                        // a load-more.
                        if (fresh) {
                            PointReporter.Companion.recordResultEvent("moment_list_fetch", infos);
                        } else {
                            PointReporter.Companion.recordResultEvent("moment_list_more_fetch", infos);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorString) {
                        mvpView.finishRefreshAndLoadMore(null);
                    }
                });

    }


    /**
     * Unread-moments tip; a failure or a missing bean leaves the view untouched.
     */
    public void getUnReadDynamicTipMessage(LifecycleOwner lifecycle) {
        NetUtils.postImDataNoParams(lifecycle, 134,
                DynamicUnreadResponse.class, new ResultCallback<DynamicUnreadResponse>() {
                    @Override
                    public void onSuccess(DynamicUnreadResponse response) {

                        // The bean is itself a DynamicUnreadResponse, so both the wrapper and the
                        // nested object are checked.
                        if (response == null || response.getResponseBean() == null) {
                            return;
                        }
                        DynamicUnreadResponse dynamicUnreadBase = response.getResponseBean();
                        // The count is turned into a String by concatenation before it reaches the
                        // view.
                        mvpView.getUnReadDynamicTipMessageSuccess("" + dynamicUnreadBase.getUnReadMsgNum(),
                                dynamicUnreadBase.getFromUserHeadImg(), dynamicUnreadBase.isUnReadMsgFlag());
                    }

                    @Override
                    public void onFailure(int errorCode, String errorString) {

                    }
                });
    }


    /**
     * Marks the moment liked in the view before the request; on failure onFailure reverts it with
     * unLikeDynamicSuccess.
     */
    public void likeDynamic(Context context, MomentData dynamicBeans) {
        // Called with the same tag the like request is posted under below.
        NetUtils.clearSession("likeDynamic");
        mvpView.likeDynamicSuccess();
        ArrayMap<String, Object> hashMap = new ArrayMap<>();
        hashMap.put("userId", UserInfo.getInstance().getUserId());

        hashMap.put("momentId", dynamicBeans.getMomentId());
        hashMap.put("targetUserId", dynamicBeans.getUserId());
        NetUtils.postImBaseWithParams("likeDynamic", 40,
                "userMoment", hashMap, new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The preference key joins momentId and the current user id, e.g. moment
                        // 55 liked by user 7 gives "sp_like_dynamic_55_7", so the chat notice goes
                        // out at most once per moment and user on this device, even after unliking
                        // and liking again.
                        if (!SPUtils.getInstance().getBoolean("sp_like_dynamic_" + dynamicBeans.getMomentId() + "_" + UserInfo.getInstance().getUserId())) {
                            // sendLikeDynamicMessage itself skips moments written by the current
                            // user.
                            sendLikeDynamicMessage(dynamicBeans.getUserId(), dynamicBeans);
                            SPUtils.getInstance().put("sp_like_dynamic_" + dynamicBeans.getMomentId() + "_" + UserInfo.getInstance().getUserId(), true);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorString) {
                        // Code 100 opens the unblock dialog for the moment's author instead of
                        // showing the server text; both branches then revert the optimistic like.
                        if (errorCode == 100) {
                            showRemoveBlackListDialog(context, CommonUtils.toLong(dynamicBeans.getUserId()));
                        } else {
                            mvpView.showMessage(errorString);

                        }
                        mvpView.unLikeDynamicSuccess();
                    }
                });
    }

    /**
     * Marks the moment unliked in the view before the request; a failure only shows the server
     * message and does not restore the liked state.
     */
    public void unLikeDynamic(String momentId, String targetUserId) {
        NetUtils.clearSession("unLikeDynamic");
        mvpView.unLikeDynamicSuccess();
        ArrayMap<String, Object> hashMap = new ArrayMap<>();
        hashMap.put("userId", UserInfo.getInstance().getUserId());

        hashMap.put("momentId", momentId);
        hashMap.put("targetUserId", targetUserId);
        NetUtils.postImBaseWithParams("unLikeDynamic", 41,
                "userMoment", hashMap, new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {

                    }

                    @Override
                    public void onFailure(int errorCode, String errorString) {
                        mvpView.showMessage(errorString);
                    }
                });
    }


    /**
     * Same query as getHotDynamicData, but sent through postDynamicInfo, whose callback also
     * overrides onCacheSuccess so a cached result can be shown in addition to the network one.
     */
    public void getHotDynamicDataCache(LifecycleOwner lifecycle, boolean fresh, String topicId, boolean searchByMomentId) {
        if (fresh) {
            pageNum = 1;
            // Clearing the cursor makes the first request omit momentId and makes dealResponse
            // report a first page.
            searchId = "";
        }

        ArrayMap<String, Object> hashMap = new ArrayMap<>();

        // In momentId mode the cursor is sent only once a previous page has set it; in page mode
        // the page number is sent instead.
        hashMap.put("orderBy", searchByMomentId ? "1" : "0");
        if (searchByMomentId) {
            if (!StringUtils.isEmpty(searchId)) {
                hashMap.put("momentId", searchId);
            }
        } else {
            hashMap.put("page", pageNum);
        }

        // topicId is added only when non-empty.
        if (!StringUtils.isEmpty(topicId)) {
            hashMap.put("topicId", topicId);
        }


        NetUtils.postDynamicInfo(lifecycle, 128, "topicMoments", hashMap, CheckDynamicResponse.class,
                new ResultCallback<CheckDynamicResponse>() {

                    @Override
                    public void onServerFailure(int errorCode, String errorString) {
                        super.onServerFailure(errorCode, errorString);
                        mvpView.finishRefreshAndLoadMore(null);
                    }

                    @Override
                    public void onSuccess(CheckDynamicResponse response) {
                        // The network result advances the cursor and page counter; the analytics
                        // event is recorded only for this path, not for cached data.
                        dealResponse(response, false);
                        ArrayMap<String, Object> infos = new ArrayMap<>();
                        infos.put("source", "hot");
                        if (fresh) {
                            PointReporter.Companion.recordResultEvent("moment_list_fetch", infos);
                        } else {
                            PointReporter.Companion.recordResultEvent("moment_list_more_fetch", infos);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorString) {
                        mvpView.finishRefreshAndLoadMore(null);
                    }

                    @Override
                    public void onCacheSuccess(CheckDynamicResponse response) {
                        // Cached data is rendered without moving searchId, targetUserId or
                        // pageNum, so the network response that follows is the one that advances
                        // paging.
                        dealResponse(response, true);
                    }
                });


    }


    /**
     * Shared response handler for the hot, cached-hot and nearby feeds. Unlike getDynamicData it
     * keeps server order, does not deduplicate, and always passes a non-null list (possibly empty)
     * to getDynamicDataSuccess.
     */
    private void dealResponse(CheckDynamicResponse response, boolean isCache) {
        // Reads the degree from getUserBase only when the bean and user base are present.
        if (response.getResponseBean() != null && response.getResponseBean().getUserBase() != null) {
            setDataDegree(response.getResponseBean().getUserBase().getDataDegree());
        }
        ArrayList<MomentData> momentDataList = new ArrayList<>();
        if (response.getResponseBean() != null && response.getResponseBean().getMomentList() != null
                && response.getResponseBean().getMomentList().size() > 0) {
            momentDataList.addAll(response.getResponseBean().getMomentList());
        }
        // The first-page flag is read before the cursor is updated below; in page mode it still
        // works because fresh calls reset searchId and each network success sets it.
        mvpView.getDynamicDataSuccess(StringUtils.isEmpty(searchId), momentDataList);
        if (!isCache) {
            if (response.getResponseBean() != null && response.getResponseBean().getMomentList() != null
                    && response.getResponseBean().getMomentList().size() > 0) {
                // The cursor is taken from the last moment even in page mode, so the next
                // momentId-mode call continues from here.
                MomentData momentData = response.getResponseBean().getMomentList().get(response.getResponseBean().getMomentList().size() - 1);
                searchId = momentData.getMomentId();
                targetUserId = momentData.getUserId();
            }
        }
        // The view's loading state is ended with the raw list, or null when there is no bean.
        mvpView.finishRefreshAndLoadMore(response.getResponseBean() != null ? response.getResponseBean().getMomentList() : null);
        if (!isCache) {
            // Advancing only after a network success means a failed or cached result sends the
            // same page again next time.
            pageNum++;
        }
    }


    /**
     * orderBy取值0表示热门，1表示最新，2表示附近
     *
     * @param searchByMomentId momentId主要用于查询最新
     */
    public void getHotDynamicData(LifecycleOwner lifecycle, boolean fresh, String topicId, boolean searchByMomentId) {
        if (fresh) {
            pageNum = 1;
            searchId = "";
        }

        ArrayMap<String, Object> hashMap = new ArrayMap<>();

        hashMap.put("orderBy", searchByMomentId ? "1" : "0");
        if (searchByMomentId) {
            if (!StringUtils.isEmpty(searchId)) {
                hashMap.put("momentId", searchId);
            }
        } else {
            hashMap.put("page", pageNum);
        }

        if (!StringUtils.isEmpty(topicId)) {
            hashMap.put("topicId", topicId);
        }


        // Same request as the cache variant but through postImData, with no cache callback and no
        // analytics event.
        NetUtils.postImData(lifecycle, 128, "topicMoments",
                hashMap, CheckDynamicResponse.class, new ResultCallback<CheckDynamicResponse>() {

                    @Override
                    public void onServerFailure(int errorCode, String errorString) {
                        super.onServerFailure(errorCode, errorString);
                        mvpView.finishRefreshAndLoadMore(null);
                    }

                    @Override
                    public void onSuccess(CheckDynamicResponse response) {
                        dealResponse(response, false);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorString) {
                        mvpView.finishRefreshAndLoadMore(null);
                    }
                });
    }


    /**
     * Nearby feed: orderBy "2" with a page number only; topic and cursor are not sent, but
     * searchId is still reset so dealResponse sees a first page.
     */
    public void getNearbyDynamicData(LifecycleOwner lifecycle, boolean fresh) {
        if (fresh) {
            pageNum = 1;
            searchId = "";
        }
        ArrayMap<String, Object> hashMap = new ArrayMap<>();
        hashMap.put("orderBy", "2");
        hashMap.put("page", pageNum);


        NetUtils.postImData(lifecycle, 128, "topicMoments",
                hashMap, CheckDynamicResponse.class, new ResultCallback<CheckDynamicResponse>() {

                    @Override
                    public void onServerFailure(int errorCode, String errorString) {
                        super.onServerFailure(errorCode, errorString);
                        mvpView.finishRefreshAndLoadMore(null);
                    }

                    @Override
                    public void onSuccess(CheckDynamicResponse response) {
                        dealResponse(response, false);
                        ArrayMap<String, Object> infos1 = new ArrayMap<>();
                        infos1.put("source", "nearby");
                        // The analytics source for this feed is "nearby".
                        if (fresh) {
                            PointReporter.Companion.recordResultEvent("moment_list_fetch", infos1);
                        } else {
                            PointReporter.Companion.recordResultEvent("moment_list_more_fetch", infos1);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorString) {
                        mvpView.finishRefreshAndLoadMore(null);
                    }
                });
    }

    /**
     * Topic tags: always asks for the first page of 6 and ignores failures and responses without a
     * bean.
     */
    public void getTalkData(LifecycleOwner lifecycle) {

        ArrayMap<String, Object> hashMap = new ArrayMap<>();

        hashMap.put("page", 1);
        hashMap.put("rows", 6);


        NetUtils.postImData(lifecycle, 117, "topic",
                hashMap, TalkTagResponse.class, new ResultCallback<TalkTagResponse>() {
                    @Override
                    public void onSuccess(TalkTagResponse response) {

                        if (response.getResponseBean() != null) {
                            mvpView.getTalkDataSuccess(response.getResponseBean().getTopics());
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, String errorString) {
                    }
                });

    }


    /**
     * Story list for the current user: type 1, first page; the bean goes to the view even when it
     * is null, and failures show the server message.
     */
    public void getCpData(LifecycleOwner lifecycle) {

        ArrayMap<String, Object> hashMap = new ArrayMap<>();
        hashMap.put("type", 1);
        hashMap.put("page", 1);
        hashMap.put("fromUserId", UserInfo.getInstance().getUserId());

        NetUtils.postImData(lifecycle, 123, "cpStory",
                hashMap, LoveStoryResponse.class, new ResultCallback<LoveStoryResponse>() {
                    @Override
                    public void onSuccess(LoveStoryResponse response) {

                        mvpView.getCpDataSuccess(response.getResponseBean());

                    }

                    @Override
                    public void onFailure(int errorCode, String errorString) {
                        mvpView.showMessage(errorString);
                    }
                });

    }

    public void sendMessage(String userId, MessageInfo info) {
        // The recipient is made the current chat before sending, since the send call takes only
        // the message.
        setCurrentChatInfo(userId);
        C2CChatManagerKit.getInstance().sendMessage(info, false, true, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // A successful send is broadcast on the event bus as MessageEvent(2).
                EventBusHelper.getInstance().post(new MessageEvent(2));
                LogUtils.e("data=" + data.toString());
            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                LogUtils.e("errCode=" + errCode + errMsg);
            }

        });

    }


    /**
     * Builds the same one-to-one ChatInfo as setCurrentChatInfo but returns it instead of
     * installing it; an empty id gives null.
     */
    public ChatInfo getCurrentChatInfo(String userId) {
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(userId);
        chatInfo.setChatName("");
        chatInfo.setTopChat(false);
        chatInfo.setType(1);
        return chatInfo;
    }


    public void setCurrentChatInfo(String userId) {
        // An empty id leaves the chat manager's current chat unchanged.
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(userId);
        chatInfo.setChatName("");
        chatInfo.setTopChat(false);
        chatInfo.setType(1);
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);


    }


    /**
     * 构建 自定义消息 发送动态点赞消息
     */
    private void sendLikeDynamicMessage(String toUserId, MomentData momentData) {
        // Compares the current user with the moment's author as strings so a user is not notified
        // of a like on their own moment.
        if (!UserInfo.getInstance().getUserId().equals(momentData.getUserId() + "")) {
            // The whole moment is serialized to JSON with Gson as the custom message payload.
            MessageInfo messageInfo = MessageInfoUtil.buildDynamicMessage(GsonUtils.toJson(momentData));
            sendMessage(toUserId, messageInfo);
        }
    }

    /**
     * 构建 自定义文字消息 并打开聊天页面
     */
    private void sendHiMessage(String userId) {
        MessageInfo messageInfo = MessageInfoUtil.buildDynamicTextMessage();
        // Opens the chat from the activity at index 0 of ActivityUtils' list; with no activities
        // the message is built but nothing opens.
        if (!ActivityUtils.getActivityList().isEmpty()) {
            ChatActivity.startChat(ActivityUtils.getActivityList().get(0), 1, userId, messageInfo);
        }
    }

    /**
     * Sends likeType 4 for the target user; on success it also removes the user from the chat
     * SDK's blacklist, and on failure shows the server message.
     */
    public void deleteBlacklist(LifecycleOwner owner, long userId) {
        ArrayMap<String, Object> hashMap = new ArrayMap<>();
        hashMap.put("userId", UserInfo.getInstance().getUserId());
        hashMap.put("targetUserId", userId);
        hashMap.put("likeType", 4);
        NetUtils.postImBaseWithParams(owner, 19, "userLike",
                hashMap, new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        C2CChatManagerKit.getInstance().deleteBlack(String.valueOf(userId));
                    }

                    @Override
                    public void onFailure(int errorCode, String errorString) {
                        mvpView.showMessage(errorString);
                    }
                });
    }

    public void showRemoveBlackListDialog(final Context context, long userId) {
        // Returns early while a dialog is already visible, so repeated failures do not stack
        // dialogs.
        if (blackDialog != null && blackDialog.isShow()) {
            return;
        }

        blackDialog = new DeleteDialog(context);
        blackDialog.setTitle("温馨提示");
        blackDialog.setContent("您已将对方拉入黑名单，是否将对方移出黑名单");
        blackDialog.setCancelTxt("否");
        blackDialog.setSureTxt("是");
        // The context must also be a LifecycleOwner, because the confirm callback casts it to one
        // when it calls deleteBlacklist.
        blackDialog.setCallBack(() -> deleteBlacklist((LifecycleOwner) context, userId));

        // Shown through XPopup with a black navigation bar.
        new XPopup.Builder(context).navigationBarColor(0xFF000000).asCustom(blackDialog).show();

    }


    /**
     * Greets a user: reports an attempt event, then posts the request under the tag
     * "FindChildFragment". With sayHello 1 success updates the view and shows a toast; any other
     * value opens a chat seeded with a preset text message.
     */
    public void sayHi(Context context, String userId, int sayHello, String videoName, String topicId, String source) {

        // Reported with an empty result before the request; the callbacks report again with
        // "success" or "code=" plus the error code.
        ChannelHelper.getInstance().reportEventFull(App.getContext(),
                YouMengtEventProvider.DISCOVER_TAB,
                "", userId, "send_heartbeat", "", videoName);
        ArrayMap<String, Object> hashMap = new ArrayMap<>();
        hashMap.put("formUserId", UserInfo.getInstance().getUserId());
        hashMap.put("toUserId", userId);
        hashMap.put("isSayHello", sayHello);


        ResultCallback<DeductionResponse> callback = new ResultCallback<DeductionResponse>() {
            @Override
            public void onSuccess(DeductionResponse response) {

                if (sayHello == 1) {
                    mvpView.sayHiSuccess(-1);
                    ToastUtil.toastShortMessage(UserInfo.getInstance().isMan() ? "已搭讪" : "已心动");
                } else {
                    sendHiMessage(userId);
                }
                ChannelHelper.getInstance().reportEventFull(App.getContext(),
                        YouMengtEventProvider.DISCOVER_TAB,
                        "", userId, "send_heartbeat", "success", videoName);
                ArrayMap<String, Object> infos = new ArrayMap<>();
                // userId must parse as a decimal int, since every callback path converts it with
                // Integer.parseInt for the point event.
                infos.put("toUserId", Integer.parseInt(userId));
                infos.put("activityId", topicId);
                infos.put("source", source);
                infos.put("result", "success");
                PointReporter.Companion.recordResultEvent("moment_heart_click", infos);
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                // Code 1001 shows nothing to the user but still falls through to both reports; 9
                // also tells the view funds are short, 102001 opens the view's no-free dialog, and
                // 100 offers unblocking.
                if (errorCode != 1001) {
                    if (errorCode == 11) {
                        ToastUtil.toastShortMessage(errorString);
                    } else if (errorCode == 9) {
                        ToastUtil.toastShortMessage("钻石不足");
                        mvpView.moneyNotEnough();
                    } else if (errorCode == 102001) {
                        mvpView.showNoFreeDialog(errorString);
                    } else if (100 == errorCode) {
                        showRemoveBlackListDialog(context, CommonUtils.toLong(userId));
                    } else {
                        ToastUtil.toastShortMessage(errorString);
                    }
                }

                ChannelHelper.getInstance().reportEventFull(App.getContext(),
                        YouMengtEventProvider.DISCOVER_TAB,
                        "", userId, "send_heartbeat", "code=" + errorCode, videoName);
                ArrayMap<String, Object> infos = new ArrayMap<>();
                infos.put("toUserId", Integer.parseInt(userId));
                infos.put("activityId", topicId);
                infos.put("source", source);
                infos.put("result", "fail");
                infos.put("result_detail", errorString);
                PointReporter.Companion.recordResultEvent("moment_heart_click", infos);
            }

            // Server failures record only the point event, not the ChannelHelper report sent by
            // the other paths.
            @Override
            public void onServerFailure(int errorCode, String errorString) {
                super.onServerFailure(errorCode, errorString);
                ArrayMap<String, Object> infos = new ArrayMap<>();
                infos.put("toUserId", Integer.parseInt(userId));
                infos.put("activityId", topicId);
                infos.put("source", source);
                infos.put("result", "fail");
                infos.put("result_detail", errorString);
                PointReporter.Companion.recordResultEvent("moment_heart_click", infos);
            }
        };

        NetUtils.postChatRequest("FindChildFragment", 3, "sendIM",
                hashMap, DeductionResponse.class, callback);
    }


    /**
     * Left empty: each request here handles its own failures in its callback.
     */
    @Override
    public void handleApiError(Exception error) {

    }


}
