/*
 * Wraps the location SDK in an app-wide singleton that requests one fresh GPS-first fix, caches
 * successful fixes in a static field and passes results on. startLocation registers the internal
 * locationListener on the main looper. Its onLocationChanged caches a good fix, sends the
 * coordinates to the LocationListener callback and to the application router, and then forwards
 * every result to an optional SDK listener. getLastLocation prefers that cache over the manager's
 * last known fix, and reverseGeocode turns coordinates into a city name with the platform
 * Geocoder.
 */
package app.location2;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.zy.gamlib.base.BaseApplication;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * @类名: TencentLocator
 * @描述: 腾讯定位服务封装
 *
 * 功能：
 * 1. 单例模式管理腾讯定位服务
 * 2. 提供定位启动、停止功能
 * 3. 提供逆地理编码（根据经纬度获取城市）
 * 4. 缓存最后位置
 * 5. 定位结果回调
 */
public class TencentLocator {
    /**
     * 日志标签
     */
    public String TAG = TencentLocator.class.getSimpleName();

    /**
     * 单例实例
     */
    public static volatile TencentLocator instance;

    /**
     * 上下文
     */
    public Context context;

    /**
     * 腾讯定位管理器
     */
    public TencentLocationManager locationManager;

    /**
     * 自定义位置监听器
     */
    public TencentLocationListener listener;

    /**
     * 最后的位置信息（缓存）
     */
    public static TencentLocation lastLocation;

    /**
     * 经纬度回调
     */
    public LocationListener callback;

    /**
     * 腾讯定位结果监听器
     *
     * 功能：
     * 1. 处理定位结果
     * 2. 处理定位状态更新
     */
    public TencentLocationListener locationListener = new TencentLocationListener() {
        /**
         * 位置变化回调
         *
         * @param location 位置信息
         * @param error 错误码
         * @param reason 错误原因
         */
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // 缓存位置
            if (error == TencentLocation.ERROR_OK) setLastLocation(location);

            // 日志
            LogUtils.e(getTag(TencentLocator.this), "AppTencentLocationManager location:" + location.toString(),
                    " error:" + error, " reason:" + reason);

            // Only a successful fix reaches the coordinate callback and the router; failed results
            // skip both but still reach the custom listener below.
            if (error == TencentLocation.ERROR_OK) {
                // 回调经纬度
                if (getCallback(TencentLocator.this) != null) getCallback(TencentLocator.this).onCoordinate(location.getLatitude(), location.getLongitude());

                // 将定位结果传给应用
                BaseApplication.Companion.getRouter().reportLocation(location.getLatitude(), location.getLongitude(), error, reason);
            }

            // 回调自定义监听器
            if (getListener(TencentLocator.this) != null) getListener(TencentLocator.this).onLocationChanged(location, error, reason);
        }

        /**
         * 状态更新回调
         *
         * @param name 状态名称
         * @param status 状态码
         * @param desc 状态描述
         */
        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            // Status changes are only logged here and then forwarded to the custom listener when
            // one is set.
            LogUtils.e(getTag(TencentLocator.this), "AppTencentLocationManager name:" + name, " status:" + status,
                    " desc:" + desc);

            // 回调自定义监听器
            if (getListener(TencentLocator.this) != null) getListener(TencentLocator.this).onStatusUpdate(name, status, desc);
        }
    };

    /**
     * 构造方法
     */
    public TencentLocator(Context context) {
        // 赋值上下文
        this.context = context;

        // 初始化定位管理器
        locationManager = TencentLocationManager.getInstance(context);
    }

    /**
     * 获取单例实例（双重检查锁定）
     *
     * @param context 上下文
     * @return 定位器实例
     */
    public static TencentLocator getInstance(Context context) {
        // The unlocked first check returns an existing instance without taking the lock; the field
        // is volatile, so other threads see a fully built instance.
        if (instance == null) {
            synchronized (TencentLocator.class) {
                // Rechecked under the lock so threads racing past the first check build only one
                // instance; with a null context and no instance yet, nothing is built and null is
                // returned.
                if (instance == null && context != null) {
                    // The application context is kept, so the singleton does not hold on to the
                    // caller's activity.
                    instance = new TencentLocator(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 启动定位
     */
    public void startLocation() {
        try {
            // 创建定位请求
            TencentLocationRequest request = TencentLocationRequest.create();
            // Asks for a GPS-first fix; the single fresh request delivers one result to
            // locationListener on the main thread, and the returned code is only logged.
            request.setGpsFirst(true);  // GPS优先

            // 请求单次定位更新
            int err = locationManager.requestSingleFreshLocation(request, locationListener, Looper.getMainLooper());

            // 输出请求结果
            LogUtils.e(TAG, "AppTencentLocationManager startLocation err:" + err);
        } catch (Exception e) {
            // Any exception from building or submitting the request is printed and swallowed, so
            // the caller gets no signal and no callback follows.
            e.printStackTrace();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Unregisters the internal listener passed in startLocation; the custom listener and the
        // callback stay set.
        locationManager.removeUpdates(locationListener);
    }

    /**
     * 获取最后的位置（静态方法）
     *
     * @return 最后的位置信息
     */
    public static TencentLocation getLastLocation() {
        // 缓存不为null，返回缓存
        if (lastLocation != null) return lastLocation;

        // 缓存为null，从定位管理器获取
        return getInstance(BaseApplication.instance).locationManager.getLastKnownLocation();
    }

    /**
     * 设置最后的位置（缓存）
     *
     * @param lastLocation 位置信息
     * @return 位置信息
     */
    public static TencentLocation setLastLocation(TencentLocation lastLocation) {
        // The assignment stores the fix in the static cache and returns it; passing null clears
        // the cache, so getLastLocation falls back to the manager.
        return TencentLocator.lastLocation = lastLocation;
    }

    /**
     * 逆地理编码（根据经纬度获取城市）
     *
     * @param latitude 纬度
     * @param longitude 经度
     * @return 城市名称
     */
    public static String reverseGeocode(double latitude, double longitude) {
        // 创建Geocoder
        Geocoder geocoder = new Geocoder(BaseApplication.instance, Locale.CHINESE);
        // Asks for at most one address; the city is the locality of that first match, which can
        // itself be null.
        try {
            // 根据经纬度获取地址
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            // 地址列表不为空
            if (addresses != null && !addresses.isEmpty()) {
                // 获取省份（结果未使用）
                addresses.get(0).getAdminArea();

                // 获取城市
                String city = addresses.get(0).getLocality();

                // 返回城市
                return city;
            }
        } catch (IOException e) {
            // An I/O failure from the geocoder is printed and treated like no result.
            e.printStackTrace();
        }
        // Null means no address was found or the lookup failed.
        return null;
    }

    /**
     * 获取日志标签
     *
     * @param locator 定位器
     * @return 日志标签
     */
    public static String getTag(TencentLocator locator) {
        // These static accessors let the anonymous listener read the outer instance's fields
        // through TencentLocator.this.
        return locator.TAG;
    }

    /**
     * 设置定位监听器
     *
     * @param listener 监听器
     */
    public void setListener(TencentLocationListener listener) {
        // Replaces any earlier listener; it receives every location result and status update,
        // successful or not.
        this.listener = listener;
    }

    /**
     * 获取定位监听器
     *
     * @param locator 定位器
     * @return 定位监听器
     */
    public static TencentLocationListener getListener(TencentLocator locator) {
        return locator.listener;
    }

    /**
     * 设置定位回调
     *
     * @param callback 回调接口
     */
    public void setCallback(LocationListener callback) {
        // Only one coordinate callback is held; a new one replaces the old, and null stops
        // coordinate delivery.
        this.callback = callback;
    }

    /**
     * 获取定位回调
     *
     * @param locator 定位器
     * @return 定位回调
     */
    public static LocationListener getCallback(TencentLocator locator) {
        // May return null; onLocationChanged checks for that before invoking it.
        return locator.callback;
    }
}
