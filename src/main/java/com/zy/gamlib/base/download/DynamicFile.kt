package com.zy.gamlib.base.download

import java.io.File

/**
 * Describes one file to fetch from urlValue into savePathValue, checked against md5Value.
 */
data class DynamicFile(
    val fileNameValue: String,
    val urlValue: String,
    val md5Value: String,
    val savePathValue: File
)
