// Stand-in for StateLayout (com.drake.statelayout): a FrameLayout that shows its content, or an empty, error or loading view.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A state callback written with the state view as its first parameter: `onError { view, tag -> }`. */
fun interface StateViewCallback {
    fun invoke(view: View, tag: Any?)
}

/**
 * The child given in the layout is the content. The other states inflate the layouts named by the
 * `empty_layout`, `error_layout` and `loading_layout` attributes (or set on the properties) the first
 * time they are shown; each show* hides every other view and calls the state's callback with its view
 * and the tag passed in. showLoading also calls the refresh callback, where the page loads its data.
 */
class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Status { LOADING, EMPTY, ERROR, CONTENT }

    var emptyLayout: Int = attrs?.getAttributeResourceValue(RES_AUTO, "empty_layout", 0) ?: 0
    var errorLayout: Int = attrs?.getAttributeResourceValue(RES_AUTO, "error_layout", 0) ?: 0
    var loadingLayout: Int = attrs?.getAttributeResourceValue(RES_AUTO, "loading_layout", 0) ?: 0

    var status: Status = Status.CONTENT
        private set

    private val stateViews = HashMap<Status, View>()
    private var onEmpty: (View.(Any?) -> Unit)? = null
    private var onError: (View.(Any?) -> Unit)? = null
    private var onLoading: (View.(Any?) -> Unit)? = null
    private var onRefresh: (StateLayout.(Any?) -> Unit)? = null

    fun onEmpty(block: View.(Any?) -> Unit) = apply { onEmpty = block }
    fun onEmpty(block: StateViewCallback) = onEmpty { tag -> block.invoke(this, tag) }

    fun onError(block: View.(Any?) -> Unit) = apply { onError = block }
    fun onError(block: StateViewCallback) = onError { tag -> block.invoke(this, tag) }

    fun onLoading(block: View.(Any?) -> Unit) = apply { onLoading = block }

    fun onRefresh(block: StateLayout.(Any?) -> Unit) = apply { onRefresh = block }

    @JvmOverloads
    fun showLoading(tag: Any? = null, silent: Boolean = false, refresh: Boolean = true) {
        if (!silent) show(Status.LOADING, tag)
        if (refresh) onRefresh?.invoke(this, tag)
    }

    @JvmOverloads
    fun showContent(tag: Any? = null) = show(Status.CONTENT, tag)

    @JvmOverloads
    fun showEmpty(tag: Any? = null) = show(Status.EMPTY, tag)

    @JvmOverloads
    fun showError(tag: Any? = null) = show(Status.ERROR, tag)

    private fun show(target: Status, tag: Any?) {
        status = target
        val view = if (target == Status.CONTENT) contentView() else stateView(target)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (child === view) View.VISIBLE else View.GONE
        }
        if (view == null) return
        if (view is TextView && tag != null) view.text = tag.toString()
        when (target) {
            Status.EMPTY -> onEmpty?.invoke(view, tag)
            Status.ERROR -> onError?.invoke(view, tag)
            Status.LOADING -> onLoading?.invoke(view, tag)
            Status.CONTENT -> Unit
        }
    }

    /** The child that is not a state view: the one given in the layout. */
    private fun contentView(): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it !in stateViews.values }

    /** The state's view, made on first use; without a layout, loading is a spinner and empty/error a line showing the tag. */
    private fun stateView(target: Status): View = stateViews.getOrPut(target) {
        val layout = when (target) {
            Status.EMPTY -> emptyLayout
            Status.ERROR -> errorLayout
            else -> loadingLayout
        }
        val view = when {
            layout != 0 -> LayoutInflater.from(context).inflate(layout, this, false)
            target == Status.LOADING -> ProgressBar(context)
            else -> TextView(context).apply { gravity = Gravity.CENTER }
        }
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        view
    }

    private companion object {
        const val RES_AUTO = "http://schemas.android.com/apk/res-auto"
    }
}
