/*
 * Presenter behind the conversation screen: each method posts one request through NetUtils, tagged
 * with a numeric command id, and sends the result either to the ConversationView (task reward,
 * fees, banners, returning-user dialog) or into local storage. Family-scene decorate resources are
 * filtered and saved as JSON on the current user's extension object, while the CP nick label
 * fields go into a SharedPreferences file named after the user id. Pinning is done locally for
 * system and who-sees-message conversations and only after a server reply for the rest.
 * mergeTopMessages folds banner entries into the top-message list as type 4 items.
 */
package app.conversation;

import android.util.ArrayMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.config.ChatConfigProvider;
import com.tencent.qcloud.tim.uikit.modules.bean.ConversationTopMsgBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.family.DecorateResource;
import com.zy.gamapp.helper.ConversationHelper;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.BannerResponse;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.model.responseBean.DressUpResponse;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamlib.base.constant.AppRuntimeKt;
import com.zy.gamlib.base.core.Decorate;
import com.zy.gamlib.base.core.UserExt;

import config.AppConfig2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ConversationPresenter extends BasePresenter<ConversationView> {

    /**
     * 领取任务奖励
     */
    public void obtainTaskReward(LifecycleOwner owner, String taskId) {
        ArrayMap params = new ArrayMap<>();
        params.put("taskId", taskId);
        // Command 186 with the task id wrapped under userTaskObtainRewardVo; on success the same
        // taskId is passed back to the view, and on failure the server message is shown.
        NetUtils.postImBaseWithParams(owner, 186, "userTaskObtainRewardVo", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse responseBean) {
                mvpView.finishTaskSuccess(taskId);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMessage(msg);
            }
        });
    }

    /**
     * 拉取家族场景的装扮资源
     */
    public void loadDecorateResources(LifecycleOwner owner) {
        ArrayMap params = new ArrayMap<>();
        params.put("scene", "FAMILY");
        // Asks for decorate types 2, 3 and 4 only; the result goes to saveDecorateResources
        // instead of the view, and a failure is only logged.
        params.put("decorateTypes", new int[]{2, 3, 4});
        NetUtils.postImData(owner, 182, "requestParam", params, DressUpResponse.class, new ResultCallback<DressUpResponse>() {
            @Override
            public void onSuccess(DressUpResponse responseBean) {
                saveDecorateResources(responseBean.getResponseBean());
            }

            @Override
            public void onFailure(int code, String error) {
                LogUtils.e(error);
            }
        });
    }

    /**
     * Loads what a chat screen reads from the stores: the family-scene decorate resources and the
     * CP nick label, both tied to the fragment's lifecycle.
     */
    public void attach(Fragment fragment) {
        // Neither request uses the other's result, so the order of these two calls does not
        // matter.
        loadDecorateResources(fragment);
        loadCpNickLabel(fragment);
    }

    /**
     * CP 昵称标签（257）
     */
    public void loadCpNickLabel(androidx.fragment.app.Fragment fragment) {
        // With no user config no request is sent, and the saved CP values stay as they were.
        if (AppConfig2.getUserConfig() == null) {
            return;
        }
        NetUtils.postFragmentRequest(fragment, 257, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse responseBean) {
                // Any parse failure is swallowed here. A missing or non-numeric width makes
                // parseInt throw, so the width is not written.
                try {
                    // An empty data string skips every write; otherwise the label fields come from
                    // the cpNickLabel object and the headdress URL from the decorate object.
                    if (!StringUtils.isEmpty(responseBean.getData())) {
                        JSONObject cpNickLabelObj = JsonUtils.getJSONObject(responseBean.getData(), "cpNickLabel", null);
                        JSONObject fontColorObj = JsonUtils.getJSONObject(responseBean.getData(), "decorate", null);
                        String mainUrl = JsonUtils.getString(cpNickLabelObj, "mainUrl");
                        String cpNickLabel = JsonUtils.getString(cpNickLabelObj, "content");
                        String cpWidth = JsonUtils.getString(cpNickLabelObj, "width");
                        String fontColor = JsonUtils.getString(cpNickLabelObj, "fontColor");
                        String decorate = JsonUtils.getString(fontColorObj, "headdressUrl");
                        // All five values go to a SharedPreferences file named after the current
                        // user id, so each account keeps its own CP label.
                        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("cp_nick", mainUrl);
                        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("cp_nickName", cpNickLabel);
                        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("cp_fontColor", fontColor);
                        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("cp_headdressUrl", decorate);
                        // Because this write comes last, a bad width still leaves the four string
                        // values above saved; only cp_width keeps its previous value.
                        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("cp_width", Integer.parseInt(cpWidth));
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(int code, String error) {
            }
        });
    }

    /**
     * 回归用户弹框数据（161）
     */
    public void loadBackUserDialog(LifecycleOwner owner) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("type", 3);
        NetUtils.postImWithMap(owner, 161, params, RechargeResponse.class, new ResultCallback<RechargeResponse>() {
            @Override
            public void onSuccess(RechargeResponse responseBean) {
                mvpView.showBackUserDialog(responseBean.getResponseBean());
            }

            @Override
            public void onFailure(int code, String error) {
                mvpView.showMessage(error);
            }
        });
    }

    /**
     * 将家族场景的装扮资源保存到当前用户的扩展信息
     */
    public final void saveDecorateResources(DressUpResponse bean) {
        // A null bean leaves the stored resources untouched.
        if (bean == null) {
            return;
        }
        List<DecorateResource> decorateResources = bean.getDecorateResources();
        // A nonzero result code also leaves the stored value untouched, unlike an empty list,
        // which clears it below.
        if (bean.getResultCode() != 0) {//如果获取装扮失败
            return;
        }

        //保存装扮资源url
        UserExt userExt = AppRuntimeKt.getCurrentUserExt();
        // An absent or empty list overwrites the stored JSON with an empty array and clears the
        // copy field, so earlier decorations do not remain.
        if (decorateResources == null || decorateResources.isEmpty()) {
            userExt.setDecorateResourcesJson(GsonUtils.toJson(Collections.emptyList()));
            userExt.setDecorateResourcesCopyField(null);
            return;
        }

        List<Decorate> finalListData = new ArrayList<>();

        for (DecorateResource decorateResource : decorateResources) {
            // Only FAMILY-scene entries are kept; getScene() must not be null here, or equals
            // throws and the save is abandoned.
            if (decorateResource.getScene().equals("FAMILY")) {
                Decorate decorate = new Decorate();
                decorate.setType(decorateResource.getType());
                decorate.setDecorateId(decorateResource.getDecorateId());
                // url holds the static resource and url2 the dynamic one.
                decorate.setUrl(decorateResource.getStaticResource());
                decorate.setUrl2(decorateResource.getDynamicResource());
                decorate.setFontColor(decorateResource.getFontColor());
                decorate.setName(decorateResource.getName());
                //保存自己id
                decorate.setUserId(UserInfo.getInstance().getUserId());
                finalListData.add(decorate);
            }
        }

        // The stored list is replaced as a whole, and each path that writes also clears the copy
        // field.
        userExt.setDecorateResourcesJson(GsonUtils.toJson(finalListData));
        userExt.setDecorateResourcesCopyField(null);
    }

    /**
     * 切换会话置顶状态；普通用户会话先请求接口（88），成功后再切换
     */
    public void toggleConversationTop(FragmentActivity context, ConversationInfo conversationInfo) {
        String userId = conversationInfo.getId();
        // For who-sees-message and system conversation ids the pin state flips locally with no
        // request; every other id needs command 88 to succeed first.
        if (ChatConfigProvider.isWhoSeeMessage(userId) || ChatConfigProvider.isSystemMessage(userId)) {
            // isTop() true unpins by passing false, and false pins by passing true; the third
            // argument is true in every branch.
            if (conversationInfo.isTop()) {
                /**取消置顶，走本地逻辑**/
                ConversationHelper.getInstance().pinConversation2(conversationInfo.getConversationId(), false, true);
            } else {
                //未置顶则将其置顶
                ConversationHelper.getInstance().pinConversation2(conversationInfo.getConversationId(), true, true);
            }
            return;
        }

        ArrayMap params = new ArrayMap<>();
        params.put("formUserId", UserInfo.getInstance().getUserId());
        params.put("toUserId", conversationInfo.getId());
        ArrayMap<String, Object> dataObj = new ArrayMap<>();
        // The body nests formUserId (current user) and toUserId (peer) under the sendIM key.
        dataObj.put("sendIM", params);
        NetUtils.postChatWithMap(context, 88, dataObj, ChatDetailResponse.class, new ResultCallback<ChatDetailResponse>() {
            @Override
            public void onSuccess(ChatDetailResponse data) {
                // isTop() is read when the reply arrives, not when the request was sent, so the
                // flip follows the state at that moment.
                if (conversationInfo.isTop()) {
                    /**取消置顶，走本地逻辑**/
                    ConversationHelper.getInstance().pinConversation2(conversationInfo.getConversationId(), false, true);
                } else {
                    //未置顶则将其置顶
                    ConversationHelper.getInstance().pinConversation2(conversationInfo.getConversationId(), true, true);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                //注销
                if (code == 1001) {
                    // Code 1001 shows the account-closed toast and deletes the conversation with
                    // no callback; any other failure code is ignored.
                    ToastUtil.toastShortMessage("该用户已注销，已自动清除");
                    ConversationManagerKit.getInstance().deleteMarkConversation(conversationInfo, true, null);
                }
            }
        });
    }

    public void getFees(LifecycleOwner owner) {
        // Command 112 with no params; the raw data string goes straight to the view, and failures
        // are ignored.
        NetUtils.postImBase(owner, 112, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse responseBean) {
                mvpView.refreshFeesUI(responseBean.getData());
            }

            @Override
            public void onFailure(int code, String error) {
            }
        });
    }

    //获取会话页顶部的 banner 列表
    public void loadConversationBanners(LifecycleOwner owner) {
        ArrayMap params = new ArrayMap<>();
        params.put("type", 12);
        // Command 93 asks for type 12 banners under appBanner; the view is called only when the
        // inner bean is non-null.
        NetUtils.postImData(owner, 93, "appBanner", params, BannerResponse.class, new ResultCallback<BannerResponse>() {
            @Override
            public void onSuccess(BannerResponse responseBean) {
                if (responseBean.getResponseBean() != null) {
                    mvpView.getConversationBannerList(responseBean.getResponseBean());
                }
            }

            @Override
            public void onFailure(int code, String error) {
            }
        });
    }

    //将 banner 合并到顶部消息列表：先删除之前的同类型数据，再插入新数据
    public void mergeTopMessages(List<ConversationTopMsgBean> existingMessages, List<BannerBean> additionalMessages) {
        try {
            if (existingMessages != null && additionalMessages != null) {
                // The caller's list is reversed in place so that the later loop, which inserts at
                // index 0, leaves the banners in their original order: for A, B, C it inserts C,
                // then B, then A, giving A, B, C at the top.
                Collections.reverse(additionalMessages);

                // 删除已存在的对应类型数据
                for (BannerBean newMessage : additionalMessages) {
                    Iterator<ConversationTopMsgBean> iterator = existingMessages.iterator();
                    while (iterator.hasNext()) {
                        ConversationTopMsgBean existingMessage = iterator.next();
                        // Each pass drops type 4 entries whose id differs from that banner's id,
                        // so an entry survives only if it matches every banner: with banners 7 and
                        // 9, the pass for 7 removes entry 9 and the pass for 9 removes entry 7.
                        if (existingMessage.getType() == 4 && !existingMessage.getConversationId().equals(newMessage.getId() + "")) {
                            iterator.remove();
                        }
                    }
                }

                for (BannerBean newMessage : additionalMessages) {
                    // Only banner types 20, 25 and 12 become top messages; banners of other types
                    // still took part in the removal passes above.
                    if (newMessage.getType() == 20 || newMessage.getType() == 25 || newMessage.getType() == 12) {
                        ConversationTopMsgBean topMsgBean = new ConversationTopMsgBean();
                        topMsgBean.setUserAvatar(newMessage.getCoverImageUrl());
                        topMsgBean.setType(4);
                        topMsgBean.setConversationId(newMessage.getId() + "");
                        topMsgBean.setMsgUserName(newMessage.getTitle());
                        topMsgBean.setBannerBean(newMessage);
                        // Removing before add(0) keeps a single entry per banner when an equal
                        // item survived the removal passes, as judged by
                        // ConversationTopMsgBean.equals.
                        existingMessages.remove(topMsgBean);
                        existingMessages.add(0, topMsgBean);
                    }
                }
            }

            //没有 banner 时移除类型为 4 的数据
            if (existingMessages != null && existingMessages.size() > 0) {
                // Only a null banner list clears type 4 entries here; an empty list goes through
                // the first block, where the removal passes have nothing to run, so existing type
                // 4 entries stay.
                if (additionalMessages == null) {
                    Iterator<ConversationTopMsgBean> iterator = existingMessages.iterator();
                    while (iterator.hasNext()) {
                        ConversationTopMsgBean conversationTopMsgBean = iterator.next();
                        if (conversationTopMsgBean.getType() == 4) {
                            iterator.remove();
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception, such as a null conversation id or an unmodifiable list, is only
            // logged, and the list may be left partly updated.
            LogUtils.e("数组处理异常");
            e.printStackTrace();
        }
    }

    @Override
    public void handleApiError(Exception error) {
    }
}
