/*
 * Shows one notification banner at the top of the screen as an effect task. doTask checks that the
 * top activity and the bound view can still be used, then setup fills the banner from the
 * NotifyBarrageMessage, and loadAnimation slides it in. After the slide-in, centred text stays for
 * showTime seconds and then slides out; other text is passed to the text view's scroll with a
 * NotifyMarqueeListener. The slide-out calls unLockBlock and then the listener's onUpdate. The
 * binding and callback are shared mutable state, cleared by finishTask and by ON_DESTROY of the
 * top activity, which setup registers this object to observe.
 */
package com.zy.gamapp.ui.live.dialog

import family.state.FamilyCache
import task.EffectTask
import app.live.LiveLauncher
import eventbus.EventBusHelper
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent
import com.tencent.qcloud.tim.uikit.modules.message.NotifyBarrageMessage
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.tencent.qcloud.tuikit.tuibarrage.widget.CenterImageSpan
import com.zy.gamapp.R
import com.zy.gamapp.databinding.NotifyBarrageDialogBinding
import com.zy.gamapp.family.FamilyDataActivity
import com.zy.gamapp.family.FamilyWrap
import com.zy.gamapp.family.Router
import com.zy.gamapp.helper.FateMatchManager
import com.zy.gamapp.network.WebUrls
import com.zy.gamapp.ui.chat.chat.ChatActivity
import com.zy.gamapp.ui.chat.chat.SystemMessageActivity
import com.zy.gamapp.ui.live.ShowLiveAnchorActivity
import com.zy.gamapp.utils.GlideKtxUtils
import java.lang.ref.WeakReference
import org.xml.sax.XMLReader

class NotifyTopEffect(
    // 引用的UI View
    var binding: NotifyBarrageDialogBinding?,
    // 展示的消息内如
    val notifyBarrageMessage: NotifyBarrageMessage,
    var callBack: ShareLiveListener?,
) : EffectTask(), LifecycleEventObserver {

    /**
     * Weak copies of the constructor arguments: doTask checks bindingRef and exitToRight calls
     * through callBackRef, while the other methods use the nullable properties directly.
     */
    private val bindingRef: WeakReference<NotifyBarrageDialogBinding?> = WeakReference(binding)
    private val callBackRef: WeakReference<ShareLiveListener?> = WeakReference(callBack)

    /**
     * 获取贴图信息
     */
    private fun loadImageDrawable(imgUrl: String?): Drawable {
        // Returned empty at once so Html.fromHtml can place it in the text; the bitmap is added
        // later, when Glide delivers it.
        val levelList = LevelListDrawable()
        Glide.with(Utils.getApp()).asBitmap().load(imgUrl).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                // binding is set to null by finishTask or ON_DESTROY, so a bitmap that arrives
                // after that is dropped.
                if (binding == null)
                    return
                val newDrawable =
                    BitmapDrawable(Utils.getApp().resources, resource)
                // The level range is 1..1, so setting level 1 below makes this bitmap current. Its
                // bounds take the bitmap's intrinsic size, e.g. 48x48 px.
                levelList.addLevel(1, 1, newDrawable)
                levelList.setBounds(
                    0,
                    0,
                    newDrawable.intrinsicWidth,
                    newDrawable.intrinsicHeight
                )
                levelList.level = 1
                binding?.tvContent?.invalidate()
                // Assigning the text again makes the TextView lay out once more with the
                // drawable's new size.
                binding?.tvContent?.text = binding?.tvContent?.text
            }
        })
        return levelList
    }

    /**
     * 文本解析
     */
    private fun handleImgTag(
        opening: Boolean,
        tag: String?,
        output: Editable,
        xmlReader: XMLReader?
    ) {
        if ("img".equals(tag, ignoreCase = true)) {
            if (opening) {
                // An opening tag leaves a zero-length marker span at the current end of the
                // output, so the closing tag can find where the image began.
                output
                    .setSpan(CenterImageSpan(binding!!.tvContent.context, null), output.length, output.length, Spanned.SPAN_MARK_MARK)
                return
            }

            val obj = output.getSpans(0, output.length, Any::class.java)
            if (obj.isNullOrEmpty()) {
                return
            }

            // 获取最后一个span对象
            val last: Any? = obj[obj.size - 1]
            // The last span returned is treated as the marker from the opening tag; its start is
            // where the image content begins.
            val where = output.getSpanStart(last)
            val len = output.length
            output.removeSpan(last)
            // If nothing was appended between the tags (where == len), the marker is only removed.
            // Otherwise, e.g. a marker at 5 with length 8, a CenterImageSpan built from the
            // removed span's drawable covers 5..8.
            if (where != len) {
                val drawable = (last as ImageSpan).drawable
                output.setSpan(CenterImageSpan(drawable), where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Each guard below calls unLockBlock and returns without showing anything: no top activity, a
     * finishing or destroyed one, a released binding, or a root view not attached to a window.
     */
    override fun doTask(taskGroup: String) {
        super.doTask(taskGroup)
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity == null) {
            unLockBlock()
            return
        }

        if (topActivity.isFinishing || topActivity.isDestroyed) {
            unLockBlock()
            return
        }

        val viewBinding = bindingRef.get()
        if (viewBinding == null) {
            LogUtils.e("view already release", sequence)
            unLockBlock()
            return
        }

        if (viewBinding.root.isAttachedToWindow.not()) {
            unLockBlock()
            return
        }
        // setup must run before loadAnimation so the content, gravity and margins are in place
        // before the root becomes visible and slides.
        setup()
        loadAnimation()

    }


    /**
     * 由左侧进入
     */
    fun enterFromLeft(view: View) {
        // The view starts at translationX equal to the screen width, just past the right edge, and
        // slides to 0. On a 1080 px screen it goes from 1080 to 0 over 700 ms.
        val width = ScreenUtils.getScreenWidth()
        view.translationX = width.toFloat()
        view.visibility = View.VISIBLE

        val animator = ObjectAnimator.ofFloat(view, "translationX", width.toFloat(), 0f)
        animator.duration = 700

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if ("middle" == notifyBarrageMessage.txtLocation) {
                    // 居中文案展示showTime秒后退出
                    val executor = Handler(Looper.getMainLooper())
                    // showTime is in seconds, so 3 becomes a delay of 3000 ms before exitToRight
                    // runs.
                    executor.postDelayed({ exitToRight(view) }, (notifyBarrageMessage.showTime * 1000).toLong())
                } else if (binding != null && notifyBarrageMessage != null) {
                    val showTime: Int = notifyBarrageMessage.showTime.toInt()
                    // Non-centred text is scrolled for showTime; this effect and the view are
                    // passed to the NotifyMarqueeListener.
                    binding!!.tvContent.startScroll(showTime, NotifyMarqueeListener(this@NotifyTopEffect, view))
                } else {
                    unLockBlock()
                }
            }
        })
        animator.start()
    }

    /**
     * 向右侧滑出
     */
    fun exitToRight(view: View) {
        // Mirrors the slide-in: from 0 to the screen width over 400 ms.
        val animator = ObjectAnimator.ofFloat(view, "translationX", 0f, ScreenUtils.getScreenWidth().toFloat())
        animator.duration = 400
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // unLockBlock runs before onUpdate. The callback is read through the weak
                // reference, so it still fires after callBack has been set to null.
                unLockBlock()
                // 动画结束回调
                callBackRef.get()?.onUpdate()
            }
        })
        animator.start()
    }

    /**
     * 结束
     */
    override fun finishTask(taskGroup: String) {
        super.finishTask(taskGroup)
        LogUtils.i("NotifyTopEffect==finishTask-> $sequence")
        // Clears the strong references so a pending Glide load, click or animation callback finds
        // binding null.
        callBack = null
        if (null != binding) {
            binding = null
        }
    }

    fun loadAnimation() {
        // binding must still be set here; doTask only checked bindingRef.
        binding!!.root.visibility = View.VISIBLE
        enterFromLeft(binding!!.root)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                // When the activity stops, the scroll is halted and a visible banner slides out,
                // which also reaches unLockBlock.
                binding?.tvContent?.stopScroll()

                if (binding?.root?.visibility == View.VISIBLE) {
                    exitToRight(binding!!.root)
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                LogUtils.i("NotifyTopEffect==onStateChanged-> ")
                // On destroy, unLockBlock is called directly because no exit animation will run.
                // The click listener is also removed so the view no longer refers back to this
                // object.
                unLockBlock()
                binding?.root?.setOnClickListener(null)
                binding = null
                callBack = null
            }

            else -> {}
        }
    }

    fun launchSkipTarget(
        activity: Activity,
        target: String?
    ) {
        try {
            if (target != null) {
                // Any target that contains this name goes to FateMatchManager instead of starting
                // an activity.
                if (target.contains("FateMatchActivity")) {
                    FateMatchManager.getInstance().startFateMatch(activity)
                    return
                }
                val clazzName = SystemMessageActivity::class.java.name
                // The package prefix comes from SystemMessageActivity's name:
                // "com.zy.gamapp.ui.chat.chat.SystemMessageActivity" gives "com.zy.gamapp". A
                // target such as ".family.FamilyDataActivity" then resolves to
                // "com.zy.gamapp.family.FamilyDataActivity".
                val targetPkg = clazzName.substring(0, clazzName.indexOf("ui") - 1)
                val intent = Intent()
                intent.setClassName(activity, targetPkg + target)
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            // If the class cannot be resolved or started, the error is printed and not thrown.
            e.printStackTrace()
        }
    }

    fun setup() {

        val topActivity = ActivityUtils.getTopActivity()
        // Observing the top AppCompatActivity is how onStateChanged receives ON_STOP and
        // ON_DESTROY for this banner.
        topActivity.let {
            if (it is AppCompatActivity) {
                it.lifecycle.addObserver(this)
            }
        }

        val spanned = notifyBarrageMessage.content

        // With null content, the layout and text are left unchanged, but the click handling below
        // is still set up.
        if (spanned != null) {
            val layoutParams = binding!!.ivBg.layoutParams as ConstraintLayout.LayoutParams

            if ("middle" == notifyBarrageMessage.txtLocation) {
                binding!!.tvContent.gravity = Gravity.CENTER
            } else {
                binding!!.tvContent.gravity = Gravity.START
                // Margins are dp sums turned into pixels. With paddingLeft 10 and marginLeft 12,
                // the left margin is 22 dp, which is 66 px at density 3.
                val lp = binding!!.tvContent.layoutParams as ConstraintLayout.LayoutParams
                lp.leftMargin = ConvertUtils
                    .dp2px((notifyBarrageMessage.paddingLeft + notifyBarrageMessage.marginLeft).toFloat())
                lp.rightMargin = ConvertUtils
                    .dp2px((notifyBarrageMessage.paddingRight + notifyBarrageMessage.marginLeft).toFloat())
                binding!!.tvContent.layoutParams = lp
            }

            // The background height and side margins come from the message in dp. For example,
            // bgHeight 40 becomes 120 px at density 3.
            layoutParams.height = ConvertUtils.dp2px(notifyBarrageMessage.bgHeight.toFloat())
            layoutParams.leftMargin = ConvertUtils.dp2px(notifyBarrageMessage.marginLeft.toFloat())
            layoutParams.rightMargin = ConvertUtils.dp2px(notifyBarrageMessage.marginLeft.toFloat())

            binding!!.ivBg.layoutParams = layoutParams
            // An empty or null bgUri is replaced by an empty string before loading.
            val bgUrl = TextUtils.isEmpty(notifyBarrageMessage.bgUri).let { if (it) "" else notifyBarrageMessage.bgUri }
            GlideKtxUtils.loadImageFromActivity(topActivity, bgUrl, binding!!.ivBg)

            binding!!.tvContent.setTextColor(Utils.getApp().resources.getColor(R.color.white))

            // Image sources go to loadImageDrawable and unknown tags to handleImgTag, so images
            // can appear inside the banner text.
            binding!!.tvContent.text = Html.fromHtml(
                spanned,
                { s -> loadImageDrawable(s) },
                { opening: Boolean, tag: String?, output: Editable, xmlReader: XMLReader? ->
                    handleImgTag(opening, tag, output, xmlReader)
                }
            )
        }

        // 点击跳转
        if (notifyBarrageMessage.skipParam != null)
            // The handler uses the activity that was on top when setup ran, and does nothing when
            // that activity is a ShowLiveAnchorActivity.
            binding?.root?.setOnClickListener { view: View? ->
                if (topActivity !is ShowLiveAnchorActivity) {
                    // The type chooses the action; unknown types and a null type do nothing.
                    val type = notifyBarrageMessage.skipParam?.type
                    when (type) {
                        "voice" -> {
                            if (notifyBarrageMessage.skipParam != null && notifyBarrageMessage.skipParam?.uri != null) {
                                try {
                                    // The uri must be a numeric room id; a non-numeric value
                                    // throws, and the error is caught and printed.
                                    val roomId  = notifyBarrageMessage.skipParam!!.uri!!.toLong()
                                    Router.routeToTalkLiveRoom(roomId,LiveLauncher.SOURCE_SHARE)
                                } catch (ignore: Throwable) {
                                    ignore.printStackTrace()
                                }
                            }
                        }

                        "app" -> {
                            launchSkipTarget(topActivity, notifyBarrageMessage.skipParam?.uri)
                        }

                        "h5" -> {
                            WebUrls.openWebPage(topActivity, notifyBarrageMessage.skipParam?.uri, "", "", LinkedHashMap())
                        }

                        "gift" -> {
                            // The uri is posted to event bus subscribers as a MessageEvent.
                            EventBusHelper.getInstance().post(MessageEvent(133, notifyBarrageMessage.skipParam?.uri))
                        }

                        "live" -> {
                            LiveLauncher.openLiveWithSource(topActivity, notifyBarrageMessage.skipParam?.uri, LiveLauncher.SOURCE_NOTIFY)
                        }

                        "family" -> {
                            FamilyDataActivity.start(topActivity as AppCompatActivity)
                        }

                        "family_chat" -> {
                            // The group chat opens only when the cached family's group id equals
                            // the uri. Otherwise a toast says the group does not exist, that the
                            // user is in another group, or that the user is in no group.
                            val groupId = notifyBarrageMessage.skipParam?.uri
                            if (TextUtils.isEmpty(groupId))
                                ToastUtil.toastShortMessage("群不存在")
                            else {
                                var chatWrap: FamilyWrap? = null
                                if (FamilyCache.hasFamily())
                                    chatWrap = FamilyCache.familyWrap
                                if (chatWrap != null && chatWrap.family != null && !TextUtils.isEmpty(chatWrap.family.groupId)) {
                                    if (chatWrap.family.groupId != groupId) {
                                        ToastUtil.toastShortMessage("您已经加入其他群")
                                    } else
                                        ChatActivity.openChatSimple(topActivity, V2TIMConversation.V2TIM_GROUP, groupId, chatWrap.family.familyName)
                                } else
                                    ToastUtil.toastShortMessage("您目前没有加入群聊")
                            }
                        }
                        else -> {}
                    }
                }
            }
    }
}
