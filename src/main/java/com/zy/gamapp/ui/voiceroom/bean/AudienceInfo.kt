/*
 * Holds one audience member of a voice room as an immutable value with generated equality and
 * copy.
 */
package com.zy.gamapp.ui.voiceroom.bean

import com.zy.gamapp.model.responseBean.DressUp

/**
 * hideMyself is false and decorateResources is null when the caller leaves them out.
 */
data class AudienceInfo(
    val gender: Int,
    val headImg: String,
    val hideMyself: Boolean =false,
    val micIndex: Int,
    val nickName: String,
    val userId: Int,
    val nobleCardLevel: Int,
    val richLevel: Int,
    val age: Int,
    val decorateResources: ArrayList<DressUp> ?= null,
)
