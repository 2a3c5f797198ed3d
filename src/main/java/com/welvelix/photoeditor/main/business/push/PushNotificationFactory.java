/*
 * Routes incoming push requests to a handler per push type and sends the resulting notifications
 * only while the app is in the background. showPushNotification turns the custom action type
 * string into a ParsedPushInfo whose PushType selects one of the handlers registered in the
 * constructor. A send is first checked on the main thread against foreground state and a
 * per-action-type minimum interval, then runs one second later on a shared worker HandlerThread.
 * Action types listed in remote config are resent from a scheduled pool until a count limit is
 * reached or the type is reported dismissed or clicked, and the worker thread is quit once no
 * repeat task remains.
 */
package com.welvelix.photoeditor.main.business.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.welvelix.common.AppContext;
import com.velvotra.core.AdsAppStateController;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.business.push.bean.ParsedPushInfo;
import com.welvelix.photoeditor.main.business.push.bean.PushType;
import com.welvelix.photoeditor.main.business.push.bean.WrapPushInfo;
import com.welvelix.photoeditor.main.business.push.handler.CustomerBackNotificationHandler;
import com.welvelix.photoeditor.main.business.push.handler.INotificationHandler;
import com.welvelix.photoeditor.main.business.push.handler.JsonNotificationHandler;
import com.welvelix.photoeditor.main.business.push.handler.RecommendResourceNotificationHandler;
import com.welvelix.photoeditor.main.business.push.handler.ResourceNotificationHandler;
import com.welvelix.photoeditor.main.business.push.handler.UserPurchaseNotificationHandler;
import com.welvelix.photoeditor.main.business.push.handler.UserRecallNotificationHandler;
import com.welvelix.photoeditor.main.business.push.notification.BasePushNotification;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton; its maps, sets and thread fields are shared by every caller of
 * getInstance.
 */
public class PushNotificationFactory {

    private static final ThLog gDebug = ThLog.fromClass(PushNotificationFactory.class);

    /**
     * volatile so that double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile PushNotificationFactory sInstance;
    /**
     * Filled once in the constructor and only read afterwards, keyed by the PushType that
     * parsePushInfoFromActionType produces.
     */
    private final Map<PushType, INotificationHandler> mHandlerMap = new HashMap<>();
    /**
     * Holds only the action type most recently reported through setDismissOrClickStateByType; each
     * repeat-task run checks it before sending. A concurrent set because pool threads read it
     * while other threads clear and add.
     */
    private final Set<String> mNotificationClearOrClicked = ConcurrentHashMap.newKeySet();
    /**
     * Created, read and cleared only inside runnables on the main looper, reached through
     * mHandler.
     */
    private HandlerThread mHandlerThread;
    private Handler mWorkerHandler;
    // 定时任务调度器
    private final ScheduledExecutorService mExecutor;
    // 任务映射表：存储 actionType 对应的重复任务
    private final ConcurrentHashMap<String, RepeatTaskInfo> mTaskMap;
    private static final int RANDOM_MAX_DELAY_VALUE = 180;
    private static final String PROCESS_NOTIFICATION_HANDLER_NAME = "ProcessNotificationHandlerThread";
    /**
     * Main-looper handler; every change to mHandlerThread and mWorkerHandler happens in runnables
     * posted to it, so those fields need no locking.
     */
    private final Handler mHandler;

    public interface ImageLoadCallback {
        void onImagesLoaded(Map<String, WrapPushInfo> nativeAdMap);
    }

    public static PushNotificationFactory getInstance() {
        if (sInstance == null) {
            synchronized (PushNotificationFactory.class) {
                if (sInstance == null) {
                    sInstance = new PushNotificationFactory();
                }
            }
        }
        return sInstance;
    }

    private PushNotificationFactory() {
        mTaskMap = new ConcurrentHashMap<>();
        // Three threads serve the repeat tasks of all action types; this class never shuts the
        // executor down.
        mExecutor = Executors.newScheduledThreadPool(3);
        mHandler = new Handler(Looper.getMainLooper());
        // 初始化时注册默认处理器
        registerDefaultHandlers();
    }

    private void registerDefaultHandlers() {
        mHandlerMap.put(PushType.Json, new JsonNotificationHandler());
        mHandlerMap.put(PushType.Resource, new ResourceNotificationHandler());
        mHandlerMap.put(PushType.Customer_Back, new CustomerBackNotificationHandler());
        mHandlerMap.put(PushType.User_Recall, new UserRecallNotificationHandler());
        mHandlerMap.put(PushType.User_Purchase, new UserPurchaseNotificationHandler());
        mHandlerMap.put(PushType.Recommend_Resource, new RecommendResourceNotificationHandler());
    }

    /**
     * Unknown, null or empty action type strings parse to the Json type, so they reach the Json
     * handler instead of being dropped.
     */
    public void showPushNotification(String source, String customActionType, JSONObject actionData) {
        //To determine the message type based on the message type parameter within customActionType
        ParsedPushInfo parsedInfo = parsePushInfoFromActionType(customActionType);
        // 根据 pushType 获取对应的 handler 并分发消息
        gDebug.w("==> customActionType = " + customActionType);
        PushType pushType = parsedInfo.getPushType();
        INotificationHandler handler = mHandlerMap.get(pushType);
        if (handler != null) {
            handler.handle(source, actionData, parsedInfo);
        } else {
            gDebug.w("No handler found for PushType=" + pushType);
        }
    }

    /**
     * A null or empty URL adds no entry, so getBitmapFromMap later returns null for that key; a
     * non-empty URL replaces any entry already under the key.
     */
    public static void addImageIfNotEmpty(Map<String, WrapPushInfo> imageMap, String key, String url) {
        if (!TextUtils.isEmpty(url)) {
            WrapPushInfo info = new WrapPushInfo();
            info.setImageUrl(url);
            imageMap.put(key, info);
        }
    }
    /**
     * Returns null both for a missing key and for an entry whose bitmap was not loaded.
     */
    public static Bitmap getBitmapFromMap(Map<String, WrapPushInfo> imageMap, String key) {
        WrapPushInfo info = imageMap.get(key);
        return info != null ? info.getBitmap() : null;
    }

    /**
     * The optional callback receives the preloaded map before the send is queued, so it always
     * runs before sendNotification.
     */
    public static void loadAndSendNotification(BasePushNotification notification, Map<String, WrapPushInfo> imageMap, ImageLoadCallback callback) {
        notification.preloadBitmapsUsingGlide(imageMap, result -> {
            if (callback != null) {
                callback.onImagesLoaded(result);
            }
            getInstance().startSendNotification(notification);
        });
    }
    /**
     * Queues the send without any image preloading.
     */
    public static void loadAndSendNotification(BasePushNotification notification) {
        getInstance().startSendNotification(notification);
    }

    private void startSendNotification(BasePushNotification notification) {
        //清除所有延迟任务，Post的任务都在主线程
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(() -> {
            // In the foreground the request is ignored without recording a show time, because
            // shouldShowNotification is never reached.
            if (!AdsAppStateController.getInstance().isForeground()) {// isInBackground
                try {
                    String actionType = notification.getNotificationData().getActionType();
                    gDebug.d("==> startSendNotification, type =" + actionType);
                    // shouldShowNotification stores the show time as soon as it returns true, so
                    // the interval counts from acceptance, not from the actual send.
                    if (shouldShowNotification(actionType)) {
                        //清空状态
                        mNotificationClearOrClicked.clear();
                        //start repeat send push
                        // One worker thread is shared by accepted sends and started only when
                        // none is running. It is quit only when no repeat task remains.
                        if (mHandlerThread == null) {
                            mHandlerThread = new HandlerThread(PROCESS_NOTIFICATION_HANDLER_NAME);
                            mHandlerThread.start();
                            mWorkerHandler = new Handler(mHandlerThread.getLooper());
                        }
                        gDebug.d("==> random seconds:"+new Random().nextInt(RANDOM_MAX_DELAY_VALUE));
                        // The send and any repeat-task setup run off the main thread; this pending
                        // runnable is what hasMessages(0) in quitHandlerThread detects, since
                        // posted runnables carry a what of 0.
                        mWorkerHandler.postDelayed(() -> {
                            int notificationId = getNotificationId();
                            gDebug.d("==> notificationId :" + notificationId);
                            gDebug.d("==> actionType :" + actionType);
                            notification.setNotificationId(notificationId);
                            // A repeat task's first run starts at once on a pool thread; if a task
                            // for this type is already running, this notification is not sent at
                            // all.
                            if (isNeedRepeatSendPush(actionType)) {
                                postRepeatedNotificationByPool(actionType, notificationId, () -> {
                                    gDebug.d("==> start send notification");
                                    notification.sendNotification();
                                });
                            } else {
                                gDebug.d("==> start send notification");
                                notification.sendNotification();
                            }
                        }, 1 * 1000);
                    }
                } catch (Exception e) {
                    gDebug.e("==> send push failed:" + e.getMessage());
                }
            }
        });

    }

    /**
     * Empty types are always refused. Example: with an interval of 3,600,000 ms and a last show
     * 1,000,000 ms ago, the difference is below the interval and false is returned; on true the
     * current time is stored for the type, so this check is not read-only.
     */
    private static boolean shouldShowNotification(String actionType) {
        if (TextUtils.isEmpty(actionType)) {
            return false;
        }
        Context context = AppContext.get();
        long lastShowTime = ConfigHost.getShowNotificationTimeByType(context, actionType);
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastShowTime < MainRemoteConfigHelper.getShowNotificationTimeInterval()) {
            gDebug.d("==> actionType:" + actionType + ", should show notification false");
            return false;
        }
        gDebug.d("==> actionType:" + actionType + ", should show notification true");
        ConfigHost.setShowNotificationTimeByType(context, actionType, System.currentTimeMillis());
        return true;
    }

    /**
     * nextInt(100) gives 0 to 99, so IDs run from 100 to 199; for example 42 yields 142. The ID is
     * random per send and not tied to the action type.
     */
    private static int getNotificationId() {
        int randomNumber = new Random().nextInt(100);
        return 100 + randomNumber;
    }

    /**
     * Replaces the whole set with this one type, so only the latest reported type stops its repeat
     * task; an empty type leaves the set untouched.
     */
    public void setDismissOrClickStateByType(String actionType) {
        if (TextUtils.isEmpty(actionType)) {
            return;
        }
        gDebug.d("==> set dismiss or clicked state,type:" + actionType);
        //清空状态
        mNotificationClearOrClicked.clear();
        //通知被取消或者点击
        mNotificationClearOrClicked.add(actionType);
    }


    /** 使用 Pool 实现重复任务 */
    private void postRepeatedNotificationByPool(String actionType, int notificationId, Runnable task) {
        // Both limits are read from remote config on each call and cast to int, then stay fixed
        // for this task. Example: a max count of 3 and an interval of 60 sends at 0, 60 and 120
        // seconds, and the third run stops the task.
        final int MAX_REPEAT_COUNT = (int)MainRemoteConfigHelper.getShowDuplicateNotificationMaxCount();
        final int REPEAT_INTERVAL_SECONDS = (int)MainRemoteConfigHelper.getShowDuplicateNotificationInterval();
        // At most one repeat task per action type: a later request for a running type schedules
        // nothing and its notification is not sent, while the running task keeps sending its own
        // notification object.
        if (mTaskMap.containsKey(actionType)) {
            RepeatTaskInfo oldTask = mTaskMap.get(actionType);
            if (oldTask != null) {
                gDebug.d("[" + actionType + "] 已存在任务，复用 notificationId=" + oldTask.notificationId);
            }
            return;
        }
        RepeatTaskInfo taskInfo = new RepeatTaskInfo();
        taskInfo.notificationId = notificationId;
        // 将任务放入映射表
        mTaskMap.put(actionType, taskInfo);
        // 启动固定延迟任务
        taskInfo.future = mExecutor.scheduleWithFixedDelay(() -> {
            // A run left over after this task was stopped cancels itself without sending.
            if (mTaskMap.get(actionType) != taskInfo) {
                // future is assigned only after scheduling returns, and with zero initial delay
                // the first run can start before that, so it may still be null here.
                if (taskInfo.future != null) {
                    taskInfo.future.cancel(false);
                }
                return;
            }
            // Checked before counting, so a dismissed or clicked type stops without another send.
            if (mNotificationClearOrClicked.contains(actionType)) {
                gDebug.d("[" + actionType + "] 通知已被清除或点击，停止任务");
                stopRepeatedNotificationByPool(actionType);
                return;
            }
            // Counting comes before sending, so a send that throws still counts toward the limit.
            int count = taskInfo.repeatCount.incrementAndGet();
            gDebug.d("[" + actionType + "] 第 " + count + " 次执行");
            try {
                task.run();
            } catch (Exception e) {
                gDebug.e("执行异常: " + e.getMessage());
            }
            // A max count of zero or less stops the task right after its first send, since count
            // is then at least 1.
            if (count >= MAX_REPEAT_COUNT) {
                gDebug.d("[" + actionType + "] 达到最大次数，停止任务");
                stopRepeatedNotificationByPool(actionType);
            }
        }, 0, REPEAT_INTERVAL_SECONDS, TimeUnit.SECONDS);
        gDebug.d("启动重复任务: " + actionType + ", notificationId=" + notificationId);
    }

    /** 停止指定任务 */
    private void stopRepeatedNotificationByPool(String actionType) {
        // remove returns null when the task was already stopped, so a repeated stop only rechecks
        // completion.
        RepeatTaskInfo taskInfo = mTaskMap.remove(actionType);
        if (taskInfo != null && taskInfo.future != null) {
            // cancel(false) lets a run already in progress finish instead of interrupting the
            // send.
            taskInfo.future.cancel(false);
            gDebug.d("停止任务: " + actionType);
        }
        checkAllTasksCompleted();
    }

    /** 检查所有任务是否已完成 */
    private void checkAllTasksCompleted() {
        // The worker thread is shared by all action types, so it is quit only when no repeat task
        // remains. The quit runs on the main thread, where the worker fields are set.
        if (mTaskMap.isEmpty()) {
            gDebug.d("==> ✅ 所有重复任务已全部完成");
            mHandler.post(this::quitHandlerThread);
        }
    }

    /** 安全退出HandlerThread */
    private void quitHandlerThread() {
        gDebug.d("==> start quit handler thread");
        // A send still waiting on the worker keeps the thread alive for later reuse.
        if (mWorkerHandler != null && mWorkerHandler.hasMessages(0)) {
            return;
        }
        if (mWorkerHandler != null) {
            // Any messages left on the worker are cleared before the thread quits.
            mWorkerHandler.removeCallbacksAndMessages(null);
            mWorkerHandler = null;
        }
        if (mHandlerThread != null) {
            // quitSafely finishes messages already due and drops later ones; the queue was just
            // emptied, so the thread simply ends, and a later accepted send creates a new one.
            mHandlerThread.quitSafely();
            mHandlerThread = null;
        }
    }


    /**
     * Remote config is read as a JSON array of strings, for example ["user_recall","type_poster"];
     * "User_Recall" matches the first entry because the comparison ignores case. Empty inputs or
     * text that is not a JSON array give false.
     */
    private static boolean isNeedRepeatSendPush(String actionType) {
        String repeatSendScene = MainRemoteConfigHelper.getEnablePushRepeatSendScene();

        if (!TextUtils.isEmpty(actionType) && !TextUtils.isEmpty(repeatSendScene)) {
            try {
                JSONArray jsonArray = new JSONArray(repeatSendScene);
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (actionType.equalsIgnoreCase(jsonArray.optString(i))) {
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Keys are lower case because parsePushInfoFromActionType lowercases its input before lookup;
     * Map.of makes the map immutable, and the same entry instances are returned to every caller.
     */
    private static final Map<String, ParsedPushInfo> RESOURCE_TYPE_MAP = Map.of(
            "type_poster",
            new ParsedPushInfo(PushType.Resource, "message poster", "message poster", "action_jump_poster"),
            "type_sticker",
            new ParsedPushInfo(PushType.Resource, "message sticker", "message sticker", "action_jump_sticker"),
            "type_background",
            new ParsedPushInfo(PushType.Resource, "message background", "message background", "action_jump_background")
    );

    private static final Map<String, ParsedPushInfo> CUSTOMER_BACK_TYPE_MAP = Map.of(
            "customer_back_type_poster",
            new ParsedPushInfo(PushType.Customer_Back, "message poster", "message poster", "action_jump_customer_back_poster"),

            "customer_back_type_sticker",
            new ParsedPushInfo(PushType.Customer_Back, "message sticker", "message sticker", "action_jump_customer_back_sticker"),

            "customer_back_type_background",
            new ParsedPushInfo(PushType.Customer_Back, "message background", "message background", "action_jump_customer_back_background"),

            "customer_back_type_upgrade",
            new ParsedPushInfo(PushType.Customer_Back, "message upgrade", "message upgrade", "action_jump_customer_back_upgrade")
    );

    /**
     * Fixed names are checked case-insensitively first, then the two lookup maps; for example
     * "Customer_Back_Type_Upgrade" lowercases to a CUSTOMER_BACK_TYPE_MAP key and yields the
     * upgrade jump action. Anything unmatched falls back to the Json type.
     */
    private ParsedPushInfo parsePushInfoFromActionType(String pushInfoType) {
        if (TextUtils.isEmpty(pushInfoType)) {
            return getDefaultJsonParsed();
        }
        // 快速判空、字符串相等判断
        if (pushInfoType.equalsIgnoreCase("type_normal")) return getDefaultJsonParsed();
        if (pushInfoType.equalsIgnoreCase("user_recall")) {
            return new ParsedPushInfo(PushType.User_Recall, "message user recall notification", "message user recall notification", "action_jump_user_recall");
        }
        if (pushInfoType.equalsIgnoreCase("user_purchase")) {
            return new ParsedPushInfo(PushType.User_Purchase, "message user purchase notification", "message user purchase notification", "action_jump_user_purchase");
        }
        if (pushInfoType.equalsIgnoreCase("recom_resource")) {
            return new ParsedPushInfo(PushType.Recommend_Resource, "message recommend resource notification", "message recommend resource notification", "action_jump_recom_resource");
        }

        // 查找 Resource 类型
        ParsedPushInfo info = RESOURCE_TYPE_MAP.get(pushInfoType.toLowerCase());
        if (info != null) return info;

        // 查找 Customer_Back 类型
        info = CUSTOMER_BACK_TYPE_MAP.get(pushInfoType.toLowerCase());
        if (info != null) return info;

        return getDefaultJsonParsed();
    }

    /**
     * Builds a new instance per call, unlike the shared map entries.
     */
    private ParsedPushInfo getDefaultJsonParsed() {
        return new ParsedPushInfo(PushType.Json, "message json notification", "message json notification", "action_jump_json");
    }

    // 任务信息封装类
    private static class RepeatTaskInfo {
        /**
         * Used only in the log line when a duplicate request finds this task.
         */
        int notificationId;
        /**
         * volatile because it is written on the scheduling thread and read by pool threads running
         * the task.
         */
        volatile ScheduledFuture<?> future;
        /**
         * Incremented only by this task's runs, which never overlap under fixed-delay scheduling.
         */
        AtomicInteger repeatCount = new AtomicInteger(0);
    }
}
