/*
 * Shows a bottom popup where the user sets a recruit headcount, a per-person diamond reward and a
 * slogan, then passes them to a listener supplied by the caller. Headcount and reward are entered
 * through NumberInputDialog instances, and applyNumber and applyReward clamp each value and
 * refresh the total-cost label. The slogan is edited through an InputDialog and starts from the
 * cached family declaration. Publish checks every field again, compares the balance in diamond
 * with number times reward, and invokes the listener only when every check passes.
 */
package com.zy.gamapp.family

import android.content.Context
import android.view.View
import family.state.FamilyCache
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.core.BottomPopupView
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogFamilyRecruitBinding
import com.zy.gamapp.dialogs.InputDialog
import com.zy.gamapp.dialogs.NumberInputDialog
import com.zy.gamapp.helper.DialogHelper

class FamilyRecruitDialog(context: Context) : BottomPopupView(context) {
    /**
     * This is only assigned in onCreate, so applyNumber and applyReward must not run before the
     * popup is created.
     */
    lateinit var binding: DialogFamilyRecruitBinding

    /**
     * Balance checked on publish; it is copied into tvDiamond only during onCreate, so set it
     * before showing the popup.
     */
    var diamond = 0 //钻石
    private var content: String? = null
    /**
     * Reward and number both start at 0, so publish rejects the form until both are entered.
     */
    var reward = 0
    var number = 0

    /**
     * Must be set via setListener before publish reaches the invoke call, or the lateinit access
     * throws.
     */
    private lateinit var listener: (number: Int, reward: Int, slogan: String) -> Unit

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_family_recruit
    }

    override fun onCreate() {
        super.onCreate()

        binding = DialogFamilyRecruitBinding.bind(popupImplView)

        binding.tvNumber.setOnClickListener(object :ClickUtils.OnDebouncingClickListener(){
            override fun onDebouncingClick(v: View) {
                val dialog = NumberInputDialog(
                    context
                )
                // The current value is offered as a hint, not as prefilled text.
                dialog.setHint(if (number > 0) number.toString() else "请输入")
                dialog.setMaxCount(100)
                dialog.setListener(FamilyRecruitCallbackOne(this@FamilyRecruitDialog))
                dialog.show()
            }
        })

        binding.tvReward.setOnClickListener(object :ClickUtils.OnDebouncingClickListener(){
            override fun onDebouncingClick(v: View) {
                val dialog = NumberInputDialog(
                    context
                )
                dialog.setHint(if (reward > 0) reward.toString() else "请输入")
                dialog.setMaxCount(100000)
                dialog.setListener(FamilyRecruitCallbackTwo(this@FamilyRecruitDialog))
                dialog.show()
            }
        })

        binding.tvSlogan.setOnClickListener(object :ClickUtils.OnDebouncingClickListener(){
            override fun onDebouncingClick(v: View) {
                // The existing slogan becomes the editor's initial content, so editing continues
                // from it.
                var slogan = binding.tvSlogan.text.toString()
                val dialog = InputDialog(context)
                dialog.setAllowEmoji(true)
                dialog.setHint("请输入您的招募宣言")
                dialog.setContent(slogan)
                dialog.setMaxLength(40)
                dialog.setTitle("招募宣言")
                dialog.setOnTextSaveListener {
                    // Only the label changes here; content is re-read from the label at publish.
                    binding.tvSlogan.text = it
                }
                dialog.show()
            }
        })


        // The declaration is read only when the cache reports a family; otherwise the slogan
        // starts empty.
        val isInFamily = FamilyCache.hasFamily()
        val familyWrap = if (isInFamily) FamilyCache.familyWrap else null
        content = familyWrap?.family?.declaration
        binding.tvSlogan.text = content
        binding.tvDiamond.text = diamond.toString()
        binding.ivClose.setOnClickListener { dismiss() }
        binding.ivRecharge.setOnClickListener {
            DialogHelper.getInstance().showRechargeDialog(context)
        }
        // Checks run in order (headcount, reward, slogan, balance); the first failure toasts and
        // returns without calling the listener.
        binding.btnPublish.setOnClickListener {
            if (!DoubleClickUtils.isFastDoubleClick()) {
                // An out-of-range headcount is reset to 5 and the cost recomputed; for example,
                // 120 people with reward 10 becomes 5 and "(共消耗50钻石)".
                if (number < 5 || number > 100) {
                    ToastUtil.toastShortMessage("人数需不能少于5人，不能大于100人")
                    binding.tvNumber.text = "5"
                    number = 5
                    val d = number * reward
                    binding.tvDeplete.text =
                        if (d > 0) "(共消耗" + d + "钻石)" else ""
                    return@setOnClickListener
                }
                // A reward below 3 is forced to 3, and the user must press publish again.
                if (reward < 3) {
                    binding.tvReward.text = "3"
                    reward = 3
                    val d = number * reward
                    binding.tvDeplete.text =
                        if (d > 0) "(共消耗" + d + "钻石)" else ""
                    ToastUtil.toastShortMessage("招募奖励至少3钻石")
                    return@setOnClickListener
                }
                content = binding.tvSlogan.text.toString()
                if (content.isNullOrEmpty()) {
                    ToastUtil.toastShortMessage("宣言为空")
                    return@setOnClickListener
                }
                // For example, 20 people × 3 diamonds = 60; a balance of 50 fails and opens
                // recharge.
                val target = number * reward
                if (diamond < target) {
                    ToastUtil.toastShortMessage("钻石不足")
                    DialogHelper.getInstance().showRechargeDialog(context)
                    return@setOnClickListener
                }
                // The emptiness check above guarantees content is non-null here.
                listener.invoke(number, reward, content!!)
            }
        }
    }

    /**
     * Takes the entered value as Any and parses its string form; empty or below 5 becomes 5, and
     * the upper limit of 100 is only enforced at publish.
     */
    fun applyNumber(it:Any){
        val num = it.toString()
        if (num.isNotEmpty() && num.toInt() >= 5) {
            binding.tvNumber.text = num
            this.number = num.toInt()
        } else {
            ToastUtil.toastShortMessage("至少5人")
            this.number = 5
            binding.tvNumber.text = "5"
        }
        // The cost stays blank while the other field is still 0, because d is then 0.
        val d = number * reward
        binding.tvDeplete.text =
            if (d > 0) "(共消耗" + d + "钻石)" else ""
    }

    /**
     * Same clamping as applyNumber, but with a minimum of 3 diamonds per person.
     */
    fun applyReward(it:Any){
        val text = it.toString()
        if (text.isNotEmpty() && text.toInt() >= 3) {
            binding.tvReward.text = text
            reward = text.toInt()
        } else {
            ToastUtil.toastShortMessage("至少3钻石")
            binding.tvReward.text = "3"
            reward = 3
        }
        // total diamond cost shown below the inputs
        val d = number * reward
        binding.tvDeplete.text =
            if (d > 0) "(共消耗" + d + "钻石)" else ""
    }



    fun setListener(listener: (number: Int, reward: Int, slogan: String) -> Unit) {
        this.listener = listener
    }
}
