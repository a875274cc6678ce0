/*
 * Runs the screen for composing and publishing a moment: text with emoji, up to nine photos or one
 * video, chosen topics, a location and a comment setting. Album contents are loaded into the
 * static PhotoSelectionStore. Its albumPhotos list feeds the bottom-sheet grid, and its selected
 * list tracks what the user picks; selectedPhotos and selectedVideo hold the activity's own copy,
 * which publish reads. The photo panel is a BottomSheetBehavior whose peek height follows
 * KeyboardObserver.keyboardHeight, and the top view is resized whenever the keyboard, emoji panel
 * or sheet changes. publish sends text-only moments through the presenter's publishMoment, hands
 * photo or video moments to UploadScheduler, and then closes the screen.
 */
package com.zy.gamapp.ui.photo;

import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.huantansheng.easyphotos.models.album.entity.Album;

import selection.PhotoSelectionStore;

import com.huantansheng.easyphotos.callback.SelectCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import moment.BaseDynamicView;
import moment.PublishPresenter;

import app.album.ImagePicker;
import app.analytics.LocationHelper;
import app.analytics.UploadScheduler;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.ImmersionBar;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.NewDynamicPublishDataBinding;
import com.zy.gamapp.dialogs.DynamicPublishCommentDialog;
import com.zy.gamapp.dialogs.TalkTagDialog;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.ImageViewerListener;
import com.zy.gamapp.model.responseBean.TalkTagResponse;
import com.zy.gamapp.service.PhotoUploadManager;
import com.zy.gamapp.ui.adapter.DynamicPublishPhotoAdapter;
import com.zy.gamapp.ui.adapter.TalkTagAdapter;
import com.zy.gamapp.ui.dynamic.dynamic.VideoDetailsActivity;
import com.zy.gamapp.ui.home.editprofile.MyPhotoDetailPop;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.FileUtils2;
import com.zy.gamapp.utils.KeyboardObserver;
import com.zy.gamapp.utils.VideoUtils;
import com.zy.gamapp.utils.NavigationUtils;
import com.zy.gamapp.utils.PointReporter;
import app.util.ThreadUtils;
import com.zy.gamapp.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.AutoSizeUtils;

import parser.IntParser;

/**
 * 发布动态页面
 */
public class NewDynamicPublishActivity extends BaseActivity<NewDynamicPublishDataBinding, PublishPresenter> implements BaseDynamicView, CustomAdapt {
    public static final String TAG = "NewDynamicPublishActivity"; // 日志标签

    // 选择模式：0 为图文，1 为视频
    public int mode = 0;

    // 底部弹出框行为
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * Set from the "topic" extra in onCreate. showTalkTags marks the loaded topic with the same
     * title as chosen and moves it to the first inline slot.
     */
    public TopicBean topic; // 主题
    /**
     * Filled by showCity and sent as "location" by publish; the location delete button sets it to
     * an empty string.
     */
    public String location; // 位置信息

    // 请求码常量
    public static int REQUEST_CODE_PREVIEW = 1001; // 预览请求码
    public static int REQUEST_CODE_ALBUM = 1002; // 相册请求码

    /**
     * Read from the "commentType" extra with a default of 0, changed by the comment dialog, and
     * sent unchanged as "commentType" in publish.
     */
    public int commentType; // 评论类型

    // 图片适配器
    public DynamicPublishPhotoAdapter selectPhotoAdapter;
    public PhotoAlbumItemAdapter albumItemAdapter;
    /**
     * Shows PhotoSelectionStore.albumPhotos. In photo mode index 0 of that list is a null cell
     * handled as the camera entry (fl_camera); video lists have no such cell.
     */
    public PhotoAdapter photoAdapter;

    // 图片列表
    public ArrayList<Photo> selectedPhotos = new ArrayList<>();
    /**
     * Backs albumItemAdapter and is refilled by populateAlbums with whichever Album, photo or
     * video, was passed last.
     */
    public List<AlbumItem> albumEntries = new ArrayList<>();
    /**
     * Full topic list that the dialog shows; the inline chips show at most four of these topics.
     */
    public List<TopicBean> topicList = new ArrayList<>(); // 主题列表
    public TalkTagAdapter topicAdapter;

    /**
     * Non-null means the moment is a video: publish then picks type 2, and the photo button
     * refuses to open.
     */
    public Photo selectedVideo; // 选择的视频

    // 相册查询结果
    public Album photoAlbumResult;
    /**
     * Stored by the video loader in initData and only used once the video button or a video folder
     * is chosen.
     */
    public Album videoAlbumResult;

    // 已选话题，key 为话题 id
    public Map<String, Object> topicIdsMap = new HashMap<>();
    public TalkTagDialog talkTagDialog; // 主题对话框
    public DynamicPublishCommentDialog commentDialog; // 评论权限对话框
    /**
     * True after a tap expands the photo panel and cleared when the sheet collapses;
     * onKeyboardHide re-expands the sheet while it is true.
     */
    public boolean photoPanelOpen = false; // 图片面板是否打开

    public int currentPage = 1; // 当前页码
    /**
     * Text captured in beforeTextChanged so afterTextChanged can tell whether the content actually
     * changed.
     */
    public String previousContentValue; // 上一个内容值
    /**
     * Set at the start of publish and cleared by the upload callbacks or by a back key-up, which
     * also cancels the "dynamic_publish" task.
     */
    public boolean publishing; // 是否正在发布

    // 选择模式
    public static int MODE_PHOTO = 0;
    /**
     * mode is compared against these two values; photo mode is the starting one because mode
     * starts at 0.
     */
    public static int MODE_VIDEO = 1;

    // 有权限后的数据初始化
    public void initData() {
        // 如果图片列表不为空，直接返回
        if (!PhotoSelectionStore.albumPhotos.isEmpty()) return;

        // 检查存储权限
        if (!PermissionUtils2.hasAllPermissions(this, PermissionUtils2.STORAGE_PERMISSIONS)) return;

        // 加载图片和视频
        AlbumLoader.getInstance().loadPhotos(this, new AlbumLoader.AlbumCallback() {
            @Override
            public void onLoaded(Album albums) {
                // Only a non-empty result is used: its first folder fills the grid and the whole
                // result fills the folder list, both applied on the main thread through
                // ThreadUtils.runOnMain.
                if ((albums != null) && (albums.albumItems != null) && (!albums.albumItems.isEmpty())) {
                    AlbumItem currentAlbum = albums.albumItems.get(0);
                    photoAlbumResult = albums;
                    ThreadUtils.runOnMain(() -> {
                        onPhotoAlbumSelected(currentAlbum);
                        populateAlbums(albums);
                    });
                }
            }
        });

        // Video folders are only stored here; they reach the grid when the video button calls
        // updateVideoSelection.
        AlbumLoader.getInstance().loadVideos(this, new AlbumLoader.AlbumCallback() {
            @Override
            public void onLoaded(Album albums) {
                Log.d(TAG, "initData: queryVidos end = " + System.currentTimeMillis());
                NewDynamicPublishActivity.this.videoAlbumResult = albums;
            }
        });
    }

    // 携带话题启动
    public static void startWithTopic(Context context, TopicBean topic) {
        // Each launcher returns without starting anything when
        // CommonUtils.checkModelEnabledAndCertified returns false.
        if (!CommonUtils.checkModelEnabledAndCertified(context)) {
            return;
        }
        Intent intent = new Intent(context, NewDynamicPublishActivity.class);
        intent.putExtra("topic", topic); // 传入主题信息
        context.startActivity(intent);
    }

    // 携带评论类型启动
    public static void startWithCommentType(Context context, int commentType) {
        if (!CommonUtils.checkModelEnabledAndCertified(context)) {
            return;
        }
        Intent intent = new Intent(context, NewDynamicPublishActivity.class);
        // onCreate reads this value with a default of 0. Only 1 shows the private label; every
        // other value shows the public one.
        intent.putExtra("commentType", commentType); // 传入评论类型
        context.startActivity(intent);
    }

    /** {@link #startWithCommentType}, under the name the moment detail calls. */
    public static void startPublish(Context context, int commentType) {
        startWithCommentType(context, commentType);
    }

    /** {@link #start}, under the name the moment lists call. */
    public static void startFromContext(Context context) {
        start(context);
    }

    // 以 startActivityForResult 方式启动
    public static void startForResult(Activity activity, int requestCode) {
        if (!CommonUtils.checkModelEnabledAndCertified(activity)) {
            return;
        }
        // Starts without extras, so topic stays null and commentType is read as 0.
        activity.startActivityForResult(new Intent(activity, NewDynamicPublishActivity.class), requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //打点
        PointReporter.instance.recordSimpleEvent("moment_post_page");

        // 绘制系统栏背景，导航栏半透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // 设置沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .keyboardEnable(true)
                .fitsSystemWindows(false)
                .init();
        ImmersionBar.setStatusBarView(this, binding.statusBarView); // 设置状态栏视图
        // 初始化工作管理器
        UploadScheduler.getInstance().initWorkManager();

        // 初始化基本View
        topic = (TopicBean) getIntent().getSerializableExtra("topic"); // 获取主题
        // 初始化评论设置
        commentType = getIntent().getIntExtra("commentType", 0); // 获取评论类型
        // 初始化交互状态
        if (commentType == 1) {
            // Only a commentType of 1 gets the private label; the default 0 and any other value
            // get the public label.
            binding.commentPermissionTv.setText("私密评论"); // 设置为私密评论
        } else {
            binding.commentPermissionTv.setText("公开评论"); // 设置为公开评论
        }
        // 最多可选 9 张图片
        PhotoSelectionStore.maxCount = 9;

        // 检查读写权限
        if (PermissionUtils2.hasAllPermissions(this, PermissionUtils2.STORAGE_PERMISSIONS)) {
            // The overlay stays up while storage access is missing. Tapping it runs
            // requestStoragePermission, which on success hides it and calls initData.
            binding.rlPermissionsView.setVisibility(View.GONE);
        } else {
            binding.rlPermissionsView.setVisibility(View.VISIBLE);
        }

        // 初始化界面内容
        initView();
        // 初始化顶层 View 高度
        updateTopViewHeight(false);
        // 初始化图片及相关 adapter
        initPhotoRecycler();
        // Adapters and the topic dialog are created before initData and loadTalkTags because the
        // album callbacks write into albumItemAdapter and photoAdapter, and showTalkTags writes
        // into topicAdapter and talkTagDialog.
        initAlbumRecycler();
        initSelectPhotoRecycler();
        initTopicRecycler();
        initTalkTagDialog();
        initFacePanel();

        // 初始化数据
        initData();

        // 初始化数据后，更新发布按钮与选择图片状态
        updatePublishButton();

        // 清空选择
        PhotoSelectionStore.clear();

        // 绑定 presenter
        presenter.onAttach(this);
        // the topics: the first four on the screen, all of them in "# 添加话题"'s dialog (showTalkTags)
        presenter.loadTalkTags(this);

        setClickListeners(new int[]{
                R.id.photo_iv,
                R.id.video_iv,
                R.id.tv_album_items,
                R.id.emoji_iv,
                R.id.location_iv,
                R.id.location_delete_iv,
                R.id.comment_permission_tv,
                R.id.delete_video_btn,
                R.id.toolbar_tv_publish,
                R.id.video_layout,
                R.id.toolbar_back_all,
                R.id.tv_done,
                R.id.rl_permissions_view
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The store's lists are static and outlive this activity. Emptying albumPhotos lets the
        // next instance's initData load albums again instead of returning at its non-empty check.
        PhotoSelectionStore.albumPhotos.clear();
        PhotoSelectionStore.clear();
        // Clearing the upload callback keeps later upload results from toasting, hiding loading or
        // calling finish on this destroyed screen.
        PhotoUploadManager.getInstance().setCallback(null);
        PhotoUploadManager.getInstance().cancelTask("dynamic_publish");
    }

    // 显示位置
    @Override
    public void showCity(String locationInfo) {
        location = locationInfo;
        binding.locationTv.setText(locationInfo); // 设置位置信息
        // An empty or null text brings back the locate button; any other text replaces it with the
        // location row.
        if (!TextUtils.isEmpty(locationInfo)) {
            binding.locationIv.setVisibility(View.GONE); // 隐藏定位按钮
            binding.locationLl.setVisibility(View.VISIBLE); // 显示位置信息
        } else {
            binding.locationIv.setVisibility(View.VISIBLE); // 显示定位按钮
            binding.locationLl.setVisibility(View.GONE); // 隐藏位置信息
        }
    }

    @Override
    public void showTalkTags(TalkTagResponse response) {
        // 加载主题
        if ((response != null) && (!response.getTopics().isEmpty())) {
            // An empty topic list in the response leaves the current lists and chips as they were.
            topicList.clear(); // 清空列表
            topicList.addAll(response.getTopics()); // 添加主题
            if (topic != null) {
                // 查找并选中传入的主题
                int index = -1;
                for (int i = 0; i < topicList.size(); i++) {
                    TopicBean bean = topicList.get(i);
                    // Matching is by title, and only the first match is taken. setDeleted(true) is
                    // the flag this class uses for a chosen topic, and the id goes into
                    // topicIdsMap with the TopicBean as value.
                    if (topic.getTitle().equals(bean.getTitle())) {
                        index = i; // 记录索引
                        topicList.get(i).setDeleted(true); // 设置为选中状态
                        topicIdsMap.put(bean.getId(), topic); // 添加到已选列表
                        break;
                    }
                }
                if (index != -1) {
                    // The swap moves the matched topic into the first inline slot. For example, a
                    // match at index 5 trades places with the topic at index 0, which moves to
                    // index 5.
                    Collections.swap(topicList, index, 0); // 移到最前
                }
            }
            // Only the first four topics appear inline, and the dialog gets the full list.
            // Fewer than four topics in the response are all shown.
            List<TopicBean> subs = topicList.subList(0, Math.min(4, topicList.size())); // 取前四个主题
            // With 7 topics the chips get indexes 0 to 3, while the dialog gets all 7. subList
            // returns a view backed by topicList.
            topicAdapter.setList(subs); // 更新适配器
            talkTagDialog.setList(topicList); // 更新对话框列表
        }
    }

    // 根据键盘状态调整顶层视图高度
    public final void updateTopViewHeight(boolean isKeyboardOpen) {
        // Example with a 2340 px screen, an 800 px keyboard and a 130 px navigation bar: open
        // gives 2340 - 130 = 2210, closed gives 2340 - 800 - 130 = 1410. The bar counts as 0 when
        // NavigationUtils says it is not shown.
        int navigationBarHeight = 0;
        if (NavigationUtils.getInstance().shouldShowNavigationBar(this)) {
            navigationBarHeight = NavigationUtils.getInstance().getNavigationBarHeight(this);
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.topView.getLayoutParams();
        if (isKeyboardOpen) {
            // 如果键盘打开，调整高度
            params.height = (ScreenUtils.getScreenHeight()) - navigationBarHeight;
        } else {
            params.height = (ScreenUtils.getScreenHeight() - KeyboardObserver.keyboardHeight) - navigationBarHeight;
        }
        binding.topView.requestLayout();
    }

    // 根据键盘高度调整键盘占位区
    public final void adjustKeyboardPanel() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.keyboardFl.getLayoutParams();
        int navigationBarHeight = NavigationUtils.getInstance().shouldShowNavigationBar(this) ? NavigationUtils.getInstance().getNavigationBarHeight(this) : 0;
        // Same example numbers: an 800 px keyboard and a shown 130 px bar give a 670 px
        // placeholder; with no bar shown it is the full 800.
        layoutParams.height = KeyboardObserver.keyboardHeight - navigationBarHeight;
        binding.keyboardFl.requestLayout();
    }

    // 初始化图片及相关 adapter
    public void initPhotoRecycler() {
        photoAdapter = new PhotoAdapter(); // 初始化图片适配器
        // Four columns. In photo mode the first cell is the null camera entry that
        // onPhotoAlbumSelected puts at index 0.
        binding.rvPhotos.setLayoutManager(new GridLayoutManager(this, 4)); // 设置布局管理器
        binding.rvPhotos.setAdapter(photoAdapter); // 设置适配器
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onPhotoAdapterChildClick(adapter, view, position);
        });
    }

    // 初始化话题对话框
    public final void initTalkTagDialog() {
        talkTagDialog = new TalkTagDialog(this);
        talkTagDialog.setLifecycleOwner(this);
        // The dialog hands back its whole list, with chosen topics flagged, to onTopicsLoaded.
        talkTagDialog.setCallback((tab) -> onTopicsLoaded(tab));
    }

    // 话题对话框选择完成
    private void onTopicsLoaded(List<TopicBean> list) {
        List<TopicBean> selected = new ArrayList<>();
        List<TopicBean> others = new ArrayList<>();
        // The map is rebuilt from the dialog's flags, so choices made in the dialog replace
        // earlier ones, and every value becomes Boolean.TRUE.
        topicIdsMap.clear();
        for (int i = 0; i < list.size(); i++) {
            TopicBean bean = list.get(i);
            if (bean.isDeleted()) {
                selected.add(bean);
                topicIdsMap.put(bean.getId(), Boolean.TRUE);
            } else {
                others.add(bean);
            }
        }
        // 已选话题在前，其余补足四个
        if (!others.isEmpty()) {
            // Selected topics come first, then other topics fill up to four, as many as there are.
            // Example: 1 selected takes 3 others.
            selected.addAll(others.subList(0, Math.min(others.size(), 4 - selected.size())));
        }
        // The dialog's list becomes the full list, so the next dialog opening and
        // updateTopicSelection work on it.
        topicList = list;
        topicAdapter.setList(selected);
    }

    // 初始化相册项列表
    public void initAlbumRecycler() {
        albumItemAdapter = new PhotoAlbumItemAdapter(); // 初始化相册适配器
        binding.rvAlbumItems.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false)); // 设置布局管理器
        binding.rvAlbumItems.setAdapter(albumItemAdapter); // 设置适配器
        albumItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            onAlbumItemClick(adapter, view, position);
        });
    }

    // 初始化已选中的图片列表
    public void initSelectPhotoRecycler() {
        selectPhotoAdapter = new DynamicPublishPhotoAdapter(); // 初始化选择图片适配器
        // Three columns. updatePublishButton fills this grid with the chosen photos plus a
        // trailing null add cell.
        binding.selectPhotoRcv.setLayoutManager(new GridLayoutManager(this, 3)); // 设置布局管理器
        binding.selectPhotoRcv.setAdapter(selectPhotoAdapter); // 设置适配器
        selectPhotoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onSelectedPhotoClick(adapter, view, position);
        });
    }

    // 初始化话题列表
    public void initTopicRecycler() {
        topicAdapter = new TalkTagAdapter(R.layout.item_select_talktag); // 初始化话题适配器
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_add_talktag, null, false); // 添加头部视图
        // The "add topic" header occupies adapter position 0, so onTopicClick notifies position +
        // 1 and the item decoration skips position 0.
        topicAdapter.addHeaderView(headerView, -1, 0); // 添加头部视图
        binding.topicRcv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)); // 设置布局管理器
        binding.topicRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view); // 获取适配器位置
                // Every chip after the header gets a 7 dp left gap converted to pixels by
                // AutoSizeUtils; the header itself gets none.
                if (childAdapterPosition != 0) { // 当不是第一个 item 时，设置左间距
                    outRect.left = AutoSizeUtils.dp2px(App.getContext(), 7); // 7dp 对应的值
                }
            }
        });
        // The header cell opens the full topic dialog through showTopicDialog.
        headerView.setOnClickListener((v) -> onAddTopicClick(v)); // 添加点击事件
        binding.topicRcv.setAdapter(topicAdapter); // 设置适配器
        topicAdapter.setOnItemClickListener((adapter, view, position) -> {
            onTopicClick(adapter, view, position); // 处理主题点击
        });
    }

    // 拍照添加图片，最多只支持9
    public final void pickPhoto() {
        // The cap counts selectedPhotos only. At exactly 9 photos the picker is not opened and a
        // toast is shown.
        if (selectedPhotos.size() == 9) {
            ToastUtil.toastShortMessage("到上限了哦~");
            return;
        }
        ImagePicker.getInstance().pickImageDefault(this, new SelectCallback() {
            @Override
            public void onPhotosPicked(ArrayList<Photo> arrayList, boolean isOriginal) {
                if ((arrayList == null) || (arrayList.isEmpty())) return;
                // Only the first photo in the returned list is used; an empty or null list is
                // ignored.
                Photo photo = arrayList.get(0);
                onPhotoPicked(photo);
            }
        });
    }

    // 显示评论权限弹窗
    public final void showCommentDialog() {
        // A new dialog is built for each showing unless one is already on screen. It starts from
        // the current commentType and reports the new choice to onCommentPermissionChanged.
        if ((commentDialog != null) && (commentDialog.isShow())) return;
        commentDialog = new DynamicPublishCommentDialog(this);
        commentDialog.setCommentType(commentType); // 设置评论类型
        commentDialog.setCallback((which) -> onCommentPermissionChanged(which));
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(commentDialog).show(); // 显示弹窗
    }

    // 滑动时更新相册标题与完成按钮高度
    public void updateToolbarHeight(float mSlideOffset) {
        ConstraintLayout.LayoutParams textViewAlbumParams = (ConstraintLayout.LayoutParams) binding.tvAlbumItems.getLayoutParams();
        ConstraintLayout.LayoutParams textViewDoneParams = (ConstraintLayout.LayoutParams) binding.tvDone.getLayoutParams();
        // The height scales with the sheet's slide offset. For example, if 26 dp is 78 px, an
        // offset of 0.5 gives 39 px and an offset of 1 gives the full 78 px.
        int newHeight = (int) (AutoSizeUtils.dp2px(this, 26) * mSlideOffset);
        textViewAlbumParams.height = newHeight;
        textViewDoneParams.height = newHeight;
        binding.tvAlbumItems.requestLayout();
        binding.tvDone.requestLayout();
    }

    // 滑动时更新行为顶部高度
    public void updateBehaviorTopHeight(float mSlideOffset) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.behaviorTopView.getLayoutParams();
        int newHeight = (int) (AutoSizeUtils.dp2px(this, 35) * mSlideOffset);
        // The extra 1 keeps the height at 1 px when the offset is 0. A height of 0 in
        // ConstraintLayout.LayoutParams means MATCH_CONSTRAINT.
        layoutParams.height = (1 + newHeight); // 调整为底部高度
        binding.behaviorTopView.requestLayout();
    }

    // 初始化 presenter
    @Override
    public void initViews() {
        // Creates the presenter only if none exists yet, then attaches this view. onCreate
        // attaches it again before loading topics.
        if (presenter == null) {
            presenter = new PublishPresenter();
        }
        presenter.onAttach(this);
    }

    public static void start(Context context) {
        if (!CommonUtils.checkModelEnabledAndCertified(context)) {
            return;
        }
        Intent intent = new Intent(context, NewDynamicPublishActivity.class); // 创建 Intent
        context.startActivity(intent); // 启动 Activity
    }

    // 更新相册项列表
    public void populateAlbums(Album albums) {
        // Used for both photo and video albums. The highlighted folder resets to index 0, the same
        // folder the callers load into the grid.
        if ((albums != null) && (albums.albumItems != null) && (!albums.albumItems.isEmpty())) {
            albumEntries.clear();
            albumEntries.addAll(albums.albumItems); // 添加相册
            albumItemAdapter.setSelectedPosition(0); // 更新适配器
            albumItemAdapter.setList(albumEntries);
        }
    }

    // 相册适配器项点击事件
    private void onAlbumItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 切换到所选相册
        if (mode == MODE_VIDEO) {
            // The folder is looked up by name in the Album of the current mode. albumItemAdapter
            // lists whichever Album populateAlbums received last.
            updateVideoSelection(videoAlbumResult.getAlbumItem(albumItemAdapter.getItem(position).name));
        } else {
            onPhotoAlbumSelected(photoAlbumResult.getAlbumItem(albumItemAdapter.getItem(position).name));
        }
        albumItemAdapter.setSelectedPosition(position);
        // The folder list is hidden once the grid has switched, so the grid shows again.
        binding.rvAlbumItems.setVisibility(View.GONE); // 隐藏相册项列表
    }

    // 选中图片点击事件
    private void onSelectedPhotoClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.delete_iv:
                // All three getItem(position) reads happen before updatePublishButton replaces the
                // adapter's list, so they all point at the same photo.
                selectPhotoAdapter.getItem(position).selected = false; // 设置图片状态
                selectedPhotos.remove(selectPhotoAdapter.getItem(position)); // 删除
                PhotoSelectionStore.remove(selectPhotoAdapter.getItem(position)); // 删除
                photoAdapter.notifyDataSetChanged(); // 更新数据
                updatePublishButton(); // 更新发布按钮
                // The label shows the remaining count, e.g. removing one of 4 photos gives
                // (3/9)完成.
                binding.tvDone.setText(String.format("(%s/9)完成", selectedPhotos.size())); // 设置文本
                break;
            case R.id.add_iv:
                // Taps on the add cell within 1000 ms of the last one are ignored.
                if (DoubleClickUtils.isFastDoubleClick(R.id.add_iv, 1000)) {
                    return;
                }
                KeyboardUtils.hideSoftInput(binding.contentEt); // 隐藏输入框
                // Opens the picker panel over the photo grid without reloading the album. The
                // sheet is expanded only while KeyboardObserver.keyboardShowCount is below 10.
                binding.rvPhotos.setVisibility(View.VISIBLE); // 显示图片列表
                binding.videoLayout.setVisibility(View.GONE);
                binding.faceFl.setVisibility(View.GONE); // 隐藏面板
                binding.photoCl.setVisibility(View.VISIBLE); // 显示图片选择器
                if (KeyboardObserver.keyboardShowCount < 10) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED); // 展开
                }
                photoPanelOpen = true;
                break;
            case R.id.iv_photo:
                // Opens the full-screen viewer at the tapped position of the chosen photos.
                showPhotoDetail(view, position); // 显示图片详情
                break;
        }
    }

    // 相册图片点击事件
    private void onPhotoAdapterChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.fl_camera:
                // The camera cell goes through the permission check; pickPhoto runs once both
                // camera and storage access are granted.
                requestCameraPermission();
                break;
            case R.id.iv_photo:
                // The preview gets the grid position, the current mode and the limits 15 * 1000
                // and 6000. Its result comes back in onActivityResult under REQUEST_CODE_PREVIEW.
                PhotoPreviewActivity.startWithVideoLimits(this, position, this.mode, 15 * 1000, 6000, REQUEST_CODE_PREVIEW);
                break;
            case R.id.v_selector: {
                boolean isSelected = photoAdapter.getItem(position).selected;
                if (mode == MODE_VIDEO) {
                    // Videos outside 600 to 15000 ms are rejected before any state changes, and
                    // both ends are accepted. For example, 15000 passes and 15001 fails.
                    if ((photoAdapter.getItem(position).duration > 15000) || (photoAdapter.getItem(position).duration < 600)) {
                        ToastUtil.toastShortMessage("视频长度不符合");
                        return;
                    }
                    // The size is converted by FileUtils2.toMegabytes; any value above 100 is
                    // rejected with a toast.
                    if (FileUtils2.toMegabytes(photoAdapter.getItem(position).size) > 100) {
                        ToastUtil.toastShortMessage("超出可上传的视频大小100M");
                        return;
                    }
                    // Unselecting drops the chosen video, stops its playback and dims the done
                    // button to 0.5.
                    if (isSelected) {
                        PhotoSelectionStore.remove(photoAdapter.getItem(position));
                        this.selectedVideo = null;
                        binding.videoLayout.setVisibility(View.GONE);
                        binding.videoPlayer.stopPlayback();
                        binding.tvDone.setAlpha(0.5f);
                    } else {
                        // Selecting empties the store and unflags the previous video first, so the
                        // store holds only the newly shown video.
                        PhotoSelectionStore.clear();
                        PhotoSelectionStore.add(photoAdapter.getItem(position));
                        if (this.selectedVideo != null) this.selectedVideo.selected = false;
                        showVideo(photoAdapter.getItem(position));
                    }
                } else {
                    // The cap of 9 blocks only new selections; deselecting while at 9 still works.
                    if ((selectedPhotos.size() == 9) && (!isSelected)) {
                        ToastUtil.toastShortMessage("到上限了哦~");
                        return;
                    }
                    if (isSelected) {
                        selectedPhotos.remove(photoAdapter.getItem(position));
                        PhotoSelectionStore.remove(photoAdapter.getItem(position));
                    } else {
                        selectedPhotos.add(photoAdapter.getItem(position));
                        PhotoSelectionStore.add(photoAdapter.getItem(position));
                    }
                    updatePublishButton();
                }
                // The flag flips only after every check has passed. A rejected tap has already
                // returned above and leaves the flag as it was.
                photoAdapter.getItem(position).selected = !isSelected;
                photoAdapter.notifyDataSetChanged();
            }
            break;
        }
    }

    // 添加话题点击
    private void onAddTopicClick(View v) {
        showTopicDialog();
    }

    // 显示图片详情
    public final void showPhotoDetail(View view, int position) {
        List<Photo> media = new ArrayList<>();
        media.addAll(selectPhotoAdapter.getData());
        // remove(null) drops the single trailing add cell that updatePublishButton appends.
        // Because that cell sits last, positions in media match adapter positions.
        media.remove(null);
        List<Object> objects = new ArrayList();
        for (int a = 0; a < media.size(); a++) {
            if (media.get(a) != null) {
                objects.add(media.get(a).path);
            }
        }
        ImageView mHeaderImg = view.findViewById(R.id.iv_photo);
        MyPhotoDetailPop pop = new MyPhotoDetailPop(this);
        pop.setPhotoUrls(objects);
        pop.setSourceView(mHeaderImg, position); // 设置详情源
        pop.setImageLoader(new ImageViewerListener());
        pop.setShowSave(false);
        pop.setShowIndicator(false);
        pop.setIsEditable(true);
        pop.setShowDetails(false);
        // Deleting inside the viewer calls deletePhotoAt with the viewer's current position.
        pop.setOnDeleteCallback(position1 -> deletePhotoAt(media, position1));
        new XPopup.Builder(this)
                .autoOpenSoftInput(false)
                .moveUpToKeyboard(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(pop)
                .show();
        KeyboardUtils.hideSoftInput(binding.contentEt);
    }

    private void deletePhotoAt(List<Photo> media, int pos) {
        // Positions at or past media's size are ignored. The removals run before
        // updatePublishButton rebuilds the adapter list, so getItem(pos) refers to one photo
        // throughout.
        if ((media == null) || (media.size() <= pos)) return;
        this.selectPhotoAdapter.getItem(pos).selected = false;
        PhotoSelectionStore.remove(this.selectPhotoAdapter.getItem(pos));
        this.selectedPhotos.remove(this.selectPhotoAdapter.getItem(pos));
        this.photoAdapter.notifyDataSetChanged();
        updatePublishButton();
        binding.tvDone.setText(String.format("(%s/9)完成", this.selectedPhotos.size()));
    }

    // 切换图片相册
    public void onPhotoAlbumSelected(AlbumItem entry) {
        // Nothing changes until the photo album result exists, has at least one folder, and a
        // folder was given.
        if ((photoAlbumResult == null) || (photoAlbumResult.albumItems == null) || (photoAlbumResult.albumItems.isEmpty()) || (entry == null)) {
            return;
        }
        PhotoSelectionStore.clearAlbum(); // 清空相册
        PhotoSelectionStore.albumPhotos.add(null); // 首位为拍照入口
        PhotoSelectionStore.albumPhotos.addAll(entry.photos); // 添加图片
        // The store list is filled at once; the adapter and labels are updated on the main thread.
        ThreadUtils.runOnMain(() -> updatePhotoAlbum(entry)); // 更新相册
    }

    // 更新图片相册
    private void updatePhotoAlbum(AlbumItem entry) {
        photoAdapter.setList(PhotoSelectionStore.albumPhotos); // 更新适配器
        binding.tvAlbumItems.setText(entry.name); // 设置文本
        // The done button is fully opaque and shows the photo count, e.g. (2/9)完成 with two photos
        // chosen.
        binding.tvDone.setAlpha(1.0f); // 设置完成按钮透明度
        binding.tvDone.setText(String.format("(%s/9)完成", selectedPhotos.size())); // 设置文本
    }

    // 更新视频相册
    private void updateVideoAlbum(AlbumItem entry) {
        binding.tvAlbumItems.setText(entry.name); // 设置文本
        // The button stays at half opacity until a video is chosen and shows no count, since the
        // video button sets the store's maxCount to 1.
        binding.tvDone.setAlpha(selectedVideo == null ? 0.5f : 1.0f); // 设置完成按钮透明度
        binding.tvDone.setText("完成");
        photoAdapter.setList(PhotoSelectionStore.albumPhotos); // 更新适配器
    }

    // 切换视频相册
    public void updateVideoSelection(AlbumItem entry) {
        // Unlike photo folders, no null camera cell is put first, so every grid cell in video mode
        // is a video.
        if ((this.videoAlbumResult != null) && (this.videoAlbumResult.albumItems != null) && (!this.videoAlbumResult.albumItems.isEmpty()) && (entry != null)) {
            PhotoSelectionStore.clearAlbum(); // 清空相册
            PhotoSelectionStore.albumPhotos.addAll(entry.photos); // 添加视频
            ThreadUtils.runOnMain(() -> updateVideoAlbum(entry)); // 更新相册
        }
    }

    // 同步话题选中状态
    public final void updateTopicSelection(String topicId, boolean z) {
        // Updates only the first topic with a matching id. This keeps the full list that the
        // dialog receives in step with a chip tapped inline.
        for (int i = 0; i < this.topicList.size(); i++) {
            if (this.topicList.get(i).getId().equals(topicId)) {
                this.topicList.get(i).setDeleted(z);
                return;
            }
        }
    }

    // 话题点击事件
    private void onTopicClick(BaseQuickAdapter adapter, View view, int position) {
        // A topic not yet in topicIdsMap cannot be added while the map already holds two ids. With
        // two chosen, tapping a third shows a toast, and tapping a chosen one removes it.
        String id = topicAdapter.getData().get(position).getId();
        boolean isDeleted = topicAdapter.getData().get(position).isDeleted(); // 当前选中状态
        if (this.topicIdsMap.get(id) == null && this.topicIdsMap.size() >= 2) {
            ToastUtil.toastShortMessage("最多选两个话题");
            return;
        }
        if (this.topicIdsMap.get(id) != null) {
            this.topicIdsMap.remove(id);
        } else {
            // Only the map's keys are read when publishing. The value type differs between
            // callers: a Boolean here, a TopicBean in showTalkTags.
            this.topicIdsMap.put(id, Boolean.valueOf(!isDeleted));
        }
        this.topicAdapter.getData().get(position).setDeleted(!isDeleted);
        updateTopicSelection(id, !isDeleted);
        // position counts data items only. The + 1 skips the header cell at adapter position 0 so
        // the right chip is redrawn.
        this.topicAdapter.notifyItemChanged(position + 1, "select");
    }

    // 显示主题对话框
    public final void showTopicDialog() {
        // An already visible dialog is left alone; otherwise it receives the full list and
        // topicIdsMap before showing.
        if ((this.talkTagDialog != null) && (this.talkTagDialog.isShow())) {
            return;
        }
        this.talkTagDialog.setList(this.topicList);
        this.talkTagDialog.setTopicIdsMap(this.topicIdsMap);
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .autoOpenSoftInput(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(this.talkTagDialog)
                .show();
        // The keyboard is hidden once the dialog is shown, and the dialog opens without raising
        // it.
        KeyboardUtils.hideSoftInput(this.binding.contentEt);
    }

    // 初始化表情面板
    public final void initFacePanel() {
        FaceFragment faceFragment = FaceFragment.Instance(true); // 创建表情面板
        // Focus goes to the text field so the cursor position read by the emoji callbacks is
        // inside it.
        binding.contentEt.requestFocus(); // 请求焦点
        faceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(Emoji emoji) {
                int index = binding.contentEt.getSelectionStart();
                Editable editable = binding.contentEt.getText();
                // The emoji's text is inserted at the cursor, and then FaceManager reprocesses the
                // whole text for emoji display.
                editable.insert(index, emoji.getFilter());
                FaceManager.handlerEmojiText(binding.contentEt, editable.toString(), true);
            }

            @Override
            public void onEmojiDelete() {
                int index = binding.contentEt.getSelectionStart();
                Editable editable = binding.contentEt.getText();
                // At cursor 0 there is nothing before the cursor, so delete does nothing.
                if (index <= 0) {
                    return;
                }
                // 光标前是完整表情时整体删除
                boolean deleted = false;
                // Example: in "hi[smile]" with the cursor at 9, the character at 8 is ']'. The
                // scan finds '[' at 2 and tests "[smile]"; if FaceManager.isFaceChar accepts it,
                // all 7 characters go. The scan stops at the first '[' either way.
                if (editable.charAt(index - 1) == ']') {
                    for (int i = index - 2; i >= 0; i--) {
                        if (editable.charAt(i) == '[') {
                            CharSequence face = editable.subSequence(i, index);
                            if (FaceManager.isFaceChar(face.toString())) {
                                editable.delete(i, index);
                                deleted = true;
                            }
                            break;
                        }
                    }
                }
                if (!deleted) {
                    // When no whole emoji was removed, only the single character before the cursor
                    // is deleted.
                    editable.delete(index - 1, index);
                }
            }

            @Override
            public void onCustomFaceClick(int groupPosition, Emoji emoji) {
            }

            @Override
            public void onGifEmojiClick() {
            }
        });
        // commitAllowingStateLoss does not throw when the activity's state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.face_fl, faceFragment).commitAllowingStateLoss();
    }

    // 请求存储权限
    public final void requestStoragePermission() {
        // The explanation dialog comes first, then the system request. Success hides the
        // permission overlay and loads albums through initData.
        DialogHelper.getInstance().showPermissionDesDialog(this, "存储权限说明", "需要开启存储权限，以保证您能正常获取相册图片和视频文件。", PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(this, new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onRequestSuccess() {
                binding.rlPermissionsView.setVisibility(View.GONE);
                NewDynamicPublishActivity.this.initData();
            }

            @Override
            public void onRequestFail() {
            }

            @Override
            public void onExplainResult(List<String> notGrantedPermissions) {
            }

            @Override
            public void onForwardToSettings(List<String> deniedPermissions) {
                // 用户选了 "不再提示"，提示去系统设置开启
                String permissionName = " ";
                // Builds the label from the denied list. One WRITE_EXTERNAL_STORAGE entry gives "
                // 存储 ", which trims to "存储"; spaces left between several names become "、".
                for (String permissionx : deniedPermissions) {
                    if (permissionx.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        permissionName += "存储" + " ";
                    }
                }
                String trimmedString = permissionName.trim();
                if (trimmedString.contains(" ")) {
                    trimmedString = trimmedString.replaceAll(" ", "、");
                }
                DialogHelper.getInstance().showPermissionDialog(NewDynamicPublishActivity.this, trimmedString);
            }
        }, PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
    }

    // 请求定位权限
    public final void requestLocationPermission() {
        // On success the location row shows a loading text first, then the presenter is asked for
        // the city.
        DialogHelper.getInstance().showPermissionDesDialog(this, "位置信息权限说明", "需要开启定位权限，以保证您能正常的获得您的位置信息,以保证能正常将您的位置显示在您发布的动态中，同时用于统计您的用户行为", PermissionUtils2.LOCATION_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(this, new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onRequestSuccess() {
                //如果权限获取成功，开始获取位置并临时显示
                binding.locationIv.setVisibility(View.GONE);
                binding.locationLl.setVisibility(View.VISIBLE);
                binding.locationTv.setText("获取中...");
                // The location text shows a loading message until the presenter calls
                // showCity.
                presenter.requestLocation();
            }


            @Override
            public void onRequestFail() {
            }

            @Override
            public void onExplainResult(List<String> notGrantedPermissions) {
            }

            @Override
            public void onForwardToSettings(List<String> deniedPermissions) {
                // When the user has chosen not to be asked again, the settings dialog names the
                // location permission.
                DialogHelper.getInstance().showPermissionDialog(NewDynamicPublishActivity.this, "位置");
            }
        }, PermissionUtils2.LOCATION_PERMISSIONS);
    }

    // 拍照得到的图片加入相册并选中
    public final void onPhotoPicked(Photo photo) {
        // Without a loaded photo album the new photo is dropped with no message.
        if (photoAlbumResult == null) {
            return;
        }
        photo.selected = true;
        // 更新UI
        photoAlbumResult.albumItems.get(0).photos.add(photo);
        // The photo is also passed to addAlbumItem with its parent directory's path and a name
        // from IntParser.lastPathSegment of that path.
        File parent = new File(photo.path).getParentFile();
        if (parent != null && parent.exists()) {
            String path = parent.getAbsolutePath();
            String name = IntParser.lastPathSegment(path);
            photoAlbumResult.addAlbumItem(name, path, photo.path, photo.uri);
        }

        // In video mode the photo only joins the album data; the grid and the selection are left
        // alone.
        if (mode != MODE_PHOTO) return;

        // The photo goes right after the camera cell at index 0, e.g. [null, a, b] becomes [null,
        // photo, a, b]; a grid holding only [null] simply gets it appended.
        if (PhotoSelectionStore.albumPhotos.size() > 1) {
            PhotoSelectionStore.albumPhotos.add(1, photo);
            photoAdapter.addData(1, photo);
        } else {
            PhotoSelectionStore.albumPhotos.add(photo);
            photoAdapter.addData(photo);
        }
        // The picked photo counts as chosen at once, in both the store and selectedPhotos, and the
        // add grid is rebuilt.
        PhotoSelectionStore.add(photo);
        selectedPhotos.add(photo);

        updatePublishButton();
    }

    // 请求相机权限
    public final void requestCameraPermission() {
        // With camera and storage both granted the camera opens at once. Otherwise only
        // CAMERA_PERMISSIONS are requested, and success opens it.
        if (PermissionUtils2.hasAllPermissions(this, PermissionUtils2.CAMERA_STORAGE_PERMISSIONS)) {
            pickPhoto();
            return;
        }
        DialogHelper.getInstance().showPermissionDesDialog(this, "相机权限说明", "需要相机权限，以保证您能正常的拍照。", PermissionUtils2.CAMERA_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(this, new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onRequestSuccess() {
                pickPhoto();
            }

            @Override
            public void onRequestFail() {
            }

            @Override
            public void onExplainResult(List<String> notGranted) {
            }

            @Override
            public void onForwardToSettings(List<String> deniedPermissions) {
                // Builds the label as in requestStoragePermission, matching CAMERA entries and
                // producing "相机".
                String permissionName = " ";
                for (String permissionx : deniedPermissions) {
                    if (permissionx.equals("android.permission.CAMERA")) {
                        permissionName += "相机" + " ";
                    }
                }
                String trimmedString = permissionName.trim();
                if (trimmedString.contains(" ")) {
                    trimmedString = trimmedString.replaceAll(" ", "、");
                }
                DialogHelper.getInstance().showPermissionDialog(NewDynamicPublishActivity.this, trimmedString);
            }
        }, PermissionUtils2.CAMERA_PERMISSIONS);

    }


    // 初始化键盘监听、底部弹出框、输入框与上传回调
    public void initView() {
        // 监听键盘显示与隐藏
        KeyboardObserver.getInstance(this).addCallback(new KeyboardObserver.KeyboardCallback() {
            @Override
            public void onKeyboardShow() {
                // When the keyboard shows, the photo sheet and the emoji panel are hidden, and the
                // top view and keyboard placeholder are resized. The sheet's peek height is also
                // matched to the keyboard.
                binding.photoCl.setVisibility(View.GONE); // 隐藏照片
                binding.faceFl.setVisibility(View.GONE); // 隐藏聊天表情面板
                updateTopViewHeight(true); // 更新顶层视图高度
                adjustKeyboardPanel();
                binding.keyboardFl.setVisibility(View.VISIBLE); // 显示键盘占位
                bottomSheetBehavior.setPeekHeight(KeyboardObserver.keyboardHeight, true);
            }

            @Override
            public void onKeyboardHide() {
                binding.keyboardFl.setVisibility(View.GONE); // 隐藏键盘占位
                // Reopens the photo panel when it was open before the keyboard appeared.
                if (photoPanelOpen) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED); // 展开图片面板
                }
            }
        });

        // 初始化底部弹出框
        bottomSheetBehavior = BottomSheetBehavior.from(binding.photoCl);
        // The starting peek height is whatever KeyboardObserver holds at creation; onKeyboardShow
        // updates it later.
        bottomSheetBehavior.setPeekHeight(KeyboardObserver.keyboardHeight, true); // 设置底部弹出高度
        // The sheet cannot be hidden, so collapsed is its lowest state, and onBackPressed relies
        // on that.
        bottomSheetBehavior.setHideable(false); // 不隐藏
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    updateTopViewHeight(false); // 更新顶层视图高度
                    // While expanded, the text field cannot take focus, and the publish and back
                    // buttons are hidden so only the sheet's own controls act.
                    binding.contentEt.setFocusable(false); // 设置焦点
                    binding.contentEt.setFocusableInTouchMode(false); // 设置焦点模式
                    binding.toolbarTvPublish.setVisibility(View.GONE); // 隐藏发布按钮
                    binding.toolbarBackAll.setVisibility(View.GONE); // 隐藏返回按钮
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Collapsing restores the text field and toolbar and clears photoPanelOpen, so
                    // a later keyboard hide does not reopen the sheet.
                    binding.contentEt.setFocusable(true); // 设置焦点
                    binding.contentEt.setFocusableInTouchMode(true); // 设置焦点模式
                    binding.toolbarTvPublish.setVisibility(View.VISIBLE); // 显示发布按钮
                    binding.toolbarBackAll.setVisibility(View.VISIBLE); // 显示返回按钮
                    photoPanelOpen = false;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The offset is clamped to 0..1 before use. At 0.4 the background alpha is (int)
                // (255 * 0.4) = 102, and the title and done button are 40% opaque.
                if (slideOffset <= 0) {
                    slideOffset = 0.0f;
                }
                if (slideOffset >= 1) {
                    slideOffset = 1.0f;
                }
                // 更新背景颜色
                binding.bgView.setBackgroundColor(Color.argb((int) (255 * slideOffset), 0, 0, 0));
                binding.tvAlbumItems.setAlpha(slideOffset); // 设置相册项透明度
                binding.tvDone.setAlpha(slideOffset); // 设置完成按钮透明度
                updateToolbarHeight(slideOffset); // 更新相册标题与完成按钮高度
                updateBehaviorTopHeight(slideOffset); // 更新行为顶部高度
                // Past halfway open the arrow points down, otherwise up.
                if (slideOffset > 0.5) {
                    binding.upIv.setImageResource(R.mipmap.zentetec_ic_publish_dynamic_down);
                } else {
                    binding.upIv.setImageResource(R.mipmap.zentetec_ic_publish_dynamic_up);
                }
            }
        });
        // 设置输入框
        binding.contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)}); // 设置输入框长度
        // The 200-character LengthFilter caps input; the toast below fires once the text reaches
        // that length.
        binding.contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousContentValue = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emoji are reprocessed only when the text differs from its value before the edit;
                // an edit that leaves it equal skips the pass.
                if (!TextUtils.equals(previousContentValue, binding.contentEt.getText().toString())) {
                    FaceManager.handlerEmojiText(binding.contentEt, binding.contentEt.getText().toString(), true);
                }
                if (!TextUtils.isEmpty(s)) {
                    // The publish label is black with text and 0x99 alpha black (about 60%) when
                    // empty.
                    binding.toolbarTvPublish.setTextColor(Color.BLACK);
                } else {
                    binding.toolbarTvPublish.setTextColor(Color.parseColor("#99000000"));
                }
                if (s.toString().length() >= 200) {
                    ToastUtil.toastShortMessage("最多200字");
                }
            }
        });

        // Receives results from PhotoUploadManager. Success hides loading, toasts and closes the
        // screen; an error toasts the message and clears publishing.
        PhotoUploadManager.getInstance().setCallback(new PhotoUploadManager.UploadCallback() {
            @Override
            public void onUploadDone(List<String> list) {
            }

            @Override
            public void success(String str) {
                hideLoading();
                ToastUtil.toastShortMessage("发布成功");
                publishing = false;
                finish();
            }

            @Override
            public void onError(String str) {
                ToastUtil.toastShortMessage(str);
                publishing = false;
            }
        });
    }

    @Override
    public Resources getResources() {
        // When ThreadUtils.shouldAutoSize allows it, resources are scaled to a 375-wide design
        // before being returned, matching getSizeInDp.
        if (ThreadUtils.shouldAutoSize()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
            AutoSizeCompat.autoConvertDensity(super.getResources(), 375.0F, true);
        }
        return super.getResources();
    }

    // 返回键处理
    @Override
    public void onBackPressed() {
        // Back first closes the folder list, then collapses an expanded sheet, and only then
        // closes the screen.
        if ((binding.rvAlbumItems != null) && (binding.rvAlbumItems.getVisibility() == View.VISIBLE)) { // 如果相册项列表可见
            binding.rvAlbumItems.setVisibility(View.GONE); // 隐藏相册项列表
        } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) { // 如果底部弹出框展开
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED); // 折叠底部弹出框
        } else {
            finish(); // 结束活动
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_permission_tv: {
                KeyboardUtils.hideSoftInput(binding.contentEt); // 隐藏输入框
                showCommentDialog(); // 显示评论弹窗
                break;
            }
            case R.id.emoji_iv: {
                // Toggles between the emoji panel and the keyboard; the icon shows the mode a tap
                // will switch to.
                updateTopViewHeight(true); // 更新顶层视图高度
                if (binding.faceFl.getVisibility() == View.VISIBLE) { // 如果面板可见
                    // INVISIBLE keeps the panel's space while the keyboard opens; onKeyboardShow
                    // then sets it to GONE.
                    binding.faceFl.setVisibility(View.INVISIBLE); // 隐藏面板
                    binding.emojiIv.setImageResource(R.mipmap.zentetec_ic_publish_dynamic_emoj); // 设置表情图标
                    KeyboardUtils.showSoftInput(binding.contentEt); // 显示输入框
                } else {
                    binding.faceFl.setVisibility(View.VISIBLE); // 显示面板
                    binding.emojiIv.setImageResource(R.mipmap.zentetec_ic_emoj_keyboard); // 设置键盘图标
                    binding.photoCl.setVisibility(View.GONE); // 隐藏照片
                    KeyboardUtils.hideSoftInput(binding.contentEt); // 隐藏输入框
                }
                break;
            }
            case R.id.location_iv: {
                // The location is fetched only through the permission flow; showCity later fills
                // the text.
                requestLocationPermission();
                break;
            }
            case R.id.location_delete_iv: {
                binding.locationIv.setVisibility(View.VISIBLE); // 显示定位按钮
                binding.locationLl.setVisibility(View.GONE); // 隐藏定位信息
                // The cleared location is sent as an empty string by publish.
                location = ""; // 清空位置信息
                break;
            }
            case R.id.photo_iv: {
                // Photos and a video cannot be mixed, and without storage access the permission
                // flow runs instead.
                if (selectedVideo != null) {
                    ToastUtil.toastShortMessage("暂不支持同时上传图片和视频");
                    return;
                }
                if (!PermissionUtils2.hasAllPermissions(this, PermissionUtils2.STORAGE_PERMISSIONS)) {
                    requestStoragePermission();
                    return;
                }
                if ((photoAlbumResult == null) || (photoAlbumResult.albumItems == null) || (photoAlbumResult.albumItems.isEmpty())) {
                    return;
                }

                // Reloads the first photo folder and the folder list on every tap, and resets the
                // store's cap to 9.
                onPhotoAlbumSelected(photoAlbumResult.albumItems.get(0));
                populateAlbums(photoAlbumResult);
                PhotoSelectionStore.maxCount = 9;
                
                KeyboardUtils.hideSoftInput(binding.contentEt); // 隐藏输入框
                binding.rvPhotos.setVisibility(View.VISIBLE);
                binding.videoLayout.setVisibility(View.GONE);
                binding.photoCl.setVisibility(View.VISIBLE);
                binding.faceFl.setVisibility(View.GONE);
                // The sheet expands only if photo mode was already active. Coming from video mode,
                // the first tap switches mode and shows the panel collapsed.
                if (mode == MODE_PHOTO) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    photoPanelOpen = true;
                }

                if (mode != MODE_PHOTO) {
                    // Leaving video mode drops the store's selection, which held the video.
                    PhotoSelectionStore.clear();
                }
                binding.emojiIv.setImageResource(R.mipmap.zentetec_ic_publish_dynamic_emoj);

                mode = MODE_PHOTO;

                updateTopViewHeight(false);

                break;
            }
            case R.id.video_iv: {
                // The add grid always ends with a null add cell while fewer than 9 photos are
                // chosen. A size above 1 therefore means at least one photo: [null] with no photos
                // has size 1.
                if ((selectPhotoAdapter != null) && (selectPhotoAdapter.getData().size() > 1)) {
                    ToastUtil.toastShortMessage("暂不支持同时上传图片和视频");
                    return;
                }
                if (!PermissionUtils2.hasAllPermissions(this, PermissionUtils2.STORAGE_PERMISSIONS)) {
                    requestStoragePermission();
                    return;
                }
                if ((videoAlbumResult == null) || (videoAlbumResult.albumItems == null) || (videoAlbumResult.albumItems.isEmpty())) {
                    return;
                }

                //设置当前视频相册
                updateVideoSelection(videoAlbumResult.albumItems.get(0));
                //设置相册列表
                populateAlbums(videoAlbumResult);
                // A single video can be chosen.
                PhotoSelectionStore.maxCount = 1;

                KeyboardUtils.hideSoftInput(binding.contentEt);
                binding.tvDone.setText("完成");
                binding.rvPhotos.setVisibility(View.VISIBLE);
                binding.photoCl.setVisibility(View.VISIBLE);
                binding.faceFl.setVisibility(View.GONE);
                // As with photos, the sheet expands only when video mode was already active;
                // switching from photo mode also clears the store's selection.
                if (mode == MODE_VIDEO) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                    photoPanelOpen = true;
                }

                if (mode != MODE_VIDEO) {
                    PhotoSelectionStore.clear();
                }

                binding.emojiIv.setImageResource(R.mipmap.zentetec_ic_publish_dynamic_emoj);

                mode = MODE_VIDEO;
                updateTopViewHeight(false);

                break;
            }
            case R.id.tv_album_items: {
                binding.rvAlbumItems.setVisibility(View.VISIBLE); // 显示相册项列表
                break;
            }
            case R.id.delete_video_btn: {
                binding.videoLayout.setVisibility(View.GONE);
                binding.videoPlayer.stopPlayback();
                // Unflags the video and removes it from the store, then shows the photo grid
                // again.
                if (selectedVideo != null) selectedVideo.selected = false;
                PhotoSelectionStore.remove(selectedVideo);
                photoAdapter.notifyDataSetChanged();
                selectedVideo = null;
                binding.selectPhotoRcv.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.toolbar_tv_publish: {
                KeyboardUtils.hideSoftInput(binding.contentEt); // 隐藏输入框
                // The keyboard is hidden before publishing.
                publish(); // 发布
                break;
            }
            case R.id.video_layout: {
                if (selectedVideo != null) {
                    // Opens the chosen video's file path in the detail screen; a tap with no video
                    // does nothing.
                    VideoDetailsActivity.startWithUrl(this, selectedVideo.path, null);
                }
                break;
            }
            case R.id.toolbar_back_all: {
                onBackPressed();
                break;
            }
            case R.id.tv_done: {
                // Done collapses the panel and brings the keyboard back.
                onDoneClick();
                break;
            }
            case R.id.rl_permissions_view: {
                requestStoragePermission();
                break;
            }
        }
    }

    public final void onDoneClick() {
        // With nothing chosen in the store, done does nothing.
        if (PhotoSelectionStore.selected.isEmpty()) {
            return;
        }
        updateTopViewHeight(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED); // 折叠
        binding.photoCl.setVisibility(View.GONE);
        // The keyboard is requested 100 ms later through ThreadUtils.runDelayed, after the
        // collapse and hide above.
        ThreadUtils.runDelayed(() -> showInput(), 100);
    }


    public final void showVideo(Photo video) {
        if (video == null) {
            binding.videoLayout.setVisibility(View.GONE);
            binding.selectPhotoRcv.setVisibility(View.VISIBLE);
        }
        // The file must exist and VideoUtils.createFrameInfo must return a result. Either failure
        // shows a toast and leaves selectedVideo unchanged.
        File videoFile = new File(video.path);
        if (!videoFile.exists()) {
            ToastUtils.showShort("获取视频失败，您可以重试一次,或者换个视频哦！");
            return;
        }
        if (VideoUtils.createFrameInfo(video.path) == null) {
            ToastUtils.showShort("获取视频失败，您可以重试一次,或者换个视频哦！");
            return;
        }
        this.selectedVideo = video;
        // selectedVideo is set before the size callback. The callback then shows the player, hides
        // the photo grid and starts playback once prepared.
        VideoUtils.fitVideoSize(this, video.width, video.height, 220, new VideoUtils.SizeCallback() {
            @Override
            public void onSizeResolved(int videoWidth, int videoHeight) {
                binding.videoLayout.setVisibility(View.VISIBLE);
                binding.selectPhotoRcv.setVisibility(View.GONE);

                binding.videoPlayer.setOnPreparedListener(mp -> configurePlayer(mp));
                binding.videoPlayer.setVideoPath(video.path);
            }

            // 静音循环播放
            private void configurePlayer(@NonNull MediaPlayer mp) {
                // Volume 0 on both channels; the prepared player starts and loops.
                mp.setVolume(0f, 0f);
                mp.start();
                mp.setLooping(true);
            }
        });
        // A shown video always enables the done button and clears any photo count from its label.
        binding.tvDone.setAlpha(1.0f);
        binding.tvDone.setText("完成");
    }

    private void showInput() {
        KeyboardUtils.showSoftInput(binding.contentEt); // 显示输入框
    }

    // 发布内容
    public final void publish() {
        // The moment type is chosen by content: 2 when a video is chosen, 1 when the store has a
        // selection, else 0 for text only.
        publishing = true;
        ArrayList<String> tIds = new ArrayList<>();
        int momentType = 0;
        if (selectedVideo != null) {
            momentType = 2;
        } else if ((selectedVideo == null) && (!PhotoSelectionStore.selected.isEmpty())) {
            momentType = 1;
        }
        // Text-only moments need at least 10 characters; e.g. 9 characters with no media is
        // refused with a toast.
        if ((momentType == 0) && (binding.contentEt.getText().toString().length() < 10)) {
            ToastUtil.toastShortMessage("文字不足10个");
            hideLoading();
            return;
        }
        String resultStr = "";
        // Topic ids are joined with commas and the trailing comma is cut, e.g. keys "12" and "34"
        // give "12,34" in HashMap order; no topics give "".
        for (Map.Entry<String, Object> entry : topicIdsMap.entrySet()) {
            resultStr += entry.getKey() + ",";
        }
        if (resultStr.length() > 0) {
            resultStr = resultStr.substring(0, resultStr.length() - 1);
        }
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", UserInfo.getInstance().getUserId());
        map.put("description", binding.contentEt.getText().toString());
        map.put("momentType", momentType);
        map.put("commentType", commentType);
        map.put("topicIds", resultStr);
        map.put("location", location);
        // Coordinates are added only when LocationHelper has a last location; otherwise only the
        // "location" text is sent.
        if (LocationHelper.getLastTencentLocation() != null) {
            map.put("latitude", LocationHelper.getLastTencentLocation().getLatitude());
            map.put("longitude", LocationHelper.getLastTencentLocation().getLongitude());
        }

        // Text goes straight to the presenter, photos and video are queued with UploadScheduler,
        // and the same map is used in each case.
        if (momentType == 0) {
            //开始发布文字
            presenter.publishMoment(this, map);
        } else if (momentType == 1) {
            UploadScheduler.getInstance().enqueuePhotos(selectedPhotos, map);
        } else if (momentType == 2) {
            //上传视频
            UploadScheduler.getInstance().enqueueUpload(new File(selectedVideo.path), map);
        }
        // Media moments close the screen right after queueing; text-only moments stay open.
        if (momentType != 0) finish();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the preview is handled; other request codes and cancelled
        // results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PREVIEW) {
            if (mode == MODE_PHOTO) {
                // Puts a null back at index 0 of albumPhotos, the slot onPhotoAlbumSelected uses
                // for the camera cell, then copies the preview's selection into selectedPhotos.
                PhotoSelectionStore.albumPhotos.add(0, null);
                selectedPhotos.clear();
                selectedPhotos.addAll(PhotoSelectionStore.selected);
                updatePublishButton();
            } else {
                // In video mode an empty selection clears the video; otherwise the first selected
                // item is shown as the video.
                if (PhotoSelectionStore.selected.isEmpty()) {
                    selectedVideo = null;
                    binding.videoLayout.setVisibility(View.GONE);
                } else {
                    binding.videoLayout.setVisibility(View.VISIBLE);
                    showVideo(PhotoSelectionStore.selected.get(0));
                }
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A back key-up while publishing cancels the "dynamic_publish" task and clears the flag,
        // then normal key handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (publishing) {
                PhotoUploadManager.getInstance().cancelTask("dynamic_publish");
                publishing = false;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Rebuilds the add grid from selectedPhotos plus a trailing null add cell while fewer than 9
     * are chosen. For example, 3 photos give [p1, p2, p3, null] and "(3/9)完成", and 9 photos give
     * no add cell.
     */
    public void updatePublishButton() {
        if (selectPhotoAdapter == null) {
            return;
        }
        List<Photo> selected = new ArrayList<>();
        selected.addAll(selectedPhotos);
        if (selected.size() < 9) {
            selected.add(null);
        }
        if (selectedPhotos.size() > 0) {
            binding.tvDone.setAlpha(1.0f);
            binding.tvDone.setText(String.format("(%s/9)完成", selectedPhotos.size()));
        } else {
            binding.tvDone.setAlpha(0.5f);
            binding.tvDone.setText("完成");
        }
        selectPhotoAdapter.setList(selected);
    }

    @Override
    public void onMomentPublished() {
        // Sets RESULT_OK for callers that used startForResult, then closes the screen.
        ToastUtil.toastShortMessage("发布成功");
        setResult(RESULT_OK);
        finish();
    }

    // 评论权限变更
    private void onCommentPermissionChanged(int i) {
        // Stores the dialog's choice for publish and updates the label with the same rule as
        // onCreate.
        commentType = i;
        if (i == 1) {
            binding.commentPermissionTv.setText("私密评论");
        } else {
            binding.commentPermissionTv.setText("公开评论");
        }
    }

    // 这里覆盖基类方法
    @Override
    public int getLayoutId() {
        return R.layout.activity_new_dynamic_publish;
    }

    public String getToolbarTitle() {
        return null;
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth true, AutoSize scales layouts to a design 375 dp wide, the same width
        // getResources passes.
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    /** The text typed for the moment. */
    @Override
    public String getPublishContent() {
        // Reads the text field directly, so it returns exactly what is typed, emoji codes
        // included.
        return binding.contentEt.getText().toString();
    }
}
