/*
 * Shows every photo in PhotoSelectionStore.allPhotos as a horizontal one-page-per-swipe pager,
 * with a bottom strip of the currently selected photos, and lets the user select or deselect the
 * photo on screen. The pager, the strip, the counter text and the done button are all kept in step
 * through the shared static store and the position field, which tracks the page on screen.
 * onCreate must build both adapters before initData fills them. On leaving, the result intent
 * carries no extras, so the selection exists only in the store.
 */
package com.zy.gamapp.ui.photo;

import selection.PhotoSelectionStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.databinding.PhotoPreviewDataBinding;

/**
 * 图片预览
 */
public class PhotoPreviewActivity extends BaseActivity<PhotoPreviewDataBinding, BasePresenter> {

    public PhotoSelectAdapter selectAdapter;
    public PhotoPreviewAdapter previewAdapter;
    public PagerSnapHelper snapHelper;

    public int type;
    public int position;

    public long videoMaxLength;
    public long videoMinLength;

    /**
     * Tapping thumbnail 2 whose photo sits at index 7 of 12 in allPhotos scrolls the pager to 7
     * and shows "8/12".
     */
    private void onSelectorItemClick(BaseQuickAdapter adapter, View view, final int pos) {
        //点击底部选择器的item
        Photo photo = selectAdapter.getItem(pos);

        //找到photo在预览列表中的位置
        position = PhotoSelectionStore.allPhotos.indexOf(photo);
        //显示选中的photo
        binding.rvPhotos.scrollToPosition(position);
        //标记底部选择item选中
        selectAdapter.setPosition(pos);
        //底部选择指示器
        binding.numberTv.setText(String.format("%s/%s", position + 1, PhotoSelectionStore.allPhotos.size()));
    }

    /**
     * 启动图片预览界面
     *
     * @param activity Activity
     */
    public static void startWithVideoLimits(Activity activity, int currentPosition, int type, long videoMaxLength, long videoMinLength, int requestCode) {
        // The limits are compared directly against Photo.duration in toggleSelect, so they must
        // use the same unit.
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", currentPosition);
        intent.putExtra("videoMinLength", videoMinLength);
        intent.putExtra("videoMaxLength", videoMaxLength);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Without limit extras, initData reads both limits as 0, which turns the video-length check
     * off.
     */
    public static void start(Activity activity, int currentPosition, int type, int requestCode) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", currentPosition);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initViews() {

    }

    /**
     * 初始化底部的选择列表
     */
    public final void initSelectorList() {
        // The strip starts empty here; initData fills it from selectedPhotos.
        selectAdapter = new PhotoSelectAdapter();
        binding.rcvSelector.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rcvSelector.setAdapter(selectAdapter);

        selectAdapter.setOnItemClickListener((adapter, view, pos) -> onSelectorItemClick(adapter, view, pos));
    }

    /**
     * The intent is empty on purpose: selection changes have already been written to
     * PhotoSelectionStore.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void initPhotoPager() {
        // The snap helper settles the pager on exactly one page, so findSnapView below yields the
        // page the user is looking at.
        snapHelper = new PagerSnapHelper();
        previewAdapter = new PhotoPreviewAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.rvPhotos.setLayoutManager(layoutManager);
        binding.rvPhotos.setAdapter(previewAdapter);
        snapHelper.attachToRecyclerView(binding.rvPhotos);
        previewAdapter.setOnItemChildClickListener((adapter, view, position1) -> {
            int viewId = view.getId();
        });
        previewAdapter.setActionCallback(() -> {
        });
        // Runs on every scroll state change, not only when the scroll ends, and skips the update
        // while no view is snapped.
        binding.rvPhotos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                View view = snapHelper.findSnapView(layoutManager);
                if (view == null) {
                    return;
                }
                int position = layoutManager.getPosition(view);
                PhotoPreviewActivity.this.position = position;
                //选择器选中
                binding.ivSelector.setSelected(PhotoSelectionStore.allPhotos.get(position).selected);
                //底部选择指示器
                binding.numberTv.setText(String.format("%s/%s", position + 1, PhotoSelectionStore.allPhotos.size()));

                //底部选择列表选项标记
                int selectorIndex = selectAdapter.getData().indexOf(PhotoSelectionStore.allPhotos.get(position));
                // A photo that is not selected has no thumbnail, so -1 leaves every thumbnail
                // unhighlighted.
                if (selectorIndex != -1) {
                    selectAdapter.setPosition(selectorIndex);
                } else {
                    selectAdapter.setPosition(-1);
                }
            }
        });
    }

    /**
     * 切换选中
     */
    public final void toggleSelect() {
        // Guards the get(position) below, which would throw on an empty list.
        if (PhotoSelectionStore.allPhotos == null || PhotoSelectionStore.allPhotos.isEmpty()) {
            ToastUtil.toastShortMessage("发生错误，请返回重新进入");
            return;
        }
        Photo photo = PhotoSelectionStore.allPhotos.get(position);
        boolean isSelect = false;
        if (photo != null) {
            isSelect = photo.selected;
        }
        // The length check runs only when a maximum was passed in. With a maximum of 15000 and a
        // minimum of 3000, a 20000-long video is refused.
        if (photo.type != null && photo.type.contains("video") && videoMaxLength > 0) {
            if (photo.duration > videoMaxLength || photo.duration < videoMinLength) {
                ToastUtil.toastShortMessage("视频长度不符合");
                return;
            }
        }
        //被选数达到上限,如果是点击但没选上提示一下
        if (PhotoSelectionStore.selectedPhotos.size() == PhotoSelectionStore.maxCount && !isSelect) {
            //提示上限已满
            ToastUtil.toastShortMessage("到上限了哦~");
            return;
        }
        if (isSelect) {
            PhotoSelectionStore.removeSelected(photo);
            selectAdapter.getData().remove(photo);
            //被选中列表容量改变
            selectAdapter.setPosition(selectAdapter.getData().size() - 1);
            PhotoSelectionStore.allPhotos.get(position).selected = false;
        } else {
            PhotoSelectionStore.addSelected(photo);
            selectAdapter.getData().add(photo);
            //被选中列表容量改变
            selectAdapter.setPosition(selectAdapter.getData().size() - 1);
            PhotoSelectionStore.allPhotos.get(position).selected = true;
        }
        binding.ivSelector.setSelected(!isSelect);
        // Rebinds every page so the pager reflects the new selected flag.
        previewAdapter.notifyDataSetChanged();

        if (PhotoSelectionStore.selectedPhotos.isEmpty()) {
            binding.doneTv.setVisibility(View.GONE);
        } else {
            binding.doneTv.setVisibility(View.VISIBLE);
        }
        // In photo mode the button reads, for example, "(3/9完成)" for 3 of 9 photos.
        if (type == NewDynamicPublishActivity.MODE_PHOTO)
            binding.doneTv.setText(String.format("(%s/%s完成)", PhotoSelectionStore.selectedPhotos.size(), PhotoSelectionStore.maxCount));
    }

    /**
     * Needs previewAdapter and selectAdapter from initPhotoPager and initSelectorList; onCreate
     * calls it last for that reason.
     */
    public void initData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        videoMaxLength = intent.getLongExtra("videoMaxLength", 0);
        videoMinLength = intent.getLongExtra("videoMinLength", 0);
        position = intent.getIntExtra("position", 0);
        //添加完业务数据后
        if (PhotoSelectionStore.allPhotos != null && !PhotoSelectionStore.allPhotos.isEmpty()) {
            //主数据源
            if (PhotoSelectionStore.allPhotos.get(0) == null) {
                // A leading null entry is dropped and the start index moves back with it, so a
                // requested position 3 becomes 2.
                PhotoSelectionStore.allPhotos.remove(0);
                position -= 1;
            }
            previewAdapter.setList(PhotoSelectionStore.allPhotos);
            binding.numberTv.setText(String.format("%s/%s", position + 1, PhotoSelectionStore.allPhotos.size()));

            if (!PhotoSelectionStore.allPhotos.isEmpty() && PhotoSelectionStore.allPhotos.get(0) != null) {
                binding.ivSelector.setSelected(PhotoSelectionStore.allPhotos.get(0).selected);
            }
        }
        //被选中数据源
        if (PhotoSelectionStore.selectedPhotos == null || PhotoSelectionStore.selectedPhotos.isEmpty()) {
            binding.doneTv.setVisibility(View.GONE);
        } else {
            binding.doneTv.setVisibility(View.VISIBLE);
            selectAdapter.setList(PhotoSelectionStore.selectedPhotos);
            //更新按钮文字
            if (type == NewDynamicPublishActivity.MODE_PHOTO)
                binding.doneTv.setText(String.format("(%s/%s完成)", PhotoSelectionStore.selectedPhotos.size(), PhotoSelectionStore.maxCount));
        }
        //滚到指定position位置
        if (PhotoSelectionStore.allPhotos == null || PhotoSelectionStore.allPhotos.isEmpty()
                || position < 0 || position >= PhotoSelectionStore.allPhotos.size()) {
            // An out-of-range position, such as -1 after the null removal above, leaves the pager
            // on its first page.
            return;
        }
        binding.ivSelector.setSelected(PhotoSelectionStore.allPhotos.get(position).selected);
        binding.rvPhotos.scrollToPosition(position);
    }

    @Override
    public void onBackPressed() {
        // setResult has to happen before the activity finishes, so it runs ahead of the default
        // back handling.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The close and done buttons both return RESULT_OK; the selection is kept either way.
        if (viewId == R.id.close_iv || viewId == R.id.done_tv) {
            finishWithResult();
        } else if (viewId == R.id.iv_selector || viewId == R.id.tv_selector) {
            toggleSelect();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photos_preview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .init();
        ImmersionBar.setStatusBarView(this, binding.statusBarView);
        // Both adapters must exist before initData runs.
        initPhotoPager();
        initSelectorList();
        setClickListeners(new int[]{R.id.close_iv, R.id.tv_selector, R.id.iv_selector, R.id.done_tv});
        initData();
    }
}
