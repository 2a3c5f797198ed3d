/*
 * A developer screen that lists two push-notification tests and fires the chosen one locally,
 * without a server. onCreate sets light mode, inflates the layout, builds the list and then styles
 * the status bar. Both list items share one click listener, which picks the test by the item id
 * given to each item when it was built. The banner test also raises a stored push-show counter.
 * The normal-type test hands a fixed JSON payload to the push broadcast handler as though it had
 * just arrived.
 */
package com.galmerix.editor.developer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galmerix.editor.R;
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
     * The listener only compares these ids against each other, so they need only be distinct from
     * each other.
     */
    private static final int ITEM_ID_NORMAL_TYPE_PUSH_TEST = 101;
    private static final int ITEM_ID_PUSH_PUSH_BANNER_TEST = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the light mode is already on the delegate when the
        // activity sets itself up.
        UIModeUtils.applyLightMode(getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_push);
        initView();
        // Runs after setContentView, once the window and its decor view hold the inflated content.
        setImmerseStyle();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.developer_mode_fun_push_notification));

        ImageView ivBack = findViewById(R.id.iv_settings_back);
        ivBack.setOnClickListener(v -> {
            finish();
        });

        initPushContentView();
    }

    private void setImmerseStyle() {
        AndroidUtils.setStatusBarTextColor(getWindow(), false);
        getWindow().setStatusBarColor(getResources().getColor(R.color.gray_F4F6F5));
        // Passing this single flag replaces any other system UI visibility flags, leaving dark
        // status bar icons over the light gray bar color.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Builds the two test rows, banner first and then the normal push, and gives both rows the
     * same click listener.
     */
    private void initPushContentView() {
        List<ThinkListItemView> mainList = new ArrayList<>();
        ThinkList lvMainFunItems = findViewById(R.id.tlv_push);
        ThinkListAdapter mainAdapter = new ThinkListAdapter(mainList);
        ThinkListItemViewOperation item;
        item = new ThinkListItemViewOperation(this, ITEM_ID_PUSH_PUSH_BANNER_TEST, "Push Banner");
        item.setThinkItemClickListener(mOperationClickListener);
        mainList.add(item);

        item = new ThinkListItemViewOperation(this, ITEM_ID_NORMAL_TYPE_PUSH_TEST, "Normal Type Push");
        item.setThinkItemClickListener(mOperationClickListener);
        mainList.add(item);

        lvMainFunItems.setAdapter(mainAdapter);
    }

    /**
     * As an instance field initializer, this is assigned during construction, before onCreate, so
     * it is already set when initPushContentView attaches it. An id that matches neither constant
     * is ignored, and the position is not used.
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
        // Reads the stored count and writes it back plus one; for example, a stored 3 becomes 4.
        ConfigHost.setPushShowCount(AppContext.get(), ConfigHost.getPushShowCount(AppContext.get()) + 1);
    }

    /**
     * Builds a fixed payload whose custom_action_type is type_normal, with an action_info object
     * holding the display fields. The current time in milliseconds, as a string, is passed as the
     * message id, so taps in different milliseconds get different ids.
     */
    private void pushNormalTypeNotification() {
        JSONObject json;
        try {
            json = new JSONObject("{\n" +
                    "    \"custom_action_type\":\"type_normal\",\n" +
                    "    \"action_info\":{\n" +
                    "        \"guid\":\"N0038BC1B6EA4C718C87AA46BF761C60\",\n" +
                    "        \"logo\":\"\",\n" +
                    "        \"title\":\"New Background\",\n" +
                    "        \"content\":\"\uD83C\uDF3EThanksgiving\uD83D\uDC14\",\n" +
                    "        \"background\":\"https://cdn.example/minebex/user_return/thanksgivings_en.png\"\n" +
                    "    }\n" +
                    "}");
            PushManager.getInstance(this).getPushBroadcastHandler().handlePushData(
                    this,
                    String.valueOf(System.currentTimeMillis()),
                    "type_normal",
                    null,
                    json,
                    false);
        } catch (JSONException e) {
            // If the literal fails to parse, the stack trace is only printed and no notification
            // is sent.
            e.printStackTrace();
        }
    }
}
