/*
 * Mutable holder for one decoration resource; each field starts empty until assigned, and type
 * starts at 0.
 */
package com.tencent.qcloud.tuicore.model

class DecorateResourceSimple {
    var name: String? = null
    var type = 0
    var url: String? = null
    var url2: String? = null
    var userId: String? = null
    var md5: String? = null
    var fontColor: String? =null
}
