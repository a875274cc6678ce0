/*
 * Shows the task and reward panel of an affinity relation between two users. initView reads the
 * arguments that newInstance stored. initData calls affinitySpaceOperations with type 1, and each
 * space response observed from the view model fills the two reward slots, the claim button and the
 * task list. The claim button calls the same operation with type 2, and a reward result of 0
 * switches the button to its finished look. Task rows and the go-to-task button dismiss the two
 * enclosing dialogs by tag before acting.
 */
package com.zy.gamapp.family.affinity

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.databinding.FragmentAffinityTaskBinding
import com.zy.gamapp.model.responseBean.AffinitySpaceResponse
import com.zy.gamapp.ui.chat.chat.ChatActivity
import com.zy.gamapp.utils.ImageLoader2
import com.zy.gamlib.base.ktx.unwrapFragmentProvider

class AffinityTaskFragment : BaseMvvmFragment<FragmentAffinityTaskBinding, AffinityViewModel>() {

    companion object{
        /**
         * Values go into the arguments Bundle rather than fields, so the fragment gets them back
         * when Android recreates it.
         */
        fun newInstance(
            relationId:Long,
            headLeftUrl:String,
            headRightUrl:String,
            fromUserId:Long,
            toUserId:Long
        ): AffinityTaskFragment {
            val args = Bundle()
            args.putLong("relationId", relationId)
            args.putString("headLeftUrl", headLeftUrl)
            args.putString("headRightUrl", headRightUrl)
            args.putLong("fromUserId", fromUserId)
            args.putLong("toUserId", toUserId)
            val fragment = AffinityTaskFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var relationId: Long = 0
    private var headLeftUrl: String = ""
    private var headRightUrl: String = ""
    private var fromUserId: Long = 0
    private var toUserId: Long = 0
    /**
     * Set by the host through setClick and run after a task row's callback has closed the dialogs;
     * while null, the row only closes them.
     */
    private var click: (() -> Unit)? = null

    override val viewModel: AffinityViewModel by lazy {
        unwrapFragmentProvider(lazy { ViewModelProvider(this) }).get(AffinityViewModel::class.java)
    }

    /**
     * Being lazy, the adapter captures the URLs and user ids on first access, which is in initView
     * after they are read from the arguments.
     */
    private val adapter by lazy { AffinityTaskListAdapter(headLeftUrl,headRightUrl,fromUserId,toUserId) {
        listOf("AffinityRelationSpaceDialogFragment","MyAffinityAndPlaymateDialogFragment").forEach {
            val fragment = requireActivity().supportFragmentManager.findFragmentByTag(it) as? DialogFragment
            // The state-loss variant avoids the exception that a plain dismiss throws after the
            // activity has saved its state.
            fragment?.dismissAllowingStateLoss()
        }
        click?.invoke()
    } }

    override fun initData() {
        super.initData()

        viewModel.affinitySpaceOperations(relationId,1)
    }

    override fun initObserve() {
        viewModel.affinitySpaceResponseLiveData.observe(viewLifecycleOwner){bean ->
            setRewardView(bean)
            setTaskView(bean)

            // Forwards relationRecord to the progress bar of the relation space dialog, if that
            // dialog is currently attached.
            val relationSpaceDialog = requireActivity().supportFragmentManager.findFragmentByTag("AffinityRelationSpaceDialogFragment") as? AffinityRelationSpaceDialogFragment
            relationSpaceDialog?.setProgressBar(bean.relationRecord)
        }
        viewModel.affinityTaskGetRewardLiveData.observe(viewLifecycleOwner){ type ->
            if (type != null && type == 0){
                binding.ivGetReward.setBackgroundResource(R.drawable.zentetec_affinity_button_bg3)
                binding.ivGetReward.text =  "明日再来"
            }
        }
    }

    fun setRewardView(bean: AffinitySpaceResponse?){
        val rewards = bean?.taskRewardList

        // With a null, empty or one-item list this returns early, so the claim button keeps its
        // previous state too.
        if (rewards.isNullOrEmpty() || rewards.size < 2) return

        val reward1 = rewards[0]
        val reward2 = rewards[1]

        ImageLoader2.loadOriginal(this,binding.ivGift1,reward1.imgUrl ?: "")
        binding.tvGift1.text = reward1.title ?: ""

        // A nonzero diamond count shows the number with the drill icon at its end; otherwise the
        // duration is shown in days, so duration 7 reads "7天".
        if (reward1.diamond != null && reward1.diamond != 0){
            binding.tvCorner1.text = "${reward1.diamond}"
            binding.tvCorner1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.zentetec_ic_drill,0)
        }else{
            binding.tvCorner1.text = "${reward1.duration}天"
        }

        ImageLoader2.loadOriginal(this,binding.ivGift2,reward2.imgUrl ?: "")
        binding.tvGift2.text = reward2.title ?: ""

        if (reward2.diamond != null && reward2.diamond != 0){
            binding.tvCorner2.text = "${reward2.diamond}"
            binding.tvCorner2.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.zentetec_ic_drill,0)
        }else{
            binding.tvCorner2.text = "${reward2.duration}天"
        }

        when {
            // Status 1 makes the button claim with operation 2, status 2 shows come back tomorrow,
            // and anything else asks the user to finish the tasks.
            bean?.rewardStatus == 1 -> {
                binding.ivGetReward.setBackgroundResource(R.drawable.zentetec_affinity_button_bg2)
                binding.ivGetReward.text = "领取奖励"
                binding.ivGetReward.setOnSingleClickListener {
                    viewModel.affinitySpaceOperations(relationId,2)
                }
            }

            bean?.rewardStatus == 2 -> {
                binding.ivGetReward.setBackgroundResource(R.drawable.zentetec_affinity_button_bg3)
                binding.ivGetReward.text = "明日再来"
            }

            else -> {
                binding.ivGetReward.setBackgroundResource(R.drawable.zentetec_affinity_button_bg3)
                binding.ivGetReward.text = "完成任务领奖励"
            }
        }
    }

    fun setTaskView(bean: AffinitySpaceResponse?){
        binding.tvGotoTask.setOnSingleClickListener {
            listOf("AffinityRelationSpaceDialogFragment","MyAffinityAndPlaymateDialogFragment").forEach {
                val fragment = requireActivity().supportFragmentManager.findFragmentByTag(it) as? DialogFragment
                fragment?.dismissAllowingStateLoss()
            }
            // Opens a chat with toUserId passed as a string, after closing the dialogs so the chat
            // is not left under them.
            ChatActivity.openChatSimple(
                activity,
                1,
                toUserId.toString(),
                ""
            )
        }

        // A null task list keeps whatever rows the adapter already shows.
        bean?.taskList?.let {
            adapter.setList(it)
        }
    }

    override fun initView() {
        // Missing arguments fall back to 0 and empty strings.
        relationId = arguments?.getLong("relationId") ?: 0L
        headLeftUrl = arguments?.getString("headLeftUrl") ?: ""
        headRightUrl = arguments?.getString("headRightUrl") ?: ""
        fromUserId = arguments?.getLong("fromUserId") ?: 0
        toUserId = arguments?.getLong("toUserId") ?: 0

        binding.rvTask.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTask.adapter = adapter
    }

    /**
     * Replaces any earlier callback; the adapter reads the field each time a row fires.
     */
    fun setClick(click: () -> Unit) {
        this.click = click
    }
}
