/*
 * Shows a bottom-anchored ranking dialog with hour, day and week tabs, each with a current board
 * and an ended board, so there are six PopularityFragment instances. initContent builds the tabs
 * and all six fragments and shows the hourly one. Tab selection and the two title clicks update
 * currentMode and call switchFragment, which hides the shown child and shows the target. A
 * main-thread handler reposts clockTask every second to refresh the countdown to the next full
 * hour. Member clicks from any board are passed on through the listener set by
 * setOnRankMemberClickListener.
 */
package com.zy.gamapp.ui.live.dialog

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.blankj.utilcode.util.ScreenUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogPopularityPannelBinding
import com.zy.gamapp.model.TabEntity
import com.zy.gamapp.model.responseBean.RankMember
import com.zy.gamapp.network.WebUrls
import com.zy.gamapp.ui.live.fragment.PopularityFragment
import com.zy.gamapp.ui.mine.web.WebActivity
import com.zy.gamlib.base.ktx.toggleVisibility
import me.jessyan.autosize.utils.AutoSizeUtils
import java.util.Calendar

class PopularityListDialog : DialogFragment() {

    private lateinit var binding: DialogPopularityPannelBinding
    var liveId: String? = null
    var sourceTag: String? = null
    /**
     * lateinit, so setOnRankMemberClickListener must run before any member is clicked. The
     * arguments are, in order: this dialog's liveId, then the clicked member's liveId, nick and
     * userId, with both ids converted by toString.
     */
    private lateinit var listener: (String?, String?, String?, String?) -> Unit
    /**
     * The six boards are created once in initContent and then reused, so switching back to a board
     * keeps its fragment instead of building a new one.
     */
    private var hourFragment: PopularityFragment? = null
    private var hourEndFragment: PopularityFragment? = null
    private var dayFragment: PopularityFragment? = null
    private var dayEndFragment: PopularityFragment? = null
    private var weekFragment: PopularityFragment? = null
    private var weekEndFragment: PopularityFragment? = null

    /**
     * This holds the child that is currently visible in R.id.container. switchFragment compares
     * the target with it to decide whether anything needs to change.
     */
    private var currentFragment: Fragment? = null
    private var currentTransaction: FragmentTransaction? = null

    /**
     * This holds one of the PopularityFragment TYPE constants. Selecting a tab resets it to that
     * period's current-board type, and the title handlers move it between the current and ended
     * boards of that same period.
     */
    private var currentMode = 1

    /**
     * The listener is stored for the member-click lambdas that initContent attaches to every
     * board.
     */
    fun setOnRankMemberClickListener(listener: (String?, String?, String?, String?) -> Unit) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置对话框样式
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 加载布局文件
        binding = DialogPopularityPannelBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * initContent has to run first, because the title handlers below depend on the fragments it
     * creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initContent()

        binding.ivBack.setOnClickListener {
            dismiss()
        }

        // A click here only changes anything when an ended board is showing. It maps TYPE_2,
        // TYPE_4 or TYPE_6 back to TYPE_1, TYPE_3 or TYPE_5. If a current board is already
        // showing, only the title colours are reset.
        binding.tvNowTitle.setOnClickListener {
            binding.tvNowTitle.setTextColor(Color.parseColor("#D9000000"))
            binding.tvLastTitle.setTextColor(Color.parseColor("#66000000"))
            // Only the hourly board shows the live countdown. The day and week boards hide tvClock
            // and show a fixed closing-time label in tvDayEnd instead.
            if (currentMode == PopularityFragment.TYPE_2) {
                hourFragment?.let {
                    switchFragment(it)
                }
                currentMode = PopularityFragment.TYPE_1
                binding.tvClock.toggleVisibility(true)
                binding.tvDayEnd.toggleVisibility(false)
            } else if (currentMode == PopularityFragment.TYPE_4) {
                dayFragment?.let {
                    switchFragment(it)
                }
                currentMode = PopularityFragment.TYPE_3
                binding.tvClock.toggleVisibility(false)
                binding.tvDayEnd.toggleVisibility(true)
                binding.tvDayEnd.text = "每日0点结榜"
            } else if (currentMode == PopularityFragment.TYPE_6) {
                weekFragment?.let {
                    switchFragment(it)
                }
                currentMode = PopularityFragment.TYPE_5
                binding.tvClock.toggleVisibility(false)
                binding.tvDayEnd.toggleVisibility(true)
                binding.tvDayEnd.text = "每周一0点结榜"
            }

        }

        // This handler mirrors the one above. It moves from a period's current board to that
        // period's ended board, and it does nothing beyond recolouring when an ended board is
        // already showing.
        binding.tvLastTitle.setOnClickListener {
            binding.tvLastTitle.setTextColor(Color.parseColor("#D9000000"))
            binding.tvNowTitle.setTextColor(Color.parseColor("#66000000"))
            if (currentMode == PopularityFragment.TYPE_1) {
                hourEndFragment?.let {
                    switchFragment(it)
                }
                currentMode = PopularityFragment.TYPE_2
                binding.tvClock.toggleVisibility(false)
                binding.tvDayEnd.toggleVisibility(true)
                binding.tvDayEnd.text = "已结榜"
            } else if (currentMode == PopularityFragment.TYPE_3) {
                dayEndFragment?.let {
                    switchFragment(it)
                }
                currentMode = PopularityFragment.TYPE_4
                binding.tvClock.toggleVisibility(false)
                binding.tvDayEnd.toggleVisibility(true)
                binding.tvDayEnd.text = "已结榜"
            } else if (currentMode == PopularityFragment.TYPE_5) {
                weekEndFragment?.let {
                    switchFragment(it)
                }
                currentMode = PopularityFragment.TYPE_6
                binding.tvClock.toggleVisibility(false)
                binding.tvDayEnd.toggleVisibility(true)
                binding.tvDayEnd.text = "已结榜"
            }

        }

        // Opens the rules page in WebActivity, using the URL built by WebUrls.buildCommonUrl.
        binding.ivFaq.setOnClickListener {
            WebActivity.start(
                requireContext(),
                WebUrls.buildCommonUrl(WebUrls.liveListRulesUrl),
                "规则说明"
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The window attributes are changed here rather than in onCreateView, because the window
        // is read only after the dialog exists. The dialog is pinned to the bottom edge, set to
        // full screen width and given a fixed height of 600dp.
        val window = dialog!!.window!!
        val params = window.attributes

        // 设置对话框位置
        params.x = 0
        params.y = 0
        params.gravity = Gravity.BOTTOM // 底部对齐

        window.attributes = params
        // 对话框大小
        window.setLayout(
            ScreenUtils.getScreenWidth(),
            AutoSizeUtils.dp2px(context, 600f),
        )
        // This single post starts the countdown loop. After that, updateCountdown keeps the loop
        // running by posting clockTask again on each run.
        handler.post(clockTask)
    }

    /**
     * The handler uses the main looper so that clockTask can write to tvClock directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val clockTask = object : Runnable {
        override fun run() {
            updateCountdown()
        }
    }

    /**
     * Removing the callbacks stops the loop, so updateCountdown no longer touches binding once the
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(clockTask)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * This reposts itself before computing, so there is one refresh per second until the callbacks
     * are removed. The displayed value is the time left until the next full hour.
     */
    private fun updateCountdown() {
        // 每1秒自动更新一次
        handler.postDelayed(clockTask, 1000L)

        val now = Calendar.getInstance()
        val minute = now.get(Calendar.MINUTE)  // 0~59
        val second = now.get(Calendar.SECOND)  // 0~59
        val milli = now.get(Calendar.MILLISECOND)  // 0~999

        // 距离下一个整点的剩余分秒
        val remainingMinutes = 59 - minute
        // Example: at 12:34:15.500, remainingMinutes is 25 and remainingSeconds is 45. Because
        // milli is above 0, remainingSeconds drops to 44 and the display reads 25:44. At
        // 12:34:15.000 it reads 25:45.
        var remainingSeconds = 60 - second
        if (milli > 0) {
            remainingSeconds--
        }

        // remainingSeconds reaches 60 only at a whole second with zero milliseconds, and then it
        // is wrapped into the minute. Example: at 12:34:00.000 the display is 26:00.
        val displayMinute = if (remainingSeconds >= 60) remainingMinutes + 1 else remainingMinutes
        val displaySecond = if (remainingSeconds >= 60) 0 else remainingSeconds

        // String.format here uses the default locale.
        val timeText = String.format("%02d:%02d", displayMinute, displaySecond)
        binding.tvClock.text = "${timeText}后结榜"
    }

    /**
     * Sets up three tabs whose positions 0, 1 and 2 match the cases in onTabSelect. It then builds
     * the six boards and commits the hourly board as the first visible child.
     */
    private fun initContent() {
        val list = arrayListOf<CustomTabEntity>()
        list.add(TabEntity("小时榜"))
        list.add(TabEntity("日榜"))
        list.add(TabEntity("周榜"))
        binding.tabLayout.setTabData(list)
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                when (position) {
                    0 -> {
                        // currentMode changes only if the fragment exists. The title texts and
                        // colours are reset on every selection, so each tab starts on its current
                        // board.
                        hourFragment?.let {
                            switchFragment(it)
                            currentMode = PopularityFragment.TYPE_1
                        }
                        binding.tvNowTitle.setTextColor(Color.parseColor("#D9000000"))
                        binding.tvLastTitle.setTextColor(Color.parseColor("#66000000"))
                        binding.tvClock.toggleVisibility(true)
                        binding.tvDayEnd.toggleVisibility(false)
                        binding.tvNowTitle.text = "本小时"
                        binding.tvLastTitle.text = "上小时"
                    }

                    1 -> {
                        dayFragment?.let {
                            switchFragment(it)
                            currentMode = PopularityFragment.TYPE_3
                        }
                        binding.tvNowTitle.setTextColor(Color.parseColor("#D9000000"))
                        binding.tvLastTitle.setTextColor(Color.parseColor("#66000000"))
                        binding.tvClock.toggleVisibility(false)
                        binding.tvDayEnd.toggleVisibility(true)
                        binding.tvDayEnd.text = "每日0点结榜"
                        binding.tvNowTitle.text = "今日"
                        binding.tvLastTitle.text = "昨日"
                    }

                    2 -> {
                        weekFragment?.let {
                            switchFragment(it)
                            currentMode = PopularityFragment.TYPE_5
                        }
                        binding.tvNowTitle.setTextColor(Color.parseColor("#D9000000"))
                        binding.tvLastTitle.setTextColor(Color.parseColor("#66000000"))
                        binding.tvClock.toggleVisibility(false)
                        binding.tvDayEnd.toggleVisibility(true)
                        binding.tvDayEnd.text = "每周一0点结榜"
                        binding.tvNowTitle.text = "本周"
                        binding.tvLastTitle.text = "上周"
                    }
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Each board captures liveId at this point, so liveId must be assigned before the dialog's
        // view is created.
        hourFragment = PopularityFragment.newInstance(this.liveId, PopularityFragment.TYPE_1)
        // A null member is ignored. The same forwarding lambda is attached to all six boards.
        hourFragment?.setOnMemberClick { it: RankMember? ->
            if (it != null) {
                listener.invoke(liveId, it.liveId.toString(), it.nick, it.userId.toString())
            }
        }
        hourEndFragment = PopularityFragment.newInstance(this.liveId, PopularityFragment.TYPE_2)
        hourEndFragment?.setOnMemberClick { it: RankMember? ->
            if (it != null) {
                listener.invoke(liveId, it.liveId.toString(), it.nick, it.userId.toString())
            }
        }

        dayFragment = PopularityFragment.newInstance(this.liveId, PopularityFragment.TYPE_3)
        dayFragment?.setOnMemberClick { it: RankMember? ->
            if (it != null) {
                listener.invoke(liveId, it.liveId.toString(), it.nick, it.userId.toString())
            }
        }
        dayEndFragment =
            PopularityFragment.newInstance(this.liveId, PopularityFragment.TYPE_4)
        dayEndFragment?.setOnMemberClick { it: RankMember? ->
            if (it != null) {
                listener.invoke(liveId, it.liveId.toString(), it.nick, it.userId.toString())
            }
        }
        weekFragment = PopularityFragment.newInstance(this.liveId, PopularityFragment.TYPE_5)
        weekFragment?.setOnMemberClick { it: RankMember? ->
            if (it != null) {
                listener.invoke(liveId, it.liveId.toString(), it.nick, it.userId.toString())
            }
        }
        weekEndFragment =
            PopularityFragment.newInstance(this.liveId, PopularityFragment.TYPE_6)
        weekEndFragment?.setOnMemberClick { it: RankMember? ->
            if (it != null) {
                listener.invoke(liveId, it.liveId.toString(), it.nick, it.userId.toString())
            }
        }
        // Any child fragments already held by childFragmentManager are removed in the same
        // transaction. This leaves the hourly board as the only child in the container.
        currentTransaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.forEach { currentTransaction!!.remove(it) }
        currentTransaction!!.add(R.id.container, hourFragment!!).show(hourFragment!!).commit()
        currentFragment = hourFragment
    }

    /**
     * Fragments are hidden and shown rather than replaced, so each board keeps its state. A
     * fragment is added on first use only. If the target is already current, no transaction is
     * committed.
     */
    private fun switchFragment(targetFragment: Fragment) {
        currentTransaction = childFragmentManager.beginTransaction()
        if (currentFragment != targetFragment) {
            if (currentFragment != null) currentTransaction!!.hide(currentFragment!!)
            if (!targetFragment.isAdded) {
                currentTransaction!!.add(R.id.container, targetFragment).show(targetFragment)
                    .commit()
            } else {
                currentTransaction!!.show(targetFragment).commit()
            }
            currentFragment = targetFragment
        }
    }

    /**
     * The callbacks are removed here as well as in onDestroyView, so the countdown stops as soon
     * as the dialog is dismissed.
     */
    override fun dismiss() {
        super.dismiss()

        handler.removeCallbacks(clockTask)
        handler.removeCallbacksAndMessages(null)
    }
}
