/*
 * Shows a bottom popup for choosing a link style, reported to clickCallBack as 1 or 2 when
 * tvLinkOpen is tapped. The choice is read from which selection marker is visible. Only ivLink1
 * changes the markers, while ivLink2 just shows a toast.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import android.view.View
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogLinkStyleSelectBinding

class LinkStyleSelectDialog(context: Context) :
    BaseBottomPopWindow<DialogLinkStyleSelectBinding, Int>(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_link_style_select
    }

    override fun onCreate() {
        super.onCreate()

        dataBinding.ivLink1.setOnClickListener {
            dataBinding.rtSelect1.visibility = View.VISIBLE
            dataBinding.rtSelect2.visibility = View.INVISIBLE
        }



        dataBinding.ivLink2.setOnClickListener {
            ToastUtil.toastShortMessage("敬请期待")
        }
        dataBinding.tvLinkOpen.setOnClickListener {
            // The two checks are independent, so if neither marker is visible nothing is reported.
            if (dataBinding.rtSelect1.visibility == View.VISIBLE)
                clickCallBack?.onSelect(1)
            if (dataBinding.rtSelect2.visibility == View.VISIBLE)
                clickCallBack?.onSelect(2)

            // Runs whatever was selected, so the popup closes even when no callback fired.
            dismiss()
        }

    }



}
