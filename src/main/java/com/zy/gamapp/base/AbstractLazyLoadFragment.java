package com.zy.gamapp.base;

import androidx.fragment.app.Fragment;

/**
 * A fragment told when the user can see it: onFragmentResume when it is resumed and not hidden
 * (a pager page or a tab shown with hide/show), once each time it comes into view.
 */
public abstract class AbstractLazyLoadFragment extends Fragment {
    private boolean visibleToUser;

    public void onFragmentResume() {
    }

    private void dispatchVisible(boolean visible) {
        if (visible == visibleToUser) return;
        visibleToUser = visible;
        if (visible) onFragmentResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden && isResumed());
    }
}
