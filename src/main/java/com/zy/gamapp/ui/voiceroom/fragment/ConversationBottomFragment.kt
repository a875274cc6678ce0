/*
 * Shows a bottom-sheet dialog whose content is inflated from FragmentConversationBottomBinding.
 * Its height is fixed through the base class hook.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zy.gamapp.base.dpToPixels
import com.zy.gamapp.databinding.FragmentConversationBottomBinding
import com.zy.gamlib.base.mvvm.v.BaseBottomSheetDialogFragment

class ConversationBottomFragment : BaseBottomSheetDialogFragment() {
    /**
     * 552 dp is converted to pixels for the current screen density each time the height is
     * requested.
     */
    override fun getBottomSheetHeight(): Int = dpToPixels(552)
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentConversationBottomBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConversationBottomBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
