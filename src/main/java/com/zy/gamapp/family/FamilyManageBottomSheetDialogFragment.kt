/*
 * Shows a bottom sheet of management actions for one family member and carries out the chosen
 * action. onViewCreated picks a menu from whether the user is in the chat square and from the
 * viewer's cached position level. It writes the menu into datas, whose setter rebuilds the list
 * adapter. A tap dismisses the sheet and passes the row index to onItemClickListener, which routes
 * it to report, mute, blacklist, position change or kick-off. Each server action shows a loading
 * dialog, calls the activity-scoped FamilyViewModel, and fires the matching callback block only
 * when resultCode is 0.
 */
package com.zy.gamapp.family

import actions.ConfirmAction
import family.state.FamilyCache
import app.dialog.LoadingDialog

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lxj.xpopup.XPopup
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.setOnSingleClickListener
import com.zentetec.trtc.talk.room.databinding.CommonBottomSheetListBinding
import com.zy.gamapp.dialogs.BaseXpopup
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.chat.chat.ChatSquareActivity
import com.zy.gamapp.ui.chat.chat.GroupChatActivity
import com.zy.gamapp.ui.mine.report.ReportActivity

/**
 * host is optional; every inflater, dialog, view model and report source below is resolved through
 * activity.
 */
class FamilyManageBottomSheetDialogFragment(private val host: AppCompatActivity? = null) : BottomSheetDialogFragment() {
    // A sheet the framework recreates has no host given, and takes the activity it is attached to.
    internal val activity: AppCompatActivity get() = host ?: requireActivity() as AppCompatActivity

    /**
     * Must be assigned before the fragment is shown; kickoff reads it unconditionally, and
     * onViewCreated closes a sheet without it (one the framework recreated).
     */
    lateinit var target: FamilyMemberListItem

    /**
     * Built on first read by the initializer object passed to lazy; only report and
     * addToFamilyBlackList read it.
     */
    val family: Family by lazy(FamilyManageBottomSheetDialogFragmentFamilyClosure2)

    private lateinit var binding: CommonBottomSheetListBinding

    /**
     * Scoped to the activity, so the same FamilyViewModel instance is shared with the activity and
     * its other fragments; it is lazy because activity must be attached before the first access.
     */
    val viewModel: FamilyViewModel by lazy {
        ViewModelProvider(activity)[FamilyViewModel::class.java]
    }

    /**
     * The three blocks run only after a server call returns resultCode 0. blackBlock gets the
     * blacklisted item, appointBlock gets the target with its updated positionLevel, and
     * kickoffBlock gets the fragment's target field.
     */
    var blackBlock: ((item: FamilyMemberListItem) -> Unit)? = null
    var appointBlock: ((item: FamilyMemberListItem) -> Unit)? = null
    var kickoffBlock: ((item: FamilyMemberListItem) -> Unit)? = null

    /**
     * The setter calls bindData, which reads the lateinit binding, so assigning this before
     * onCreateView has run would throw.
     */
    var datas: List<CharSequence>? = null
        set(value) {
            field = value
            bindData()
        }

    /**
     * Receives the tapped row's position and the whole current datas list, not just the tapped
     * label.
     */
    private var onItemClickListener: ((index: Int, datas: List<CharSequence>) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate so the theme is set before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonAppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates through the activity's inflater with no parent, and ignores the inflater and
        // container passed in.
        binding = CommonBottomSheetListBinding.inflate(activity.layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::target.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        when {
            ChatSquareMemoryCache.isInChatSquare -> {
                showReport(target)
            }
            Family.isClanElder(myPositionLevel()) -> {
                lookMemberByClanElder(target)
            }
            Family.isDeputy(myPositionLevel()) -> {
                lookMemberByDeputy(target)
            }
            Family.isElder(myPositionLevel()) -> {
                lookMemberByElder(target)
            }
            else -> {
                showReport(target)
            }
        }
        // Cancel only closes the sheet; no listener runs.
        binding.cancel.setOnSingleClickListener {
            dismiss()
        }
    }

    private fun lookMemberByClanElder(item: FamilyMemberListItem) {
        // 族长
        if (item.userBase.accountStatus != 0) {
            kickoff(item, FamilyManageBottomSheetDialogFragmentLookMemberByClanElderClosure)
            this.dismissAllowingStateLoss()
        } else {
            // The listener built from item and this fragment receives taps by position, so
            // reordering these six entries changes which action each label triggers.
            datas = mutableListOf<CharSequence>(
                if (Family.isDeputy(item.positionLevel)) "卸任副族长" else "任命为副族长",
                if (Family.isElder(item.positionLevel)) "卸任长老" else "任命为长老",
                if (item.muteStatus) "解除禁言" else "禁言",
                "举报",
                "拉入家族黑名单",
                SpanUtils()
                    .append("移出家族")
                    .setForegroundColor(Color.RED)
                    .create(),
            )
            onItemClickListener = FamilyManageBottomSheetDialogFragmentLookMemberByClanElderClosure2(item, this)
        }
    }

    private fun lookMemberByDeputy(item: FamilyMemberListItem) {
        // 副族长
        if (item.positionLevel <= myPositionLevel()) {
            showReport(item)
        } else {
            datas = mutableListOf<CharSequence>(
                if (item.muteStatus) "解除禁言" else "禁言",
                "举报",
                SpanUtils()
                    .append("移出家族")
                    .setForegroundColor(Color.RED)
                    .create(),
            )
            // Index 2, the red entry, falls to else and kicks the member off.
            onItemClickListener = { i, list ->
                when (i) {
                    -1 -> {}
                    0 -> prohibition(item)
                    1 -> report(item)
                    else -> kickoff(item, FamilyManageBottomSheetDialogFragmentLookMemberByDeputyClosure1x1)
                }
            }
        }
    }

    private fun lookMemberByElder(item: FamilyMemberListItem) {
        // 长老
        if (item.positionLevel <= myPositionLevel()) {
            showReport(item)
        } else {
            datas = mutableListOf<CharSequence>(
                if (item.muteStatus) "解除禁言" else "禁言",
                "举报",
            )
            // Only indices 0 and 1 exist in this two-entry menu; any other index does nothing.
            onItemClickListener = { i, _ ->
                when (i) {
                    0 -> prohibition(item)
                    1 -> report(item)
                }
            }
        }
    }

    /**
     * Throws NullPointerException when FamilyCache has no family or its mine entry is null, so
     * management menus need a cached family.
     */
    private fun myPositionLevel(): Int =
        (if (FamilyCache.hasFamily()) FamilyCache.familyWrap else null)?.mine?.positionLevel!!

    private fun showReport(item: FamilyMemberListItem) {
        datas = listOf<CharSequence>("举报")
        onItemClickListener = { i, list ->
            if (i == 0) {
                report(item)
            }
        }
    }

    /**
     * showLoading hides any previous dialog first, so at most one created here is on screen.
     * hideLoading dismisses it but keeps the reference.
     */
    private var loadDialog: LoadingDialog? = null
    fun showLoading(tip: String = "") {
        hideLoading()
        loadDialog = LoadingDialog(activity).apply {
            if (tip.isNotBlank()) setMessage(tip)
        }
        loadDialog?.show()
    }

    fun hideLoading() {
        loadDialog?.dismiss()
    }

    /**
     * Every datas assignment installs a fresh layout manager and adapter. The adapter reads datas
     * live rather than copying it.
     */
    private fun bindData() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = BottomSheetAdapter(activity)
        }
    }

    /**
     * Uses the activity's fragment manager and a fixed tag. target must already be set when the
     * sheet is shown.
     */
    fun show() {
        show(activity.supportFragmentManager, "FamilyManageBottomSheetDialogFragment")
    }

    inner class BottomSheetAdapter(val activity: AppCompatActivity) : RecyclerView.Adapter<BottomSheetHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetHolder {
            val view =
                activity.layoutInflater.inflate(R.layout.common_layout_bottom_sheet_item, parent, false)
            return BottomSheetHolder(view)
        }

        /**
         * The click dismisses the sheet before dispatching, and position is captured when the row
         * is bound.
         */
        override fun onBindViewHolder(holder: BottomSheetHolder, position: Int) {
            val value = TypedValue()
            holder.mTextView.text = datas!![position]
            holder.mTextView.setOnClickListener {
                dismiss()
                clickItem(position, datas!![position])
            }
        }

        override fun getItemCount(): Int {
            return datas!!.size
        }


    }

    /**
     * The clickItem argument is not used; the listener gets the index plus the whole list.
     */
    private fun clickItem(index: Int, clickItem: CharSequence) {
        onItemClickListener?.invoke(index, datas!!)
    }

    class BottomSheetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mTextView: TextView = itemView.findViewById(R.id.title)
    }

    /**
     * An already muted member is unmuted directly by sending duration 0. Otherwise a duration
     * picker is shown, and its listener is built from 3600, this fragment and the item.
     */
    internal fun prohibition(item: FamilyMemberListItem) {
        // Shows loading, then hands the result handling to an object built from this fragment, the
        // duration, the item and the activity.
        fun mute(duration: Int) {
            showLoading()
            viewModel.mute(
                duration,
                item.userId,
                FamilyManageBottomSheetDialogFragmentProhibitionMuteClosure(this, duration, item, activity)
            )
        }

        if (item.muteStatus) {
            mute(0)
        } else {
            BottomSheetListDialog(activity).apply {
                datas = (mutableListOf("禁言10分钟", "禁言1小时", "禁言6小时", "禁言24小时"))
                onItemClickListener = (
                    FamilyManageBottomSheetDialogFragmentProhibitionClosure1x1(
                        3600,
                        this@FamilyManageBottomSheetDialogFragment,
                        item
                    )
                )
            }.show()
        }
    }

    internal fun report(item: FamilyMemberListItem) {
        val sourceType: Int
        val sourceScreen: String
        // GroupChatActivity is matched before ChatSquareActivity; any other host reports the
        // member as a user, using the user source type and screen.
        when (activity) {
            is GroupChatActivity -> {
                sourceType = ReportActivity.sourceType
                sourceScreen = ReportActivity.SOURCE_SCREEN_MESSAGE
            }

            is ChatSquareActivity -> {
                sourceType = ReportActivity.chatSquareSourceType
                sourceScreen = ReportActivity.SOURCE_SCREEN_MESSAGE
            }

            else -> {
                sourceType = ReportActivity.userSourceType
                sourceScreen = ReportActivity.SOURCE_USER_MESSAGE
            }
        }
        val intent = ReportActivity.createIntent(
            activity,
            item.userId,
            sourceType,
            family.groupId,
            sourceScreen
        )
        startActivity(intent)
    }

    /**
     * family.id is sent as a string together with the member's userId and the constant 0.
     */
    internal fun addToFamilyBlackList(memberListItem: FamilyMemberListItem) {
        showLoading()
        viewModel.optionToBlacklist(
            family.id.toString(),
            memberListItem.userId,
            0,
            object : GamResponseObserver<Empty>(activity) {
                override fun onFailure(code: Int, msg: String) {
                    hideLoading()
                    if (msg.isNotBlank()) {
                        ToastUtils.showShort(msg)
                    }

                }

                override fun onSuccessful(response: GamResponse<Empty>) {
                    hideLoading()
                    if (response.resultCode == 0) {
                        blackBlock?.invoke(memberListItem)
                    } else {
                        if (!response.resultInfo.isNullOrBlank()) {
                            ToastUtils.showShort(response.resultInfo)
                        }
                    }
                }
            })
    }

    /**
     * block runs before kickoffBlock. kickoffBlock receives the fragment's target, which is the
     * same object as item for every call that starts from onViewCreated.
     */
    internal fun kickoff(item: FamilyMemberListItem, block: () -> Unit) {
        showLoading()
        viewModel.kickoff(item.userId, object : GamResponseObserver<Empty>(activity) {
            override fun onFailure(code: Int, msg: String) {
                hideLoading()
                if (msg.isNotBlank()) {
                    ToastUtils.showShort(msg)
                }
            }

            override fun onSuccessful(response: GamResponse<Empty>) {
                hideLoading()
                if (response.resultCode == 0) {
                    block()
                    kickoffBlock?.invoke(target)
                } else {
                    if (!response.resultInfo.isNullOrBlank()) {
                        ToastUtils.showShort(response.resultInfo)
                    }
                }
            }
        })
    }

    /**
     * The target parameter shadows the field. Its positionLevel is changed locally only on success
     * and before successful runs, so both successful and appointBlock see the new level.
     */
    internal fun changePosition(
        target: FamilyMemberListItem,
        uid: String,
        positionLevel: Int,
        successful: () -> Unit,
    ) {
        showLoading()
        viewModel.positionChange(uid, positionLevel, object : GamResponseObserver<Empty>(activity) {
            override fun onFailure(code: Int, msg: String) {
                hideLoading()
                if (msg.isNotBlank()) {
                    ToastUtils.showShort(msg)
                }
            }

            override fun onSuccessful(response: GamResponse<Empty>) {
                hideLoading()
                if (response.resultCode == 0) {
                    target.positionLevel = positionLevel
                    successful()
                    appointBlock?.invoke(target)
                } else {
                    if (!response.resultInfo.isNullOrBlank()) {
                        ToastUtils.showShort(response.resultInfo)
                    }
                }
            }
        })
    }

    /**
     * The title argument is shown as the popup's content and content as its title. Outside taps
     * and Back are disabled, so only the buttons close it. The trailing let makes the call return
     * Unit.
     */
    internal fun alertContent(
        item: FamilyMemberListItem,
        content: CharSequence,
        title: String,
        block: () -> Unit,
    ) = BaseXpopup(activity).apply {
        setContent(title)
        setTitle(content)
        setContentGravity(Gravity.START)
        cancelText = "取消"
        cancelBackgroundRes = R.drawable.zentetec_bg_cancel_btn3
        cancelTextColor = Color.parseColor("#333333")
        confirmText = "确认"
        clearTitleBold()
        setOnBtnClickListener { block() }
        XPopup.Builder(this@FamilyManageBottomSheetDialogFragment.activity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .navigationBarColor(Color.BLACK)
            .asCustom(this).show()
    }.let {  }

    /**
     * Same popup as the overload above, but with a fixed title above the given text.
     */
    internal fun alertContent(
        item: FamilyMemberListItem,
        title: String,
        block: () -> Unit,
    ) = BaseXpopup(activity).apply {
        setContent(title)
        this.setTitle("温馨提示")
        cancelText = "取消"
        cancelBackgroundRes = R.drawable.zentetec_bg_cancel_btn3
        cancelTextColor = Color.parseColor("#333333")
        confirmText = "确认"
        clearTitleBold()
        setOnBtnClickListener { block() }
        XPopup.Builder(this@FamilyManageBottomSheetDialogFragment.activity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .navigationBarColor(Color.BLACK)
            .asCustom(this).show()
    }.let {  }

    companion object {
        /** Runs the block of the popup's confirm button (FamilyManageConfirmListener) */
        @JvmStatic
        fun invokeAlertBlockOne(action: ConfirmAction) = action.run()

        /** Runs the block of the second popup's confirm button (FamilyManageSecondConfirmListener) */
        @JvmStatic
        fun invokeAlertBlockTwo(action: ConfirmAction) = action.run()
    }
}
