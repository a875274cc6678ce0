// Stand-in for VAP (com.tencent.qgame.animplayer.AnimConfig): what is known of the clip being played.
package com.tencent.qgame.animplayer

class AnimConfig {
    var width = 0
    var height = 0
    var durationMillis = 0L
}
