/*
 * Supplies two SimpleChatFragment instances, with "type_key" set to 1 and 2, in a new mutable list
 * on every call.
 */
package com.tencent.qcloud.tim.uikit.simple

import android.os.Bundle

internal object SimpleChatBottomSheetFragmentFragmentsClosure2 : () -> List<SimpleChatFragment> {
    override fun invoke(): List<SimpleChatFragment> = mutableListOf(
        SimpleChatFragment.newInstance(Bundle().apply { putInt("type_key", 1) }),
        SimpleChatFragment.newInstance(Bundle().apply { putInt("type_key", 2) })
    )
}
