/*
 * Holds the settings of one scheduled task: period, wake-up flag, scheduling strategy, the
 * Runnable to run and a keyword. The key, listener and pendingIntent fields stay at 0 or null
 * until other code fills them. Instances come from the constructor or from the nested
 * TimerBuilder, whose build() passes its collected values on. toString builds its text once and
 * then reuses it.
 */
package pushtimer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.base.b.b;

/**
 * <p>
 * 描述：简单定时器定义
 */
public class PushTimer {
    /**
     * 触发时长
     */
    public long period;
    /**
     * 是否唤醒Exact系统电力睡眠
     */
    public boolean wakeup;

    /**
     * 定时任务时间策略
     */
    public b schedule;
    /**
     * 定时执行内容
     */
    public Runnable action;
    /**
     * 定时器标识
     */
    public String keyword;
    /**
     * 定时器Key
     */
    public int key;
    /**
     * 定时器执行
     */
    public AlarmManager.OnAlarmListener listener;
    /**
     * 定时任务
     */
    public PendingIntent pendingIntent;

    public PushTimer(long humanity, boolean wakeUper, b schedule, Runnable action, String keyword) {
        //定时器触发时长
        this.period = humanity;
        //是否唤醒Exact系统电力睡眠
        this.wakeup = wakeUper;
        //定时器执行代码
        this.action = action;
        // A null strategy is never stored, because passing null selects the one returned by this
        // factory call instead.
        if (schedule == null) schedule = com.meizu.cloud.pushsdk.base.b.AABa_2.aaBAABBaB();
        //定时任务时间策略
        this.schedule = schedule;
        //定时标识器
        this.keyword = keyword;
    }

    /**
     * toString 的缓存内容
     */
    public String what;

    /**
     * 输出内容，首次生成后缓存
     */
    @Override
    public String toString() {
        // TextUtils.isEmpty is true for null or a zero-length string, so the text is built on the
        // first call and reused afterwards. Later changes to keyword, key or other fields do not
        // show until what is reset to null or empty.
        if (TextUtils.isEmpty(what)) {
            what = "Timer{" +
                    "keyword=" + keyword +
                    ", key=" + key +
                    ", period=" + period +
                    ", wakeup=" + wakeup +
                    ", action=" + action +
                    ", schedule=" + schedule +
                    '}';
        }
        return what;
    }

    /**
     * <p>
     * 描述：定时器建造类
     */
    public static class TimerBuilder {
        public long period;
        public boolean wakeup;
        /**
         * build() passes this value on unchanged, and while it is null the constructor substitutes
         * its default strategy.
         */
        public b schedule;
        public Runnable action;
        public String keyword;

        /**
         * 定时间隔
         */
        public TimerBuilder setPeriod(long period) {
            this.period = period;
            return this;
        }

        /**
         * 是否唤醒Exact系统电力睡眠
         */
        public TimerBuilder setWakeup(boolean wakeup) {
            this.wakeup = wakeup;
            return this;
        }

        /**
         * 定时器执行内容
         */
        public TimerBuilder setAction(Runnable action) {
            this.action = action;
            return this;
        }

        /**
         * 定时器保存关键字
         */
        public TimerBuilder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        /**
         * 定时器建造
         */
        public PushTimer build() {
            // Each call creates a new PushTimer from the current builder values, so one builder
            // can produce several timers. Fields never set arrive as 0, false or null.
            return new PushTimer(period, wakeup, schedule, action, keyword);
        }
    }

}
