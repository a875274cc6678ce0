package com.zy.gamapp.network;

/**
 * 接口中 code 码的定义
 */

public class ApiCodes {
    /**
     * 成功
     */
    public static final int statusSuccess = 100;
    /**
     *房间流动的小礼物全服通送
     */
    public static final int eventCode120215 = 120215;
    /**
     * 自定义消息，1012
     */
    public static final int eventCode1012 = 1012;
    /**
     *进场消息
     */
    public static final int eventCode120212 = 120212;
    /**
     *入场动画
     */
    public static final int eventCode120210 = 120210;

    /**
     * 用户信息变更
     */
    public static final int eventCode1006 = 1006;

    /**
     * 主播PK邀请，
     */
    public static final int eventCode120217 = 120217;

    /**
     * 公聊提示
     */
    public static final int eventCode1010 = 1010;

    /**
     * 自定义消息，120006
     */
    public static final int eventCode120006 = 120006;

    /**
     * 主播取消pk链接消息，120216
     */
    public static final int eventCode120216 = 120216;

    /**
     * 富豪福袋
     */
    public static final int eventCode120213 = 120213;

    /**
     * 主播礼物
     */
    public static final int eventCode120214 = 120214;

    /**
     * 直播间礼物动画，1011
     */
    public static final int eventCode1011 = 1011;

    /**
     * 自定义消息，1008
     */
    public static final int eventCode1008 = 1008;

    /**
     *自定义消息，120218
     */
    public static final int eventCode120218 = 120218;

    /**
     * 有新人进房间的消息
     */
    public static final int eventCode9 = 9;

    /**
     * 直播间的私聊，1013
     */
    public static final int eventCode1013 = 1013;

    /**
     * 群组1对多的会话消息
     */
    public static final int eventCode20 = 20;

    /**
     * pk变化消息，120211
     */
    public static final int eventCode120211 = 120211;

    /**
     * 类型ID
     */
    public static final int eventCode16 = 16;

    /**
     * 直播结束消息，120009
     */
    public static final int eventCode120009 = 120009;

    /**
     * 自定义消息，1014
     */
    public static final int eventCode1014 = 1014;

    /**
     * 直播间的礼物，2801
     */
    public static final int eventCode2801 = 2801;



}
