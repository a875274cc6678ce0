/*
 * Lets the user view, add, reorder, select and delete their collected emoticons in a four-column
 * grid. initData fills `list`, either from EmoticonCollectionManager's cached copy or from the
 * server, and the adapter shows that same list, so each change to it is followed by a notify call.
 * Adding an emoticon runs a permission request, a single-image pick, a size check, compression, a
 * cloud upload and then likeEmoticon, whose result goes in at index 1. The toggle set up in
 * setStatusBar switches the grid into selection mode. In that mode toggleSelection keeps
 * `selectedEmoticons` and the numbered badges that the delete and move-to-top actions read, while
 * dragging in normal mode ends in saveOrder.
 */
package com.zy.gamapp.ui.emoticon

import android.Manifest
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.album.ImagePicker
import com.huantansheng.easyphotos.callback.SelectCallback
import app.analytics.CosUploadManager
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.tencent.qcloud.tim.uikit.component.face.Emoticon
import com.tencent.qcloud.tim.uikit.component.face.EmoticonCollectionManager
import com.tencent.qcloud.tim.uikit.component.face.EmoticonPackget
import com.tencent.qcloud.tim.uikit.component.face.EmoticonWrapper
import com.tencent.qcloud.tim.uikit.component.face.getDefaultEmotion
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.base.setBottomMargin
import com.zy.gamapp.base.setOnSingleClickListener
import com.zy.gamapp.databinding.ActivityEmoticonBinding
import com.zy.gamapp.family.BottomSheetListDialog
import com.zy.gamapp.helper.DialogHelper
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.pvp.ChatViewModel
import com.zy.gamapp.utils.AppLogger
import com.zy.gamapp.utils.ImageCompressor
import com.zy.gamapp.utils.PermissionUtils2
import java.io.File

/**
 * Screen for the user's collected emoticons. Slot 0 of `list` always holds `getDefaultEmotion()`, which
 * is drawn as the "add" tile, so user emoticons start at index 1.
 */
class EmoticonActivity :
    BaseMvvmActivity<ActivityEmoticonBinding, ChatViewModel>() {

    /**
     * Supplies likeEmoticon, moveEmoticon, deleteEmoticon and getMyLikeEmoticonList, each of which
     * reports back through a LifecycleResponseObserver tied to this activity.
     */
    override val viewModel: ChatViewModel by viewModels()

    /**
     * Declared inner so that convert can read the activity's `manageMode` when it binds each tile.
     */
    inner class EmoticonListAdapter :
        BaseQuickAdapter<Emoticon, BaseViewHolder>(R.layout.recyclerview_emoticon_item) {
        override fun convert(holder: BaseViewHolder, item: Emoticon) {
            // The tile is chosen by adapter position, not by the item, so whatever sits at index 0
            // is drawn as the plus icon.
            val position = holder.absoluteAdapterPosition
            if (position == 0) {
                holder.setImageResource(
                    R.id.iconImageView,
                    R.mipmap.zentetec_icon_emoticon_plus_new)
            } else {
                // asBitmap makes Glide decode a still bitmap, so an animated emoticon shows as a
                // static frame in the grid.
                Glide.with(context)
                    .asBitmap()
                    .load(item.gif)
                    .into(holder.getView<ImageView>(R.id.iconImageView))
            }

            val labelView: AppCompatTextView = holder.getView(R.id.selectorLabel)
            // The badge shows only in manage mode and never on the add tile.
            labelView.visibility = if (manageMode && position != 0) View.VISIBLE else View.GONE
            if (manageMode) {
                // A selectIndex above 0 marks the item as selected, and its value is the 1-based
                // pick order shown in the badge, so the third pick reads "3".
                if (item.selectIndex > 0) {
                    labelView.text = item.selectIndex.toString()
                    labelView.setBackgroundResource(R.drawable.shape_emoticon_select_icon)
                } else {
                    labelView.text = ""
                    labelView.setBackgroundResource(R.mipmap.zentetec_icon_emoticon_unselect)
                }
            }
        }
    }

    /**
     * Flipped only by the rightText click listener in setStatusBar, and read by the adapter, the
     * click handlers and updateBottomBar.
     */
    private var manageMode = false
    val adapter = EmoticonListAdapter()
    /**
     * The adapter gets this list in initView and DragCallBack gets it too, so any change made here
     * must be followed by an adapter notify call.
     */
    val list = arrayListOf<Emoticon>()

    /**
     * `position` is an adapter index, which matches the index in `list` because the adapter shows
     * `list` itself.
     */
    private fun toggleSelection(position: Int, adapter: BaseQuickAdapter<*, *>) {
        val emoticon = list[position]
        //点击选中
        if (emoticon.selectIndex > 0) {
            // Deselecting renumbers the rest. With picks A=1, B=2, C=3, deselecting B leaves A=1
            // and C=2, which is why the whole grid is refreshed at the end of this branch.
            emoticon.selectIndex = 0
            adapter.notifyItemChanged(position)
            selectedEmoticons.remove(emoticon)
            selectedEmoticons.forEachIndexed { index, item ->
                item.selectIndex = index + 1
            }
            adapter.notifyDataSetChanged()
        } else {
            // The cap is checked only when adding, so deselecting always works.
            if (selectedEmoticons.size >= maxSelectCount) {
                ToastUtils.showShort("最多同时选择${maxSelectCount}个")
                return
            }
            selectedEmoticons.add(emoticon)
            // The new pick's number equals the new size, so it always comes last in pick order.
            emoticon.selectIndex = selectedEmoticons.size
            adapter.notifyItemChanged(position)
        }
        updateBottomBar()
    }

    private fun uploadEmoticon(file: File, url: String) {
        // The hash is taken from the compressed file that compressPictures passes in, not from the
        // original picked file.
        val originalFileMD5 = EncryptUtils.encryptMD5File2String(file)
        viewModel.likeEmoticon(originalFileMD5, url, object : LifecycleResponseObserver<EmoticonWrapper>(this) {
            override fun onFailure(rspCode: Int, msg: String) {
                super.onFailure(rspCode, msg)
                hideLoading()
            }

            override fun onSuccessful(response: GamResponse<EmoticonWrapper>) {
                super.onSuccessful(response)
                hideLoading()
                if (response.resultCode == 0 && response.data != null) {
                    // The scan keeps the last entry whose id or md5 matches the returned emoticon,
                    // so an item already in the collection is found.
                    var pos = -1
                    list.forEachIndexed { index, emoticon ->
                        if (emoticon.id == response.data!!.emoticon.id ||
                            emoticon.md5 == response.data!!.emoticon.md5) {
                            pos = index
                        }
                    }
                    // pos > 0 leaves out both the add tile at 0 and -1 for no match. An existing
                    // entry is removed before the insert so it shows up once, right after the add
                    // tile.
                    if (pos > 0) {
                        list.removeAt(pos)
                        adapter.notifyItemRemoved(pos)
                    }
                    list.add(1, response.data!!.emoticon)
                    adapter.notifyItemInserted(1)
                    binding.recyclerView.scrollToPosition(1)
                    ToastUtil.toastShortMessage("已添加表情")
                }
            }
        })
    }

    fun openAlbum() {
        selectAlbum()
    }

    private fun selectAlbum() {
        // The explanation dialog is shown and the request is made straight after it; the request
        // does not wait for the dialog.
        DialogHelper.getInstance().showPermissionDesDialog(this,
            "存储",
            "需要开启存储权限，以保证您能正常获取本地相册。",
            PermissionUtils2.LEGACY_STORAGE_PERMISSIONS)
        PermissionUtils2.requestWithFullCallback(this,
            object : PermissionUtils2.FullPermissionCallback {
                // Builds the settings label from the denied list, where only
                // WRITE_EXTERNAL_STORAGE adds a word. The label is then trimmed and any inner
                // spaces are joined with "、".
                override fun onForwardToSettings(deniedList: MutableList<String?>) {
                    var missingPermission = " "
                    for (value in deniedList) {
                        if (value == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                            missingPermission =
                                StringBuilder().append(missingPermission).append("存储 ").toString()
                        }
                    }
                    var missingPermissionC = missingPermission.trim { it <= ' ' }
                    if (missingPermissionC.contains(" "))
                        missingPermissionC = missingPermissionC.replace(" ".toRegex(), "、")
                    DialogHelper.getInstance()
                        .showPermissionDialog(this@EmoticonActivity, missingPermissionC)
                }

                // Nothing is done when an explanation is needed or when the request fails.
                override fun onExplainResult(deniedList: MutableList<String?>) {}
                override fun onRequestFail() {
                }

                override fun onRequestSuccess() {
                    selectPhotoByEasyPhotos()
                }
            },
            *PermissionUtils2.LEGACY_STORAGE_PERMISSIONS)
    }

    /**
     * Caps selectedEmoticons in toggleSelection and is shown in the toast when the cap is reached.
     */
    private val maxSelectCount = 30
    private fun selectPhotoByEasyPhotos() {
        // The picker allows one image and only photos[0] is used.
        ImagePicker.getInstance().pickImageWithLimit(this, 1,
            object : SelectCallback {
                override fun onPhotosSelected(photos: ArrayList<Photo>, isOriginal: Boolean) {
                    if (photos.isNotEmpty()) {
                        val files = arrayListOf<File>()
                        val tmpFile = File(photos[0].path)
                        files.add(tmpFile)
                        compressPictures(files)
                    }
                }
            })
    }

    /**
     * Holds the picks in pick order, so each item's position plus 1 equals its selectIndex. It is
     * emptied after a delete, after a move, and when manage mode is left.
     */
    private val selectedEmoticons = arrayListOf<Emoticon>()

    /**
     * The bar is visible only in manage mode. Move and delete are enabled only when something is
     * selected, and the delete label then carries the count.
     */
    private fun updateBottomBar() {
        binding.bottomContainer.visibility =
            if (manageMode) {
                View.VISIBLE
            } else {
                View.GONE
            }
        if (selectedEmoticons.size > 0) {
            binding.delete.text = "删除(${selectedEmoticons.size})"
            binding.move.setTextColor(Color.BLACK)
            binding.delete.setTextColor(Color.parseColor("#FD454F"))
            binding.move.isEnabled = true
            binding.delete.isEnabled = true
        } else {
            binding.move.setTextColor(Color.parseColor("#ACACAC"))
            binding.delete.setTextColor(Color.parseColor("#FFC7D0"))
            binding.delete.text = "删除"
            binding.move.isEnabled = false
            binding.delete.isEnabled = false
        }
    }

    private fun showDeleteDialog() {
        if (selectedEmoticons.isEmpty()) {
            return
        }
        // The first row is a warning text and the second is the delete confirm with the count.
        var option1 = SpanUtils
            .with(null)
            .append("删除的表情无法恢复")
            .setForegroundColor(Color.parseColor("#919191"))
            .setFontSize(12, true)
            .create()
        var option2 = SpanUtils
            .with(null)
            .append("删除(${selectedEmoticons.size})")
            .setForegroundColor(Color.parseColor("#FD454F"))
            .setFontSize(15, true)
            .create()
        val dialog = BottomSheetListDialog(this)
        dialog.datas = listOf(option1, option2)
        // Only row 1 triggers the delete; tapping the warning row does nothing.
        dialog.onItemClickListener = { position, _ ->
            when (position) {
                1 -> {
                    deleteSelected()
                }
            }
        }
        dialog.show()
    }

    /**
     * The order sent to the server is built from a copy of `list` with the selected items removed,
     * then reversed, then the selected items prepended in pick order. The screen is rebuilt only
     * after the server accepts it, with the selected items first and the rest in their current order.
     */
    private fun moveSelectedToTop() {
        showLoading()
        val list = arrayListOf<Emoticon>()
        list.addAll(this.list.drop(1))
        selectedEmoticons.forEach {
            list.remove(it)
        }
        // The snapshot is taken before the reverse, so it keeps screen order. For [+,A,B,C,D] with
        // picks [C,A], shown is [C,A,B,D] and the ids sent are for [C,A,D,B].
        val shown = ArrayList(selectedEmoticons)
        shown.addAll(list)
        list.reverse()
        list.addAll(0, selectedEmoticons)
        viewModel.moveEmoticon(list.map { it.id },
            object : LifecycleResponseObserver<Empty>(this) {
                override fun onFailure(rspCode: Int, msg: String) {
                    super.onFailure(rspCode, msg)
                    hideLoading()
                }

                override fun onSuccessful(response: GamResponse<Empty>) {
                    super.onSuccessful(response)
                    hideLoading()
                    if (response.resultCode == 0) {
                        // Badges are reset before the clear, because these same objects stay in
                        // the rebuilt list.
                        selectedEmoticons.forEach {
                            it.selectIndex = 0
                        }
                        selectedEmoticons.clear()
                        this@EmoticonActivity.list.clear()
                        this@EmoticonActivity.list.add(getDefaultEmotion())
                        this@EmoticonActivity.list.addAll(shown)
                        adapter.notifyDataSetChanged()
                        // The shared collection gets the same order as the rebuilt screen.
                        EmoticonCollectionManager.addAllEmoticons(shown)
                        EmoticonCollectionManager.update()
                        updateBottomBar()
                    }
                }
            })
    }

    private fun deleteSelected() {
        showLoading()
        // A copy is passed, so clearing selectedEmoticons after success does not change the
        // argument.
        viewModel.deleteEmoticon(ArrayList(selectedEmoticons),
            object : LifecycleResponseObserver<Empty>(this) {
                override fun onFailure(rspCode: Int, msg: String) {
                    super.onFailure(rspCode, msg)
                    hideLoading()
                }

                override fun onSuccessful(response: GamResponse<Empty>) {
                    super.onSuccessful(response)
                    hideLoading()
                    if (response.resultCode == 0) {
                        // Items leave the grid only after the server accepts; on failure the
                        // selection stays as it was.
                        selectedEmoticons.forEach {
                            list.remove(it)
                        }
                        selectedEmoticons.clear()
                        updateBottomBar()
                        adapter.notifyDataSetChanged()
                    }
                }
            })
    }

    override fun initData() {
        super.initData()
        // The list is cleared and the add tile put back first, which keeps slot 0 for the plus
        // tile.
        list.clear()
        list.add(getDefaultEmotion())
        // A non-empty cached collection is used as is; otherwise the list is fetched, and if that
        // returns no data only the add tile is shown.
        val emoticonPackget = EmoticonCollectionManager.origin()
        if (emoticonPackget.isNotEmpty()) {
            list.addAll(emoticonPackget)
            adapter.notifyDataSetChanged()
        } else {
            viewModel.getMyLikeEmoticonList(object :
                LifecycleResponseObserver<EmoticonPackget>(this@EmoticonActivity) {
                override fun onSuccessful(response: GamResponse<EmoticonPackget>) {
                    super.onSuccessful(response)
                    if (response.data != null && response.data!!.myEmoticons != null) {
                        list.addAll(response.data!!.myEmoticons)
                        adapter.notifyDataSetChanged()
                    }
                }
            })
        }
    }

    override fun initView() {
        super.initView()
        binding.toolbar.setNavigationOnClickListener {
            finish()
            overridePendingTransition(R.anim.fade_in_50, R.anim.slide_in_exit)
        }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        adapter.setNewInstance(list)
        binding.recyclerView.adapter = adapter
        // No animator by default. DefaultItemAnimator is set only when a drag starts and is
        // removed again when the drag finishes.
        binding.recyclerView.itemAnimator = null
        binding.bottomContainer.setOnSingleClickListener {
        }
        // In normal mode only tile 0 responds, by opening the album. In manage mode tile 0 is
        // ignored and every other tile toggles selection.
        adapter.setOnItemClickListener { ada, view, position ->
            if (!manageMode) {
                when (position) {
                    0 -> openAlbum()
                }
            } else {
                if (position == 0) {
                    return@setOnItemClickListener
                } else {
                    toggleSelection(position, ada)
                }
            }
        }
        // DragCallBack works on the same adapter and list, and saveOrder stores the result once a
        // drag is dropped.
        val callback = DragCallBack(adapter, list).apply {
            setOnDragFinished {
                binding.recyclerView.itemAnimator = null
                saveOrder()
            }
        }
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        // A drag starts only from a long press in normal mode on a tile other than 0, and
        // returning true consumes the press.
        adapter.setOnItemLongClickListener { ada, view, pos ->
            if (manageMode) {
                return@setOnItemLongClickListener false
            }
            if (pos == 0) {
                return@setOnItemLongClickListener false
            }
            binding.recyclerView.itemAnimator = DefaultItemAnimator()
            val viewHolder = binding.recyclerView.findViewHolderForLayoutPosition(pos)
            itemTouchHelper.startDrag(viewHolder!!)
            return@setOnItemLongClickListener true
        }
        binding.delete.setOnSingleClickListener {
            showDeleteDialog()
        }
        binding.move.setOnSingleClickListener {
            moveSelectedToTop()
        }
    }

    /**
     * Sends the whole current list in reverse, the same way `moveSelectedToTop` builds its order.
     * The shared collection gets the order shown, only after the server accepts.
     */
    private fun saveOrder() {
        val newList = ArrayList(list.drop(1))
        newList.reverse()
        // Only success is handled here. On failure the grid keeps the dragged order and the shared
        // collection is left unchanged.
        viewModel.moveEmoticon(newList.map { it.id },
            object : LifecycleResponseObserver<Empty>(this) {
                override fun onSuccessful(response: GamResponse<Empty>) {
                    super.onSuccessful(response)
                    if (response.resultCode == 0) {
                        EmoticonCollectionManager.addAllEmoticons(list.drop(1))
                        EmoticonCollectionManager.update()
                        updateBottomBar()
                    }
                }
            })
    }

    /**
     * The back key is handled on key up and closes with the same exit animation as the toolbar's
     * navigation button.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            overridePendingTransition(R.anim.fade_in_50, R.anim.slide_in_exit)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    private fun compressPictures(list: List<File>) {
        // The 5 MB limit is checked on the original file before any compression, so a 6 MB pick
        // gets the toast and no loading spinner.
        if (list[0].length() > maxFileSize) {
            ToastUtils.showShort("表情包不能超过5MB")
            return
        }
        showLoading()
        ImageCompressor.compressAsync(this, list[0], object : ImageCompressor.CompressCallback {
            // The single-file callback is left empty; the upload runs from the list callback
            // below.
            override fun OnDone(file: File) {
            }

            override fun OnDone(mList: List<File>) {
                LogUtils.e("mList compress", mList[0].getPath())
                CosUploadManager.getInstance()
                    .uploadGifs(mList, object : CosUploadManager.UploadResultCallback {
                        override fun cosUploadSuccess(url: String) {
                            uploadEmoticon(mList[0], url)
                        }

                        override fun cosUploadSuccess(urls: List<String>) {
                            uploadEmoticon(mList[0], urls[0])
                        }

                        override fun cosUploadFail() {
                            hideLoading()
                        }
                    })
                AppLogger.info("压缩成功")
            }

            override fun OnFail() {
                hideLoading()
            }
        })
    }

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    private val maxFileSize = 5 * 1024 * 1024

    override fun setStatusBar() {
        ImmersionBar.with(this).run {
            statusBarView(binding.statusBar)
            fitsSystemWindows(false)
            fullScreen(true)
            statusBarDarkFont(true)
            autoNavigationBarDarkModeEnable(true)
            navigationBarColor(R.color.black)
            init()
        }
        // After a 120 ms delay, the bottom bar's bottom margin is set to the navigation bar height
        // so the bar sits above it.
        binding.bottomContainer.postDelayed({
            binding.bottomContainer.setBottomMargin(
                ImmersionBar.getNavigationBarHeight(this@EmoticonActivity))
        }, 120L)
        // Leaving manage mode resets every badge and empties the selection. The full refresh then
        // shows or hides the badge on every tile.
        binding.rightText.setOnSingleClickListener {
            manageMode = !manageMode
            if (manageMode) {
                binding.rightText.text = "取消"
            } else {
                binding.rightText.text = "整理"
                selectedEmoticons.forEach {
                    it.selectIndex = 0
                }
                selectedEmoticons.clear()
            }
            updateBottomBar()
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
