/*
 * Lets a user edit one of a family's text fields and submit it. initData fills the editor from
 * intent extras, initView sets up the toolbar, character counter, input filters and keyboard, and
 * update sends the text through the view model. The open members maxLimit, type, inputFilters,
 * saveSuccess and isUpdate are hooks that a subclass overrides to reuse the screen for another
 * field. The isUpdateContent flag, set by the text watcher, decides whether submitting calls the
 * server at all.
 */
package com.zy.gamapp.family

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.databinding.ActivityFamilyModifyBinding
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.setDebouncedClickListener

open class FamilyNameModifyActivity : BaseMvvmActivity<ActivityFamilyModifyBinding, FamilyViewModel>() {

    override val viewModel: FamilyViewModel by viewModels()

    /**
     * Caps the editor through the LengthFilter and is the counter's denominator, so the default
     * allows 10 characters, shown as "0/10".
     */
    open val maxLimit: Int
        get() = 10

    /**
     * Passed as the first argument to updateFamilyData to name which family field is being
     * changed.
     */
    open val type: String
        get() = "NAME"

    /**
     * Parsed from the JSON in the "extraCommon" extra on first access.
     */
    val family: Family by lazy {
        GsonUtils.fromJson(
            intent.getStringExtra("extraCommon"), Family::class.java
        )
    }

    val content by lazy {
        intent.getStringExtra("extraCommon2") ?: ""
    }

    /**
     * Submission count shown as "num/5"; it is 0 when the extra is absent.
     */
    val num: Int by lazy {
        intent.getIntExtra("extraCommon1", 0)
    }

    open var isUpdateContent = false
    override fun enableClickBlankArea2HideSoftInput(): Boolean = true

    override fun initData() {
        super.initData()
        if (content.isNotEmpty()) {
            binding.content.setText(content)
            // Places the cursor after the prefilled text, for example at index 4 for a
            // four-character name.
            binding.content.setSelection(binding.content.text!!.length)
        }
        binding.updateTimes.text = "每日可提交更改 $num/5"
    }

    override fun initView() {
        binding.toolBar.toolbarBackAll.setDebouncedClickListener {
            onBackPressed()
        }
        binding.toolBar.toolBarRightTitle.visibility = View.VISIBLE
        binding.toolBar.toolbarTitle.text = "更改家族昵称"
        binding.toolBar.toolBarRightTitle.text = "提交"
        binding.toolBar.toolBarRightTitle.textSize = 12f
        binding.toolBar.toolBarRightTitle.setTextColor(Color.WHITE)
        binding.toolBar.toolBarRightTitle.setBackgroundResource(R.drawable.zentetec_bg_round_8_pink)
        binding.toolBar.toolBarRightTitle.setDebouncedClickListener {
            onBackPressed()
        }
        binding.content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Each edit rewrites the counter from the current length and marks the content as
            // changed, which update checks later.
            override fun afterTextChanged(editable: Editable?) {
                binding.number.text = "${editable!!.length}/$maxLimit"
                isUpdateContent = true

            }
        })
        binding.content.filters = inputFilters(InputFilter.LengthFilter(maxLimit))
        binding.toolBar.toolBarRightTitle.setDebouncedClickListener {
            update()
        }
        // After a 200 ms delay, focuses the editor and then opens the soft keyboard.
        handler.postDelayed({
            binding.content.requestFocus()
            KeyboardUtils.showSoftInput(binding.content)
        }, 200)
        binding.number.text = "0/$maxLimit"
    }

    /**
     * The base version pairs the length limit with the whitespace filter, and subclasses may
     * return a different set.
     */
    open fun inputFilters(lengthFilter: InputFilter): Array<InputFilter> {
        return arrayOf(lengthFilter, filter)
    }

    /**
     * The default success action leaves the screen through back navigation.
     */
    open fun saveSuccess(activity: FamilyNameModifyActivity) {
        activity.onBackPressed()
    }

    /**
     * Unchanged content closes the screen without a request. Otherwise it shows loading, sends the
     * type and text, and hides loading on either outcome.
     */
    private fun update() {
        if (!isUpdate()) {
            onBackPressed()
            return
        }
        showLoading()
        viewModel.updateFamilyData(type, binding.content.text.toString(), object : GamResponseObserver<Empty>(this) {
            override fun onFailure(errorCode: Int, errorMsg: String) {
                super.onFailure(errorCode, errorMsg)
                hideLoading()
                if (errorMsg.isNotBlank()) {
                    ToastUtils.showShort(errorMsg)
                }
            }

            override fun onSuccessful(response: GamResponse<Empty>) {
                hideLoading()
                // Only resultCode 0 counts as saved. Any other code shows resultInfo when that
                // text is not blank.
                if (response.resultCode == 0) {
                    ToastUtils.showShort("修改成功")
                    saveSuccess(this@FamilyNameModifyActivity)
                } else {
                    val resultInfo = response.resultInfo
                    if (!resultInfo.isNullOrBlank()) {
                        ToastUtils.showShort(resultInfo)
                    }
                }
            }
        })
    }

    /**
     * Returning "" drops an insertion that is exactly one space or one newline, and returning null
     * keeps it. Typed "a" passes, and pasted "a b" also passes whole because only the full
     * inserted text is compared.
     */
    val filter: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        if (" " == source || "\n" == source) "" else null
    }

    /**
     * update consults this, and subclasses can override it to use another change test.
     */
    open fun isUpdate(): Boolean {

        return isUpdateContent
    }
}
