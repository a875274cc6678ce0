/*
 * Declares an empty class with no members or state.
 */
package com.zy.gamapp.redpackage

class RedPacketConfig
