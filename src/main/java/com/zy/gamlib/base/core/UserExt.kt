/*
 * Holds one user's extra profile data under a name built from the user id; most fields are
 * delegated preferences with fixed defaults. The decoration list is parsed from its JSON field on
 * first read and then cached in memory, and callers can replace that cache directly through a
 * write-only property.
 */
package com.zy.gamlib.base.core

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import defaults.orDefault
import kotlin.math.max
import prefs.LoadingDialog
import prefs.boolPref
import prefs.intPref
import prefs.longPref
import prefs.stringPref

/**
 * 用户扩展数据
 */
class UserExt(context: Context, val userId: String) : LoadingDialog(context, "user-ext-$userId") {

    //隐身
    var hideMyself by boolPref().orDefault(false)

    //昵称
    var nickname by stringPref().orDefault("")

    //战队
    var familyName by stringPref().orDefault("")

    //战队id
    var familyId by intPref().orDefault(0)

    //市
    var city by stringPref().orDefault("")

    //省
    var province by stringPref().orDefault("")

    //战队省份
    var familyProvince by stringPref().orDefault("")

    //头像
    var avatar by stringPref().orDefault("")

    //年龄
    var age by intPref().orDefault(0)

    //魅力等级
    var charmLevel by stringPref().orDefault("")

    //是否是VIP
    var isVip by boolPref().orDefault(false)

    //是否是新用户
    var newUser by boolPref().orDefault(false)

    //性别
    var gender by intPref().orDefault(0)

    //晶钻等级
    var crystalLevel by intPref().orDefault(0)

    var msgTime by longPref().orDefault(0L)

    //富豪等级
    var richLevel by stringPref().orDefault("")

    //隐藏等级
    var hideLevel by boolPref().orDefault(false)

    var positionLevel by intPref().orDefault(0)

    //用户装饰资源
    var decorateResourcesJson by stringPref().orDefault("")

    /**
     * Parsed cache. Null means the list has not been parsed yet or parsing gave nothing. Changing
     * decorateResourcesJson does not clear it.
     */
    private var decorateResourcesCopy: List<Decorate>? = null
    val decorateResources: List<Decorate>
        get() {
            if (decorateResourcesCopy == null) {
                try {
                    // The TypeToken keeps the List<Decorate> element type for Gson.
                    decorateResourcesCopy = Gson().fromJson<List<Decorate>>(decorateResourcesJson, object : TypeToken<List<Decorate>>() {}.type)
                } catch (e: Exception) {
                    // On failure the cache stays null, so every later read parses again and
                    // returns an empty list.
                    e.printStackTrace()
                }
            }
            // Callers never get null here.
            return decorateResourcesCopy ?: emptyList()
        }

    /**
     * Write-only. Setting it replaces the cache without touching decorateResourcesJson, and
     * reading it throws.
     */
    var decorateResourcesCopyField: List<Decorate>?
        set(copy) {
            decorateResourcesCopy = copy
        }
        get() = throw UnsupportedOperationException("not gettable")
    //开启APP次数
    var openAppTimes by intPref().orDefault(0)
    //装饰包等级
    var decorateCardLevel by intPref().orDefault(0)
    //全屏装饰卡等级
    var fullCardLevel by intPref().orDefault(0)

    //剩余免费弹幕条数
    var leftFreeBulletMsgCount by intPref().orDefault(0)

    /**
     * For example, decorateCardLevel 2 and fullCardLevel 5 give 5.
     */
    val maxCardLevel: Int
        get() = max(decorateCardLevel, fullCardLevel)
}
