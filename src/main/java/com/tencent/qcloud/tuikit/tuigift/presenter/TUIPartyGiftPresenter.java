/*
 * Queues incoming gift animations into five priority lists, picks the next one to play, checks
 * that its local mp4 file matches the gift's MD5 and plays it on an AnimView, or asks a listener
 * to download it. addMP4Url sorts each gift into a list and starts the first playback. getMp4Url
 * picks the head of the highest-priority non-empty list, and playMp4 removes that entry before
 * playing it. The presenter also sends group gift and like messages through a TUIGiftIMService and
 * passes received ones for its group to a TUIPartyGiftPlayView. initIMService must run before any
 * send or destroy call, and initGiftPlayView must run before messages arrive.
 */
package com.tencent.qcloud.tuikit.tuigift.presenter;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.model.TUIGiftModel;
import com.tencent.qcloud.tuikit.tuigift.R;
import com.tencent.qcloud.tuikit.tuigift.listener.ITUIGiftMvpView;
import com.tencent.qcloud.tuikit.tuigift.listener.OnLiveGiftDownloadListener;
import com.tencent.qcloud.tuikit.tuigift.model.TUIGiftIMService;
import com.tencent.qcloud.tuikit.tuigift.view.TUIPartyGiftPlayView;
import com.tencent.qgame.animplayer.AnimView;
import com.zy.gamlib.base.BaseApplication;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TUIPartyGiftPresenter implements ITUIGiftMvpView {
    private String TAG = "TUIPartyGiftPresenter";
    private TUIGiftDataDownload mGiftDataDownload;
    private TUIGiftIMService mImService;
    private TUIPartyGiftPlayView mPlayView;
    /**
     * Lets addMP4Url start playback only once; it stays false after that until reset() sets it
     * back to true.
     */
    private boolean isFirst = true;
    /**
     * 以礼物id_用户id_接收者id 为key,礼物时间戳为value 记录彩蛋礼物的最新时间
     */
    private ConcurrentHashMap<String, Long> timestampMap = new ConcurrentHashMap<>();
    /**
     * Incoming gift and like messages are handled only when their group id equals this value, so a
     * null id makes the presenter ignore every message.
     */
    private String mGroupId;

    /**
     * 当礼物价格>=分割价格时走high列表
     */
    private int splitReg = 500;

    private ArrayList<TUIGiftModel> highList = new ArrayList<>(); //高价格的礼物区列表
    private ArrayList<TUIGiftModel> eggsList = new ArrayList<>(); //彩蛋礼物列表,独立特效进行显示
    private ArrayList<TUIGiftModel> mineList = new ArrayList<>(); //自己赠送的礼物列表
    private ArrayList<TUIGiftModel> toMeList = new ArrayList<>(); //赠送给我的礼物列表
    private ArrayList<TUIGiftModel> otherList = new ArrayList<>(); //除去以上几种以外的普通礼物列表

    /**
     * Logs the identity hash of each list so that the list id printed by addMp4Gift can be matched
     * to its list.
     */
    public TUIPartyGiftPresenter(String groupId) {
        mGroupId = groupId;
        Log.d(TAG, "initGiftPlayView: highList code=" + System.identityHashCode(highList));
        Log.d(TAG, "initGiftPlayView: eggsList code=" + System.identityHashCode(eggsList));
        Log.d(TAG, "initGiftPlayView: mineList code=" + System.identityHashCode(mineList));
        Log.d(TAG, "initGiftPlayView: toMeList code=" + System.identityHashCode(toMeList));
        Log.d(TAG, "initGiftPlayView: otherList code=" + System.identityHashCode(otherList));
    }

    /**
     * 播放礼物动画
     *
     * @param view
     * @param model
     */
    public void playMp4(final AnimView view, final TUIGiftModel model, final OnLiveGiftDownloadListener listener) {
        // The expected file is getSaveFileDir() + md5Key + ".mp4", so the MD5 key also serves as
        // the cache file name.
        String md5Key = model.md5Key;
        final String saveFileDir = getSaveFileDir() + md5Key + ".mp4";

        //播放后就移除记录
        remove(model);

        // The entry has already been removed from its queue, so a gift with an empty key is
        // dropped here without playing.
        if (TextUtils.isEmpty(md5Key)) return;
        File file = FileUtils.getFileByPath(saveFileDir);
        // A missing file is handed to the listener for download and nothing plays; with a null
        // listener the gift is simply lost.
        if (!file.exists()) {
            if (listener != null) {
                listener.download(model, mGroupId);
            }
            return;
        } else {
            // A file whose MD5 differs from the key, ignoring case, is deleted and downloaded
            // again instead of being played.
            String fileMd5 = FileUtils.getFileMD5ToString(file);
            if (fileMd5.equalsIgnoreCase(md5Key)) {
                // The tag "giftId_userId" marks which gift the view is currently playing.
                view.setTag(model.giftId + "_" + model.userId);
                startVideo(view, file);
            } else {
                file.delete();
                if (listener != null) {
                    listener.download(model, mGroupId);
                }
            }
        }
    }

    private void startVideo(final AnimView view, final File file) {
        // AnimView.startPlay is called on a new background thread rather than on the caller's
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                view.startPlay(file);
            }
        }).start();
    }

    @Override
    public String getSaveFileDir() {
        String fileDir = null;
        Environment.getExternalStorageState();
        // Files are cached in a fixed folder under the app's internal files directory.
        fileDir = Utils.getApp().getFilesDir().getPath() + File.separator + "Zentetec_vap/";

        // 目录不存在则创建
        File file1 = new File(fileDir);
        // Creates the folder, including any missing parents, when it does not exist yet.
        if (!(file1.exists() && file1.isDirectory())) {
            file1.mkdirs();
        }
        return fileDir;
    }

    public void addMP4Url(final AnimView view, TUIGiftModel model, OnLiveGiftDownloadListener listener) {
        //过滤掉不符合规则的礼物
        if (model == null) return;
        if (TextUtils.isEmpty(model.md5Key)) return;

        // The price boundary comes from each incoming gift, so the latest gift's groupDiamond
        // decides the split for that gift.
        splitReg = model.groupDiamond;

        if (!isCanAdd(model)) return;
        Log.d(TAG, "addMP4Url: splitReg=" + splitReg);
        //增加礼物的处理走向
        if (model.diamond >= splitReg) {
            addMp4Gift(model, highList);
        } else if (model.effectType == 7) {
            addMp4Gift(model, eggsList);
        } else if (TUILogin.getUserId().equals(model.userId)) {
            addMp4Gift(model, mineList);
        } else if (TUILogin.getUserId().equals(model.toUserId)) {
            addMp4Gift(model, toMeList);
        } else {
            addMp4Gift(model, otherList);
        }

        //未播放,集合礼物不为null,第一次播放
        if (!view.isRunning() && getMp4Url() != null && isFirst) {
            isFirst = false;
            delayUI(view, getMp4Url(), listener);
        }

    }

    /**
     * 礼物需要插入指定位置
     * 需要先明确插入的位置应该是多少
     * 将传递过来的数量*礼物
     */
    private void addMp4Gift(TUIGiftModel model, List<TUIGiftModel> list) {
        // This relies on TUIGiftModel being Comparable and on the list already being in that
        // order. A negative result r gives the insertion point -(r+1), and a found index i inserts
        // after the match at i+1. For example, r = -3 inserts at 2 and r = 4 inserts at 5.
        int index = Collections.binarySearch(list, model);

        Log.d(TAG, String.format("addMp4Gift:list=%s,insertIndex=%s,id=%s,number=%s,diamond=%s,effectType=%s,time=%s",
                System.identityHashCode(list), index < 0 ? -(index + 1) : index + 1, model.giftId, model.giftNumber, model.diamond, model.effectType, TimeUtils.getNowString()));
        // An empty list takes the copies at its end, which is also index 0.
        if (list.isEmpty()) {
            list.addAll(combGiftAdd(model));
        } else {
            list.addAll(index < 0 ? -(index + 1) : index + 1, combGiftAdd(model));
        }

    }

    /**
     * Expands a gift of count n into n single-count copies that play one by one: a giftNumber of 3
     * gives three entries, and 0 or a negative count gives an empty list, so nothing is queued.
     */
    private List<TUIGiftModel> combGiftAdd(TUIGiftModel model) {
        int giftNumber = model.giftNumber;
        ArrayList<TUIGiftModel> list = new ArrayList<>();
        for (int i = 0; i < giftNumber; i++) {
            TUIGiftModel giftModel = model.copy();
            giftModel.giftNumber = 1;
            list.add(giftModel);
        }
        return list;
    }

    /**
     * The key is giftId_userId_toUserId. Type-7 gifts are always accepted, and a non-type-7 gift
     * is rejected when it is older than the last type-7 time for the same key. With 1000 recorded,
     * a plain gift at 900 is dropped and one at 1100 is kept.
     */
    private boolean isCanAdd(TUIGiftModel model) {
        if (model == null) return false;
        String key = String.format("%s_%s_%s", model.giftId, model.userId, model.toUserId);
        Long aLong = timestampMap.get(key);
        //记录彩蛋礼物的最新时间
        updateEggGiftLastTime(model, key, aLong);
        if (aLong != null) {
            if (model.effectType != 7 && model.timestamp < aLong) return false;
        }
        return true;
    }

    /**
     * 彩蛋礼物的时间戳比记录的更新时才更新记录
     */
    private void updateEggGiftLastTime(TUIGiftModel model, String key, Long aLong) {
        // Only type-7 gifts write to the map, and a stored time only ever moves forward.
        if (model.effectType != 7) return;
        if (aLong == null)
            timestampMap.put(key, model.timestamp);
        else if (aLong < model.timestamp)
            timestampMap.put(key, model.timestamp);
    }

    /**
     * 添加新刷新的url最先播放
     */
    public void addMP4UrlToFirst(final AnimView view, TUIGiftModel model) {
        // Puts the gift at the head of highList, skipping isCanAdd, the price split and count
        // expansion. It plays at once if the view is idle, whatever isFirst is, and with no
        // listener a missing file is not downloaded.
        if (model == null) return;
        if (TextUtils.isEmpty(model.md5Key)) return;

        if (highList.isEmpty()) {
            highList.add(model);
        } else {
            highList.add(0, model);
        }
        TUIGiftModel mp4Url = highList.get(0);
        if (!view.isRunning() && mp4Url != null) {
            delayUI(view, mp4Url, null);
        }
    }

    private void playSvag(TUIGiftModel url) {
    }

    public void initIMService() {
        // Any existing service has its listener unregistered and is dropped first, so only one
        // service reports to this presenter.
        if (this.mImService != null) {
            this.mImService.unInitImListener();
            this.mImService = null;
        }

        if (this.mImService == null) {
            // The new service is built for the current group id and reports received messages back
            // through setPresenter(this).
            this.mImService = new TUIGiftIMService(mGroupId);
            this.mImService.setPresenter(this);
        }
    }

    public void initGiftPlayView(TUIPartyGiftPlayView view) {
        this.mPlayView = view;
    }

    public void playEffectAnim(TUIGiftModel model) {
        if (model.animationUrl.endsWith(".mp4")) {
        } else if (model.animationUrl.endsWith(".svga")) {
        }
    }

    private void loadNetSvga(String animationUrl) {
        if (TextUtils.isEmpty(animationUrl)) return;
        if (!animationUrl.endsWith(".svga")) return;
        try {
            SVGAParser parser = SVGAParser.Companion.shareParser();
            parser.setFrameSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            parser.decodeFromURL(new URL(animationUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                }

                @Override
                public void onError() {

                }
            }, null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public void sendGroupGiftMessage(TUIGiftModel giftModel, final TUIGiftCallBack.GiftSendCallBack callback) {
        // mImService must already exist, which means initIMService must have been called.
        mImService.sendGroupGiftMessage(giftModel, new TUIGiftCallBack.ActionCallBack() {
            @Override
            public void onCallback(int code, String msg) {
                // Non-zero codes are forwarded as failures; on success the sent model is labelled
                // with the localized "me" name and the user's own avatar before it is returned.
                if (code != 0) {
                    callback.onFailed(code, msg);
                } else {
                    giftModel.extInfo.put("userName", Utils.getApp().getString(R.string.tuigift_me));
                    giftModel.extInfo.put("userAvatar", TUILogin.getFaceUrl());
                    callback.onSuccess(code, msg, giftModel);
                }
            }
        });
    }

    @Override
    public void recvGroupGiftMessage(String groupId, TUIGiftModel model) {
        // Gifts from other groups are ignored, and mPlayView must have been set by
        // initGiftPlayView.
        if (mGroupId != null && mGroupId.equals(groupId)) {
            mPlayView.receiveGift(model);
            // A local broadcast lets other parts of the app react to the received gift.
            LocalBroadcastManager.getInstance(BaseApplication.context)
                    .sendBroadcast(new Intent("com.zentetec.trtc.talk.room.broadcast.ACTION_RECEVICE_GIFT"));
        }
    }

    public void sendGroupLikeMessage(int num, final TUIGiftCallBack.GiftSendCallBack callback) {
        mImService.sendGroupLikeMessage(num, new TUIGiftCallBack.ActionCallBack() {
            @Override
            public void onCallback(int code, String msg) {
                // Code 0 means success and passes no model; any other code is reported as a
                // failure.
                if (code == 0)
                    callback.onSuccess(code, msg, null);
                else
                    callback.onFailed(code, msg);
            }
        });
    }

    @Override
    public void recvGroupLikeMessage(String groupId, int number) {
        // Like counts from other groups are ignored.
        if (mGroupId != null && mGroupId.equals(groupId)) {
            mPlayView.receiveLike(number);
        }
    }

    /**
     * 移除该动画播放记录
     *
     * @param url
     */
    public void remove(TUIGiftModel url) {
        // Checks the lists in priority order and removes only the first equal element from the
        // first list that holds one, with equality decided by TUIGiftModel.equals.
        if (url == null) return;
        if (highList.contains(url)) {
            highList.remove(url);
            return;
        }
        if (eggsList.contains(url)) {
            eggsList.remove(url);
            return;
        }
        if (mineList.contains(url)) {
            mineList.remove(url);
            return;
        }
        if (toMeList.contains(url)) {
            toMeList.remove(url);
            return;
        }
        if (otherList.contains(url)) {
            otherList.remove(url);
            return;
        }

    }

    /**
     * 移除所有含有该对象的动画,彩蛋例外
     */
    public void removeElement(TUIGiftModel url) {
        // Removes every equal entry except type-7 ones, but only from the first list found holding
        // the gift among highList, mineList, toMeList and otherList; eggsList is not searched.
        if (highList.contains(url)) {
            Iterator<TUIGiftModel> iterator = highList.iterator();
            while (iterator.hasNext()) {
                TUIGiftModel next = iterator.next();
                if (next.equals(url))
                    if (next.effectType != 7)
                        iterator.remove();
            }
            return;
        }
        if (mineList.contains(url)) {
            for (TUIGiftModel tuiGiftModel : mineList) {
                if (tuiGiftModel.equals(url)) {
                }
            }
            return;
        }
        if (toMeList.contains(url)) {
            Iterator<TUIGiftModel> iterator = toMeList.iterator();
            while (iterator.hasNext()) {
                TUIGiftModel next = iterator.next();
                if (next.equals(url))
                    if (next.effectType != 7)
                        iterator.remove();
            }
            return;
        }
        if (otherList.contains(url)) {
            Iterator<TUIGiftModel> iterator = otherList.iterator();
            while (iterator.hasNext()) {
                TUIGiftModel next = iterator.next();
                if (next.equals(url))
                    if (next.effectType != 7)
                        iterator.remove();
            }
            return;
        }
    }

    /**
     * 按列表优先级获取下一条要播放的数据
     */
    @Nullable
    public TUIGiftModel getMp4Url() {
        // Priority is high, then eggs, then mine, then to-me, then others. The head is returned
        // without being removed, because playMp4 removes it.
        TUIGiftModel result = null;
        if (!highList.isEmpty()) {
            result = highList.get(0);
        } else if (!eggsList.isEmpty()) {
            result = eggsList.get(0);
        } else if (!mineList.isEmpty()) {
            result = mineList.get(0);
        } else if (!toMeList.isEmpty()) {
            result = toMeList.get(0);
        } else if (!otherList.isEmpty()) {
            result = otherList.get(0);
        }
        if (result != null)
            Log.d(TAG, String.format("getMp4Url id=%s,userId=%s,toUserId=%s,diamond=%s", result.giftId, result.userId, result.toUserId, result.diamond));
        return result;
    }

    private void delayUI(final AnimView view, final TUIGiftModel model, final OnLiveGiftDownloadListener listener) {
        // Runs playMp4 on the main thread after 100 ms.
        ThreadUtils.runOnUiThreadDelayed(() -> {
            playMp4(view, model, listener);
        }, 100);
    }

    public void destroyPresenter() {
        mPlayView = null;
        // Needs mImService to exist, so initIMService must have run before this.
        mImService.unInitImListener();
        mImService.destroy();
    }

    /**
     * 清空各种管理集合对象
     */
    public void clear() {
        // Also drops the type-7 time records, so older plain gifts are no longer filtered; isFirst
        // is left as it is.
        timestampMap.clear();
        highList.clear();
        mineList.clear();
        toMeList.clear();
        eggsList.clear();
        otherList.clear();
    }

    public void reset() {
        // Lets the next addMP4Url call start playback again.
        isFirst = true;
    }

    public void setGroupId(String groupId) {
        // Changes which group's incoming messages are accepted from now on.
        this.mGroupId = groupId;
    }
}
