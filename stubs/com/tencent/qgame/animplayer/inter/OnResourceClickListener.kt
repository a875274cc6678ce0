// Stand-in for VAP (com.tencent.qgame.animplayer.inter.OnResourceClickListener): a tap on a clip's slot.
package com.tencent.qgame.animplayer.inter

import com.tencent.qgame.animplayer.mix.Resource

interface OnResourceClickListener {
    fun onClick(resource: Resource)
}
