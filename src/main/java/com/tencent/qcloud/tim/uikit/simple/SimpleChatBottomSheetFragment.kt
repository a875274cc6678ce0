/*
 * Shows a bottom-sheet dialog with two chat pages in a ViewPager2 switched by a segment tab bar,
 * plus one shared input bar, emoji panel and send button below them. The pager's current item
 * picks the SimpleChatFragment whose conversation receives every text, GIF or custom-face message
 * sent through MessageHepler. Setup runs in order: onViewCreated wires the tabs, pager, emoticon
 * panel and text watchers and registers for EventBus; onStart sizes the sheet and captures its
 * BottomSheetBehavior; 500 ms later bindPanel builds the PanelSwitchHelper that switches between
 * the keyboard and the emoji panel. The sheet's last state is kept in savedState and reapplied on
 * resume, and while a panel is open the sheet cannot be dragged.
 */
package com.tencent.qcloud.tim.uikit.simple

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.core.view.iterator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.component.face.Emoji
import com.tencent.qcloud.tim.uikit.component.face.FaceFragmentV2
import com.tencent.qcloud.tim.uikit.component.face.FaceManager
import com.tencent.qcloud.tim.uikit.component.face.OnEmoticonGifClickListener
import com.tencent.qcloud.tim.uikit.databinding.FragmentBottomSheetChatSimpleBinding
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.PanelSwitchHelper
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.interfaces.PanelHeightMeasurer
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.interfaces.listener.OnEditFocusChangeListener
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.interfaces.listener.OnKeyboardStateListener
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.interfaces.listener.OnPanelChangeListener
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.interfaces.listener.OnViewClickListener
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.utils.isSystemInsetsAnimationSupport
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.view.panel.IPanelView
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.view.panel.PanelView
import com.zy.gamlib.base.BaseApplication
import com.zy.gamlib.base.ktx.disableViewPagerOverScroll
import com.zy.gamlib.base.ktx.setDebouncedClickListener
import com.zy.gamlib.base.ktx.setViewPagerFragments
import com.zy.gamlib.base.ktx.setGone
import com.zy.gamlib.base.ktx.setVisible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * Build instances with newInstance so that show() has an activity to use; with the plain
 * constructor, activity stays null and show() does nothing.
 */
class SimpleChatBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set only by newInstance and read only by show(); every other method uses requireActivity()
     * instead.
     */
    private var activity: AppCompatActivity? = null

    private lateinit var binding: FragmentBottomSheetChatSimpleBinding

    /**
     * Last state reported by the bottom sheet callback. It stays null until the first state change
     * and is reapplied to the behavior in onResume and onViewCreated.
     */
    private var savedState: Int? = null
    /**
     * Assigned in scaleBottomSheet during onStart, so it is still null during the first
     * onViewCreated. The panel listeners in bindPanel use it to lock and unlock dragging.
     */
    var bottomSheet: BottomSheetBehavior<View>? = null
    /**
     * Snapshot of the input text taken just before each edit by the first watcher in initEditText.
     * The second watcher compares against it so emoji rendering runs only when the text really
     * changed.
     */
    private var mInputContent = ""
    /**
     * Set together with the send button's alpha by the whitespace watcher. sendTextMessage does
     * its own blank check.
     */
    private var sendEnable = false

    /**
     * Pager pages, indexed everywhere by binding.viewPager2.currentItem, so index i here is the
     * page shown under tab i.
     */
    val fragments: List<SimpleChatFragment> by lazy(SimpleChatBottomSheetFragmentFragmentsClosure2)

    /**
     * Tab labels passed with the pager to the tab bar; the label at index i names the page at
     * fragments[i].
     */
    private val mTitles: Array<String> = arrayOf("消息", "广场")

    /**
     * Main-thread handler used for the delayed bindPanel call. onDestroyView clears it so that
     * call cannot run after the view is gone.
     */
    val handler = Handler(Looper.getMainLooper())
    var isLive = false
    var isInMiniGame = false
    /**
     * Null until bindPanel runs 500 ms after view creation, so any ?. call on it before then does
     * nothing.
     */
    var panelSwitchHelper: PanelSwitchHelper? = null

    private val TAG = SimpleChatBottomSheetFragment::class.java.simpleName

    /**
     * Called from onDismiss, so it fires for every way the sheet closes: a tap on the top space, a
     * drag to the hidden state, or an outside dismiss.
     */
    var dismissListener: (() -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be set here, before the dialog is created, for it to apply to the
        // sheet.
        setStyle(
            STYLE_NORMAL,
            com.zy.gamlib.R.style.BaseLibCommonAppBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit, so touching it before onCreateView has run throws.
        binding = FragmentBottomSheetChatSimpleBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending bindPanel call if the view is destroyed within the 500 ms delay.
        handler.removeCallbacksAndMessages(null)
        // Pairs with the register call in onViewCreated, so each view lifetime registers exactly
        // once.
        EventBus.getDefault().unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only events of this type that carry an Emoji show the toast; every other event is
        // ignored here.
        if (event.type == 148) {
            if (event.objValue is Emoji) {
                ToastUtils.showShort("表情涉嫌违规，加载失败")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to the foreground restores the state the sheet last reported, for example
        // expanded rather than collapsed.
        savedState?.let {
            bottomSheet?.state = it
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs here because scaleBottomSheet needs the dialog and the content view's parent to
        // exist, and both do by onStart.
        scaleBottomSheet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers the page-change callback before any pages are set, so the first page selection
        // also refreshes the header and scrolling.
        setNestedScrollEnable()
        EventBus.getDefault().register(this)
        binding.segmentTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                binding.viewPager2.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })
        binding.viewPager2.setViewPagerFragments(
            childFragmentManager, lifecycle,
            fragments
        )
        // With swiping off, pages change only through the tab listener above.
        binding.viewPager2.setUserInputEnabled(false)
        binding.segmentTabLayout.BAaab(binding.viewPager2, mTitles)

        // The space above the chat takes a quarter of the screen height. For example, a 2400 px
        // screen gives 600 px, and a tap on it closes the sheet.
        binding.space.layoutParams = (binding.space.layoutParams.apply {
            height = (ScreenUtils.getScreenHeight() * 0.25f).toInt()
        })

        binding.space.setDebouncedClickListener {
            dismissAllowingStateLoss()
        }

        // Deferred by 500 ms on the main handler; until it runs, panelSwitchHelper stays null.
        handler.postDelayed({
            bindPanel()
        }, 500)

        binding.sendTv.setDebouncedClickListener {
            sendTextMessage()
        }

        binding.autoHideFrameLayout.setBlock {
            // Before bindPanel has run this call does nothing, because panelSwitchHelper is still
            // null.
            panelSwitchHelper?.hookSystemBackByPanelSwitcher()
        }

        // On first creation bottomSheet is still null because onStart has not run yet, so this
        // only has an effect when the view is recreated on an instance that already holds a
        // behavior.
        savedState?.let {
            bottomSheet?.state = it
        }

        initEmoticonPanel()

        initEditText()
    }

    /**
     * Enables nested scrolling on the current page's message layouts and disables it on earlier
     * pages, then asks the sheet container to lay out again so the behavior picks up the change.
     */
    fun setUpNestScroll() {
        setPageViewNestedScrollEnable(binding.viewPager2.currentItem)
        //刷新
        dialog?.run {
            findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )?.requestLayout()
        }
    }

    fun show() {
        // Does nothing when the fragment was not created through newInstance.
        activity?.let {
            this.show(it.supportFragmentManager, "SimpleChatBottomSheetFragment")
        }
    }

    fun showConversation(conversationInfo: ConversationInfo) {
        // Compares with equals against the current page's conversation, so an update for a page
        // that is not showing never overwrites the header.
        if (getCurrentConversationInfo() != conversationInfo) {
            return
        }
        // An id of "-1" slides the input bar away; any other id brings it back. Both calls return
        // at once if the bar is already in that state.
        if (conversationInfo.id == "-1") {
            disableInputContainer()
        } else {
            enableInputContainer()
        }
        binding.title.text = conversationInfo.title
        // Group chats show myFamily unless isSquare is set and never show the subtitle. One-to-one
        // chats always hide myFamily and may show the subtitle.
        if (conversationInfo.isGroup) {
            if (conversationInfo.isSquare) {
                binding.myFamily.setGone()
            } else {
                binding.myFamily.setVisible()
            }
            binding.subTitle.setGone()
        } else {
            binding.myFamily.setGone()
            val message = conversationInfo.lastMessage
            val cloudCustomDataBean = message?.run {
                // With status 3 the custom data is read from the underlying message's
                // localCustomData instead of from the MessageInfo itself.
                if (status == 3) {
                    MessageInfoUtil.getCloudCustomData(timMessage.localCustomData)
                } else {
                    MessageInfoUtil.getCloudCustomData(this)
                }
            }

            if (cloudCustomDataBean == null) {
                binding.subTitle.visibility = View.GONE
            } else {
                val showCloseNum = cloudCustomDataBean.showCloseNum ?: ""
                try {
                    if (!StringUtils.isEmpty(showCloseNum) && showCloseNum.toDouble() >= 0.1) {
                        binding.subTitle.text = "$showCloseNum℃"
                        binding.subTitle.visibility = View.VISIBLE
                    } else {
                        binding.subTitle.visibility = View.GONE
                    }
                } catch (throwable: Throwable) {
                    binding.subTitle.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Repeats the custom-data lookup from showConversation. When no data is found it also hides
     * the subtitle as a side effect before returning false.
     */
    private fun isCanSendGif(conversationInfo: ConversationInfo): Boolean {
        if (conversationInfo.isGroup) return true
        val message = conversationInfo.lastMessage
        val cloudCustomDataBean = message?.run {
            if (status == 3) {
                MessageInfoUtil.getCloudCustomData(timMessage.localCustomData)
            } else {
                MessageInfoUtil.getCloudCustomData(this)
            }
        }
        if (cloudCustomDataBean == null) {
            binding.subTitle.visibility = View.GONE
            return false
        }
        val showCloseNum = cloudCustomDataBean.showCloseNum ?: ""
        return if (StringUtils.isEmpty(showCloseNum)) {
            false
        } else {
            // Sending a GIF in a one-to-one chat needs a value of at least 0.8, for example "0.8"
            // passes and "0.79" fails. Group chats always pass. A value that does not parse fails.
            (showCloseNum.toDoubleOrNull() ?: 0.0) >= 0.8
        }
    }

    /**
     * Ignores the emoji and always shows the same toast.
     */
    private fun onEmojiMove(emoji: Emoji) {
        ToastUtils.showShort("当前模式下不支持该操作")
    }

    /**
     * Returns an empty string when the current page has no conversation. The guess-the-box and
     * sieve messages are built with this id.
     */
    private fun getCurrentChatId(): String {
        fragments[binding.viewPager2.currentItem].getCurrentChatInfo()?.let {
            return it.id
        }
        return ""
    }

    private fun getCurrentConversationInfo(): ConversationInfo? {
        return fragments[binding.viewPager2.currentItem].getCurrentChatInfo()
    }

    /**
     * The flag check keeps repeated calls from restarting the animation. Cancelling first stops a
     * running hide animation; its withEndAction does not run when cancelled, so the bar is not set
     * gone afterward.
     */
    private fun enableInputContainer() {
        if (isInputContainerVisiable) return
        isInputContainerVisiable = true
        binding.inputContainer.animate()?.cancel()
        // Starts from the same 0.4 alpha the hide animation ends on, then slides to translation 0
        // and fades to 1 over 250 ms.
        binding.inputContainer.alpha = 0.4f
        //恢复显示
        binding.inputContainer.setVisible()
        //动画
        binding.inputContainer
            .animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(250)
            .start()
    }

    /**
     * Records the target state, not the state of the running animation; it starts as true because
     * the bar is visible when first laid out.
     */
    private var isInputContainerVisiable = true
    /**
     * Slides the bar down by its own measured height, for example 120 px for a 120 px bar, fades
     * it to 0.4, and sets it gone only when the animation finishes normally.
     */
    fun disableInputContainer() {
        if (!isInputContainerVisiable) return
        isInputContainerVisiable = false
        binding
            .inputContainer.animate()
            ?.cancel()
        binding.inputContainer
            .animate()
            //y轴位移当前的高度
            .translationY(binding.inputContainer.measuredHeight.toFloat())
            .alpha(0.4f)
            .setDuration(250)
            .withEndAction {
                binding.inputContainer.setGone()
            }
            .start()
    }

    /**
     * Turns off over-scroll and nested scrolling on the pager's first RecyclerView child, then
     * lets each page change reset scrolling, the sheet layout and the header.
     */
    private fun setNestedScrollEnable() {
        binding.viewPager2.disableViewPagerOverScroll()
        binding.viewPager2.children.filterIsInstance<RecyclerView>().firstOrNull()
            ?.let { recyclerView ->
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            }
        // 设置选择监听
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setPageViewNestedScrollEnable(position)
                dialog?.run {
                    findViewById<FrameLayout>(
                        com.google.android.material.R.id.design_bottom_sheet
                    )?.requestLayout()
                }
                // Refreshes the header and input bar for the page just selected; a page with no
                // conversation leaves them as they were.
                fragments[position].getCurrentChatInfo()?.let {
                    showConversation(it)
                }
            }
        })
    }

    /**
     * Walks the whole subtree depth first and applies the settings to every MessageLayout it
     * finds, not only the first one.
     */
    private fun findFirstScrollChild(view: View, enable: Boolean) {
        if (view is MessageLayout) {
            (view as MessageLayout).run {
                overScrollMode = View.OVER_SCROLL_NEVER
                isNestedScrollingEnabled = enable
            }
        }
        if (view is ViewGroup) {
            for (it in view) {
                findFirstScrollChild(it, enable)
            }
        }
    }

    /**
     * For pages 0 through position, earlier pages get nested scrolling disabled and the page at
     * position gets it enabled; later pages are left alone. For example, position 1 disables page
     * 0 and enables page 1. It expects child 0 of the pager to be its RecyclerView.
     */
    private fun setPageViewNestedScrollEnable(position: Int) {
        if (position < 0) return
        for (i in 0..position) {
            val recyclerView =
                binding.viewPager2.getChildAt(0) as RecyclerView
            val itemAt = recyclerView.layoutManager?.findViewByPosition(i)
            // Pages that are not laid out yet have no view and are skipped.
            if (itemAt != null) {
                findFirstScrollChild(itemAt, i == position)
            }
            if (i == position) {
                return
            }
        }
    }

    /**
     * Makes the sheet container MATCH_PARENT, takes the BottomSheetBehavior from the content
     * view's parent layout params and stores it in bottomSheet, then sets the peek height after
     * layout. On a 2400 px screen, both peekHeight and the height cap come to 2400 px. Collapsing
     * to that peek opens the sheet at full height.
     */
    private fun scaleBottomSheet() {
        val dialog = dialog as BottomSheetDialog
        val bottomSheet =
            dialog.delegate.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        val peekHeightValue = (ScreenUtils.getScreenHeight() * 1f).toInt()
        bottomSheet!!.layoutParams = bottomSheet.layoutParams.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        val contentView = view!!
        val parent = contentView.parent
        val bottomSheetBehavior = (parent as View)
            .layoutParams as CoordinatorLayout.LayoutParams
        val behavior = bottomSheetBehavior.behavior
        @Suppress("UNCHECKED_CAST")
        val bottomSheetBehaviors = behavior as BottomSheetBehavior<View>

        this.bottomSheet = bottomSheetBehaviors

        requireActivity()
        val window = dialog.window!!
        // Posted so the sheet's measured height is known before it is compared with the cap.
        contentView.post {
            bottomSheetBehaviors.peekHeight = peekHeightValue
            val max = if (!window.decorView.isSystemInsetsAnimationSupport()) {
                ScreenUtils.getScreenHeight()
            } else {
                peekHeightValue
            }
            // The served material 1.4 behavior has no max height, so the sheet view is kept within it.
            if (bottomSheet.height > max) bottomSheet.layoutParams = bottomSheet.layoutParams.apply { height = max }
            bottomSheetBehaviors.isFitToContents = true
            // A ratio just under 1 puts the half-expanded state at almost full height.
            bottomSheetBehaviors.halfExpandedRatio = 0.99999f
            bottomSheetBehaviors.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        // Each onStart installs a new callback, which replaces the one set before.
        this.bottomSheet!!.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Every state change is stored, so onResume can restore the last one.
                savedState = newState
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        if (!window.decorView.isSystemInsetsAnimationSupport()) {
                            panelSwitchHelper?.hookSystemBackByPanelSwitcher()
                        }
                    }

                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Dragging the sheet to hidden closes the dialog.
                        dismissAllowingStateLoss()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    private fun initEmoticonPanel() {
        // An existing face fragment is reused so that recreating the view does not add a second
        // one. The lookup tag matches the tag used in add.
        var mFaceFragment = childFragmentManager.findFragmentByTag("FaceFragmentV2") as? FaceFragmentV2
        if (mFaceFragment == null) {
            mFaceFragment = FaceFragmentV2.Instance()
            childFragmentManager.beginTransaction()
                .add(R.id.face_container, mFaceFragment, "FaceFragmentV2")
                .show(mFaceFragment)
                .commitAllowingStateLoss()
        }
        // Assigned on every call, so a reused face fragment always calls into this fragment's
        // current binding.
        mFaceFragment.listener = object : FaceFragmentV2.OnEmojiClickListener {
            override fun onEmojiDelete() {
                // Acts as a backspace at the cursor. A selectionStart of 0 or -1 returns at once.
                val index = binding.chatMessageInputView.selectionStart
                val editable: Editable = binding.chatMessageInputView.text!!
                var isHasEmojie = false
                if (index <= 0) {
                    return
                }
                // When the character before the cursor is ']', it scans back to the nearest '['.
                // If FaceManager recognizes that span as a face code, the whole span is deleted;
                // otherwise one character is. For example, with text "hi[ab]" and the cursor at 6,
                // it finds '[' at 2 and deletes 2..6 only when "[ab]" is a face code.
                if (editable[index - 1] == ']') {
                    for (i in index - 2 downTo 0) {
                        if (editable[i] == '[') {
                            if (FaceManager.isFaceChar(editable.subSequence(i, index).toString())
                            ) {
                                editable.delete(i, index)
                                isHasEmojie = true
                            }
                            break
                        }
                    }
                }
                if (!isHasEmojie) {
                    editable.delete(index - 1, index)
                }
                // The text is re-rendered after every delete so the remaining face codes keep
                // showing as images.
                FaceManager.handlerEmojiText(
                    binding.chatMessageInputView,
                    editable.toString(),
                    true,
                    binding.chatMessageInputView.textSize
                )
            }

            override fun onEmojiDeleteV2(emoji: Emoji) {
                ToastUtils.showShort("当前模式下不支持该操作")
            }

            override fun onEmoticonMove(emoji: Emoji) {
                this@SimpleChatBottomSheetFragment.onEmojiMove(emoji)
            }

            override fun onEmoticonSearch() {
                showSearchEmojiDialog(emptyList())
            }

            override fun onEmojiClick(emoji: Emoji?) {
                val index = binding.chatMessageInputView.selectionStart
                val editable: Editable = binding.chatMessageInputView.text!!
                // Only asset-sourced emoji insert their filter text at the cursor. Other emoji
                // insert nothing, but the text is still re-rendered.
                if (emoji != null && index >= 0) {
                    if (emoji.pathSource == "asset") {
                        editable.insert(index, emoji.filter) // 光标所在位置插入文字
                    }
                }
                FaceManager.handlerEmojiText(
                    binding.chatMessageInputView,
                    editable.toString(),
                    true,
                    binding.chatMessageInputView.textSize
                )
            }

            override fun onCustomFaceClick(index: Int, emoji: Emoji?) {
                // Index -1 opens the emoticon screen, 0 and 1 send the guess-the-box and sieve
                // messages to the current chat, and any other index sends the emoji as a GIF.
                when (index) {
                    -1 -> openEmoticonActivity()
                    0 -> {
                        val message =
                            MessageInfoUtil.buildGuessTheBoxMessage(getCurrentChatId())
                        sendMessage(message)
                    }

                    1 -> {
                        val message =
                            MessageInfoUtil.buildSieveMessage(getCurrentChatId())
                        sendMessage(message)
                    }

                    else -> sendGifMessage(emoji)
                }
            }
        }
        mFaceFragment.gifListener = object : OnEmoticonGifClickListener {
            override fun onClose() {
            }

            override fun onSearchOnClick(gifPageEmoticons: List<Emoji>?) {
                if (panelSwitchHelper != null) {
                    panelSwitchHelper?.hookSystemBackByPanelSwitcher()
                }
                showSearchEmojiDialog(gifPageEmoticons?.let { ArrayList(it) })
            }

            override fun onCustomFaceClick(index: Int, emoji: Emoji?) {
                sendGifMessage(emoji)
            }
        }
        // Called once the emoticon panel has its listeners, at the end of setup.
        BaseApplication.application.createAppRouter().dismissLoadingDialog(
            requireActivity()
        )
    }

    private fun openEmoticonActivity() {
        // Loads the screen's class by name, so Class.forName throws ClassNotFoundException if that
        // class is not in the app.
        requireActivity().startActivity(
            Intent(
                requireActivity(),
                Class.forName("com.zy.gamapp.ui.emoticon.EmoticonActivity")
            )
        )
        // The custom transition is used only when the dialog's window supports system insets
        // animation.
        if (dialog?.window?.decorView?.isSystemInsetsAnimationSupport() == true) {
            requireActivity().overridePendingTransition(
                R.anim.slide_in_enter,
                R.anim.fade_out_300
            )
        }
    }

    private fun showSearchEmojiDialog(gifPageEmoticons: List<Emoji>?) {
        panelSwitchHelper?.hookSystemBackByPanelSwitcher()
        BaseApplication.application.createAppRouter().showInputDialog(
            requireActivity(),
            binding.chatMessageInputView.text.toString()
        ) {
            // A non-blank result is parsed from JSON as an Emoji and sent as a GIF; a blank result
            // sends nothing.
            if (it.isNotBlank()) {
                sendGifMessage(GsonUtils.fromJson(it, Emoji::class.java))
            }
        }
    }

    private fun sendGifMessage(emoji: Emoji?) {
        // With no current conversation it returns silently. When the check fails it shows a toast,
        // and a null emoji is sent as a default Emoji().
        val currentConversation = fragments[binding.viewPager2.currentItem].getCurrentChatInfo()
            ?: return
        if (!isCanSendGif(currentConversation)) {
            ToastUtils.showShort("需要亲密度达到0.8℃后才可发送收藏表情")
            return
        }
        MessageHepler.sendGifMessage(
            fragments[binding.viewPager2.currentItem].ticketId,
            emoji ?: Emoji(),
            currentConversation.title,
            currentConversation.id,
            currentConversation.isGroup
        )
    }

    /**
     * Adds two watchers in order: the first snapshots the text before each change, and the second
     * decides the send state and re-renders emoji after it.
     */
    private fun initEditText() {
        // 获取原始文本
        binding.chatMessageInputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                mInputContent = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // 过滤纯空格
        binding.chatMessageInputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s!!.toString()
                // Trimming every character up to ' ' removes spaces and control characters, so "
                // " becomes "" and dims the button, while "\t a " becomes "a" and enables it.
                val principal: String = text.trim { it <= ' ' }
                if (TextUtils.isEmpty(principal)) {
                    // 无效内容
                    sendEnable = false
                    binding.sendTv.alpha = 0.5f
                } else {
                    // 有效内容
                    sendEnable = true
                    binding.sendTv.alpha = 1f
                    // Re-renders emoji only when the text differs from the snapshot taken before
                    // the edit.
                    if (!TextUtils.equals(
                            mInputContent,
                            binding.chatMessageInputView.text.toString()
                        )
                    ) {
                        FaceManager.handlerEmojiText(
                            binding.chatMessageInputView,
                            binding.chatMessageInputView.text.toString(),
                            true
                        )
                    }
                }
            }

        })
    }


    /**
     * 点击发送文本消息
     */
    private fun sendTextMessage() {
        val content = binding.chatMessageInputView.text.toString()
        // Blank input returns at once, before the box is cleared.
        if (content.isBlank()) return
        // The input is cleared only after a conversation is found. If no conversation is
        // selected, the typed text is kept and nothing is sent.
        val currentConversation =
            fragments[binding.viewPager2.currentItem].getCurrentChatInfo() ?: return
        // Cleared before sending, so the typed text is not kept if the helper then fails.
        binding.chatMessageInputView.setText("")
        MessageHepler.sendTextMessage(
            fragments[binding.viewPager2.currentItem].ticketId,
            content, currentConversation.title,
            currentConversation.id,
            currentConversation.isGroup
        )
    }

    private fun sendMessage(messageInfo: MessageInfo) {
        val currentConversation =
            fragments[binding.viewPager2.currentItem].getCurrentChatInfo() ?: return
        // Sends the message's underlying message object along with its extra as a string,
        // addressed with the current page's ticketId and conversation.
        MessageHepler.sendMessage(
            fragments[binding.viewPager2.currentItem].ticketId,
            messageInfo.timMessage, messageInfo.extra.toString(),
            currentConversation.title,
            currentConversation.id,
            currentConversation.isGroup
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    companion object {
        /**
         * Stores the activity that show() uses for its fragment manager.
         */
        fun newInstance(activity1: AppCompatActivity): SimpleChatBottomSheetFragment {
            val fragment = SimpleChatBottomSheetFragment()
            fragment.activity = activity1
            return fragment
        }
    }

    private fun bindPanel() {
        // Builds the helper only once and only when the dialog has a window; later calls do
        // nothing.
        if (panelSwitchHelper == null && dialog?.window != null) {
            panelSwitchHelper = dialog?.window
                ?.let { window ->
                    PanelSwitchHelper.Builder(window, binding.root)
                        .addKeyboardStateListener(object : OnKeyboardStateListener {
                            override fun onKeyboardChange(isShowing: Boolean, height: Int) {
                                Log.d(
                                    TAG, "系统键盘是否可见 : $isShowing 高度为：$height"
                                )
                            }
                        })
                        .addEditTextFocusChangeListener(object : OnEditFocusChangeListener {
                            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                                Log.d(
                                    TAG, "输入框是否获得焦点 : $hasFocus"
                                )
                            }
                        })
                        .addViewClickListener(object : OnViewClickListener {
                            override fun onClickBefore(view: View?) {
                                Log.d(
                                    TAG, "点击了View : $view"
                                )
                            }
                        })
                        .addPanelChangeListener(object : OnPanelChangeListener {
                            override fun onKeyboard() {
                                Log.d(TAG, "唤起系统输入法")
                            }

                            override fun onNone() {
                                Log.d(TAG, "隐藏所有面板")
                                // Once every panel and the keyboard are hidden, the sheet can be
                                // dragged again.
                                bottomSheet?.isDraggable = true
                            }

                            override fun onPanel(view: IPanelView?) {
                                Log.d(
                                    TAG, "唤起面板 : $view"
                                )
                                // While a panel is open, dragging the sheet is turned off.
                                bottomSheet?.isDraggable = false
                            }

                            override fun onPanelSizeChange(
                                panelView: IPanelView?,
                                portrait: Boolean,
                                oldWidth: Int,
                                oldHeight: Int,
                                newWidth: Int,
                                newHeight: Int
                            ) {
                                val isPanelView = panelView is PanelView
                            }
                        })
                        .addPanelHeightMeasurer(object : PanelHeightMeasurer {
                            // The emoji icon is the view that opens this panel.
                            override fun getPanelTriggerId(): Int {
                                return binding.emojiIv.id
                            }

                            override fun getTargetPanelDefaultHeight(): Int {
                                // Default panel height of 225 dp, for example 675 px at a density
                                // of 3.
                                return ConvertUtils.dp2px(225f)
                            }

                            override fun synchronizeKeyboardHeight(): Boolean {
                                return false
                            }
                        })
                        .logTrack(true)
                        .build()
                }
        }
    }
}
