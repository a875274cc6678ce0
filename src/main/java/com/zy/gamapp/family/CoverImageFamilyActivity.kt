/*
 * Lets the user replace a family's cover image. The current cover, read from the launching intent,
 * is shown first. The user then picks and crops a new image, which is compressed and uploaded, and
 * the URL that comes back becomes the pending cover. All of this meets in converImage: initData
 * and each successful upload pass through uploadSuccess, which sets it, shows the preview and
 * updates the submit button. Submitting compares it with the original cover and calls the view
 * model only when they differ.
 */
package com.zy.gamapp.family

import android.content.Intent
import android.view.View
import app.album.ImagePicker
import app.analytics.CosUploadManager
import com.huantansheng.easyphotos.result.Result
import androidx.activity.viewModels
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.databinding.ActivityFamilyCoverModifyBinding
import com.zy.gamapp.helper.DialogHelper
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.utils.AppLogger
import com.zy.gamapp.utils.GlideKtxUtils
import com.zy.gamapp.utils.ImageCompressor
import com.zy.gamapp.utils.PermissionUtils2
import com.zy.gamlib.base.ktx.runOnOwner
import com.zy.gamlib.base.ktx.setDebouncedClickListener
import com.yalantis.ucrop.UCrop
import me.jessyan.autosize.utils.AutoSizeUtils
import java.io.File

class CoverImageFamilyActivity :
    BaseMvvmActivity<ActivityFamilyCoverModifyBinding, FamilyViewModel>() {
    override val viewModel: FamilyViewModel by viewModels()
    /**
     * Parsed lazily from the JSON string extra "extraCommon" on first access, which is initData's
     * call, so the intent must carry that extra before data initialization runs.
     */
    private val family: Family by lazy {
        GsonUtils.fromJson(intent.getStringExtra("extraCommon"), Family::class.java)
    }
    /**
     * URL of the cover to submit. It starts empty, so the submit button stays disabled until
     * uploadSuccess receives a non-blank URL.
     */
    private var converImage = ""

    override fun initObserve() {
    }

    private fun compressPictures(list: List<File>) {
        // Loading is shown before compression and hidden again by OnFail, by cosUploadFail, or on
        // the upload success path.
        showLoading()
        ImageCompressor.compressList(this, list, object : ImageCompressor.CompressCallback {
            override fun OnDone(file: File) {
            }

            // Only the list variant of the compression callback acts. It hands the compressed
            // files to the upload manager, and only the first returned URL is used, so the
            // one-file list from the crop yields one cover.
            override fun OnDone(mList: MutableList<out File>) {
                CosUploadManager.getInstance().uploadHeadImages(
                    mList,
                    object : CosUploadManager.UploadResultCallback {
                        override fun cosUploadFail() {
                            this@CoverImageFamilyActivity.runOnOwner {
                                hideLoading()
                            }
                        }

                        override fun cosUploadSuccess(accessUrl: MutableList<String>) {
                            this@CoverImageFamilyActivity.runOnOwner {
                                hideLoading()
                            }
                            // An empty URL list leaves the previous cover and button state
                            // unchanged, though loading has already been hidden above.
                            if (accessUrl.isNotEmpty()) {
                                this@CoverImageFamilyActivity.runOnOwner {
                                    uploadSuccess(accessUrl[0])
                                }
                            }
                        }

                        override fun cosUploadSuccess(accessUrl: String) {

                        }

                    })
                AppLogger.info("压缩成功")
            }

            override fun OnFail() {
                hideLoading()
            }
        })

    }

    override fun enableClickBlankArea2HideSoftInput() = true

    override fun initData() {
        super.initData()
        // Seeds the preview and converImage with the existing cover, so a family with a blank
        // cover keeps the button disabled until a new upload succeeds.
        uploadSuccess(family.coverImage)
    }

    override fun initView() {

        binding.toolBar.toolbarBackAll.setDebouncedClickListener {
            onBackPressed()
        }

        binding.toolBar.toolbarTitle.setText("更改家族封面")

        binding.selectAlbum.setDebouncedClickListener {
            selectAlbum()
        }


        // Tapping the preview panel opens the same permission and picker flow as the album button.
        binding.cameraPanel.setDebouncedClickListener {
            selectAlbum()
        }

        binding.submitBtn.setDebouncedClickListener {
            update()
        }

        binding.submitBtn.setText("提交")
    }

    /**
     * The explanation dialog is shown and the permission request is started in the same call. Only
     * a granted request goes on to the picker.
     */
    private fun selectAlbum() {
        DialogHelper.getInstance()
            .showPermissionDesDialog(
                this,
                "存储",
                "需要开启存储权限，以保证您能正常获取本地相册。",
                PermissionUtils2.LEGACY_STORAGE_PERMISSIONS,

                )
        PermissionUtils2.requestWithFullCallback(this, object :
            PermissionUtils2.FullPermissionCallback {
            override fun onRequestSuccess() {
                selectPhotoByEasyPhotos()
            }

            override fun onForwardToSettings(
                deniedPermissions: MutableList<String>
            ) {
                // Each denied WRITE_EXTERNAL_STORAGE entry appends the storage label and a space.
                // The outer spaces are then trimmed and any inner spaces become "、". For example,
                // two matching entries give "label label", which becomes "label、label"; no match
                // gives an empty name.
                val allDeniedPermissionName = StringBuilder(" ").apply {
                    deniedPermissions.forEach {
                        if (it == "android.permission.WRITE_EXTERNAL_STORAGE") {
                            append("存储").append(" ")
                        }
                    }
                }.toString().trim { it <= ' ' }.let {
                    if (it.contains(" ")) Regex(" ").replace(it, "、") else it
                }
                DialogHelper.getInstance().showPermissionDialog(
                    this@CoverImageFamilyActivity, allDeniedPermissionName
                )
            }

            override fun onRequestFail() {}
            override fun onExplainResult(deniedPermissions: MutableList<String>) {}
        }, *PermissionUtils2.LEGACY_STORAGE_PERMISSIONS)
    }

    private fun selectPhotoByEasyPhotos() {
        // Asks for a 1:1 crop whose output is 200 dp square, converted to pixels for the current
        // screen.
        ImagePicker.getInstance().cropImageWithActivity(
            this,
            1,
            1,
            AutoSizeUtils.dp2px(this, 200f),
            AutoSizeUtils.dp2px(this, 200f)
        )
    }

    private fun update() {
        // If the pending cover still equals the original, for example when nothing new was
        // uploaded, the screen just closes without a network call.
        if (family.coverImage == converImage) {
            onBackPressed()
            return
        }
        showLoading()
        viewModel.updateFamilyCover(converImage, object : GamResponseObserver<Empty>(this) {
            override fun onSuccessful(response: GamResponse<Empty>) {

                hideLoading()

                // Result code 0 means the update succeeded and closes the screen. Any other code
                // stays on the screen and shows resultInfo when it is not blank.
                when (response.resultCode) {
                    0 -> {
                        ToastUtils.showShort("修改成功")
                        onBackPressed()
                        return
                    }

                    else -> {
                        val result = response.resultInfo
                        if (!result.isNullOrBlank()) {
                            ToastUtils.showShort(result)
                        }
                    }
                }
            }

            // The base observer's handling runs first, then loading is hidden and a non-blank
            // message is shown.
            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                hideLoading()
                if (msg.isNotBlank()) {
                    ToastUtils.showShort(msg)
                }
            }
        })
    }

    /**
     * A null or blank URL is ignored and the previous state kept. Otherwise the URL becomes the
     * pending cover, both preview views are made visible and the button state is recomputed.
     */
    internal fun uploadSuccess(converImage: String?) {
        if (converImage.isNullOrBlank()) {
            return
        }
        this.converImage = converImage
        binding.album.visibility = View.VISIBLE
        binding.cameraPanel.visibility = View.VISIBLE
        GlideKtxUtils.loadImageFromActivity(
            this@CoverImageFamilyActivity,
            converImage,
            binding.album
        )
        submitButtonState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 69: crop request code, 96: crop error result code
        if (resultCode == RESULT_OK && requestCode == 69) {
            //裁剪
            if (!Result.photos.isNullOrEmpty()) {
                val list = arrayListOf<File>()
                // Only the cropped photo is compressed and uploaded, matching the
                // single-image cover.
                list.add(UriUtils.uri2File(UCrop.getOutput(data!!)))
                compressPictures(list)
            }

        } else if (resultCode == 96) {
            LogUtils.e("裁切失败")
            ToastUtil.toastShortMessage("裁切失败，您可以换一张图片试试")
        }
    }

    /**
     * Enabled exactly when a non-blank cover URL is pending.
     */
    private fun submitButtonState() {
        binding.submitBtn.isEnabled = converImage.isNotBlank()
    }
}
