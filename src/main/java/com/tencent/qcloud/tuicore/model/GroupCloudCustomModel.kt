package com.tencent.qcloud.tuicore.model

/**
 * 扩展自定义消息属性
 */
class GroupCloudCustomModel {
    var htmlContent: String = ""
    var bgColor: String = "" // 背景色
    var contentColor: String? = null // 消息内容字体颜色

    /**
     * Nullable yet starts at 0, so an absent value and a null one are different states.
     */
    var msgTime: Long? = 0// 发送时间
    var msgType: String? = null // 消息类型 room_notice 消息通知

    var role: Int = 0
    var isDanmu: Boolean = false // 是否去做弹幕
    var nameColor: String? = null // 昵称字体颜色
    var fansName: String? = null // 粉丝牌名称
    /**
     * Numeric flags are strings here, "0" or "1", so compare them as text and not as numbers.
     */
    var fansStatus: String? = "0"// 粉丝牌是否亮灯 0 否 1是
    var fansLevel: String? = "0"
    var fansStyle: String? = null // 粉丝牌样式; 0:圆角矩形样式; 1:弧形样式

    /**
     * An Int flag rather than a Boolean: 0 shows the message in the conversation, 1 hides it.
     */
    var unShowConversation: Int = 0 // 是否显示在会话中 默认全是个显示 0-显示，1-不显示

    var richValue: String? = null // 	主播经验图标
    var anchorValue: String? = null // 主播等级
    var decorateResources: List<DecorateResourceSimple>? = null // 装饰资源

    var hideMyself: Boolean = false // true时展示群信息

    var guard: Int = 0 // 守护等级 1，舰长；2，提督；3，总督；0，普通用户
    var nobleCardLevel = 0 // 贵族座驾等级
    var atUserColor: String?= null // @消息对应的显示颜色
    var atUserValue: String? = null // @show消息显示内容
    var atUserId :String? = null; // 	@对应的userId
}
