/*
 * Picks decoration data out of a list by numeric type and derives bubble image addresses from it.
 * Each getter scans the list in order, skips null entries and uses only the first match: type 2
 * feeds getHeadAvatarUrl, type 4 feeds getDesignationUrl and type 3 feeds the bubble getters. The
 * HD and mirrored bubble variants come from helpers that insert a suffix before a trailing .png or
 * .jpg.
 */
package com.tencent.qcloud.tim.uikit.utils

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.zy.gamlib.base.BaseApplication
import com.zy.gamlib.base.core.Decorate
import java.io.File
import com.download.library.DownloadImpl

/**
 * @desc 打扮饰品类资源链接处理
 */
object KtDressUtils {
    /**
     * 获取头像挂件资源
     * @param decorateResources 装扮饰品列表
     */
    fun getHeadAvatarUrl(decorateResources: List<Decorate?>? = null): String? {
        // A null list and a list with no matching entry both end in the null return.
        decorateResources?.forEach {
            if (it?.type == 2) {
                return it.url
            }
        }
        return null
    }

    /**
     * 获取气泡下载地址
     * @param decorateResources 装扮饰品列表
     */
    fun getBubbleUrl(decorateResources: List<Decorate?>? = null): String? {
        decorateResources?.forEach {
            if (it?.type == 3) {
                // Unlike the other bubble getters, this returns url2 rather than a value derived
                // from url.
                return it.url2
            }
        }
        return null
    }

    /**
     * 获取气泡高清图地址
     * @param decorateResources 装扮饰品列表
     */
    fun getBubbleHUrl(decorateResources: List<Decorate?>? = null): String? {
        decorateResources?.forEach {
            if (it?.type == 3) {
                // A null url is passed as an empty string, which get2xImage returns unchanged.
                return get2xImage(it.url ?: "")
            }
        }
        return null
    }

    /**
     * 获取气泡字体颜色
     */
    fun getBubbleFontColor(decorateResources: List<Decorate?>? = null): String? {
        decorateResources?.forEach {
            if (it?.type == 3) {
                // A match with a null fontColor returns null; the default below applies only when
                // no type 3 entry exists.
                return (it.fontColor)
            }
        }
        return "#181818"
    }

    fun getDesignationUrl(decorateResources: List<Decorate?>? = null): String? {
        decorateResources?.forEach {
            if (it?.type == 4) {
                return (it.url)
            }
        }
        return null
    }

    fun getBubbleReverseUrl(decorateResources: List<Decorate?>? = null): String? {
        decorateResources?.forEach {
            if (it?.type == 3) {
                return getMirImage(it.url ?: "")
            }
        }
        return null
    }

    fun getBubbleReverseHUrl(decorateResources: List<Decorate?>? = null): String? {
        decorateResources?.forEach {
            if (it?.type == 3) {
                return get2xMirImage(it.url ?: "")
            }
        }
        return null
    }

    fun getMirImage(url: String): String {
        if (TextUtils.isEmpty(url)) return url
        // The suffix goes before the extension, so a/b.png becomes a/b_mir.png; matching is
        // case-sensitive, so .PNG and other extensions come back unchanged.
        if (url.endsWith(".png")) {
            return StringBuilder(url.substring(0, url.lastIndexOf(".png"))).append("_mir.png").toString()
        } else if (url.endsWith(".jpg")) {
            return StringBuilder(url.substring(0, url.lastIndexOf(".jpg"))).append("_mir.jpg").toString()
        }
        return url
    }

    fun get2xMirImage(url: String): String {
        if (TextUtils.isEmpty(url)) return url
        if (url.endsWith(".png")) {
            // For example, a/b.png becomes a/b_hd_mir.png.
            return StringBuilder(url.substring(0, url.lastIndexOf(".png"))).append("_hd_mir.png").toString()
        } else if (url.endsWith(".jpg")) {
            return StringBuilder(url.substring(0, url.lastIndexOf(".jpg"))).append("_hd_mir.jpg").toString()
        }
        return url
    }

    fun get2xImage(url: String): String {
        if (TextUtils.isEmpty(url)) return url
        if (url.endsWith(".png")) {
            // For example, a/b.jpg becomes a/b_hd.jpg.
            return StringBuilder(url.substring(0, url.lastIndexOf(".png"))).append("_hd.png").toString()
        } else if (url.endsWith(".jpg")) {
            return StringBuilder(url.substring(0, url.lastIndexOf(".jpg"))).append("_hd.jpg").toString()
        }
        return url
    }

    fun downloadBubble(context: Context, url: String) {
        // The file is saved in the app's files directory under the url's last path segment, so two
        // urls that share a file name map to one path; overwriting is switched off.
        DownloadImpl
                .with(context)
                .load(url)
                .options()
                .setOverwrite(false)
                .setFilePath(Utils.getApp().filesDir.toString() + File.separator + FileUtils.getFileName(url))
                .start()
    }
}
