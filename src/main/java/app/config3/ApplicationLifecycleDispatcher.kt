package app.config3

import android.app.Application
import android.content.Context
import android.util.Log

import java.util.ServiceLoader

/**
 * Application 生命周期的统一分发器（聚合器）
 *
 * 功能：
 * 通过 SPI 机制自动发现所有实现 [ApplicationLifecycle] 接口的实现类，
 * 并按注册顺序依次回调它们的相应方法（如 onCreate、attachBaseContext 等）。
 *
 * 特点：
 * - 插件化设计：通过 ServiceLoader 实现服务提供者的动态加载；
 * - 稳定调度：按实现发现顺序逐个分发调用；
 * - 任务聚合：汇总所有模块的初始化任务。
 */
class ApplicationLifecycleDispatcher : ApplicationLifecycle {
    /**
     * 使用 SPI 机制加载所有 ApplicationLifecycle 的实现类。
     */
    private var lifecycles: ServiceLoader<ApplicationLifecycle> =
        ServiceLoader.load(ApplicationLifecycle::class.java)

    /** 1️⃣ onCreate 分发 */
    override fun onCreate(application: Application) {
        // ServiceLoader caches providers it has already created, so each implementation receives
        // every phase on the same instance.
        for (lifecycle in lifecycles) {
            lifecycle.onCreate(application)
        }
    }

    /** 2️⃣ attachBaseContext 分发 */
    override fun attachBaseContext(context: Context) {
        // Logs each provider before its attachBaseContext, so a startup crash can be traced to the
        // last name logged.
        for (lifecycle in lifecycles) {
            Log.d("ApplicationInit", lifecycle.toString())
            lifecycle.attachBaseContext(context)
        }
    }

    /** 3️⃣ onPostCreate 分发 */
    override fun onPostCreate(application: Application) {
        for (lifecycle in lifecycles) {
            lifecycle.onPostCreate(application)
        }
    }

    /**
     * 4️⃣ onTerminate 分发
     */
    override fun onTerminate() {
        // Exceptions are not caught here, so one failing implementation stops the remaining ones
        // from running.
        for (lifecycle in lifecycles) {
            lifecycle.onTerminate()
        }
    }

    /**
     * 5️⃣ 获取所有模块注册的初始化任务
     *
     * 本方法将所有模块的任务聚合为一个集合。
     *
     * @return 所有模块注册的初始化任务列表
     */
    override fun getInitTasks(): List<() -> String> {
        // Tasks keep the provider discovery order, and within each provider the order of its own
        // list; duplicates are kept.
        val tasks = mutableListOf<() -> String>()
        for (lifecycle in lifecycles) {
            tasks.addAll(lifecycle.getInitTasks())
        }
        return tasks
    }
}
