package switchconfig;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * @类名: StorageApi
 * @描述: 存储API接口
 *
 * 功能：
 * 1. 定义键值对存储接口
 * 2. 定义事件上传接口
 * 3. 定义服务启动接口
 */
public interface StorageApi {
    /**
     * 是否准备就绪
     *
     * @return true - 已就绪，false - 未就绪
     */
    boolean isReady();

    /**
     * 发送事件
     *
     * @param context 上下文
     * @param eventId 事件ID
     * @param eventName 事件名称
     * @param eventValue 事件值
     * @return true - 发送成功，false - 发送失败
     */
    boolean sendEvent(Context context, String eventId, String eventName, String eventValue);

    /**
     * 上传事件
     *
     * @param context 上下文
     * @param params 参数Map
     * @param eventId 事件ID
     * @param eventName 事件名称
     * @return true - 上传成功，false - 上传失败
     */
    boolean uploadEvent(Context context, Map<String, String> params, String eventId, String eventName);

    /**
     * 启动服务
     *
     * @param context 上下文
     * @param serviceName 服务名称
     * @param serviceAction 服务动作
     * @return true - 启动成功，false - 启动失败
     */
    boolean startService(Context context, String serviceName, String serviceAction);

    /**
     * 获取String值
     *
     * @param switchConfig SwitchConfig配置
     * @return String值
     */
    String getString(SwitchConfig switchConfig);

    /**
     * 存储String值
     *
     * @param switchConfig SwitchConfig配置
     * @param value String值
     */
    void putString(SwitchConfig switchConfig, String value);

    /**
     * 获取Int值
     *
     * @param switchConfig SwitchConfig配置
     * @param defValue 默认值
     * @return Int值
     */
    int getInt(SwitchConfig switchConfig, int defValue);

    /**
     * 获取Int值（简化）
     *
     * @param switchConfig SwitchConfig配置
     * @return Int值
     */
    int getIntValue(SwitchConfig switchConfig);

    /**
     * 存储Int值
     *
     * @param switchConfig SwitchConfig配置
     * @param value Int值
     * @return true - 存储成功，false - 存储失败
     */
    boolean putInt(SwitchConfig switchConfig, int value);

    /**
     * 获取Long值
     *
     * @param switchConfig SwitchConfig配置
     * @return Long值
     */
    long getLong(SwitchConfig switchConfig);

    /**
     * 获取Long值（带默认值）
     *
     * @param switchConfig SwitchConfig配置
     * @param defValue 默认值
     * @return Long值
     */
    long getLongOr(SwitchConfig switchConfig, long defValue);

    /**
     * 存储Long值
     *
     * @param switchConfig SwitchConfig配置
     * @param value Long值
     * @return true - 存储成功，false - 存储失败
     */
    boolean putLong(SwitchConfig switchConfig, long value);

    /**
     * 存储值
     *
     * @param switchConfig SwitchConfig配置
     * @param value 值
     * @return true - 存储成功，false - 存储失败
     */
    boolean putBoolean(SwitchConfig switchConfig, String value);

    /**
     * 获取String值（带默认值）
     *
     * @param switchConfig SwitchConfig配置
     * @param defValue 默认值
     * @return String值
     */
    String getStringOr(SwitchConfig switchConfig, String defValue);

    /**
     * 获取Double值
     *
     * @param switchConfig SwitchConfig配置
     * @param defValue 默认值
     * @return Double值
     */
    double getDouble(SwitchConfig switchConfig, double defValue);

    /**
     * 获取Double值（简化）
     *
     * @param switchConfig SwitchConfig配置
     * @return Double值
     */
    double getDoubleValue(SwitchConfig switchConfig);

    /**
     * 校验参数
     *
     * @param params 参数Map
     * @return true - 参数合法，false - 参数不合法
     */
    boolean checkParams(Map<String, String> params);

    /**
     * 清空所有数据
     */
    void clearAll();

    /**
     * 获取String列表
     *
     * @param switchConfig SwitchConfig配置
     * @param delimiter 分隔符
     * @return String列表
     */
    List<String> getStringSet(SwitchConfig switchConfig, String delimiter);

    /**
     * 获取String List
     *
     * @param switchConfig SwitchConfig配置
     * @param delimiter 分隔符
     * @param separator 分隔符
     * @return String List
     */
    List<String> getStringList(SwitchConfig switchConfig, String delimiter, String separator);

    /**
     * 上传事件（带参数）
     *
     * @param context 上下文
     * @param params 参数Map
     * @param eventId 事件ID
     * @param eventName 事件名称
     * @return true - 上传成功，false - 上传失败
     */
    boolean uploadEventWithParams(Context context, Map<String, String> params, String eventId, String eventName);
}
