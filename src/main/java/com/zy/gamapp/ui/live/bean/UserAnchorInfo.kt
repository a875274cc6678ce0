package com.zy.gamapp.ui.live.bean

import java.io.Serializable

/** The anchor of the room in the link-mic lists (LinkUserResponse.userAnchorInfo); no screen reads a field of it. */
class UserAnchorInfo : Serializable
