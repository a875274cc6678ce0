package smartrefresh;

import com.scwang.smart.refresh.layout.listener.OnMultiListener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * Every OnMultiListener callback has an empty body, so an instance can be supplied wherever a listener
 * is required and reacts to nothing. Subclass it and override only the callbacks needed. onRefresh
 * and onLoadMore also do nothing here.
 */
public class NoOpRefreshListener implements OnMultiListener {

	@Override
	public void onHeaderMoving(RefreshHeader targetLayout, boolean isTargetBy, float multiplier, int dstScrollY, int width, int height) {

	}


	@Override
	public void onHeaderFinish(RefreshHeader targetLayout,boolean funcViewHeight) {

	}
	@Override
	public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

	}

	@Override
	public void onFooterFinish(RefreshFooter scrollView, boolean isDragEnd) {

	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		
	}

	@Override
	public void onFooterStartAnimator(RefreshFooter headerView, int scrollY, int dstScrollY) {

	}

	@Override
	public void onFooterReleased(RefreshFooter refreshView, int defaultHeight, int endOffset) {

	}

	@Override
	public void onHeaderStartAnimator(RefreshHeader header, int scrollY, int dstScrollY) {

	}

	@Override
	public void onHeaderReleased(RefreshHeader bgMask, int dstScrollY, int endY) {

	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

	}

	@Override
	public void onFooterMoving(RefreshFooter targetLayout, boolean funcViewHeight, float multiplier, int dstScrollY,
						  int width, int height) {

	}
}
