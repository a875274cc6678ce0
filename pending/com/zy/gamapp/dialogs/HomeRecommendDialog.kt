/*
 * Shows a centered popup that recommends either a live room or a family, chosen by the scene of
 * the UserGuideBean handed in through setData. Once onCreate has bound the layout, initView fills
 * the views for that scene and wires the go button. The button opens the live room or applies to
 * the family, then closes the popup. setData has to run before onCreate, because the views read
 * userGuide only once, while the click handler reads the field again when it fires.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import app.live.LiveRouter

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogHomeRecommendBinding
import com.zy.gamapp.family.BridgeHelper
import com.zy.gamapp.family.FamilyViewModel
import com.zy.gamapp.model.responseBean.UserGuideBean
import com.zy.gamapp.utils.ImageLoader2
import com.zy.gamlib.base.popmanager.BaseCenterPopDialog

class HomeRecommendDialog(context: Context) : BaseCenterPopDialog<String>(context) {
    /**
     * Read twice: once by initView when the popup is created, and again inside the click listener
     * when the button is pressed.
     */
    var userGuide: UserGuideBean? = null
    lateinit var binding: DialogHomeRecommendBinding
    override fun onCreate() {
        super.onCreate()
        // The binding must be set before initView runs, because initView dereferences the lateinit
        // binding and would throw otherwise.
        binding = DialogHomeRecommendBinding.bind(getPopupImplView())
        initView()
    }

    override fun getPopName(): String {
        return "HomeRecommendDialog"
    }

    /**
     * The popup is shown through an XPopup builder with this dialog as the custom view and a black
     * navigation bar.
     */
    override fun showPop() {
        val builder = XPopup.Builder(context)
            .navigationBarColor(Color.BLACK)
            .asCustom(this)
        builder.show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_home_recommend
    }

    /**
     * Lets the popup grow to the full app screen width instead of a narrower cap.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getAppScreenWidth()
    }

    /**
     * Only stores the bean. Data set after onCreate changes what the button opens, but not what
     * the views show.
     */
    fun setData(userGuide: UserGuideBean?) {
        this.userGuide = userGuide
    }

    fun initView() {
        // The local copy allows a smart cast to non-null. When it is null, the layout keeps its
        // defaults, but the click listener below is still installed.
        val userGuide = userGuide
        if (userGuide != null) {
            // A scene other than LIVE or FAMILY leaves every view untouched.
            if ("LIVE" == userGuide.scene) {
                binding.imageView2.setImageResource(R.mipmap.zentetec_ic_home_recommend10)
                binding.ivTitle.setImageResource(R.mipmap.zentetec_ic_home_recommend7)
                binding.btnGo.setImageResource(R.mipmap.zentetec_ic_home_recommend9)
                binding.ivLiving.setVisibility(View.VISIBLE)
                binding.tvLiving.setVisibility(View.VISIBLE)
                binding.liveSvga.setVisibility(View.VISIBLE)
                binding.tvInfo.setVisibility(View.VISIBLE)
                binding.number.setVisibility(View.GONE)
                binding.value1.setVisibility(View.GONE)
                binding.value2.setVisibility(View.GONE)
                binding.tvSlogan.setText("私聊不感兴趣？来直播间看看嘛~\n这里有很多有趣的小伙伴")
                // A null or empty declaration falls back to the fixed greeting.
                binding.tvDesc.setText(if (TextUtils.isEmpty(userGuide.live?.declaration)) "欢迎加入来我的直播间" else userGuide.live?.declaration)
                // A null live or null age gives an empty string, so the isEmpty branch below
                // shows the job alone; otherwise the
                // result reads like "25 | teacher".
                var tvInfoContent = userGuide.live?.age?.toString() ?: ""
                if (TextUtils.isEmpty(tvInfoContent)) {
                    tvInfoContent += userGuide.live?.job ?: ""
                } else if (!TextUtils.isEmpty(userGuide.live?.job)) {
                    tvInfoContent = "$tvInfoContent | ${userGuide.live?.job}"
                }
                binding.tvInfo.setText(tvInfoContent)
                //直播封面
                ImageLoader2.loadRoundedCornersSimple(context, userGuide.live?.liveCoverUrl, binding.ivHead, 8)
                // The living badge always uses a bundled image with the same 8 corner radius as
                // the cover.
                ImageLoader2.loadRoundedCornersSimple(context, R.mipmap.zentetec_ic_near_living_2, binding.ivLiving, 8)
                binding.tvName.setText(userGuide.live?.nickName)
            } else if ("FAMILY" == userGuide.scene) {
                binding.imageView2.setImageResource(R.mipmap.zentetec_ic_home_recommend5)
                binding.ivTitle.setImageResource(R.mipmap.zentetec_ic_home_recommend6)
                binding.btnGo.setImageResource(R.mipmap.zentetec_ic_home_recommend8)
                binding.ivLiving.setVisibility(View.GONE)
                binding.tvLiving.setVisibility(View.GONE)
                binding.liveSvga.setVisibility(View.GONE)
                binding.tvInfo.setVisibility(View.GONE)
                binding.number.setVisibility(View.VISIBLE)
                binding.tvSlogan.setText("私聊不感兴趣？来家族看看嘛~\n这里有很多有趣的小伙伴")
                binding.tvDesc.setText(if (TextUtils.isEmpty(userGuide.family?.declaration)) "欢迎加入${userGuide.family?.familyName}" else userGuide.family?.declaration)
                //家族封面
                ImageLoader2.loadRoundedCornersSimple(context, userGuide.family?.coverImage, binding.ivHead, 8)
                binding.tvName.setText(userGuide.family?.familyName)
                binding.number.setText("${userGuide.family?.memberNum}人")
                // The !! throws a NullPointerException when family or this percent is null. Only a
                // value above zero shows the province tag.
                if ((userGuide.family?.samePorvMemberPercent!! > 0)) {
                    // The value is scaled by 100 and truncated by toInt, so a fraction such as
                    // 0.356 becomes 35.6 and displays as 35%.
                    val percent = (userGuide.family?.samePorvMemberPercent!! * 100).toInt()
                    binding.value1.setVisibility(View.VISIBLE)
                    binding.value1.setText("${percent}%${userGuide.family?.province}")
                } else {
                    binding.value1.setVisibility(View.GONE)
                }
                if (userGuide.family?.diffGenderPercent!! > 0) {
                    binding.value2.setVisibility(View.VISIBLE)
                    val percent = (userGuide.family?.diffGenderPercent!! * 100).toInt()
                    // The label names the gender opposite to the current user's, taken from the
                    // shared UserInfo instance.
                    if (UserInfo.getInstance().isMan) {
                        binding.value2.setText("${percent}%女")
                    } else {
                        binding.value2.setText("${percent}%男")
                    }
                } else {
                    binding.value2.setVisibility(View.GONE)
                }
            }
        }

        // The listener reads the field at click time, so it follows the latest setData.
        binding.btnGo.setOnClickListener {
            this.userGuide?.let { userGuide ->
                if ("LIVE" == userGuide.scene) {
                    LiveRouter.openLiveById(context, userGuide.live?.userId)
                } else if ("FAMILY" == userGuide.scene) {
                    (ActivityUtils.getTopActivity() as AppCompatActivity).apply {
                        // viewModels().value gives the FamilyViewModel scoped to that top
                        // activity, which is passed with the family id as a string.
                        BridgeHelper.applyFamily(this.viewModels<FamilyViewModel>().value,
                            "",
                            userGuide.family?.familyId.toString(), 0L,
                            ActivityUtils.getTopActivity() as AppCompatActivity
                        )
                    }
                }
            }

            // Dismissal happens after every click, even when userGuide is null or the scene is
            // unknown.
            dismiss()
        }
    }
}
