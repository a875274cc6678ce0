/*
 * A member entry with an empty header and no member, so isHeader is false.
 */
package com.zy.gamapp.redpackage

class BlankHeaderItem() : RedPacketMemberItem("")
