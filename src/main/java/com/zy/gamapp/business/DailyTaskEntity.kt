/*
 * Pairs a title text with its task categories and an optional sign-in result.
 */
package com.zy.gamapp.business

import com.zy.gamapp.model.responseBean.SignInResponse

/**
 * Title + tasks
 * */
data class DailyTaskEntity(
    val text: String,
    val tasks: ArrayList<TaskCategory>
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; null until set.
     */
    var signInResponse: SignInResponse?=null
}
