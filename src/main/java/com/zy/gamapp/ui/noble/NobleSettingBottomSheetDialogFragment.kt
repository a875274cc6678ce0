/*
 * A bottom sheet that works through the host activity's BusinessViewModel. When its view is
 * created, it shows the trial text of the card that was handed in, if any, and then calls
 * loadData. On success, bindSetting fills the labels and installs a switch listener that saves
 * each change and, if the save fails, puts the switch and the bound setting back. A failed load
 * reveals retryTv, which calls loadData again.
 */
package com.zy.gamapp.ui.noble

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.business.BusinessViewModel
import com.zy.gamapp.business.NobleRightCard
import com.zy.gamapp.business.NobleSetting
import com.zy.gamapp.databinding.BottomSheetNobleSettingBinding
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse

/**
 * The noble's settings sheet: what is left of a trial card, how many users are muted, and the
 * "hide me online" switch, read from and saved to the server.
 */
class NobleSettingBottomSheetDialogFragment(private val host: BaseMvvmActivity<*, *>? = null) : BottomSheetDialogFragment() {
    // A sheet the framework recreates has no host given, and takes the activity it is attached to.
    val mvvmActivity: BaseMvvmActivity<*, *> get() = host ?: requireActivity() as BaseMvvmActivity<*, *>

    /**
     * Valid only between onCreateView and the view's destruction; the observers are tied to
     * viewLifecycleOwner, so they stop with it.
     */
    lateinit var binding: BottomSheetNobleSettingBinding

    /**
     * Optional: the caller sets it before the sheet is shown, and onViewCreated reads it only when
     * it has been set.
     */
    lateinit var nobleRightCard: NobleRightCard

    private val viewModel: BusinessViewModel by lazy {
        // Scoped to the host activity, so the sheet shares the activity's BusinessViewModel
        // instance.
        ViewModelProvider(mvvmActivity).get(BusinessViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CommonAppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetNobleSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The card's trial text shows at once; the server's text replaces it only when it is
        // non-empty.
        if (this::nobleRightCard.isInitialized) binding.trialInfoTv.text = nobleRightCard.leftTrialInfo
        binding.retryTv.setOnClickListener { NobleSettingBottomSheetDialogFragmentLoadDataClickListener(this).invoke(it) }
        loadData()
    }

    /** Reads the settings from the server and shows them; a failure offers a retry. */
    fun loadData() {
        // Hidden at the start of each load, so a retry that succeeds never shows it again.
        binding.retryTv.visibility = View.GONE
        viewModel.getNobleSettings(object : GamResponseObserver<NobleSetting>(viewLifecycleOwner) {
            override fun onSuccessful(response: GamResponse<NobleSetting>) {
                // A successful answer without data binds nothing and leaves the retry hidden.
                val setting = response.data ?: return
                bindSetting(setting)
            }

            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                binding.retryTv.visibility = View.VISIBLE
            }
        })
    }

    private fun bindSetting(setting: NobleSetting) {
        if (setting.leftTrialInfo.isNotEmpty()) binding.trialInfoTv.text = setting.leftTrialInfo
        binding.muteCountTv.text = "已屏蔽 ${setting.muteUserCount} 人"
        // The listener is removed while isChecked is set, so showing the server's state does not
        // send a save request.
        binding.hideSwitch.setOnCheckedChangeListener(null)
        binding.hideSwitch.isChecked = setting.hideMyself
        binding.hideSwitch.setOnCheckedChangeListener { button, checked ->
            viewModel.doChangeHidden(checked, object : GamResponseObserver<Empty>(viewLifecycleOwner) {
                override fun onSuccessful(response: GamResponse<Empty>) {
                    ToastUtils.showShort(if (checked) "已开启在线隐身" else "已关闭在线隐身")
                }

                override fun onFailure(code: Int, msg: String) {
                    super.onFailure(code, msg)
                    // The server kept the old state: put the switch back without saving again.
                    button.setOnCheckedChangeListener(null)
                    button.isChecked = !checked
                    // Rebinding installs the listener again, now with a setting that matches the
                    // switch; for example, a failed turn-on rebinds with hideMyself = false.
                    bindSetting(setting.copy(hideMyself = !checked))
                    if (msg.isNotBlank()) ToastUtils.showShort(msg)
                }
            })
        }
    }

    fun show() {
        // show(): the sheet always opens in the host's fragment manager under this fixed tag.
        show(mvvmActivity.supportFragmentManager, "NobleSettingBottomSheetDialogFragment")
    }
}
