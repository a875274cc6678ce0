/*
 * Builds the pieces of one live chat barrage message: the styled line of text, the fan medal image
 * span, and the stretchable bubble background. Medal images are resolved from the message's fan
 * style JSON into a file under the app's files folder, either found in that cache or fetched with
 * Glide and copied there. The display methods then hand the medal bitmap to the strategy lists,
 * which append their spans one after another. The two tag views are created once and reused for
 * every message, and both strategy lists must be assigned before any display method runs.
 */
package com.tencent.qcloud.tuikit.tuibarrage.view.strategy

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.ninepatch.NinePatchBuilder

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tencent.qcloud.tuikit.tuibarrage.model.FansStyleJson
import com.tencent.qcloud.tuikit.tuibarrage.model.HtmlModel
import com.tencent.qcloud.tuikit.tuibarrage.model.LiveMessageDataModel
import com.tencent.qcloud.tuikit.tuibarrage.widget.DrawableTextView
import com.tencent.qcloud.tuikit.tuibarrage.widget.NoTopPaddingTextView
import com.tencent.qcloud.tuikit.tuibarrage.widget.html.HHtml
import com.tencent.qcloud.tuikit.tuibarrage.widget.html.HtmlGetter

import eventbus.EventBusHelper

import java.io.File

class LiveMessageTextViewHelper(private val context: Context) {


    private val TAG = "LiveMessageTextViewHelper"

    /**
     * Given to every image strategy except the medal one, so one configured instance renders the
     * tags of all messages.
     */
    private val tagTextView: TextView = NoTopPaddingTextView(context)
    /**
     * Carries the medal bitmap as its left drawable. Both display methods reset it to null when
     * there is no medal file, so a previous message's medal does not carry over.
     */
    private val tagTextView1: DrawableTextView = DrawableTextView(context)
    /**
     * Fixed tag height of 15dp in pixels, for example 30px on a density-2 screen.
     */
    private val tagHeightPx: Int

    /**
     * Both lists are lateinit, so calling a display method before they are set throws
     * UninitializedPropertyAccessException. List order decides the order in which spans are
     * appended.
     */
    lateinit var imageSpanStrategyList:List<LiveMessageImageSpanStrategy>
    lateinit var textSpanStrategyList:List<LiveMessageTextSpanStrategy>


    init {

        tagTextView.setSingleLine()
        tagTextView.gravity = Gravity.CENTER_VERTICAL
        tagTextView.textSize = 11f
        tagHeightPx = ConvertUtils.dp2px(15f)

        tagTextView.height = tagHeightPx
        // Turning off font padding together with the fixed height keeps the 11sp single line
        // vertically centred inside the 15dp box.
        tagTextView.includeFontPadding = false

        tagTextView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

    }

    /**
     * Converts dp to pixels with this context's display metrics, for example 4dp becomes 12px at
     * density 3.
     */
    private fun dipToPx(dip: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dip,
            context.getResources().displayMetrics,
        )
    }

    private fun getClickableHtml(
        message: TextView,
        html: LiveMessageDataModel,
        span: ImageSpan?,
    ): SpannableStringBuilder {
        // 将 Html 转换为 Spanned 对象
        var tempHtml = html.htmlContent
        // On screens of density 2 or lower, every ".webp" occurrence is rewritten, so "a.webp"
        // becomes "axh.webp" before the HTML is parsed.
        if (tempHtml.contains(".webp") && ScreenUtils.getScreenDensity() <= 2.0f) {
            tempHtml = tempHtml.replace(".webp", "xh.webp")
        }

        // The HtmlGetter is bound to the target view, so image tags in the HTML are loaded for
        // that view.
        val spanned = HHtml.fromHtml(message, tempHtml, HtmlGetter(message), null)

        return setupClickableLinks(spanned, span, html)
    }
    private fun setupClickableLinks(
        spanned: Spanned,
        span: ImageSpan?,
        html: LiveMessageDataModel,
    ): SpannableStringBuilder {
        // Copies the parsed result into a builder, because a plain Spanned cannot have spans
        // removed or added.
        val htmlSpanStr = SpannableStringBuilder(spanned)

        // 遍历所有的 URLSpan，找到Html中的URL进行点击监听
        val urlSpans = htmlSpanStr.getSpans(0, spanned.length, URLSpan::class.java)
        for (urlSpan in urlSpans) {
            val start = htmlSpanStr.getSpanStart(urlSpan)
            val end = htmlSpanStr.getSpanEnd(urlSpan)
            // The URLSpan is removed so the link no longer uses its default handling. A
            // ClickableSpan covering the same range takes its place.
            htmlSpanStr.removeSpan(urlSpan)
            // 设置点击事件
            val clickableSpan: ClickableSpan =
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        val params = urlSpan.url
                        // Only links whose URL contains "type=1" send their visible text with the
                        // event. All other links send null text.
                        if (params.contains("type=1")) {
                            EventBusHelper.getDefault()
                                .post(
                                    HtmlModel(
                                        urlSpan,
                                        htmlSpanStr.subSequence(start, end).toString(),
                                    )
                                )
                        } else {
                            EventBusHelper.getDefault().post(HtmlModel(urlSpan, null))
                        }
                    }

                    // Link text is drawn in a fixed colour with no underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.parseColor("#FFEBA0")
                        ds.isUnderlineText = false
                    }
                }

            htmlSpanStr.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The medal ImageSpan covers only links whose URL contains "type=2", and only when
            // fansName is non-empty. The same span object is reused for each such link, and
            // setting an existing span on a SpannableStringBuilder moves it, so only the last
            // matching link keeps it.
            if (!html.fansName.isNullOrEmpty()) { // 有粉丝勋章
                if (urlSpan.url.contains("type=2")) {
                    if (span != null) {
                        htmlSpanStr.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        return htmlSpanStr
    }

    /**
     * Returns the strategy-built string only when the message has no HTML content. When HTML is
     * present it returns null.
     */
    fun displayHtmlSpannableString(
        model: LiveMessageDataModel,
        file: File?,
    ): SpannableStringBuilder? {
        if (model.htmlContent.isEmpty()) {
            return displaySpannableString(model, file)
        }
        return null
    }

    /**
     * Looks only at the first medal strategy. Unlike the HTML path, an empty but non-null fansName
     * still produces a span. Returns null when fansName is null or no medal strategy is in the
     * list.
     */
    fun displayImageSpannableString(model: LiveMessageDataModel, file: File?): ImageSpan? {
        var imageSpan: ImageSpan? = null
        if (model.fansName != null) {
            val medalStrategy =
                imageSpanStrategyList.firstOrNull { it is LiveMessageImageSpanMedalStrategy }
            medalStrategy?.let {
                if (file != null && file.exists()) {
                    val bitmap = BitmapFactory.decodeFile(file.path)
                    val bitmapDrawable = BitmapDrawable(context.resources, bitmap)
                    tagTextView1.setLeftDrawable(bitmapDrawable)
                } else {
                    tagTextView1.setLeftDrawable(null)
                }
                imageSpan = it.imageSpan(model, tagTextView1)
            }
        }

        return imageSpan
    }

    /**
     * Builds the bubble from a local file in filesDir, named after the file-name part of msgBgUrl.
     * Any exception, such as a missing file, is printed and yields null.
     */
    fun displayMsgBgString(model: LiveMessageDataModel): Drawable? {
        try {
            // 创建 NinePatchDrawable
            val ninePatchDrawable =
                NinePatchBuilder()
                    .loadFile(
                        Utils.getApp().resources,
                        FileUtils.getFileByPath(
                            Utils.getApp().filesDir.toString() +
                                File.separator +
                                FileUtils.getFileName(model.msgBgUrl)
                        ),
                    )
                    .addPatchRegionHorizontal(NinePatchBuilder.PatchRegionBean(0.5f, 0.51f))
                    .addPatchRegionVertical(NinePatchBuilder.PatchRegionBean(0.5f, 0.51f))
                    .setPadding(0.25f, 0.25f, 0.3f, 0.25f)
                    .toNinePatchDrawable()
            return ninePatchDrawable
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Runs three passes over a running insertion offset. First come the image spans in list order,
     * with gift strategies skipped. Then come the text spans, and last the gift icons. Each
     * spanAppend returns how many characters it added. For example, if the medal adds 2 and the
     * text adds 10, the gift is inserted at 12.
     */
    fun displaySpannableString(
        model: LiveMessageDataModel,
        file: File?,
    ): SpannableStringBuilder {
        val htmlSpanStr = SpannableStringBuilder()
        var index = 0
        imageSpanStrategyList.forEach{
            if (it is LiveMessageImageSpanGiftStrategy){
                // 礼物图标在文本之后追加
            }else if(it is LiveMessageImageSpanMedalStrategy){
                if (file != null && file.exists()) {
                    val bitmap = BitmapFactory.decodeFile(file.path)
                    val bitmapDrawable = BitmapDrawable(context.resources, bitmap)
                    tagTextView1.setLeftDrawable(bitmapDrawable)
                } else {
                    tagTextView1.setLeftDrawable(null)
                }
                index+=it.spanAppend(it.imageSpan(model, tagTextView1), index, htmlSpanStr)
            }else{
                index+=it.spanAppend(it.imageSpan(model, tagTextView), index, htmlSpanStr)
            }
        }

        textSpanStrategyList.forEach {
            index += it.spanAppend(model, index, htmlSpanStr)
        }

        imageSpanStrategyList.forEach{
            if (it is LiveMessageImageSpanGiftStrategy){
                index+=it.spanAppend(it.imageSpan(model, tagTextView), index, htmlSpanStr)
            }
        }

        return htmlSpanStr
    }

    /**
     * Reports through the callback with the item position echoed back. The callback gets (null,
     * false) when there is no style, no URL, or the name leaves the folder. It gets (file, false)
     * when the file is already cached. It gets (file, true) only after a fresh download. On load
     * failure it gets (null, false).
     */
    fun downloadImage(
        context: Context,
        fansStyleJson: FansStyleJson?,
        position: Int,
        callback:
            (tempFile: File?, position: Int, isDownload: Boolean) -> Unit,
    ) {
        if (fansStyleJson == null) {
            callback.invoke(null, position, false)
            return
        }
        val medalUrl = fansStyleJson.fansMedalUrl
        if (medalUrl == null || medalUrl.isEmpty()) {
            callback.invoke(null, position, false)
            return
        }
        // 备注定义文件夹路径
        val customFolderPath = Utils.getApp().filesDir.toString() + File.separator + "Zentetec_live"
        // The cache name is whatever follows the first "/". For example, "fans/m1.png" becomes
        // "m1.png", and a URL with no "/" is used whole, because indexOf returns -1 and the
        // substring starts at 0.
        val fileName = medalUrl.substring(medalUrl.indexOf("/") + 1, medalUrl.length)
        val customFolder = File(customFolderPath)
        if (!customFolder.exists()) {
            customFolder.mkdirs() // 如果文件夹不存在，则创建它
        }
        // 指定保存图片的临时文件
        val tempFile = File(customFolderPath + File.separator + fileName)
        // Rejects names that resolve outside the medal folder, such as names containing "..".
        if (!isInsideFolder(customFolder, tempFile)) {
            callback.invoke(null, position, false)
            return
        }
        if (tempFile.exists()) {
            // 图片已存在
            callback.invoke(tempFile, position, false)
            return
        }

        // downloadOnly gives Glide's own cached copy of the file, which is copied to tempFile so
        // it persists under the medal name. preload starts the request without any view target.
        Glide.with(context)
            .downloadOnly()
            .load(medalUrl)
            .listener(
                object : RequestListener<File> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<File>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // 加载失败回调
                        callback.invoke(null, position, false)
                        return false // 返回 false 表示不拦截，继续执行其他监听器或默认加载代码
                    }

                    override fun onResourceReady(
                        resource: File,
                        model: Any,
                        target: Target<File>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // 加载成功回调，resource 即为 Glide 下载得到的文件

                        // 将资源文件复制到目标文件
                        FileUtils.copy(resource, tempFile)

                        // 在下载完成后执行操作
                        callback.invoke(tempFile, position, true)

                        return false // 返回 false 表示不拦截，继续执行其他监听器或默认加载代码
                    }
                }
            )
            .preload() // 预加载或执行下载操作
    }
    /**
     * Returns null for a missing or empty fansStyle string. Otherwise the string is parsed with
     * Gson.
     */
    fun getFansStyleJson(model: LiveMessageDataModel): FansStyleJson? {
        val fields = model.fansStyle
        if (fields == null || fields.isEmpty()) {
            return null
        }
        return GsonUtils.fromJson(fields, FansStyleJson::class.java)
    }
    /**
     * Uses the same naming and folder check as downloadImage but never downloads. It returns the
     * file only if it is already cached, and it creates the folder as a side effect.
     */
    fun getMedalFile(fansStyleJson: FansStyleJson?): File? {
        if (fansStyleJson == null) {
            return null
        }
        val medalUrl = fansStyleJson.fansMedalUrl
        if (medalUrl == null || medalUrl.isEmpty()) {
            return null
        }
        val customFolderPath = Utils.getApp().filesDir.toString() + File.separator + "Zentetec_live"
        val fileName = medalUrl.substring(medalUrl.indexOf("/") + 1, medalUrl.length)
        val customFolder = File(customFolderPath)
        if (!customFolder.exists()) {
            customFolder.mkdirs() // 如果文件夹不存在，则创建它
        }
        // 指定保存图片的临时文件
        val tempFile = File(customFolderPath + File.separator + fileName)
        if (!isInsideFolder(customFolder, tempFile)) {
            return null
        }
        if (tempFile.exists()) {
            // 图片已存在
            return tempFile
        }
        return null
    }
    /**
     * Computes the same cache path without creating the folder or checking that the file exists.
     * Null means there is no usable URL or the name would leave the folder.
     */
    fun getMedalFilePath(fansStyleJson: FansStyleJson?):String?{
        if (fansStyleJson == null) {
            return null
        }
        val medalUrl = fansStyleJson.fansMedalUrl
        if (medalUrl == null || medalUrl.isEmpty()) {
            return null
        }
        val customFolderPath = Utils.getApp().filesDir.toString() + File.separator + "Zentetec_live"
        val fileName = medalUrl.substring(medalUrl.indexOf("/") + 1, medalUrl.length)
        val filePath = customFolderPath + File.separator + fileName
        if (!isInsideFolder(File(customFolderPath), File(filePath))) {
            return null
        }
        return filePath
    }

    /**
     * Accepts the file only if its canonical path lies strictly below the folder. Canonical paths
     * resolve ".." and links, so a name like "../x.png" fails. The trailing separator keeps a
     * sibling such as "Zentetec_live2/a.png" from passing as a prefix match of "Zentetec_live". The
     * folder itself also fails, because it lacks that trailing separator.
     */
    private fun isInsideFolder(folder: File, file: File): Boolean {
        val basePath = folder.canonicalPath
        val filePath = file.canonicalPath
        return filePath.startsWith(basePath + File.separator)
    }

    /**
     * Callback that receives the position of an item view once it is attached.
     */
    interface OnItemViewAttachedListener {
        fun onItemViewAttached(position: Int)
    }
}
