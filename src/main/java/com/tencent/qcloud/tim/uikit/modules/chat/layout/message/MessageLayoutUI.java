package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

/**
 * Settings of the message list that every chat shares.
 */
public class MessageLayoutUI {

    public static class Properties {
        private static final Properties INSTANCE = new Properties();

        public static Properties getInstance() {
            return INSTANCE;
        }

        /**
         * The crystals a rewarded message brings its receiver: percent of the reward the sender
         * set on it (cupidManReward), rounded down.
         */
        public int getReward(int percent, int cupidManReward, int msgFromType, long timestamp) {
            return cupidManReward * percent / 100;
        }
    }
}
