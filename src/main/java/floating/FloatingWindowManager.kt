/*
 * Keeps one floating live-room view, held in AvatarFileHelper, and moves it between activities as
 * they start and stop. showFloatingWindow builds or reuses the view, attaches it to the given
 * activity and registers this object for activity lifecycle events. From then on, each started
 * activity outside the blacklist gets the view attached, and each stopped one has it detached. The
 * setters return this for chaining; most only affect later view creation unless they also push the
 * value to an existing view. hideFloatingWindow reverses the attachment and the registration, and
 * keyboard events shift the view by the keyboard height.
 */
package floating

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.tencent.liteav.showlive.model.services.room.bean.RoomInfo
import com.tencent.liteav.showlive.ui.common.LiveConstants
import com.zy.gamapp.ui.live.floatwindow.EnFloatingView
import com.zy.gamapp.ui.live.floatwindow.FloatingMagnetView
import com.zy.gamapp.utils.KeyboardObserver

object FloatingWindowManager : Application.ActivityLifecycleCallbacks {
    /**
     * Forwards show/hide events from the magnet view to whatever callbacks setCallbacks last
     * stored, doing nothing when they are null.
     */
    class MagnetViewListener : MagnetViewCallback {
        override fun onShow(magnetView: FloatingMagnetView) {
            onShowCallback?.invoke(magnetView)
        }

        override fun onHide(magnetView: FloatingMagnetView) {
            onHideCallback?.invoke(magnetView)
        }
    }

    /**
     * Records the keyboard height on open so that close only resets the offset once a positive
     * height has been seen.
     */
    private class KeyboardListener : KeyboardObserver.KeyboardCallback {
        override fun onKeyboardOpen() {
            println("打开键盘")
            keyboardHeight = KeyboardObserver.keyboardHeight
            AvatarFileHelper.getInstance().setKeyboardOffset(keyboardHeight)
        }

        override fun onKeyboardClose() {
            println("关闭键盘")
            if (keyboardHeight > 0) {
                AvatarFileHelper.getInstance().resetKeyboardOffset()
            }
        }
    }


    /**
     * 显示悬浮窗
     *
     * @param activity
     */
    fun showFloatingWindow(activity: Activity) {
        // Creation runs before registration, so the first activity is handled here rather than by
        // onActivityStarted.
        createFloatingView(activity)
        activity.application.registerActivityLifecycleCallbacks(this)
        LiveConstants.isShowing=true
        LiveConstants.isInLive=true
    }

    /**
     * 设置是否可拖动
     *
     * @param dragEnable
     */
    fun setDragEnable(dragEnable: Boolean): FloatingWindowManager {
        // Stored so later createFloatingView calls apply it, and also pushed at once to a view
        // that already exists.
        FloatingWindowManager.dragEnable = dragEnable
        if(AvatarFileHelper.getInstance().view!=null) {
            AvatarFileHelper.getInstance().view.setDragEnable(dragEnable)
        }
        return this
    }
    /**
     * 设置是否拖动到边缘
     *
     * @param autoMoveToEdge
     */
    fun setAutoMoveToEdge(autoMoveToEdge: Boolean): FloatingWindowManager {
        FloatingWindowManager.autoMoveToEdge = autoMoveToEdge
        if(AvatarFileHelper.getInstance().view!=null) {
            AvatarFileHelper.getInstance().view.setAutoMoveToEdge(autoMoveToEdge)
        }
        return this
    }

    /**
     * 创建悬浮窗
     *
     * @param activity
     */
    private fun createFloatingView(activity: Activity) {
        // The view is built only once and then reused for every activity, so layoutRes must be set
        // before this first creation to have any effect.
        if (AvatarFileHelper.getInstance().view == null) {
            val view = EnFloatingView(activity, layoutRes)
            view.setData(roomInfo)
            AvatarFileHelper.getInstance().view = view
        }
        AvatarFileHelper.getInstance().setLayoutParams(layoutParams) //设置布局参数
        AvatarFileHelper.getInstance().attach(activity) //添加到指定控件或者activity中
        AvatarFileHelper.getInstance().setRoomInfo(roomInfo) //设置房间信息
        AvatarFileHelper.getInstance().setDragEnable(dragEnable) //设置是否能拖动
        // A new listener and keyboard observer are installed on every attach, so they follow the
        // current activity.
        AvatarFileHelper.getInstance().setMagnetViewListener(MagnetViewListener()) //设置show/hide回调
        KeyboardObserver.attach(activity).setCallback(KeyboardListener()) //监听键盘开起关闭
    }

    /**
     * 隐藏悬浮窗
     *
     * @param activity
     */
    fun hideFloatingWindow(activity: Activity) {
        if (AvatarFileHelper.getInstance().view != null) AvatarFileHelper.getInstance().view.hide() //隐藏悬浮窗
        AvatarFileHelper.getInstance().remove() //移除悬浮窗
        AvatarFileHelper.getInstance().detach(activity) //隐藏移除操作
        // Only the hide callback is cleared; the show callback stays set for the next
        // showFloatingWindow.
        onHideCallback = null
        // Unregistering stops later activity starts from re-attaching the view.
        activity.application.unregisterActivityLifecycleCallbacks(this) //反注册监听器
        LiveConstants.isShowing=false
        LiveConstants.isInLive=false

    }

    /**
     * 设置悬浮窗口回调
     *
     * @param onShow
     * @param onHide
     */
    fun setCallbacks(
        onShow: ((p0: View) -> Unit)?=null,
        onHide: ((p0: View) -> Unit)?=null
    ): FloatingWindowManager {
        // Calling with no arguments clears both callbacks, since each defaults to null.
        onShowCallback = onShow
        onHideCallback = onHide
        return this
    }

    /**
     * 创建默认悬浮窗布局参数
     */
    private fun createDefaultLayoutParams(): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.START or Gravity.BOTTOM
        // The top and right margins keep the zero values of the new params; only the bottom margin
        // is set, to 500 pixels.
        params.setMargins(0, params.topMargin, params.rightMargin, 500)
        return params
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // Blacklisted activities keep whatever state the view has and get no attach.
        if (isInBlackList(activity)) return
        createFloatingView(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        if (isInBlackList(activity)) return
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        if (isInBlackList(activity)) return
        // Detaching on stop pairs with attaching on start, so the view sits only in the visible
        // activity.
        AvatarFileHelper.getInstance().detach(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * 界面是否处于黑名单中 （黑名单中的界面不做显示处理）
     *
     * @param activity
     * @return
     */
    fun isInBlackList(activity: Activity): Boolean {
        // Matches the exact runtime class only, so a subclass of a blacklisted activity is not
        // matched.
        return blackList.contains(activity.javaClass)
    }

    /**
     * 设置悬浮窗布局
     *
     * @param layoutRes
     */
    fun setLayoutRes(layoutRes: Int): FloatingWindowManager {
        FloatingWindowManager.layoutRes = layoutRes
        return this
    }

    /**
     * 隐藏的界面
     *
     * @param classes
     */
    fun addBlackList(classes: List<Class<*>>): FloatingWindowManager {
        // Duplicates are kept, which is harmless since only contains is used.
        blackList.addAll(classes)
        return this
    }

    /**
     * 设置悬浮窗口参数
     *
     * @param params
     */
    fun setLayoutParams(params: FrameLayout.LayoutParams): FloatingWindowManager {
        layoutParams = params
        return this
    }



    /**
     * 设置房间信息
     *
     * @param roomInfo
     */
    fun setRoomInfo(roomInfo: com.tencent.liteav.showlive.model.services.room.bean.RoomInfo): FloatingWindowManager {
        FloatingWindowManager.roomInfo = roomInfo
        return this
    }

    private val blackList: MutableList<Class<*>> = ArrayList()
    /**
     * Default params apply unless setLayoutParams runs before the view is attached.
     */
    private var layoutParams: FrameLayout.LayoutParams = createDefaultLayoutParams()
    var dragEnable: Boolean=true
        private set
    var autoMoveToEdge: Boolean=true
        private set
    private var onShowCallback: ((p0: FloatingMagnetView) -> Unit)? = null
    private var onHideCallback: ((p0: FloatingMagnetView) -> Unit)? = null
    private var layoutRes = 0
    private var keyboardHeight = 0
    var roomInfo: RoomInfo?= null
        private set
}
