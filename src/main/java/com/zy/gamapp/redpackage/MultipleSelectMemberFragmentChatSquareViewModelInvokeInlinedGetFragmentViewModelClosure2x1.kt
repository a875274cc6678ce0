/*
 * Builds a new ViewModelProvider backed by the held fragment's store and default factory on every
 * invocation, deferring creation until called.
 */
package com.zy.gamapp.redpackage

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class MultipleSelectMemberFragmentChatSquareViewModelInvokeInlinedGetFragmentViewModelClosure2x1(val fragment: Fragment) : Function0<ViewModelProvider> {

    override fun invoke(): ViewModelProvider {
        return ViewModelProvider(fragment)
    }

}
