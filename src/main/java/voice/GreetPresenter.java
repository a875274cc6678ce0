/*
 * Presenter for a greeting screen that keeps the chosen fast messages in an id-keyed map and
 * stores per-user default word, voice and photo choices. It also keeps a single checked or playing
 * row in a list adapter and runs the network calls whose results go to the GreetView. Defaults
 * live in an SPUtils store named by the current user id, so each user id has its own stored
 * choices. Network callbacks call mvpView directly.
 */
package voice;

import app.analytics.ChannelHelper;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.FlirtResponse;
import com.zy.gamapp.model.responseBean.RecordResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GreetPresenter extends BasePresenter<GreetView> {
    public static final String KEY_WORD = "key_word";
    public static final String KEY_VOICE = "key_voice";
    public static final String KEY_PHOTO = "key_photo";
    public static final String TAG = "Baba";
    /**
     * Selected fast messages keyed by id; putFastMessage and removeFastMessage edit it, and an
     * empty map makes checkHasSelectSuggestion fail.
     */
    public Map<String, FastMessageBean> mFlirtWords = new HashMap<>();

    @Override
    public void handleApiError(Exception e) {

    }

    /**
     * 缓存意见对象
     * @return
     */
    public Map<String, FastMessageBean> getFastMessages() {
        return mFlirtWords;
    }

    /**
     * 判断id对应的内容是否可用，目前总是返回true
     * @param id
     * @return
     */
    public boolean isFastMessageWordAvailable(String id) {
        return true;
    }

    /**
     * 记录打招呼的文字
     * @return
     */
    public int getGreetDefaultWord() {
        // Reads from the preference store named after the current user id, returning -2 when
        // setGreetDefaultWord has written nothing there.
        return SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("sp_is_greet_default_word", -2);
    }

    /**
     * 记录打招呼的语音
     * @return
     */
    public int getGreetDefaultVoice() {
        // Same store and -2 fallback as getGreetDefaultWord; the voice and photo getters differ
        // only in key.
        return SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("sp_is_greet_default_voice", -2);
    }

    /**
     * 记录打招呼的图片
     * @return
     */
    public int getGreetDefaultPhoto() {
        return SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("sp_is_greet_default_photo", -2);
    }

    /**
     * 刷新列表item
     *
     * @param adapter
     * @param sourceData
     * @param selectItem
     */
    public void updateChecked(BaseQuickAdapter adapter, List<FastMessageBean> sourceData, FastMessageBean selectItem) {
        // One pass clears every checked item, notifying each cleared row, and records the index of
        // the last item whose id equals selectItem's. Example: ids [a, b, c] with b checked and c
        // selected notifies row 1, then sets c checked and notifies row 2. With a null selectItem
        // every row ends unchecked.
        int pos = -1;
        for (int i = 0; i < sourceData.size(); i++) {
            FastMessageBean item = sourceData.get(i);

            if (item.isCheck()) {
                item.setCheck(false);
                adapter.notifyItemChanged(i);
            }

            if (selectItem != null && item.getId().equals(selectItem.getId())) {
                pos = i;
            }
        }

        if (selectItem != null) {
            // The flag is set on selectItem itself, so it shows in the list only if selectItem is
            // the element stored there, not just one with an equal id.
            selectItem.setCheck(true);
        }

        if (pos != -1) {
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * 记录打招呼文字
     * @param type
     */
    public void setGreetDefaultWord(int type) {
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_greet_default_word", type);
    }

    /**
     * 记录打招呼语音
     * @param type
     */
    public void setGreetDefaultVoice(int type) {
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_greet_default_voice", type);
    }

    /**
     * 记录打招呼图片
     * @param type
     */
    public void setGreetDefaultPhoto(int type) {
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_greet_default_photo", type);
    }

    /**
     * 设置正在播放的语音item
     *
     * @param adapter
     * @param sourceData
     * @param selectItem
     */
    public void updatePlaying(BaseQuickAdapter adapter, List<FastMessageBean> sourceData, FastMessageBean selectItem) {
        // Same pass as updateChecked, applied to the play flag instead of the check flag.
        int pos = -1;
        for (int i = 0; i < sourceData.size(); i++) {
            FastMessageBean item = sourceData.get(i);

            if (item.isPlay()) {
                item.setPlay(false);
                adapter.notifyItemChanged(i);
            }

            if (selectItem != null && item.getId().equals(selectItem.getId())) {
                pos = i;
            }
        }

        if (selectItem != null) {
            selectItem.setPlay(true);
        }

        if (pos != -1) {
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * 检查是否选择打招呼方式
     * @return
     */
    public boolean checkHasSelectSuggestion() {
        // An empty selection shows a toast and returns false; any entry, whatever its content,
        // passes.
        if (mFlirtWords.isEmpty()) {
            ToastUtil.toastShortMessage("请选择搭讪方式");
            return false;
        }
        return true;
    }

    public void removeFastMessage(String id) {
        mFlirtWords.remove(id);
    }

    /**
     * 查找id对应的合法messageBean
     * @param sourceData
     * @param id
     * @return
     */
    public FastMessageBean findFastMessageById(List<FastMessageBean> sourceData, String id) {
        // Returns the first non-null item with status 1 whose id equals id; an item with a
        // matching id but another status is skipped, and null comes back when nothing matches.
        FastMessageBean selectItem = null;
        for (int i = 0; i < sourceData.size(); i++) {
            FastMessageBean item = sourceData.get(i);
            if (item != null) {
                if (item.getStatus() == 1) {
                    if (item.getId().equals(id)) {
                        selectItem = item;
                        break;
                    }
                }
            }
        }
        return selectItem;
    }

    /**
     * 从列表数据源中随机选出一个FastMessageBean
     * @param sourceData
     * @return
     */
    public FastMessageBean pickRandomEnabled(List<FastMessageBean> sourceData) {
        FastMessageBean selectItem = null;
        // Only non-null items with status 1 are candidates; the index comes from
        // CommonUtils.randomInt(temp.size()), and an empty candidate list yields null without
        // calling it.
        List<FastMessageBean> temp = new ArrayList<>();
        for (int i = 0; i < sourceData.size(); i++) {
            FastMessageBean item = sourceData.get(i);
            if (item != null) {
                if (item.getStatus() == 1) {
                    temp.add(item);
                }
            }
        }

        if (!temp.isEmpty()) {
            selectItem = temp.get(CommonUtils.randomInt(temp.size()));
        }

        return selectItem;
    }

    /**
     * 添加对应id的搭讪对象
     * @param id
     * @param data
     */
    public void putFastMessage(String id, FastMessageBean data) {
        mFlirtWords.put(id, data);
    }

    /**
     * 加载服务器搭讪数据
     * @param lifecycle
     */
    public void loadFlirtUsers(LifecycleOwner lifecycle) {
        // Request code 55; success hides the loading state before handing the response bean to
        // showFlirt, while onServerFailure runs the base handling and then shows a fixed message.
        NetUtils.postTyped(lifecycle, 55, FlirtResponse.class, new ResultCallback<FlirtResponse>() {
            @Override
            public void onSuccess(FlirtResponse o) {
                mvpView.hideLoading();
                mvpView.showFlirt(o.getResponseBean());
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.showMessage(errorMsg);
                mvpView.hideLoading();
            }

            @Override
            public void onServerFailure(int code, String msg) {
                super.onServerFailure(code, msg);
                mvpView.showMessage("服务器请求失败");
            }
        });
    }

    /**
     * 向选中的用户发送打招呼消息
     * @param lifecycle
     * @param toUserIds
     * @param words
     * @param type
     */
    public void sendHello(LifecycleOwner lifecycle, List<Integer> toUserIds, List<Integer> words, int type) {
        // This first report, with an empty last value, is sent before the request; the callbacks
        // send the same event again ending in "success" or "error=" plus the message.
        ChannelHelper.getInstance().reportEvent(App.getContext(),
                YouMengtEventProvider.QUICK_HELLO_DIALOG,
                UserInfo.getInstance().getUserId(),
                toUserIds.toString(),
                "click",
                "");

        // The words list goes under userSendVoiceIds and content is always an empty string; the
        // map is sent with request code 56 and the name "sayHello".
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("toUserIds", toUserIds);
        arrayMap.put("userSendVoiceIds", words);
        arrayMap.put("type", type);
        arrayMap.put("content", "");
        NetUtils.sendParams(lifecycle, 56,  "sayHello", arrayMap, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse o) {
                mvpView.onHelloSuccess();

                ChannelHelper.getInstance().reportEvent(App.getContext(),
                        YouMengtEventProvider.QUICK_HELLO_DIALOG,
                        UserInfo.getInstance().getUserId(),
                        toUserIds.toString(),
                        "click",
                        "success");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.onHelloError(errorCode, errorMsg);

                ChannelHelper.getInstance().reportEvent(App.getContext(),
                        YouMengtEventProvider.QUICK_HELLO_DIALOG,
                        UserInfo.getInstance().getUserId(),
                        toUserIds.toString(),
                        "click",
                        "error=" + errorMsg);
            }
        });
    }

    /**
     * 将服务器的语音图片文字记录分开放入列表
     * @param lifecycle
     */
    public void loadRecordLists(LifecycleOwner lifecycle) {
        // Request code 59; one response is split into three view calls, voices first, then words,
        // then photos.
        NetUtils.postChatTyped(lifecycle, 59, RecordResponse.class, new ResultCallback<RecordResponse>() {
            @Override
            public void onSuccess(RecordResponse o) {
                mvpView.showVoices(o.getResponseBean().getUserSendVoices());
                mvpView.showWords(o.getResponseBean().getUserSendWords());
                mvpView.showPhotos(o.getResponseBean().getUserSendPhotos());
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mvpView.showMessage(errorMsg);
            }
        });
    }
}
