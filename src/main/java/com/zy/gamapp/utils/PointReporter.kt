/*
 * Buffers point events in memory, stores them in a local database on a timer, and uploads stored
 * events in batches. recordPoint offers each event to a 100-slot main queue; when that is full it
 * either drains both queues into the database itself or, if a drain is already running, parks the
 * event in a 50-slot temp queue. After startTask, a single-thread scheduler runs insertTask (first
 * after 5 s) and reportTask (first after 10 s), each with a 10 s delay between runs. reportTask
 * reads and removes all stored events and posts them in chunks; chunks that fail are written back
 * through insertFailEvents until their retry count reaches maxRetryCount. The inserting flag,
 * claimed through tryStartInsert and cleared in each insert coroutine's finally block, stops a
 * second drain from starting while one is still running.
 */
package com.zy.gamapp.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.ArrayMap
import com.blankj.utilcode.util.ActivityUtils
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.model.responseBean.BaseResponse
import com.zy.gamapp.ui.chat.conversation.SearchActivity
import com.zy.gamapp.ui.home.HomeActivity
import com.zy.gamapp.ui.home.editprofile.NewEditProfileActivity
import com.zy.gamlib.base.BaseApplication
import com.zy.gamlib.base.db.dao.PointEvent
import com.zy.gamlib.base.ktx.launchIoCoroutine
import com.zy.gamlib.base.utils.LogUtils2
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job

object PointReporter {

    const val logTag = "PointReporter"
    const val TAG = logTag

    /** The reporter itself, under the name the Java callers and the report callbacks use. */
    @JvmField
    val instance: PointReporter = this
    /** Java callers that reach the reporter as a companion (PointReporter.Companion) get the same object. */
    @JvmField
    val Companion: PointReporter = this
    /**
     * Upper bound for upload attempts: insertFailEvents adds one to retryCount before checking it,
     * so an event whose count goes from 1 to 2 is logged and dropped instead of stored again.
     */
    const val maxRetryCount = 2
    /**
     * Keys that applyFields copies into typed PointEvent fields; any other key goes into the
     * event's extra map.
     */
    const val durationKey = "duration"
    const val toUserIdKey = "toUserId"
    const val liveIdKey = "liveId"
    const val anchorIdKey = "anchorId"
    const val resultDetailKey = "result_detail"
    const val numKey = "num"
    const val familyIdKey = "familyId"
    const val eventNameKey = "eventName"
    const val activityNameKey = "activityName"
    const val sourceKey = "source"
    const val resultKey = "result"
    const val activityIdKey = "activityId"

    /**
     * Seconds; used as the delay between runs of both scheduled tasks and as the first delay of
     * reportTask.
     */
    const val defaultInterval = 10L
    /**
     * Stays null until startTask runs; after stopTask it is shut down but not null, which
     * startTask checks before it builds a new pool.
     */
    private var scheduler: ScheduledExecutorService? = null

    /**
     * 有界队列：定义合理的最大容量，避免无限堆积
     */
    private val eventQueue = LinkedBlockingQueue<PointEvent>(100)
    /**
     * Overflow buffer, used only when the main queue is full and another drain holds the inserting
     * flag; events that do not fit here are logged and lost.
     */
    private val tempQueue = LinkedBlockingQueue<PointEvent>(50)
    /**
     * Read inside tryStartInsert's lock but reset to false from insert coroutines outside it, so
     * it is volatile to make that reset visible to the next tryStartInsert.
     */
    @Volatile
    private var inserting = false

    @JvmField
    var currentSource = ""
    /** Java callers read the source through the instance as well as through the static field. */
    fun getCurrentSource(): String = currentSource
    /**
     * One shared map reused by every reportPoint call; its "requestParam" entry is overwritten
     * each time.
     */
    val requestParams = ArrayMap<String, Any>()
    private var insertJob: Job? = null

    private var reportJob: Job? = null
    private var failEventsJob: Job? = null

    /**
     * Built once so that the same Runnable instances are scheduled each time startTask creates a
     * pool.
     */
    private val insertRunnable = Runnable { insertTask() }
    private val reportRunnable = Runnable { reportTask() }

    init {
        LogUtils2.i(logTag, "init PointReporter")
    }

    /**
     * 定时任务管理
     */
    fun stopTask() {
        LogUtils2.i(logTag, "stopTask")
        // Drops pending runs and interrupts any task that is running; queued events remain in
        // memory until the next startTask.
        scheduler?.shutdownNow()
    }

    fun startTask() {
        LogUtils2.i(logTag, "startTask")
        // 检查当前线程池是否已经关闭并且不再进行新的任务调度
        if (scheduler == null || scheduler?.isShutdown == true) {
            scheduler = Executors.newScheduledThreadPool(1).apply {
                // Fixed delay means the next run is timed from the end of the previous one, and
                // with one thread the two tasks never overlap.
                scheduleWithFixedDelay(insertRunnable, 5, defaultInterval, TimeUnit.SECONDS)
                scheduleWithFixedDelay(reportRunnable, defaultInterval, defaultInterval, TimeUnit.SECONDS)
            }
        }
    }


    /**
     * 记录事件
     */
    fun recordEvent(eventType: String, eventParams: Map<String, Any>? = null) {
        val pointEvent = PointEvent(eventType = eventType)
        eventParams?.let { applyFields(it, pointEvent) }
        recordPoint(pointEvent)
    }

    /**
     * 记录事件
     */
    fun recordResultEvent(eventType: String, eventParams: Map<String, Any>? = null) {
        // Follows the same path as recordEvent; the event built here is not marked in any other
        // way.
        val pointEvent = PointEvent(eventType = eventType)
        eventParams?.let { applyFields(it, pointEvent) }
        recordPoint(pointEvent)
    }

    /**
     * 将已知参数写入事件字段，其余参数放入 extra
     */
    fun applyFields(eventParams: Map<String, Any?>, pointEvent: PointEvent) {
        // For example, {"duration" to "1500", "foo" to 3} sets duration to 1500 and gives extra =
        // {foo=3}. A value of the wrong type for a known key is skipped entirely and does not go
        // to extra: "duration" given as the Int 5 fails both as? Long and the String parse.
        val extra = ArrayMap<String, Any?>()

        eventParams.forEach { (key, value) ->
            when (key) {
                durationKey -> {
                    (value as? Long ?: (value as? String)?.toLongOrNull())?.let { pointEvent.duration = it }
                }

                toUserIdKey -> {
                    (value as? Int ?: (value as? String)?.toIntOrNull())?.also { pointEvent.toUserId = it }
                }

                liveIdKey -> {
                    (value as? Int ?: (value as? String)?.toIntOrNull())?.also { pointEvent.liveId = it }
                }

                anchorIdKey -> {
                    (value as? Int ?: (value as? String)?.toIntOrNull())?.also { pointEvent.anchorId = it }
                }

                resultDetailKey -> {
                    (value as? String ?: value.takeIf { it is Int || it is Long }?.toString())?.also { pointEvent.result_detail = it }
                }

                numKey -> {
                    (value as? Int ?: (value as? String)?.toIntOrNull())?.also { pointEvent.num = it }
                }

                eventNameKey -> {
                    (value as? String ?: value.takeIf { it is Int || it is Long }?.toString())?.also { pointEvent.eventName = it }
                }

                familyIdKey -> {
                    (value as? Int ?: (value as? String)?.toIntOrNull())?.also { pointEvent.familyId = it }
                }

                sourceKey -> {
                    (value as? String ?: value.takeIf { it is Int || it is Long }?.toString())?.also { pointEvent.source = it }
                }

                resultKey -> {
                    (value as? String ?: value.takeIf { it is Int || it is Long }?.toString())?.also { pointEvent.result = it }
                }

                activityIdKey -> {
                    (value as? String ?: value.takeIf { it is Int || it is Long }?.toString())?.also { pointEvent.activityId = it }
                }

                activityNameKey -> {
                    (value as? String ?: value.takeIf { it is Int || it is Long }?.toString())?.also { pointEvent.activityName = it }
                }

                else -> {
                    // Unknown keys are kept exactly as given, including null values.
                    extra[key] = value
                }
            }

        }
        // Replaces extra on every call, with an empty map when every key was a known one.
        @Suppress("UNCHECKED_CAST")
        pointEvent.extra = extra as ArrayMap<String, Any>
    }

    fun recordSimpleEvent(eventType: String) {
        recordEvent(eventType, null)
    }

    fun recordSimpleResultEvent(eventType: String) {
        recordResultEvent(eventType, null)
    }

    /**
     * 当前页面来源
     */
    fun getPageSource(): String {
        // Reads the top activity; HomeActivity supplies its own source, and any other screen gives
        // an empty string.
        return when {
            ActivityUtils.getTopActivity() is HomeActivity -> {
                (ActivityUtils.getTopActivity() as HomeActivity).source
            }

            ActivityUtils.getTopActivity() is NewEditProfileActivity -> "editpage"
            ActivityUtils.getTopActivity() is SearchActivity -> "searchuserpage"
            else -> ""
        }
    }

    /**
     * 记录事件
     * 主队列已满且正在入库时，将新增的数据放入临时队列
     */
    fun recordPoint(event: PointEvent) {
        LogUtils2.i(logTag, "recordPoint: $event")

        // Fails only when all 100 slots are taken.
        if (eventQueue.offer(event)) {
            return
        }

        LogUtils2.e(logTag, "queue is full")
        // Only the first caller that sees the flag clear drains the queues; the check and the set
        // happen together under a lock, so only one thread can pass.
        if (tryStartInsert()) {
            val needSaveList = ArrayList<PointEvent>()
            // Main queue first, then temp queue, so older overflow keeps its place behind the main
            // backlog. This only runs when the 100-slot main queue is full, and the event that
            // failed to offer goes at the end of the batch.
            eventQueue.drainTo(needSaveList)
            tempQueue.drainTo(needSaveList)
            needSaveList.add(event)
            if (needSaveList.isEmpty()) {
                inserting = false
                return
            }
            insertJob?.cancel()
            insertJob = launchIoCoroutine {
                try {
                    insertToDatabase(needSaveList)
                } finally {
                    // Runs even when the insert throws or the job is cancelled; without it the
                    // flag would stay set, every later drain would be skipped, and new events
                    // would pile into tempQueue until they were dropped.
                    inserting = false
                }
            }
        } else {
            // Another drain holds the flag, so the event waits in the overflow queue for the next
            // insertTask or overflow drain.
            if (!tempQueue.offer(event)) {
                LogUtils2.e(logTag, "tempList is full")
            }
        }
    }

    private fun insertTask() {
        // Skips this run when an overflow drain still holds the flag; the events stay queued until
        // the next run.
        if (tryStartInsert()) {
            val needSaveList = ArrayList<PointEvent>()
            eventQueue.drainTo(needSaveList)
            tempQueue.drainTo(needSaveList)
            // 如果 queue 有数据 存库
            if (needSaveList.isEmpty()) {
                LogUtils2.d(logTag, "insertTask queue is empty")
                inserting = false
                return
            }
            insertJob?.cancel()
            insertJob = launchIoCoroutine {
                try {
                    insertToDatabase(needSaveList)
                    LogUtils2.d(logTag, "insertBatchToDatabase task:${needSaveList.size}")
                } finally {
                    inserting = false
                }
            }
        }
    }

    /**
     * 网络请求部分
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // On API 23 and later, a missing network or capability object counts as offline; the
        // INTERNET capability shows the network claims internet access, not that a request will
        // succeed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            connectivityManager.activeNetworkInfo?.isConnected == true
        }
    }

    private fun reportTask() {
        // Stored events stay in the database and are picked up on a later run once the network
        // returns.
        if (!isNetworkAvailable(BaseApplication.context)) {
            LogUtils2.e(logTag, "no net")
            return
        }
        reportJob?.cancel()
        // Events are read and cleared in one step; a batch that fails to send is inserted again.
        reportJob = launchIoCoroutine {
            val needReportList = loadFromDatabase()
            if (!needReportList.isNullOrEmpty()) {
                reportEvents(needReportList)
            } else {
                LogUtils2.d(logTag, "reportTask database is empty")
            }
        }
    }

    private suspend fun loadFromDatabase(): List<PointEvent> {
        val dao = BaseApplication.instance.getOrCreateDatabase().pointEventDao()
        return dao.getAllAndDelete()
    }

    /**
     * 批量上传事件，每包最多 maxBatchSize 个
     */
    fun reportEvents(reportDatas: List<PointEvent>, maxBatchSize: Int = 200) {
        // For example, 450 events give batches of 200, 200 and 50, each posted on its own; an
        // exception thrown while posting one batch stores that batch again and the loop moves on
        // to the next.
        val batches = reportDatas.chunked(maxBatchSize)
        for (batch in batches) {
            try {
                // Errors reported later by the request reach ReportBatch, whose fail stores the
                // batch again through the same retry path.
                NetUtils.postPointEvents(
                    logTag, 21, "requestList", batch,
                    BaseResponse::class.java,
                    ReportBatch(batch)
                )
            } catch (e: Exception) {
                LogUtils2.e(logTag, "reportPoints Exception:$e")
                insertFailEvents(batch)
            }
        }
    }

    /**
     * 逐条上传事件
     */
    fun reportPoint(point: PointEvent) {
        // Single-event path with no retry: a failure is only logged, through ReportTracker or the
        // catch below.
        try {
            requestParams["requestParam"] = point
            NetUtils.postPointEventsMap(
                logTag, 20, requestParams,
                BaseResponse::class.java, ReportTracker(point)
            )
        } catch (e: Exception) {
            LogUtils2.e(logTag, "reportPoint Exception:$point $e")
        }
    }

    private suspend fun insertToDatabase(list: List<PointEvent>) {
        if (list.isEmpty()) return
        BaseApplication.instance.getOrCreateDatabase().pointEventDao()
            .insert2(list)
    }

    /** Entry points of the split-out helpers (recordBatchToDatabase, retryInsertFailEvents, ReportPointsCallback). */
    suspend fun insertBatchToDatabase(reporter: PointReporter, list: List<PointEvent>) = reporter.insertToDatabase(list)

    fun insertFailEvents(reporter: PointReporter, failedEvents: List<PointEvent>) = reporter.insertFailEvents(failedEvents)

    /**
     * Writes the flag directly without taking the lock that tryStartInsert uses.
     */
    fun setInserting(value: Boolean) {
        inserting = value
    }

    /**
     * The check and the set happen under the object's lock, so only the caller that moves the flag
     * from false to true gets true; that caller must clear the flag on every path afterwards.
     */
    private fun tryStartInsert(): Boolean = synchronized(this) {
        if (inserting) {
            false
        } else {
            inserting = true
            true
        }
    }

    /**
     * Changes the given events in place: their retryCount values go up even for events that end up
     * dropped.
     */
    private fun insertFailEvents(failedEvents: List<PointEvent>) {
        if (failedEvents.isEmpty()) return
        LogUtils2.d(logTag, "insertFailEvents")

        for (event in failedEvents) {
            event.retryCount++
        }

        val filterList = failedEvents.filter { it.retryCount >= maxRetryCount }
        if (filterList.isNotEmpty()) {
            LogUtils2.e(logTag, "retry $maxRetryCount times size:${filterList.size} first: ${filterList.first()}")
        }

        val needRequeued = failedEvents.filter { it.retryCount < maxRetryCount }
        if (needRequeued.isEmpty()) return

        // 等待之前的处理完成后再入库
        val previousFailJob = failEventsJob
        // Each job waits for the one before it, so stored retries are written one after another in
        // call order rather than at the same time.
        failEventsJob = launchIoCoroutine {
            previousFailJob?.join()
            insertToDatabase(needRequeued)
        }
    }

    /**
     * Builds "key:value" pairs for logs, leaving out nulls, numeric fields that are zero or
     * negative, and an empty extra; for example eventType "a", liveId 7 and num 0 gives
     * "eventCode:a, …, liveId:7" with no num entry.
     */
    private inline val PointEvent.fieldsInfo: String
        get() = listOf(
            "eventCode" to eventType,
            "eventName" to eventName,
            "activityName" to activityName,
            "source" to source,
            resultKey to result,
            "liveId" to liveId.takeIf { it > 0 },
            "toUserId" to toUserId.takeIf { it > 0 },
            "anchorId" to anchorId.takeIf { it > 0 },
            "num" to num.takeIf { it > 0 },
            familyIdKey to familyId.takeIf { it > 0 },
            resultDetailKey to result_detail,
            durationKey to duration.takeIf { it > 0 },
            activityIdKey to activityId,
            "createTime" to createTime.takeIf { it > 0 },
            "extra" to extra.takeIf { it.isNotEmpty() },
        ).filter { it.second != null }
            .joinToString(transform = { "${it.first}:${it.second}" })

    /**
     * Uses reflection over every declared field, private ones included, and skips empty strings,
     * zero Int or Long, empty maps and nulls; a false Boolean or any other type is still printed.
     */
    fun logNonDefaultFields(
        tag: String,
        prefix: String,
        event: Any,
    ) {
        val logMessage =
            event::class.java.declaredFields.filter { field ->
                field.isAccessible = true
                when (val value = field.get(event)) {
                    is String -> value.isNotEmpty()
                    is Int -> value != 0
                    is Long -> value != 0L
                    is Map<*, *> -> value.isNotEmpty()
                    null -> false
                    else -> true
                }
            }.joinToString { "${it.name}: ${it.get(event)}" }
        LogUtils2.d(tag, "$prefix: $logMessage")
    }

    /**
     * Callback for reportPoint; only logs failures, and the event is not stored again.
     */
    private class ReportTracker(val point: PointEvent) : AsyncResponseCallback<BaseResponse<*>>() {
        override fun success(respResult: BaseResponse<*>?) {
        }

        override fun fail(isDeprecated: Boolean, e: Exception?) {
            LogUtils2.e(logTag, "reportTracker isDeprecated:$isDeprecated, Exception:$e point:${point.fieldsInfo}")
        }
    }

    private class ReportBatch(val batch: List<PointEvent>) : AsyncResponseCallback<BaseResponse<*>>() {
        override fun success(respResult: BaseResponse<*>?) {
            // A missing response shows the code as -999999 in the log; a non-zero result code is
            // only logged, and unlike fail the batch is not stored again.
            if (respResult?.resultCode != 0) {
                LogUtils2.e(logTag, "reportBatch code:${respResult?.resultCode ?: -999999}, first:${batch.first().fieldsInfo}")
            }
        }

        override fun fail(isDeprecated: Boolean, e: Exception?) {
            LogUtils2.e(logTag, "reportBatch isDeprecated:$isDeprecated, Exception:$e first:${batch.first().fieldsInfo}")
            // Sends the batch back through the retry-count check, so each failure brings its
            // events one step closer to being dropped.
            insertFailEvents(batch)
        }
    }
}
