package com.zy.gamapp.ui.chat.chat

/**
 * The family group chat: ChatActivity with a group ChatInfo (type 2), under its own name so that
 * group-only effects and notices can tell it apart (ChatActivity.openChat routes type 2 here).
 */
class GroupChatActivity : ChatActivity()
