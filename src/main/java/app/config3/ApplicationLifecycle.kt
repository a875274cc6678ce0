package app.config3

import android.app.Application
import android.content.Context

/**
 * 应用生命周期扩展接口
 *
 * 用于抽象 Application 各阶段的回调，使各模块或初始化逻辑能以插件化方式参与应用启动流程。
 * 通过 SPI 机制在运行时自动发现并调用所有 Lifecycle 实现。
 */
interface ApplicationLifecycle {

    /**
     * 1️⃣ Application 创建时调用（即 Application.onCreate()）。
     */
    fun onCreate(application: Application)

    /**
     * 2️⃣ 获取该模块的初始化任务。
     */
    fun getInitTasks(): List<() -> String>

    /**
     * 3️⃣ Application 终止时调用。
     */
    fun onTerminate()

    /**
     * 4️⃣ Application 构造时最先调用（早于 onCreate()）。
     */
    fun attachBaseContext(context: Context)

    /**
     * 5️⃣ onCreate() 执行之后调用。
     */
    fun onPostCreate(application: Application)
}
