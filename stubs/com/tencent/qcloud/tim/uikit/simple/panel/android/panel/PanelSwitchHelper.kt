// Stand-in for the panel switch library's PanelSwitchHelper (keyboard/emoji panel switcher, repackaged into the IM kit)
package com.tencent.qcloud.tim.uikit.simple.panel.android.panel

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.interfaces.PanelHeightMeasurer
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.interfaces.listener.OnEditFocusChangeListener
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.interfaces.listener.OnKeyboardStateListener
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.interfaces.listener.OnPanelChangeListener
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.interfaces.listener.OnViewClickListener
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.view.panel.IPanelView
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.view.panel.PanelView

/**
 * Switches the area below an input between the keyboard, one of the panels (IPanelView children of
 * the root, each opened by the view with its trigger id) and nothing. The keyboard is seen from the
 * window's visible frame; the back key closes whatever is open.
 */
class PanelSwitchHelper private constructor(private val window: Window, private val root: View, b: Builder) {
    private val panelListeners = b.panelListeners.toList()
    private val keyboardListeners = b.keyboardListeners.toList()
    private val focusListeners = b.focusListeners.toList()
    private val clickListeners = b.clickListeners.toList()
    private val heightMeasurers = b.heightMeasurers.toList()
    private val log = b.log
    private val panels = ArrayList<IPanelView>()
    private var editText: EditText? = null
    private var state = STATE_NONE
    private var currentPanel: IPanelView? = null
    private var keyboardHeight = 0

    init {
        collect(root)
        editText?.let { edit ->
            edit.setOnFocusChangeListener { v, hasFocus ->
                focusListeners.forEach { it.onFocusChange(v, hasFocus) }
                if (hasFocus) toKeyboardState()
            }
            edit.setOnClickListener { v ->
                clickListeners.forEach { it.onClickBefore(v) }
                toKeyboardState()
            }
        }
        panels.forEach { panel ->
            // A panel laid out without a trigger opens from the view the height measurer names.
            if (panel is PanelView && panel.triggerViewId == View.NO_ID) {
                heightMeasurers.firstOrNull()?.let { panel.triggerViewId = it.getPanelTriggerId() }
            }
            (panel as? View)?.visibility = View.GONE
            root.findViewById<View>(panel.getBindingTriggerViewId())?.setOnClickListener { v ->
                clickListeners.forEach { it.onClickBefore(v) }
                if (state == STATE_PANEL && currentPanel === panel) toKeyboardState() else toPanelState(panel)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            window.decorView.getWindowVisibleDisplayFrame(frame)
            val height = window.decorView.rootView.height - frame.bottom
            val visible = height > window.decorView.rootView.height / 5
            if (visible != keyboardHeight > 0) {
                keyboardHeight = if (visible) height else 0
                keyboardListeners.forEach { it.onKeyboardChange(visible, keyboardHeight) }
                if (visible && state != STATE_KEYBOARD) setState(STATE_KEYBOARD, null)
                else if (!visible && state == STATE_KEYBOARD) setState(STATE_NONE, null)
            }
        }
    }

    private fun collect(view: View) {
        if (view is IPanelView) panels.add(view)
        if (view is EditText && editText == null) editText = view
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }

    fun isPanelState(): Boolean = state == STATE_PANEL

    fun isKeyboardState(): Boolean = state == STATE_KEYBOARD

    fun toKeyboardState() {
        val edit = editText ?: return
        showPanel(null)
        edit.requestFocus()
        imm().showSoftInput(edit, 0)
        setState(STATE_KEYBOARD, null)
    }

    fun toPanelState(panel: IPanelView) {
        hideKeyboard()
        showPanel(panel)
        setState(STATE_PANEL, panel)
    }

    /** Closes the open panel or keyboard; true when there was one (the back press is taken). */
    fun hookSystemBackByPanelSwitcher(): Boolean {
        if (state == STATE_NONE) return false
        hideKeyboard()
        showPanel(null)
        setState(STATE_NONE, null)
        return true
    }

    private fun showPanel(panel: IPanelView?) {
        panels.forEach { p ->
            val v = p as? View ?: return@forEach
            if (p === panel) {
                val measurer = heightMeasurers.firstOrNull { it.getPanelTriggerId() == p.getBindingTriggerViewId() }
                val height = if (keyboardHeight > 0 && measurer?.synchronizeKeyboardHeight() != false) keyboardHeight
                else measurer?.getTargetPanelDefaultHeight() ?: v.layoutParams?.height ?: 0
                val old = v.height
                v.layoutParams?.let { lp -> if (height > 0) { lp.height = height; v.layoutParams = lp } }
                v.visibility = View.VISIBLE
                val portrait = root.resources.configuration.orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE
                panelListeners.forEach { it.onPanelSizeChange(p, portrait, v.width, old, v.width, height) }
            } else {
                v.visibility = View.GONE
            }
        }
    }

    private fun hideKeyboard() {
        editText?.let { imm().hideSoftInputFromWindow(it.windowToken, 0) }
    }

    private fun imm() = root.context.getSystemService(InputMethodManager::class.java)

    private fun setState(newState: Int, panel: IPanelView?) {
        if (state == newState && currentPanel === panel) return
        state = newState
        currentPanel = panel
        if (log) Log.d(TAG, "state $newState panel $panel")
        when (newState) {
            STATE_KEYBOARD -> panelListeners.forEach { it.onKeyboard() }
            STATE_PANEL -> panelListeners.forEach { it.onPanel(panel) }
            else -> panelListeners.forEach { it.onNone() }
        }
    }

    class Builder(private val window: Window, private val root: View) {
        constructor(fragment: Fragment) : this(fragment.requireActivity().window, fragment.requireView())

        internal val panelListeners = ArrayList<OnPanelChangeListener>()
        internal val keyboardListeners = ArrayList<OnKeyboardStateListener>()
        internal val focusListeners = ArrayList<OnEditFocusChangeListener>()
        internal val clickListeners = ArrayList<OnViewClickListener>()
        internal val heightMeasurers = ArrayList<PanelHeightMeasurer>()
        internal var log = false

        fun addPanelChangeListener(l: OnPanelChangeListener) = apply { panelListeners.add(l) }
        fun addKeyboardStateListener(l: OnKeyboardStateListener) = apply { keyboardListeners.add(l) }
        fun addEditTextFocusChangeListener(l: OnEditFocusChangeListener) = apply { focusListeners.add(l) }
        fun addViewClickListener(l: OnViewClickListener) = apply { clickListeners.add(l) }
        fun addPanelHeightMeasurer(m: PanelHeightMeasurer) = apply { heightMeasurers.add(m) }
        fun logTrack(enable: Boolean) = apply { log = enable }
        fun build(): PanelSwitchHelper = PanelSwitchHelper(window, root, this)
    }

    private companion object {
        const val TAG = "PanelSwitchHelper"
        const val STATE_NONE = -1
        const val STATE_KEYBOARD = 0
        const val STATE_PANEL = 1
    }
}
