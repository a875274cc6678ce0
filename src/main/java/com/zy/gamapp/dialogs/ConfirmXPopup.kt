/*
 * Popup that only supplies its single-confirm layout; it is built on the application context and
 * keeps the activity as a property.
 */
package com.zy.gamapp.dialogs

import androidx.appcompat.app.AppCompatActivity
import com.zy.gamapp.R
import com.zy.gamlib.base.BaseApplication

class ConfirmXPopup(val activity: AppCompatActivity): BaseXpopup(BaseApplication.context) {
    override fun getImplLayoutId(): Int {
        return R.layout.base_confim_one_popup
    }
}
