/*
 * Extends NearbyAdapter with a multi-type list of nearby users. ItemTypeDelegate maps each
 * UserBasesBean to one of five view types, and the init block ties each type to a layout. convert
 * fills a row only after the parent's convert has run on it. Here only type 5, the user card, and
 * type 4, the banner entry, get more binding. The card reads the viewer's gender from UserInfo to
 * pick placeholders, colours and button text, and bindNearbyImages hides the image strip that the
 * parent fills.
 */
package com.zy.gamapp.newui

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.R
import com.zy.gamapp.model.responseBean.UserBasesBean
import com.zy.gamapp.ui.home.homefragment.NearbyAdapter
import com.zy.gamapp.utils.ImageLoader2
import com.zy.gamapp.widgets.BannerView
import com.zy.gamapp.widgets.NearbyImageView
import com.zy.gamlib.base.ktx.sizeUrlDefault
import com.zy.gamlib.base.utils.SvgaUtils

class NearbyAdapterV2(val fragment: Fragment) : NearbyAdapter(fragment) {

    /**
     * Picks a row's type from userGuide.scene: FAMILY gives 2, LIVE 3 and BANNER 4. A bean with no
     * userGuide or any other scene gives 5. Matching is case-sensitive, so a scene of "live" also
     * gives 5.
     */
    class ItemTypeDelegate : BaseMultiTypeDelegate<UserBasesBean>() {


        /**
         * 通过当前数据，返回其数据类型。
         */
        override fun getItemType(data: List<UserBasesBean>, position: Int): Int {
            // A null entry becomes type 1, which init maps to the text header layout.
            if (data[position] == null) {
                return 1
            }
            val userGuide = data[position].userGuide
            if (userGuide != null) {
                if ("FAMILY" == userGuide.scene) {
                    return 2
                }
                if ("LIVE" == userGuide.scene) {
                    return 3
                }
                if ("BANNER" == userGuide.scene) {
                    return 4
                }
            }
            return 5
        }

    }

    init {
        // 主要这里配置
        setMultiTypeDelegate(ItemTypeDelegate())
        // The ?. chain only works because the delegate was set on the line above; types 2 and 3
        // share one layout.
        getMultiTypeDelegate()
            ?.addItemType(5, R.layout.item_nearby_v2)
            ?.addItemType(1, R.layout.item_text_header)
            ?.addItemType(2, R.layout.item_nearby_recommend)
            ?.addItemType(3, R.layout.item_nearby_recommend)
            ?.addItemType(4, R.layout.item_nearby_banner_entry)

        // Taps on the greeting button and the avatar reach the adapter's child-click listener.
        addChildClickViewIds(R.id.ll_hi, R.id.iv_head)
    }

    override fun convert(holder: BaseViewHolder, item: UserBasesBean?) {
        // The parent binds first and this method then overrides views; a null item stops after the
        // parent's binding.
        super.convert(holder, item)
        val bean = item ?: return
        when (holder.itemViewType) {
            5 -> {

                // The placeholder is the opposite gender to the viewer: a male viewer gets the
                // women loading image.
                if (UserInfo.getInstance().isMan) {
                    ImageLoader2.loadFragmentThumbnail(
                        fragment,
                        bean.headImgUrl.sizeUrlDefault(),
                        holder.getView(R.id.iv_head),
                        R.mipmap.zentetec_ic_loading_women
                    )
                } else {
                    ImageLoader2.loadFragmentThumbnail(
                        fragment,
                        bean.headImgUrl.sizeUrlDefault(),
                        holder.getView(R.id.iv_head),
                        R.mipmap.zentetec_ic_loading_man
                    )
                }

                holder.setVisible(R.id.iv_vip, bean.isVipChecked)
                holder.setTextColor(R.id.tv_name, if (bean.isVipChecked) Color.parseColor("#DB1E44") else Color.parseColor("#181818"))
                holder.setText(R.id.tv_name, bean.nickName)
                if (TextUtils.isEmpty(bean.declaration)) {
                    holder.setText(R.id.tv_signature, "TA还没有签名哦~")
                } else {
                    holder.setText(R.id.tv_signature, bean.declaration)
                }
                if (bean.activeLevel > 0) {
                    holder.setVisible(R.id.goddess_iv, true)
                } else {
                    holder.setVisible(R.id.goddess_iv, false)
                }
                // A user who is live is not marked online, even when online is 1.
                val isOnLine = bean.online == 1 && !bean.isLiving
                holder.setVisible(R.id.online_iv, isOnLine)
                // firstSendMsg of 1 labels the button for private chat; otherwise the label
                // depends on the viewer's gender.
                if (bean.firstSendMsg == 1) {
                    holder.setImageResource(R.id.iv_like, R.mipmap.zentetec_ic_like_nor_v2)
                    holder.setText(R.id.tv_lke, "私聊")
                } else {
                    holder.setImageResource(R.id.iv_like, R.mipmap.zentetec_ic_like_nor_v2)
                    holder.setText(R.id.tv_lke, if (UserInfo.getInstance().isMan) "搭讪" else "心动")
                }

                holder.setText(R.id.ageTv, bean.age)

                holder.setText(R.id.tvHeight, bean.height ?: "")
                holder.setGone(R.id.tvHeight, bean.height.isNullOrBlank())

                if (UserInfo.getInstance().isMan) {
                    holder.setImageResource(R.id.genderIv, R.mipmap.zentetec_icon_gender_female)
                    holder.setBackgroundResource(R.id.gender_tv, R.drawable.shape_prop_text_state_gender_pink)
                    holder.setTextColor(R.id.ageTv, Color.parseColor("#FD7DA3"))
                } else {
                    holder.setImageResource(R.id.genderIv, R.mipmap.zentetec_icon_gender_male)
                    holder.setBackgroundResource(R.id.gender_tv, R.drawable.shape_prop_text_state_gender_blue)
                    holder.setTextColor(R.id.ageTv, Color.parseColor("#4485D7"))
                }
                // Only the text after the first "-" is shown, so "IT-Engineer" becomes "Engineer";
                // a job with no "-" is shown whole.
                bean.job?.run {
                    var jobText = this
                    if (jobText.contains("-")) {
                        jobText = jobText.substring(jobText.indexOf("-") + 1)
                    }
                    holder.setText(R.id.tvJobTag, jobText)
                }
                holder.setVisible(R.id.tvJobTag, !bean.job.isNullOrBlank())

                // 用户如果填写了城市，就显示城市（有距离时再附上距离）
                // 如果用户没有填写城市，就只显示距离
                // 彼此之间都没有填写，就不显示
                val text = holder.getView<AppCompatTextView>(R.id.tvAreaTag).apply {
                    // Cards are recycled, so the old area text is cleared before the new text is
                    // appended.
                    setText("")
                }
                if (!bean.city.isNullOrBlank()) {
                    // A trailing 市 is dropped, so city "杭州市" with distance "1.2km" shows
                    // "杭州·1.2km".
                    if (bean.city.endsWith("市"))
                        text.append(bean.city.substring(0, bean.city.length - 1))
                    else
                        text.append(bean.city)
                    if (!bean.distance.isNullOrBlank()) {
                        text.append("·")
                        text.append(bean.distance)
                    }
                    holder.setGone(R.id.tvAreaTag, false)
                } else if (!bean.distance.isNullOrBlank()) {
                    text.append(bean.distance)
                    holder.setGone(R.id.tvAreaTag, false)
                } else {
                    holder.setGone(R.id.tvAreaTag, true)
                }
                holder.setGone(R.id.tvAreaTag, bean.distance.isNullOrBlank() && bean.city.isNullOrBlank())

                holder.setVisible(R.id.iv_real, bean.realityAuth == 1)
                holder.setGone(R.id.iv_vip, !bean.isVipChecked)

                // The party state wins when both flags are set. With neither flag, all three live
                // views are hidden so a recycled card shows none of them.
                if (bean.isParting) {
                    holder.setGone(R.id.ivLiving, false)
                    holder.setGone(R.id.tvLiving, false)
                    holder.setGone(R.id.liveSvga, false)
                    holder.setText(R.id.tvLiving, "派对中")
                    // The party badge loads through the recycler view with its bottom corners
                    // rounded by 12.
                    ImageLoader2.loadBottomCorners(recyclerView, R.mipmap.zentetec_ic_near_parting, holder.getView(R.id.ivLiving), 12)
                    SvgaUtils.playSvgaAsset("party.svga", holder.getView<SVGAImageView>(R.id.liveSvga))
                } else if (bean.isLiving) {
                    holder.setGone(R.id.ivLiving, false)
                    holder.setGone(R.id.tvLiving, false)
                    holder.setGone(R.id.liveSvga, false)
                    holder.setText(R.id.tvLiving, "直播中")
                    holder.setImageResource(R.id.ivLiving, R.mipmap.zentetec_ic_near_living)
                    SvgaUtils.playSvgaAsset("live.svga", holder.getView<SVGAImageView>(R.id.liveSvga))
                } else {
                    holder.setGone(R.id.ivLiving, true)
                    holder.setGone(R.id.tvLiving, true)
                    holder.setGone(R.id.liveSvga, true)
                }
            }
            4 -> {
                // The banner row hands the bean's appBannerList straight to BannerView.
                holder.getView<BannerView>(R.id.ivBanner).setData(bean.appBannerList)
            }
        }
    }

    /**
     * The parent's image-strip hook; this version ignores the item and loads nothing into the
     * view.
     */
    override fun bindNearbyImages(
        holder: BaseViewHolder,
        item: UserBasesBean,
        view: NearbyImageView
    ) {
        // V2 rows show no image strip: the NearbyImageView is hidden.
        view.visibility = View.GONE
    }
}
