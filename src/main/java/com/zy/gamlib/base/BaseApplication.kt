/*
 * Sets up process-wide state and the order of startup. attachBaseContext fills the companion's
 * static references and start times. onCreate then runs the initBeforeLifecycle hook, registers an
 * activity logger, and hands off to ApplicationLifecycleDispatcher for module callbacks and init
 * tasks. The class also serves as an application-wide ViewModelStoreOwner, builds the Room
 * database lazily, and can download dynamic bundles on its MainScope. Companion accessors throw
 * for an uninitialized lateinit if they are read before attachBaseContext.
 */
package com.zy.gamlib.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.multidex.MultiDexApplication
import androidx.room.Room
import app.config3.ActivityLifecycleLogger
import app.config3.AnalyticsDialogs
import app.config3.ApplicationLifecycleDispatcher
import com.blankj.utilcode.util.LogUtils
import com.zy.gamlib.base.db.AppDatabase
import com.zy.gamlib.base.download.DynamicFilesInfo
import com.zy.gamlib.base.download.OkHttpDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class BaseApplication : MultiDexApplication(), ViewModelStoreOwner,
    HasDefaultViewModelProviderFactory {

    abstract fun createAppRouter(): AnalyticsDialogs

    /** Opens the app's web page at a path of its H5 portal, under the given title. */
    abstract fun openWebPage(context: Context, path: String, title: String)

    /**
     * Backing field for viewModelStore, created on first read and kept for the life of the
     * process.
     */
    @JvmField
    var _viewModelStore: ViewModelStore? = null

    @JvmField
    var _factory: ViewModelProvider.Factory? = null

    /**
     * LazyThreadSafetyMode.NONE gives no locking, so first access is expected on the main thread.
     * onTerminate cancels the scope, and coroutines launched after that never run their bodies.
     */
    val mCoroutineScope by lazy(LazyThreadSafetyMode.NONE) { MainScope() }

    val mLoadModuleProxy: ApplicationLifecycleDispatcher by lazy(LazyThreadSafetyMode.NONE) { ApplicationLifecycleDispatcher() }


    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context

        @SuppressLint("StaticFieldLeak")
        lateinit var application: BaseApplication

        @SuppressLint("StaticFieldLeak")
        lateinit var instance: BaseApplication

        var startTimeMillis = 0L
        @JvmStatic
        var startElapsedRealtime = 0L

        @JvmStatic
        fun getAppContext(): Context = context

        fun appContext(): Context = context

        /** The running application, as the room modules reach it */
        @JvmStatic
        fun loadModuleProxyOf(): BaseApplication = application

        val loadModuleProxy: BaseApplication
            get() = application

        /** The running application, as the room screens reach it */
        @JvmName("instanceOf")
        fun getInstance(): BaseApplication = instance

        /** The running application, as the Kotlin utils call it */
        @JvmName("currentApplication")
        fun getApplication(): BaseApplication = application

        /** The app's router (createAppRouter of the running application), as the helpers reach it */
        val router: AnalyticsDialogs
            get() = application.createAppRouter()

        /** The signed-in user */
        val appUser: com.tencent.liteav.login.UserInfo
            get() = com.tencent.liteav.login.UserInfo.getInstance()

        /** The signed-in user, under the name the chat repository closures read */
        val ACC: com.tencent.liteav.login.UserInfo
            get() = appUser
    }

    open fun getChannelId(): String {
        return ""

    }

    open fun getAppId(): String {
        return ""
    }

    open val defaultMarker: Any
        get() = Any()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        startTimeMillis = System.currentTimeMillis()
        startElapsedRealtime = SystemClock.elapsedRealtime()
        // This holds the base context, not the Application, and getAppContext and
        // getOrCreateDatabase hand it out. All three statics are set before the dispatcher's
        // attachBaseContext runs.
        context = base
        application = this
        instance = this
        mLoadModuleProxy.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        // initBeforeLifecycle runs before the activity logger is registered and before the
        // dispatcher's onPostCreate, so a subclass's setup comes before both.
        initBeforeLifecycle()
        registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
        mLoadModuleProxy.onPostCreate(this)
        initDepends()
    }

    open fun initBeforeLifecycle() {
    }

    override fun onTerminate() {
        super.onTerminate()
        mLoadModuleProxy.onTerminate()
        mCoroutineScope.cancel()
    }

    /**
     * Synchronized so that two first callers cannot build two Room instances; later calls return
     * the cached db. It reads the companion context, so attachBaseContext must have run.
     * allowMainThreadQueries lets callers query on the UI thread.
     */
    @Synchronized
    fun getOrCreateDatabase(): AppDatabase {
        if (this::db.isInitialized) {
            return db
        }
        db = Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "app_database"
        )
            // 添加所有迁移
            .addMigrations(
                AppDatabase.MIGRATION_2_3,
                AppDatabase.MIGRATION_1_2,
            )
            .allowMainThreadQueries()
            .build()
        return db
    }

    /**
     * getOrCreateDatabase sets this; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Volatile
    lateinit var db: AppDatabase

    /** The app's database, under the name the key-value preferences call */
    fun getDatabase(): AppDatabase = getOrCreateDatabase()

    open fun track(pointType: String) {}


    /**
     * Read only once, in initDepends, so a subclass must return true by then for bundle downloads
     * to start.
     */
    open var isBeautyDownloaded = false

    fun startDownloadBundles() {

        val downloader = OkHttpDownloader()
        val files = DynamicFilesInfo.allEntities

        // Files download one after another on the IO dispatcher. A failure is only logged, and the
        // loop moves on to the next file.
        mCoroutineScope.launch(Dispatchers.IO) {
            for (bundle in files) {
                val success = downloader.download(bundle, BundleDownloadListener())
                if (success) {
                    Log.d("OkHttpDownloaderTag", "[${bundle.fileNameValue}] 下载完成并通过MD5校验")
                } else {
                    Log.d("OkHttpDownloaderTag", "[${bundle.fileNameValue}] 下载失败或校验不通过")
                }
            }
        }
    }


    fun initDepends() {
        // Launching on Dispatchers.Main from onCreate posts the work instead of running it at
        // once, so the dispatcher's onCreate runs after this method's init tasks, not before them.
        mCoroutineScope.launch(Dispatchers.Main) {
            mLoadModuleProxy.onCreate(this@BaseApplication)
        }
        Log.d("fktestBeauty","isDownBeauty:$isBeautyDownloaded")
        if (isBeautyDownloaded){
           startDownloadBundles()
        }
        val startTime = System.currentTimeMillis()
        // Each init task runs synchronously on the calling thread, and its return value and
        // duration are logged. For example, a task taking 12 ms logs "initDepends: <value> : 12
        // ms".
        mLoadModuleProxy.getInitTasks().forEach {
            val st = System.currentTimeMillis()
            val value = it()
            val ed = System.currentTimeMillis()
            Log.d("BaseApplication", "initDepends: $value" + " : ${ed - st} ms")
        }
        Log.d("BaseApplication", "初始化完成 ${System.currentTimeMillis() - startTime} ms")
    }

    /**
     * There is one store for the whole process, so ViewModels kept here outlive every activity.
     */
    override val viewModelStore: ViewModelStore
        get() {
            if (_viewModelStore == null) {
                _viewModelStore = ViewModelStore()
            }
            return _viewModelStore!!
        }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            if (_factory == null) {
                _factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application = this)
            }
            return _factory!!
        }


    override fun onLowMemory() {
        super.onLowMemory()
        LogUtils.e("页面发生-应用内存不足")
    }

}
