/*
 * Binds each user record into a home list card that shows either a looping cover video or a
 * rounded avatar, plus name, price and an online badge, and drives scroll-based auto play for
 * those videos. convert prepares each EmptyControlTxVideo per item, while setupScrollPlayback
 * creates the AutoPlayManager and hooks it to the RecyclerView's scroll events.
 * setupScrollPlayback must run before resumeVideo, pauseVideo or startAutoPlay, because they fall
 * through to autoPlayHelper!! and throw while it is still null. The scroll listener and the resume
 * and pause methods share currentVideoView, which every idle scroll resets to null.
 */
package com.zy.gamapp.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import app.autoplay.AutoPlayManager
import com.chad.library.adapter.base.module.LoadMoreModule
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tuicore.view.RadiusTextView
import com.zy.gamapp.R
import com.zy.gamapp.base.dpToPixels
import com.zy.gamapp.helper.auto_play.VideoPlayerViewHolder
import com.zy.gamapp.model.responseBean.UserBaseInfoBean
import com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo
import com.zy.gamapp.utils.ImageLoader2

/**
 * Uses VideoPlayerViewHolder so each row can hold its video URL, and LoadMoreModule adds paged
 * loading at the list end.
 */
class BeautyUserAdapter :
    BaseQuickAdapter<UserBaseInfoBean, VideoPlayerViewHolder>(R.layout.item_home_beaty_user), LoadMoreModule {

    /**
     * 滑动自动播放功能
     * 编排器：处理“选哪个”的逻辑
     */
    private var autoPlayHelper: AutoPlayManager? = null

    /**
     * 记录当前正在播放的View
     */
    private var currentVideoView: EmptyControlTxVideo? = null

    init {
        // Registers the video/chat button so taps on it reach the adapter's child click listener
        // rather than the item click.
        addChildClickViewIds(R.id.ivVideo)

    }

    override fun convert(holder: VideoPlayerViewHolder, item: UserBaseInfoBean) {
        // The video branch runs only when a cover video exists with a non-empty URL; any other
        // item shows the avatar image instead.
        if (item.userCoverVideo != null && !item.userCoverVideo.videoUrl.isNullOrEmpty()) {
            holder.setGone(R.id.video_player, false)
            holder.setGone(R.id.iv_head, true)
            holder.setVideoUrl(item.userCoverVideo.videoUrl)
            val videoView = holder.getView<EmptyControlTxVideo>(R.id.video_player)
            // A recycled holder may still hold the player of an earlier item, so it is stopped and
            // reset to its cover only when the URL differs; a video already on this item's URL
            // keeps playing.
            if (!videoView.isCurrentUrl(item.userCoverVideo.videoUrl)) {
                videoView.stop()
                videoView.showCover()
            }
            // Every bind resets these player flags, so no setting from a previous item carries
            // over.
            videoView.setCanClickStop(false)
            videoView.setIfCurrentIsFullscreen(false)
            videoView.setLooping(true)
            // The placeholder depends on the signed-in user's isMan flag, not on the listed user;
            // the cover URL comes from resolveCoverUrl.
            if (!UserInfo.getInstance().isMan) {
                videoView.loadCover(resolveCoverUrl(item), R.mipmap.zentetec_ic_new_person_loading_man)
            } else {
                videoView.loadCover(
                    resolveCoverUrl(item),
                    R.mipmap.zentetec_ic_new_person_loading_women
                )
            }

            // Taps on the player are forwarded to the row so the adapter's item click listener
            // still fires.
            videoView.setVideoClickListener { holder.itemView.performClick() }
        } else {
            //未播放 加载封面图片
            holder.setGone(R.id.video_player, true)
            holder.setGone(R.id.iv_head, false)
            // Avatar is loaded with corners of dpToPixels(10).
            ImageLoader2.loadRoundedSkipCache(
                holder.itemView,
                item.headImgUrl,
                holder.getView(R.id.iv_head),
                dpToPixels(10),
                true
            )

        }

        // 设置用户名
        holder.setText(R.id.tvName, item.nickName)

        holder.setText(R.id.tvPrice, "${item.videoCost}钻石/分钟")

        // 设置在线状态
        val onlineView = holder.getView<RadiusTextView>(R.id.ivOnline)
        // Status 0 hides the price and shows the chat icon; 1 and 2 show the price and the video
        // icon. Any other value changes none of these views, so a recycled row keeps what it
        // showed before.
        when (item.online) {
            0 -> { // 离线
                holder.setText(R.id.tvOnline, "离线")
                onlineView.setBackgroundColor(Color.parseColor("#EAEAEA"))
                holder.setGone(R.id.tvPrice, true) // 隐藏价格
                holder.setImageResource(R.id.ivVideo, R.mipmap.zentetec_ic_home_beauty_chat)
            }

            1 -> { // 在线
                holder.setText(R.id.tvOnline, "在线")
                onlineView.setBackgroundColor(Color.parseColor("#2EE3A0"))
                holder.setGone(R.id.tvPrice, false) // 显示价格
                holder.setImageResource(R.id.ivVideo, R.mipmap.zentetec_ic_home_beauty_video)
            }

            2 -> { // 忙碌
                holder.setText(R.id.tvOnline, "忙碌")
                onlineView.setBackgroundColor(Color.parseColor("#FB3E41"))
                holder.setGone(R.id.tvPrice, false) // 显示价格
                holder.setImageResource(R.id.ivVideo, R.mipmap.zentetec_ic_home_beauty_video)
            }
        }
    }

    /**
     * 解析封面图片地址：头像不为空返回头像，否则无视频返回空字符串，有视频有封面返回封面地址，有视频无封面返回头像
     *
     * @param item UserBaseInfoBean 资料
     * @return String
     */
    fun resolveCoverUrl(item: UserBaseInfoBean): String {
        // Returns headImgUrl when it is non-empty, else the cover video's coverUrl when that is
        // non-empty; with no cover video the result is an empty string. Example: empty headImgUrl
        // and coverUrl "a.jpg" give "a.jpg".
        return if (!TextUtils.isEmpty(item.headImgUrl)) {
            item.headImgUrl
        } else if (item.userCoverVideo != null) {
            if (!TextUtils.isEmpty(item.userCoverVideo.coverUrl)) {
                item.userCoverVideo.coverUrl
            } else item.headImgUrl
        } else ""
    }


    //=======================
    //======滑动自动播放功能========
    //=======================
    /**
     * 滑动播放
     */
    fun setupScrollPlayback(rvList: RecyclerView) {
        // The manager is only created here, so this must be called before the playback methods
        // below.
        autoPlayHelper = AutoPlayManager(60, AutoPlayManager.NO_POSITION)

        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only once scrolling settles is the recorded view dropped and the manager asked
                // to choose which visible item plays.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtils.e("滑动停止开始播放===============")
                    currentVideoView = null
                    autoPlayHelper!!.scheduleSelection(recyclerView)
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll step, so pauseIfHidden is checked while the list is still
                // moving.
                autoPlayHelper!!.pauseIfHidden()
            }
        })

    }

    fun resumeVideo() {
        // A recorded view takes priority; otherwise resume is delegated to the manager.
        if (currentVideoView != null) {
            currentVideoView!!.resume()
        } else {
            autoPlayHelper!!.resume()
        }
    }

    fun pauseVideo() {
        if (currentVideoView != null) {
            currentVideoView!!.pauseVideo()
        } else {
            autoPlayHelper!!.pause()
        }
    }

    /**
     * 播放当前选中的
     *
     * @param rvList RecyclerView?
     */
    fun startAutoPlay(rvList: RecyclerView?) {
        // rvList may be null and is passed through unchanged, with null as the second argument.
        autoPlayHelper!!.selectFirstVideo(rvList, null)
    }
}
