/*
 * Dispatches a received push payload by its type string. The "type_auto" type picks an entry from
 * the auto-push list by the index in its "action_info" object and increments the stored push
 * display count. Any other type is handed, with its action_info object, to
 * PushNotificationFactory. parseData is the guarded entry point: it ignores a null payload or an
 * empty type and logs any exception instead of throwing. Instances hold no state, so newInstance
 * simply returns a fresh object.
 */
package com.welvelix.photoeditor.main.business;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.push.PushNotificationFactory;
import com.welvelix.photoeditor.main.business.push.utils.AutoPushUtils;

import org.json.JSONObject;

/**
 * Push 消息处理
 */
public class PushNotificationController {

    private static final String PUSH_DATA_KEY_ACTION_INFO = "action_info";
    private static final String PUSH_DATA_KEY_MESSAGE_SELECT_INDEX = "select_index";
    private static final String PUSH_DATA_VALUE_CUSTOM_ACTION_TYPE_AUTO = "type_auto";

    private static final ThLog gDebug = ThLog.createCommonLogger("PushNotificationController");

    private PushNotificationController() {

    }

    public static PushNotificationController newInstance() {
        return new PushNotificationController();
    }

    public void parseData(@NonNull String dataSource, @NonNull String type, JSONObject jsonMessageResource) {
        try {
            if (jsonMessageResource != null && !TextUtils.isEmpty(type)) {
                gDebug.e("Parse data:" + jsonMessageResource);
                handleMessageResource(dataSource, type, jsonMessageResource);
            }
        } catch (Exception e) {
            gDebug.e("Parse json data failed", e);
        }
    }

    /**
     * Uses the current time as the data source and passes -1, the same index parseData falls back
     * to when select_index is missing.
     */
    public void showPushNotificationFromPushBannerList() {
        String dataSource = String.valueOf(System.currentTimeMillis());
        AutoPushUtils.getInstance().showPushMessageFromAutoPushList(dataSource, -1);
    }

    private void handleMessageResource(@NonNull String dataSource, @NonNull String type, JSONObject messageResource) {
        // optJSONObject yields null when the key is absent or not an object. In that case the auto
        // type shows nothing and counts nothing, while other types pass null on to the factory.
        JSONObject actionInfoJson = messageResource.optJSONObject(PUSH_DATA_KEY_ACTION_INFO);
        if (PUSH_DATA_VALUE_CUSTOM_ACTION_TYPE_AUTO.equals(type)) {
            //按选中的索引展示自动push
            if (actionInfoJson != null) {
                // Falls back to -1 when select_index is absent or not numeric.
                int selectTopic = actionInfoJson.optInt(PUSH_DATA_KEY_MESSAGE_SELECT_INDEX, -1);
                AutoPushUtils.getInstance().showPushMessageFromAutoPushList(dataSource, selectTopic);
                //累加push展示次数
                Context context = AppContext.get();
                // The count only grows on the auto path with action_info present; plain factory
                // pushes are not counted.
                long showCount = ConfigHost.getPushShowCount(context);
                ConfigHost.setPushShowCount(context, showCount + 1);
            }
        } else {
            PushNotificationFactory.getInstance().showPushNotification(dataSource, type, actionInfoJson);
        }
    }

}
