/*
 * Declares a fragment that only connects its MVVM base class to a FamilyViewModel. Its setup hooks
 * add nothing beyond the base class.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.databinding.FragmentChatBotomBinding
import com.zy.gamapp.family.FamilyViewModel

class ChatBottomFragment : BaseMvvmFragment<FragmentChatBotomBinding, FamilyViewModel>() {
    companion object {
        fun newInstance(): ChatBottomFragment {
            return ChatBottomFragment()
        }
    }

    /**
     * viewModels() scopes this to the fragment and creates it on first access.
     */
    private val familyViewModel: FamilyViewModel by viewModels()

    override fun initData() {

    }

    override fun initView() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Returns the same delegated instance each time, so the base class shares familyViewModel.
     */
    override val viewModel: FamilyViewModel get() {
        return familyViewModel
    }
}
