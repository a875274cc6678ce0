/*
 * Rewrites image URLs by appending an image-processing query that scales to a pixel size or a
 * percentage. It also holds dp sizes converted to pixels for those calls, plus small string
 * helpers. The sizeUrlDp* properties and functions feed sizedImageUrl with square sizes. Null
 * input stays null, and strings not starting with http pass through unchanged.
 */
@file:JvmName("ImageUrlKt")

package com.zy.gamlib.base.ktx

import com.blankj.utilcode.util.ConvertUtils
import java.util.UUID

/**
 * Converted once, when this file's class is first loaded, using the display density at that
 * moment.
 */
val dp20 = ConvertUtils.dp2px(20f)

val dp30 = ConvertUtils.dp2px(30f)

val dp40 = ConvertUtils.dp2px(40f)

val dp50 = ConvertUtils.dp2px(50f)

val dp60 = ConvertUtils.dp2px(60f)

val dp80 = ConvertUtils.dp2px(80f)

val dp100 = ConvertUtils.dp2px(100f)

val dp120 = ConvertUtils.dp2px(120f)

val dp160 = ConvertUtils.dp2px(160f)

fun randomUuidNoDashes(): String {
    // Gives the 32 hex characters of a random UUID.
    return UUID.randomUUID().toString().replace("-", "")
}

fun String.isSvgaUrl(): Boolean {
    // Matches by suffix only, so a query string after the extension makes it false.
    return endsWith("svga")
}

val String?.sizeUrlDefault: String?
    get() = sizeUrlDp80

/** [sizeUrlDefault] for the callers that call it as a function. */
fun String?.sizeUrlDefault(): String? = sizeUrlDp80

/** [sizeUrlDp60] for the callers that call it as a function. */
fun String?.sizeUrlDp60(): String? = sizedImageUrl(dp60, dp60)

/**
 * 将网络图片转为指定宽高
 */
val String?.sizeUrlDp20: String?
    get() = sizedImageUrl(dp20, dp20)

/**
 * 将网络图片转为指定宽高
 */
val String?.sizeUrlDp30: String?
    get() = sizedImageUrl(dp30, dp30)

/**
 * 将网络图片转为指定宽高
 */
val String?.sizeUrlDp40: String?
    get() = sizedImageUrl(dp40, dp40)

/**
 * 将网络图片转为指定宽高
 */
val String?.sizeUrlDp50: String?
    get() = sizedImageUrl(dp50, dp50)

/**
 * 将网络图片转为指定宽高
 */
val String?.sizeUrlDp60: String?
    get() = sizedImageUrl(dp60, dp60)

/**
 * 将网络图片转为指定宽高
 */
val String?.sizeUrlDp80: String?
    get() = sizedImageUrl(dp80, dp80)

/**
 * 将网络图片转为指定宽高
 */
val String?.sizeUrlDp100: String?
    get() = sizedImageUrl(dp100, dp100)

/**
 * 将网络图片转为指定宽高
 */
val String?.sizeUrlDp120: String?
    get() = sizedImageUrl(dp120, dp120)

/**
 * 将网络图片转为指定宽高
 */
val String?.sizeUrlDp160: String?
    get() = sizedImageUrl(dp160, dp160)

fun String?.thumbnailUrl(percent: Int): String? {
    if (this == null) {
        return null
    }
    if (!startsWith("http") && !startsWith("https")) {
        return this
    }

    // 七牛图片裁剪
    if (contains("?imageMogr2")) {
        return this
    }

    // 该url已经有参数了, 移除原有参数后重新拼上
    val prefix = "imageMogr2/thumbnail/!${percent}p".intern()
    return if (endsWith(prefix)) this else if (contains("?")) "${substring(0, indexOf("?"))}?$prefix" else "$this?$prefix"
}

val String?.thumbnailUrl67: String?
    get() = thumbnailUrl(67)

fun String?.sizedImageUrl(width: Int, height: Int): String? {
    if (this == null) {
        return null
    }
    if (!startsWith("http") && !startsWith("https")) {
        return this
    }

    // 七牛图片裁剪
    if (contains("?imageView2")) {
        return this
    }

    val imageView2 = "imageView2/0/w/$width/h/$height/q/85".intern()
    if (endsWith(imageView2)) {
        return this
    }

    // 参数需插在#片段之前
    val sharpIndex = indexOf("#")
    if (sharpIndex > 0) {
        var url = substring(0, sharpIndex)
        val sharp = substring(sharpIndex)
        if (url.endsWith(imageView2)) {
            return this
        }
        // 该url已经有参数了, 移除原有参数后重新拼上
        return if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"))
            "$url?$imageView2$sharp"
        } else {
            "$url?$imageView2$sharp"
        }
    }

    // 该url已经有参数了, 移除原有参数后重新拼上
    if (contains("?")) {
        return "${substring(0, indexOf("?"))}?$imageView2"
    }
    return "$this?$imageView2"
}

/**
 * Null or empty input gives an empty string, and length must not be negative or substring throws;
 * for example, abcdef with 3 gives abc...
 */
fun String?.truncateWithEllipsis(length: Int): String =
    if (this == null || isEmpty()) {
        ""
    } else if (this.length > length) {
        this.substring(0, length) + "..."
    } else {
        this
    }
