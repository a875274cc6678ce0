/*
 * Immutable value holding a live room's host profile and room details.
 */
package com.zy.gamapp.model.responseBean

/**
 * Every property has a default, so LiveInfo() builds with all strings null and liveState 0.
 */
data class LiveInfo(val userId: String? = null,
                    val nickName: String? = null,
                    val job: String? = null,
                    val age: String? = null,
                    val declaration: String? = null,
                    val liveName: String? = null,
                    val liveCoverUrl: String? = null,
                    val headImgUrl: String? = null,
                    val liveState: Int = 0,
 )
