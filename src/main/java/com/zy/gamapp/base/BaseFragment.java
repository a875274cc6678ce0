/*
 * Base for fragments that pair a view binding with a presenter and rely on a host BaseActivity.
 * onAttach binds the presenter and keeps the host. onCreateView inflates the binding named by the
 * subclass's generic arguments, or the getLayoutId layout when none is found. onDestroyView,
 * onDestroy and onDetach release these in turn, and MvpView calls are forwarded to the host.
 */
package com.zy.gamapp.base;

import eventbus.EventBusHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import com.zy.gamapp.model.responseBean.AnnouncementResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.ui.home.announcement.AnnouncementDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

public abstract class BaseFragment<T extends ViewBinding, K extends BasePresenter> extends AbstractLazyLoadFragment implements MvpView {
    public T dataBinding;
    public BaseActivity mActivity;
    public K presenter;
    /**
     * Main-thread handler for subclasses. onDestroyView empties it and sets it to null, and
     * onCreateView builds a new one, so it is null between those two calls.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Like the MvpView calls below, this forwards to the host BaseActivity. With no such host kept
     * (before onAttach, after onDetach, or under another activity type) it does nothing, and this
     * one returns false.
     */
    @Override
    public boolean isNetworkConnected() {
        if (null != mActivity) {
            return mActivity.isNetworkConnected();
        }
        return false;
    }

    @Override
    public void showKeyBoard() {
        if (null != mActivity) {
            mActivity.showKeyBoard();
        }
    }

    @Override
    public void hideKeyboard() {
        if (null != mActivity) {
            mActivity.hideKeyboard();
        }
    }

    @Override
    public void showMessage(String msg) {
        if (null != mActivity) {
            mActivity.showMessage(msg);
        }
    }

    @Override
    public void showMessage(int resId) {
        if (null != mActivity) {
            mActivity.showMessage(resId);
        }
    }

    @Override
    public void onError(int resId) {
        if (null != mActivity) {
            mActivity.onError(resId);
        }
    }

    @Override
    public void onError(String msg) {
        if (null != mActivity) {
            mActivity.onError(msg);
        }
    }

    @Override
    public void showLoading(String... msg) {
        if (null != mActivity) {
            mActivity.showLoading(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (null != mActivity) {
            mActivity.hideLoading();
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs before mActivity is set below, so a presenter bound here cannot yet read mActivity
        // from this fragment.
        bindPresenter();
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Unregistered in onDestroy rather than onDestroyView, so openEventBus must give the same
        // answer at both points.
        if (openEventBus()) {
            EventBusHelper.getInstance().register(this);
        }
        Class<?> bindingContainer = getClass();
        // Inflated with no parent from getLayoutInflater, not from the inflater argument. When no
        // binding class is found this is null and the getLayoutId layout is inflated below.
        ViewBinding binding = reflexViewBinding(bindingContainer, getLayoutInflater());
        dataBinding = (T) binding;
        View view;
        if (null == binding || null == binding.getRoot()) {
            view = inflater.inflate(getLayoutId(), container, false);
        } else {
            view = dataBinding.getRoot();
        }
        butterknife(view);
        return view;
    }

    public void butterknife(View view) {
    }


    /**
     * Reads the type arguments of the generic superclass of cls, moving up one class at a time,
     * and calls the static inflate(LayoutInflater) of the first ViewBinding class it finds. For a
     * fragment extending BaseFragment<FragmentHomeBinding, HomePresenter>, the first step finds
     * FragmentHomeBinding and returns FragmentHomeBinding.inflate(inflater).
     */
    public <V extends ViewBinding> V reflexViewBinding(Class<?> cls, LayoutInflater inflater) {
        try {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] typeArgs = Objects.requireNonNull((ParameterizedType) superType).getActualTypeArguments();
                for (Type arg : typeArgs) {
                    Class<?> aClass;
                    try {
                        // Type variables and parameterized types fail this cast and are skipped.
                        aClass = (Class<?>) arg;
                    } catch (Exception e) {
                        continue;
                    }
                    if (ViewBinding.class.isAssignableFrom(aClass)) {
                        return (V) aClass.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                    }
                }
            }
            // With no match at this level, the superclass is tried next. Past Object the class is
            // null, the exception that follows is caught below, and null is returned.
            return reflexViewBinding(cls.getSuperclass(), inflater);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public abstract void bindPresenter();

    public abstract int getLayoutId();


    public void onClick(View view) {
    }

    /**
     * Looks ids up in the fragment's root view, so it needs onCreateView to have returned; ids not
     * found are skipped. The 500 ms lockout of ViewClickListener is shared by all its instances,
     * not kept per view.
     */
    public void setUpClickEvent(int... viewIds) {
        if (viewIds != null && viewIds.length != 0) {
            for (int i = 0; i < viewIds.length; i++) {
                View view = getView().findViewById(viewIds[i]);
                if (view != null) {
                    view.setOnClickListener(new ViewClickListener(this::onClick));
                }
            }
        }
    }

    public boolean openEventBus() {
        return false;
    }

    public boolean isViewDataBinding() {
        return dataBinding instanceof ViewDataBinding;
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Pending posts are dropped so no callback touches the view after it is gone. The
            // handler is recreated by a later onCreateView on the same instance.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        dataBinding = null;
        NetUtils.clearSession(this);//将请求停止掉
        super.onDestroyView();
        if (null != mActivity) {
            mActivity.clearDialogs();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (openEventBus()) {
            EventBusHelper.getInstance().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    public boolean isPresenterEmpty() {
        return presenter == null;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * This and the dialog helpers below use mActivity without a null check, so call them only
     * while a BaseActivity host is attached.
     */
    public void showRealNameDialog() {
        mActivity.showRealNameDialog();
    }

    public void showGeneralCertificationDialog() {
        mActivity.showCertificationDialog();
    }

    public AnnouncementDialog getAnnouncementDialog() {
        return mActivity.announcementDialog;
    }

    public AnnouncementDialog showAnnouncementDialog(List<AnnouncementResponse.Announcement> announcementList, String reason) {
        return mActivity.showAnnouncementDialog(announcementList, reason);
    }
}
