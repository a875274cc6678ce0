/*
 * Reuses the family-name editing screen to edit the family declaration, changing only the title
 * and hint text, the type string, the 40-character limit and the input filters.
 */
package com.zy.gamapp.family

import android.text.InputFilter
import com.zy.gamapp.databinding.ActivityFamilyModifyBinding

class FamilyDeclarationModifyActivity : FamilyNameModifyActivity() {

    override fun initView() {
        // The parent's initView must run first so binding exists before the title and hint are
        // overwritten.
        super.initView()
        (binding as ActivityFamilyModifyBinding).toolBar.toolbarTitle.text = "更改家族宣言"
        (binding as ActivityFamilyModifyBinding).content.hint = "请输入家族宣言"
    }

    override fun initData() {
        super.initData()
    }

    override val type: String get() {
        return "DECLARATION"
    }

    override val maxLimit: Int get() {
        return 40
    }

    /**
     * Returns only the supplied length filter, so no other input filter applies to the declaration
     * text.
     */
    override fun inputFilters(lengthFilter: InputFilter): Array<InputFilter> {
        return arrayOf(lengthFilter)
    }

}
