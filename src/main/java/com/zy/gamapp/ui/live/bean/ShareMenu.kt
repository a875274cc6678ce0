package com.zy.gamapp.ui.live.bean

import androidx.annotation.DrawableRes

/** One share target of a share sheet: its icon, its label and the tag its click is told apart by */
data class ShareMenu(@DrawableRes val icon: Int, val title: String, val tag: String)
