package com.reyun.dna;

import android.content.Context;
import android.view.MotionEvent;

import com.device.config.FeatureFlags;
import com.reyun.dna.DnaBridge;

import track.LoadingDialog;

/**
 * Static facade over the bridge singleton; every call goes through DnaBridge.bAAaAABBB(), and the
 * flags word is shared process-wide state.
 */
public class DnaHelper {
    /**
     * Not synchronized or volatile, so concurrent setFlag calls can lose an update between read
     * and write.
     */
    public static long flags = FeatureFlags.DEFAULT_FLAGS;
    public static final long FLAG_BIT_ONE = 1L;
    public static final long FLAG_BIT_TWO = 1L << 1;
    public static final long FLAG_BIT_FOUR = 1L << 2;
    public static final long FLAG_BIT_EIGHT = 1L << 3;
    public static final long FLAG_BIT_SIXTEEN = 1L << 4;
    /**
     * Bit 5 (value 32) has no constant here; FLAG_BIT_SIXTY_FOUR is bit 6, value 64.
     */
    public static final long FLAG_BIT_SIXTY_FOUR = 1L << 6;

    public static void reportStart() {
        // Event code 0 with no payload; reportAdEvent uses code 10 with a JSON string.
        DnaBridge.bAAaAABBB().AABa(0, null);
    }

    /**
     * 获取DNA ID
     *
     * @return DNA ID
     */
    public static String getDnaId() {
        return DnaBridge.bAAaAABBB().aaAA();
    }

    /**
     * 获取DNA SDK凭证信息
     *
     * @param context 上下文对象
     */
    public static DnaCredentials getCredentials(Context context) {
        return DnaBridge.bAAaAABBB().aaBAABBaB(context);
    }

    /**
     * 获取当前flag值
     *
     * @return 当前flag值
     */
    public static long getFlags() {
        return flags;
    }

    /**
     * 上报广告事件
     *
     * @param adId     广告 ID
     * @param adType   广告类型
     * @param slotId   广告位 ID
     * @param taskId   任务 ID
     * @param adAction 广告事件类型，见 {@link AdEvent}
     */
    public static void reportAdEvent(String adId, int adType, String slotId, String taskId, int adAction) {
        // An unknown adAction yields an empty event name, which is still sent rather than
        // rejected.
        final String sdkEventName = AdEvent.getEventName(adAction);
        final String adEventJsonString = LoadingDialog.buildEventMessage(adId, adType, slotId, taskId, sdkEventName);
        DnaBridge.bAAaAABBB().AABa(10, adEventJsonString);
    }

    /**
     * 设置或清除flag中的位
     *
     * @param value  要设置或清除的位
     * @param isOpen true 设置该位，false 清除该位
     */
    public static void setFlag(long value, boolean isOpen) {
        // Example: flags 0b0101 with value 0b0010 open gives 0b0111; closed with value 0b0100
        // gives 0b0001.
        long flag = 0;
        if (isOpen) {
            // OR sets every bit present in value, so several bits can be changed in one call.
            flag = flags | value;
        } else {
            // AND with the complement clears only the bits in value and leaves the others as they
            // were.
            flag = flags & ~value;
        }
        flags = flag;
    }

    /**
     * 记录触摸事件
     *
     * @param activityName 当前activity的名字
     * @param cLickViewName 当前点击的控件的名字
     */

    public static void recordTouch(String activityName, String cLickViewName, MotionEvent event) {
        track.LoadingDialog.recordTouch(activityName, cLickViewName, event);
    }

    /**
     * 获取DNA SDK版本号
     *
     * @return DNA SDK版本号
     */
    public static String getSdkVersion() {
        return DnaBridge.bAAaAABBB().abaA();
    }

    /**
     * 初始化DNA SDK
     *
     * @param context 上下文对象
     * @param key     appKey
     * @param channel 渠道
     * @param version 版本号
     * @param callback 回调函数
     */
    public static boolean initialize(Context context, String key, String channel, String version, DnaCallback callback) {
        return DnaBridge.bAAaAABBB().BaAAbbBbaB(context, key, channel, version, callback);
    }

    public static class AdEvent {
        /**
         * 广告加载成功
         */
        public static final int AD_LOAD = 1;
        /**
         * 广告显示
         */
        public static final int AD_SHOW = 2;
        /**
         * 广告点击
         */
        public static final int AD_CLICK = 3;
        /**
         * 广告关闭
         */
        public static final int AD_CLOSE = 4;

        /**
         * Delegates unchanged, so both names always give the same result.
         */
        public static String getEventName(int eventType) {
            return resolveEventName(eventType);
        }

        public static String resolveEventName(int action) {
            switch (action) {
                case AD_LOAD: {
                    return "ad_load";
                }
                case AD_SHOW: {
                    return "ad_show";
                }
                case AD_CLICK: {
                    return "ad_click";
                }
                case AD_CLOSE: {
                    return "ad_close";
                }
                // Any code outside 1 to 4 maps to an empty string, never null.
                default:
                    return "";
            }
        }
    }
}
