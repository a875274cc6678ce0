/*
 * Exposes process-wide accessors for the user settings, current-user profile, database and
 * context, all taken from BaseApplication. The settings and UserExt are built on first read
 * through ResettableLazy delegates, from the application and its channel id. Calling reset() on
 * resettableLazy or resettableLazy0 makes the next read build a fresh instance. defaultAppSettings
 * uses a plain lazy, so it is built once per process.
 */
package com.zy.gamlib.base.constant

import android.content.Context

import com.zy.gamlib.base.BaseApplication
import com.zy.gamlib.base.core.UserExt
import com.zy.gamlib.base.db.AppDatabase
import com.zy.gamlib.base.settings.UserAppSettings

val resettableLazy: ResettableLazy<UserAppSettings> = resettableLazy { UserAppSettings(
    BaseApplication.application, BaseApplication.application.getChannelId()) }
private val userAppSettingsDelegate: ResettableLazy<UserAppSettings> = resettableLazy

private val defaultAppSettingsDelegate = lazy { UserAppSettings(BaseApplication.context, "default") }

/**
 * 记录当前用户id的数据 (UserInfo.setUserId resets it, so each sign-in reads its own user's file)
 */
val resettableLazy0: ResettableLazy<UserExt> = resettableLazy { UserExt(
    BaseApplication.application, BaseApplication.application.getChannelId()) }
private val currentUserExtDelegate: ResettableLazy<UserExt> = resettableLazy0

val currentUserExt: UserExt by currentUserExtDelegate

/** The signed-in user's profile, as the room engine reads it */
@JvmName("currentUserExtOf")
fun getCurrentUserExt(): UserExt = currentUserExt

val userAppSettings: UserAppSettings by userAppSettingsDelegate

/**
 * This is a getter, so each read calls getOrCreateDatabase instead of caching the result here.
 */
val appDatabase: AppDatabase
    get() = BaseApplication.application.getOrCreateDatabase()

val applicationContext: Context
    get() = BaseApplication.context

val context: Context
    get() = BaseApplication.context

val defaultAppSettings: UserAppSettings by defaultAppSettingsDelegate
