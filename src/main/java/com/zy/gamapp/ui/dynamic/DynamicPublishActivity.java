/*
 * Composes and publishes a moment: text with emoji, up to nine photos or one video, topics, a
 * comment-visibility choice and an optional city. Photos and videos are picked in a bottom-sheet
 * album whose grid adapters write into the shared EasyPhotos Result.photos selection. The refresh
 * methods copy that selection into the attached-media grid and into selectedList, which is handed
 * back to the album builders on the next open. Publishing runs compress, then upload, then
 * publishDynamic: a video is uploaded once, photos are uploaded in parallel and publishing fires
 * when the URL count reaches expectedUploadCount, and a text-only post goes straight to the
 * presenter. onCreate builds the image loaders and the topic dialog before albums and topics load,
 * because their callbacks use them.
 */
package com.zy.gamapp.ui.dynamic;

import album.AlbumBuilder2;

import app.analytics.CosUploadManager;
import app.analytics.LocationHelper;

import com.huantansheng.easyphotos.utils.media.DurationUtils;
import com.huantansheng.easyphotos.utils.media.MediaScannerConnectionUtils;

import com.huantansheng.easyphotos.utils.bitmap.BitmapUtils;

import com.huantansheng.easyphotos.models.album.entity.AlbumItem;

import com.zy.gamapp.utils.FileUtils2;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import moment.BaseDynamicView;
import moment.PublishPresenter;

import device.VersionChecker;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.engine.ImageEngine;
import parser.IntParser;
import com.huantansheng.easyphotos.result.Result;
import com.huantansheng.easyphotos.setting.Setting;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.PreviewActivity;
import com.huantansheng.easyphotos.ui.adapter.AlbumItemsAdapter;
import com.huantansheng.easyphotos.ui.adapter.PhotosAdapter;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.DynamicPublishDataBinding;
import com.zy.gamapp.dialogs.DynamicPublishCommentDialog;
import com.zy.gamapp.dialogs.TalkTagDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.ImageViewerListener;
import com.zy.gamapp.model.responseBean.TalkTagResponse;
import com.zy.gamapp.ui.adapter.DynamicPublishPhotoAdapter;
import com.zy.gamapp.ui.adapter.TalkTagAdapter;
import com.zy.gamapp.ui.dynamic.dynamic.VideoDetailsActivity;
import com.zy.gamapp.ui.home.editprofile.MyPhotoDetailPop;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.ImageCompressor;
import com.zy.gamapp.utils.AppLogger;
import com.zy.gamapp.utils.KeyboardObserver;
import com.zy.gamapp.utils.VideoUtils;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.utils.NavigationUtils;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.widgets.CustomBottomSheetBehavior;
import com.zy.gamapp.widgets.RoundedCornersTransformation;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 发布动态
 */
public class DynamicPublishActivity extends BaseActivity<DynamicPublishDataBinding, PublishPresenter> implements BaseDynamicView, CustomAdapt {
    //图片，视频显示相关
    public ArrayList<Photo> selectedList = new ArrayList<>();//所有选中的照片列表
    /**
     * Camera shots are appended here when the album grid is not used (camera-only mode or no
     * folders) and sent back as the activity result; onDone also refills it from Result.photos
     * after fixing photo sizes.
     */
    public ArrayList<Photo> selectedPhotosResult = new ArrayList<>();//选中结果的数据
    //视频
    public File videoFile;//视频文件
    public static final String TAG = "DynamicPublishActivity";

    // 评论权限 0公开 1私密
    // 动态类型 0普通文本 1图文 2视频
    // 话题Ids 多个以逗号拼接

    public File tempCameraFile;
    /**
     * Read from the "commentType" intent extra in onCreate and updated by the comment dialog
     * callback; sent unchanged in the publish request.
     */
    public int commentType;
    /**
     * City text shown in the location row. The delete icon sets it to an empty string, and
     * publishDynamic sends whatever value it holds, including null when no location was ever
     * requested.
     */
    public String location;
    /**
     * Set by the video upload success callback just before publishDynamic reads it as the only URL
     * of a video moment.
     */
    public String uploadedVideoUrl;
    /**
     * Full topic list from the server. A topic passed in the intent is moved to the front, and the
     * TopicBean deleted flag is reused throughout as the selected mark.
     */
    public List<TopicBean> topicList = new ArrayList<>();
    public TalkTagAdapter talkTagAdapter;
    public TalkTagDialog talkTagDialog;
    /**
     * Backs photosAdapter; besides Photo items it may start with Setting.photosHeader and a null
     * cell that stands for the in-grid camera button.
     */
    public ArrayList<Object> albumDataList = new ArrayList<>();  // 当前相册显示的数据
    /**
     * Backs videoAdapter; autoSelectVideo casts every element to Photo, so only Photo objects may
     * be put here.
     */
    public ArrayList<Object> videoList = new ArrayList<>();  // 当前相册显示的视频数据
    /**
     * Keys are the selected topic ids. Values differ by path (a Boolean from taps and the dialog,
     * the intent TopicBean from showTalkTags), and publishDynamic reads only the keys.
     */
    public Map<String, Object> selectedTopicIds = new HashMap<>();
    /**
     * Collects "url#width_height" strings from parallel photo uploads. Kept between publish
     * attempts so a second tap reuses them when the count matches; refreshPhotoSelected clears it
     * whenever the selection changes.
     */
    public List<String> uploadedImageUrls = new ArrayList<>();
    /**
     * Number of photos in the current upload whose local file exists; uploadPhotoToCos publishes
     * when uploadedImageUrls reaches this count.
     */
    private int expectedUploadCount;

    /**
     * Last picker tab opened, "photo" or "video". The tab buttons only force the sheet to state 3
     * when the same tab is tapped again while the keyboard is down.
     */
    public String mediaType = "photo"; // 默认类型

    /**
     * Controls the album sheet built on photoCl; the callbacks act only on states 3 and 4, and the
     * scroll listeners treat 3 as expanded.
     */
    public CustomBottomSheetBehavior bottomSheetBehavior;
    public ImageView cameraFab;
    /**
     * Engine handed to EasyPhotos.createAlbum when the selectors are configured; set to null in
     * onPause once the activity is finishing.
     */
    public ImageEngine imageLoader;


    public GridLayoutManager photoLayoutManager;
    /**
     * Topic passed via the "topic" extra; showTalkTags marks the first server topic with the same
     * title and swaps it to the front.
     */
    public TopicBean talkTopic;
    /**
     * MediaStore row the camera writes into on SDK versions above P; read back by onCameraResultQ
     * after request code 11 returns.
     */
    public Uri cameraOutputUri = null;


    /**
     * Every start helper returns without opening the screen when
     * CommonUtils.checkModelEnabledAndCertified rejects the context; this one also presets the
     * comment type that onCreate reads.
     */
    public static void startWithCommentType(Context context, int type) {
        if (!CommonUtils.checkModelEnabledAndCertified(context)) {
            return;
        }
        Intent intent = new Intent(context, DynamicPublishActivity.class);
        intent.putExtra("commentType", type);
        context.startActivity(intent);
    }

    public static void startWithNoArgs(Context context) {
        if (!CommonUtils.checkModelEnabledAndCertified(context)) {
            return;
        }
        Intent intent = new Intent(context, DynamicPublishActivity.class);
        context.startActivity(intent);
    }

    /**
     * The topic is stored under "topic" and read back in onCreate, then preselected once the topic
     * list arrives in showTalkTags.
     */
    public static void startWithTopic(Context context, TopicBean tag) {
        if (!CommonUtils.checkModelEnabledAndCertified(context)) {
            return;
        }
        Intent intent = new Intent(context, DynamicPublishActivity.class);
        intent.putExtra("topic", tag);
        context.startActivity(intent);
    }

    /**
     * The caller receives RESULT_OK from onMomentPublished after a successful publish, and nothing
     * from this class on back press.
     */
    public static void startForResult(Activity activity, int requestCode) {
        if (!CommonUtils.checkModelEnabledAndCertified(activity)) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, DynamicPublishActivity.class), requestCode);
    }

    /**
     * Callback from the comment dialog; any type other than 1 shows the public label, so unknown
     * values are displayed as public but still sent as given.
     */
    private void setCommentPermission(int type) {
        this.commentType = type;
        if (type == 1) {
            binding.commentPermissionTv.setText("私密评论");
        } else {
            binding.commentPermissionTv.setText("公开评论");
        }
    }


    /**
     * Toggles one topic in the horizontal strip. The cap check only blocks new selections, so
     * deselecting still works when two are chosen; e.g. with two selected, tapping a third shows
     * the toast, while tapping a selected one removes it. Data is read at position, but the strip
     * has the add-topic header in front, so the visible row is notified at position + 1.
     */
    private void onTopicClick(BaseQuickAdapter adapter, View view, int position) {
        String topicId = talkTagAdapter.getData().get(position).getId();
        // The deleted flag doubles as the selected mark, and the new state is always its negation.
        boolean isSelected = talkTagAdapter.getData().get(position).isDeleted();

        // 如果没有选中，且已经选中2个，提示并返回
        if (selectedTopicIds.get(topicId) == null && selectedTopicIds.size() >= 2) {
            ToastUtil.toastShortMessage("最多选两个话题");
            return;
        } else {
            // 更新选中状态：已在集合中则移除，否则添加
            if (selectedTopicIds.get(topicId) != null) {
                selectedTopicIds.remove(topicId);
            } else {
                // Stores the new selected state as the value; only the key is used when
                // publishing.
                selectedTopicIds.put(topicId, !isSelected);
            }


            talkTagAdapter.getData().get(position).setDeleted(!isSelected);
            // Keeps the entry with the same id in topicList, the list given to the full topic
            // dialog, in step with the strip.
            updateTopicSelection(topicId, !isSelected);
            // The "select" payload lets the adapter rebind the row partially instead of fully.
            talkTagAdapter.notifyItemChanged(position + 1, "select");



        }
    }

    /**
     * Linear search by id that stops at the first match; an id missing from topicList changes
     * nothing.
     */
    public final void updateTopicSelection(String topicId, boolean isSelected) {
        for (int i = 0; i < topicList.size(); i++) {
            if (topicList.get(i).getId().equals(topicId)) {
                topicList.get(i).setDeleted(isSelected);
                break;
            }
        }
    }


    private void onAddTopicClick(View view) {
        showTalkTagDialog();
    }

    /**
     * Handles the delete and add buttons in the attached-photo grid. The grid data ends with a
     * null placeholder for the add tile while fewer than nine photos are attached.
     */
    private void onPhotoChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.delete_iv) {
            // The photo leaves the shared selection first and photosAdapter.change() is called, so
            // the album grid and the attached grid describe the same selection.
            Result.removePhoto(photoAdapter.getData().get(position));
            photosAdapter.change();
            photoAdapter.getData().remove(photoAdapter.getData().get(position));
            // A delete frees a slot, so the null add tile is restored if it is missing; e.g. nine
            // photos with no tile become eight photos plus the tile.
            if (photoAdapter.getData().size() < 9 && !photoAdapter.getData().contains(null)) {
                photoAdapter.getData().add(null);
            }
            photoAdapter.notifyDataSetChanged();
            // selectedList is what the next album open receives as already selected photos, so it
            // is refilled from Result.photos after every removal.
            selectedList.clear();
            selectedList.addAll(Result.photos);
            // The label uses a fixed limit of nine, e.g. three photos left give "(3/9)完成".
            binding.tvDone.setText(String.format("(%s/9)完成", Result.photos.size()));

        } else if (view.getId() == R.id.add_iv) {
            // Repeated taps on the add tile within 1000 ms are ignored.
            if (DoubleClickUtils.isFastDoubleClick(R.id.add_iv, 1000)) {
                return;
            }
            // A moment carries either photos or a video, so an attached video blocks adding
            // photos.
            if (videoFile!=null){
                ToastUtil.toastShortMessage("暂不支持同时上传图片和视频");
                return;
            }
            // Configures the photo album (nine at most, previous selection preserved) and then
            // asks for camera and storage permission, whose success loads the folders through
            // requestStoragePermission.
            openPhotoSelector();
            requestPermission();
            KeyboardUtils.hideSoftInput(binding.contentEt);
            // Expands the sheet at once only when the keyboard height is under 10; otherwise
            // isOpenFromContent makes onKeyboardHide expand it after the keyboard has gone.
            if (KeyboardObserver.keyboardHeight<10){
                bottomSheetBehavior.setState(3);
            }
            isOpenFromContent = true;

        }
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(binding.contentEt);
    }

    /**
     * Item click on an attached photo opens the viewer at that photo.
     */
    private void showPhotoDetailFromItem(BaseQuickAdapter adapter, View view, int position) {
        showPhotoDetail(view, position);
    }

    /**
     * Confirms the album selection. Sizes are fixed on each Photo, Result.photos is copied into
     * selectedPhotosResult, and if anything is selected the sheet goes to state 4, the album hides
     * and the keyboard reopens; with nothing selected the sheet is left as it is.
     */
    public final void onDone() {
        // 补全图片宽高，并按旋转方向交换宽高
        for (Photo photo : Result.photos) {
            try {
                // Width or height of zero means the size was never read, so it is measured from
                // the file first.
                if (photo.width == 0 || photo.height == 0) {
                    BitmapUtils.calculateLocalImageSizes(this, photo);
                }
                // Swaps when BitmapUtils reports the orientation needs it; e.g. 4000 wide by 3000
                // high becomes 3000 by 4000.
                if (BitmapUtils.needChangeWidthAndHeight(this, photo)) {
                    int width = photo.width;
                    photo.width = photo.height;
                    photo.height = width;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Result.processOriginal();
        selectedPhotosResult.clear();
        selectedPhotosResult.addAll(Result.photos);
        if (!selectedPhotosResult.isEmpty()) {
            adjustTopView(true);
            bottomSheetBehavior.setState(4);
            binding.photoCl.setVisibility(View.GONE);
            // The keyboard is shown 100 ms later, after the sheet state and visibility changes
            // have been issued.
            ThreadUtils.runOnUiThreadDelayed(DynamicPublishActivity.this::showKeyboard, 100);
        }
    }

    /**
     * Explains, then requests camera and storage permission for the video tab. On success it loads
     * albums with storagePermissionCallback, which fills the video grid instead of the photo grid;
     * the callback is created here only if requestStoragePermission has not already made it.
     */
    public final void requestVideoPermission() {
        DialogHelper.getInstance().showPermissionDesDialog(this
                , "存储，相机权限说明"
                , "需要开启存储和相机权限，以保证您能正常的拍照和获取相册图片。"
                , PermissionUtils2.CAMERA_STORAGE_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(this, new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onRequestSuccess() {
                if (storagePermissionCallback == null) {
                    storagePermissionCallback = new AlbumBuilder2.LoadCallback() {
                        @Override
                        public void onComplete() {
                            runOnUiThread(DynamicPublishActivity.this::refreshVideoAlbum);
                        }
                    };
                }
                albumBuilder.loadAlbums(DynamicPublishActivity.this, storagePermissionCallback);
            }

            @Override
            public void onExplainResult(List<String> permissionsDenied) {

            }

            @Override
            public void onForwardToSettings(List<String> permissionsDenied) {
                // Builds a label from the denied permissions; e.g. camera and storage denied give
                // " 相机 存储 ", trimmed to "相机 存储" and joined as "相机、存储", while one denial stays a
                // single word. Denials of any other permission add no word.
                String msg = " ";
                for (String permission : permissionsDenied) {
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        msg += "相机 ";
                    }
                    if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        msg += "存储 ";
                    }
                }
                msg = msg.trim();
                if (msg.contains(" ")) {
                    msg = msg.replaceAll(" ", "、");
                }
                DialogHelper.getInstance().showPermissionDialog(DynamicPublishActivity.this, msg);
            }

            @Override
            public void onRequestFail() {
            }
        }, PermissionUtils2.CAMERA_STORAGE_PERMISSIONS);
    }

    /**
     * Same explanation dialog and request as requestVideoPermission, but success goes to
     * requestStoragePermission, which fills the photo grid.
     */
    public final void requestPermission() {
        DialogHelper.getInstance().showPermissionDesDialog(this
                , "存储，相机权限说明"
                , "需要开启存储和相机权限，以保证您能正常的拍照和获取相册图片。"
                , PermissionUtils2.CAMERA_STORAGE_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(this, new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onRequestSuccess() {
                requestStoragePermission();
            }

            @Override
            public void onExplainResult(List<String> permissionsDenied) {

            }

            @Override
            public void onForwardToSettings(List<String> permissionsDenied) {
                // The denied-permission label is built exactly as in requestVideoPermission.
                String msg = " ";
                for (String permission : permissionsDenied) {
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        msg += "相机 ";
                    }
                    if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        msg += "存储 ";
                    }
                }
                msg = msg.trim();
                if (msg.contains(" ")) {
                    msg = msg.replaceAll(" ", "、");
                }
                DialogHelper.getInstance().showPermissionDialog(DynamicPublishActivity.this, msg);
            }

            @Override
            public void onRequestFail() {
            }
        }, PermissionUtils2.CAMERA_STORAGE_PERMISSIONS);
    }

    /**
     * On success the location row is switched to a "loading" text before the presenter is asked
     * for the position, which later arrives in showCity.
     */
    public final void requestLocationPermission() {
        DialogHelper.getInstance().showPermissionDesDialog(this
                , "位置信息权限说明"
                , "需要开启定位权限，以保证您能正常的获得您的位置信息。"
                , PermissionUtils2.LOCATION_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(this, new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onRequestSuccess() {
                binding.locationIv.setVisibility(View.GONE);
                binding.locationLl.setVisibility(View.VISIBLE);
                binding.locationTv.setText("获取中...");
                presenter.requestLocation();
            }

            @Override
            public void onExplainResult(List<String> permissionsDenied) {

            }

            @Override
            public void onForwardToSettings(List<String> permissionsDenied) {

                // A permanent denial opens the settings prompt naming only location.
                DialogHelper.getInstance().showPermissionDialog(DynamicPublishActivity.this, "位置");
            }

            @Override
            public void onRequestFail() {
            }
        }, PermissionUtils2.LOCATION_PERMISSIONS);
    }

    @Override
    public void showCity(String location) {
        this.location = location;
        binding.locationTv.setText(location);
        if (!TextUtils.isEmpty(location)) {
            binding.locationIv.setVisibility(View.GONE);
            binding.locationLl.setVisibility(View.VISIBLE);
        } else {
            binding.locationIv.setVisibility(View.VISIBLE);
            binding.locationLl.setVisibility(View.GONE);

        }
    }

    /**
     * Shared AlbumBuilder2 instance from getInstance; getFolders and getPhotos(index) are only
     * read after one of its load callbacks has run.
     */
    public AlbumBuilder2 albumBuilder;
    public AlbumItemsAdapter albumItemsAdapter;
    /**
     * Folder index currently shown in the photo grid; PreviewActivity receives it so preview
     * positions refer to that folder.
     */
    public int currentAlbumIndex = 0;

    public PhotosAdapter videoAdapter;
    /**
     * Working list for photoAdapter: the selected photos plus a trailing null add tile while fewer
     * than nine are selected.
     */
    public ArrayList<Photo> selectedPhotoList = new ArrayList<>();

    /**
     * The header view is the add-topic button that opens the full topic dialog. Every item except
     * adapter position 0, the header, gets a 7dp left gap.
     */
    public final void initTopicRecycler() {
        talkTagAdapter = new TalkTagAdapter(R.layout.item_select_talktag);
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_add_talktag, null, false);
        talkTagAdapter.addHeaderView(headerView, -1, LinearLayoutManager.HORIZONTAL);
        binding.topicRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.topicRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = AutoSizeUtils.dp2px(App.getInstance(), 7f);
                }
            }
        });
        headerView.setOnClickListener(this::onAddTopicClick);
        binding.topicRcv.setAdapter(talkTagAdapter);
    }

    /**
     * albumItemList is shared with the refresh methods, which replace its contents and notify this
     * adapter; a tapped folder goes to onAlbumItemClick.
     */
    public final void initAlbumAdapter() {
        albumItemsAdapter = new AlbumItemsAdapter(this, albumItemList, 0, this::onAlbumItemClick);
        binding.rvAlbumItems.setLayoutManager(new LinearLayoutManager(this));
        binding.rvAlbumItems.setAdapter(albumItemsAdapter);
    }

    /**
     * Photo-load callback, created once and reused: it hides the loading indicator and fills the
     * photo grid.
     */
    public AlbumBuilder2.LoadCallback albumCallback;
    /**
     * Video-load callback, created once by whichever permission path runs first and reused by
     * later loads.
     */
    public AlbumBuilder2.LoadCallback storagePermissionCallback;
    /**
     * Runs once camera and storage permission are held. Hides the permission prompt, makes sure
     * both callbacks exist and starts a load for the photo grid; the video callback is only
     * prepared here and is used by requestVideoPermission.
     */
    public final void requestStoragePermission() {
        binding.rlPermissionsView.setVisibility(View.GONE);
        if (albumCallback == null) {
            albumCallback = new AlbumBuilder2.LoadCallback() {
                @Override
                public void onComplete() {
                    // runOnUiThread runs the body directly when already on the main thread and
                    // posts it otherwise, so the grids and text views are only touched from the
                    // main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            refreshAlbum();
                        }
                    });
                }
            };
        }
        if (storagePermissionCallback==null){
            storagePermissionCallback = new AlbumBuilder2.LoadCallback() {

                @Override
                public void onComplete() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshVideoAlbum();
                        }
                    });

                }
            };
        }


        albumBuilder.loadAlbums(DynamicPublishActivity.this,albumCallback);
    }

    /**
     * Shows the first folder's items in the video grid and refreshes the folder list. With no
     * folders only the title changes to the no-resources text, and videoList keeps whatever it
     * held.
     */
    public final void refreshVideoAlbum() {
        if (albumBuilder.getFolders() != null && !albumBuilder.getFolders().isEmpty()) {
            binding.tvAlbumItems.setText(albumBuilder.getFolders().get(0).name);
            videoList.clear();
            videoList.addAll(albumBuilder.getPhotos(0));
            videoAdapter.notifyDataSetChanged();

            albumItemList.clear();
            albumItemList.addAll(albumBuilder.getFolders());
            albumItemsAdapter.notifyDataSetChanged();

        } else {
            binding.tvAlbumItems.setText("相册无资源");
        }

    }
    /**
     * Photo counterpart of refreshVideoAlbum, with bubble images filtered out of the first folder.
     * The header and the null camera cell are inserted after the fill, so e.g. with both enabled
     * the grid reads header, camera cell, then the photos.
     */
    public final void refreshAlbum() {
        if (albumBuilder.getFolders() != null && !albumBuilder.getFolders().isEmpty()) {
            binding.tvAlbumItems.setText(albumBuilder.getFolders().get(0).name);
            albumDataList.clear();
            // 当前相册显示的数据
            albumDataList.addAll(filterBubbleImages(albumBuilder.getPhotos(0)));
            albumItemList.clear();
            albumItemList.addAll(albumBuilder.getFolders());
            albumItemsAdapter.notifyDataSetChanged();
        } else {
            binding.tvAlbumItems.setText("相册无资源");
        }
        if (Setting.hasPhotosHeader()) {
            albumDataList.add(0, Setting.photosHeader);
        }

        if (Setting.showCamera && !Setting.isCameraFab()) {
            // The camera cell goes right after the header when there is one, otherwise first.
            int index = Setting.hasPhotosHeader() ? 1 : 0;
            albumDataList.add(index, null);
        }
        photosAdapter.notifyDataSetChanged();
    }

    /**
     * Installs the emoji panel into face_fl. Inserts go at the cursor and the whole text is
     * re-rendered; deletes remove a complete bracketed emoji token when one ends at the cursor.
     */
    public final void initFaceFragment() {
        final FaceFragment fragment = new FaceFragment();
        binding.contentEt.requestFocus(); // 设置焦点
        fragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(Emoji emoji) {
                int index = binding.contentEt.getSelectionStart();// 获取光标位置
                Editable editable = binding.contentEt.getText();// 获取集合
                editable.insert(index, emoji.getFilter());// 将emoji的过滤器的属性插入到光标位置
                FaceManager.handlerEmojiText(binding.contentEt, editable.toString(), true);// 对插入emoji后的EditText所有文字处理
            }

            @Override
            public void onEmojiDelete() { // 点击删除键, 按照表情文字删除
                int index = binding.contentEt.getSelectionStart();
                Editable editable = binding.contentEt.getText();
                // With the cursor at the start there is nothing to delete.
                if (index <= 0) return;
                boolean isEmoji = false; // 是否是表情
                // When the character before the cursor is ']', scans back to the nearest '['; e.g.
                // text "hi[ab]" with the cursor at 6 finds '[' at 2 and deletes indices 2 to 6 if
                // FaceManager knows "[ab]". The scan stops at the first '[' either way, so an
                // unknown token falls back to deleting one character.
                if (editable.charAt(index - 1) == ']') {
                    for (int i = index - 2; i >= 0; i--) {
                        if (editable.charAt(i) == '[') { // 如果是表情
                            String charSequence = editable.subSequence(i, index).toString();
                            if (FaceManager.isFaceChar(charSequence)) {
                                editable.delete(i, index);
                                isEmoji = true;
                            }
                            break;
                        }
                    }
                }
                if (!isEmoji) {
                    editable.delete(index - 1, index);  // 正常字符, 退格一位
                }
            }

            @Override
            public void onCustomFaceClick(int position, Emoji itemBean) {

            }

            @Override
            public void onGifEmojiClick() {

            }
        });
        // commitAllowingStateLoss lets the transaction run even after the state has been saved, at
        // the cost of not restoring it later.
        getSupportFragmentManager().beginTransaction().replace(R.id.face_fl, fragment).commitAllowingStateLoss();
    }

    /**
     * Does nothing if the dialog is already showing; otherwise gives it the full topic list and
     * the selection map, shows it and hides the keyboard. talkTagDialog must already exist, which
     * initTalkTagDialog in onCreate ensures.
     */
    public final void showTalkTagDialog() {
        if (talkTagDialog != null && talkTagDialog.isShow()) {
            return;
        }
        talkTagDialog.setList(topicList);
        talkTagDialog.setTopicIdsMap(selectedTopicIds);
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .autoOpenSoftInput(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(talkTagDialog)
                .show();
        KeyboardUtils.hideSoftInput(binding.contentEt);
    }

    public DynamicPublishCommentDialog mCommentDialog;

    /**
     * A new dialog is built on each open, preset with the current commentType; its callback goes
     * to setCommentPermission.
     */
    public final void showCommentDialog() {
        if (mCommentDialog != null && mCommentDialog.isShow()) {
            return;
        }
        mCommentDialog = new DynamicPublishCommentDialog(this);
        mCommentDialog.setCommentType(commentType);
        mCommentDialog.setCallback(this::setCommentPermission);
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(mCommentDialog)
                .show();
    }


    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new PublishPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void showTalkTags(TalkTagResponse response) {
        if (response == null) return;
        if (response.getTopics().isEmpty()) return;
        topicList.clear();
        topicList.addAll(response.getTopics());

        if (talkTopic != null) {
            int firstMatchIndex = -1;
            for (int i = 0; i < topicList.size(); i++) {
                TopicBean topicBean = topicList.get(i);
                if (talkTopic.getTitle().equals(topicBean.getTitle())) {
                    firstMatchIndex = i;
                    topicList.get(i).setDeleted(true);
                    selectedTopicIds.put(topicBean.getId(), (Object) talkTopic);
                    break;
                }
            }

            if (firstMatchIndex != -1) {
                Collections.swap(topicList, firstMatchIndex, 0);
            }
        }

        // subList is a view over topicList holding the same TopicBean objects; e.g. ten topics
        // show the first four, three topics show all three.
        List<TopicBean> list = topicList.subList(0, Math.min(4, topicList.size()));
        talkTagAdapter.setList(list);
        talkTagDialog.setList(topicList);
    }

    /**
     * Checks a picked video and shows it in the inline player. A missing file or one
     * VideoUtils.createFrameInfo returns null for shows a toast and leaves videoFile unchanged;
     * otherwise videoFile is set first and the player starts once fitVideoSize reports the sizes.
     */
    public final void showVideoPreview(Photo photo) {
        if (photo == null) {
            videoFile = null;
            binding.videoLayout.setVisibility(View.GONE);
            binding.selectPhotoRcv.setVisibility(View.VISIBLE);
        }
        File file = new File(photo.path);  //本地地址
        if (!file.exists()) {
            ToastUtils.showShort("获取视频失败，您可以重试一次,或者换个视频哦！");
            return;
        }
        if (VideoUtils.createFrameInfo(photo.path) == null) {
            ToastUtils.showShort("获取视频失败，您可以重试一次,或者换个视频哦！");
            return;
        }
        videoFile = file;  //赋值本地地址

        VideoUtils.fitVideoSize(this, photo.width, photo.height, 220, new VideoUtils.SizeCallback() {
            @Override
            public void onSizeResolved(int width, int height) {
                binding.videoLayout.setVisibility(View.VISIBLE);
                binding.selectPhotoRcv.setVisibility(View.GONE);
                binding.videoPlayer.setOnPreparedListener(mp -> setupVideoPlayer(mp));
                binding.videoPlayer.setVideoPath(photo.path);
            }

            // 静音循环播放预览
            public static void setupVideoPlayer(MediaPlayer mp) {
                mp.setVolume(0, 0);
                mp.start();
                mp.setLooping(true);
            }
        });
    }

    public DynamicPublishPhotoAdapter photoAdapter;
    public PhotosAdapter photosAdapter;

    /**
     * Opens the preview for the current folder at the tapped position; the first argument is not
     * used.
     */
    public void previewPhotos(int a, int position) {
        PreviewActivity.start(DynamicPublishActivity.this, currentAlbumIndex, position);
    }

    /**
     * Video preview also receives 6 * 1000 and 15 * 1000, the same 6000 and 15000 ms values the
     * video grid is given in initPhotoAndVideoAdapters.
     */
    public void previewVideos(int a, int position) {
        PreviewActivity.BbBBBBbA(DynamicPublishActivity.this, currentAlbumIndex, position, 6 * 1000, 15 * 1000);
    }

    /**
     * Request code 11 is the one onActivityResult handles as a camera return.
     */
    public void openCameraForResult() {
        requestCameraPermission(11);
    }

    /**
     * Throws when no FileProvider authority has been set in Setting. With camera and storage
     * permission held the camera opens; otherwise only requestPermission runs, and its success
     * loads albums rather than opening the camera.
     */
    public final void requestCameraPermission(int requestCode) {
        if (TextUtils.isEmpty(Setting.fileProviderAuthority)) {
            throw new RuntimeException("AlbumBuilder : 请执行 setFileProviderAuthority()方法");
        }
        if (PermissionUtils2.hasAllPermissions(this, PermissionUtils2.CAMERA_STORAGE_PERMISSIONS)) {
            takePhoto(requestCode);
        } else {
            requestPermission();
        }
    }

    /**
     * Builds three grids: the attached-media grid with three columns, and the album photo and
     * video grids with four columns each. Both album adapters share the camera action and
     * onSelectorOutOfMax; they differ in the preview they open and the refresh they run when the
     * selection changes.
     */
    public final void initPhotoAndVideoAdapters() {
        photoAdapter = new DynamicPublishPhotoAdapter();
        binding.selectPhotoRcv.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        binding.selectPhotoRcv.setAdapter(photoAdapter);


        ((SimpleItemAnimator) binding.rvPhotos.getItemAnimator()).setSupportsChangeAnimations(false);
        // An in-grid camera button is represented by a null placeholder at the front of the data.
        if (Setting.showCamera && !Setting.isCameraFab()) {
            albumDataList.add(0, null);
        }
        photosAdapter = new PhotosAdapter(this, albumDataList, new PhotosAdapter.OnClickListener() {
            @Override
            public void onCameraClick() {
                DynamicPublishActivity.this.openCameraForResult();
            }

            @Override
            public void onPhotoClick(int a, int b) {
                DynamicPublishActivity.this.previewPhotos(a, b);
            }

            @Override
            public void onSelectorOutOfMax(@Nullable Integer b) {
                LogUtils.v("DynamicActivity", "onSelectorOutOfMax");
                DynamicPublishActivity.this.onSelectorOutOfMax(b);
            }

            @Override
            public void onSelectorChanged() {
                LogUtils.v("DynamicActivity", "onSelectorChanged");
                DynamicPublishActivity.this.refreshPhotoSelected();
            }
        });
        photoLayoutManager = new GridLayoutManager(this, 4);
        binding.rvPhotos.setLayoutManager(photoLayoutManager);
        binding.rvPhotos.setAdapter(photosAdapter);

        videoAdapter = new PhotosAdapter(this, videoList, new PhotosAdapter.OnClickListener() {
            @Override
            public void onCameraClick() {
                DynamicPublishActivity.this.openCameraForResult();
            }

            @Override
            public void onPhotoClick(int a, int b) {
                DynamicPublishActivity.this.previewVideos(a, b);
            }

            @Override
            public void onSelectorOutOfMax(@Nullable Integer b) {
                LogUtils.v("DynamicActivity", "onSelectorOutOfMax");
                DynamicPublishActivity.this.onSelectorOutOfMax(b);
            }

            @Override
            public void onSelectorChanged() {
                LogUtils.v("DynamicActivity", "onSelectorChanged");
                DynamicPublishActivity.this.refreshVideoSelected();
            }
        });
        GridLayoutManager videoLayoutManager = new GridLayoutManager(this, 4);
        binding.rvVideos.setLayoutManager(videoLayoutManager);
        videoAdapter.bBbAAB(15000);//视频最大时长
        videoAdapter.AbaBBbBbaA(6000);//视频最小时长

        binding.rvVideos.setAdapter(videoAdapter);
    }

    /**
     * Builds two ImageEngine instances: imageLoader, passed to EasyPhotos.createAlbum, and
     * glideImageLoader, which onCreate installs into Setting. getCacheBitmap returns null in both.
     */
    public final void initImageLoaders() {

        imageLoader= new ImageEngine() {
            @Override
            public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri resource, @NonNull ImageView imageView) {
                ImageLoader2.loadImage(this,imageView,resource);
            }

            @Override
            public void loadPhoto(@NonNull Context context, @NonNull Uri resource, @NonNull ImageView imageView) {
                ImageLoader2.loadImage(this,imageView,resource);

            }

            @Override
            public void loadGif(@NonNull Context context, @NonNull Uri resource, @NonNull ImageView imageView) {
                ImageLoader2.loadImage(this,imageView,resource);

            }

            @Override
            public Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri resource, int width, int height) {
                return null;
            }
        };

        // This loader is the one installed into Setting in onCreate; it draws center-cropped
        // thumbnails with rounded corners.
        glideImageLoader =new ImageEngine() {
            @Override
            public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri resource, @NonNull ImageView imageView) {
                DynamicPublishActivity.loadImage(context,resource,imageView);
            }

            @Override
            public void loadPhoto(@NonNull Context context, @NonNull Uri resource, @NonNull ImageView imageView) {
                DynamicPublishActivity.loadImage(context,resource,imageView);
            }

            @Override
            public void loadGif(@NonNull Context context, @NonNull Uri resource, @NonNull ImageView imageView) {
                DynamicPublishActivity.loadImage(context,resource,imageView);
            }

            @Override
            public Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri resource, int width, int height) {
                return null;
            }
        };

    }

    //自动选择视频
    public final void autoSelectVideo() {
        // Selects the first video whose duration lies within 6000 to 15000 ms inclusive, e.g. 5999
        // is skipped and 15000 is taken, adds it to Result.photos and previews it through
        // refreshVideoSelected. Nothing happens when a video is already attached or none
        // qualifies.
        if (videoFile != null) return; // 已选视频，不重复
        for (int i = 0; i < videoList.size(); i++) {
            Photo photo = (Photo) videoList.get(i);
            if (photo.duration >= 6000 && photo.duration <= 15000) {
                photo.selected = true;
                Result.photos.add(photo); // 加入选中集合
                videoList.set(i, photo);
                videoAdapter.Baba();
                refreshVideoSelected();
                break;
            }
        }
    }

    //过滤掉气泡图片资源
    public List<Photo> filterBubbleImages(List<Photo> photoList) {
        // Removes in place, through the iterator, each item whose name contains one of the listed
        // file names, and returns the same list it received. Null items and items without a name
        // are kept; any exception is printed and the list is returned as filtered so far.
        try {
            Iterator<Photo> iterator = photoList.iterator();
            while (iterator.hasNext()) {
                Photo photo = iterator.next();
                if (photo != null && !TextUtils.isEmpty(photo.name)) {
                    if (photo.name.contains("qip_ao1right.png") || photo.name.contains("youqianyoushi_qipao_right.png") || photo.name.contains("youqianyoushi_qipao_right_xh.png") || photo.name.contains("youqianyoushi_qipao_left_xh.png") || photo.name.contains("youqianyoushi_qipao_left.png") || photo.name.contains("qipao1_right_xh.png") || photo.name.contains("qipao1_left_xh.png") || photo.name.contains("qipao1_left.png") || photo.name.contains("qipao_left_xh.png") || photo.name.contains("qipao_left.png") || photo.name.contains("qipao_right_xh.png") || photo.name.contains("qipao_right.png") || photo.name.contains("%E9%BB%98%E8%AE%A4%E6%B0%94%E6%B3%A1.png")) {
                        iterator.remove();  // 删除该气泡图片Photo
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoList;
    }

    /**
     * Video-only album limited to one item and seeded with selectedList, which the caller refills
     * from Result.photos first.
     */
    public final void openVideoSelector() {
        EasyPhotos.createAlbum(DynamicPublishActivity.this, true, imageLoader)
                .setPuzzleMenu(false)
                .setVideo(true)
                .setCleanMenu(false)
                .setGif(false)
                .setSelectedPhotos(selectedList)  // 之前选过的数据集合
                .setFileProviderAuthority(getPackageName() + ".fileprovider")  // FileProvider
                .onlyVideo()
                .setCount(1)  // 最大可选择数量
                .apply();
    }

    /**
     * Photo album limited to nine with no minimum file size, seeded with selectedList; onCreate
     * also calls it so the settings are in place before albums load.
     */
    public final void openPhotoSelector() {
        EasyPhotos.createAlbum(DynamicPublishActivity.this, true, imageLoader)
                .setPuzzleMenu(false)
                .setMinFileSize(0)
                .setCleanMenu(false)
                .setGif(false)
                .setSelectedPhotos(selectedList)  // 之前选过的数据集合
                .setFileProviderAuthority(getPackageName() + ".fileprovider")  // FileProvider
                .setCount(9)  // 最大可选择图片数量
                .apply();
    }

    //每次bottomSheet高度改变 置顶数据相应变化
    public void adjustTopViewHeight(float slideOffset) {
        // 顶部视图高度随slideOffset在0到fixedHeight之间变化
        float fixedHeight = AutoSizeUtils.dp2px(DynamicPublishActivity.this, 35f); // 顶部视图的固定高度
        // The added 1 keeps the height at least 1 px; e.g. 35dp on a 3x screen is 105 px, and an
        // offset of 0.5 gives 52 + 1 = 53.
        int dynamicHeight = (int) (fixedHeight * slideOffset) + 1; // 根据slideOffset计算动态高度
        // 获取顶部视图的LayoutParams并设置新高度
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.behaviorTopView.getLayoutParams();
        params.height = dynamicHeight;
        binding.behaviorTopView.requestLayout(); // 请求重新布局
    }

    //每次bottomSheet高度改变 相册标题和完成按钮高度相应变化
    public void adjustAlbumTitleHeight(float slideOffset) {
        float fixedHeight = AutoSizeUtils.dp2px(DynamicPublishActivity.this, 26f); // 固定高度
        // e.g. 26dp on a 3x screen is 78 px and an offset of 0.25 gives 19; at offset 0 the folder
        // title and done button shrink to zero height.
        int dynamicHeight = (int) (fixedHeight * slideOffset); // 根据slideOffset计算动态高度
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.tvAlbumItems.getLayoutParams();
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) binding.tvDone.getLayoutParams();
        params.height = dynamicHeight;
        params2.height = dynamicHeight;  //保持和上面高度一致
        binding.tvAlbumItems.requestLayout(); // 请求重新布局
        binding.tvDone.requestLayout(); // 请求重新布局
    }

    /**
     * Sizes the placeholder under the editor to KeyboardObserver.screenHeight minus the navigation
     * bar when one is reported; e.g. 900 minus 126 gives 774, and without a bar it stays 900.
     */
    public final void adjustKeyboardHeight() {
        int dynamicHeight = KeyboardObserver.screenHeight;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.keyboardFl.getLayoutParams();
        int navHeight = 0;
        if (NavigationUtils.getInstance().hasNavigationBar(this)) {
            navHeight = NavigationUtils.getInstance().getNavigationBarHeight(this);
        }
        params.height = dynamicHeight - navHeight;
        binding.keyboardFl.requestLayout(); // 请求重新布局
    }

    //此方法改变的是CoordinatorLayout的高度 当打开键盘时要保证这个高度 跟键盘上方的控件联系（可能会挤压） 所以高度应该为 屏幕高度 -键盘高度
    public final void adjustTopView(boolean isOpenedPhotoSelector) {
        // With the selector flag the view takes the screen height minus the navigation bar, e.g.
        // 2400 - 126 = 2274. The isOldVersion branch subtracts the reported bar height when it is
        // under 50 even if hasNavigationBar is false. Otherwise KeyboardObserver.screenHeight is
        // subtracted too, e.g. 2400 - 900 - 126 = 1374.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.topView.getLayoutParams();
        int dynamicHeight = 0;
        int navHeight = 0;
        if (NavigationUtils.getInstance().hasNavigationBar(this)) {
            navHeight = NavigationUtils.getInstance().getNavigationBarHeight(this);
        }
        if (isOpenedPhotoSelector) {
            if (VersionChecker.isOldVersion() && NavigationUtils.getInstance().getNavigationBarHeight(this) < 50) {
                dynamicHeight = ScreenUtils.getScreenHeight() - NavigationUtils.getInstance().getNavigationBarHeight(this);
            } else {
                dynamicHeight = ScreenUtils.getScreenHeight() - navHeight;
            }
        } else {
            // 当打开键盘时要保证这个高度 跟键盘上方的控件联系（可能会挤压） 所以高度应该为 屏幕高度 -键盘高度
            dynamicHeight = ScreenUtils.getScreenHeight() - KeyboardObserver.screenHeight - navHeight;
        }

        params.height = dynamicHeight;
        binding.topView.requestLayout(); // 请求重新布局
    }

    public AnimatorSet albumShowAnimator;
    public AnimatorSet albumHideAnimator;

    /**
     * Builds both animator sets; toggleAlbumPanel calls it once, while albumShowAnimator is still
     * null.
     */
    public final void showAlbumAnimations() {
        hideAlbumAnimation();
        setupAlbumShowAnimator();
    }

    public final void hideAlbumAnimation() {
        // The translation runs from 0 to 0, so the visible change is the fade of
        // rootViewAlbumItems from 1 to 0.
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(binding.rvAlbumItems, "translationY", 0, 0);  // 相册列表动画
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(binding.rootViewAlbumItems, "alpha", 1f, 0f); // 相册列表透明动画
        translationYAnimator.setDuration(200);
        //相册隐藏
        albumHideAnimator = new AnimatorSet();
        // Setting GONE at the end matters: the folder-title tap and onBackPressed decide open or
        // close from this visibility.
        albumHideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.rootViewAlbumItems.setVisibility(View.GONE);
            }
        });
        albumHideAnimator.setInterpolator(new AccelerateInterpolator());
        albumHideAnimator.play(translationYAnimator).with(alphaAnimator);
    }

    public final void setupAlbumShowAnimator() {
        // Fades the folder list in from alpha 0 to 1; the view must be made VISIBLE before start,
        // which toggleAlbumPanel does.
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(binding.rvAlbumItems, "translationY", 0, 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(binding.rootViewAlbumItems, "alpha", 0f, 1f);
        translationYAnimator.setDuration(300);
        //相册展开
        albumShowAnimator = new AnimatorSet();
        albumShowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        albumShowAnimator.play(translationYAnimator).with(alphaAnimator);
    }

    /**
     * Folder list shown in the album dropdown; refreshed from albumBuilder.getFolders and may get
     * Setting.albumItemsHeader inserted by addPhotoFromCamera.
     */
    public ArrayList<Object> albumItemList = new ArrayList<>(); //相册列表数据

    /**
     * The animators are built lazily on first use and reused for every later open and close.
     */
    public final void toggleAlbumPanel(boolean _open) {
        if (albumShowAnimator == null) showAlbumAnimations();
        if (_open) {
            binding.rootViewAlbumItems.setVisibility(View.VISIBLE);
            albumShowAnimator.start();
        } else {
            albumHideAnimator.start();
        }
    }

    /**
     * Switches the photo grid to the tapped folder, closes the dropdown and shows the folder name;
     * position is used directly as an index into albumBuilder.getFolders.
     */
    public void onAlbumItemClick(int a, int position) {
        initFaceFragmentAt(position);
        toggleAlbumPanel(false);
        binding.tvAlbumItems.setText(albumBuilder.getFolders().get(position).name);
    }

    /**
     * Uploads the compressed video. Success stores the URL and publishes; failure hides loading
     * and shows a message on the main thread. A missing file only shows a toast.
     */
    public void onVideoCompressed(File file) {
        if (file != null && file.exists()) {
            CosUploadManager.getInstance().uploadHeadImage(file, new CosUploadManager.UploadResultCallback() {
                @Override
                public void cosUploadSuccess(String url) {
                    AppLogger.logInfo("发布视频动态，上传cos成功：" + url);
                    uploadedVideoUrl = url;
                    publishDynamic();
                }

                @Override
                public void cosUploadFail() {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLogger.logInfo("发布视频动态，上传cos失败");
                            hideLoading();
                            showMessage("视频上传失败，请换个试试");
                            onError("");
                        }
                    });

                }

                @Override
                public void cosUploadSuccess(List<String> urls) {

                }
            });
        } else {
            ToastUtil.toastShortMessage("视频文件错误或不存在");
        }
    }

    //压缩视频后上传
    public final void compressVideo(File file) {
        // Compression runs with a callback; only the single-file OnDone is used. On failure
        // loading is hidden and nothing is published.
        ImageCompressor.compressVideo(file, new ImageCompressor.CompressCallback() {
            @Override
            public void OnDone(File file) {
                onVideoCompressed(file);
            }

            @Override
            public void OnDone(List<File> files) {

            }

            @Override
            public void OnFail() {
                hideLoading();
            }
        });
    }

    /**
     * Uploads each photo with an existing local file and publishes once all URLs are back. If
     * uploadedImageUrls already holds as many entries as the list, e.g. three URLs kept from an
     * earlier attempt for three photos, it publishes at once. Each photo is compressed and
     * uploaded on its own, so URL order follows completion, not selection order.
     */
    public final void uploadPhotos(ArrayList<Photo> list) {
        showLoading("图片上传中");
        if (uploadedImageUrls.size() == list.size()) {
            publishDynamic();
            return;
        }
        uploadedImageUrls.clear();
        // The target is counted before any upload starts, so no callback can compare against a
        // partial count; e.g. four photos with one missing file give 3.
        expectedUploadCount = 0;
        for (Photo p : list) {
            if (!TextUtils.isEmpty(p.path) && new File(p.path).exists()) expectedUploadCount++;
        }
        // When no file exists there is nothing to upload, so loading is hidden and nothing is
        // published.
        if (expectedUploadCount == 0) {
            hideLoading();
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Photo photo = list.get(i);
            if (!TextUtils.isEmpty(photo.path)) {
                File file = new File(photo.path);  //本地地址
                if (!file.exists()) continue;
                ImageCompressor.compressImage(this, file, new ImageCompressor.CompressCallback() {
                    @Override
                    public void OnDone(File file) {
                        int width = photo.width;
                        // A missing size falls back to 300; e.g. a photo with width 1080 and
                        // height 0 is tagged "#1080_300".
                        if (width <= 0) width = 300;
                        int heigh = photo.height;
                        if (heigh <= 0) heigh = 300;
                        // The size travels as a suffix on the URL, e.g. 1080 by 1920 gives
                        // "#1080_1920".
                        String type = "#" + width + "_" + heigh;

                        uploadPhotoToCos(file, type);
                    }

                    @Override
                    public void OnFail() {
                        // Publishing waits for every photo, so any failed compression ends the
                        // upload.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        });
                    }

                    @Override
                    public void OnDone(List<File> files) {

                    }
                });
            }
        }
    }

    /**
     * Uploads one compressed photo and appends its URL with the size suffix.
     */
    public final void uploadPhotoToCos(File file, String type) {
        CosUploadManager.getInstance().uploadHeadImage(file, new CosUploadManager.UploadResultCallback() {
            @Override
            public void cosUploadSuccess(String url) {
                String newUrl = url + type;
                boolean allUploaded;
                // Adding and comparing happen under one lock, so only the callback whose add makes
                // the size equal expectedUploadCount calls publishDynamic.
                synchronized (uploadedImageUrls) {
                    uploadedImageUrls.add(newUrl);
                    allUploaded = uploadedImageUrls.size() == expectedUploadCount;
                }
                // Publishing is triggered once every uploadable photo in the list has a URL.
                if (allUploaded) {
                    publishDynamic();
                }
            }

            @Override
            public void cosUploadFail() {
                // A failed upload only hides loading; URLs gathered so far stay in
                // uploadedImageUrls.
                hideLoading();
            }

            @Override
            public void cosUploadSuccess(List<String> urls) {

            }
        });
    }

    //发布动态
    public final void publishDynamic() {
        // Builds and sends the publish request. A video wins over photos: momentType 2 with the
        // single video URL, else 1 with every uploaded photo URL, else 0 with no URLs.
        List<String> images = new ArrayList<>();
        int showType = 0;
        //有视频就发布视频 否则有图就发布图文
        if (videoFile != null) {
            showType = 2;
            images.add(uploadedVideoUrl);

        } else if (videoFile == null && !uploadedImageUrls.isEmpty()) {
            images.addAll(uploadedImageUrls);
            showType = 1;
        }
        //判断文字数量是否小于10
        if (showType == 0 && binding.contentEt.getText().toString().length() < 10) {
            ToastUtil.toastShortMessage("文字不足10个");
            hideLoading();
            return;
        }
        String ids = "";
        //话题逗号分隔
        for (Map.Entry<String, Object> entry : selectedTopicIds.entrySet()) {
            // Ids are joined in map iteration order; e.g. ids a and b give "a,b," and the trailing
            // comma is cut below.
            ids += entry.getKey() + ",";
        }
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("description", binding.contentEt.getText().toString());
        map.put("urls", images);
        map.put("momentType", showType);
        map.put("commentType", commentType);
        map.put("topicIds", ids);
        map.put("location", location);
        // Coordinates are added only when a last location exists; the city text is sent either
        // way.
        if (LocationHelper.getLastTencentLocation() != null) {
            map.put("latitude", LocationHelper.getLastTencentLocation().getLatitude());
            map.put("longitude", LocationHelper.getLastTencentLocation().getLongitude());
        }
        presenter.publishMoment(this, map);
    }

    @Override
    public void onMomentPublished() {
        ToastUtil.toastShortMessage("发布成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 跳转到相机拍照，拍完照在onActivityResult中处理
     */
    public final void takePhoto(int requestCode) {
        // Opens the system camera for the given request code. Above Android P it writes into a new
        // MediaStore row; on older versions it writes to a temp file exposed through a
        // FileProvider Uri.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles the capture intent a toast is shown and nothing starts.
        if (takePictureIntent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(getApplication(), R.string.msg_no_camera_easy_photos, Toast.LENGTH_SHORT).show();
            return;
        }
        // 生成用于存放相机返回文件的Uri
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            cameraOutputUri = createImageUri();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
            // The camera app is granted write access to the MediaStore Uri it will fill.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(takePictureIntent, requestCode);
        } else {
            createTempImageFile();
            if (tempCameraFile != null && tempCameraFile.exists()) {
                Uri uri = FileUtils2.getUriForFile(this, tempCameraFile); //通过FileProviderUtils类获取Uri
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //设置目标文件处于ContentProvider的读取权限
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//设置拍照后图片保存的路径
                startActivityForResult(takePictureIntent, requestCode);   //拍照完成后在onActivityResult()方法里面进行处理
            } else {
                Toast.makeText(getApplication(), R.string.camera_temp_file_error_easy_photos, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 创建图片Uri
     *
     * @return Uri
     */
    public final Uri createImageUri() {
        // Inserts an empty image row and returns its Uri as given by the resolver, using the
        // external collection when storage is mounted and the internal one otherwise.
        String status = Environment.getExternalStorageState();
        ContentResolver resolver = getContentResolver();
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return resolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * 创建用于存储拍照图片的临时空文件
     */
    public final void createTempImageFile() {
        // Tries public Pictures, then DCIM/Camera, then app external files, app files and a fixed
        // cache path until a directory exists or can be made. tempCameraFile ends up null if
        // creating the file fails.
        File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (fileDir == null) {
            fileDir = new File(Environment.getExternalStorageDirectory(), File.separator + "DCIM" + File.separator + "Camera" + File.separator);
        }
        if (!fileDir.exists() || !fileDir.isDirectory()) {
            if (!fileDir.mkdirs()) {
                fileDir = getExternalFilesDir(null);
                if (fileDir == null || !fileDir.exists()) {
                    fileDir = getFilesDir();
                    if (fileDir == null || !fileDir.exists()) {
                        String cacheDirPath = File.separator + "data"
                                + File.separator + "data"
                                + File.separator + getPackageName()
                                + File.separator + "cache" + File.separator;
                        fileDir = new File(cacheDirPath);
                        if (!fileDir.exists()) { // 万一呢...
                            fileDir.mkdirs();
                        }
                    }
                }
            }
        }

        try {
            // createTempFile puts a generated part between "IMG" and ".jpg", so repeated shots do
            // not collide.
            tempCameraFile = File.createTempFile("IMG", ".jpg", fileDir); // 创建用于存放相机返回文件的文件
        } catch (IOException e) {
            e.printStackTrace();
            tempCameraFile = null;
        }
    }

    /**
     * 处理拍照和预览页返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 11 is the camera; 13 is handled as a return from the preview screen.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the camera removes the empty temp file; in camera-only mode the screen also
        // closes.
        if (resultCode == RESULT_CANCELED) {
            if (11 == requestCode) { // 取消了拍照
                if (tempCameraFile != null && tempCameraFile.exists()) {
                    tempCameraFile.delete(); //记得删除哈
                    tempCameraFile = null;
                }
                if (Setting.cameraOnly) {
                    finish();
                }
            }
            return;
        }
        if (resultCode == RESULT_OK) {
            if (11 == requestCode) {
                // Follows the same version split as takePhoto: above P the shot is read from
                // cameraOutputUri, otherwise from tempCameraFile.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    onCameraResultQ();
                } else {
                    if (tempCameraFile != null && tempCameraFile.exists()) {
                        onCameraResult();
                    } else {
                        Toast.makeText(this, "拍照保存的图片不存在,请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (13 == requestCode) {
                // Whichever album grid is visible is told of the changed selection and its
                // matching refresh runs.
                if (photosAdapter != null && binding.rvPhotos.getVisibility() == View.VISIBLE) {
                    photosAdapter.change();
                    refreshPhotoSelected();
                } else if (videoAdapter != null && binding.rvVideos.getVisibility() == View.VISIBLE) {
                    videoAdapter.change();
                    refreshVideoSelected();
                }
                // The preview's done flag confirms the selection as if the done button had been
                // tapped.
                if (data.getBooleanExtra("keyOfPreviewClickDone", false)) {
                    onDone();
                }
            }
        }
    }

    //拍照页当相机返回正常结果
    public final void onCameraResultQ() {
        // Reads the shot back from MediaStore. When the album is in use and has folders it is
        // added to the folders and selected; in camera-only mode or with no folders it becomes the
        // activity result, without finishing.
        Photo photo = queryPhotoFromUri(cameraOutputUri);
        if (photo == null) {
            Log.e("easyPhotos", "onCameraResultForQ() -》photo = null");
            return;
        }
        File imageFile  = new File(photo.path);  //本地地址
        MediaScannerConnectionUtils.refresh(this, imageFile);
        if (!Setting.cameraOnly && !albumBuilder.getFolders().isEmpty()) {
            addPhotoFromCamera(photo);
        } else {
            Intent intent = new Intent();
            selectedPhotosResult.add(photo);
            intent.putParcelableArrayListExtra("keyOfEasyPhotosResult", selectedPhotosResult);
            intent.putExtra("keyOfEasyPhotosResultSelectedOriginal", Setting.selectedOriginal);
            setResult(RESULT_OK, intent);
        }
    }

    public final void onCameraResult() {
        // Renames the temp file to a timestamped name built from the pattern
        // IMG_yyyyMMdd_HH_mm_ss.jpg. If that name exists or the rename fails the temp name is kept
        // and tempCameraFile is left unchanged.
        String newFileName = String.format("IMG_%s.jpg",
                new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.getDefault())
                .format(new Date()));
        File newFile = new File(tempCameraFile.getParentFile(), newFileName);
        if (!newFile.exists() && tempCameraFile.renameTo(newFile)) {
            tempCameraFile = newFile;  // Update the reference to the new file
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads width, height and MIME type from the header without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(tempCameraFile.getAbsolutePath(), options);
        MediaScannerConnectionUtils.refresh(this, tempCameraFile);

        if (!Setting.cameraOnly && !albumBuilder.getFolders().isEmpty()) {
            Uri uri2 = FileUtils2.getUriForFile(this, tempCameraFile);
            addPhotoFromCamera(new Photo(tempCameraFile.getName(), uri2, tempCameraFile.getAbsolutePath(), tempCameraFile.lastModified() / 1000, options.outWidth, options.outHeight
                    , tempCameraFile.length(), DurationUtils.getDuration(tempCameraFile.getAbsolutePath()), options.outMimeType));
        } else {
            Intent intent = new Intent();
            Uri uri3 = FileUtils2.getUriForFile(this, tempCameraFile);
            Photo photo = new Photo(tempCameraFile.getName(), uri3, tempCameraFile.getAbsolutePath(), tempCameraFile.lastModified() / 1000, options.outWidth, options.outHeight
                    , tempCameraFile.length(), DurationUtils.getDuration(tempCameraFile.getAbsolutePath()), options.outMimeType);
            photo.selectedOriginal = Setting.selectedOriginal;
            selectedPhotosResult.add(photo);
            intent.putParcelableArrayListExtra("keyOfEasyPhotosResult", selectedPhotosResult);
            intent.putExtra("keyOfEasyPhotosResultSelectedOriginal", Setting.selectedOriginal);
            setResult(RESULT_OK, intent);
        }

    }



    /**
     * 添加拍摄的照片到相册
     *
     * @param photo 拍摄的照片对象
     */
    public final void addPhotoFromCamera(Photo photo) {
        // Puts the new photo at the front of the all-photos folder and of its own folder, rebuilds
        // the folder list, then selects it within the limits.
        MediaScannerConnectionUtils.refresh(this, photo.path); //拍完照片后扫描到媒体库

        photo.selectedOriginal = Setting.selectedOriginal;

        String allAlbumName = albumBuilder.getFolderName(this); // 全部照片相册name
        albumBuilder.loader.getAlbumItem(allAlbumName).addImageItem(0, photo);  // 添加拍摄的照片到 全部照片 相册

        String folderPath = new File(photo.path).getParentFile().getAbsolutePath();
        // The parent folder path is converted to the bucket id by IntParser.parse, and the folder
        // entry is added before the photo is inserted into it.
        String bucketId = IntParser.parse(folderPath);
        albumBuilder.loader.addAlbumItem(bucketId, folderPath, photo.path, photo.uri);
        albumBuilder.loader.getAlbumItem(bucketId).addImageItem(0, photo);  // 添加拍摄的照片到 所在目录 相册

        // 刷新相册列表
        albumItemList.clear();
        albumItemList.addAll(albumBuilder.getFolders());
        if (Setting.hasAlbumItemsHeader()) {
            // The header goes at index 2, or at the last index when there are fewer than three
            // folders; e.g. two folders give 1, five give 2.
            int index = albumItemList.size() < 3 ? albumItemList.size() - 1 : 2;
            albumItemList.add(index, Setting.albumItemsHeader);
        }
        albumItemsAdapter.notifyDataSetChanged();

        // 处理单选 多选
        if (Setting.maxCount == 1) {
            Result.clear();
            onSelectorOutOfMax(Result.addPhoto(photo));
        } else {
            if (Result.count() >= Setting.maxCount) {
                onSelectorOutOfMax(null);
            } else {
                onSelectorOutOfMax(Result.addPhoto(photo));
            }
        }

        binding.rvAlbumItems.scrollToPosition(0);
        albumItemsAdapter.setSelectedPosition(0);
        refreshPhotoSelected();
    }

    /**
     * 从拍照返回的Uri查询图片信息
     *
     * @param photo 拍照回来的图片Uri
     * @return Photo
     */
    @SuppressLint("Range")
    public final Photo queryPhotoFromUri(Uri photo) {
        // Reads the first row for the Uri and returns null for a null Uri, a null cursor or no
        // rows. Duration is 0 because the row is an image; the cursor is closed before returning.
        if (photo == null) return null;
        Cursor cursor = this.getContentResolver().query(photo, null, null, null, null);
        if (cursor == null) return null;
        Photo photo1 = null;
        if (cursor.moveToFirst()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            long dateTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
            String type = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
            int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
            int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
            photo1 = new Photo(name, photo, path, dateTime, width, height, size, 0, type);
        }
        cursor.close();
        return photo1;
    }

    /**
     * @param count 选择结果，null 表示已达最大数量
     */
    public void onSelectorOutOfMax(@Nullable Integer count) {
        // null means the overall limit was reached, and the message depends on video-only or mixed
        // mode; -1 and -2 report the image and video limits, and every other value shows nothing.
        if (count == null) {
            if (Setting.isOnlyVideo()) {
                Toast.makeText(getApplication(), getString(R.string.selector_reach_max_video_hint_easy_photos, Setting.maxCount), Toast.LENGTH_SHORT).show();
            } else if (Setting.showVideo) {
                Toast.makeText(getApplication(), getString(R.string.selector_reach_max_hint_easy_photos, Setting.maxCount), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplication(), getString(R.string.selector_reach_max_image_hint_easy_photos, Setting.maxCount), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        switch (count) {
            case -1:
                Toast.makeText(getApplication(), getString(R.string.selector_reach_max_image_hint_easy_photos, Setting.maxImageCount), Toast.LENGTH_SHORT).show();
                break;
            case -2:
                Toast.makeText(getApplication(), getString(R.string.selector_reach_max_video_hint_easy_photos, Setting.maxVideoCount), Toast.LENGTH_SHORT).show();
                break;
            default:
        }
    }


    public final void initTalkTagDialog() {
        // The dialog's callback passes the edited list to updateTopicList.
        talkTagDialog = new TalkTagDialog(this);
        talkTagDialog.setCallback(list -> updateTopicList(list));
    }

    /**
     * Rebuilds the selection from the dialog list: every entry flagged deleted becomes selected
     * and its id is stored with TRUE. The strip shows all selected topics first, then unselected
     * ones to fill up to four; e.g. one selected and ten unselected show one plus three.
     */
    private void updateTopicList(List<TopicBean> list) {
        List<TopicBean> selectedTopics = new ArrayList<>();
        List<TopicBean> notSelectedTopics = new ArrayList<>();
        selectedTopicIds.clear(); // Clear existing selected topic IDs

        for (int i = 0; i < list.size(); i++) {
            TopicBean topicBean = list.get(i);
            if (topicBean.isDeleted()) {
                selectedTopics.add(topicBean);
                selectedTopicIds.put(topicBean.getId(), Boolean.TRUE);
            } else {
                notSelectedTopics.add(topicBean);
            }
        }

        // Fill up to 4 items with not selected topics
        if (!notSelectedTopics.isEmpty()) {
            int needed = 4 - selectedTopics.size();
            int toAdd = Math.min(needed, notSelectedTopics.size());
            selectedTopics.addAll(notSelectedTopics.subList(0, toAdd));
        }

        // topicList now refers to the dialog's list object itself.
        topicList = list; // Update the original list

        talkTagAdapter.setList(selectedTopics); // Set the top 4 (or fewer) items to the adapter
    }

    public ImageEngine glideImageLoader;


    /**
     * 加载图片
     *
     * @param context   上下文
     * @param uri       图片路径
     * @param imageView 图片控件
     */
    public static void loadImage(Context context, Uri uri, ImageView imageView) {
        // A null context skips loading entirely.
        if (context != null) {
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(AutoSizeUtils.dp2px(context, 8), 0);
            // Center-crop runs first so the 8dp rounded corners are cut on the cropped thumbnail.
            MultiTransformation<Bitmap> multi = new MultiTransformation<>(new CenterCrop(), transformation);
            // RGB_565 uses two bytes per pixel instead of four, and DiskCacheStrategy.ALL caches
            // both the source and the transformed result.
            RequestBuilder<Drawable> transition = Glide.with(context).load(uri).placeholder(R.drawable.img_load_image).error(R.drawable.img_load_image).format(DecodeFormat.PREFER_RGB_565).apply(RequestOptions.bitmapTransform(multi)).diskCacheStrategy(DiskCacheStrategy.ALL);
            transition.into(imageView);
        }
    }

    //查看已选图片大图，可删除
    public final void showPhotoDetail(View view, int position) {
        // Opens a viewer over the attached photos' paths starting at the tapped position; a delete
        // in the viewer calls removeSelectedPhoto with the copy that has no null.
        List data = new ArrayList<>(photoAdapter.getData());
        // The add tile is removed from a copy of the adapter data, so the viewer indices match
        // photo indices.
        data.remove(null);
        List<Object> urls = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            urls.add(((Photo) data.get(i)).path);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);
        MyPhotoDetailPop pop = new MyPhotoDetailPop(this);
        pop.setImageList(urls);
        pop.setSrcView(imageView, position);
        pop.setImageLoader(new ImageViewerListener());
        pop.setShowSaveButton(false);
        pop.setShowIndicator(false);
        pop.setInfinite(true);
        pop.setShowPlaceholder(false);
        pop.setOnDeleteCallback(index -> removeSelectedPhoto(data, index));
        new XPopup.Builder(this)
                .autoOpenSoftInput(false)
                .moveUpToKeyboard(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(pop)
                .show();
        KeyboardUtils.hideSoftInput(binding.contentEt);
    }

    public final void initView() {
        // Wires keyboard handling and the sheet, then builds the adapters before
        // refreshPhotoSelected and setupListeners, which both use photoAdapter, and setupListeners
        // also uses talkTagAdapter and bottomSheetBehavior.
        KeyboardObserver.getInstance(this).setKeyboardCallback(new KeyboardObserver.KeyboardCallback() {
            @Override
            public void onKeyboardShow() {
                // When the keyboard appears the album and emoji panels hide and a placeholder
                // matching the keyboard is shown, with the sheet peek set to the same height.
                binding.photoCl.setVisibility(View.GONE);
                binding.faceFl.setVisibility(View.GONE);//表情
                adjustTopView(true); //设置坐标父视图大小以填满屏幕刚好
                adjustKeyboardHeight(); //设置底部键盘高度 与键盘打开的高度一致
                binding.keyboardFl.setVisibility(View.VISIBLE);//底部键盘
                bottomSheetBehavior.setPeekHeight(KeyboardObserver.screenHeight, true);
            }

            @Override
            public void onKeyboardHide() {
                binding.keyboardFl.setVisibility(View.GONE);

                // The keyboard closed after a media button was tapped, so the sheet is expanded
                // now.
                if (isOpenFromContent) {
                    bottomSheetBehavior.setState(3);
                }
            }
        });
        bottomSheetBehavior = CustomBottomSheetBehavior.from(binding.photoCl);
        int peekHeight = KeyboardObserver.screenHeight; // 底部露出的高度，单位px
        bottomSheetBehavior.setPeekHeight(peekHeight, true);
        bottomSheetBehavior.setHideable(false);
        cameraFab = findViewById(R.id.fab_camera);
        if (Setting.showCamera && Setting.isCameraFab()) {
            cameraFab.setVisibility(View.VISIBLE);
        }
        // Starts with the layout sized for an open keyboard.
        adjustTopView(false);
        initPhotoAndVideoAdapters();
        initTopicRecycler();
        initAlbumAdapter();
        refreshPhotoSelected();
        setupListeners();
        initFaceFragment();
        // Every id listed here is routed to onClick; a new button needs its id added to this
        // array.
        setClickListeners(new int[]{R.id.tv_album_items, R.id.root_view_album_items, R.id.toolbar_back_all, R.id.tv_done, R.id.rl_permissions_view, R.id.photo_iv, R.id.video_iv, R.id.emoji_iv, R.id.location_iv, R.id.comment_permission_tv,R.id.delete_video_btn,R.id.toolbar_tv_publish,R.id.location_delete_iv,R.id.video_layout});
    }

    public boolean isOpenFromContent =false;//从内容区打开选择器，键盘收起后需展开底部面板

    public final void setupListeners() {
        bottomSheetBehavior.setCallback(new CustomBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // In state 3 the editor cannot take focus, so the keyboard cannot rise over the
                // open album, and the toolbar items hide. State 4 restores them, locks dragging
                // and clears isOpenFromContent.
                if (newState == 3) {
                    adjustTopView(false);
                    binding.contentEt.setFocusable(false);//禁止键盘弹出
                    binding.contentEt.setFocusableInTouchMode(false);
                    binding.toolbarTvPublish.setVisibility(View.GONE);
                    binding.toolbarBackAll.setVisibility(View.GONE);
                    binding.calibrationRcv.setVisibility(View.GONE);
                } else if (newState == 4) {
                    binding.contentEt.setFocusable(true);//可以键盘弹出
                    binding.contentEt.setFocusableInTouchMode(true);
                    binding.toolbarTvPublish.setVisibility(View.VISIBLE);
                    binding.toolbarBackAll.setVisibility(View.VISIBLE);
                    binding.calibrationRcv.setVisibility(View.VISIBLE);
                    // Dragging comes back only through the scroll listeners below, once a grid
                    // rests at its top while the sheet is in state 3.
                    bottomSheetBehavior.setDraggable(false);
                    isOpenFromContent = false;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // slideOffset 是滑动的百分比，从0到1，1表示完全展开
                if (slideOffset <= 0) {
                    slideOffset =0f;
                };
                if (slideOffset >= 1) {
                    slideOffset =1f;
                };
                // The offset is clamped to 0..1 and drives the dim, e.g. 0.5 gives alpha 127.
                int bgAlpha = (int) (slideOffset * 255);
                binding.bgView.setBackgroundColor(Color.argb(bgAlpha, 0, 0, 0));
                binding.tvAlbumItems.setAlpha(slideOffset);
                binding.tvDone.setAlpha(slideOffset);
                adjustAlbumTitleHeight(slideOffset);
                adjustTopViewHeight(slideOffset);
                // The arrow flips once the sheet is more than half open.
                if (slideOffset>0.5){
                    binding.upIv.setImageResource(R.mipmap.zentetec_ic_publish_dynamic_down);
                }else {
                    binding.upIv.setImageResource(R.mipmap.zentetec_ic_publish_dynamic_up);
                }
            }
        });


        //话题点击
        talkTagAdapter.setOnItemClickListener((adapter, view, position) -> onTopicClick(adapter, view, position));
        //删除和添加照片
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> onPhotoChildClick(adapter, view, position));
        //预览照片
        photoAdapter.setOnItemClickListener((adapter, view, position) -> showPhotoDetailFromItem(adapter, view, position));
        // Input is capped at 200 characters; the watcher below shows a toast when the cap is
        // reached.
        binding.contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        binding.contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The publish label turns black while there is any text and grey when empty.
                if (!TextUtils.isEmpty(s)) {
                    binding.toolbarTvPublish.setTextColor(Color.BLACK);
                } else {
                    binding.toolbarTvPublish.setTextColor(Color.parseColor("#99000000"));
                }
                if (s.toString().length() >= 200) {
                    ToastUtil.toastShortMessage("最多200字");
                }
            }
        });
        // Same rule for all three lists: the sheet only becomes draggable again when a list has
        // stopped and cannot scroll further up, so upward content never fights the sheet drag.
        binding.rvPhotos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 检测滚动停止的时机
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否已经滚动到了顶部
                    if (!recyclerView.canScrollVertically(-1)) {
                        // 如果BottomSheetBehavior当前是展开状态
                        if (bottomSheetBehavior.getState() == 3) {
                            bottomSheetBehavior.setDraggable(true);// 允许BottomSheetBehavior拖动
                        }
                    }
                }
            }
        });
        binding.rvVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 检测滚动停止的时机
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否已经滚动到了顶部
                    if (!recyclerView.canScrollVertically(-1)) {
                        // 如果BottomSheetBehavior当前是展开状态
                        if (bottomSheetBehavior.getState() == 3) {
                            bottomSheetBehavior.setDraggable(true);// 允许BottomSheetBehavior拖动
                        }
                    }
                }
            }
        });
        binding.rvAlbumItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 检测滚动停止的时机
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否已经滚动到了顶部
                    if (!recyclerView.canScrollVertically(-1)) {
                        // 如果BottomSheetBehavior当前是展开状态
                        if (bottomSheetBehavior.getState() == 3) {
                            bottomSheetBehavior.setDraggable(true);// 允许BottomSheetBehavior拖动
                        }
                    }
                }
            }
        });

    }

    //大图页删除图片的回调
    private void removeSelectedPhoto(List photoList, int position) {
        // Same removal as the delete button, driven by the viewer's index. The index refers to the
        // copy without the null, while the photo is looked up in photoAdapter's data; both agree
        // because the add tile is always appended last. Out-of-range indices are ignored.
        if (
                photoList == null || photoList.size() <= position) {
            return;
        }
        Result.removePhoto(photoAdapter.getData().get(position));
        photosAdapter.change();
        photoAdapter.getData().remove(photoAdapter.getData().get(position));
        if (photoAdapter.getData().size() < 9 && !photoAdapter.getData().contains(null)) {
            photoAdapter.getData().add(null);
        }
        photoAdapter.notifyDataSetChanged();
        selectedList.clear();
        selectedList.addAll(Result.photos);
        binding.tvDone.setText(String.format("(%s/9)完成", Result.photos.size()));
    }

    public final void refreshPhotoSelected() {
        // Rebuilds the attached grid from Result.photos on every selection change: e.g. three
        // selected give three photos plus the null add tile, nine give no tile. Clearing
        // uploadedImageUrls makes the next publish upload again.
        binding.tvDone.setText(getString(R.string.selector_action_done_easy_photos, Result.count(), Setting.maxCount));
        binding.tvDone.setTextColor(Color.parseColor("#FB517A"));
        uploadedImageUrls.clear();
        selectedPhotoList.clear();
        selectedPhotoList.addAll(Result.photos);
        if (selectedPhotoList.size() < 9) {
            selectedPhotoList.add(null);
        }
        selectedList.clear();
        selectedList.addAll(Result.photos);
        photoAdapter.setList(selectedPhotoList);

    }

    public final void refreshVideoSelected() {
        // An empty selection removes the video and shows the photo grid again; otherwise the first
        // selected item becomes the preview.
        binding.tvDone.setText("完成");
        binding.tvDone.setTextColor(Color.parseColor("#FB517A"));
        selectedList.clear();
        selectedList.addAll(Result.photos);
        if (Result.photos == null || Result.photos.isEmpty()) {
            videoFile = null;
            binding.videoLayout.setVisibility(View.GONE);
            binding.selectPhotoRcv.setVisibility(View.VISIBLE);
            return;
        }
        showVideoPreview(Result.photos.get(0));
    }

    public final void initFaceFragmentAt(int _index) {
        // Loads folder _index into the photo grid with bubble images filtered out, re-adds the
        // header and camera cell as refreshAlbum does, and scrolls back to the top.
        currentAlbumIndex = _index;  //更新当前相册
        albumDataList.clear();
        // 当前相册显示的数据
        albumDataList.addAll(filterBubbleImages(albumBuilder.getPhotos(_index)));

        if (Setting.hasPhotosHeader()) {
            albumDataList.add(0, Setting.photosHeader);
        }
        if (Setting.showCamera && !Setting.isCameraFab()) {
            int index = Setting.hasPhotosHeader() ? 1 : 0;
            albumDataList.add(index, null);
        }
        photosAdapter.change();
        binding.rvPhotos.scrollToPosition(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back_all:
                onBackPressed();
                break;
            case R.id.comment_permission_tv:
                KeyboardUtils.hideSoftInput(binding.contentEt);
                showCommentDialog();
                break;
            case R.id.location_iv:
                requestLocationPermission();
                break;
            case R.id.location_delete_iv:
                binding.locationIv.setVisibility(View.VISIBLE);
                binding.locationLl.setVisibility(View.GONE);
                // Clearing the location hides the row, and the empty string is what gets
                // published.
                location = "";
                break;
            case R.id.emoji_iv:
                adjustTopView(true);
                // Switches between the emoji panel and the keyboard; the album panel is hidden
                // when emoji open.
                if (binding.faceFl.getVisibility() == View.VISIBLE) {
                    // 如果表情已经显示, 则隐藏, 并且弹出输入法
                    binding.faceFl.setVisibility(View.INVISIBLE);
                    binding.emojiIv.setImageResource(R.mipmap.zentetec_ic_publish_dynamic_emoj);
                    KeyboardUtils.showSoftInput(binding.contentEt);
                } else {
                    // 如果表情没有显示, 则显示, 并且隐藏输入法
                    binding.faceFl.setVisibility(View.VISIBLE);
                    binding.emojiIv.setImageResource(R.mipmap.zentetec_ic_emoj_keyboard);
                    binding.photoCl.setVisibility(View.GONE);
                    KeyboardUtils.hideSoftInput(binding.contentEt);
                }
                break;
            case R.id.video_iv:
                if (DoubleClickUtils.isFastDoubleClick(R.id.video_iv, 300)) {
                    return;
                }
                // More than one entry in the attached grid means at least one photo, because the
                // add tile alone makes one.
                if (photoAdapter != null) {
                    List data = photoAdapter.getData();
                    if (data.size() > 1) {
                        ToastUtil.toastShortMessage("暂不支持同时上传图片和视频");
                        return;
                    }
                }
                // selectedList is refilled so the video album opens with the current selection.
                selectedList.clear();
                selectedList.addAll(Result.photos);
                KeyboardUtils.hideSoftInput(binding.contentEt);
                openVideoSelector();
                binding.tvDone.setText(("完成"));
                binding.rvVideos.setVisibility(View.VISIBLE);
                binding.rvPhotos.setVisibility(View.GONE);
                binding.photoCl.setVisibility(View.GONE);
                requestVideoPermission();
                binding.photoCl.setVisibility(View.VISIBLE);
                binding.faceFl.setVisibility(View.GONE);
                // The check reads mediaType before it is updated, so the sheet only expands when
                // the video tab was already the last one opened.
                if (KeyboardObserver.keyboardHeight<10&&mediaType.equals("video")){
                    bottomSheetBehavior.setState(3);
                }
                mediaType = "video";

                isOpenFromContent = true;
                binding.emojiIv.setImageResource(R.mipmap.zentetec_ic_publish_dynamic_emoj);
                adjustTopView(false); //设置坐标父视图大小以填满屏幕刚好
                break;
            case R.id.rl_permissions_view:
                requestPermission();
                break;
            case R.id.root_view_album_items:
                toggleAlbumPanel(false);
                break;
            case R.id.tv_album_items:
                // The album list opens when hidden and closes otherwise.
                toggleAlbumPanel(View.GONE == binding.rootViewAlbumItems.getVisibility());
                break;
            case R.id.tv_done:
                onDone();
                break;
            case R.id.photo_iv:
                if (DoubleClickUtils.isFastDoubleClick(R.id.photo_iv, 300)) {
                    return;
                }
                // An attached video blocks the photo tab, matching the add tile's check.
                if (videoFile!=null){
                    ToastUtil.toastShortMessage("暂不支持同时上传图片和视频");
                    return;
                }
                selectedList.clear();
                selectedList.addAll(Result.photos);
                KeyboardUtils.hideSoftInput(binding.contentEt);
                openPhotoSelector();
                requestPermission();
                binding.rvVideos.setVisibility(View.GONE);
                binding.rvPhotos.setVisibility(View.VISIBLE);
                binding.videoLayout.setVisibility(View.GONE);
                binding.photoCl.setVisibility(View.VISIBLE);
                binding.faceFl.setVisibility(View.GONE);
                // As with the video tab, the sheet only expands when the photo tab was already the
                // last one opened.
                if (KeyboardObserver.keyboardHeight<10&&mediaType.equals("photo")){
                    bottomSheetBehavior.setState(3);
                }
                mediaType = "photo";
                isOpenFromContent = true;
                binding.emojiIv.setImageResource(R.mipmap.zentetec_ic_publish_dynamic_emoj);
                adjustTopView(false); //设置坐标父视图大小以填满屏幕刚好
                break;
            case R.id.delete_video_btn:
                // Removing the video clears the shared selection too, so the video grid drops its
                // mark.
                videoFile = null;
                binding.videoLayout.setVisibility(View.GONE);
                Result.photos.clear();
                videoAdapter.change();
                binding.selectPhotoRcv.setVisibility(View.VISIBLE);
                break;
            case R.id.toolbar_tv_publish:
                KeyboardUtils.hideSoftInput(binding.contentEt);
                // Publish order: a video goes through compressVideo, photos through uploadPhotos,
                // and text alone straight to publishDynamic; every path ends in publishDynamic.
                showLoading("发布中");
                if (videoFile != null) {
                    compressVideo(videoFile);
                } else if (videoFile == null && !Result.photos.isEmpty()) {
                    uploadPhotos(Result.photos);
                } else {
                    publishDynamic();
                }
                break;
            case R.id.video_layout:
                if (videoFile != null) {
                    VideoDetailsActivity.startWithUrl(this, videoFile.getPath(), null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the default camera and writes its parameters back; any exception means unavailable.
     * The camera is released whenever it was opened.
     */
    public boolean isCameraAvailable() {
        Camera camera = null;
        boolean available = true;
        try {
            camera = Camera.open();
            Camera.Parameters params = camera.getParameters();
            camera.setParameters(params);
        } catch (Exception e) {
            available = false;
        }

        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return available;
    }

    @Override
    public Resources getResources() {
        // When app.util.ThreadUtils.isAutoSizeEnabled returns true, densities are adapted to a
        // 375dp-wide design before resources are returned.
        if (app.util.ThreadUtils.isAutoSizeEnabled()) {
            AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));
            AutoSizeCompat.autoConvertDensity(super.getResources(), 375, true);
        }
        return super.getResources();
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loaders must exist before Setting.imageEngine is set, and albumBuilder before
        // requestStoragePermission loads. Without permission the prompt view shows and albums load
        // after the user grants access.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .keyboardEnable(true)
                .fitsSystemWindows(false)
                .init();
        ImmersionBar.setStatusBarView(this, binding.statusBarView);
        // Both extras are optional: no "topic" means nothing is preselected, and commentType
        // defaults to 0.
        talkTopic = (TopicBean) getIntent().getSerializableExtra("topic");
        commentType = getIntent().getIntExtra("commentType", 0);

        if (commentType == 1) {
            binding.commentPermissionTv.setText("私密评论");
        } else {
            binding.commentPermissionTv.setText("公开评论");
        }

        initImageLoaders();
        Setting.imageEngine = glideImageLoader;
        openPhotoSelector();
        albumBuilder = AlbumBuilder2.getInstance();

        if (PermissionUtils2.hasAllPermissions(this, PermissionUtils2.CAMERA_STORAGE_PERMISSIONS)) {
            requestStoragePermission();
            showLoading();
        } else {
            binding.rlPermissionsView.setVisibility(View.VISIBLE);
        }
        initView();

        // The dialog must exist before loadTalkTags returns, since showTalkTags passes the list
        // to it.
        initTalkTagDialog();
        presenter.loadTalkTags(this);
    }

    @Override
    public void onBackPressed() {
        if (binding.rootViewAlbumItems != null && binding.rootViewAlbumItems.getVisibility() == View.VISIBLE) {
            toggleAlbumPanel(false);
            return;
        }
        if (bottomSheetBehavior.getState() == 3) {
            bottomSheetBehavior.setState(4);
            return;
        }
        if (albumBuilder != null) {
            albumBuilder.stop();
        }
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()) {
            if (albumBuilder != null) {
                albumBuilder.stop();
            }
            imageLoader = null;
            SoftKeyBoardUtil.getInstance().cleanRootView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_publish;
    }

    public String getPageName() {
        return null;
    }

    /** The text typed for the moment. */
    @Override
    public String getPublishContent() {
        return binding.contentEt.getText().toString();
    }
}
