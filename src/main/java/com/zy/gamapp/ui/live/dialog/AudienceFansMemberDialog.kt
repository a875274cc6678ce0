/*
 * Shows a streamer's fans-group members as a bottom sheet with two pages, each a
 * FansGroupMemberFragment in a ViewPager kept in step with a tab bar. Page 0 reports its member
 * into ownMember and page 1 into selectedMember. The bottom card shows whichever member belongs to
 * the visible page. Actions from either page go to the listener from setResultListener, together
 * with this dialog's roomId and anchorId. Callers set roomId, anchorId, groupType and anchorName
 * before the view is created, because onViewCreated reads them.
 */
package com.zy.gamapp.ui.live.dialog

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.blankj.utilcode.util.ScreenUtils
import com.zy.gamapp.R
import com.zy.gamapp.databinding.DialogAudienceFansMemberBinding
import com.zy.gamapp.model.responseBean.FansGroupMemberResponse
import com.zy.gamapp.ui.adapter.LazyFragmentPagerAdapter0
import com.zy.gamapp.ui.live.fragment.FansGroupMemberFragment
import com.zy.gamapp.utils.ImageLoader2
import me.jessyan.autosize.utils.AutoSizeUtils
import java.util.ArrayList

class AudienceFansMemberDialog : DialogFragment() {
    private lateinit var binding: DialogAudienceFansMemberBinding

    var roomId: String? = null
    var anchorId: String? = null
    var groupType = 0
    var anchorName: String? = null
    var memberNum = 0
    /**
     * Last non-null member reported by page 1; shown on the card only when page 1 is selected.
     */
    private var selectedMember: FansGroupMemberResponse.MemberBean? = null
    /**
     * Last non-null member reported by page 0; shown when page 0 is selected.
     */
    private var ownMember: FansGroupMemberResponse.MemberBean? = null
    /**
     * Taken from the layout in onViewCreated so the non-gender-1 branch can undo a blue background
     * set by an earlier bind.
     */
    private var tvAgeDefaultBackground: Drawable? = null

    /**
     * Arguments go in the order roomId, anchorId, action, userId. Because it is lateinit, an
     * action raised before setResultListener throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: (String?, String?, String?, String?) -> Unit


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the style to apply.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAudienceFansMemberBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun initFragments() {
        //两个tab对应的fragment
        val tab0Fragment = FansGroupMemberFragment.newInstance(roomId, anchorId, groupType,2,null).apply {
            // The fragment passes (userId, action); this callback reorders them to (action,
            // userId) for the dialog listener.
            setOnActionListener { userId: String?, action: String? ->
                this@AudienceFansMemberDialog.listener.invoke(this@AudienceFansMemberDialog.roomId, this@AudienceFansMemberDialog.anchorId, action, userId)
            }
            // A null report keeps the old ownMember but still hides the card through
            // bindMemberInfo(null). Page 1 only stores its member, so its data appears after a
            // page switch.
            setOnMemberBound {
                if (it!=null){
                    ownMember=it
                }
                bindMemberInfo(it)
            }
        }

        val tab1Fragment = FansGroupMemberFragment.newInstance(roomId, anchorId, groupType,3,null).apply {
            setOnActionListener { userId: String?, action: String? ->
                this@AudienceFansMemberDialog.listener.invoke(this@AudienceFansMemberDialog.roomId, this@AudienceFansMemberDialog.anchorId, action, userId)
            }

            setOnMemberBound {
                if (it!=null){
                    selectedMember=it
                }
            }
        }

        val tab0FragmentList=ArrayList<Fragment>()
        tab0FragmentList.add(tab0Fragment)
        tab0FragmentList.add(tab1Fragment)
        val tabs:Array<String> =
            arrayOf("日榜", "总榜")

        // List order fixes page indices: index 0 is tab0Fragment, which onPageSelected pairs with
        // ownMember.
        binding.viewPager.adapter = LazyFragmentPagerAdapter0(childFragmentManager, tab0FragmentList)
        binding.tabLayout.setTabData(tabs)
        binding.tabLayout.setRadius(60f)
        binding.tabLayout.setIndicatorColors(intArrayOf(Color.parseColor("#FFA5C5"), Color.parseColor("#FF61A4")))

        // A tab tap moves the pager. onPageSelected then sets the tab to the same position and
        // rebinds the card.
        binding.tabLayout.setOnTabSelectListener(object :OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                binding.viewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })

        binding.viewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Fires only on a page change, so the first card for page 0 comes from that fragment's
            // own callback.
            override fun onPageSelected(position: Int) {
                binding.tabLayout.currentTab = position
                if (position==0){
                    bindMemberInfo(ownMember)
                }else{
                    bindMemberInfo(selectedMember)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }


    private fun bindMemberInfo(memberBean: FansGroupMemberResponse.MemberBean?) {
        // No member means no card; the fields below are left as they were.
        if (null==memberBean){
            binding.clBottom.visibility=View.GONE
            return
        }
        binding.clBottom.visibility=View.VISIBLE
        binding.tvName.text=memberBean.nickName
        binding.tvDes.text="陪伴${memberBean.joinDays}天"
        // Any gender other than 1 gets the women icon. The blue background is set here for gender 1
        // and the layout's own background is restored for any other gender.
        if (memberBean.gender==1){
            binding.tvAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_man_small,0,0,0)
            binding.tvAge.setBackgroundColor(Color.parseColor("#86B1FF"))
        }else{
            binding.tvAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_women_small,0,0,0)
            binding.tvAge.background=tvAgeDefaultBackground
        }
        // An age of 0 is shown as the unknown text, not as a number.
        if (0== memberBean.age){
            binding.tvAge.text="未知"
        }else{
            binding.tvAge.text=memberBean.age.toString()
        }
        binding.tvRomantic.text=memberBean.romantic.toString()
        ImageLoader2.loadCircle(context,binding.ivIcon,memberBean.headImg)

        // rankNo is matched as text. For example, rankNo 2 becomes "2", which gets the second
        // gradient at 16sp, while 4 or any other value falls to the grey 14sp case.
        when(memberBean.rankNo.toString()){
            "1"->{
                binding.tvRankNum.textSize = 16f
                setRankGradient(binding.tvRankNum,"#FFBE18","#FFDE89")
            }
            "2"->{
                binding.tvRankNum.textSize = 16f
                setRankGradient(binding.tvRankNum,"#C3CFD3","#DEE4E6")
            }
            "3"->{
                binding.tvRankNum.textSize = 16f
                setRankGradient(binding.tvRankNum,"#F2B081","#FFD0B6")
            }
            else->{
                binding.tvRankNum.textSize = 14f
                setRankGradient(binding.tvRankNum,"#CECECE","#CECECE")
            }
        }

        binding.tvRankNum.text=memberBean.rankNo.toString()

    }

    /**
     * The gradient runs top to bottom across the view's current height, and CLAMP repeats the end
     * colors beyond that span.
     */
    private fun setRankGradient(view:TextView,startColor:String,endColor:String){
        val textShader = LinearGradient(
            0f, 0f, 0f, view.height.toFloat(),
            Color.parseColor(startColor), Color.parseColor(endColor),
            Shader.TileMode.CLAMP
        )
        // A shader on the paint colors the glyphs in place of the text color; invalidate forces a
        // redraw with it.
        view.paint.shader = textShader
        view.invalidate()
    }



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Needs both dialog and window to exist, which holds after onActivityCreated; otherwise
        // the !! throws.
        val params: WindowManager.LayoutParams = dialog!!.window!!.attributes
        params.x = 0 //设置x坐标
        params.y = 0 //设置y坐标
        params.gravity = Gravity.BOTTOM

        dialog!!.window!!.setAttributes(params)
        // Full screen width, fixed 600dp height, pinned to the bottom edge.
        dialog!!.window!!.setLayout(ScreenUtils.getScreenWidth(), AutoSizeUtils.dp2px(context, 600F))
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured before initFragments, so it is ready if page 0 binds a member straight away.
        tvAgeDefaultBackground=binding.tvAge.background
        // With no anchorName, the layout's default title stays.
        if (anchorName!=null){
            binding.tvTitle.text=anchorName+"的粉丝团"
        }
        initFragments()
        binding.ivBack.setOnClickListener {
            dismiss()
        }
    }


    /**
     * Call this before the fragments can raise actions; the stored lambda replaces any earlier
     * one.
     */
    fun setResultListener(listener: (String?, String?, String?, String?) -> Unit){
        this.listener=listener
    }




}
