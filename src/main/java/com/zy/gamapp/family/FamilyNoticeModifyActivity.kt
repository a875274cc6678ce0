/*
 * Reuses the name editor for the family notice. It allows 60 characters, sends the type NOTICE,
 * and drops the whitespace filter. On success it returns RESULT_OK and finishes.
 */
package com.zy.gamapp.family

import android.app.Activity
import android.text.InputFilter

class FamilyNoticeModifyActivity : FamilyNameModifyActivity() {
    override val maxLimit: Int
        get() = 60
    override val type: String
        get() = "NOTICE"


    override fun initData() {
        super.initData()
    }


    override fun inputFilters(lengthFilter: InputFilter): Array<InputFilter> {
        return arrayOf(lengthFilter)
    }

    override fun saveSuccess(activity: FamilyNameModifyActivity) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun initView() {
        // Runs the base setup first so that this title and hint replace the base ones.
        super.initView()
        binding.toolBar.toolbarTitle.text = "更改家族公告"
        binding.content.hint = "请输入家族公告"
    }
}
