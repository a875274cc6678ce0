/*
 * Holds the constant name used for the app configuration.
 */
package com.zy.gamlib.base.utils

object AppConfigKeys {
    const val CONFIG_NAME: String = "appconfig"
}
