package com.zy.gamlib.base.utils

/**
 * End times of the mini-game rounds the user has joined: a round's end time is added when it is
 * joined and the list is cleared when the user leaves the games.
 */
object ChatCooldownGate {
    val timestamps: MutableList<Long> = mutableListOf()
}
