/*
 * Centered popup with a title, a remark or level line, one button and two circular avatars.
 * Callers set the public text fields, the level text and the click listener beforehand, because
 * onCreate reads each of them once when it binds the layout.
 */
package com.zy.gamapp.ui.live.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogJoinFansGroupBinding
import com.zy.gamapp.utils.ImageLoader2

class LiveJoinFansGroupDialog(context: Context) : CenterPopupView(context) {
    lateinit var binding: DialogJoinFansGroupBinding
    var title: String? = null
    var content: String? = null
    var btnText: String? = null
    var myHeadUrl: String? = null
    var anchorHeadUrl: String? = null
    var spanStr: SpannableStringBuilder? = null
    private var clickListener: View.OnClickListener? = null

    fun setClickListener(onClickListener: View.OnClickListener) {
        clickListener = onClickListener
    }

    public override fun onCreate() {
        super.onCreate()
        binding = DialogJoinFansGroupBinding.bind(popupImplView)
        title?.let { binding.tvTitle.text = it }
        content?.let { binding.tvRemark.text = it }
        btnText?.let { binding.tvJoinFansGroup.text = it }
        // Without a remark the title grows to 18sp, but a level text below overrides this with
        // 15sp.
        if (content.isNullOrEmpty()) {
            binding.tvRemark.visibility = View.GONE
            binding.tvTitle.textSize = 18f
        }
        // A level text replaces the remark line
        if (spanStr != null) {
            // A set spanStr wins over content, so the remark is hidden even when content was
            // given.
            binding.tvLevel.visibility = View.VISIBLE
            binding.tvTitle.textSize = 15f
            binding.tvRemark.visibility = View.GONE
            binding.tvLevel.text = spanStr
        }
        // A null listener leaves the button without a handler, and calling setClickListener later
        // changes only the field, not the button.
        binding.tvJoinFansGroup.setOnClickListener(clickListener)
        ImageLoader2.loadCircle(context, binding.ivMyHead, myHeadUrl)
        ImageLoader2.loadCircle(context, binding.ivAnchorHead, anchorHeadUrl)
    }

    public override fun getImplLayoutId(): Int  = R.layout.dialog_join_fans_group
}
