/*
 * Shows a voice party's end-of-party summary and lets a viewer who does not own the party follow
 * or unfollow its owner. Room data comes either from a VoiceRoomInfo passed in the intent or from
 * viewModel.endPartyData using a party id. Both paths end in bindRoomInfo, which fills the views
 * and stores partyOwnerId, roomId and liked. onFollowClicked reads liked to pick the request that
 * updateFollow sends, and a successful response updates liked and the button again.
 */
package com.zy.gamapp.ui.voiceroom

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.databinding.ActivityVoiceRoomOverBinding
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import com.zy.gamapp.utils.ImageLoader2

class VoicePartyOverActivity : BaseMvvmActivity<ActivityVoiceRoomOverBinding, VoicePartyViewModel>() {

    override val viewModel: VoicePartyViewModel by viewModels()

    companion object {
        private const val PARAM_PARTY_ID = "partyId"
        private const val PARAM_DATA = "data"

        // Only the id travels in the intent, so initData has to fetch the room data through the
        // view model.
        fun startById(context: Context, partyId: Long) {
            val intent = Intent(context, VoicePartyOverActivity::class.java)
            intent.putExtra(PARAM_PARTY_ID, partyId)
            context.startActivity(intent)
        }

        // The info is read back with getSerializableExtra in initData, so this path skips the
        // network request.
        fun startWithInfo(context: Context, voiceRoomInfo: VoiceRoomInfo) {
            val intent = Intent(context, VoicePartyOverActivity::class.java)
            intent.putExtra(PARAM_DATA, voiceRoomInfo)
            context.startActivity(intent)
        }
    }

    /**
     * These start as 0 and false, and only bindRoomInfo or a successful follow response changes
     * them; a follow tap before binding sends owner and room id 0.
     */
    private var partyOwnerId: Long = 0L
    private var roomId: Long = 0L
    private var liked: Boolean = false

    override fun initData() {
        // The data extra takes precedence, and the party id is read only when it is absent.
        val vri = intent.getSerializableExtra(PARAM_DATA)
        if (null != vri) {
            val voiceRoomInfo = vri as VoiceRoomInfo
            bindRoomInfo(voiceRoomInfo)
        } else {
            // A missing id falls back to 0, which is still passed to endPartyData.
            val partyId = intent.getLongExtra(PARAM_PARTY_ID, 0)
            viewModel.endPartyData(partyId, object : LifecycleResponseObserver<VoiceRoomInfo>(this) {
                override fun onSuccessful(response: GamResponse<VoiceRoomInfo>) {
                    // A non-zero result code or null data leaves the screen unbound and shows no
                    // message.
                    if (response.resultCode == 0) {
                        response.data?.let {
                            if (it.partyOwner.toString() == UserInfo.getInstance().userId) {
                                it.isAnchor = true
                            }
                            bindRoomInfo(it)
                        }
                    }
                }
            })
        }
    }

    private fun bindRoomInfo(it: VoiceRoomInfo) {
        partyOwnerId = it.partyOwner
        liked = it.isLike
        roomId = it.id
        // The owner id is compared as a string with the logged-in user id, and the > 0 check keeps
        // an owner of 0 from matching; for example, owner 1024 and user "1024" marks the viewer as
        // anchor.
        if (partyOwnerId > 0 && partyOwnerId.toString() == UserInfo.getInstance().userId) {
            it.isAnchor = true
        }

        // The anchor sees anchorGroup, while everyone else gets the follow and back controls
        // instead.
        if (it.isAnchor) {
            binding.textView2.visibility = View.GONE
            binding.tvFollow.visibility = View.GONE
            binding.tvBack.visibility = View.GONE
            binding.anchorGroup.visibility = View.VISIBLE
        } else {
            binding.textView2.visibility = View.VISIBLE
            binding.tvFollow.visibility = View.VISIBLE
            binding.tvBack.visibility = View.VISIBLE
            binding.anchorGroup.visibility = View.GONE
        }

        if (it.isLike) {
            binding.tvFollow.text = "已关注"
            binding.tvFollow.setBackgroundColor(Color.parseColor("#33D9D9D9"))
        } else {
            binding.tvFollow.text = "关注"
            binding.tvFollow.setBackgroundColor(Color.parseColor("#FB517A"))
        }

        // An age of 0 is shown as the unknown label rather than the number, so 0 and 25 display as
        // that label and "25".
        binding.ageTv.text = if (it.age == 0) "未知" else "" + it.age
        // Only gender 1 gets the male icon and blue background; any other value, 0 included, gets
        // the other icon.
        if (it.gender == 1) {
            binding.ageTv.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.zentetec_ic_man_small), null, null, null)
            binding.ageTv.setBackgroundColor(Color.parseColor("#86B1FF"))
        } else {
            binding.ageTv.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.zentetec_ic_women_small), null, null, null)
            binding.ageTv.setBackgroundColor(Color.parseColor("#FF86B1"))
        }
        ImageLoader2.loadCircle(this,binding.headIv,it.partyAvatar)
        binding.nameTv.text = it.nickName

        binding.tvPartyValue.text = "${it.partyValue}"
        binding.tvGiftValue.text = "${it.giftValue}"
        binding.tvMicNumber.text = "${it.onMicCount}"
        binding.tvViewNum.text = "${it.viewNum}"

        binding.timeTv.text = "派对时间：${it.duration}"
    }

    override fun initView() {
        binding.ivClose.setOnClickListener(::onCloseClicked)
        binding.tvBack.setOnClickListener(::onTvBackClicked)
        binding.btnBack.setOnClickListener(::onBtnBackClicked)
        binding.tvFollow.setOnClickListener(::onFollowClicked)
    }

    override fun setStatusBar() {
        ImmersionBar.with(this)
            .keyboardEnable(true)
            .statusBarDarkFont(false)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .init()
    }

    /**
     * All three close controls just finish the activity, so no result is returned to the caller.
     */
    fun onCloseClicked(view: View){
        finish()
    }

    fun onTvBackClicked(view: View) {
        finish()
    }

    fun onBtnBackClicked(view: View) {
        finish()
    }

    fun onFollowClicked(view: View) {
        // A current follow sends 2 to unfollow, otherwise 1 to follow.
        if (liked){
            updateFollow(2)
        }else{
            updateFollow(1)
        }
    }

    // newState: 1 follows the party owner, 2 unfollows
    private fun updateFollow(newState: Int){
        viewModel.likeOwner(partyOwnerId, roomId, newState,object : LifecycleResponseObserver<Empty>(this){
            override fun onSuccessful(response: GamResponse<Empty>) {
                // liked and the button change only after the server reports code 0, and on failure
                // resultInfo is toasted with liked unchanged, so the next tap retries the same
                // request.
                if (response.resultCode == 0){
                    if (newState == 1){
                        liked = true
                        binding.tvFollow.text = "已关注"
                        binding.tvFollow.setBackgroundColor(Color.parseColor("#33D9D9D9"))
                    }else{
                        liked = false
                        binding.tvFollow.text = "关注"
                        binding.tvFollow.setBackgroundColor(Color.parseColor("#FB517A"))
                    }
                }else{
                    ToastUtil.toastShortMessage(response.resultInfo)
                }
            }
        })
    }
}
