/*
 * Gives the activity's ViewModel store through a no-argument function, so ViewModels created with
 * it belong to that activity.
 */
package com.zy.gamapp.family

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class CreateFamilyActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity) :  Function0<ViewModelStore>{
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
