/*
 * Developer menu screen. Fixed rows open the basic, online, pro license and push developer screens
 * through the app-module develop listener, and the misc info row opens MiscInfoDebugActivity. A
 * switch turns developer mode off and closes the menu. An ad options list opens AdsDebugActivity
 * or DeveloperAdsTestActivity. Layout-row taps go to onClick by view id, while list-row taps and
 * switch changes go to the two listener fields by item id.
 */
package com.welvelix.photoeditor.main.ui.activity.developer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.velvotra.director.activity.AdsDebugActivity;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.ui.thinklist.ThinkListItemViewToggle;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.appmodules.develop.AppModuleCreateDevelopListener;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ConfigHost;

import java.util.ArrayList;
import java.util.List;

public class DeveloperMainMenuActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The log tag is resolved once, when the class loads, through ThLog.getDecryptedLogTag.
     */
    private static final ThLog gDebug = ThLog.createCommonLogger(ThLog.getDecryptedLogTag("230A1901330806021D2E072B0E000E1B16"));
    /**
     * Item ids are matched in mToggleClickListener and mOperationClickListener. Each id must stay
     * unique among the rows that share a listener.
     */
    private static final int ITEM_ID_ENABLE_DEVELOPER = 1;

    private static final int ITEM_ID_TEST_ADS = 31;
    private static final int ITEM_ID_ADS_DEBUG_SETTING = 32;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the layout is inflated after the mode
        // is applied.
        UIModeUtils.applyLightMode(getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_main_menu);
        setImmerseStyle();
        initView();
    }

    private void initView() {
        ImageView imgSettingBack = findViewById(R.id.iv_settings_back);
        imgSettingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initContentView();
    }

    private void setImmerseStyle() {
        // Paints the status bar the page's light gray with dark icons; setSystemUiVisibility
        // replaces any earlier visibility flags on the decor view.
        AndroidUtils.setStatusBarTextColor(getWindow(), false);
        getWindow().setStatusBarColor(getResources().getColor(R.color.gray_F4F6F5));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initContentView() {
        LinearLayout llBasic = findViewById(R.id.ll_setting_basic);
        // Each fixed row uses this activity as its click listener, and onClick tells them apart by
        // view id.
        llBasic.setOnClickListener(this);

        LinearLayout llSettingOnline = findViewById(R.id.ll_setting_online);
        llSettingOnline.setOnClickListener(this);

        // 开增值开关
        LinearLayout llSettingPro = findViewById(R.id.ll_setting_pro);
        llSettingPro.setOnClickListener(this);

        // 开推送
        LinearLayout llSettingPushReceiver = findViewById(R.id.ll_setting_push_settings);
        llSettingPushReceiver.setOnClickListener(this);

        LinearLayout llSettingMiscInfo = findViewById(R.id.ll_setting_misc_info);
        llSettingMiscInfo.setOnClickListener(this);

        List<ThinkListItemView> tliv1List = new ArrayList<>();
        ThinkList tlv1 = findViewById(R.id.tlv_shutdown);
        ThinkListAdapter thinkListAdapter1 = new ThinkListAdapter(tliv1List);

        // 开关开或关
        ThinkListItemViewToggle developerDoorOpenToggle = new ThinkListItemViewToggle(this, ITEM_ID_ENABLE_DEVELOPER, getResources().getString(R.string.developer_shutdown), true);
        developerDoorOpenToggle.setToggleButtonClickListener(mToggleClickListener);
        tliv1List.add(developerDoorOpenToggle);
        tlv1.setAdapter(thinkListAdapter1);

        initAdsOptions();
    }

    /**
     * Builds the ad options list: the ads debug row (id 32) and the ad test row (id 31), both
     * routed through mOperationClickListener.
     */
    private void initAdsOptions() {
        List<ThinkListItemView> tlivList = new ArrayList<>();
        ThinkList tlvAdsOptions = findViewById(R.id.tlv_ads_options);

        // 罐头广告设置
        ThinkListItemViewOperation itemViewDebugAdsOptions = new ThinkListItemViewOperation(this,
                DeveloperMainMenuActivity.ITEM_ID_ADS_DEBUG_SETTING, getResources().getString(R.string.developer_mode_fun_ads));
        itemViewDebugAdsOptions.setThinkItemClickListener(mOperationClickListener);
        tlivList.add(itemViewDebugAdsOptions);

        // ADS test
        ThinkListItemViewOperation itemViwe = new ThinkListItemViewOperation(this, ITEM_ID_TEST_ADS, getResources().getString(R.string.developer_test_ads));
        itemViwe.setThinkItemClickListener(mOperationClickListener);
        tlivList.add(itemViwe);

        tlvAdsOptions.setAdapter(new ThinkListAdapter(tlivList));
    }


    /**
     * beforeToggleButtonSwitched returns true, which allows every switch change.
     * afterToggleButtonSwitched acts only on ITEM_ID_ENABLE_DEVELOPER.
     */
    private final ThinkListItemViewToggle.OnToggleButtonClickListener mToggleClickListener
            = new ThinkListItemViewToggle.OnToggleButtonClickListener() {

        @Override
        public boolean beforeToggleButtonSwitched(View toggleButtonView, int itemPosition, int itemId,
                                                  boolean newToggleButtonState) {
            return true;
        }

        @Override
        public void afterToggleButtonSwitched(View toggleButtonView, int itemPosition, int itemId,
                                              boolean newToggleButtonState) {
            switch (itemId) {
                case ITEM_ID_ENABLE_DEVELOPER: {
                    // Saves the new state. When the switch goes off, false is written and the menu
                    // finishes, so the user leaves developer mode right away.
                    ConfigHost.setDeveloperDoorOpened(getApplicationContext(), newToggleButtonState);
                    if (!newToggleButtonState) {
                        ConfigHost.setDeveloperDoorOpened(getApplicationContext(), false);
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Id 32 opens AdsDebugActivity and id 31 opens DeveloperAdsTestActivity; any other id is
     * ignored.
     */
    private final ThinkListItemView.OnThinkItemClickListener mOperationClickListener
            = (tliv, position, itemId) -> {
        switch (itemId) {
            case ITEM_ID_ADS_DEBUG_SETTING: {
                Intent intent = new Intent(this, AdsDebugActivity.class);
                startActivity(intent);
                break;
            }
            case ITEM_ID_TEST_ADS: {
                Intent intent = new Intent(this, DeveloperAdsTestActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    };


    /**
     * Dispatches fixed-row taps by view id. Four branches hand off to the app-module develop
     * listener, and the others start activities directly.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_setting_basic) {
            // When no develop listener has been registered, getAppModuleCreateDevelopListener
            // gives null and the tap does nothing; the same holds for the next three branches.
            AppModuleCreateDevelopListener appModuleCreateDevelopListener = AppModuleUtils.getAppModuleCreateDevelopListener();
            if (appModuleCreateDevelopListener != null) {
                appModuleCreateDevelopListener.openDevelopBaseActivity(this);
            }

        } else if (id == R.id.ll_setting_pro) {
            AppModuleCreateDevelopListener appModuleCreateDevelopListener = AppModuleUtils.getAppModuleCreateDevelopListener();
            if (appModuleCreateDevelopListener != null) {
                appModuleCreateDevelopListener.openDevelopProLicenseActivity(this);
            }

        } else if (id == R.id.ll_setting_online) {
            AppModuleCreateDevelopListener appModuleCreateDevelopListener = AppModuleUtils.getAppModuleCreateDevelopListener();
            if (appModuleCreateDevelopListener != null) {
                appModuleCreateDevelopListener.openDevelopOnLineActivity(this);
            }

        } else if (id == R.id.ll_setting_push_settings) {
            AppModuleCreateDevelopListener appModuleCreateDevelopListener = AppModuleUtils.getAppModuleCreateDevelopListener();
            if (appModuleCreateDevelopListener != null) {
                appModuleCreateDevelopListener.openDevelopPushActivity(this);
            }

        } else if (id == R.id.ll_setting_ads) {
            // Opens the same ad test screen as the list row with ITEM_ID_TEST_ADS.
            Intent intent = new Intent(this, DeveloperAdsTestActivity.class);
            startActivity(intent);

        } else if (id == R.id.ll_setting_misc_info) {
            // Opens the misc info debug screen.
            Intent intent = new Intent(this, MiscInfoDebugActivity.class);
            startActivity(intent);
        }
    }
}
