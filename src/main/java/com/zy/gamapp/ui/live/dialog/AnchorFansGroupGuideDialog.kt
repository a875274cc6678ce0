/*
 * Shows a positioned popup guide. When it is created, it binds the layout, makes cancel dismiss
 * the popup, hands the guide button to the caller's listener, shifts the image by offsetX, and
 * records for the current user that the guide was shown.
 */
package com.zy.gamapp.ui.live.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.core.PositionPopupView
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.App
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogAnchorFansGroupGuideBinding

import me.jessyan.autosize.utils.AutoSizeUtils

class AnchorFansGroupGuideDialog(context: Context) : PositionPopupView(context) {
    lateinit var binding: DialogAnchorFansGroupGuideBinding
    private lateinit var listener: View.OnClickListener
    /**
     * Start margin for the image in pixels, 100dp by default; it is read only in onCreate, so
     * change it before the popup is shown.
     */
    var offsetX = AutoSizeUtils.dp2px(App.getContext(), 100f)
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_anchor_fans_group_guide
    }

    /**
     * Must be called before the popup is created, because onCreate reads this lateinit listener.
     */
    fun setListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    override fun onCreate() {
        super.onCreate()
        binding = DialogAnchorFansGroupGuideBinding.bind(popupImplView)
        binding.cancelBtn.setOnClickListener {
            dismiss()
        }
        binding.ivGuideBtn.setOnClickListener(listener)
        // The cast requires the image's layout params to be LinearLayout params.
        val layoutParams = binding.imageView.layoutParams as LinearLayout.LayoutParams
        layoutParams.marginStart = offsetX
        binding.imageView.layoutParams = layoutParams
        // Remember per user that the guide has been shown
        SPUtils.getInstance(UserInfo.getInstance().userId)
            .put("sp_live_anchor_fans_group_guide", true)
    }
}
