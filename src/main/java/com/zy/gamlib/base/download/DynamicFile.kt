package com.zy.gamlib.base.download

import java.io.File

/**
 * Describes one file to fetch from url into savePath, checked against md5.
 */
data class DynamicFile(
    val fileName: String,
    val url: String,
    val md5: String,
    val savePath: File
)
