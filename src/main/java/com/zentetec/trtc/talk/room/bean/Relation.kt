/*
 * Immutable pair of beforeRelation and beforeRelationMd5 strings, referenced from PartyMeta.
 */
package com.zentetec.trtc.talk.room.bean

data class Relation(val beforeRelation:String,val beforeRelationMd5:String)
