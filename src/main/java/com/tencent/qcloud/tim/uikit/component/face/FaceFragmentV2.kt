/*
 * Shows an emoji input panel as a ViewPager2 of pages built from EmojiBean descriptors, with a
 * TabLayout that mirrors the pages, a delete button and a search entry. onCreate reads the
 * onlyEmoji argument and loads the emoji and recent-emoji lists. onCreateView then inflates the
 * layout and wires the views, setting the pager adapter before the tab mediator attaches.
 * FaceVPAdapter picks each page's fragment by its bean's tag and passes the host's listeners in.
 * Each page selection asks the first page's FaceEmojiFragment to refresh its recent emojis.
 */
package com.tencent.qcloud.tim.uikit.component.face

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil
import com.tencent.qcloud.tim.uikit.utils.findFragmentAtPosition
import com.zy.gamlib.base.ktx.setDebouncedClickListener
import com.zy.gamlib.base.utils.CollectionUtils2

import kotlin.jvm.JvmStatic

class FaceFragmentV2 : BaseInputFragment(), View.OnClickListener {

    private lateinit var faceViewPager: ViewPager2
    private lateinit var emojiDeleteIv: ImageView
    private lateinit var tabLayout: TabLayout
    /**
     * Assigned in initViewPager by casting requireActivity(); a host that is not an
     * AppCompatActivity throws there, and onCreateView's catch absorbs it.
     */
    private var activity0: AppCompatActivity? = null
    private var emojiList: ArrayList<Emoji> = ArrayList()
    private val hotEmojiList = ArrayList<Emoji>()
    private var likeEmoticonFragment: LikeEmoticonFragment? = null

    /**
     * Stays null until onCreate loads it, and stays null if that loading throws.
     */
    private var recentlyEmojiList: ArrayList<Emoji>? = null

    /**
     * Read from the "onlyEmoji" argument; when true the pager has one page and the tab layout one
     * tab.
     */
    private var onlyEmoji = false

    /**
     * Read only when a "game" page fragment is created, so it must be set before the pager builds
     * that page.
     */
    var gifListener: OnEmoticonGifClickListener? = null

    /**
     * Filled by onAttach when the activity implements the interface. It is handed to
     * FaceEmojiFragment at creation and applied again on every refreshRecentEmoji.
     */
    var listener: OnEmojiClickListener? = null

    /**
     * Same pager instance as faceViewPager once initViews has run.
     */
    var viewPager2: ViewPager2? = null

    /**
     * Builds a "game" bean with two drawable-backed emojis in a 4-column grid, for example the
     * dice at 218 by 194.
     */
    private fun getEmojiBean(): EmojiBean {
        val list:MutableList<Emoji> = ArrayList()
        var emoji = Emoji()
        emoji.setImageUrl(R.drawable.zentetec_ic_finger_guessing)
        emoji.setDesc("猜拳")
        emoji.setPathSource("resources")
        emoji.setWidth(177)
        emoji.setHeight(171)
        list.add(emoji)

        emoji = Emoji()
        emoji.setImageUrl(R.drawable.zentetec_ic_dice)
        emoji.setDesc("骰子")
        emoji.setPathSource("resources")
        emoji.setWidth(218)
        emoji.setHeight(194)
        list.add(emoji)

        val bean = EmojiBean()
        bean.setEmojiList(list)
        bean.setTag("game")
        bean.setSpanCount(4)
        return bean
    }

    /**
     * Registered in initViewPager and removed in onDestroyView so the callback does not outlive
     * the view.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            refreshRecentEmoji()
        }
    }

    /**
     * Must run after the adapter is set, because TabLayoutMediator.attach requires an adapter. The
     * position passed to each tab equals the page index.
     */
    private fun initTabLayout() {
        if (onlyEmoji){
            // The tint is cleared only in this branch, so single-tab icons keep their own colours.
            tabLayout.setTabIconTint(null)
            TabLayoutMediator(
                tabLayout, faceViewPager
            ) { tab: TabLayout.Tab, position: Int ->
                when (position) {
                    0 -> {
                        tab.setIcon(R.mipmap.zentetec_ic_emoji)
                        tab.tag = "emoji"
                    }
                }
            }.attach()
        }else{
            TabLayoutMediator(
                tabLayout, faceViewPager
            ) { tab: TabLayout.Tab, position: Int ->
                when (position) {
                    0 -> {
                        tab.setIcon(R.mipmap.zentetec_ic_emoji_copy)
                        tab.tag = "emoji"
                    }
                    1 -> {
                        tab.setIcon(R.mipmap.zentetec_ic_emoji_like_copy)
                        tab.tag = "gif"
                    }
                    2 -> {

                        tab.setIcon(R.mipmap.zentetec_ic_emoji_recent)
                        tab.tag = "game"
                    }
                }
            }.attach()
        }


        tabLayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    /**
     * The emoji page is always first with 7 columns, and a "gif" page follows unless onlyEmoji is
     * set, giving one or two pages.
     */
    private fun initViewPager() {
        val emojiBeanList = ArrayList<EmojiBean>()
        var emojiBean = EmojiBean()
        emojiBean.setEmojiList(emojiList)
        emojiBean.setRecentEmojiList(recentlyEmojiList)
        emojiBean.setTag("emoji")
        emojiBean.setSpanCount(7)
        emojiBeanList.add(emojiBean)

        if (!onlyEmoji){
            emojiBean = EmojiBean()
            emojiBean.getEmojiList()
            emojiBean.getRecentEmojiList()
            emojiBean.setTag("gif")
            emojiBeanList.add(emojiBean)
        }

        activity0 = requireActivity() as AppCompatActivity
        val faceViewPaperAdapter = FaceVPAdapter(this, activity0!!, emojiBeanList)
        faceViewPager.adapter = faceViewPaperAdapter
        faceViewPager.registerOnPageChangeCallback(onPageChangeCallback)
        faceViewPager.currentItem = 0
    }

    private fun initViews(view: View) {
        faceViewPager = view.findViewById(R.id.face_viewPager)
        viewPager2 = faceViewPager

        emojiDeleteIv = view.findViewById(R.id.emoji_delete_iv)
        tabLayout = view.findViewById(R.id.tabLayout)

        emojiDeleteIv.setOnClickListener(this)
        // Keeps up to three pages on each side alive, so with at most two pages none is recreated
        // on swipe.
        faceViewPager.offscreenPageLimit = 3

        view.findViewById<View>(R.id.emojiGifSearchContainer).setDebouncedClickListener {
             listener?.onEmoticonSearch()
        }

        // Order matters: the adapter must exist before initTabLayout attaches the mediator.
        initViewPager()
        initTabLayout()
    }

    /**
     * When the activity does not implement the interface, listener keeps whatever value was
     * assigned from outside.
     */
    override fun onAttach(activity: Activity) {
        if (activity is OnEmojiClickListener) {
            listener = activity
        }
        super.onAttach(activity)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.emoji_delete_iv -> {
                listener?.onEmojiDelete()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SoftKeyBoardUtil.getInstance().calculateHeight(activity)

        // Without arguments onlyEmoji stays false.
        arguments?.also {
            onlyEmoji = it.getBoolean("onlyEmoji")
        }

        // Any failure clears the stored recent emojis. For example, a stored collection that is
        // not an ArrayList fails the cast. If FaceManager throws first, emojiList stays empty.
        try {
            emojiList = FaceManager.getEmojiList()
            recentlyEmojiList = (if (RecentEmojiManager.getInstance().getCollection("recentFaceV2") != null)
                RecentEmojiManager.getInstance().getCollection("recentFaceV2") as ArrayList<Emoji> else ArrayList())
        } catch (e: Exception) {
            e.printStackTrace()
            RecentEmojiManager.getInstance().clearAllEmoji()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns null when inflation or view setup throws.
        var view: View? = null
        try {
            view = inflater.inflate(R.layout.fragment_facev2, container, false)
            initViews(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Guarded because onCreateView can fail before the pager is assigned.
        if (::faceViewPager.isInitialized){
            faceViewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        }
    }

    fun refreshRecentEmoji(){
        if (::faceViewPager.isInitialized) {
            // Pages are owned by this fragment's childFragmentManager, because the adapter is
            // built on this fragment. Only a FaceEmojiFragment at position 0 is refreshed.
            faceViewPager.findFragmentAtPosition(childFragmentManager, 0)?.let {
                if (it is FaceEmojiFragment) {
                    it.refreshRecentEmoji()
                    listener?.let { listener -> it.setListener(listener) }
                }
            }
        }
    }

    fun setHotEmojiList(list:List<Emoji>?){
        // A null or empty list leaves the previous hot emojis in place. Otherwise the contents are
        // replaced.
        if (CollectionUtils2.isEmpty(list)) return

        hotEmojiList.clear()
        hotEmojiList.addAll(list!!)
    }

    class FaceVPAdapter(
        private val faceFragmentV2: FaceFragmentV2,
        private val activity: AppCompatActivity,
        private val emojiBeanList: List<EmojiBean>
    ) : FragmentStateAdapter(faceFragmentV2) {

        override fun getItemCount(): Int {
            return emojiBeanList.size
        }

        /**
         * A "gif" tag yields a LikeEmoticonFragment that is also stored on the host. A "game" tag
         * yields a RecentEmoticonFragment wired to gifListener. Any other tag, including "emoji",
         * yields a FaceEmojiFragment that receives its bean serialized under "emojiBean".
         */
        override fun createFragment(position: Int): Fragment {
            when (emojiBeanList[position].tag) {
                "gif" -> {
                    faceFragmentV2.likeEmoticonFragment = LikeEmoticonFragment()
                    return  faceFragmentV2.likeEmoticonFragment!!
                }
                "game" -> {
                    val fragment = RecentEmoticonFragment()
                    fragment.setListener(faceFragmentV2.gifListener)
                    return fragment
                }
                else -> {
                    val fragment = FaceEmojiFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("emojiBean", emojiBeanList[position])
                    fragment.arguments = bundle
                    fragment.setListener(faceFragmentV2.listener)
                    return fragment
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    interface OnEmojiClickListener {
        fun onEmojiDeleteV2(emoji: Emoji)
        fun onEmojiClick(emoji: Emoji?)
        fun onEmojiDelete()
        fun onCustomFaceClick(position: Int, emoji: Emoji?)

        fun onEmoticonSearch() // 表情搜索

        /**
         * Has an empty default body, so implementers need not override it.
         */
        fun onEmoticonMove(emoji: Emoji) {

        }
    }

    companion object {
        /**
         * Stores an empty bundle, so onlyEmoji reads as false.
         */
        @JvmStatic
        fun Instance() = FaceFragmentV2().apply {
            arguments = Bundle()
        }

        @JvmStatic
        fun Instance(onlyEmoji:Boolean) = FaceFragmentV2().apply {
            val bundle = Bundle()
            bundle.putBoolean("onlyEmoji",onlyEmoji)
            arguments = bundle
        }
    }
}
