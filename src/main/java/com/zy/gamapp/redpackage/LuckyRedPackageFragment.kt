/*
 * Runs a form for sending a lucky red packet in diamonds: the user enters a total and a packet
 * count, an optional message and a cover, then sends it through RedPacketViewModel. onAttach reads
 * the group id from the arguments. onViewCreated calls setupView and then initListeners, and
 * initListeners creates toastUtils, so no toast may be shown before it runs. onResume reloads the
 * balance each time. A send is clamped and checked in validateAndSend. On success the host
 * activity finishes and an event is posted later; result code 9 records the shortfall and opens
 * recharge. The failure callbacks restore canSubmit and the send button.
 */
package com.zy.gamapp.redpackage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import app.config5.RechargeConfig
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.tencent.qcloud.tim.uikit.databinding.GamRagmentLuckyRedPackageBinding
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.dpToPx
import com.zy.gamapp.base.toJson3
import com.zy.gamapp.family.Available
import com.zy.gamapp.family.CheckRedPacketStatusResult
import com.zy.gamapp.family.CoverData
import com.zy.gamapp.family.CoverItem
import com.zy.gamapp.helper.DialogHelper
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.ktx.setDebouncedClickListener
import eventbus.EventBusHelper
import java.math.BigDecimal
import java.math.RoundingMode

class LuckyRedPackageFragment : BaseMvvmFragment<GamRagmentLuckyRedPackageBinding, RedPacketViewModel>(),
    RedPacketCallback, PaymentResultView {
    private var activity: SendGroupRedPackageActivity? = null
        
    private var handler: Handler? = null
    lateinit var toastUtils: ToastUtils

    override val viewModel: RedPacketViewModel by viewModels()
    private var TAG = "LuckyRedPackageFragment"

    private var page = 1
    /**
     * validateAndSend returns at once while this is false; the failure, cancel and error paths set
     * it back to true.
     */
    private var canSubmit = true
    /**
     * Filled in onAttach from the "extraCommon" argument, or "" if that is missing;
     * validateAndSend turns it into the number passed to sendRedPackage.
     */
    private var gid = ""
    private var resultHolder: PaymentBalanceResult? = null

    companion object {
        const val REQUEST_CODE_COVER = 1111
        const val REQUEST_CODE_RECHARGE = 1112
        /**
         * Stores gid under "extraCommon", the same key onAttach reads it back from.
         */
        fun newInstance(gid: String): LuckyRedPackageFragment {
            val fragment = LuckyRedPackageFragment()
            val args = Bundle()
            args.putString("extraCommon", gid)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
    }

    fun setupView() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // 设置输入框提示文字
        binding.etMoney.hint = "50钻石起"
        binding.payUnit.text = "钻石"

        // 更新余额显示
        binding.rlBalance.text = "钻石余额:0"

        // 点击"红包金额"区域
        binding.rlRlOne.setOnClickListener {
            binding.etMoney.requestFocus()
            // toggleSoftInput opens the keyboard for the field just focused, and setSelection then
            // moves the cursor to the end of the existing text.
            val imm = binding.etMoney.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            binding.etMoney.setSelection(binding.etMoney.text.toString().length)
        }

        // 点击"红包个数"区域
        binding.rlRlTwo.setOnClickListener {
            binding.etRedPackage.requestFocus()
            val imm = binding.etRedPackage.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            binding.etRedPackage.setSelection(binding.etRedPackage.text.toString().length)
        }

        // 选择红包封面
        binding.rlRlThree.setDebouncedClickListener {
            // Request code 1 must match the check in onActivityResult, which applies the cover the
            // user picked.
            val intent = Intent(requireActivity(), CoverSelectorActivity::class.java)
            startActivityForResult(intent, 1)
        }

        binding.etMoney.inputType = InputType.TYPE_CLASS_NUMBER


        // Several watchers are stacked on both fields: these, plus the two afterTextChanged
        // watchers added later by initListeners.
        binding.etRedPackage.addTextChangedListener(MinValueWatcher(0))

        // 设置红包金额输入限制
        binding.etMoney.addTextChangedListener(MaxTextWatcher(2000))
        binding.etMoney.addTextChangedListener(MinValueWatcher(0))
        binding.etRedPackage.addTextChangedListener(MaxTextWatcher(10))
        
        // 设置输入类型为数字
        binding.etRedPackage.inputType = InputType.TYPE_CLASS_NUMBER

        // 寄语输入框监听
        binding.rlEtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts down from 22 characters: a 5-character message shows "还可以输入17个字符", and an
                // empty one shows 22.
                binding.rlTvInputLeft.text =
                    "还可以输入${(22 - if (TextUtils.isEmpty(binding.rlEtContent.text.toString())) 0 else binding.rlEtContent.text.toString().length)}个字符"

            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // 点击"确认发送"按钮发包
        binding.rlBtnSend.setDebouncedClickListener {
            validateAndSend()
        }

        binding.rlTvLeftMoney.text = "总钻石数"
    }

    /**
     * Each check that fails rewrites the field to the nearest bound, puts the cursor at its end,
     * shows a toast and returns without sending. For example, an amount of "30" becomes "50", and
     * a count of "12" becomes "10". Text that does not parse, such as an empty field, is treated
     * like a value that is too low.
     */
    private fun validateAndSend() {
        if (!canSubmit) {
            return
        }
        val moneyText = binding.etMoney.text.toString()
        val money = moneyText.toIntOrNull()

        if (money == null || money < 50) {
            binding.etMoney.setText("50")
            binding.etMoney.setSelection(binding.etMoney.length())
            toastUtils.show("红包金额最少50钻石哦~")
            return
        }

        if (money > 2000) {
            binding.etMoney.setText("2000")
            binding.etMoney.setSelection(binding.etMoney.length())
            toastUtils.show("红包金额最多2000钻石哦~")
            return
        }

        val countText = binding.etRedPackage.text.toString()
        val count = countText.toIntOrNull()

        if (count == null || count < 5) {
            binding.etRedPackage.setText("5")
            binding.etRedPackage.setSelection(binding.etRedPackage.length())
            toastUtils.show("红包个数不能少于5个~")
            return
        }

        if (count > 10) {
            binding.etRedPackage.setText("10")
            binding.etRedPackage.setSelection(binding.etRedPackage.length())
            toastUtils.show("红包个数不能大于10个~")
            return
        }
        // The button is disabled before the request so repeated taps cannot send twice; every path
        // except success re-enables it.
        showLoading()
        binding.rlBtnSend.isEnabled = false
        val tgsNum = ChatSquareMemoryCache.extractTgsNumber(gid)
        viewModel.sendRedPackage(
            money,
            count,
            binding.rlEtContent.text.toString().trim(),
            tgsNum,
            object : GamResponseObserver<CheckRedPacketStatusResult>(this) {
                override fun onSuccessful(response: GamResponse<CheckRedPacketStatusResult>) {
                    hideLoading()
                    if (response.resultCode == 0) {
                        LogUtils.e("response.data:" + response.data!!.toJson3())
                        // A new main-looper Handler is used, so the 700 ms delayed event with code
                        // 109 is still posted after this fragment's activity has finished.
                        Handler(Looper.getMainLooper()).postDelayed({
                            EventBusHelper.getDefault().post(MessageEvent(109, response.data))
                        }, 700)
                        requireActivity().finish()
                        return
                    } else if (response.resultCode == 9) {
                        // 钻石不足，记录所需钻石数后打开充值
                        if (response.data != null) {
                            // The required amount is stored only when it is positive. The
                            // simulated click then runs the recharge listener set in
                            // initListeners, which opens the recharge dialog.
                            val data = response.data!!
                            if (data.requiredDiamond > 0) {
                                RechargeConfig.setRequiredDiamond(data.requiredDiamond)
                            }
                        }
                        binding.recharge.performClick()
                    } else if ((response.resultCode >= 120210 && response.resultCode <= 120217)) {
                        DialogHelper.getInstance().showTipMessageDialog(context, response.resultInfo)
                    } else {
                        // For other non-zero codes a blank resultInfo shows nothing, and the
                        // button is simply re-enabled below.
                        if (!response.resultInfo.isNullOrBlank()) {
                            toastUtils.show(response.resultInfo)
                        }
                    }
                    binding.rlBtnSend.isEnabled = true
                }

                override fun onFailure(code: Int, msg: String) {
                    super.onFailure(code, msg)
                    hideLoading()
                    binding.rlBtnSend.isEnabled = true
                    canSubmit = true
                    if (msg.isNotBlank()) {
                        toastUtils.show(msg)
                    }
                }
            }
        )
    }

    override fun initData() {
    }

    override fun initObserve() {
    }

    /**
     * Returns the same instance that viewModels() scopes to this fragment.
     */
    fun getRedPacketViewModel(): RedPacketViewModel {
        return viewModel
    }

    fun onRequestStart() {

    }

    /**
     * A non-empty reason is shown inline in the warning view and stays visible; only an empty
     * reason falls back to a generic toast.
     */
    override fun onFailed(code: Int, reason: String) {
        resetHandlerAndCanReceive()
        if (!TextUtils.isEmpty(reason)) {
            binding.rlTvWarning.visibility = View.VISIBLE
            binding.rlTvWarning.text = reason
        } else {
            toastUtils.show("服务器繁忙，请稍后重试！")
        }
        // 修改成可以提交
        canSubmit = true
    }

    /** The send was cancelled: the packet may be sent again */
    override fun onCancel() {
        resetHandlerAndCanReceive()
        canSubmit = true
        binding.rlBtnSend.isEnabled = true
    }

    override fun showBalance(result: PaymentBalanceResult) {
    }

    /**
     * Ignores code and reason and always shows the same fixed toast.
     */
    override fun showError(code: Int, reason: String) {
        resetHandlerAndCanReceive()
        canSubmit = true
        toastUtils.show("余额获取失败")
    }

    /**
     * Passing null removes every pending callback and message on the handler; nothing happens when
     * the handler is null.
     */
    private fun resetHandlerAndCanReceive() {
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the balance is fetched again after the user returns from
        // recharging.
        loadBalance()
    }

    /**
     * 加载钻石余额并更新UI
     */
    private fun loadBalance() {
        // A null data field leaves the container as it was. A failure hides it as INVISIBLE, so
        // its space in the layout is kept.
        viewModel.queryAvailableDiamond(object : GamResponseObserver<Available>(this) {
            override fun onSuccessful(response: GamResponse<Available>) {
                val result = response.data
                if (result != null) {
                    binding.rlBalanceContainer.visibility = View.VISIBLE
                    binding.rlBalance.text = "钻石余额:${result.diamondBalance}"
                }
            }

            override fun onFailure(code: Int, msg: String) {
                binding.rlBalanceContainer.visibility = View.INVISIBLE
            }
        })
    }

    fun initListeners() {
        // The balance stays hidden until loadBalance gets a response with data.
        binding.rlBalanceContainer.visibility = View.INVISIBLE
        // 监听输入框变化
        binding.etMoney.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateAmountDisplay()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.etRedPackage.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateAmountDisplay()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // 充值按钮点击事件
        binding.recharge.setDebouncedClickListener {
            DialogHelper.getInstance().showRechargeDialog(
                requireActivity(), "FAMILY", RechargeConfig.rechargeEntry()
            )
        }
        // The 300 ms delay gives the view time to be laid out before the keyboard is shown on the
        // amount field.
        mainHandler.postDelayed({
            KeyboardUtils.showSoftInput(binding.etMoney)
            binding.etMoney.requestFocus()
        }, 300)
        // Every toast in this fragment goes through this instance, so it has to be built before
        // any send or failure callback can call show.
        toastUtils = ToastUtils.make()
        toastUtils.setBgColor(Color.BLACK)
        toastUtils.setTextColor(Color.WHITE)
        toastUtils.setGravity(Gravity.BOTTOM, 0, 100.dpToPx())

        // Only the first cover in the list is checked. If it is flagged checked == 1 its name is
        // shown; otherwise, or for an empty list, the default label is shown. A non-zero
        // resultCode leaves the label unchanged.
        viewModel.queryRedPacketCover(object : GamResponseObserver<CoverData>(this) {
            override fun onSuccessful(response: GamResponse<CoverData>) {
                if (response.resultCode == 0) {
                    val coverDataList: List<CoverItem> = response.data?.list ?: emptyList()
                    if (coverDataList.isNotEmpty()) {
                        val selectedItem: CoverItem = coverDataList.first()
                        if (selectedItem.checked == 1) {
                            binding.rightArrow.text = selectedItem.name
                        } else {
                            binding.rightArrow.text = "默认封面"
                        }
                    } else {
                        binding.rightArrow.text = "默认封面"
                    }
                }
            }
        })
    }

    /**
     * 更新金额显示
     */
    private fun updateAmountDisplay() {
        // Parsing and printing again drops leading zeros: "0050" is shown as "50". Text that does
        // not parse, including an empty field, is shown as "0".
        val inputValue = binding.etMoney.text.toString().toIntOrNull()
        if (inputValue != null) {
            val formattedAmount = inputValue.toString()
            binding.amount.text = formattedAmount
        } else {
            binding.amount.text = "0"
        }
    }

    /**
     * 格式化金额为显示格式
     */
    fun formatMoney(amount: Double): String {
        // The double is converted through its shortest decimal form before rounding, so 2.675
        // rounds half-up to "2.68". Plain amounts such as 3.0 become "3.00".
        val bigDecimal = BigDecimal.valueOf(amount)
            .setScale(2, RoundingMode.HALF_UP)  // 保留2位小数，四舍五入

        return bigDecimal.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled cover pick keeps whatever label is already shown.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 1) {
            val common = data?.getStringExtra("extraCommon")
            // The picker returns its CoverItem as JSON under "extraCommon"; an id of -1 shows the
            // default label instead of a name.
            val coverItem = GsonUtils.fromJson(common, CoverItem::class.java)
            if (coverItem.id == -1) {
                binding.rightArrow.text = "默认封面"
            } else {
                binding.rightArrow.text = coverItem.name
            }
        }
    }

    override fun onAttach(context: Context) {
        // The host is kept only when it is a SendGroupRedPackageActivity; any other host leaves
        // the field null.
        if (context is SendGroupRedPackageActivity) {
            activity = context
        }
        if (arguments != null) {
            // The arguments were set in newInstance before attach, so they can be read before
            // super.onAttach runs.
            gid = requireArguments().getString("extraCommon") ?: ""
        }
        super.onAttach(context)
    }

    override fun setStatusBar() {
        super.setStatusBar()
        // Gives a red status bar with light icons and a black navigation bar whose icon shade
        // follows dark mode. fitsSystemWindows keeps the content out from under the bars.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.fitsSystemWindows(true)
        immersionBar.autoNavigationBarDarkModeEnable(true)
        immersionBar.navigationBarColor(R.color.base_black)
        immersionBar.statusBarDarkFont(false)
        immersionBar.statusBarColor(R.color.base_red_ff4333)
        immersionBar.init()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // 清理回调
        resetHandlerAndCanReceive()

        super.onDestroyView()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // setupView has to run before initListeners because initListeners adds to the same fields
        // and creates toastUtils. Neither can run before this point, since both need the binding.
        setupView()
        initListeners()
    }
}
