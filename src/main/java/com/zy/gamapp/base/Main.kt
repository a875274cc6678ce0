/*
 * Kotlin extension helpers shared across the app's screens. They rewrite image URLs, wrap Gson
 * parsing, format counts, timestamps and unit sizes, and send the user back to login. Other
 * helpers set up StateLayout error pages, click handlers and ViewPager2 pages. The Family helpers
 * resolve one level value with the same fallback, pick one of four resource bands from it, and
 * open that family's chat from the top activity. The functions keep no shared state and can be
 * called in any order.
 */
package com.zy.gamapp.base

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.drake.net.scope.AndroidScope
import com.drake.statelayout.StateLayout
import com.google.android.material.imageview.ShapeableImageView
import com.zy.gamapp.R
import com.zy.gamapp.family.Family
import com.zy.gamapp.ui.chat.chat.ChatActivity
import com.zy.gamapp.ui.login.NewLoginActivity
import com.zy.gamapp.utils.ImageLoader2
import com.zy.gamlib.base.ktx.restartApp
import config.AppConfigHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

/**
 * 将 url 的文件名替换为 base.png
 */
fun String.baseImageUrl(): String = buildImageUrl( this, "base.png")

/**
 * 将 url 的文件名替换为 msg.png
 */
fun String.messageIconUrl(): String  = buildImageUrl( this, "msg.png")

/**
 * 将 url 的文件名替换为 msg_mir.png
 */
fun String.messageMirUrl(): String  = buildImageUrl( this, "msg_mir.png")

/**
 * 将 url 的文件名替换为 avatar.png
 */
fun String.avatarUrl(): String = buildImageUrl(this, "avatar.png")

/**
 * 构建完整URL
 */
fun buildImageUrl( url: String, newFileName: String): String {
    // Only the part after the last slash is replaced, so "a/b/c.jpg" with "avatar.png" gives
    // "a/b/avatar.png", and "c.jpg" gives "avatar.png".
    val lastSlashIndex = url.lastIndexOf('/')
    return if (lastSlashIndex != -1) {
        // 1. 获取斜杠前面的所有内容（包括该斜杠）
        val pathPrefix = url.substring(0, lastSlashIndex + 1)
        // 2. 拼接前缀和新文件名
        pathPrefix + newFileName
    } else {
        // 没有斜杠时直接返回新文件名
        newFileName
    }
}

/**
 * The default block runs only when the receiver is null, so a costly default is never built when a
 * value exists.
 */
fun Any?.valueOrDefault(defaultBlock: () -> Any): Any {
    val value = this
    return if (value != null) {
        value
    } else {
        defaultBlock()
    }
}

/**
 * The receiver is ignored: this always parses "{}", giving a T whose fields keep Gson's defaults.
 */
inline fun <reified T> String?.emptyJsonObject(): T {
    return "{}".parseJson<T>()
}

inline fun <reified T> String.parseJson(): T {
    return GsonUtils.fromJson(this, T::class.java)
}

fun Any.toJson3() : String = GsonUtils.toJson(this)

/**
 * A logged-in user is sent to NewLoginActivity and every other activity in ActivityUtils' list is
 * finished, so back navigation cannot return to old screens. Otherwise the whole app is restarted
 * instead.
 */
fun Activity.exitToLogin() {
    if (AppConfigHelper.isLoggedIn){
        NewLoginActivity.start(this)
        ActivityUtils.getActivityList().forEach { activity ->
            if (activity !is NewLoginActivity) {
                activity.finish()
            }
        }
    }else{
        this.restartApp()
    }
}


/**
 * The receiver itself is not handed to AndroidScope; the scope is built with a null owner, the
 * given event and the given dispatcher, then runs the block.
 */
fun ProcessLifecycleOwner.launchScope(
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
) = AndroidScope(null, lifeEvent, dispatcher).launch(block)

@ExperimentalCoroutinesApi
fun LifecycleOwner.countDown(
    time: Int = 5,
    start: (CoroutineScope) -> Unit,
    end: () -> Unit,
    next: (Int) -> Unit,
    delay: Long = 1000
) {

    // The countdown runs in lifecycleScope, so it stops with the owner. The stages are chained in
    // this order, so the completion stage sees a failure before catch handles it, and next gets
    // each emitted Int. The onStart stage is given the launching coroutine's scope.
    lifecycleScope.launch {
        flow(MainCountDownClosure1x1(time, delay))
            .onStart(MainCountDownClosure1x2(start, this))
            .onCompletion(MainCountDownClosure1x3(end))
            .catch(MainCountDownClosure1x4())
            .collect(CountDownCollector(next))
    }

}

/**
 * Values below 10000, negatives included, stay plain. From 10000 up, the value is divided by
 * 10000, rounded to two decimals, then parsed back to Float to drop trailing zeros. For example,
 * 12345 gives "1.23w", 15000 gives "1.5w" and 10000 gives "1.0w".
 */
fun Int.formatCount(): String {
    return when {
        this >= 10000 -> {
            val wan = "%.2f".format(Locale.US, this / 10000f)
            // 转成 Float 再转字符串，去掉多余的尾随 0（如 .50 → .5）
            wan.toFloat().toString() + "w"
        }
        else -> this.toString()
    }
}

@JvmName("formatCountOf")
fun formatCount(count: Int): String = count.formatCount()

/**
 * 格式化时间：同一年为 MM-dd HH:mm，否则为 yyyy-MM-dd HH:mm
 */
fun Long.formatTimestamp(): String {
    // Only the calendar year of now and of the target is compared, both in the default time zone.
    // A time in last December, shown in January, gets the full yyyy-MM-dd pattern.
    val calendarNow = Calendar.getInstance()
    val calendarTarget = Calendar.getInstance().apply {
        timeInMillis = this@formatTimestamp
    }
    val date = Date(this@formatTimestamp)

    val pattern = if (calendarNow[Calendar.YEAR] == calendarTarget[Calendar.YEAR]) {
        "MM-dd HH:mm"   // 同一年
    } else {
        "yyyy-MM-dd HH:mm" // 不是同一年
    }

    val sdf = SimpleDateFormat(pattern)
    return sdf.format(date)
}

/**
 * 设置默认 StateLayout 错误、空布局处理
 *
 * @receiver StateLayout
 * @param retry Function0<Unit> 加载loading
 */
fun StateLayout.defaultErrorOrEmptyPage(retry: () -> Unit) {
    // Error and empty pages share the same layout ids: the message goes into R.id.msg, and tapping
    // anywhere on the page calls retry.
    onError { view, any ->
        //设置加载失败的文字
        view.findViewById<TextView>(R.id.msg).text = any.toString()
        view.setOnSingleClickListener(MainDefaultErrorOrEmptyPageClosure1x1(retry))
    }
    onEmpty { v, o ->
        //设置加载为空的文字
        v.findViewById<TextView>(R.id.msg).text = o.toString()
        v.setOnSingleClickListener(MainDefaultErrorOrEmptyPageClosure2x1(retry))
    }
}


/**
 * 延迟后检查UI状态并显示错误
 *
 * @receiver StateLayout
 * @param errorMessage Any? 显示的错误对象
 */
fun StateLayout.showErrorDelay(errorMessage: Any? = null) {
    // The 50 ms post gives the view a moment to settle. The attach check skips showError when the
    // layout has left the window in the meantime.
    postDelayed({
        // 仍然附着在窗口上时才显示错误
        if (this.isAttachedToWindow) {
            this.showError(errorMessage)
        }
    }, 50)
}

/**
 * A null or empty id array does nothing. Ids with no matching child are skipped through the safe
 * call, and block gets the clicked view.
 */
fun View.setOnClickListeners(viewIds: IntArray?, block: (view: View) -> Unit) {
    if (viewIds == null || viewIds.size == 0)
        return
    val size = viewIds.size
    for (i in 0 until size) {
        findViewById<View>(viewIds[i])?.setOnClickListener { block(it) }
    }
}

fun ViewPager2.setFragmentAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    fragments: List<Fragment>
): ViewPager2 = apply {
    // The offscreen limit equals the page count, so every fragment stays built once created. The
    // adapter hands back the given instances by position, never new ones.
    offscreenPageLimit = fragments.size
    adapter = object : FragmentStateAdapter(fm, lifecycle) {
        override fun createFragment(position: Int) = fragments[position]
        override fun getItemCount() = fragments.size
    }
}

/**
 * These conversions go through ConvertUtils and the display density, so results depend on the
 * device. Both sp variants convert in the same way.
 */
val Int.pxToDp: Int
    get() = ConvertUtils.px2dp(this.toFloat())

val Int.pxToSp: Int
    get() = ConvertUtils.px2sp(this.toFloat())

val Int.pxToSpCompat: Int
    get() = ConvertUtils.px2sp(this.toFloat())


fun ShapeableImageView.loadImage(url: String) {
    ImageLoader2.loadThumbnailWithTransform(this, this, url)
}

/**
 * 禁用 ViewPager2 内部 RecyclerView 的嵌套滚动和过度滚动效果。
 */
fun ViewPager2.disableNestedScrolling() {
    // ViewPager2 keeps its pages in an internal RecyclerView as child 0. The safe cast leaves the
    // pager unchanged if that child is anything else.
    val child = getChildAt(0)
    val recyclerView = child as? androidx.recyclerview.widget.RecyclerView
    recyclerView?.let {
        it.isNestedScrollingEnabled = false
        it.overScrollMode = View.OVER_SCROLL_NEVER
    }
}


fun Int.dpToPx(): Int {
    return ConvertUtils.dp2px(this.toFloat())
}

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()

fun Family.bindFamilyLevelModal(container: View) {
    // The nested level wins. Otherwise familyLevel is used when positive, else 1. The bands are
    // 1–5, 6–10, 11–15, and everything else, including 16 and up or a nested value of 0 or less.
    // For example, no nested level and familyLevel 12 selects the level2 drawables.
    val level = level?.level ?: if (familyLevel > 0) familyLevel else 1
    // The container must hold all three ids; a missing one makes findViewById return null and the
    // later assignment fail.
    val levelContainer = container.findViewById<FrameLayout>(R.id.famileLevelContainer)
    val modalBackImg = container.findViewById<AppCompatImageView>(R.id.modalIv)
    val familyModalText = container.findViewById<AppCompatTextView>(R.id.levelText)
    familyModalText.text = "${level}级家族"
    when (level) {
        in 1..5 -> {
            levelContainer.setBackgroundResource(R.drawable.zentetec_shape_family_modal_level0)
            modalBackImg.setImageResource(R.drawable.zentetec_family_modal_level0)
        }
        in 6..10 -> {
            levelContainer.setBackgroundResource(R.drawable.zentetec_shape_family_modal_level1)
            modalBackImg.setImageResource(R.drawable.zentetec_family_modal_level1)
        }

        in 11..15 -> {
            levelContainer.setBackgroundResource(R.drawable.zentetec_shape_family_modal_level2)
            modalBackImg.setImageResource(R.drawable.zentetec_family_modal_level2)
        }

        else -> {
            levelContainer.setBackgroundResource(R.drawable.zentetec_shape_family_modal_level3)
            modalBackImg.setImageResource(R.drawable.zentetec_family_modal_level3)
        }
    }
}

fun Family.bindFamilyLevelLabel(container: View) {
    // This resolves the level and bands exactly like bindFamilyLevelModal and uses the same
    // drawables; only the text differs, shown here as "LV." plus the level.
    val level = level?.level ?: if (familyLevel > 0) familyLevel else 1
    val levelContainer = container.findViewById<FrameLayout>(R.id.famileLevelContainer)
    val modalBackImg = container.findViewById<AppCompatImageView>(R.id.modalIv)
    val familyModalText = container.findViewById<AppCompatTextView>(R.id.levelText)
    familyModalText.text = "LV.${level}"
    when (level) {
        in 1..5 -> {
            levelContainer.setBackgroundResource(R.drawable.zentetec_shape_family_modal_level0)
            modalBackImg.setImageResource(R.drawable.zentetec_family_modal_level0)
        }

        in 6..10 -> {
            levelContainer.setBackgroundResource(R.drawable.zentetec_shape_family_modal_level1)
            modalBackImg.setImageResource(R.drawable.zentetec_family_modal_level1)
        }

        in 11..15 -> {
            levelContainer.setBackgroundResource(R.drawable.zentetec_shape_family_modal_level2)
            modalBackImg.setImageResource(R.drawable.zentetec_family_modal_level2)
        }

        else -> {
            levelContainer.setBackgroundResource(R.drawable.zentetec_shape_family_modal_level3)
            modalBackImg.setImageResource(R.drawable.zentetec_family_modal_level3)
        }
    }
}

fun Family.bindFamilyAvatar(avatar: ShapeableImageView) {
    val level = level?.level ?: if (familyLevel > 0) familyLevel else 1
    // The avatar is made visible before the image is set, so a hidden avatar shows once bound.
    // Bands match the level helpers but use mipmap images.
    avatar.visibility = View.VISIBLE
    when (level) {
        in 1..5 -> avatar.setImageResource(R.mipmap.zentetec_family_avatar_level0)
        in 6..10 -> avatar.setImageResource(R.mipmap.zentetec_family_avatar_level1)
        in 11..15 -> avatar.setImageResource(R.mipmap.zentetec_family_avatar_level2)
        else -> avatar.setImageResource(R.mipmap.zentetec_family_avatar_level3)
    }

}

fun Family.openFamilyChat() {
    // The chat opens from whatever activity is on top, not from a caller context, with chatType 2
    // keyed by groupId.
    ChatActivity.openChat(
        ActivityUtils.getTopActivity(),
        chatType = 2,
        chatId = groupId,
        chatName = familyName,
        avatar = coverImage
    )
}

fun Family.openFamilyGroupChat() {
    // This opens the same chat as openFamilyChat, with identical arguments.
    ChatActivity.openChat(
        ActivityUtils.getTopActivity(),
        chatType = 2,
        chatId = groupId,
        chatName = familyName,
        avatar = coverImage
    )
}
