/*
 * Shows a vertical list of fan-group tasks and passes the taskId of any task whose status view is
 * tapped to a callback set by the caller. newInstance stores the anchor id, the live id and an
 * optional task list in the arguments. initData shows the stored list when it is non-empty.
 * Otherwise it asks FansGroupTaskViewModel to fetch the tasks, then fills the adapter on success
 * or shows the error message in a toast.
 */
package com.zy.gamapp.ui.live.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmFragment
import com.zy.gamapp.databinding.FragmentFansGroupTaskBinding
import com.zy.gamapp.model.responseBean.FansGroupTaskResponse
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.ui.live.adapter.FansGroupTaskAdapter

/**
 * 介绍 : 粉丝团任务
 */
class FansGroupTaskFragment : BaseMvvmFragment<FragmentFansGroupTaskBinding, FansGroupTaskViewModel>() {
    override val viewModel: FansGroupTaskViewModel by viewModels()

    /**
     * Stays null until initView runs, and every use goes through a safe call, so any call made
     * before then does nothing.
     */
    private var taskAdapter: FansGroupTaskAdapter? = null
    override fun initView() {
        taskAdapter = FansGroupTaskAdapter()
        binding.taskRcv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.taskRcv.adapter = taskAdapter

        // Only taps on the child view with id tvTaskStatus are forwarded, and a position with no
        // item is ignored.
        taskAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tvTaskStatus) {
                taskAdapter?.getItem(position)?.let {
                    val taskId = it.taskId
                    listener(taskId)
                }
            }
        }
    }

    override fun initData() {
        // The as? cast gives null when the key is missing or holds another type, and that null
        // leads to the network fetch below.
        val taskList = arguments?.getSerializable("taskList") as? ArrayList<FansGroupTaskResponse.TaskBean>
        val liveId = arguments?.getString("liveId")
        val anchorId = arguments?.getString("anchorId")
        // Passing emptyList() to newInstance stores null, so this branch fetches the tasks from
        // the server.
        if (!taskList.isNullOrEmpty()) {
            taskAdapter?.setList(taskList)
        } else {
            viewModel.fetchFansGroupTasks(this, anchorId, liveId, object : ResultCallback<FansGroupTaskResponse>() {
                override fun onSuccess(data: FansGroupTaskResponse) {
                    data.responseBean?.let {
                        // An empty server list leaves the adapter unchanged, so the list keeps
                        // whatever it already showed.
                        if (it.taskDot.taskList.isNotEmpty()) {
                            taskAdapter?.setList(it.taskDot.taskList)
                        }
                    }
                }

                override fun onFailure(errorCode: Int, msg: String) {
                    // No toast appears once the fragment is detached, because context is then
                    // null.
                    context?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
                }
            })
        }
    }

    /**
     * Must be set through setTaskClickListener before the first status tap; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: (String) -> Unit

    fun setTaskClickListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        fun newInstance(anchorId: String?, liveId: String?, taskList: List<FansGroupTaskResponse.TaskBean>?) = run {
            FansGroupTaskFragment().apply {
                arguments = Bundle().apply {
                    // The list is copied into an ArrayList so it can be stored as Serializable,
                    // and an empty list is stored as null.
                    putSerializable("taskList", if (taskList.isNullOrEmpty()) null else ArrayList(taskList))
                    putString("anchorId", anchorId)
                    putString("liveId", liveId)
                }
            }
        }
    }
}
