package com.zy.gamlib.base.constant

/**
 * 版本状态
 */
object VersionStatus {
    /**
     * 内测版本
     */
    const val ALPHA = "VERSION_STATUS_ALPHA"

    /**
     * 公测版本
     */
    const val BETA = "VERSION_STATUS_BETA"

    /**
     * 正式版本
     */
    const val RELEASE = "VERSION_STATUS_RELEASE"
}
