/*
 * Data holder for a family's positions, member list, counts and kick hint.
 */
package com.zy.gamapp.family

data class FamilyMembers(
    val familyPositions:List<FamilyPosition>,
    val memberNum:Int,
    val members:ArrayList<FamilyMemberListItem>,

    val atAllTotal:Int,
    val atAllCount:Int,
    val kickHint:String
){

}
