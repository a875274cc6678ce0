/*
 * Base for data-binding dialog fragments that pass MVP view calls on to the hosting BaseActivity.
 * Subclasses supply the layout, the theme, the presenter binding and the view setup. onAttach
 * binds the presenter and captures the host, onCreate applies the theme without a title,
 * onCreateView inflates the layout and onActivityCreated sizes the window. The presenter is
 * detached in onDestroyView and the host is dropped in onDetach, after which the forwarded calls
 * do nothing.
 */
package com.zy.gamapp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

public abstract class BaseDialog<T extends ViewDataBinding, K extends BasePresenter> extends DialogFragment implements DismissableView {

    /**
     * Used as the window size only when both width and height are nonzero; otherwise the default
     * sizing applies.
     */
    public int dialogWidth;
    public int dialogHeight;
    public K presenter;
    public T binding;
    /**
     * Set only when the attaching context is a BaseActivity and null otherwise, so every
     * forwarding method checks it first.
     */
    public BaseActivity hostActivity;

    public BaseDialog() {

    }

    public BaseDialog(int dialogWidth, int dialogHeight) {
        this.dialogWidth = dialogWidth;
        this.dialogHeight = dialogHeight;
    }

    /**
     * Called from onAttach before hostActivity is set, so implementations cannot rely on the host
     * at that point.
     */
    public abstract void bindPresenter();

    public abstract int getLayoutId();

    public abstract int getDialogStyle();

    /**
     * The messages are not passed on; the host's no-argument showLoading is called instead.
     */
    @Override
    public void showLoading(String... messages) {
        if (hostActivity != null) {
            hostActivity.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (hostActivity != null) {
            hostActivity.hideLoading();
        }
    }

    @Override
    public void showKeyBoard() {

    }

    @Override
    public void hideKeyboard() {
        if (hostActivity != null) {
            hostActivity.hideKeyboard();
        }
    }

    @Override
    public void showMessage(String message) {
        if (hostActivity != null) {
            hostActivity.showMessage(message);
        }
    }

    @Override
    public void showMessage(int resId) {
        if (hostActivity != null) {
            hostActivity.showMessage(resId);
        }
    }

    @Override
    public void onError(String message) {
        if (hostActivity != null) {
            hostActivity.onError(message);
        }
    }

    @Override
    public void onError(int resId) {
        if (hostActivity != null) {
            hostActivity.onError(resId);
        }
    }

    /**
     * False when no host is attached.
     */
    @Override
    public boolean isNetworkConnected() {
        return hostActivity != null && hostActivity.isNetworkConnected();
    }

    public abstract void initView(View v);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The string is ignored, so any request dismisses the dialog.
     */
    @Override
    public void onDismissRequest(String string) {
        dismiss();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no explicit size on a 1080 px wide screen, the window becomes 864 px wide and wraps
        // its content height.
        if (dialogWidth != 0 && dialogHeight != 0) {
            // 设置弹窗的宽度和高度
            getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        } else {
            int dialogWidth = (int) (ScreenUtils.getScreenWidth() * 0.8);
            getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onAttach(@androidx.annotation.NonNull Context context) {
        super.onAttach(context);
        bindPresenter();
        if (context instanceof BaseActivity) {
            this.hostActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getDialogStyle());
    }

    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated twice, once plainly and once through DataBindingUtil. When the
        // layout has no binding, DataBindingUtil returns null and the plain view is used;
        // otherwise the binding's root replaces it, so the binding and the returned view match.
        View root = inflater.inflate(getLayoutId(), container, false);
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        if (binding == null) {
            initView(root);
        } else {

            if (binding.getRoot() != null) {
                initView(binding.getRoot());
                root = binding.getRoot();
            } else {
                initView(root);
            }
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        // Detaching and clearing the presenter here ties its lifetime to the view rather than to
        // the fragment.
        if (presenter != null) {
            presenter.onDetach();
            presenter = null;
            LogUtils.e("onDestroyView==================");
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        hostActivity = null;
        LogUtils.e("onDetach==================");
        super.onDetach();
    }
}
