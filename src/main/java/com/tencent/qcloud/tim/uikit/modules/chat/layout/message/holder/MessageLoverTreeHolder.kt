/*
 * Renders a tree-growth message in one of two modes, chosen by whether the TipCustomMessage has an
 * expands list. With the list, viewBg becomes a fixed-size stage card showing two stage images and
 * names, plus a sentence naming both stages. Without it, the stage group is hidden and only the
 * content text is drawn, with a green vertical gradient. The first stage-card bind saves viewBg's
 * layout size and background so that a later text-only bind on the reused holder can put them
 * back.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.updateLayoutParams

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SpanUtils
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage

class MessageLoverTreeHolder(itemView: View) : MessageEmptyHolder(itemView) {
    lateinit var tvTree1: TextView
    lateinit var tvTree2: TextView
    lateinit var ivTree1: ImageView
    lateinit var ivTree2: ImageView
    lateinit var ivBtn: View
    lateinit var viewBg: View
    lateinit var tvContent: TextView
    lateinit var tvTreeLevel: TextView
    lateinit var groupTree: Group
    /**
     * Null until the first stage-card bind; it then holds viewBg's width and height as inflated,
     * which the text-only mode uses to restore the view.
     */
    private var bgSize: Pair<Int, Int>? = null
    private var bgBackground: Drawable? = null

    override fun getVariableLayout(): Int {
        return R.layout.message_lover_tree
    }

    override fun initVariableViews() {

        ivBtn = rootView.findViewById(R.id.ivBtn)
        tvContent = rootView.findViewById(R.id.tvContent)
        viewBg = rootView.findViewById(R.id.viewBg)
        tvTreeLevel = rootView.findViewById(R.id.tvTreeLevel)

        ivTree1 = rootView.findViewById(R.id.ivTree1)
        ivTree2 = rootView.findViewById(R.id.ivTree2)
        tvTree1 = rootView.findViewById(R.id.tvTree1)
        tvTree2 = rootView.findViewById(R.id.tvTree2)
        groupTree = rootView.findViewById(R.id.groupTree)
    }

    override fun layoutViews(msg: MessageInfo?, position: Int) {
        msg?.body?.let {
            val message = msg.body as TipCustomMessage
            // apply returns the non-null expands list, so the run block after ?: executes only
            // when expands is null.
            message.expands?.apply {
                // The text-only branch hides groupTree again when expands is null.
                groupTree.visibility = View.VISIBLE
                val layoutParams = viewBg.layoutParams
                // The capture happens once per holder and before any override, so the saved values
                // stay the original ones after any number of stage-card binds.
                if (bgSize == null) {
                    bgSize = layoutParams.width to layoutParams.height
                    bgBackground = viewBg.background
                }
                viewBg.setBackgroundResource(R.drawable.zentetec_msg_lover_tree_level_bg)
                // Size is forced to 328 by 190 dp for the stage card; the text-only branch
                // restores it.
                layoutParams.width = ConvertUtils.dp2px(328f)
                layoutParams.height = ConvertUtils.dp2px(190f)
                viewBg.layoutParams = layoutParams


                // expands must hold at least two entries. Index 0 is the stage the tree grew from
                // and index 1 the stage it reached, which is the order the sentence below uses.
                GlideEngine.loadImage(ivTree1, message.expands[0].getUri())
                GlideEngine.loadImage(ivTree2, message.expands[1].getUri())
                tvTree1.text = message.expands[0].getUriContent()
                tvTree2.text = message.expands[1].getUriContent()
                // Each stage name is appended just before setForegroundColor, so only the two
                // names take the #7C3E00 color and the connecting text keeps the default.
                tvTreeLevel.text = SpanUtils.with(tvTreeLevel)
                    .append("感谢主人的悉心照料，我已经从")
                    .append(message.expands[0].getUriContent())
                    .setForegroundColor(Color.parseColor("#7C3E00"))
                    .append("成长为")
                    .append(message.expands[1].getUriContent())
                    .setForegroundColor(Color.parseColor("#7C3E00"))
                    .create()
                ivBtn.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMargins(0, 0, 0, ConvertUtils.dp2px(10f))
                }

            } ?: kotlin.run {
                groupTree.visibility = View.GONE
                // If this holder never showed a stage card, bgSize is null and viewBg still has
                // its inflated size and background, so there is nothing to restore.
                bgSize?.let { size ->
                    viewBg.updateLayoutParams {
                        width = size.first
                        height = size.second
                    }
                    viewBg.background = bgBackground
                }
                tvContent.text = message.content
                val paint = tvContent.getPaint();
                // The gradient runs vertically from 0 to the paint's text size, and CLAMP holds
                // the end colors beyond that range.
                val shader = LinearGradient(
                    0F,
                    0F,
                    0F,
                    paint.getTextSize(),
                    Color.parseColor("#366801"),
                    Color.parseColor("#057719"),
                    Shader.TileMode.CLAMP
                );
                tvContent.getPaint().setShader(shader)
            }

            // The clicked view and message.url are passed on; the ?. call skips the click when no
            // listener is set.
            ivBtn.setOnClickListener { view ->
                onItemClickListener?.onMessageUrlClick(
                    view,
                    position,
                    msg,
                    message.url
                )
            }
        }

    }
}
