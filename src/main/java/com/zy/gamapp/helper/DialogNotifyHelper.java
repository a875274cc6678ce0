/*
 * Queues pop-up dialogs built from custom chat tip messages and shows them one at a time through
 * XPopup. enqueueDialog turns a message into a FuTuDialog and appends it to a shared queue,
 * showing it at once only when the queue was empty. showNextDialog gives the head dialog a 5000 ms
 * delayed dismissal whose callback removes it and shows the next one. A single shared instance
 * holds the queue and the activity; the destroy event of an observed activity clears both and
 * drops the instance.
 */
package com.zy.gamapp.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupStatus;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.bean.FuTuBean;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.zy.gamapp.dialogs.FuTuDialog;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class DialogNotifyHelper implements LifecycleObserver {

    /**
     * Declared volatile so the double-checked locking in getInstance sees a fully built object;
     * onDestroy sets it back to null.
     */
    public static volatile DialogNotifyHelper instance;
    // 使用LinkedList保持顺序
    public LinkedList<FuTuDialog> dialogQueue = new LinkedList<>();
    public final int maxDialogs = 3;
    public Activity activity;
    public String timerId = "";
    public FuTuDialog currentDialog;
    public boolean enabled = true;
    public String extraText = "";
    // 私有构造函数
    private DialogNotifyHelper() {
    }

    /**
     * 获取单例对象
     * @return 单例对象
     */
    public static DialogNotifyHelper getInstance() {
        if (instance == null) {
            synchronized (DialogNotifyHelper.class) {
                if (instance == null) {
                    instance = new DialogNotifyHelper();
                }
            }
        }
        return instance;
    }


    public void showNextDialog(Context context) {
        if (dialogQueue.isEmpty()) {
            return;
        }
        // The head stays in the queue while shown and is removed only in the delayed callback
        // below, which keeps enqueueDialog from showing a second dialog at once. Example:
        // enqueuing A then B shows A, leaves B waiting, and shows B when A's callback removes A.
        FuTuDialog dialog = dialogQueue.get(0);
        if (dialog == null) return;
        // 设置自动取消倒计时
        dialog.delayDismissWith(5000, new Runnable() {
            @Override
            public void run() {
                dialog.popupStatus = PopupStatus.Dismiss;
                // 从队列中移除该弹窗
                if (dialogQueue.size() > 0) {
                    dialogQueue.remove(dialog);
                }
                showNextDialog(context);
            }
        });
        // 显示弹窗
        new XPopup.Builder(context).navigationBarColor(Color.BLACK).moveUpToKeyboard(false).asCustom(dialog).show();
    }


    /**
     * 添加新的弹窗到队列
     */

    public void enqueueDialog(Activity act, V2TIMMessage t, TipCustomMessage data) {
        try {
            // The helper is added as an observer for every AppCompatActivity passed in, before the
            // null and enabled checks, so the destruction of any of those activities resets the
            // shared state.
            if (act!=null&&act instanceof AppCompatActivity){
                ((AppCompatActivity) act).getLifecycle().addObserver(this);
            }
            if (act==null||t==null)return;
            if (!enabled) return;
            this.activity = act;
            String simpleName = activity.getClass().getSimpleName();
            // Messages that arrive while the activity's class name contains either string are
            // dropped, not queued.
            if (simpleName.contains("TaskDayActivity")||simpleName.contains("H5PayActivity"))return;
            Type type = new TypeToken<List<FuTuBean>>() {
            }.getType();
            // The message's expand field is parsed as a JSON array of FuTuBean; if parsing throws,
            // the catch below skips the message.
            List<FuTuBean> list = GsonUtils.fromJson(data.getExpand(), type);
            String describe = data.getDescribe();
            FuTuDialog dialog1 = new FuTuDialog(activity);
            dialog1.setList(list);
            dialog1.setTitle(describe);
            dialog1.setBtnText(data.getContent());
            dialog1.setUrl(data.getUrl());
            // Captures t so that this callback deletes that chat message.
            dialog1.dismissWith(() -> deleteMessage3(t));
            dialogQueue.add(dialog1);
            // Only the first queued dialog is shown here; later ones follow when the head is removed.
            if (dialogQueue.size() == 1) {
                showNextDialog(activity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.e(":onDestroy 调用了");
        TimerDispatchHelper.getInstance().removeTimer(timerId);
        // 释放持有的资源
        dialogQueue.clear();
        activity = null;
        // With instance cleared, the next getInstance call returns a new helper with enabled true
        // and an empty queue.
        instance = null;
        currentDialog = null;
    }

    public static void deleteMessage3(V2TIMMessage v2TIMMessages) {
        C2CChatManagerKit.getInstance().deleteMessage(v2TIMMessages);
    }

}
