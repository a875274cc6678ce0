/*
 * Mutable holder for one mini-game configuration entry; every property is a nullable var
 * defaulting to null, so an empty instance can be created and then filled field by field.
 */
package com.zy.gamapp.model.responseBean

data class FamilyMiniGameConf(
    var id: Long? = null,
    var name: String? = null,
    var code: String? = null,
    var iconUrl: String? = null,
    var bgUrl: String? = null,
    var description: String? = null,
    var gameId: String? = null,
    var platId: String? = null,
    var appKey: String? = null,
    var domain: String? = null,
    var sort: Int? = null,
    var state: Int? = null,
    var createTime: String? = null,
    var updateTime: String? = null
)
