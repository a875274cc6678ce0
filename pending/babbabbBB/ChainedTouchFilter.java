package babbabbBB;

import listener.ResponseCallback;

import android.graphics.PointF;
import android.view.View;

import scroll.ScrollBoundaries;

public class ChainedTouchFilter implements ResponseCallback {

	public PointF anchor;

	public boolean enabled = true;
	public ResponseCallback delegate;

	/**
	 * A non-null delegate fully replaces the default checks, and anchor and enabled are then
	 * ignored.
	 */
	@Override
	public boolean canLoadMore(View view) {
		if (delegate != null) {
			return delegate.canLoadMore(view);
		} else {
			return ScrollBoundaries.canLoadMore(view, anchor, enabled);
		}
	}

	@Override
	public boolean canRefresh(View view) {
		if (delegate != null) {
			return delegate.canRefresh(view);
		} else {
			// enabled is passed only to the load-more check, not to this one.
			return ScrollBoundaries.canRefresh(view, anchor);
		}
	}
}
