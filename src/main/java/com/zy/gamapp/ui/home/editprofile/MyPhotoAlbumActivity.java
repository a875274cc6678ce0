/*
 * Shows the user's photo album in a three-column grid and lets them view, delete and upload
 * photos, returning the album to the caller when they leave. The presenter loads the album into
 * showPhotoAlbum, which refills photoList in place; the grid adapter and the full-screen viewer
 * both read from that same list. Deletion sends the picture id to the presenter, and
 * onPhotoDeleted then reloads the album. Uploading runs in order: storage permission, picker and
 * crop, onActivityResult, compression, cloud upload, then presenter.loadUserResource.
 * onPhotoUploaded then reloads the album. albumChanged records whether any upload or delete
 * succeeded, and both back paths return it with photoList.
 */
package com.zy.gamapp.ui.home.editprofile;

import android.graphics.Color;
import app.analytics.CosUploadManager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.PhotoAlbumView;
import app.presenter.PhotoAlbumPresenter;

import app.album.ImagePicker;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.yalantis.ucrop.UCrop;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.MyPhotoAlbunViewDataBinding;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.ImageViewerListener;
import com.zy.gamapp.model.responseBean.PhotoAlbumResponse;
import com.zy.gamapp.ui.adapter.PhotoAlbumAdapter;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.ImageCompressor;
import com.zy.gamapp.utils.AppLogger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 我的相册 Activity
 * 功能描述：该页面用于展示用户的相册照片，并提供删除、上传等操作
 * 实现功能：
 * 1、展示用户上传的相册照片
 * 2、点击照片可以查看大图
 * 3、点击上传按钮可以上传照片
 * 4、点击返回按钮可以返回上一个页面
 *
 */
public class MyPhotoAlbumActivity extends BaseActivity<MyPhotoAlbunViewDataBinding, PhotoAlbumPresenter> implements PhotoAlbumView {

    /**
     * Key under which photoList goes back to the caller, from both the toolbar back button and
     * onBackPressed.
     */
    public static final String EXTRA_ALBUM = "album";

    public TextView toolbarTitle;

    public RecyclerView recyclerView;

    /**
     * The adapter is given this list and showPhotoAlbum refills it in place, so grid positions
     * match indices here. The viewer, the delete requests and the nine-photo upload limit all read
     * this same list.
     */
    public List<PhotoAlbumResponse.PhotoAlbum> photoList = new ArrayList<>();

    public PhotoAlbumAdapter adapter;

    public Button uploadButton;

    /**
     * Holds only the latest cropped file; onActivityResult clears it before adding, so each
     * compression gets exactly one file.
     */
    public ArrayList<File> selectedFiles = new ArrayList<>();

    /**
     * Set after a successful upload or delete and returned as "album_has_change", so the caller
     * can tell whether the album differs from what it passed in.
     */
    public boolean albumChanged;
    /**
     * Shown only while photoList is empty; updated after each load.
     */
    public RelativeLayout emptyHint;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_photo_album;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before initView uses toolbarTitle and recyclerView, and the adapter
        // exists before the first load can reach showPhotoAlbum.
        bindViews();
        bindClickListeners();
        initView();
        presenter.loadPhotoAlbum(this);
    }

    public final void bindClickListeners() {
        findViewById(R.id.toolbar_back_all).setOnClickListener(this::onBackClick);
        findViewById(R.id.upload_photo_btn).setOnClickListener(this::onUploadClick);
    }

    public final void initView() {
        toolbarTitle.setText("我的相册");
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        adapter = new PhotoAlbumAdapter();
        adapter.setList(photoList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onDeleteChildClick);
    }

    public final void bindViews() {
        toolbarTitle = findViewById(R.id.toolbar_title);
        recyclerView = findViewById(R.id.photo_album_rcv);
        uploadButton = findViewById(R.id.upload_photo_btn);
        emptyHint=findViewById(R.id.example_img_ll);
    }

    /**
     * Creates the presenter only if none was supplied, then attaches this activity as its view so
     * presenter results reach the PhotoAlbumView callbacks here.
     */
    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new PhotoAlbumPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onPhotoUploaded() {
        hideLoading();
        albumChanged = true;
        ToastUtils.showShort("上传图片成功");
        presenter.loadPhotoAlbum(this);
    }

    @Override
    public void onPhotoUploadFailed() {
        hideLoading();
        ToastUtils.showShort("上传图片失败");
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        showPhotoDetail(view, position);
    }

    public final void showPhotoDetail(View view, int position) {
        // Copies the URLs in photoList order, so the tapped grid position opens the same image in
        // the viewer.
        List<Object> dataList = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            String url = photoList.get(i).getImageUrl();
            dataList.add(url);
        }
        // The tapped cell's image view is handed to the viewer together with its position.
        ImageView imageView1 = view.findViewById(R.id.photo_iv);

        MyPhotoDetailPop detailPop = new MyPhotoDetailPop(this);
        detailPop.setImageList(dataList);
        detailPop.setSrcView(imageView1, position);
        detailPop.setImageViewerListener(new ImageViewerListener());
        detailPop.setShowIndicator(false);
        detailPop.setIsShowSaveButton(false);
        detailPop.setEnableDrag(true);
        if (dataList.size() == 1) {
            detailPop.setShowBottomBar(false);
        } else {
            detailPop.setShowBottomBar(false);
        }
        // When the viewer reports a position, the verify state of the photo at that index in
        // photoList is shown in its status label.
        detailPop.addOnPopItemClickListener((myPopupView, position1) -> updateVerifyStatus(detailPop, myPopupView, position1));
        detailPop.addOnPopItemClickListener((myPopupView, position1) -> onPopItemClick(myPopupView, position1));
        // The viewer has already dropped the URL from its own list by this point; this sends the
        // delete request for the same index of photoList.
        detailPop.setOnDeleteCallback(position1 -> {
            deletePhoto(position1);
        });

        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .asCustom(detailPop)
                .show();
    }

    public static void onPopItemClick(BasePopupView myPopupView, int position1) {

    }

    /**
     * Maps verifyState "1" to no text, "2" to under review and "3" to rejected; any other value
     * also leaves the label empty.
     */
    private void updateVerifyStatus(MyPhotoDetailPop detailPop, BasePopupView myPopupView, int position1) {
        String verifyState = photoList.get(position1).getVerifyState();
        String status = "";
        switch (verifyState) {
            case "1":
                status = "";
                break;
            case "2":
                status = "审核中";
                break;
            case "3":
                status = "审核不通过";
                break;
        }
        detailPop.setStatusText(status);

    }

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, MyPhotoAlbumActivity.class);
        return intent;
    }


    /**
     * The position must be inside photoList; the photo's picture id is sent to the presenter under
     * "resourceId".
     */
    private void onDeleteChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (photoList != null && photoList.size() > position) {
            ArrayMap<String, Object> bodyValues = new ArrayMap<>();
            bodyValues.put("resourceId", photoList.get(position).getPictureId());
            presenter.loadUserBase(this, bodyValues);
        }
    }

    /**
     * Sends the same request as a grid delete click, for a delete confirmed inside the viewer.
     */
    private void deletePhoto(int position) {
        if (photoList != null && photoList.size() > position) {
            ArrayMap<String, Object> bodyValues = new ArrayMap<>();
            bodyValues.put("resourceId", photoList.get(position).getPictureId());
            presenter.loadUserBase(this, bodyValues);
        }
    }

    /**
     * Both toolbar handlers forward to onClick, which chooses the action by view id.
     */
    private void onBackClick(View view) {
        onClick(view);
    }

    private void onUploadClick(View view) {
        onClick(view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back_all) {
            Intent intent = new Intent();
            // photoList is created as an ArrayList, so the cast to Serializable holds.
            intent.putExtra(EXTRA_ALBUM, (Serializable) photoList);
            intent.putExtra("album_has_change", albumChanged);
            setResult(RESULT_OK, intent);
            finish();

        } else if (id == R.id.upload_photo_btn) {
            // Allows at most nine photos: with 9 already present only a toast appears, with 8 the
            // permission and picker flow starts.
            if (photoList.size() >= 9) {
                ToastUtils.showShort("最多上传9张");
            } else {
                requestStoragePermission();
            }
        }

    }

    public void requestStoragePermission() {

        // The explanation dialog opens first, and the permission request follows straight after.
        DialogHelper.getInstance().showPermissionDesDialog(this, "存储", "需要开启存储权限，以保证您能正常获取本地相册。", PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(this, new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onRequestSuccess() {
                // The picker starts only once permission is granted; a refusal does nothing.
                startPhotoPicker(MyPhotoAlbumActivity.this);
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onExplainResult(List<String> permissionDeniedList) {

            }

            @Override
            public void onForwardToSettings(List<String> permissionDeniedList) {
                // Builds the names of the denied permissions for the settings dialog. For example,
                // a denied list holding only WRITE_EXTERNAL_STORAGE becomes " 存储 ", which trim
                // turns into "存储". Several names would be joined with "、".
                String permissions = " ";
                for (String per : permissionDeniedList) {
                    if (per.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissions += "存储 ";
                    }

                }
                permissions = permissions.trim();
                if (permissions.contains(" ")) {
                    permissions = permissions.replaceAll(" ", "、");
                }
                DialogHelper.getInstance().showPermissionDialog(MyPhotoAlbumActivity.this
                        , permissions);
            }
        }, PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
    }


    public static void startPhotoPicker(MyPhotoAlbumActivity activity) {
        activity.selectPhotoByEasyPhotos();

    }

    public final void selectPhotoByEasyPhotos() {
        // The cropped image comes back to onActivityResult under UCrop.REQUEST_CROP; the 200dp
        // sizes are converted to pixels for the picker.
        ImagePicker.getInstance().cropImageWithActivity(this, 1, 1, AutoSizeUtils.dp2px(this, 200), AutoSizeUtils.dp2px(this, 200));
    }


    public final void compressPictures(List<File> files) {
        // The loading view stays up through compression and upload. It is hidden on compression or
        // upload failure, and otherwise by the album reload, onPhotoUploadFailed or onError.
        showLoading();
        ImageCompressor.compressList(this, files, new ImageCompressor.CompressCallback() {
            @Override
            public void OnDone(List<File> files) {
                // On success the list variant of cosUploadSuccess receives the uploaded image
                // URLs, which are sent to the presenter under "userAlbum".
                CosUploadManager.getInstance().uploadHeadImages(files, new CosUploadManager.UploadResultCallback() {
                    @Override
                    public void cosUploadSuccess(String headImage) {

                    }

                    @Override
                    public void cosUploadSuccess(List<String> imageList) {
                        ArrayMap<String, Object> bodyValues = new ArrayMap<>();
                        bodyValues.put("userAlbum", imageList);
                        presenter.loadUserResource(MyPhotoAlbumActivity.this, bodyValues);
                    }

                    @Override
                    public void cosUploadFail() {
                        // hideLoading touches views, so it is posted to the main thread instead of
                        // running on whatever thread delivers this callback.
                        ThreadUtils.runOnUiThread(MyPhotoAlbumActivity.this::hideLoading);
                    }
                });
                AppLogger.info("压缩成功");
            }

            @Override
            public void OnDone(File file) {

            }

            @Override
            public void OnFail() {
                hideLoading();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop result is used; its output Uri is turned into a file and
        // compressed.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            selectedFiles.clear();
            selectedFiles.add(UriUtils.uri2File(resultUri));
            compressPictures(selectedFiles);

        } else if (resultCode == UCrop.RESULT_ERROR) {
            LogUtils.e("裁切失败");
            ToastUtil.toastShortMessage("裁切失败，您可以换一张图片试试");
        }
    }

    @Override
    public void showPhotoAlbum(PhotoAlbumResponse photoAlbumResponse) {
        hideLoading();
        // A null list leaves photoList and the grid as they were; the empty hint is still set from
        // the current contents.
        List<PhotoAlbumResponse.PhotoAlbum> album = photoAlbumResponse.getUserResources();
        if (album != null) {
            photoList.clear();
            photoList.addAll(album);
            // The adapter gets the same list reference back, then a full refresh redraws every
            // cell.
            adapter.setList(photoList);
            adapter.notifyDataSetChanged();
        }
        if(photoList.isEmpty()){
            emptyHint.setVisibility(View.VISIBLE);
        }else{
            emptyHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPhotoDeleted() {
        ToastUtils.showShort("删除成功");
        albumChanged = true;
        // The reload refreshes the grid through showPhotoAlbum.
        presenter.loadPhotoAlbum(this);
        if(photoList.isEmpty()){
            emptyHint.setVisibility(View.VISIBLE);
        }else{
            emptyHint.setVisibility(View.GONE);
        }
    }


    /**
     * The system back action returns the same result as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ALBUM, (Serializable) photoList);
        intent.putExtra("album_has_change", albumChanged);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onError(String errorMessage) {
        // Hides the loading view for any failed request, after the base class handles the message.
        super.onError(errorMessage);
        hideLoading();
    }
}
