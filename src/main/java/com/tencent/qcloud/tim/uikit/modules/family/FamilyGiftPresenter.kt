/*
 * Queues incoming family gift effects and plays them one at a time on a bound AnimView (MP4) or
 * SVGAImageView (SVGA). addGift sorts each gift into one of five priority lists, and getTopGift
 * peeks at the head of the highest non-empty list. Playing a gift removes it from its queue, and
 * each failed or skipped step calls playNext, which either plays the next head or sets isFirst
 * back to true. isFirst lets only the first gift into an idle presenter start playback. Calls are
 * only queued or played after bindView; destroy releases the views.
 */
package com.tencent.qcloud.tim.uikit.modules.family

import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qgame.animplayer.AnimView
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FamilyGiftPresenter {
    /**
     * While true, addGift and addGiftToFirst drop incoming gifts; set by pause, cleared by resume.
     */
    private var isPaused = false
    private val TAG = "FamilyGiftPresenter"
    /**
     * Called with a gift whose MP4 is not cached yet and the current groupId; it must be set
     * before such a gift is played.
     */
    lateinit var listener: (FamilyGiftModel, String) -> Unit
    private var animView: AnimView? = null
    private var svgaImageView: SVGAImageView? = null

    /**
     * True when nothing is known to be playing, so the next addGift may start playback itself.
     */
    private var isFirst = true

    private val timestampMap = ConcurrentHashMap<String, Long>()//存放蛋礼物的时间
    /**
     * Diamond threshold for the high-value list, overwritten by each addGift from
     * model.groupDiamond.
     */
    private var splitReg = 1000
    private val highList = ArrayList<FamilyGiftModel>()//高价值礼物
    private val eggsList = ArrayList<FamilyGiftModel>()//蛋礼物
    private val mineList = ArrayList<FamilyGiftModel>()//自己 送
    private val toMeList = ArrayList<FamilyGiftModel>()//送给我
    private val otherList = ArrayList<FamilyGiftModel>()//其他

    /**
     * Inserts into a list kept sorted by the model's own ordering. A miss gives the insertion
     * point, e.g. -3 gives 2; a hit inserts after the equal element, e.g. 1 gives 2, so equal
     * gifts keep arrival order.
     */
    private fun addMp4Gift(model: FamilyGiftModel, list: MutableList<FamilyGiftModel>) {
        val i = Collections.binarySearch(list, model)
        val i1 = if (i < 0) {
            -(i + 1)
        } else {
            i + 1
        }
        if (list.isEmpty()) {
            list.add(model)
        } else {
            list.add(i1, model)
        }
    }

    /**
     * Splits one gift of giftNum n into n copies with giftNum 1 each; giftNum 0 or less gives an
     * empty list.
     */
    private fun combGiftAdd(model: FamilyGiftModel): List<FamilyGiftModel> {
        val giftNum = model.giftNum

        val list = ArrayList<FamilyGiftModel>()
        for (i in 0 until giftNum) {
            val model = model.copy()
            model.giftNum = 1
            list.add(model)
        }
        return list

    }


    /**
     * MP4 cache directory under the app's internal files dir, created if absent; the returned path
     * ends with a separator.
     */
    private fun getSaveFileDir(): String {
        val fileDir = Utils.getApp().filesDir.path + File.separator
        val s = "Zentetec_vap/"
        val dirPath = fileDir + s

        val file = File(dirPath)
        if (!file.exists() || !file.isDirectory) {
            file.mkdirs()
        }
        return dirPath
    }

    /**
     * Gifts sharing giftId, sender and receiver share one timestamp entry. Egg gifts (effectType
     * 7) always pass; others pass only with no entry or a timestamp at least the stored one, e.g.
     * stored 500 rejects 400.
     */
    private fun isCanAdd(model: FamilyGiftModel?): Boolean {
        if (model == null) return false
        val s = String.format(
            "%s_%s_%s",
            model?.giftId,
            model?.extInfo?.userId,
            model?.extInfo?.toUserId
        )

        val t = timestampMap[s]
        // The earlier value t is read before this update, so the comparison below uses the
        // previous timestamp.
        updateEggGiftLastTime(model, s, t)

        return if (t != null) {
            if (model?.effectType == 7) {
                true
            } else {
                if (model.getTimestamp() >= t) {
                    true
                } else {
                    false
                }
            }
        } else {
            true
        }

    }

    /**
     * Returns silently for an empty or non-.svga path; on a decode error the next queued gift is
     * tried.
     */
    private fun loadNetSvga(path: String) {
        if (TextUtils.isEmpty(path)) return

        if (!path.endsWith(".svga")) return

        try {
            val parser = SVGAParser.shareParser()
            parser.setFrameSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
            parser.decodeFromURL(URL(path), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaImageView?.setVideoItem(videoItem)
                    svgaImageView?.startAnimation()
                }

                override fun onError() {
                    playNext()
                }
            }, null)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }


    private fun playMp4(model: FamilyGiftModel) {
        // Dequeued first so playNext cannot pick the same gift again.
        remove(model)
        var md5Key: String = model.md5Key ?: return
        if (md5Key.isEmpty()) {
            return
        }

        val saveFileDir = getSaveFileDir()
        val videoPath = saveFileDir + md5Key + ".mp4"
        val file = FileUtils.getFileByPath(videoPath)

        // No cached file: the listener is told so it can fetch it for this group; the next queued
        // gift is tried instead.
        if (!file.exists()) {
            groupId?.let { listener.invoke(model, it) }
            playNext()
            return
        }

        val fileMD5ToString = FileUtils.getFileMD5ToString(file)

        // Plays only when the cached file's MD5 matches md5Key, ignoring case; on a mismatch
        // the next queued gift is tried.
        if (fileMD5ToString.equals(md5Key, true)) {
            startVideo(file)
        } else {
            playNext()
        }
    }

    /**
     * Peeks rather than dequeues; the play method itself removes the gift.
     */
    private fun playNext() {
        val next = getTopGift()
        if (next != null) {
            playEffectAnim(next)
        } else {
            isFirst = true
        }
    }

    private fun playSvag(model: FamilyGiftModel) {
        remove(model)
        val animationUrl = model.animationUrl
        loadNetSvga(animationUrl)
    }

    /**
     * Only egg gifts record timestamps, and the stored value only grows.
     */
    private fun updateEggGiftLastTime(model: FamilyGiftModel, key: String, t: Long?) {
        if (model.effectType == 7) {
            if (t == null) {
                timestampMap.put(key, model.getTimestamp())
            } else if (t < model.getTimestamp()) {
                timestampMap.put(key, model.getTimestamp())
            }
        }
    }

    /**
     * Example: groupDiamond 1000 and giftDiamond 1000 puts the gift in highList. Otherwise egg
     * gifts, then gifts sent by the logged-in user, then gifts to them, then the rest.
     */
    fun addGift(model: FamilyGiftModel) {
        if (isPaused) {
            return
        }

        splitReg = model.groupDiamond

        if (!isCanAdd(model)) {
            return
        }
        if (model.giftDiamond >= splitReg) {
            addMp4Gift(model, this.highList)
        } else {
            if (model.effectType == 7) {
                addMp4Gift(model, this.eggsList)
            } else {
                if (model.extInfo.userId == TUILogin.getUserId()) {
                    addMp4Gift(model, this.mineList)
                } else {
                    if (model.extInfo.toUserId == TUILogin.getUserId()) {
                        addMp4Gift(model, this.toMeList)
                    } else {
                        addMp4Gift(model, this.otherList)
                    }
                }
            }
        }

        // Playback starts here only when both views are bound and idle and no chain is running;
        // otherwise the running chain reaches this gift through playNext.
        if (animView != null && !animView!!.isRunning && svgaImageView != null && !svgaImageView!!.isAnimating) {
            if (isFirst) {
                isFirst = false
                playEffectAnim(model)
            }
        }


    }

    /**
     * Skips the diamond threshold and puts the gift at the head of highList. If an effect is
     * playing, delayUI stops it after 100 ms instead of playing this gift now.
     */
    fun addGiftToFirst(giftModel: FamilyGiftModel) {
        if (isPaused) {
            return
        }

        if (!isCanAdd(giftModel)) {
            return
        }
        if (highList.isEmpty()) {
            this.highList.add(giftModel)
        } else {
            this.highList.add(0, giftModel)
        }

        if (animView != null && !animView!!.isRunning && svgaImageView != null && !svgaImageView!!.isAnimating) {
            playEffectAnim(giftModel)
        } else {
            delayUI()
        }
    }

    fun bindView(animView: AnimView, svgaImageView: SVGAImageView) {
        this.animView = animView
        this.svgaImageView = svgaImageView
    }

    /**
     * Empties every queue and the timestamp map; playback already running is not stopped.
     */
    fun clearAll() {
        highList.clear()
        mineList.clear()
        toMeList.clear()
        eggsList.clear()
        otherList.clear()
        timestampMap.clear()
    }

    /**
     * After this, addGift cannot start playback until bindView is called again, because both views
     * are null.
     */
    fun destroy() {
        this.animView?.stopPlay()
        this.svgaImageView?.stopAnimation(true)
        this.svgaImageView = null
        this.animView = null
    }

    /**
     * Priority order: high, eggs, mine, toMe, other; the list's element is returned and stays
     * queued.
     */
    fun getTopGift(): FamilyGiftModel? {
        return if (highList.isNotEmpty()) {
            this.highList[0]
        } else if (eggsList.isNotEmpty()) {
            this.eggsList[0]
        } else if (mineList.isNotEmpty()) {
            this.mineList[0]
        } else if (toMeList.isNotEmpty()) {
            this.toMeList[0]
        } else if (otherList.isNotEmpty()) {
            this.otherList[0]
        } else {
            null
        }
    }

    var groupId: String? = null;
    /**
     * Chooses the player by URL suffix; any other suffix plays nothing and does not advance the
     * queue.
     */
    fun playEffectAnim(familyGiftModel: FamilyGiftModel) {
        if (familyGiftModel.animationUrl.endsWith(".mp4")) {
            playMp4(familyGiftModel)
        } else if (familyGiftModel.animationUrl.endsWith(".svga")) {
            playSvag(familyGiftModel)
        }
    }

    fun pause() {
        this.isPaused = true
    }

    /**
     * Uses the model's equals and removes one occurrence from the first list that contains it.
     */
    fun remove(model: FamilyGiftModel) {
        if (highList.contains(model)) {
            highList.remove(model)
            return
        }
        if (eggsList.contains(model)) {
            eggsList.remove(model)
            return
        }
        if (mineList.contains(model)) {
            mineList.remove(model)
            return
        }
        if (toMeList.contains(model)) {
            toMeList.remove(model)
            return
        }
        if (otherList.contains(model)) {
            otherList.remove(model)
            return
        }
    }

    /**
     * Matches by giftId, sender and receiver rather than equals, removing every match except egg
     * gifts; eggsList is not scanned.
     */
    fun removeElement(model: FamilyGiftModel) {
        // 蛋礼物（effectType 为 7）不移除
        val iterator = highList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (isSameObject(next, model)) {
                if (next.effectType != 7) {
                    iterator.remove()
                }
            }
        }
        val iterator1 = mineList.iterator()
        while (iterator1.hasNext()) {
            val next = iterator1.next()
            if (isSameObject(next, model)) {
                if (next.effectType != 7) {
                    iterator1.remove()
                }
            }
        }

        val iterator2 = toMeList.iterator()
        while (iterator2.hasNext()) {
            val next = iterator2.next()
            if (isSameObject(next, model)) {
                if (next.effectType != 7) {
                    iterator2.remove()
                }
            }
        }
        val iterator3 = otherList.iterator()
        while (iterator3.hasNext()) {
            val next = iterator3.next()
            if (isSameObject(next, model)) {
                if (next.effectType != 7) {
                    iterator3.remove()
                }
            }
        }

    }

    /**
     * Runs on the main thread in a new scope; after 100 ms it stops whichever player is still
     * running.
     */
    private fun delayUI() {
        CoroutineScope(Dispatchers.Main).launch {
            // 暂停 0.1 秒
            delay(100L)
            if (animView?.isRunning == true) {
                animView?.stopPlay()
            }
            if (svgaImageView?.isAnimating == true) {
                svgaImageView?.stopAnimation(true)
            }

        }
    }

    /**
     * Same key fields as the timestamp key built in isCanAdd.
     */
    private fun isSameObject(it: FamilyGiftModel, model: FamilyGiftModel): Boolean {
        return it.giftId == model.giftId && it.extInfo.userId == model.extInfo.userId
                && it.extInfo.toUserId == model.extInfo.toUserId
    }

    private fun startVideo(file: File) {
        // startPlay is called off the calling thread.
        Thread {
            animView?.startPlay(file)
        }.start()
    }

    fun reset() {
        this.isFirst = true
    }

    fun resume() {
        this.isPaused = false
    }
}
