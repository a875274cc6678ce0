/*
 * Holds only string constants, one per tracked screen or dialog; changing a value changes the id
 * reported for that screen.
 */
package com.tencent.qcloud.tim.uikit.config;

/**
 * Event ids of the analytics reports (ChannelHelper.reportEvent), one per page or dialog.
 */
public class YouMengtEventProvider {
    /**
     * Each of the five main tabs reports its own id.
     */
    public static final String HOMEPAGE_TAB = "homepage_tab";
    public static final String DISCOVER_TAB = "discover_tab";
    public static final String LIVE_TAB = "live_tab";
    public static final String CONVERSATION_TAB = "conversation_tab";
    public static final String MINE_TAB = "mine_tab";
    public static final String VIDEO_MATCH = "video_match";
    public static final String QUICK_HELLO_DIALOG = "quick_hello_dialog";
    public static final String OTHER_PROFILE_PAGE = "other_profile_page";
    public static final String MOMENT_PHOTO_DETAIL = "moment_photo_detail";
    public static final String ONLINE_ASSISTANT = "online_assistant";
    public static final String ONLINE_ASSISTANT_CHAT = "online_assistant_chat";
}
