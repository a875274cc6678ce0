/*
 * Builds an attach-style popup card that summarizes a chat partner from a ChatDetailResponse,
 * which the caller must assign before the popup is created. onCreate turns age, distance or city,
 * job and highly into text chips and sets the follow label and icon from the follow flags. It then
 * shows either a horizontal photo strip or, when there are no pictures, a declaration and topic
 * block that hides the follow controls. Taps and dismissal go to the optional InfoListener, and
 * updateFollowText lets the caller refresh the follow label after a change.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil
import com.zy.gamapp.DialogChatUserInfoBinding
import com.zy.gamapp.R
import com.zy.gamapp.model.responseBean.ChatDetailResponse
import com.zy.gamapp.ui.adapter.UserInfoPhotoAdapter

class ChatUserInfoDialog(context: Context) :
    BaseAttachPopupWindow<DialogChatUserInfoBinding, ChatDetailResponse>(context) {
    /**
     * Every call goes through a null-safe call, so leaving this unset silently drops dismiss,
     * follow, card and photo events.
     */
    var infoOnClickListener: InfoListener? = null
    /**
     * Set from isLikeMy in onCreate and read again by updateFollowText to pick the mutual label.
     */
    var likeMy = false
    /**
     * Must be assigned before the popup is created; when it is null, onCreate returns early and
     * leaves the layout unfilled.
     */
    var chatDetailResponse : ChatDetailResponse ? = null

    interface InfoListener{
        fun onDismiss()
        fun onLikeChanged(isChecked : Boolean)
        fun onProfileClick()
        fun onPhotoClick()
    }

    /**
     * Chip texts collected by addInfoTexts, in call order, and rendered in onCreate.
     */
    var list = mutableListOf<String>()

    /**
     * Holds the response pictures that are handed to the photo adapter.
     */
    var photoList = mutableListOf<String>()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_chat_user_info
    }

    /**
     * Each chip gets a fixed background, 13sp text, 9dp horizontal and 4dp vertical padding, and a
     * 6dp right margin so consecutive chips in the row are spaced apart.
     */
    fun createInfoTag(text: String): TextView {
        val tv = TextView(context)
        tv.setBackgroundResource(R.drawable.shape_im_card_base_info_text_bg1)
        tv.text = text
        tv.setTextColor(Color.parseColor("#333333"))
        tv.textSize = 13f
        tv.setPadding(
            ConvertUtils.dp2px(9f), ConvertUtils.dp2px(4f),
            ConvertUtils.dp2px(9f), ConvertUtils.dp2px(4f)
        )

        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            rightMargin = ConvertUtils.dp2px(6f)
            tv.layoutParams = this
        }
        return tv
    }

    /**
     * Only non-empty strings are kept, so missing fields produce no blank chips; callers pass ""
     * for null values.
     */
    fun addInfoTexts(vararg args: String) {
        args.forEach { item ->
            if (!TextUtils.isEmpty(item)) {
                list.add(item)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        if(chatDetailResponse == null){
            return
        }
        // Also returns when the response has no toUserUB, leaving the popup without content.
        val userInfo = chatDetailResponse?.toUserUB?:return
        // A blank birthday shows the fixed unknown label; otherwise the computed age gets the
        // suffix, so an age of 25 becomes "25岁".
        val age: String = if (TextUtils.isEmpty(userInfo.birthday)) {
            "未知"
        } else {
            val timeByBirthDay =
                DateTimeUtil.getAgeByBirthDay(userInfo.birthday)
            timeByBirthDay.toString() + "岁"
        }

        val isFollow = chatDetailResponse?.isMyLike?:false
        // isShowLike defaults to true when absent, so the follow controls show unless the response
        // hides them.
        val isShowLike = chatDetailResponse?.isShowLike?:true
        likeMy = chatDetailResponse?.isLikeMy ?: false

        // Distance is preferred; if it is empty, the city is used, cut to four characters plus
        // "..." when longer, so a six-character city shows its first four characters followed by
        // "...".
        var distanceValue: String? = chatDetailResponse?.distance?:""
        if (StringUtils.isEmpty(distanceValue)) {
            distanceValue = chatDetailResponse?.city
            if (!TextUtils.isEmpty(distanceValue)) {
                if (distanceValue?.length!! > 4) {
                    distanceValue = distanceValue.substring(0, 4)
                    distanceValue += "..."
                }
            }
        }

        // The argument order here is the chip order: age, distance or city, job, highly.
        addInfoTexts(
            age,
            distanceValue ?: "",
            userInfo.job ?: "",
            userInfo.highly ?: ""
        )

        // The mutual label needs both likeMy and isFollow; isFollow alone gives the followed
        // label, and neither gives the plain follow label.
        dataBinding.tvFollow.text = if (likeMy && isFollow) {
            "互关"
        } else if (isFollow) {
            "已关注"
        } else {
            "关注"
        }
        dataBinding.ivFollow.visibility = if (isFollow) View.GONE else View.VISIBLE
        dataBinding.view.visibility = if (isShowLike) View.VISIBLE else View.GONE
        dataBinding.tvFollow.visibility = if (isShowLike) View.VISIBLE else View.GONE
        // Overrides the assignment above: the icon is visible only when liking is shown and the
        // user is not yet followed.
        dataBinding.ivFollow.visibility =
            if (!isShowLike || isFollow) View.GONE else View.VISIBLE

        list.forEach {
            dataBinding.llView.addView(createInfoTag(it))
        }

        // A non-empty picture list selects the photo strip and hides the declaration group; a null
        // or empty list selects the declaration branch.
        if (chatDetailResponse?.pictures != null && !chatDetailResponse?.pictures?.isEmpty()!!) {
            dataBinding.groupDeclaration.visibility = View.GONE
            dataBinding.rcvPic.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val infoPhotoAdapter = UserInfoPhotoAdapter()
            dataBinding.rcvPic.adapter = infoPhotoAdapter
            val pictures = chatDetailResponse?.pictures?.toMutableList()
            // photoList is appended to, not replaced, and the adapter receives a separate copy
            // from toList.
            pictures?.let { photoList.addAll(it) }
            photoList.toList().let { infoPhotoAdapter.setList(it) }
            // Any photo tap reports onPhotoClick without passing the position.
            infoPhotoAdapter.setOnItemClickListener { _, _, _ ->
                infoOnClickListener?.onPhotoClick()
            }
        } else {
            dataBinding.rcvPic.visibility = View.GONE
            dataBinding.tvTitle.visibility = View.GONE
            val declaration = chatDetailResponse?.toUserUB?.declaration

            // A declaration hides the follow controls and gets a prefix chosen by gender: 1 and 2
            // get gendered prefixes, and any other value gets a neutral one.
            if(declaration != null){
                dataBinding.groupDeclaration.visibility = View.VISIBLE
                dataBinding.view.visibility = View.GONE
                dataBinding.tvFollow.visibility = View.GONE
                dataBinding.ivFollow.visibility = View.GONE
                dataBinding.tvDeclaration.visibility = View.VISIBLE
                when(userInfo.gender){
                    1 -> {
                        dataBinding.tvDeclaration.text = "他说："+ declaration
                    }
                    2 -> {
                        dataBinding.tvDeclaration.text = "她说："+ declaration
                    }
                    else -> {
                        dataBinding.tvDeclaration.text = "Ta说："+ declaration
                    }
                }
            }
            val topicLeading = chatDetailResponse?.toUserUB?.topicLeading
            // A topic also hides the follow controls, so in this branch they stay visible only
            // when both declaration and topicLeading are null.
            if(topicLeading != null){
                dataBinding.groupDeclaration.visibility = View.VISIBLE
                dataBinding.tvHobbyTag.visibility = View.VISIBLE
                dataBinding.view.visibility = View.GONE
                dataBinding.tvFollow.visibility = View.GONE
                dataBinding.ivFollow.visibility = View.GONE
                dataBinding.tvHobbyTag.text = topicLeading
            }

        }

        dataBinding.clRoot.setOnClickListener {
            infoOnClickListener?.onProfileClick()
        }
        // This local copy is seeded from the server flag and flipped on each tap, so repeated taps
        // alternate true and false in onLikeChanged; the label itself changes only through
        // updateFollowText.
        var isFollowNew = isFollow
        dataBinding.view.setOnClickListener {
            isFollowNew = !isFollowNew
            infoOnClickListener?.onLikeChanged(isFollowNew)

        }

        // Removes the shadow from the container.
        attachPopupContainer.elevation = 0f
    }

    /**
     * Width and max width are both the full screen width, so the card spans the screen.
     */
    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    /**
     * The listener is notified after the base dismissal has run.
     */
    override fun dismiss() {
        super.dismiss()
        infoOnClickListener?.onDismiss()
    }

    /**
     * Uses the likeMy captured in onCreate to decide whether the mutual label applies.
     */
    fun updateFollowText(isFollow: Boolean) {
        if (dataBinding == null){
            return
        }
        dataBinding.tvFollow.text = if (isFollow) "已关注" else "关注"
        dataBinding.tvFollow.text = if (likeMy && isFollow) {
            "互关"
        } else if (isFollow) {
            "已关注"
        } else {
            "关注"
        }
        dataBinding.ivFollow.visibility = if (isFollow) View.GONE else View.VISIBLE

    }

}
