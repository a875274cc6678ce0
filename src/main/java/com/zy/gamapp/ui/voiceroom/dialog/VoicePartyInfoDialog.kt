/*
 * Shows a voice room's cover, name, visibility type and bulletin in a bottom popup, and lets each
 * be edited. The host sets the public fields before showing it, and onCreate draws them once.
 * Clicks go either to the host through EditCallback or to child popups that edit the name, type or
 * bulletin. Name and bulletin edits are sent through the view model's updateRoomInfo under the
 * keys "title" and "tip". Only a response with result code 0 updates the stored field, the label
 * and the callback.
 */
package com.zy.gamapp.ui.voiceroom.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.databinding.DialogVoiceRoomEditBinding
import com.zy.gamapp.dialogs.InputDialog
import com.zy.gamapp.dialogs.TextInputDialog
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.VoicePartyViewModel
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamapp.utils.ImageLoader2

/**
 * The popup owns its ViewModelStore, so its view model lives only as long as the popup.
 */
class VoicePartyInfoDialog(context: Context) : BottomPopupView(context), View.OnClickListener,
    ViewModelStoreOwner {

    private lateinit var binding: DialogVoiceRoomEditBinding
    /**
     * These public fields are read only in onCreate, so the host must set them before the popup is
     * shown.
     */
    var coverUrl: String? = null
    var roomName: String? = null
    var anchorUserId: String? = null
    /**
     * A value of 0 is labelled publicly visible, and any other value is labelled visible to the
     * family only.
     */
    var type: Int = 0
    var bulletin: String? = null
    var isInRoom = false

    private var callback: EditCallback? = null

    /**
     * Each child popup reference is kept so that a second tap while the popup is still showing
     * does not open another one.
     */
    private var nameDialog : TextInputDialog? =null

    private var bulletinDialog: InputDialog? = null

    private var typeDialog: VoicePartyTypeDialog? = null

    /**
     * ViewModelProvider(this) resolves through viewModelStore below, so the view model is held in
     * this popup's own store.
     */
    val viewModel by lazy {
        ViewModelProvider(this)[VoicePartyViewModel::class.java]
    }

    private val store = ViewModelStore()

    override val viewModelStore: ViewModelStore
        get() = store

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_voice_room_edit
    }

    override fun onCreate() {
        super.onCreate()
        // The binding is set here, so updateCover and updateTypeDescription must not be called
        // before onCreate has run.
        binding = DialogVoiceRoomEditBinding.bind(popupImplView)
        if (type == 0) {
            binding.tvTypeDes.text = "公开可见"
        } else {
            binding.tvTypeDes.text = "仅家族可见"
        }
        GlideKtxUtils.loadCornerImageFromView(
            binding.ivCover,
            coverUrl,
            binding.ivCover,
            8
        )
        // A null name leaves the layout's default text in place, and an empty bulletin does the
        // same below.
        roomName?.let {
            binding.tvRoomName.text = it
        }
        if (!bulletin.isNullOrEmpty()) {
            binding.tvBulletin.text = bulletin
        }
        // The manager row appears only while the user is in the room.
        if (isInRoom) {
            binding.managerView.visibility = View.VISIBLE
        } else {
            binding.managerView.visibility = View.GONE
        }
        binding.ivCover.setOnClickListener(this)
        binding.tvEditCover.setOnClickListener(this)
        binding.tvEditName.setOnClickListener(this)
        binding.tvEditType.setOnClickListener(this)
        binding.tvEditManager.setOnClickListener(this)
        binding.tvEditBulletin.setOnClickListener(this)
    }

    private fun showNameDialog(content: String?) {
        if (nameDialog != null && nameDialog!!.isShow()) {
            return
        }
        nameDialog = TextInputDialog(context)
        // Together with the minimum of 5 in onRoomNameInput, this means only names of 5 to 10
        // characters are sent.
        nameDialog?.setMaxLength(10)
        nameDialog?.setFilterEmoji(true)
        nameDialog?.setContent(content)
        nameDialog?.setClickCallBack(VoicePartyInfoCallback(this))
        XPopup.Builder(context)
            .navigationBarColor(Color.BLACK)
            .autoOpenSoftInput(true)
            .autoFocusEditText(true)
            .asCustom(nameDialog)
            .show()
    }

    /**
     * Stores the new URL and reloads the cover with the same corner radius of 8 as in onCreate.
     */
    fun updateCover(url:String){
        this.coverUrl = url
        ImageLoader2.loadRoundedCornersSimple(
            context,
            coverUrl,
            binding.ivCover,
            8
        )
    }

    private fun showTypeDialog() {
        if (typeDialog != null && typeDialog!!.isShow()) {
            return
        }
        typeDialog = VoicePartyTypeDialog(context)
        typeDialog?.type = type
        // Picking the current type does nothing. A new type is always stored locally, but the host
        // is told only when the user is in the room. The label is not changed here;
        // updateTypeDescription does that.
        typeDialog?.listener = listener@{
            if (type == it) {
                return@listener
            }
            type = it
            if (isInRoom) {
                callback?.onTypeChanged(it)
            }
        }
        XPopup.Builder(context)
            .navigationBarColor(Color.BLACK)
            .asCustom(typeDialog)
            .show()
    }

    private fun showBulletinDialog(){
        if(bulletinDialog!=null&&bulletinDialog!!.isShowing){
            return
        }
        bulletinDialog= InputDialog(context)
        bulletinDialog?.setMaxLength(100)
        bulletinDialog?.setTitle("房间公告")
        bulletinDialog?.setHint("输入您的房间公告")
        bulletinDialog?.setAllowEmoji(true)
        // The editor opens with the bulletin as currently shown.
        bulletinDialog?.setContent(binding.tvBulletin.text.toString())
        bulletinDialog?.setOnTextSaveListener {
            // Empty text and unchanged text are both ignored, so the bulletin cannot be cleared.
            // Nothing is sent if anchorUserId is null.
            if(!StringUtils.isEmpty(it)){
                if(it!=binding.tvBulletin.text.toString()){
                    anchorUserId?.let { it1 -> sendInfoUpdate("tip", it1, it) }
                }
            }
        }
        bulletinDialog?.show()
    }

    /**
     * Updates only the label. The type field keeps its value.
     */
    fun updateTypeDescription(type:Int){
        if(type==0){
            binding.tvTypeDes.text = "公开可见"
        }else{
            binding.tvTypeDes.text = "仅家族可见"
        }
    }

    fun setCallback(callback: EditCallback) {
        this.callback = callback
    }

    override fun onClick(v: View?) {
        // A click with a null view is ignored.
        val id = v?.id ?: return
        if (id == R.id.ivCover || id == R.id.tvEditCover) {
            callback?.onCoverClick()
        } else if (id == R.id.tvEditName) {
            showNameDialog(roomName)
        } else if (id == R.id.tvEditType) {
            showTypeDialog()
        } else if (id == R.id.tvEditManager) {
            callback?.onManagerClick()
        } else if(id==R.id.tvEditBulletin){
            showBulletinDialog()
        }
    }

    /**
     * Sends one field change for the room identified by id. On success, the key chooses which
     * field, label and callback to update.
     */
    private fun sendInfoUpdate(key: String, id: String, content: String) {
        viewModel.updateRoomInfo(
            key,
            id,
            content,
            object : GamResponseObserver<Empty>() {
                override fun onSuccessful(response: GamResponse<Empty>) {
                    if (response.resultCode == 0) {
                        if (key == "title") {
                            roomName = content
                            binding.tvRoomName.text = roomName
                            callback?.onRoomNameChanged(content)
                        } else if (key == "tip") {
                            bulletin = content
                            binding.tvBulletin.text = bulletin
                            callback?.onBulletinChanged(content)
                        }
                    } else {
                        // Any result code other than 0 shows the server's message and leaves local
                        // state unchanged.
                        ToastUtil.toastShortMessage(response.resultInfo)
                    }
                }
            })
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the store releases the view model when the popup is destroyed.
        store.clear()
    }

    companion object {
        /** The name typed in the name dialog (VoicePartyInfoCallback hands it on): an unchanged or too short name is refused */
        @JvmStatic
        fun onRoomNameInput(dialog: VoicePartyInfoDialog, content: Any?): Unit = with(dialog) {
            // The input is compared by its toString value. For example, with roomName "abcde", the
            // input "abcde" is refused as unchanged and "abcd" is refused because its length is 4.
            if (roomName == content.toString()) {
                ToastUtil.toastShortMessage("房间名称未更改")
                return
            }
            if (content.toString().length < 5) {
                ToastUtil.toastShortMessage("房间名称至少需要5个字哦")
                return
            }
            anchorUserId?.let {
                sendInfoUpdate("title", it, content.toString())
            }
        }
    }

    /**
     * The host implements this callback. Name and bulletin changes arrive only after the server
     * has accepted them.
     */
    interface EditCallback {
        fun onRoomNameChanged(name: String)
        fun onManagerClick()
        fun onTypeChanged(type: Int)
        fun onCoverClick()
        fun onBulletinChanged(content: String)
    }

}
