/*
 * Popup that shows an avatar and a subtitle. onCreate finds both views in the layout named by
 * getImplLayoutId, loads avatarUrl into the image through ImageLoader2 and sets subTitleText on
 * the text view.
 */
package com.zy.gamapp.dialogs

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.imageview.ShapeableImageView
import com.zy.gamapp.R
import com.zy.gamapp.base.pxToDp
import com.zy.gamapp.utils.ImageLoader2

class TransOwnerPop(val activity: AppCompatActivity) :
    BaseXpopup(activity) {
    /**
     * Both strings are read once in onCreate, so set them before the popup is created.
     */
    var avatarUrl: String = ""
    lateinit var avatar: ShapeableImageView
    var subTitleText: String =""
    lateinit var subTitle: AppCompatTextView

    override fun onCreate() {
        super.onCreate()
        avatar = findViewById(R.id.avatar)
        subTitle = findViewById(R.id.subTitle)
        ImageLoader2.loadTransformed(
            this.activity,
            avatarUrl,
            avatar,
            8.pxToDp
        )
        subTitle.text = subTitleText

    }

    override fun getImplLayoutId(): Int {
        return R.layout.base_confim_tranform_owner_popup
    }

}
