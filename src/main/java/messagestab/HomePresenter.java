/*
 * Presenter that issues network requests and pushes results to the attached view. Each load method
 * posts a request through NetUtils tied to a lifecycle owner. Its anonymous callback then either
 * updates mvpView or caches data in SPUtils preferences. The reward config is cached per user and
 * skipped when a non-empty copy was saved today. Online notifications are kept per user as a
 * newest-first JSON list capped at 50 entries. Deleting call records first checks that a record
 * page exists, then sends the delete and broadcasts an event.
 */
package messagestab;

import eventbus.EventBusHelper;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.requestBean.MsgRewardConfig;
import com.zy.gamapp.model.responseBean.BannerResponse;
import com.zy.gamapp.model.responseBean.CallRecordResponse;
import com.zy.gamapp.model.responseBean.FlirtResponse;
import com.zy.gamapp.model.responseBean.OnlineNotification;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> {

    public static final String TAG = "AaaBBbb";
    /**
     * Posts the type under the key "type". Banners reach the view only when the response bean and
     * its banner list are both non-null, and failures are ignored.
     */
    public void loadBanners(LifecycleOwner lifecycleOwner,int type) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("type", type);
        NetUtils.postImData(lifecycleOwner, 93, "appBanner", map, BannerResponse.class, new ResultCallback<BannerResponse>() {
            @Override
            public void onSuccess(BannerResponse data) {
                if (data.getResponseBean() == null || data.getResponseBean().getAppBannerList() == null) {
                    return;
                }
                mvpView.showBanners(data.getResponseBean().getAppBannerList());
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Both cache values live in a preference file named by the current user id, so each user keeps
     * a separate cache.
     */
    public void loadRewardConfig(LifecycleOwner lifecycle) {
        String rewardConfig=SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("sp_reward_config");
        long rewardConfig_time=SPUtils.getInstance(UserInfo.getInstance().getUserId()).getLong("SP_REWARD_CONFIG_TIME");
        // Skips the request only when a non-empty config string exists and its save time falls on
        // today; for example, a config saved yesterday triggers a new fetch.
        if (!StringUtils.isEmpty(rewardConfig) && TimeUtils.isToday(rewardConfig_time)){
            LogUtils.e("getRewardConfig = 今日已获取");
            return;
        }
        NetUtils.postChat(lifecycle, 109, MsgRewardConfig.class, new ResultCallback<MsgRewardConfig>() {
            @Override
            public void onSuccess(MsgRewardConfig data) {
                // An absent bean or empty list clears the cached string and zeroes the time, so
                // the next call fetches again.
                if (data.getResponseBean()==null || data.getResponseBean().getRewardConfigList().isEmpty()){
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_reward_config","");
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("SP_REWARD_CONFIG_TIME",0L);
                }else {
                    // The list is stored as JSON together with the current time, which is what the
                    // today check above reads back.
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_reward_config",GsonUtils.toJson(data.getResponseBean().getRewardConfigList()));
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("SP_REWARD_CONFIG_TIME",System.currentTimeMillis());
                }
                if (data.getResponseBean()!=null) {
                    LogUtils.e("getRewardConfig = "+data.getResponseBean().getRewardConfigList());
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Counts consecutive failures of loadOnlineNotification; a success resets it to zero.
     */
    public int retryCount = 0; // 记录重试次数

    /**
     * On a success with a non-empty detail set, prepends the user data to the per-user cached
     * list. The view is notified after every success and after each of the first three consecutive
     * failures.
     */
    public void loadOnlineNotification(LifecycleOwner lifecycleOwner) {

        NetUtils.postChatResult(lifecycleOwner, 91, OnlineNotification.class, new ResultCallback<OnlineNotification>() {
            @Override
            public void onSuccess(OnlineNotification bean) {
                if (bean!=null && bean.getResponseBean()!=null && bean.getResponseBean().getUserData().getDetailSet().size()>0) {
                    // A list saved under the shared key without a user id is moved to the current
                    // user's key, and the shared key is emptied so the move happens once.
                    String sp_online_list= SPUtils.getInstance().getString("sp_online_list");
                    if (!StringUtils.isEmpty(sp_online_list)) {
                        SPUtils.getInstance().put("sp_online_list"+UserInfo.getInstance().getUserId(),sp_online_list);
                        SPUtils.getInstance().put("sp_online_list","");
                    }
                    String all_online_list= SPUtils.getInstance().getString("sp_online_list"+UserInfo.getInstance().getUserId());
                    if (!StringUtils.isEmpty(all_online_list)) {
                        List<OnlineNotification.OnlineUserBean> list1= GsonUtils.fromJson(all_online_list,new TypeToken<List<OnlineNotification.OnlineUserBean>>(){}.getType());
                        // The newest entry goes first; for example, a cached list of 50 grows to
                        // 51 here, and subList keeps indices 0 to 49, dropping the oldest.
                        list1.add(0,bean.getResponseBean().getUserData());
                        List<OnlineNotification.OnlineUserBean> list2=list1;
                        if (list1.size()>50) {
                            list2 = list1.subList(0, 50);
                        }
                        SPUtils.getInstance().put("sp_online_list"+UserInfo.getInstance().getUserId(),GsonUtils.toJson(list2));

                        // Reads back what was just saved, only to log the stored size.
                        List<OnlineNotification.OnlineUserBean> listOnlineUser= GsonUtils.fromJson(SPUtils.getInstance().getString("sp_online_list"+UserInfo.getInstance().getUserId())
                                ,new TypeToken<List<OnlineNotification.OnlineUserBean>>(){}.getType());
                        LogUtils.e(listOnlineUser.size());
                    }else {
                        // No cached list exists yet, so the cache starts with just this entry.
                        List<OnlineNotification.OnlineUserBean> listOnline=new ArrayList<>();
                        listOnline.add(bean.getResponseBean().getUserData());
                        SPUtils.getInstance().put("sp_online_list"+UserInfo.getInstance().getUserId(),GsonUtils.toJson(listOnline));
                    }
                }
                // Runs even when the response had no details, so the view is notified on any
                // success.
                mvpView.onOnlineDataRefreshed();
                retryCount = 0; // 重置重试计数
            }

            @Override
            public void onFailure(int code, String msg) {
                // With retryCount starting at 0, failures one to three each notify the view and
                // increment the count. A fourth consecutive failure does nothing until a success
                // resets it.
                if (retryCount < 3) { // 最多重试3次
                    retryCount++;
                    mvpView.onOnlineDataRefreshed();
                }
            }
        });
    }

    /**
     * Shows the match result only when the response, its bean and the user fates are all non-null;
     * otherwise it shows a no-match message.
     */
    public void loadFlirtMatch(LifecycleOwner lifecycleOwner) {

        NetUtils.postChat(lifecycleOwner, 55, FlirtResponse.class, new ResultCallback<FlirtResponse>() {
            @Override
            public void onSuccess(FlirtResponse flirtResponse) {
                if (flirtResponse == null || flirtResponse.getResponseBean() == null || flirtResponse.getResponseBean().getUserFates() == null) {
                    mvpView.showMessage("匹配不到合适嘉宾，请稍后再试");
                    return;
                }
                mvpView.showFlirtResult(flirtResponse.getResponseBean());
            }

            @Override
            public void onServerFailure(int code, String message) {
                // Keeps the base server-failure handling, then also shows a generic server-failure
                // message.
                super.onServerFailure(code, message);
                mvpView.showMessage("服务器请求失败");
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure message is shown to the user exactly as received.
                mvpView.showMessage(msg);
            }
        });
    }

    @Override
    public void handleApiError(Exception ex) {

    }

    /**
     * Sends the user id under "isOnline" and passes the response data string to showOnlineNum;
     * failures are ignored.
     */
    public void checkOnlineStatus(LifecycleOwner lifecycleOwner, int userId) {
        NetUtils.postImWithParams(lifecycleOwner, 67, "isOnline", userId, new ResultCallback<BaseResponse>() {
            @Override public void onSuccess(BaseResponse baseResponse) {
                mvpView.showOnlineNum(baseResponse.getData());
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Feeds the same view method as checkOnlineStatus, so both results land in showOnlineNum.
     */
    public void loadUserStatus(LifecycleOwner lifecycleOwner) {
        NetUtils.postChatBase(lifecycleOwner, 68, new ResultCallback<BaseResponse>() {
            @Override public void onSuccess(BaseResponse baseResponse) {
                mvpView.showOnlineNum(baseResponse.getData());
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Fetches the first page of call records before deleting, so the delete request is sent only
     * when a record page exists.
     */
    public void deleteCallRecords(LifecycleOwner lifecycleOwner) {
        NetUtils.postImSimple(lifecycleOwner, 71, "pageNum",  1 , CallRecordResponse.class, new ResultCallback<CallRecordResponse>() {
            @Override public void onSuccess(CallRecordResponse callRecordResponse) {
                if (callRecordResponse.getResponseBean() == null || callRecordResponse.getResponseBean().getUserRtcRecordPage() == null) {
                    ToastUtil.toastShortMessage("暂无可删除的通话");
                } else {
                    // The delete call is nested inside the first callback, so it runs only after
                    // the check succeeds, with the same lifecycle owner.
                    NetUtils.postChatBase(lifecycleOwner, 99, new ResultCallback<BaseResponse>() {
                        @Override public void onSuccess(BaseResponse baseResponse) {
                            mvpView.showMessage("删除成功");
                            // Posts a MessageEvent with code 53 on the event bus after the delete
                            // succeeds, so subscribers elsewhere can react.
                            EventBusHelper.getInstance().post(new MessageEvent(53));
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            mvpView.showMessage(msg);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
