package com.tencent.qcloud.tim.uikit.component.face

/**
 * Data class equality compares all fields, but the collection treats a matching id or md5 as a
 * duplicate.
 */
data class Emoticon(
    var emoticonId: Int, 			// 表情包id
    var gif: String,					// 表情 图片地址
    var id: Int, 						// 自定义表情 id
    var updateTime: Long,		//更新时间
    var userId: Int,					//用户id
    var selectIndex: Int,			//默认不选添 index
    var md5: String						//唯一标识 防重
)
