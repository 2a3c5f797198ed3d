/*
 * Developer screen that fires push notifications by hand from two list rows. The banner row asks
 * PushNotificationController to show one from its push banner list and then adds one to the stored
 * push show count. The normal-type row builds a fixed JSON payload and passes it straight to the
 * push broadcast handler of PushManager.
 */
package com.welvelix.photoeditor.main.ui.activity.developer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.push.PushManager;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.PushNotificationController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeveloperPushSettingActivity extends AppCompatActivity {

    /**
     * Both ids are checked by the if-chain in mOperationClickListener; the banner row is added
     * first, followed by the normal-type row.
     */
    private static final int ITEM_ID_PUSH_PUSH_BANNER_TEST = 102;
    private static final int ITEM_ID_NORMAL_TYPE_PUSH_TEST = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain tlv_push and iv_settings_back, plus the tv_title id that comes
        // from the license module's R.
        setContentView(R.layout.activity_developer_push);
        initView();
        setImmerseStyle();
    }

    private void initView() {
        TextView activityTitle = findViewById(com.welvelix.license.R.id.tv_title);
        activityTitle.setText(getString(R.string.developer_mode_fun_push_notification));
        ImageView back = findViewById(R.id.iv_settings_back);
        back.setOnClickListener(v -> {
            finish();
        });

        initPushContentView();
    }

    private void setImmerseStyle() {
        AndroidUtils.setStatusBarColorCompat(getWindow(), getResources().getColor(R.color.gray_F4F6F5));
        AndroidUtils.setStatusBarTextColor(getWindow(), false);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initPushContentView() {

        final List<ThinkListItemView> thinkListItemViewList = new ArrayList<>();
        ThinkList onlineResource = findViewById(R.id.tlv_push);
        ThinkListAdapter pushListAdapter = new ThinkListAdapter(thinkListItemViewList);

        ThinkListItemViewOperation pushNotificationTest = new ThinkListItemViewOperation(this,
                ITEM_ID_PUSH_PUSH_BANNER_TEST, "Push Banner");
        pushNotificationTest.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(pushNotificationTest);

        ThinkListItemViewOperation normalTypePushTest = new ThinkListItemViewOperation(this,
                ITEM_ID_NORMAL_TYPE_PUSH_TEST, "Normal Type Push");
        normalTypePushTest.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(normalTypePushTest);
        // The adapter is attached after both rows have been added to the list it was built with.
        onlineResource.setAdapter(pushListAdapter);
    }

    private final ThinkListItemView.OnThinkItemClickListener mOperationClickListener = (view, position, itemId) -> {
        if (itemId == ITEM_ID_PUSH_PUSH_BANNER_TEST) {
            pushBanner();
        } else if (itemId == ITEM_ID_NORMAL_TYPE_PUSH_TEST) {
            pushNormalTypeNotification();
        }
    };

    private void pushBanner() {
        PushNotificationController.newInstance().showPushNotificationFromPushBannerList();
        // The count is read and written in two separate calls, each adding one; a stored 3 becomes
        // 4.
        ConfigHost.setPushShowCount(AppContext.get(), ConfigHost.getPushShowCount(AppContext.get()) + 1);
    }

    private void pushNormalTypeNotification() {
        JSONObject testJsonFree = null;
        // The payload has a custom_action_type and an action_info object with guid, logo, title,
        // content and background fields.
        String testJSONTypeFreeUser = "{\n" +
                "    \"custom_action_type\":\"type_normal\",\n" +
                "    \"action_info\":{\n" +
                "        \"guid\":\"N0038BC1B6EA4C718C87AA46BF761C60\",\n" +
                "        \"logo\":\"\",\n" +
                "        \"title\":\"New Background\",\n" +
                "        \"content\":\"\uD83C\uDF3EThanksgiving\uD83D\uDC14\",\n" +
                "        \"background\":\"https://assets.example/user_return/thanksgivings_en.png\"\n" +
                "    }\n" +
                "}";
        try {
            testJsonFree = new JSONObject(testJSONTypeFreeUser);
            // The current time in milliseconds becomes the message id, so each tap passes a
            // different id; "type_normal" is passed as the type, matching custom_action_type in
            // the payload.
            PushManager.getInstance(this).getPushBroadcastHandler().handlePushData(this, String.valueOf(System.currentTimeMillis()), "type_normal",
                    null, testJsonFree, false);
        } catch (JSONException e) {
            // If the payload fails to parse, the stack trace is printed and nothing is handed to
            // the push handler.
            e.printStackTrace();
        }

    }
}
