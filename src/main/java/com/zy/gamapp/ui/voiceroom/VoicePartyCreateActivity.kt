/*
 * Lets a user set up and start a voice party from one screen. Intent extras fill the header first,
 * and then the owner info from initData replaces the name and cover. The visibility dialog, the
 * info dialog, the cover crop and the COS upload write into the shared fields roomType, roomName,
 * coverUrl and bulletin, which later requests read. createVoiceParty asks the view model to create
 * the party and stores the returned id in partyId, which syncStatus relies on. When the party uses
 * channel 1 and the Zego native libraries are not loaded yet, routing into the room is deferred
 * through Router.loadingSo; otherwise the room opens directly and this screen closes.
 */
package com.zy.gamapp.ui.voiceroom

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.album.ImagePicker
import app.analytics.CosUploadManager
import com.blankj.utilcode.util.UriUtils
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zentetec.trtc.talk.room.manager.VoiceRoomManager
import com.zentetec.trtc.talk.room.zego.roomengine.ZegoSoLoader
import com.yalantis.ucrop.UCrop
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.databinding.ActivityVoicePartyCreateBinding
import com.zy.gamapp.dialogs.BaseXpopup
import com.zy.gamapp.family.Router
import com.zy.gamapp.helper.DialogHelper
import com.zy.gamapp.m.GlobalGamRepository
import com.zy.gamapp.network.WebUrls
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.mine.web.WebActivity
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import com.zy.gamapp.ui.voiceroom.dialog.VoicePartyInfoDialog
import com.zy.gamapp.ui.voiceroom.dialog.VoicePartyTypeDialog
import com.zy.gamapp.ui.voiceroom.fragment.RoomManagerBottomSheetFragment
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamapp.utils.ImageCompressor
import com.zy.gamapp.utils.PermissionUtils2
import com.zy.gamapp.utils.PointReporter
import com.zy.gamlib.base.BaseApplication
import com.zy.gamlib.base.ktx.launchOnMain
import com.zy.gamlib.base.ktx.launchIoCoroutine
import java.io.File
import me.jessyan.autosize.utils.AutoSizeUtils

class VoicePartyCreateActivity : BaseMvvmActivity<ActivityVoicePartyCreateBinding, VoicePartyViewModel>() {

    /**
     * Kept so that a second tap while the dialog is showing returns early instead of stacking
     * another one.
     */
    private var typeDialog: VoicePartyTypeDialog? = null
    /**
     * Visibility choice: 0 shows the public label and 1 the family-only label. It is sent both
     * when creating the party and when syncing its status.
     */
    internal var roomType = 0
    /**
     * Stays null until initData or the info dialog sets it; initView's local of the same name does
     * not touch this field.
     */
    internal var roomName: String? = null
    internal var infoDialog: VoicePartyInfoDialog? = null
    /**
     * Zero until a create response carries an id, so any syncStatus call made before that sends 0.
     */
    internal var partyId: Long=0

    private val partyViewModel: VoicePartyViewModel by viewModels()

    /**
     * Empty until initData loads the owner's cover or an upload succeeds; the info dialog is
     * seeded from it.
     */
    internal var coverUrl:String=""
    internal var bulletin:String=""

    /**
     * Registered when the activity is constructed, because AndroidX requires launchers to be
     * registered before the activity is started; crop results come back through onCropResult.
     */
    private val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onCropResult(result)
    }

    /**
     * Makes the status bar transparent with light icons and does not fit the system windows.
     * keyboardEnable lets the content adjust when the keyboard opens.
     */
    override fun setStatusBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.keyboardEnable(true)
        immersionBar.statusBarDarkFont(false)
        immersionBar.fitsSystemWindows(false)
        immersionBar.transparentStatusBar()
        immersionBar.init()
    }

    /**
     * start always passes both extras as non-null, so an empty name still renders with the room
     * suffix. initData later overwrites the header when the owner info loads.
     */
    override fun initView() {
        val intent = intent
        val roomName = intent.getStringExtra("roomName")
        val roomCover = intent.getStringExtra("roomCover")
        val ivHead = binding.ivHead
        GlideKtxUtils.loadCornerImageFromActivity(this,roomCover,ivHead, 6)
        binding.tvName.text = "${roomName}的房间"

        binding.roomTypeLayout.setOnClickListener { showRoomTypeDialog() }
        binding.ivFaq.setOnClickListener { onFaqClick(it) }

        binding.btnCreate.setOnClickListener { onCreateClick(it) }
        binding.ivClose.setOnClickListener { finish() }
        binding.ivEdit.setOnClickListener { showPartyInfoDialog() }

        PointReporter.recordSimpleEvent("createroom_page")
    }

    private fun showPartyInfoDialog(){
        // Returns early while a dialog is visible, so rapid taps open only one.
        if (infoDialog!=null&&infoDialog!!.isShow){
            return
        }
        // A fresh dialog is built on every open, seeded with the current field values. Edits made
        // in one session therefore reappear in the next.
        infoDialog=VoicePartyInfoDialog(this)
        infoDialog!!.type = roomType
        infoDialog!!.roomName = roomName
        infoDialog!!.coverUrl = coverUrl
        infoDialog!!.bulletin = bulletin
        infoDialog!!.anchorUserId = UserInfo.getInstance().userId
        // Each callback writes straight back into the activity's fields; a name change also
        // updates the header label immediately.
        infoDialog!!.setCallback(object : VoicePartyInfoDialog.EditCallback{
            override fun onCoverClick() {
                requestStoragePermission()
            }

            override fun onTypeChanged(type: Int) {
                roomType=type
            }

            override fun onRoomNameChanged(name: String) {
                binding.tvName.text=name
                roomName=name
            }

            override fun onBulletinChanged(content: String) {
                bulletin=content
            }

            override fun onManagerClick() {
            }

        })
        XPopup.Builder(this)
            .navigationBarColor(Color.BLACK)
            .moveUpToKeyboard(false)
            .asCustom(infoDialog)
            .show()
    }

    /**
     * Passes the edited values to the view model. The result goes to AvatarUploadCallback, which
     * is built with the same name, this activity and the same cover URL.
     */
    internal fun forwardUpdateRoomInfo(roomNamee:String,bulletinStr:String,coverUrlStr:String){
        viewModel.updateRoomInfo(roomNamee,bulletinStr,coverUrlStr,AvatarUploadCallback(roomNamee,this,coverUrlStr))
    }

    /**
     * Fields are filled only when resultCode is 0 and data is present; any other response leaves
     * them at their defaults.
     */
    override fun initData() {
        viewModel.getPartyOwnerInfo(object : LifecycleResponseObserver<VoiceRoomInfo>(this) {
            override fun onSuccessful(response: GamResponse<VoiceRoomInfo>) {
                if (response.resultCode == 0 && response.data != null) {
                    val data = response.data ?: return

                    // 昵称：优先用审核中的，否则用当前
                    roomName = if (TextUtils.isEmpty(data.auditingTitle)) data.partyTitle else data.auditingTitle

                    // 封面：优先用审核中的，否则用当前
                    coverUrl = if (TextUtils.isEmpty(data.auditingAvatar)) data.partyAvatar else data.auditingAvatar

                    // 描述：优先用 partyTip，没有用 auditingTip
                    bulletin = if (TextUtils.isEmpty(data.partyTip)) data.auditingTip else data.partyTip

                    // The header shows the chosen title, which may be the one still under audit.
                    binding.tvName.text=roomName
                    val ivHead = binding.ivHead
                    GlideKtxUtils.loadCornerImageFromActivity(this@VoicePartyCreateActivity,coverUrl,ivHead, 6)

                    // The background is loaded only when the server sends one, with a default
                    // drawable as placeholder.
                    val partyBg = data.partyBg
                    if (partyBg!=null){
                        GlideKtxUtils.loadImageFromActivityWithPlaceholder(this@VoicePartyCreateActivity,partyBg,binding.ivPartyBg,R.mipmap.zentetec_view_bg_talk_live_room)
                    }
                }
            }
        })
    }

    /**
     * Shown when the create request returns resultCode 3. Tapping outside and pressing back are
     * both disabled, the cancel button opens the rules web page, and the confirm handler does
     * nothing.
     */
    internal fun showNoPermissionDialog(){
        val baseXpopup = BaseXpopup(this)
        baseXpopup.setConfirmText("好的")
        baseXpopup.setTitle("温馨提示")
        baseXpopup.setContent("当前没有创建权限，先加入别人的派对玩玩吧")
        baseXpopup.setCancelText("了解派对")
        baseXpopup.setOnBtnClickListener(object : BaseXpopup.ButtonClickListener{
            override fun cancel() {
                WebActivity.start(this@VoicePartyCreateActivity,WebUrls.buildCommonUrl(WebUrls.chatRulesUrl),"规则")
            }

            override fun onConfirm() {

            }

        })
        XPopup.Builder(this)
            .navigationBarColor(Color.BLACK)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(baseXpopup)
            .show()
    }

    /**
     * type defaults to 1 for a normal tap; a long press passes 0. Creation is refused with a toast
     * while the noble mysterious-user privilege is on.
     */
    fun createVoiceParty(type: Int =1) {

        if (BaseApplication.instance.createAppRouter().isNoblePrivilegeEnabled()){
            ToastUtil.toastShortMessage("贵族神秘人特权开启中，请关闭后在创建房间")
            return
        }
        // resultCode 0 routes into the new party. Code 3 shows the no-permission dialog. Any other
        // code with data whose partyStatus is 0 still routes into that existing party, so code 2
        // with partyStatus 0 enters the room, while code 2 with partyStatus 1 only shows
        // resultInfo.
        viewModel.createZegoVoiceParty(type, roomType, object : LifecycleResponseObserver<VoiceRoomInfo>(this) {
            override fun onSuccessful(response: GamResponse<VoiceRoomInfo>) {
                if (response.resultCode == 0){ // 创建成功
                    val data = response.data
                    if (data != null) {
                        partyId = data.id
                        // Channel 1 needs the Zego native libraries. If they are not loaded,
                        // Router.loadingSo runs first and is handed a RouteToRoomAction; otherwise
                        // the room opens and this screen finishes.
                        if (data.partyChannel ==1 && !ZegoSoLoader.isLoaded){
                            Router.loadingSo(this@VoicePartyCreateActivity, RouteToRoomAction(data, this@VoicePartyCreateActivity))
                        }else{
                            Router.routeTalkLiveRoom(data.roomId, true, partyId, 0)
                            finish()
                        }
                    }

                }else if (response.resultCode == 3){
                    showNoPermissionDialog()
                } else {
                    if (response.data!=null) {
                        // 派对id
                        partyId=response.data!!.id
                        if (response.data!!.partyStatus == 0) {
                            if (response.data!!.partyChannel ==1 && !ZegoSoLoader.isLoaded){
                                Router.loadingSo(this@VoicePartyCreateActivity, RouteToRoomAltAction(response.data!!, this@VoicePartyCreateActivity))
                            }else {
                                Router.routeTalkLiveRoom(response.data!!.roomId, true, partyId, 0)
                                finish()
                            }
                        } else {
                            ToastUtil.toastShortMessage(response.resultInfo)
                        }
                    }
                    // Covers the non-zero, non-3 codes that carry no data; the block above already
                    // handled the cases where data is present.
                    if (response.data==null){
                        ToastUtil.toastShortMessage(response.resultInfo)
                    }
                }
            }

        })
    }

    /**
     * A null or non-zero error code syncs state 4 and shows the message. Zero syncs state 0, opens
     * the room with an empty extra argument and finishes.
     */
    private fun createRoom(roomId: String, sign: String, partyId: Long) {
        val voiceRoomManager = VoiceRoomManager()
        voiceRoomManager.createVoiceRoom(roomId, sign) { errorCode: Int?, message: String? ->
            if (null == errorCode || errorCode != 0) {
                syncStatus(4)
                ToastUtil.toastShortMessage(message)
            } else {
                syncStatus(0)
                Router.routeToTalkLiveRoom(roomId, true, partyId, 0, "")
                finish()
            }
        }
    }

    /**
     * Uses the same single-instance guard as the info dialog. The listener updates roomType for
     * any value but changes the label only for 0 and 1.
     */
    private fun showRoomTypeDialog() {
        if (typeDialog != null && typeDialog!!.isShow) {
            return
        }
        typeDialog = VoicePartyTypeDialog(this)
        typeDialog!!.type = roomType
        typeDialog!!.listener = { type ->
            roomType = type
            if (type == 0) {
                binding.tvRoomType.text = "公开可见"
            } else if (type == 1) {
                binding.tvRoomType.text = "仅家族可见"
            }
        }
        XPopup.Builder(this)
            .navigationBarColor(Color.BLACK)
            .asCustom(typeDialog)
            .show()
    }

    /**
     * A null roomName becomes an empty string before it reaches LiveRoomDialogListener. The dialog
     * cannot be dismissed by touching outside or pressing back, so the user must pick one of its
     * two buttons.
     */
    fun showRestorePartyDialog(roomName: String?, partyId: Long, pullStream: String?) {
        BaseXpopup(this).apply {
            setConfirmText("恢复派对")
            setTitle("温馨提示")
            setCancelText("重新开播")
            setOnBtnClickListener(LiveRoomDialogListener(roomName ?: "",partyId,this@VoicePartyCreateActivity))
            setContent("派对意外中断了，是否恢复上次派对？")
        }.let {
            XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(it)
                .show()
        }


    }

    /**
     * 选择头像
     */
    internal fun pickCover() {
        // Asks for a 1:1 crop with a 200dp square output, converted to pixels for the current
        // screen; the result returns through imagePickerLauncher.
        ImagePicker.getInstance()
            .cropImageWithLauncher(
            this,
            imagePickerLauncher,
            1, 1,
            AutoSizeUtils.dp2px(this, 200F),
            AutoSizeUtils.dp2px(this, 200F)
        )
    }

    /**
     * Cancelled crops and results without data are ignored silently. The cropped file is
     * compressed before upload, and a null compression result shows a toast instead of uploading.
     */
    private fun onCropResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val resultUri = UCrop.getOutput(data)
                val file = UriUtils.uri2File(resultUri)
                val compressFile = ImageCompressor.compressToPictures(this, file)
                if (compressFile != null) {
                    // 上传头像
                    uploadCover(compressFile)
                } else {
                    ToastUtil.toastShortMessage("图片解析失败，换一张图片吧")
                }
            }
        }
    }

    /**
     * A null file returns at once. On success coverUrl is set inside the callback, and
     * CosUploadSuccessAction is then launched on the main thread with the URL. The failure
     * callback and the list-result callback are empty.
     */
    fun uploadCover(file: File?) {
        if (file == null) return
        val cosUploadManager = CosUploadManager.getInstance()
        cosUploadManager.uploadHeadImage(file, object : CosUploadManager.UploadResultCallback {
            override fun cosUploadSuccess(accessUrl: String) {
                coverUrl=accessUrl
                launchOnMain(this@VoicePartyCreateActivity, CosUploadSuccessAction(this@VoicePartyCreateActivity, accessUrl))
            }

            override fun cosUploadFail() {}
            override fun cosUploadSuccess(list: List<String>?) {}
        })
    }

    /**
     * 同步状态
     *
     * @param state
     */
    internal fun syncStatus(state: Int) {
        //先更新状态
        launchIoCoroutine {
            GlobalGamRepository.getInstance()
                    .syncPartyStatus(partyId, state,roomType)
                    .collect({ status: Any? -> })
        }
    }

    /**
     * Hands the base class the view model created by the viewModels() delegate.
     */
    override val viewModel: VoicePartyViewModel
        get() = partyViewModel

    /**
     * Shows the manager sheet under the tag "LiveRoomManager" in the support fragment manager.
     */
    private fun showRoomManagerSheet() {
        val bottomSheet = RoomManagerBottomSheetFragment()
        bottomSheet.show(supportFragmentManager, "LiveRoomManager")
    }

    /**
     * Fast repeated taps are dropped before the click event is recorded, so one burst of taps
     * sends at most one create request.
     */
    private fun onCreateClick(view: View) {
        if (DoubleClickUtils.isFastDoubleClick()) {
            return
        }
        PointReporter.recordSimpleResultEvent("createroom_create_click")
        createVoiceParty()
    }

    /**
     * Returns true to consume the long press; it creates the party with type 0 instead of the
     * default 1.
     */
    private fun onCreateLongClick(view: View): Boolean {
        createVoiceParty(0)
        return true
    }

    private fun onFaqClick(view: View) {
        WebActivity.start(
            this,
            WebUrls.buildCommonUrl(WebUrls.chatRulesUrl),
            "规则"
        )
    }

    companion object {
        @JvmStatic
        fun start(context: Context, roomName: String?, roomCover: String?) {
            // Null name and cover are stored as empty strings, so initView always receives
            // non-null extras.
            val intent = Intent(context, VoicePartyCreateActivity::class.java)
            intent.putExtra("roomName", roomName ?: "")
            intent.putExtra("roomCover", roomCover ?: "")
            context.startActivity(intent)
        }
    }


    /**
     * The explanation dialog is shown and the request starts right after it without waiting. Only
     * a successful grant opens the picker.
     */
    internal fun requestStoragePermission() {

        // 显示权限说明对话框
        DialogHelper.getInstance().showPermissionDesDialog(
            this,
            "存储权限说明",
            "需要开启存储权限，以保证您能正常选择照片和视频。",
            PermissionUtils2.LEGACY_STORAGE_PERMISSIONS
        )
        PermissionUtils2.requestWithFullCallback(
            this,
            object : PermissionUtils2.FullPermissionCallback {
                override fun onExplainResult(deniedList: List<String>) {

                }

                override fun onRequestSuccess() {
                    pickCover()
                }

                override fun onRequestFail() {

                }

                // The name starts as a single space, and the storage label is appended once for
                // each denied WRITE_EXTERNAL_STORAGE entry. For example, a denied list with only
                // that permission yields a space followed by the label; a list without it leaves
                // only the space.
                override fun onForwardToSettings(deniedList: List<String>) {
                    var permisstionName = " "
                    for (permsdt in deniedList) {
                        if (permsdt == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                            permisstionName += "存储"
                        }
                    }
                    DialogHelper.getInstance().showPermissionDialog(
                        this@VoicePartyCreateActivity,
                        permisstionName
                    )
                }

            },
            *PermissionUtils2.LEGACY_STORAGE_PERMISSIONS
        )
    }
}
