/*
 * Lets the user pick a cover photo, crop it, compress and upload it, then create a family from the
 * uploaded cover URL and the typed name. The photo path runs from selectAlbum through the
 * permission request and the crop picker to onActivityResult, compressPictures and the upload, and
 * ends in uploadSuccess, which stores the URL in converImage. The submit path runs clickSubmit,
 * then createFamily, then a refetch of the user's family, and finally jumpFamilyGroup opens the
 * group chat. converImage and the name field are the shared state that validation, button styling
 * and the create request all read.
 */
package com.zy.gamapp.family

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import app.album.ImagePicker
import app.analytics.CosUploadManager
import com.huantansheng.easyphotos.result.Result
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.tencent.qcloud.tim.uikit.TUIKitImpl
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.zy.gamapp.R
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.toJson3
import com.zy.gamapp.databinding.ActivityFamilyCreateBinding
import com.zy.gamapp.helper.DialogHelper
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.chat.chat.ChatActivity
import com.zy.gamapp.ui.home.HomeActivity
import com.zy.gamapp.utils.AppLogger
import com.zy.gamapp.utils.ImageCompressor
import com.zy.gamapp.utils.ImageLoader2
import com.zy.gamapp.utils.PermissionUtils2
import com.zy.gamlib.base.ktx.runOnOwner
import com.zy.gamlib.base.ktx.setDebouncedClickListener
import com.yalantis.ucrop.UCrop
import java.io.File
import me.jessyan.autosize.utils.AutoSizeUtils

class CreateFamilyActivity : BaseMvvmActivity<ActivityFamilyCreateBinding, FamilyViewModel>() {
    /**
     * Holds the uploaded cover URL. It stays empty until an upload succeeds and is assigned only
     * in uploadSuccess.
     */
    private var converImage: String = ""
    override val viewModel: FamilyViewModel by viewModels()

    /**
     * Nothing is observed here; each view model call in this class gets its own callback observer.
     */
    override fun initObserve() {
    }

    /**
     * The checks run in a fixed order. If both fields are missing, one combined toast is shown.
     * Otherwise the cover is checked before the name, so with a cover set and a blank name only
     * the name toast appears.
     */
    private fun clickSubmit() {
        if (converImage.isNullOrBlank() && binding.familyName.text.toString().isNullOrBlank()) {
            ToastUtils.showShort("请完善信息再尝试提交")
            return
        }

        if (converImage.isNullOrBlank()) {
            ToastUtils.showShort("请先上传家族封面")
            return
        }

        if (binding.familyName.text.toString().isNullOrBlank()) {
            ToastUtils.showShort("请输入家族名称")
            return
        }

        createFamily()
    }

    override fun initView() {
        binding.toolBar.toolbarBackAll.setDebouncedClickListener {
            onBackPressed()
        }
        binding.toolBar.toolbarTitle.text = "创建家族"
        binding.selectAlbum.setDebouncedClickListener {
            selectAlbum()
        }

        binding.cameraPanel.setDebouncedClickListener {
            selectAlbum()
        }

        // Only afterTextChanged does work. It restyles the submit button on every edit, but the
        // button stays clickable, so clickSubmit still does the real validation.
        binding.familyName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, a: Int) {

            }

            override fun onTextChanged(s: CharSequence?, st: Int, b: Int, c: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                submitButtonState()
            }
        })

        binding.submitBtn.setDebouncedClickListener {
            clickSubmit()
        }

        // The filter compares the whole inserted source. A single typed space or newline is
        // replaced by an empty string and so dropped, while returning null keeps the input as
        // typed. Pasted text that contains spaces next to other characters is not equal to either
        // string, so it passes.
        val filter = InputFilter { source, _, _, _, _, _ ->
            if (" " == source || "\n" == source) "" else null
        }

        // setFilters replaces the field's existing filter array. The length filter caps the name
        // at 10 characters, and the space filter runs after it.
        binding.familyName.setFilters(
            arrayOf<InputFilter>(
                InputFilter.LengthFilter(10),
                filter
            )
        )
    }

    override fun enableClickBlankArea2HideSoftInput(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 69: crop request, 96: crop error
        if (resultCode == Activity.RESULT_OK && requestCode == 69) {
            // The square cropped from the picked photo is used. An empty list leaves the current cover
            // unchanged.
            if (Result.photos != null && Result.photos.isNotEmpty()) {
                // The one cropped file is wrapped in a list because the compressor takes a list.
                // The file comes from the UCrop output URI in the result intent, not from
                // Result.photos.
                val imageList = ArrayList<File>(1)
                imageList.add(UriUtils.uri2File(UCrop.getOutput(data!!)))
                compressPictures(imageList)
            }
        } else if (resultCode == 96) {
            LogUtils.e("裁切失败")
            ToastUtil.toastShortMessage("裁切失败，您可以换一张图片试试")
        }
    }

    /**
     * showLoading is paired with hideLoading on each end: a compress failure, an upload failure,
     * or an upload success. When the URL list is empty, the spinner is hidden but the cover stays
     * as it was. Only the first URL is used.
     */
    private fun compressPictures(imageList: List<File>) {
        showLoading()
        ImageCompressor.compressList(
            this, imageList, object : ImageCompressor.CompressCallback {
                // The single-file callback is left empty; only the list variant is acted on.
                override fun OnDone(file: File) {

                }

                override fun OnDone(fileList: List<File>) {
                    CosUploadManager.getInstance().uploadHeadImages(
                        fileList, object : CosUploadManager.UploadResultCallback {
                            override fun cosUploadSuccess(accessUrlList: List<String>) {
                                // Upload results are handled inside runOnOwner before touching
                                // views or the loading state.
                                runOnOwner {
                                    hideLoading()
                                }

                                if (accessUrlList.isNotEmpty()) {
                                    runOnOwner {
                                        uploadSuccess(accessUrlList[0])
                                    }
                                }
                            }

                            override fun cosUploadSuccess(accessUrl: String) {

                            }

                            override fun cosUploadFail() {
                                runOnOwner {
                                    hideLoading()
                                }
                            }
                        }
                    )
                    // This logs right after the upload is started, before its result arrives.
                    AppLogger.info("压缩成功")

                }

                override fun OnFail() {
                    hideLoading()
                }

            }
        )
    }

    /**
     * The spinner shown here stays up across two requests. A successful create first calls
     * postJoin with the new group id, then refetches the user's family, and hides loading only
     * when that second call ends. The first request counts as successful only when resultCode is 0
     * and data is not null.
     */
    private fun createFamily() {
        showLoading()
        viewModel.createFamily(
            converImage,
            binding.familyName.text.toString(),
            object : GamResponseObserver<FamilyWrap>(this) {
                override fun onSuccessful(response: GamResponse<FamilyWrap>) {
                    if (response.resultCode == 0 && response.data != null) {
                        val ftoken = response.data!!
                        TUIKitImpl.postJoin(ftoken.family.groupId)
                        viewModel.fetchMyFamilyFromServer(object :GamResponseObserver<MyFamilyWrap>(this@CreateFamilyActivity){
                            override fun onFailure(errorCode: Int, errorMsg: String) {
                                super.onFailure(errorCode, errorMsg)
                                hideLoading()
                                ToastUtils.showShort(errorMsg)
                            }

                            override fun onSuccessful(response: GamResponse<MyFamilyWrap>) {
                                hideLoading()
                                if(response.resultCode==0){
                                    LogUtils.e("response1:"+ response.toJson3())
                                    // The chat opens only when the refetched data has a myFamily.
                                    // When myFamily is null, loading is already hidden and nothing
                                    // else happens.
                                    response.data!!.myFamily?.let { jumpFamilyGroup(it) }
                                }else{
                                    if (!response.resultInfo.isNullOrBlank()) {
                                        hideLoading()
                                        ToastUtils.showShort(response.resultInfo)
                                    }
                                }
                            }
                        })


                    } else {
                        // A non-zero code or missing data ends the flow. A toast is shown only
                        // when the server sent a non-blank resultInfo.
                        hideLoading()
                        if (!response.resultInfo.isNullOrBlank()) {
                            ToastUtils.showShort(response.resultInfo)
                        }
                    }
                }

                override fun onFailure(errorCode: Int, errorMsg: String) {
                    super.onFailure(errorCode, errorMsg)
                    hideLoading()
                    ToastUtils.showShort(errorMsg)
                }
            })
    }

    /**
     * 跳转群聊
     *
     * @param myFamily 我所属的家族
     */
    private fun jumpFamilyGroup(myFamily: Family) {
        // The chat is opened with type 2, the group id, and the title and cover taken from this
        // screen's own state. If openChat returns false, the cleanup below is skipped.
        if (!ChatActivity.openChat(
                this,
                2, myFamily.groupId, binding.familyName.text.toString(),
                converImage
            )
        ) {
            return
        }
        // After 100 ms, every activity except HomeActivity and ChatActivity instances is finished.
        // The loop also reaches this activity, since it is neither type, and then onBackPressed
        // runs.
        handler.postDelayed({
            val activityList = ActivityUtils.getActivityList()
            for (ma in activityList) {
                if (ma is HomeActivity || ma is ChatActivity) {
                    continue
                }
                ma.finish()
            }
            onBackPressed()
        }, 100);
    }

    /**
     * The explanation dialog is shown and the permission is requested straight away, without
     * waiting for the dialog. Only a granted request goes on to the picker; denial and explanation
     * callbacks do nothing.
     */
    private fun selectAlbum() {
        //相册选择
        DialogHelper.getInstance().showPermissionDesDialog(
            this,
            "存储",
            "需要开启存储权限，以保证您能正常获取本地相册。",
            PermissionUtils2.LEGACY_STORAGE_PERMISSIONS
        )
        PermissionUtils2.requestWithFullCallback(
            this,
            object : PermissionUtils2.FullPermissionCallback {
                override fun onRequestSuccess() {
                    selectPhotoByEasyPhotos()
                }

                override fun onRequestFail() {
                }

                override fun onExplainResult(explainList: MutableList<String>) {
                }

                override fun onForwardToSettings(forwardSettingList: MutableList<String>) {
                    // Builds a space-separated label with one entry per WRITE_EXTERNAL_STORAGE
                    // item. Other permissions add nothing, and the continue has no effect because
                    // it is the last statement in the loop body.
                    var s = " "
                    for (i in forwardSettingList) {
                        if (i == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                            s += "存储 "
                            continue
                        }
                    }
                    var result = s
                    var start = 0
                    var end = result.length - 1
                    var isSpace = false
                    // Trims characters at or below a space from both ends. For example, " 存储 "
                    // becomes "存储". When no storage entry was added, s is " ": start moves to 1
                    // while end stays 0, so the result is the empty string.
                    while (start <= end) {
                        val c: Char = if (!isSpace) result[start] else result[end]
                        val match = c <= ' '
                        if (!isSpace) {
                            if (match) start++ else isSpace = true
                        } else {
                            if (match) end-- else break
                        }
                    }
                    result = s.subSequence(start, end + 1).toString()
                    var desc = result
                    // Inner spaces become "、" separators. Two storage entries give "存储 存储", which
                    // becomes "存储、存储".
                    if (desc.contains(" ")) {
                        desc = desc.replace(" ".toRegex(), "、")
                    }
                    DialogHelper.getInstance().showPermissionDialog(
                        this@CreateFamilyActivity,
                        desc
                    )
                }
            },
            *PermissionUtils2.LEGACY_STORAGE_PERMISSIONS
        )
    }

    /**
     * 图片选择
     */

    private fun selectPhotoByEasyPhotos() {
        // Opens the cropping picker with the values 1 and 1 and a 200 dp size, converted to
        // pixels, for both dimensions. The cropped output comes back through onActivityResult.
        ImagePicker.getInstance().cropImageWithActivity(
            this,
            1,
            1,
            AutoSizeUtils.dp2px(this, 200f),
            AutoSizeUtils.dp2px(this, 200f)
        )
    }

    /**
     * Changes only the background. The name check here is isNotEmpty, while clickSubmit uses
     * isNullOrBlank.
     */
    private fun submitButtonState() {
        if (binding.familyName.text.toString().isNotEmpty() && !converImage.isNullOrBlank()) {
            binding.submitBtn.setBackgroundResource(R.drawable.zentetec_bg_sure_btn)
        } else {
            binding.submitBtn.setBackgroundResource(R.drawable.zentetec_bg_disable_btn_d8d8e0)
        }
    }

    /**
     * Stores the URL first so that submitButtonState, called last, sees the new cover. It also
     * shows the preview views and loads the image at its original size.
     */
    private fun uploadSuccess(imagUrl: String) {
        converImage = imagUrl
        binding.album.visibility = View.VISIBLE
        binding.cameraPanel.visibility = View.VISIBLE
        ImageLoader2.loadOriginal(this, binding.album, imagUrl)
        submitButtonState()
    }

}
