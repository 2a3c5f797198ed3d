/*
 * Builds and sends a "user recall" push notification that points the user at one editing feature.
 * The feature comes from a rotation index stored through ConfigHost, so successive calls walk
 * through FunctionType in declaration order, and the feature picks the icon and the content text.
 * The UI style and the title are picked at random. Everything is packed into a
 * UserRecallNotificationBtnStyleData and handed, as a button-style or color-style notification, to
 * PushNotificationFactory. The persisted rotation index is the only state carried from one call to
 * the next.
 */
package com.welvelix.photoeditor.main.business.push.handler;

import android.content.Context;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.push.PushNotificationFactory;
import com.welvelix.photoeditor.main.business.push.bean.ParsedPushInfo;
import com.welvelix.photoeditor.main.business.push.data.UserRecallNotificationBtnStyleData;
import com.welvelix.photoeditor.main.business.push.notification.BasePushNotification;
import com.welvelix.photoeditor.main.business.push.notification.UserRecallBtnStylePushNotification;
import com.welvelix.photoeditor.main.business.push.notification.UserRecallColorStylePushNotification;

import java.util.Random;

import org.json.JSONObject;

public class UserRecallNotificationHandler implements INotificationHandler{

    private static final ThLog gDebug = ThLog.createCommonLogger(UserRecallNotificationHandler.class.getSimpleName());

    @Override
    public void handle(String target, JSONObject params, ParsedPushInfo parsedPushInfo) {
        Context context = AppContext.get();
        // With no application context the method returns before the rotation is touched, so the
        // stored feature index is not advanced and nothing is sent.
        if (context == null) {
            return;
        }
        // Call this once per notification: each call advances the persisted index, so a second
        // call here would skip a feature.
        FunctionType functioType = getShowFunctionType(context);

        String channelName = parsedPushInfo.getChannelName();
        String channelId = parsedPushInfo.getChannelId();

        gDebug.e("===> getChannelName = " + channelName + " -- getChannelId = " + channelId);

        // These defaults match the Layout case. The switch covers all six FunctionType values, so
        // the chosen case always overwrites them.
        int iconResId = R.drawable.img_function_push_icon_layout;
        int iconWhiteResId = R.drawable.ic_function_push_white_icon_layout;
        // One shared content template is filled with the display name of the chosen feature.
        String content = context.getString(R.string.text_user_recall_notification_content, context.getString(R.string.layout));
        switch (functioType) {
            case Layout:
                iconResId = R.drawable.img_function_push_icon_layout;
                iconWhiteResId = R.drawable.ic_function_push_white_icon_layout;
                content = context.getString(R.string.text_user_recall_notification_content, context.getString(R.string.layout));
                break;
            case Edit:
                iconResId = R.drawable.img_function_push_icon_edit;
                iconWhiteResId = R.drawable.ic_function_push_white_icon_edit;
                content = context.getString(R.string.text_user_recall_notification_content, context.getString(R.string.edit));
                break;
            case Enhance:
                iconResId = R.drawable.img_function_push_icon_enhance;
                iconWhiteResId = R.drawable.ic_function_push_white_icon_enhance;
                content = context.getString(R.string.text_user_recall_notification_content, context.getString(R.string.text_enhance));
                break;
            case Cutout:
                iconResId = R.drawable.img_function_push_icon_cutout;
                iconWhiteResId = R.drawable.ic_function_push_white_icon_cutout;
                content = context.getString(R.string.text_user_recall_notification_content, context.getString(R.string.cutout));
                break;
            case Remove:
                iconResId = R.drawable.img_function_push_icon_remove;
                iconWhiteResId = R.drawable.ic_function_push_white_icon_removal;
                content = context.getString(R.string.text_user_recall_notification_content, context.getString(R.string.remove));
                break;
            case Hairstyle:
                iconResId = R.drawable.img_function_push_icon_hairstyle;
                iconWhiteResId = R.drawable.ic_function_push_white_icon_hairstyle;
                content = context.getString(R.string.text_user_recall_notification_content, context.getString(R.string.text_beauty_hairstyle));
                break;
        }

        NotificationUIStyleType notificationUIStyleType = getNotificationUIStyleType();
        String title = getNotificationTitle(context);

        // The first field is the current epoch milliseconds as text. The icon depends on the
        // style: Style_Btn gets the colored icon and the three color styles get the white one.
        UserRecallNotificationBtnStyleData userRecallNotificationBtnStyleData = new UserRecallNotificationBtnStyleData(
                String.valueOf(System.currentTimeMillis()),
                parsedPushInfo.getChannelId(),
                parsedPushInfo.getChannelName(),
                parsedPushInfo.getActionType(),
                title,
                content,
                notificationUIStyleType == NotificationUIStyleType.Style_Btn ? iconResId : iconWhiteResId,
                notificationUIStyleType,
                functioType
        );

        // Only Style_Btn maps to the button layout. Every other style value goes to the color
        // layout, which receives the chosen style inside the data.
        BasePushNotification pushNotification = notificationUIStyleType == NotificationUIStyleType.Style_Btn ?
                new UserRecallBtnStylePushNotification(userRecallNotificationBtnStyleData) :
                new UserRecallColorStylePushNotification(userRecallNotificationBtnStyleData);

        PushNotificationFactory.loadAndSendNotification(pushNotification);
    }

    /**
     * Round-robin selection: it uses the stored index, wraps to 0 once the index reaches the
     * number of values, and stores the next index. Example with six values: a stored 5 selects
     * Hairstyle and stores 6; the next call sees 6 >= 6, selects Edit and stores 1.
     */
    private FunctionType getShowFunctionType(Context context) {
        int functionIndex = ConfigHost.getUserRecallNotificationFunctionIndex(context);
        FunctionType[] functionTypes = FunctionType.values();
        // Reordering or adding FunctionType constants changes which feature an already stored
        // index refers to.
        int selectIndex = functionIndex >= functionTypes.length ? 0 : functionIndex;
        ConfigHost.setUserRecallNotificationFunctionIndex(context, selectIndex + 1);
        return functionTypes[selectIndex];
    }

    private NotificationUIStyleType getNotificationUIStyleType() {
        // Each of the four styles has an equal chance, so the button style appears about one time
        // in four.
        NotificationUIStyleType[] types = NotificationUIStyleType.values();
        Random random = new Random();
        int index = random.nextInt(types.length);
        return types[index];
    }

    private String getNotificationTitle(Context context) {
        // All seven titles are resolved on every call although only one is used. The sixth is
        // formatted with the app name.
        String[] strings = new String[]{
                context.getString(R.string.text_user_recall_notification_title_1),
                context.getString(R.string.text_user_recall_notification_title_2),
                context.getString(R.string.text_user_recall_notification_title_3),
                context.getString(R.string.text_user_recall_notification_title_4),
                context.getString(R.string.text_user_recall_notification_title_5),
                context.getString(R.string.text_user_recall_notification_title_6, context.getString(R.string.app_name)),
                context.getString(R.string.text_user_recall_notification_title_7)
        };
        // The pick is uniform over the array length, so adding a title to the array needs no other
        // change.
        Random random = new Random();
        int index = random.nextInt(strings.length);
        return strings[index];
    }

    public enum NotificationUIStyleType {
        Style_Btn,
        Style_Color_Red,
        Style_Color_Blue,
        Style_Color_Purple
    }

    /**
     * Declaration order is the rotation order used by getShowFunctionType, starting with Edit.
     */
    public enum FunctionType {
        Edit,
        Layout,
        Enhance,
        Remove,
        Cutout,
        Hairstyle
    }
}
