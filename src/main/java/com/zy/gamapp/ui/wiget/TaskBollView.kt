/*
 * Shows a draggable floating task ball inside a Fragment. attach stores the fragment, watches its
 * view lifecycle and queries task data through BusinessViewModel. TaskQueryCallback hands the
 * result to bindTaskBall, which inflates the layout once, loads the icon and starts rotating the
 * dspList lines in a TextSwitcher every 3 seconds on the shared main-thread handler. Touches go to
 * a ViewDragHelper that moves the first child only vertically, and a release with little vertical
 * travel counts as a tap that opens the task through Router. attach must run before bindTaskBall,
 * because icon loading and the view model both read the lateinit fragment.
 */
package com.zy.gamapp.ui.wiget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.customview.widget.ViewDragHelper
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.LogUtils
import com.zy.gamapp.R
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.base.dpToPx
import com.zy.gamapp.base.setGone
import com.zy.gamapp.base.setVisible
import com.zy.gamapp.business.BusinessViewModel
import com.zy.gamapp.business.TaskBollData
import com.zy.gamapp.databinding.TaskBollItemBinding
import com.zy.gamapp.family.Router
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamlib.base.BaseApplication
import com.zy.gamlib.base.ktx.stopSvgaAnimation
import com.zy.gamlib.base.utils.SvgaUtils
import kotlin.math.abs

class TaskBollView : FrameLayout, ViewModelStoreOwner {
    private lateinit var taskBollItemBinding: TaskBollItemBinding
    private var taskBollData: TaskBollData? = null
    /**
     * Y of the last ACTION_DOWN in this view's coordinates, compared on ACTION_UP to tell a tap
     * from a drag.
     */
    private var downY = 0f

    /**
     * The only child the drag helper may capture, taken from child 0 either after XML inflation or
     * after the binding is inflated.
     */
    private lateinit var draggableView: View
    private lateinit var textSwitcher: TextSwitcher
    /**
     * Lines rotated through the text switcher, replaced as a whole on every bind.
     */
    private var dspList = ArrayList<String>()
    private lateinit var fragment: Fragment
    /**
     * Advanced before each read, so with three lines the order shown is dspList[1], [2], [0], [1]
     * and so on.
     */
    private var index = 0;

    /**
     * One handler holds every pending rotation step, so removeCallbacksAndMessages(null) cancels
     * them all on rebind and on pause.
     */
    private val handler = Handler(Looper.getMainLooper());

    /**
     * Scoped to the fragment given to attach, so reading it before attach throws.
     */
    val viewModel: BusinessViewModel by lazy {
        ViewModelProvider(fragment).get(BusinessViewModel::class.java)
    }

    override val viewModelStore: ViewModelStore
        get() {
        return ViewModelStore()
    }

    constructor(context: Context) : super(context) {
        dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback)
    }

    /**
     * Factory for the switcher's two text views: centered 10sp white text filling the switcher,
     * with 1dp bottom padding.
     */
    private fun createTextView(taskBollView: TaskBollView): View {
        val textView = TextView(taskBollView.context)
        textView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        textView.gravity = Gravity.CENTER
        textView.setPadding(0, 0, 0, 1.dpToPx())
        textView.textSize = 10f
        textView.setTextColor(Color.WHITE)
        return textView
    }

    /**
     * Shows the next line and reschedules itself while there are at least two lines. It does
     * nothing before inflation or while detached. During a drag it skips this step and retries in
     * 3 seconds, so the text does not animate under the finger.
     */
    private fun setupText() {
        if(!(this::textSwitcher.isInitialized) || !isAttachedToWindow){
            return
        }
        if (dragHelper.viewDragState != ViewDragHelper.STATE_IDLE) {
            handler.postDelayed({ setupText() }, 3000)
            return;
        }
        if (dspList.isEmpty()) {
            return
        }
        // With two lines and index 0, ++index gives 1 and dspList[1] is shown; on the next call 2
        // % 2 picks dspList[0].
        textSwitcher.setText(dspList[++index % dspList.size])
        // A single line is set once and not rescheduled.
        if (dspList.size <= 1) {
            return
        }
        handler.postDelayed({ setupText() }, 3000)
    }

    /**
     * Passes the bound ball's jump type, task id, URL and extra (an empty string when null) to
     * Router; nothing happens before any data is bound.
     */
    private fun onBallClick() {
        taskBollData?.let {
            Router.dailyTaskJump(
                it.taskBall.jumpType,
                it.taskBall.taskId,
                it.taskBall.jumpUrl,
                it.taskBall.extra?:""
            )
        }
    }

    fun bindTaskBall(taskBollData: TaskBollData?) {
        if (taskBollData == null || taskBollData.taskBall == null) {
            this.setGone()
            return
        }
        // Inflates only once; later binds reuse the same views and refresh only their content.
        if (!(this::taskBollItemBinding.isInitialized)) {
            taskBollItemBinding = TaskBollItemBinding.inflate(
                LayoutInflater.from(BaseApplication.getAppContext()), this, true
            )

            val layoutParam: LayoutParams =
                taskBollItemBinding.root.layoutParams as LayoutParams
            // END gravity pins the ball to the right edge of this container.
            layoutParam.gravity = Gravity.END
            taskBollItemBinding.root.layoutParams = layoutParam
            val finalTextSwitcher = taskBollItemBinding.textSwitcher
            finalTextSwitcher.setInAnimation(context, R.anim.slide_in)
            finalTextSwitcher.setOutAnimation(context, R.anim.slide_out)
            finalTextSwitcher.setBackgroundResource(R.mipmap.zentetec_icon_task_boll_btn)
            finalTextSwitcher.setFactory {
                createTextView(this@TaskBollView)
            }
            textSwitcher = finalTextSwitcher
            // Child 0 becomes the drag target.
            if (childCount > 0) {
                draggableView = getChildAt(0)
            }
        }
        val imageView: AppCompatImageView = taskBollItemBinding.imageView
        this.taskBollData = taskBollData
        taskBollItemBinding.title.text = taskBollData.taskBall.rewardName
        // URLs containing "svga" play as SVGA; for any other URL, a running animation on the same
        // ImageView is stopped first, then the image loads through Glide.
        if(taskBollData.taskBall.iconUrl.isNotEmpty() && taskBollData.taskBall.iconUrl.contains("svga")) {
            SvgaUtils.loadSvgaIntoFragmentView(
                this.fragment, taskBollData.taskBall.iconUrl,
                imageView
            )
        } else {
            stopSvgaAnimation(imageView)
            GlideKtxUtils.loadImageFromFragmentWithPlaceholder(
                this.fragment, taskBollData.taskBall.iconUrl, imageView, 0
            )
        }
        dspList.clear()
        dspList.addAll(taskBollData.taskBall.dspList)
        // Drops the rotation chain from the previous bind; without this, two chains would run
        // together and the text would change twice as often.
        handler.removeCallbacksAndMessages(null);
        setupText();
    }


    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included, so parent
     * offsets do not matter.
     */
    private fun isTouchInside(view: View, event: MotionEvent): Boolean {
        // 获取触摸点的原始屏幕坐标
        val touchRawX = event.rawX
        val touchRawY = event.rawY

        // 获取 View 在屏幕上的绝对坐标
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewX = location[0]
        val viewY = location[1]

        // 计算 View 的边界
        val viewRight = viewX + view.width
        val viewBottom = viewY + view.height

        // 检查点击坐标是否在 View 区域内
        return touchRawX >= viewX && touchRawX <= viewRight &&
                touchRawY >= viewY && touchRawY <= viewBottom
    }

    private val dragCallback = object : ViewDragHelper.Callback() {
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {

            // Keeps the child between the top padding and the bottom edge minus its height; for
            // example, with height 800, child 100 and no padding, top stays in 0..700.
            return top.coerceIn(
                paddingTop,
                height - child.height-paddingBottom
            )
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {

            // Returning the current left locks horizontal movement.
            return child.left
        }

        override fun onViewPositionChanged(
            changedView: View, left: Int, top: Int, dx: Int, dy: Int
        ) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)
        }

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child === draggableView
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            // Writes the dropped position into margins, so the next layout pass places the ball
            // where it was released.
            val params = releasedChild.layoutParams as LayoutParams
            params.leftMargin = releasedChild.left
            params.topMargin = releasedChild.top
            releasedChild.layoutParams = params
            releasedChild.requestLayout()
        }
    }

    private lateinit var dragHelper: ViewDragHelper

    /**
     * Receives the query result bound to the fragment's view lifecycle; null data hides the view,
     * otherwise it is shown and bound.
     */
    internal inner class TaskQueryCallback(owner: LifecycleOwner) :
        LifecycleResponseObserver<TaskBollData>(owner) {

        override fun onSuccessful(response: GamResponse<TaskBollData>) {
            super.onSuccessful(response)
            val data = response.data
            if (data == null) {
                this@TaskBollView.setGone()
                return
            }
            this@TaskBollView.setVisible()
            bindTaskBall(data)
        }
    }
    /**
     * Builds a new callback on every call, tied to the fragment's view lifecycle owner.
     */
    private fun queryTaskBoll(){

        val taskQueryCallback = TaskQueryCallback(this.fragment.viewLifecycleOwner)
        viewModel.queryTaskBoll(taskQueryCallback)
    }

    fun attach(lifecycleOwner: Fragment) {
        // Only the first call takes effect; later calls, even with another fragment, only log.
        if (!(this::fragment.isInitialized)) {
            this.fragment = lifecycleOwner
            lifecycleOwner.viewLifecycleOwner.lifecycle.addObserver( object: DefaultLifecycleObserver {

                // Pausing stops the rotation; resuming fetches again, which rebinds and restarts
                // it.
                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                    handler.removeCallbacksAndMessages(null)
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    queryTaskBoll()
                }
            })
            // Queries right away as well as on each later resume.
            queryTaskBoll()
        }
        LogUtils.e("TaskBollView attach")
    }


    override fun computeScroll() {
        // Keeps redrawing while the drag helper reports settling motion.
        if (dragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount > 0) {
            draggableView = getChildAt(0)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!(this::draggableView.isInitialized)) {
            return super.onInterceptTouchEvent(ev)
        }
        // On DOWN, intercepts only when the touch is inside the ball, so touches elsewhere reach
        // other children; later events follow the drag helper's decision.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            downY = ev.y
            return isTouchInside(this.draggableView, ev)
        }
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!(this::draggableView.isInitialized)) {
            return super.onTouchEvent(event)
        }
        dragHelper.processTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            // Under 10 px of vertical travel counts as a tap: down at 200 and up at 206 clicks, up
            // at 215 does not. Horizontal travel is ignored.
            if (abs(event.y - downY) < 10) {
                onBallClick()
            }
        }

        // Consumes events while a drag is active; otherwise falls back to default handling.
        return dragHelper.viewDragState != ViewDragHelper.STATE_IDLE || super.onTouchEvent(event)
    }

}
