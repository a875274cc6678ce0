/*
 * Shows one noble right in a themed dialog: an image, its name and its text. Callers must set
 * nobleData and nobleRight before the dialog is first shown, because onCreate reads both lateinit
 * fields and would throw if either were unset.
 */
package com.zy.gamapp.ui.noble

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zy.gamapp.R
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.business.Baron
import com.zy.gamapp.databinding.DialogNobleBinding
import com.zy.gamapp.redpackage.ResourceManager
import com.zy.gamapp.utils.DensityUtils

class NobleDialog(val activity: AppCompatActivity) :
	Dialog(activity, R.style.CommonAppBottomSheetDialogTheme) {


	lateinit var nobleOwner: Baron
	lateinit var binding: DialogNobleBinding

	lateinit var nobleData: NobleActivity.NobleData
	lateinit var nobleRight: NoblePageFragment.NobleRight

	var includeView: View? = null

	var content: CharSequence = ""
	var btnText: CharSequence = ""
	var isShowClose = true
	var positiveBtnRes = -1
	var contentViewMaginTop = -1
	var backgroundRes = 0
	var block: (() -> Unit)? = null
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DialogNobleBinding.inflate(layoutInflater)
		setContentView(binding.root)
		binding.apply {
			// The positive button only closes the dialog.
			positiveBtn.setOnSingleClickListener {
				dismiss()
			}

			// The image URL is built from the right's id together with the noble data's type.
			val url = ResourceManager.instance.buildResourceUrl(this@NobleDialog.nobleRight.id, nobleData.type)
			LogUtils.e("getUrl:$url")
			// On a failed load the right's res is shown instead; the width is requested at 240 dp,
			// and both source and decoded data are cached on disk.
			Glide.with(activity).load(url).error(nobleRight.res).override(DensityUtils.dpToPx(240f), -1).diskCacheStrategy(DiskCacheStrategy.ALL).into(contentImage)
			content.text = nobleRight.content
			title.text = nobleRight.name
		}
	}
}
