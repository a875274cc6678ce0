package babbabbBB;

import listener.AppConfig2;

import androidx.annotation.NonNull;

import widget.LoadingDialog;
import widget.PhotoPicker;
import widget.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * Every AppConfig2 callback has an empty body, so an instance can be supplied wherever a listener
 * is required and reacts to nothing. Subclass it and override only the callbacks needed. onRefresh
 * and onLoadMore also do nothing here.
 */
public class NoOpRefreshListener implements AppConfig2 {

	@Override
	public void onPickerMoving(PhotoPicker targetLayout, boolean isTargetBy, float multiplier, int dstScrollY, int width, int height) {

	}


	@Override
	public void onPickerFinish(PhotoPicker targetLayout,boolean funcViewHeight) {

	}
	@Override
	public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

	}

	@Override
	public void onDialogFinish(LoadingDialog scrollView, boolean isDragEnd) {

	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		
	}

	@Override
	public void onDialogStartAnimator(LoadingDialog headerView, int scrollY, int dstScrollY) {

	}

	@Override
	public void onDialogReleased(LoadingDialog refreshView, int defaultHeight, int endOffset) {

	}

	@Override
	public void onPickerStartAnimator(PhotoPicker header, int scrollY, int dstScrollY) {

	}

	@Override
	public void onPickerReleased(PhotoPicker bgMask, int dstScrollY, int endY) {

	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

	}

	@Override
	public void onDialogMoving(LoadingDialog targetLayout, boolean funcViewHeight, float multiplier, int dstScrollY,
						  int width, int height) {

	}
}
