/*
 * Holds one record in mutable, nullable properties that are each null by default.
 */
package com.zy.gamapp.model.responseBean

/**
 * Any field can be set after construction, including pageIndex and pageSize.
 */
data class FamilyRelationNotebook(
    var id: Long? = null,
    var recordType: Int? = null,
    var recordId: Long? = null,
    var userId: Long? = null,
    var type: Int? = null,
    var value: String? = null,
    var giftName: String? = null,
    var pageIndex: Int? = null,
    var pageSize: Int? = null,
    var content: String? = null
)
