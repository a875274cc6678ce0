// Stand-in for VAP (com.tencent.qgame.animplayer.mix.Resource): a replaceable image or text slot of a clip.
package com.tencent.qgame.animplayer.mix

class Resource(var id: String = "", var tag: String = "")
