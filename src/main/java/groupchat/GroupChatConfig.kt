package groupchat

import com.zy.gamlib.base.task.OptimusTaskManager

/**
 * The chat screen's named effect groups (entrance, combo, level effects): an [OptimusTaskManager]
 * that the screen releases with its view.
 */
class GroupChatConfig(group: String, block: Boolean, allowDuplicate: Boolean) :
    OptimusTaskManager(group, block, allowDuplicate) {

    /** Drops the waiting effects and lets the running one go. */
    fun release() = clear()
}
