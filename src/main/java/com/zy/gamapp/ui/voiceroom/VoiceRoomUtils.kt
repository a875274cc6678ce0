/*
 * Declares an empty class with no members or behavior.
 */
package com.zy.gamapp.ui.voiceroom

class VoiceRoomUtils
