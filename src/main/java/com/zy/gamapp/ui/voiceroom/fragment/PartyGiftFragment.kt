/*
 * Shows a paged gift panel for a voice party room and reports the user's choices to a host through
 * GiftPanelListener. When the view is created, onViewCreated reads the arguments, wires the
 * buttons, sets up the pager and requests the gift list. A successful response is split into pages
 * of ten gifts, each shown as a five-column grid. A tap on a gift pulses it, marks it selected and
 * notifies the listener, and the count comes from a popup anchored at the count label. The shared
 * state is selectedGift, giftNumber and giftResourceResponse; the send, selection and close-rate
 * callbacks read them.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import animation.WaveInterpolator
import app.config5.RechargeConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.tencent.liteav.login.UserInfo
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseFragment
import com.zy.gamapp.base.BasePresenter
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.databinding.FragmentPartyGiftBinding
import com.zy.gamapp.dialogs.GiftNumberDialog
import com.zy.gamapp.helper.DialogHelper
import com.zy.gamapp.model.responseBean.GiftListBean
import com.zy.gamapp.model.responseBean.GiftListNumberBean
import com.zy.gamapp.model.responseBean.GiftResourceResponse
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.ui.adapter.GiftAdapter
import com.zy.gamapp.ui.adapter.VPAdapter
import com.zy.gamapp.ui.voiceroom.VoicePartyViewModel
import kotlin.math.min
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Hosted by a caller that passes arguments built by newInstance and a listener set through
 * setListener; without a listener, taps still update the panel but nothing is reported.
 */
class PartyGiftFragment : BaseFragment<FragmentPartyGiftBinding, BasePresenter<*>>() {
    /**
     * Last page index handed to the indicator, so its next animation can start from the old page.
     */
    private var currentPage = 0
    private var listener: GiftPanelListener? = null
    private var pagerAdapter: VPAdapter? = null
    /**
     * Adapter of the page that holds the preselected gift; used once, after layout, to click that
     * gift programmatically.
     */
    private var gridAdapter: GiftAdapter? = null
    /**
     * At most one pulse animation runs; a new tap cancels the previous set before starting
     * another.
     */
    private var scaleAnimator: AnimatorSet? = null
    private var selectedGift: GiftListBean? = null
    private var giftResourceResponse: GiftResourceResponse? = null
    private var giftImage: ImageView? = null

    private var anchorUserId:String?=null
    interface GiftPanelListener {
        fun sendGift(bean: GiftListBean?, number: Int)
        fun dismiss()
        fun onGiftSelected(bean: GiftListBean?,number: Int)
        fun changeCloseNum(  bean: GiftListBean?,number: Int,rate:Double)
    }

    fun setListener(listener: GiftPanelListener?) {
        this.listener = listener
    }

    private var selectedLayout: LinearLayout? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_party_gift
    }
    override fun bindPresenter() {}

    /**
     * Columns times rows gives ten gifts per page; getPagerCount, findPosition and
     * setViewPagerData all depend on this product.
     */
    private val columns = 5
    private val rows = 2

    val viewModel: VoicePartyViewModel by viewModels({ requireActivity() })
    /**
     * Resets the count to 1 and shows it, so a fresh panel never starts with a stale count.
     */
    fun initView() {
        giftNumber=1
        dataBinding?.tvGiftNum?.text = "" + giftNumber
    }

    private fun initListener() {
        dataBinding?.tvRecharge?.setOnClickListener {
            DialogHelper.getInstance()
                .showRechargeDialog(context, "VOICE", RechargeConfig.rechargeEntry());
            listener?.dismiss()
        }
        // Sends whatever is currently selected, which may be null if no gift has been tapped or
        // preselected.
        dataBinding?.tvSendGift?.setOnSingleClickListener {
            listener?.sendGift(selectedGift,giftNumber)
        }
        // The popup builder is created once, anchored at the count label, and reused by every
        // later tap.
        val builder =XPopup.Builder(context)
        builder.atView(dataBinding?.tvGiftNum)
    dataBinding?.tvGiftNum?.setOnClickListener {
            // Rebuilt on each tap from the selected gift's number ids; ids missing from
            // giftNumberMap add null entries, and with no selected gift the list stays empty.
            numberList = ArrayList()
            if (selectedGift!=null){
                numberList?.clear()
                val giftNumberIdList =
                    selectedGift?.giftNumberIdList
                val giftNumberMap =
                    giftResourceResponse?.responseBean?.giftNumberMap
                if (giftNumberIdList != null && giftNumberMap != null) {
                    for (id in giftNumberIdList) {
                        numberList?.add(giftNumberMap[id])
                    }
                }
            }

            // Created lazily on the first tap; later taps refresh its list through
            // setNumberBeanList instead of recreating it.
            if (numberDialog == null) {
                numberDialog = GiftNumberDialog(
                    requireContext(),
                    numberList
                ) { giftListNumberBean ->
                    val number = giftListNumberBean.number
                    giftNumber= number.toInt()
                    dataBinding!!.tvGiftNum.text= "" + giftNumber
                    listener ?.changeCloseNum(selectedGift,giftNumber,giftResourceResponse!!.responseBean.closeRate)
                    numberDialog?.dismiss()
                }
            }
            // 弹窗显示时切换箭头
            val drawable = ResourcesCompat.getDrawable(resources, R.drawable.zentetec_ic_gift_arrow_down, null)

            // setCompoundDrawables draws with the drawable's own bounds, so bounds must be set
            // first or the arrow would not appear.
            drawable?.setBounds(0,  0, drawable.minimumWidth, drawable.minimumHeight)
            dataBinding!!.tvGiftNum.setCompoundDrawables(null, null, drawable,
                null)
           numberDialog?.dismissWith {
               // The popup can close after the fragment has lost its context, and requireContext
               // would then throw.
               if (context == null) return@dismissWith
               // 弹窗关闭后恢复箭头
               val arrowDrawable = ResourcesCompat.getDrawable(
                   requireContext().resources,
                   R.drawable.zentetec_ic_gift_arrow, null
               )

               arrowDrawable?.setBounds(0,  0, arrowDrawable.minimumWidth, arrowDrawable.minimumHeight)

                dataBinding!!.tvGiftNum.setCompoundDrawables(null, null, arrowDrawable,
                   null)
            }

            if (selectedGift!=null&&selectedGift!!.giftFunction!=null){
                numberDialog?.setShowRggTag(selectedGift!!.giftFunction.contains("7"))
            }
            if (selectedGift!=null){
                numberDialog?.setGiftNumber(selectedGift!!.comboTriggerCount)
            }
            numberDialog?.setNumberBeanList(numberList)
            // Positions the popup 65dp left of and 20dp below the label, without shadow, drag or
            // animation.
            builder.enableDrag(false)
                .hasShadowBg(false)
                .offsetX(AutoSizeUtils.dp2px(context, -65f))
                .offsetY(AutoSizeUtils.dp2px(context, 20f))
              .popupAnimation(PopupAnimation.NoAnimation) //动画效果
                .navigationBarColor(Color.BLACK)
               .asCustom(numberDialog)
                .show()
        }
    }
  private var numberDialog: GiftNumberDialog?=null
    private val pageViews = ArrayList<View>()
    /**
     * 初始化ViewPaper
     */
    fun initViewPager() {
        // Must run before getGiftData, because setViewPagerData feeds its pages to this adapter
        // and skips that step while the adapter is null.
        pagerAdapter = VPAdapter()
        dataBinding?.giftViewPager?.setAdapter(pagerAdapter)
        dataBinding?.giftViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(position: Int) {
                // playBy receives the previous page before currentPage is overwritten, so the old
                // and new pages both reach the indicator.
                dataBinding?.giftIndicator?.playBy(currentPage, position)
                currentPage = position
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
    }


    /**
     * Rounds up to whole pages of ten: 23 gifts give 2 full pages with remainder 3, so 3 pages; 20
     * gifts give exactly 2; null or empty gives 0.
     */
    private fun getPagerCount(list: List<GiftListBean>?): Int {
        if (list == null || list.isEmpty()) {
            return 0
        }
        val remainder = list.size % (columns * rows)
        var pageCount = list.size / (columns * rows)
        if (remainder == 0) {
            return pageCount
        } else {
            return ++pageCount
        }

    }

    /**
     * Returns page and slot for a gift, e.g. index 13 gives page 1, slot 3. A gift not in the list
     * gives index -1, which yields page 0 and slot -1; setViewPagerData maps that slot to 0.
     */
    private fun findPosition(list: List<GiftListBean>, bean: GiftListBean?): IntArray {
        if (bean == null) {
            return intArrayOf(0, 0)
        }
        val position = list.indexOf(bean)
        return intArrayOf(position / (columns * rows), position % (columns * rows))
    }
     /**
      * Resends the current selection and count; the close rate is sent only once a gift response
      * has arrived.
      */
     fun getBannerUrl(){
        if (  selectedGift!=null&& listener !=null){
            listener!!.onGiftSelected( selectedGift ,giftNumber)
            giftResourceResponse?.responseBean?.let { listener!!.changeCloseNum(selectedGift,giftNumber,it.closeRate) }
        }
    }
    private  var   numberList: MutableList<GiftListNumberBean?>? = null
    /**
     * Without the refresh flag, the error overlay is shown while loading and the pages are built
     * from the response; with it, only the balance is updated.
     */
    fun getGiftData(isRefresh:Boolean) {
        if (isDetached) return
        if (!isRefresh){
            dataBinding?.rlError?.visibility = View.VISIBLE
        }

        val bodyMap = ArrayMap<String, Any?>()
        bodyMap["giftType"] = 14
        bodyMap["anchorId"] = anchorUserId
        bodyMap["userId"] = UserInfo.getInstance().userId
        bodyMap["showPositions"] = "1"
        // The callback is registered with this fragment, and onSuccess checks isDetached again
        // because the reply may arrive after detachment.
        NetUtils.postVoiceRequest(
            this,
            6,
            "gift",
            bodyMap,
            GiftResourceResponse::class.java,
            object : ResultCallback<GiftResourceResponse>() {
                override fun onFailure(code: Int, error: String) {
                    // The retry button appears only on the first load; a tap shows the progress
                    // bar again and repeats a non-refresh request.
                    if (!isRefresh){
                        dataBinding?.progressBar?.visibility =View.GONE
                        dataBinding?.tvRequest?.visibility=View.VISIBLE
                        dataBinding?.tvRequest?.setOnClickListener {
                            dataBinding?.progressBar?.visibility =View.VISIBLE
                            dataBinding?.tvRequest?.visibility=View.GONE
                            getGiftData(false)
                        }
                    }

                }

                override fun onSuccess(data: GiftResourceResponse) {
                    if (isDetached) return
                    giftResourceResponse=data
                    dataBinding?.rlError?.visibility = View.GONE
                    dataBinding?.tvRequest?.visibility=View.GONE
                    // An empty or missing gift list ends here, so neither the pages nor the
                    // balance are updated.
                    if (data.getResponseBean()==null|| data.getResponseBean().giftList==null||data.getResponseBean().giftList.size<=0) return
                    if (!isRefresh){
                        setViewPagerData( data.responseBean.giftList)
                    }
                    dataBinding?.tvBalance?.text= data.responseBean.diamond.toString()
                }
            })

    }

    /**
     * Rebuilds every page from scratch, clearing pageViews, so calling it again replaces the old
     * grids rather than appending to them.
     */
    private fun setViewPagerData(list: List<GiftListBean>) {
        val context = context ?: return
        val pagerCount = getPagerCount(list)

        val position = findPosition(list, selectedGift)
        pageViews.clear()
        for (i in 0 until pagerCount) {
            @SuppressLint("WrongConstant") val layoutInflater =
                context.getSystemService("layout_inflater") as LayoutInflater

            val rv = layoutInflater.inflate(R.layout.layout_gift_grid, null, false) as RecyclerView
            // Copies one page's slice, e.g. page 2 of 23 gifts takes indices 20 to 22, since the
            // upper end is capped at the list size.
            val subList = ArrayList(
                list.subList(
                    i * (columns * rows),
                    min(list.size, (i + 1) * (columns * rows))
                )
            )
            rv.layoutManager = GridLayoutManager(context, columns)
            val adapter = GiftAdapter()
            rv.adapter = adapter
            adapter.setList(subList)
            if (i == position[0]) {
                gridAdapter = adapter
            }
            // Each page has its own adapter and subList, so position here is the slot within the
            // page, not the index in the full list.
            adapter.setOnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
                if (scaleAnimator != null) {
                    scaleAnimator!!.cancel()
                }
                // Pulses the tapped image between 0.9 and 1.1 scale with the wave interpolator,
                // repeating every 2000 ms until the next tap or onDestroyView.
                giftImage = adapter.getViewByPosition(position, R.id.tvGift) as ImageView?
                val scaleX = ObjectAnimator.ofFloat(giftImage, View.SCALE_X, 0.9f, 1.1f)
                val scaleY = ObjectAnimator.ofFloat(giftImage, View.SCALE_Y, 0.9f, 1.1f)
                scaleX.repeatCount = ValueAnimator.INFINITE //无限循环
                scaleY.repeatCount = ValueAnimator.INFINITE //无限循环
                scaleAnimator = AnimatorSet()
                scaleAnimator!!.playTogether(scaleX, scaleY)
                scaleAnimator!!.setDuration(2000)
                scaleAnimator!!.setInterpolator(WaveInterpolator())
                scaleAnimator!!.start()

                // Only one cell keeps the selected state: the previous layout is cleared before
                // the tapped one is marked.
                if (selectedLayout != null) {
                    selectedLayout!!.isSelected = false
                }
                selectedLayout = adapter.getViewByPosition(position, R.id.llSelect) as LinearLayout?
                selectedLayout?.isSelected = true
                // Switching to a gift with a different id resets the count to 1; tapping the same
                // gift keeps the chosen count.
                if (selectedGift != null && selectedGift!!.id != subList[position].id) {
                   dataBinding?.tvGiftNum?.text = "1"
                    giftNumber = 1
                }
                selectedGift = subList[position]
                if (listener != null) {
                    listener!!.onGiftSelected(selectedGift,giftNumber)
                }
            }
            // The list is only filled when getGiftData is called without the refresh flag.
            pageViews.add(rv)
        }
        // The indicator, adapter and current page are updated only after all pages exist, so the
        // page index from findPosition is valid.
        dataBinding?.giftIndicator?.init(getPagerCount(list))
        pagerAdapter?.setViews(pageViews)
        pagerAdapter?.notifyDataSetChanged()
        dataBinding?.giftViewPager?.setCurrentItem(position[0])
        if (gridAdapter != null) {
            // Posted so the grid has laid out its children before the preselected slot is clicked;
            // that click replays the tap handling for the gift from the arguments.
            dataBinding?.giftViewPager?.post { gridAdapter!!.recyclerView.getChildAt(if (position[1] < 0) 0 else position[1])?.performClick() }
        }
    }

    /**
     * Stops the endless pulse and drops the dialog and listener; a recreated view needs
     * setListener called again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (scaleAnimator != null) {
            scaleAnimator!!.cancel()
            scaleAnimator = null
        }
        numberDialog = null
        listener = null
    }

    private var giftNumber=1;
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        if (args != null) {

            if (args.getSerializable("gift")!=null){
                selectedGift = args.getSerializable("gift") as GiftListBean
            }
            anchorUserId=args.getString("anchorUserId")
            // A send size of 0 hides the bottom bar with the count and send controls.
            if (args.getInt("sendSize")==0){
                dataBinding.rlBottom.visibility=View.GONE
            }


        }
        initView()
        initListener()
        initViewPager()
        getGiftData(false)
    }

    fun hideBottomBar(){
        dataBinding.rlBottom.visibility = View.GONE
    }
    companion object {
        /**
         * The keys written here must match those read in onViewCreated; a null gift means no gift
         * is preselected.
         */
        fun newInstance(bean: GiftListBean?,anchorUserId: String,size:Int): PartyGiftFragment {
            val args = Bundle()

            args.putSerializable("gift", bean)
            args.putString("anchorUserId",anchorUserId)
            args.putInt("sendSize",size)
            val fragment = PartyGiftFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
