/*
 * Bottom sheet that loads a live room's program list, shows it read-only to viewers, and lets the
 * editing side add, rename, delete, reorder and hide programs. onViewCreated wires the listeners
 * and both adapters before loadPlaybill, whose response flows through bindBillData into
 * playAdapter (rcvPlay); insertAdapter (rcvInsert) holds the rows being edited in ADD mode.
 * showState picks the mode and updateTitle redraws every control for it, so each handler sets
 * showState first and then calls updateTitle. Renames collect in programs and nameRestores until
 * btnConfirm submits them or btnCancel undoes them, while deletions, sort order and the hide flag
 * are each sent as their own request.
 */
package com.zy.gamapp.ui.live.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.lxj.xpopup.XPopup
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.App
import com.zy.gamapp.R
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.databinding.DialogLivePlayBillBinding
import com.zy.gamapp.dialogs.BaseXpopup
import com.zy.gamapp.dialogs.TextInputDialog
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.model.responseBean.BaseResponse
import com.zy.gamapp.ui.live.adapter.LiveInsertProgramAdapter
import com.zy.gamapp.ui.live.adapter.LivePlaybillAdapter
import com.zy.gamapp.ui.live.bean.LivePlayBillBean
import com.zy.gamapp.ui.live.bean.PlayBill
import com.zy.gamlib.base.mvvm.v.BaseBottomSheetDialogFragment
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * readOnly, liveId and anchorUserId are read when the view is created (setReadOnly, loadPlaybill),
 * so the host sets them before the sheet is shown.
 */
class LivePlaybillDialog : BaseBottomSheetDialogFragment() {

    /**
     * When true, updateTitle lays out the editing controls for the current showState; when false
     * it always shows the viewer layout. It is also passed once to the adapter in
     * setupRecyclerViews.
     */
    var readOnly = false
    var liveId: String? = null
    var anchorUserId: String? = null
    /**
     * Mirrors tvSelectAll's selected state; cleared by deselectAll, by unticking any single row,
     * and by tvRemove.
     */
    private var selectAll = false

    /**
     * Layout mode read by updateTitle, and only consulted there when readOnly is true.
     */
    var showState: ShowState = ShowState.SHOW

    private lateinit var binding: DialogLivePlayBillBinding
    private var playAdapter: LivePlaybillAdapter? = null
    private var insertAdapter: LiveInsertProgramAdapter? = null//新建节点
    /**
     * Must be set through setOnPlayBillSelectListener before a gift icon is tapped; as a lateinit
     * property, reading it unset throws UninitializedPropertyAccessException at that tap.
     */
    private lateinit var listener: (PlayBill) -> Unit
    /**
     * Kept so showRenameDialog can refuse to open a second input dialog while one is still
     * showing.
     */
    private var inputDialog: TextInputDialog? = null

    private val TAG = "LivePlaybillDialog"

    //是否隐藏节目
    private var programHidden = true

    //待提交的新增/重命名节目
    private val programs = ArrayList<PlayBill>()

    //取消添加时还原节目名称
    private val nameRestores = ArrayList<() -> Unit>()

    /**
     * Set when any drag starts; btnConfirm in REMOVE sends the sort order only when it is set,
     * then clears it.
     */
    private var pendingInsert = false//正在排序

    /**
     * SHOW also covers the empty-list layout, chosen inside updateTitle from the row count.
     */
    enum class ShowState {
        //正常展示
        SHOW,

        //正在添加节目
        ADD,

        //正在移除节目
        REMOVE
    }

    /**
     * 385 dp converted to pixels with the app context, so the sheet height follows screen density.
     */
    override fun getBottomSheetHeight(): Int = AutoSizeUtils.dp2px(App.context, 385f)

    fun setOnPlayBillSelectListener(listener: (PlayBill) -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns the root itself and the framework
        // attaches it.
        binding = DialogLivePlayBillBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapters must exist before loadPlaybill, whose success path writes
        // into playAdapter; with a null adapter bindBillData would update the title but drop the
        // rows.
        setupClickListeners()
        setupRecyclerViews()
        loadPlaybill(anchorUserId, liveId)
    }


    /**
     * 初始化节目单数据
     */
    private fun bindBillData(data: LivePlayBillBean?) {
        // A null bean leaves title and rows untouched; an empty list only resets the title and
        // does not clear rows already in playAdapter.
        if (data == null) return
        val list = data.list
        if (list.isNullOrEmpty()) {
            updateTitle(0)
        } else {
            updateTitle(list.size)
            playAdapter?.setList(list)
        }
    }

    /**
     * 初始化 recycler view
     */
    private fun setupRecyclerViews() {
        playAdapter = LivePlaybillAdapter()
        binding.rcvPlay.layoutManager = LinearLayoutManager(requireContext())
        if (playAdapter != null) {
            playAdapter?.apply {
                setReadOnly(readOnly)
                // Only onItemDragStart does anything, marking the order as changed; dragging
                // itself is only switched on in the REMOVE layout.
                draggableModule.setOnItemDragListener(object : OnItemDragListener {
                    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                        pendingInsert = true
                    }

                    override fun onItemDragMoving(
                        source: RecyclerView.ViewHolder?,
                        from: Int,
                        target: RecyclerView.ViewHolder?,
                        to: Int
                    ) {

                    }

                    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {

                    }

                })
                setOnItemClickListener { _, _, _ -> }
                setOnItemChildClickListener { adapter, view, i ->
                    val item = adapter.getItem(i) as PlayBill
                    when (view.id) {
                        // Picking a program hands the row to the host's listener and closes the
                        // sheet.
                        R.id.ivGift -> {
                            //选中一个节目
                            listener(item)
                            dismiss()
                        }
                        R.id.ivSelect -> {
                            // Deselecting any single row clears the select-all toggle, since
                            // toggling rows by hand makes select-all no longer authoritative.
                            val select = !item.isSelect
                            view.isSelected = select
                            item.isSelect = select
                            if (!select) {
                                //取消全选按钮
                                binding.tvSelectAll.isSelected = false
                                selectAll = false
                            }
                        }
                    }
                }
                binding.rcvPlay.adapter = this
            }
        }

        val view =
            LayoutInflater.from(requireContext()).inflate(R.layout.item_live_program_footer, null)
        val ivInsert = view.findViewById<ImageView>(R.id.ivInsert)
        // The click reads insertAdapter when tapped, so creating the adapter below this listener
        // works. Each tap appends a row with an empty name and no id and scrolls to the adapter's
        // last position; the row joins programs only after a name is accepted.
        view.setOnClickListener {
            //添加一个节目
            val program = PlayBill()
            program.name = ""
            insertAdapter?.addData(program)
            insertAdapter?.let {
                binding.rcvInsert.smoothScrollToPosition(it.itemCount - 1)
            }
        }
        insertAdapter = LiveInsertProgramAdapter()
        binding.rcvInsert.layoutManager = LinearLayoutManager(requireContext())
        if (insertAdapter != null) {
            insertAdapter?.apply {
                setOnItemChildClickListener { adapter, view, i ->
                    val item = adapter.getItem(i) as PlayBill
                    when (view.id) {
                        // A row without an id was never saved, so it is dropped locally and from
                        // programs by identity; a row with an id is deleted on the server first
                        // and disappears from both lists only when that succeeds.
                        R.id.ivRemove -> {
                            if (item.id == null) {
                                removeAt(i)
                                programs.removeAll { it === item }
                            } else {
                                item.isSelect = true
                                deleteBill(item)
                            }
                        }
                    }
                }
                // The position is passed along so only that row is redrawn once a new name is
                // accepted.
                setOnItemClickListener { adapter, view, i ->
                    val item = adapter.getItem(i) as PlayBill
                    showRenameDialog(item, i)
                }
                binding.rcvInsert.adapter = this
                addFooterView(view)
            }
        }

    }

    /**
     * 更新节目单标题
     */
    private fun updateTitle(size: Int?) {
        // Only an explicit 0 counts as empty: 3 gives the title 节目单(3) and 0 gives 节目单; a null
        // size is not treated as empty.
        val emptyData = size != null && size == 0
        binding.tvTitle.text = if (emptyData) "节目单" else ("节目单($size)")
        // Each mode below sets the same sixteen views, so switching modes leaves nothing visible
        // from the previous one.
        if (readOnly) {
            //主播，可编辑节目单
            binding.apply {
                when (showState) {
                    // Only rcvInsert shows rows here, and reordering in rcvPlay is switched off.
                    ShowState.ADD -> {
                        tvTitle.visibility = View.VISIBLE
                        btnCancel.visibility = View.VISIBLE
                        btnConfirm.visibility = View.VISIBLE
                        ivAddMenu.visibility = View.GONE
                        ivRemoveMenu.visibility = View.GONE
                        tvDescription.visibility = View.VISIBLE
                        line.visibility = View.VISIBLE
                        toggleGroup.visibility = View.GONE
                        rcvInsert.visibility = View.VISIBLE
                        rcvPlay.visibility = View.GONE
                        tvSelectAll.visibility = View.GONE
                        tvRemove.visibility = View.GONE
                        btnInsert.visibility = View.GONE
                        emptyGroup.visibility = View.GONE
                        textView1.visibility = View.GONE
                        textView2.visibility = View.GONE
                        playAdapter?.draggableModule?.isDragEnabled = false
                    }
                    // Select-all and remove controls appear next to rcvPlay; this is the only mode
                    // where rows can be dragged to reorder.
                    ShowState.REMOVE -> {
                        tvTitle.visibility = View.VISIBLE
                        btnCancel.visibility = View.VISIBLE
                        btnConfirm.visibility = View.VISIBLE
                        ivAddMenu.visibility = View.GONE
                        ivRemoveMenu.visibility = View.GONE
                        tvDescription.visibility = View.VISIBLE
                        line.visibility = View.VISIBLE
                        toggleGroup.visibility = View.VISIBLE
                        rcvInsert.visibility = View.GONE
                        rcvPlay.visibility = View.VISIBLE
                        tvSelectAll.visibility = View.VISIBLE
                        tvRemove.visibility = View.VISIBLE
                        btnInsert.visibility = View.GONE
                        emptyGroup.visibility = View.GONE
                        textView1.visibility = View.VISIBLE
                        textView2.visibility = View.VISIBLE
                        playAdapter?.draggableModule?.isDragEnabled = true
                    }
                    else -> {
                        btnCancel.visibility = View.GONE
                        btnConfirm.visibility = View.GONE
                        tvSelectAll.visibility = View.GONE
                        tvRemove.visibility = View.GONE
                        rcvInsert.visibility = View.GONE
                        playAdapter?.draggableModule?.isDragEnabled = false
                        // With no rows the edit layout shrinks to the empty group and btnInsert,
                        // which starts ADD with an empty insert list.
                        if (emptyData) {
                            btnInsert.visibility = View.VISIBLE
                            emptyGroup.visibility = View.VISIBLE
                            tvTitle.visibility = View.GONE
                            ivAddMenu.visibility = View.GONE
                            ivRemoveMenu.visibility = View.GONE
                            tvDescription.visibility = View.GONE
                            line.visibility = View.GONE
                            toggleGroup.visibility = View.GONE
                            rcvPlay.visibility = View.GONE
                            textView1.visibility = View.GONE
                            textView2.visibility = View.GONE
                        } else {
                            emptyGroup.visibility = View.GONE
                            btnInsert.visibility = View.GONE
                            tvTitle.visibility = View.VISIBLE
                            ivAddMenu.visibility = View.VISIBLE
                            ivRemoveMenu.visibility = View.VISIBLE
                            tvDescription.visibility = View.VISIBLE
                            line.visibility = View.VISIBLE
                            toggleGroup.visibility = View.VISIBLE
                            rcvPlay.visibility = View.VISIBLE
                            textView1.visibility = View.VISIBLE
                            textView2.visibility = View.VISIBLE
                        }
                    }
                }
            }
        } else {
            //观众，仅展示节目单
            binding.apply {
                // Viewer layout has no editing controls; the list and its header texts show unless
                // the list is empty, when a fixed message appears in the empty group instead.
                tvTitle.visibility = View.VISIBLE
                textView1.visibility = View.VISIBLE
                textView2.visibility = View.VISIBLE
                btnCancel.visibility = View.GONE
                btnConfirm.visibility = View.GONE
                ivAddMenu.visibility = View.GONE
                ivRemoveMenu.visibility = View.GONE
                tvDescription.visibility = View.GONE
                line.visibility = View.GONE
                toggleGroup.visibility = View.GONE
                rcvInsert.visibility = View.GONE
                tvSelectAll.visibility = View.GONE
                tvRemove.visibility = View.GONE
                btnInsert.visibility = View.GONE
                if (emptyData) {
                    emptyGroup.visibility = View.VISIBLE
                    rcvPlay.visibility = View.GONE
                    textView1.visibility = View.GONE
                    textView2.visibility = View.GONE
                    tvEmpty.text = "主播还没有添加节目单"
                } else {
                    emptyGroup.visibility = View.GONE
                    rcvPlay.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 全部选中
     */
    private fun selectAllBills(playbills: List<PlayBill>) {
        // Ticks every given row and redraws the list; the select-all flag and button state are set
        // by the caller.
        playbills.forEach {
            it.isSelect = true
        }
        playAdapter?.notifyDataSetChanged()
    }

    /**
     * 取消全部选择
     */
    private fun deselectAll(playbills: List<PlayBill>) {
        // Resets the select-all flag and button as well as every row, so it serves both the
        // select-all toggle and leaving REMOVE mode.
        binding.tvSelectAll.isSelected = false
        selectAll = false
        playbills.forEach {
            it.isSelect = false
        }
        playAdapter?.notifyDataSetChanged()
    }

    /**
     * 移除选中的
     */
    private fun removeSelectedBills(playbills: MutableList<PlayBill>?) {
        // Local removal waits for the server's success. An empty selection still sends an empty
        // array, and on failure the rows stay and are only redrawn.
        if (playbills != null) {
            val jsonArray = buildIdJson(playbills)
            NetUtils.postLiveRequest(this,
                67,
                "requestList",
                jsonArray,
                LivePlayBillBean::class.java,
                object : ResultCallback<LivePlayBillBean>() {
                    override fun onSuccess(data: LivePlayBillBean?) {
                        // playbills is the adapter's own data list, so removing from it updates
                        // rcvPlay, and the title then corrects the count tvRemove set before the
                        // reply.
                        removeSelectedFrom(playbills)
                        updateTitle(playAdapter?.itemCount)
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        playAdapter?.notifyDataSetChanged()
                    }
                })
        }
    }

    /**
     * Collects ids of ticked rows in list order: rows a (ticked), b, c (ticked) give [a.id, c.id].
     */
    private fun buildIdJson(playbills: List<PlayBill>): JSONArray {
        val list = JSONArray()
        playbills.forEach {
            if (!it.isSelect) return@forEach
            list.put(it.id)
        }
        return list
    }

    /**
     * 计算出选中后从列表中移除
     */
    private fun removeSelectedFrom(playbills: MutableList<PlayBill>) {
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // inside a for-each loop would throw.
        val iterator = playbills.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.isSelect) {
                iterator.remove()
            }
        }
        playAdapter?.notifyDataSetChanged()
    }

    /**
     * 重命名/ 新建节目
     * @param playBill 选中的节目数据
     * @param pos 节目在列表中的下标
     */
    private fun showRenameDialog(playBill: PlayBill, pos: Int) {
        // Repeated taps while the input dialog is open are ignored rather than stacking dialogs.
        if (inputDialog?.isShow == true) return
        inputDialog = TextInputDialog(requireContext())
        // The input dialog is configured for at most 10 characters with emoji filtering on.
        inputDialog?.setMaxLength(10)
        inputDialog?.setFilterEmoji(true)
        inputDialog?.setContent(playBill.name)
        // The callback gets the row, this dialog and the position, and reaches the private
        // applyProgramName through the companion's applyProgramNameOf.
        inputDialog?.setClickCallBack(PlaybillResultCallback(playBill, this, pos))
        XPopup.Builder(context).navigationBarColor(Color.BLACK).autoOpenSoftInput(true).autoFocusEditText(true)
            .asCustom(inputDialog).show()
    }

    /**
     * 重命名/ 新建节目的输入结果
     */
    private fun applyProgramName(playBill: PlayBill, pos: Int, getMsg: Any?) {
        // The dialog's output arrives untyped and is read through toString().
        val msg = getMsg.toString()
        // Checks run in order: empty text shows a toast, an unchanged name does nothing, a
        // duplicate is rejected with a toast inside isDuplicateName, and anything else is
        // accepted.
        if (msg.isEmpty()) {
            ToastUtil.toastShortMessage("节目名称不能为空")
            return
        } else if (playBill.name == msg) {
            //未修改
        } else if (!isDuplicateName(msg)) {
            //本地校验通过
            if (programs.none { it === playBill }) { // the row itself: new rows' null ids are all equal
                // 1. 未曾添加过 或 2. 曾被添加过，但是之后被移除
                programs.add(playBill)
            }
            // Each accepted rename pushes a closure restoring the previous name; btnCancel runs
            // them newest first, so renaming A to B and then to C restores B, then A, ending at A.
            val oldName = playBill.name
            nameRestores.add { playBill.name = oldName }
            playBill.name = msg
            insertAdapter?.notifyItemChanged(pos)
        }
    }

    /**
     * 校验节目名称是否重复
     */
    private fun isDuplicateName(name: String): Boolean {
        // Scans every row in rcvInsert, including the one being renamed; that row cannot match
        // because an unchanged name was handled earlier. The toast is shown here, so callers just
        // stop on true.
        insertAdapter?.data?.forEach {
            if (it.name == name) {
                //重复名称
                ToastUtil.toastShortMessage("已存在相同的节目")
                return true
            }
        }
        return false
    }

    /**
     * 移除节目
     */
    private fun removeBill(item: PlayBill) {
        // Removes the same object from both lists, since after ivAddMenu a saved row can appear in
        // both rcvInsert and rcvPlay.
        insertAdapter?.remove(item)
        playAdapter?.remove(item)
    }

    /**
     * 请求删除节目
     */
    private fun deleteBill(item: PlayBill) {
        val jsonArray = JSONArray()
        // Rows without an id send no request at all; the ivRemove handler removes those locally
        // instead.
        if (item.id != null) {
            jsonArray.put(item.id)
            NetUtils.postLiveRequest(this,
                67,
                "requestList",
                jsonArray,
                LivePlayBillBean::class.java,
                object : ResultCallback<LivePlayBillBean>() {
                    // The row leaves both lists only after the server confirms the deletion.
                    override fun onSuccess(data: LivePlayBillBean?) {
                        removeBill(item)
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        playAdapter?.notifyDataSetChanged()
                    }
                })
        }
    }

    /**
     * 发送编辑结果到后台
     */
    private fun submitAddedBills() {
        // Sends only the rows collected in programs; rows in rcvInsert that were never given a
        // name are not part of it.
        val jsonArray = buildProgramJson()
        NetUtils.postLiveRequest(this, 66,
            "requestList",
            jsonArray,
            LivePlayBillBean::class.java,
            object : ResultCallback<LivePlayBillBean>() {
                override fun onSuccess(data: LivePlayBillBean?) {
                    // The response's list replaces rcvPlay's rows, and only then are the pending
                    // renames and their restores dropped, committing them.
                    bindBillData(data?.responseBean)
                    programs.clear()
                    nameRestores.clear()
                    // A non-empty checkMsg in the response is shown as a toast even though the
                    // call succeeded.
                    if (!data?.responseBean?.checkMsg.isNullOrEmpty()) {
                        ToastUtil.toastShortMessage(data!!.responseBean!!.checkMsg)
                    }
                }

                // btnConfirm switches to SHOW right after calling submitAddedBills; on failure
                // this puts ADD back with the insert list intact, so the edits can be retried.
                override fun onFailure(code: Int, msg: String?) {
                    ToastUtil.toastShortMessage(msg)
                    showState = ShowState.ADD
                    updateTitle(insertAdapter?.data?.size)
                }
            })
    }

    /**
     * 构建新建节目参数
     */
    private fun buildProgramJson(): JSONArray {
        // Renamed rows carry their id, new rows only a name, and rows with an empty name are
        // skipped entirely: {5,"A"}, {null,"B"}, {null,""} give
        // [{"id":5,"name":"A"},{"name":"B"}].
        val list = JSONArray()
        programs.forEach {
            val any = JSONObject()
            if (it.id != null) {
                any.putOpt("id", it.id)
            }
            if (!TextUtils.isEmpty(it.name)) {
                any.putOpt("name", it.name)
                list.put(any)
            }
        }
        return list
    }

    /**
     * 请求节目单列表
     */
    private fun loadPlaybill(
        userId: String?,
        liveId: String?
    ) {
        // Either value may be null and is still put into the map.
        val params = ArrayMap<String, Any?>().apply {
            put("anchorUserId", userId)
            put("liveId", liveId)
        }
        NetUtils.postLiveRequest(this,
            69,
            "requestParam",
            params,
            LivePlayBillBean::class.java, object : ResultCallback<LivePlayBillBean>() {
                override fun onSuccess(data: LivePlayBillBean?) {
                    // The loading view is hidden only on success; the failure paths below leave it
                    // in place.
                    binding.rlLoading.visibility = View.GONE
                    bindBillData(data?.responseBean)
                    //是否隐藏节目
                    if (data != null && data.responseBean != null) {
                        // The toggle is selected while programs are visible, the inverse of hide,
                        // and a missing hide value is treated as not hidden.
                        binding.btnToggle.isSelected = !(data.responseBean?.hide ?: false)
                        programHidden = data.responseBean?.hide ?: false
                    }
                }

                override fun onServerFailure(code: Int, msg: String?) {
                    super.onServerFailure(code, msg)
                    // On a server failure tvRequest is shown after the base class handling runs.
                    binding.tvRequest.visibility = View.VISIBLE
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtil.toastShortMessage(msg)
                }
            })
    }

    /**
     * 设置隐藏节目
     */
    private fun requestHideProgram(hide: Boolean) {
        // Uses a different endpoint from the list requests and sends only the hide flag.
        val params = ArrayMap<String, Any>()
        params["hideProgram"] = hide
        NetUtils.postImBaseWithParams(this,
            62,
            "privacyConf",
            params, object : ResultCallback<BaseResponse<*>>() {
                override fun onSuccess(response: BaseResponse<*>) {
                    // Local state and the toggle change only after the server accepts the new
                    // flag; on failure they keep their old values.
                    programHidden = hide
                    binding.btnToggle.isSelected = !hide
                    // Hiding also zeroes every row's exp locally, since the confirmation popup
                    // warns that this value is cleared.
                    if (programHidden) {
                        //清空期待值
                        clearExpiry()
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastShortMessage(msg)
                }
            })
    }

    /**
     * 保存排序
     */
    private fun requestAddBills() {
        // Sends rcvPlay's current row order; success changes nothing locally, and on failure the
        // reordered list stays on screen with only a toast.
        NetUtils.postLiveRequest(this,
            68,
            "requestList",
            buildSortJson(),
            LivePlayBillBean::class.java,
            object : ResultCallback<LivePlayBillBean>() {
                override fun onSuccess(data: LivePlayBillBean?) {
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtil.toastShortMessage(msg)
                }
            })
    }

    /**
     * 构建当前排序参数
     */
    private fun buildSortJson(): JSONArray {
        // Position in the adapter becomes the sort value: after dragging to c, a, b the array is
        // [{id:c,sort:0},{id:a,sort:1},{id:b,sort:2}].
        val list = JSONArray()
        playAdapter?.data?.forEachIndexed { index, it ->
            val any = JSONObject()
            any.put("id", it.id)
            any.put("sort", index)
            list.put(any)
        }
        return list
    }

    /**
     * 清空所有节目的期待值
     */
    private fun clearExpiry() {
        // Only the local copies are changed; the server-side values are handled by the hide
        // request that triggers this.
        playAdapter?.data?.forEach {
            it.exp = 0
        }
        playAdapter?.notifyDataSetChanged()
    }

    /**
     * 设置监听
     */
    private fun setupClickListeners() {
        binding.apply {
            // Enters REMOVE: rows show their tick boxes through isSelectMode and the layout
            // switches to the removal controls.
            ivRemoveMenu.setOnSingleClickListener {
                playAdapter?.apply {
                    isSelectMode = true
                    notifyDataSetChanged()
                }
                showState = ShowState.REMOVE
                updateTitle(playAdapter?.itemCount)
            }
            ivAddMenu.setOnSingleClickListener {
                showState = ShowState.ADD
                insertAdapter?.apply {
                    // The insert list is filled with rcvPlay's rows, so existing programs can be
                    // renamed or deleted alongside new ones.
                    setList(playAdapter?.data)
                }
                updateTitle(playAdapter?.itemCount)
            }
            // Reached from the empty layout, so ADD starts with an empty insert list and a count
            // of 0.
            btnInsert.setOnSingleClickListener {
                showState = ShowState.ADD
                insertAdapter?.apply {
                    setList(null)
                }
                updateTitle(0)
            }
            btnConfirm.setOnSingleClickListener {
                var count = 0
                // In ADD the title shows the insert list's size until the submit response rebinds
                // rcvPlay.
                if (showState == ShowState.ADD) {
                    submitAddedBills()
                    count = insertAdapter?.data?.size ?: 0
                } else if (showState == ShowState.REMOVE) {
                    // The order is sent only if a drag happened in this REMOVE session; ticked
                    // rows are just cleared, since removal goes through tvRemove.
                    if (pendingInsert) {
                        requestAddBills()
                    }
                    pendingInsert = false
                    playAdapter?.isSelectMode = false
                    playAdapter?.data?.let { deselectAll(it) }
                    count = playAdapter?.itemCount ?: 0
                }
                showState = ShowState.SHOW
                updateTitle(count)

            }
            btnCancel.setOnSingleClickListener {
                // Drops pending programs and undoes renames newest first, then redraws rcvPlay
                // because renamed rows may also be shown there.
                if (showState == ShowState.ADD) {
                    programs.clear()
                    nameRestores.asReversed().forEach { it() }
                    nameRestores.clear()
                    playAdapter?.notifyDataSetChanged()
                    insertAdapter?.apply {
                        setList(null)
                    }
                }
                // Leaving REMOVE clears select mode and every tick without sending anything.
                if (showState == ShowState.REMOVE) {
                    playAdapter?.isSelectMode = false
                    playAdapter?.data?.let { deselectAll(it) }
                }
                showState = ShowState.SHOW
                updateTitle(playAdapter?.itemCount)
            }
            btnToggle.setOnSingleClickListener {
                //切换显示/隐藏
                if (!programHidden) {
                    showDialog()
                } else {
                    requestHideProgram(false)
                }
            }
            tvSelectAll.setOnSingleClickListener {
                //全选
                if (selectAll) {
                    playAdapter?.data?.let { deselectAll(it) }
                } else {
                    // it is the tapped tvSelectAll view itself, marked selected together with the
                    // flag.
                    it?.isSelected = true
                    selectAll = true
                    playAdapter?.data?.let { selectAllBills(it) }
                }
            }
        }
        // Resets select-all and select mode before sending; the title shows the current count now
        // and is corrected when removeSelectedBills succeeds.
        binding.tvRemove.setOnSingleClickListener {
            //从节目列表中移除选中的节目
            binding.tvSelectAll.isSelected = false
            selectAll = false
            playAdapter?.isSelectMode = false
            playAdapter?.data?.let { removeSelectedBills(it) }
            showState = ShowState.SHOW
            updateTitle(playAdapter?.itemCount)
        }
    }

    /**
     *  节目单关闭弹窗
     */
    private fun showDialog() {
        // The popup warns that viewers lose sight of the list and that exp values are cleared.
        val xpopup = BaseXpopup(requireContext())
        xpopup.setContent("观众将不可见，期待值将被清空")
        xpopup.setTitle("是否关闭展示")
        xpopup.setCancelText("取消")
        xpopup.setConfirmText("不展示")
        // The popup's buttons go to a LivePlaybillListener for this dialog; hideProgramFromDialog
        // below is the entry that requests hiding.
        xpopup.setOnBtnClickListener(LivePlaybillListener(this))
        XPopup.Builder(requireContext()).navigationBarColor(Color.BLACK)
            .asCustom(xpopup)
            .show()
    }

    /**
     * Companion functions can call the private members of this class, so these static entries let
     * outside callback classes reach applyProgramName and requestHideProgram.
     */
    companion object {
        /** The rename dialog's result for one row (PlaybillResultCallback) */
        @JvmStatic
        fun applyProgramNameOf(bill: PlayBill, dialog: LivePlaybillDialog, position: Int, output: Any?) {
            dialog.applyProgramName(bill, position, output)
        }

        /** The anchor confirmed hiding the playbill (LivePlaybillListener) */
        @JvmStatic
        fun hideProgramFromDialog(dialog: LivePlaybillDialog) {
            dialog.requestHideProgram(true)
        }
    }
}
