/*
 * Wraps CardInfo; its three var fields, including both nullable cards, can change after
 * construction.
 */
package com.zy.gamapp.business

data class NobleRightCard(
    val cardInfo: CardInfo,
    val leftTrialInfo:String,
    var userPrivilegeCard:UserNobleCard?,
    var crystalLevel:Int,
    var trialCard:UserNobleCard?
)
