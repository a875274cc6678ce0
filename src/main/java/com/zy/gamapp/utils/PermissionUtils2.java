/*
 * Wraps the PermissionX request builder in static helpers that report results through three nested
 * callback interfaces of growing size. Each request method builds a request for the given
 * permissions, optionally attaches explain and forward-to-settings hooks, and sends the final
 * outcome to a result handler; every handler and hook first closes the permission description
 * dialog held by DialogHelper, then calls the callback. In all result handlers a denial of
 * ACCESS_BACKGROUND_LOCATION alone is still reported as success. Fixed permission groups, plain
 * granted-state checks and intents for the app's settings pages sit alongside.
 */
package com.zy.gamapp.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zy.gamapp.App;
import com.zy.gamapp.helper.DialogHelper;

import java.util.List;

/**
 * 权限请求工具类(PermissionX库封装)
 * 支持三级回调：
 * 1. 普通请求：requestWithRequestCallback
 * 2. 带说明请求：requestWithExplainCallback
 * 3. 完整生命周期管理：requestWithFullCallback
 */
public class PermissionUtils2 {

    // 内部链式回调接口定义
    public interface RequestPermissionCallback {
        /**
         * Called when every permission was granted, or when the only denied one is
         * ACCESS_BACKGROUND_LOCATION.
         */
        void onRequestSuccess();
        /**
         * Called for any other denial, and by requestWithFullCallback when building or starting
         * the request throws.
         */
        void onRequestFail();
    }

    public interface ExplainPermissionCallback extends RequestPermissionCallback {
        /**
         * Receives the permissions PermissionX asks a reason for; the description dialog is
         * already closed when this runs.
         */
        void onExplainResult(List<String> deniedPermissions);
    }

    /**
     * Implementing this interface requires all four callbacks, since it extends both parents.
     */
    public interface FullPermissionCallback extends ExplainPermissionCallback {
        /**
         * Receives the permissions PermissionX routes to the settings stage; openAppSettings opens
         * this app's details page for that.
         */
        void onForwardToSettings(List<String> deniedPermissions);
    }

    // 常用权限组合定义
    public static final String[] CAMERA_STORAGE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] CAMERA_STORAGE_AUDIO_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    public static final String[] CAMERA_AUDIO_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] AUDIO_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] STORAGE_AUDIO_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static final String[] LOCATION_Q_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

    public static final String[] PHONE_LOCATION_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

    public static final String[] LOCATION_PHONE_STORAGE_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] LEGACY_STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] STORAGE_CAMERA_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public static final String[] PHONE_STATE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] PHONE_STORAGE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] CAMERA_MICROPHONE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 基础权限请求（带结果回调）
     */
    public static void requestWithRequestCallback(FragmentActivity activity, RequestPermissionCallback callback, String... permissions) {
        // No explain or settings hooks are attached here; only the final result is routed, to
        // handleBaseRequestResult.
        com.permissionx.guolindev.PermissionX.init(activity)
                .permissions(permissions)
                .request((allGranted, grantedList, deniedList) ->
                        handleBaseRequestResult(callback, allGranted, grantedList, deniedList)
                );
    }

    /**
     * Nothing is called on scope; the callback gets the denied list and decides what to show.
     */
    private static void dismissAndExplain(ExplainPermissionCallback callback,
                                          com.permissionx.guolindev.request.ExplainScope scope,
                                          List<String> deniedList) {
        // Closing first means the description dialog is gone before the callback opens anything of
        // its own.
        DialogHelper.getInstance().dismissPermissionDesDialog();
        callback.onExplainResult(deniedList);
    }

    /**
     * 带权限说明的请求（含说明回调）
     */
    public static void requestWithExplainCallback(FragmentActivity activity, ExplainPermissionCallback callback, String... permissions) {
        // Same as requestWithRequestCallback plus an explain hook, which runs before the final
        // result when PermissionX asks for a reason.
        com.permissionx.guolindev.PermissionX.init(activity)
                .permissions(permissions)
                .onExplainRequestReason((scope, deniedList) -> {
                    // 关闭权限说明弹框并回调说明结果
                    dismissAndExplain(callback, scope, deniedList);
                })
                .request((allGranted, grantedList, deniedList) ->
                        handleExplainRequestResult(callback, allGranted, grantedList, deniedList)
                );
    }

    /**
     * 完整生命周期请求（含说明、去设置、结果回调）
     */
    public static void requestWithFullCallback(FragmentActivity activity, FullPermissionCallback callback, String... permissions) {
        // An exception while building or starting the request is caught here; the description
        // dialog is closed and onRequestFail is called.
        try {
            // Registers the settings hook and the explain hook, then starts the request; the final
            // outcome goes to handleFullResult.
            com.permissionx.guolindev.PermissionX.init(activity)
                    .permissions(permissions)
                    .onForwardToSettings((scope, deniedList) -> {
                        // 关闭权限说明弹框并回调去设置
                        dismissAndForwardToSettingsDirect(callback, scope, deniedList);
                    })
                    .onExplainRequestReason((scope, deniedList) -> {
                        // 关闭权限说明弹框并回调说明结果
                        dismissAndExplainFullAlt(callback, scope, deniedList);
                    })
                    .request((allGranted, grantedList, deniedList) ->
                            handleFullResult(callback, allGranted, grantedList, deniedList)
                    );
        } catch (Exception e) {
            // Closing the dialog here too keeps it from staying open when no result handler will
            // run for this request.
            DialogHelper.getInstance().dismissPermissionDesDialog();
            e.printStackTrace();
            callback.onRequestFail();
        }
    }

    /**
     * Same steps as dismissAndExplain, typed for the full callback.
     */
    private static void dismissAndExplainFullAlt(FullPermissionCallback callback,
                                                 com.permissionx.guolindev.request.ExplainScope scope,
                                                 List<String> deniedList) {
        DialogHelper.getInstance().dismissPermissionDesDialog();
        callback.onExplainResult(deniedList);
    }

    /**
     * Only closes the dialog and passes the list on; nothing is called on scope here either.
     */
    private static void dismissAndForwardToSettingsDirect(FullPermissionCallback callback,
                                                          com.permissionx.guolindev.request.ForwardScope scope,
                                                          List<String> deniedList) {
        DialogHelper.getInstance().dismissPermissionDesDialog();
        callback.onForwardToSettings(deniedList);
    }

    /**
     * 检查单个权限
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            // Runtime grants exist only from API 23 (M); below that, install-time permissions
            // count as granted and true is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context == null) {
                    // A null context is treated as granted rather than as a failure.
                    return true;
                }
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the check throws; the error is printed and the permission counts as
        // not granted.
        return false;
    }

    /**
     * 检查权限组
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        // Stops at the first missing permission; an empty array returns true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 跳转应用详情页
     */
    public static void openAppSettings(FragmentActivity activity) {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen open as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme with this app's package name selects this app's details page.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     *  设置通知
     */
    public static void openNotificationSettings() {
        try {
            Intent intent = new Intent();
            // Both sets of extra names below are filled with the same package name and uid.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", App.getContext().getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", App.getContext().getApplicationInfo().uid);
            intent.putExtra("app_package", App.getContext().getPackageName());
            intent.putExtra("app_uid", App.getContext().getApplicationInfo().uid);
            // Starting an activity from the application context, not from an activity, requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any failure, for instance no activity resolving the intent, is swallowed and nothing
            // opens.
            App.getContext().startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    // region Fragment支持的权限请求方法
    /**
     * Fragment完整生命周期请求
     */
    public static void requestWithFullCallbackFragment(Fragment fragment, FullPermissionCallback callback, String... permissions) {
        // Fragment counterpart of requestWithFullCallback with the hooks written inline; without a
        // try/catch here, an exception while building the request reaches the caller.
        com.permissionx.guolindev.PermissionX.init(fragment)
                .permissions(permissions)
                .onForwardToSettings((scope, deniedList) -> {
                    // 关闭权限说明弹框并回调去设置
                    DialogHelper.getInstance().dismissPermissionDesDialog();
                    callback.onForwardToSettings(deniedList);
                })
                .onExplainRequestReason((scope, deniedList) -> {
                    // 关闭权限说明弹框并回调说明结果
                    DialogHelper.getInstance().dismissPermissionDesDialog();
                    callback.onExplainResult(deniedList);
                })
                .request((allGranted, grantedList, deniedList) ->
                        handleFullResultForActivity(callback, allGranted, grantedList, deniedList)
                );
    }
    // endregion

    // region 回调处理适配方法
    private static void handleBaseRequestResult(RequestPermissionCallback callback, boolean allGranted,
                                                List<String> grantedList, List<String> deniedList) {
        // Dismissing before branching closes the dialog on every outcome, success or failure.
        DialogHelper.getInstance().dismissPermissionDesDialog();
        if (allGranted) {
            callback.onRequestSuccess();
        } else {
            // E.g. a denied list of only ACCESS_BACKGROUND_LOCATION calls onRequestSuccess, while
            // [CAMERA] or [CAMERA, ACCESS_BACKGROUND_LOCATION] calls onRequestFail.
            if (deniedList.size() == 1 && deniedList.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                callback.onRequestSuccess();
            } else {
                callback.onRequestFail();
            }
        }
    }

    private static void handleExplainRequestResult(ExplainPermissionCallback callback, boolean allGranted,
                                                   List<String> grantedList, List<String> deniedList) {
        // Same decision rules as handleBaseRequestResult, reached from requestWithExplainCallback.
        DialogHelper.getInstance().dismissPermissionDesDialog();
        if (allGranted) {
            callback.onRequestSuccess();
        } else {
            if (deniedList.size() == 1 && deniedList.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                callback.onRequestSuccess();
            } else {
                callback.onRequestFail();
            }
        }
    }

    private static void handleFullResult(FullPermissionCallback callback, boolean allGranted,
                                         List<String> grantedList, List<String> deniedList) {
        // Same rules again, reached from requestWithFullCallback.
        DialogHelper.getInstance().dismissPermissionDesDialog();
        if (allGranted) {
            callback.onRequestSuccess();
        } else {
            if (deniedList.size() == 1 && deniedList.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                callback.onRequestSuccess();
            } else {
                callback.onRequestFail();
            }
        }
    }

    private static void handleFullResultForActivity(FullPermissionCallback callback, boolean allGranted,
                                                    List<String> grantedList, List<String> deniedList) {
        // Same rules, reached from requestWithFullCallbackFragment.
        DialogHelper.getInstance().dismissPermissionDesDialog();
        if (allGranted) {
            callback.onRequestSuccess();
        } else {
            if (deniedList.size() == 1 && deniedList.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                callback.onRequestSuccess();
            } else {
                callback.onRequestFail();
            }
        }
    }
    // endregion
}
