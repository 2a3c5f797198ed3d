/*
 * Developer screen that lists two test actions and fires a push notification for each. onCreate
 * fills a list with two operation rows that share one click listener. By item id, the listener
 * either shows a banner push and bumps the stored push-show count, or parses a fixed JSON payload
 * and hands it to the push broadcast handler as a normal-type push.
 */
package com.minebex.editor.developer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.minebex.editor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.push.PushManager;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.PushNotificationController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeveloperPushSettingActivity extends AppCompatActivity {

    /**
     * Item ids only route clicks in mOperationClickListener, so the two values must stay distinct.
     */
    private static final int ITEM_ID_PUSH_PUSH_BANNER_TEST = 102;
    private static final int ITEM_ID_NORMAL_TYPE_PUSH_TEST = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Light mode is applied before super.onCreate, and the status-bar styling runs only after
        // setContentView has set the window content.
        UIModeUtils.applyLightMode(getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_push);
        initView();
        setImmerseStyle();
    }

    private void initView() {
        ((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.developer_mode_fun_push_notification));
        findViewById(R.id.iv_settings_back).setOnClickListener(view -> finish());

        initPushContentView();
    }

    private void setImmerseStyle() {
        AndroidUtils.setStatusBarColorCompat(getWindow(), getResources().getColor(R.color.gray_F4F6F5));
        AndroidUtils.setStatusBarTextColor(getWindow(), false);
        // Setting the visibility replaces all other system UI flags with just the light-status-bar
        // one, which asks for dark status-bar icons on the light gray bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initPushContentView() {
        List<ThinkListItemView> operationItemList = new ArrayList<>();
        ThinkList list = findViewById(R.id.tlv_push);
        // The adapter gets the list while it is still empty; rows are then appended to that same
        // list, and the adapter is attached last.
        ThinkListAdapter operationAdapter = new ThinkListAdapter(operationItemList);

        ThinkListItemViewOperation pushShow = new ThinkListItemViewOperation(this, ITEM_ID_PUSH_PUSH_BANNER_TEST,
                "Push Banner");
        pushShow.setThinkItemClickListener(mOperationClickListener);
        operationItemList.add(pushShow);

        ThinkListItemViewOperation pushNormalType = new ThinkListItemViewOperation(this, ITEM_ID_NORMAL_TYPE_PUSH_TEST,
                "Normal Type Push");
        pushNormalType.setThinkItemClickListener(mOperationClickListener);
        operationItemList.add(pushNormalType);

        list.setAdapter(operationAdapter);
    }

    /**
     * As an instance field, this listener is built when the activity is constructed, before
     * onCreate, so it is already set when the rows take it; any id other than the two constants
     * does nothing.
     */
    private final ThinkListItemView.OnThinkItemClickListener mOperationClickListener = (view, position, itemId) -> {
        if (itemId == ITEM_ID_PUSH_PUSH_BANNER_TEST) {
            pushBanner();
        } else if (itemId == ITEM_ID_NORMAL_TYPE_PUSH_TEST) {
            pushNormalTypeNotification();
        }
    };

    private void pushBanner() {
        PushNotificationController.newInstance().showPushNotificationFromPushBannerList();
        // Reads the stored count and writes it back plus one, e.g. 4 becomes 5, once per tap.
        long pushShowCount = ConfigHost.getPushShowCount(AppContext.get()) + 1L;
        ConfigHost.setPushShowCount(AppContext.get(),pushShowCount);
    }

    private void pushNormalTypeNotification() {
        String msg = "{\n" +
                "    \"custom_action_type\":\"type_normal\",\n" +
                "    \"action_info\":{\n" +
                "        \"guid\":\"N0038BC1B6EA4C718C87AA46BF761C60\",\n" +
                "        \"logo\":\"\",\n" +
                "        \"title\":\"New Background\",\n" +
                "        \"content\":\"\uD83C\uDF3EThanksgiving\uD83D\uDC14\",\n" +
                "        \"background\":\"https://resources.example/minebex/user_return/thanksgivings_en.png\"\n" +
                "    }\n" +
                "}";
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // The current time in milliseconds, as a string, gives each tap a different value for
            // that argument; type_normal is also passed on its own next to the parsed payload.
            PushManager.getInstance(this).getPushBroadcastHandler().handlePushData(this, String.valueOf(System.currentTimeMillis()),"type_normal", null, jsonObject, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
