/*
 * Gives back the activity's default ViewModelProvider.Factory each time it is called, so the
 * factory is only read when it is needed.
 */
package com.zy.gamapp.family

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FamilyMemberListActivitySpecialInlinedViewModelsDefaultClosure(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
