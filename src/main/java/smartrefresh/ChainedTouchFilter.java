/*
 * Decides whether a scrolling view may trigger refresh or load-more: when delegate is set both
 * checks go to it, otherwise to SmartUtil using the touch point in anchor.
 */
package smartrefresh;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.util.SmartUtil;

public class ChainedTouchFilter implements ScrollBoundaryDecider {

	public PointF anchor;

	public boolean enabled = true;
	public ScrollBoundaryDecider delegate;

	@Override
	public boolean canLoadMore(View view) {
		if (delegate != null) {
			return delegate.canLoadMore(view);
		} else {
			// The enabled flag reaches only this load-more check; canRefresh ignores it.
			return SmartUtil.canLoadMore(view, anchor, enabled);
		}
	}

	@Override
	public boolean canRefresh(View view) {
		if (delegate != null) {
			return delegate.canRefresh(view);
		} else {
			return SmartUtil.canRefresh(view, anchor);
		}
	}
}
