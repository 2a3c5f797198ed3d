/*
 * Developer screen for license testing, reusing the online developer list layout with its title
 * replaced. Operation rows share one click listener that switches on item ID. The actions clear
 * purchase data, open the upgrade pages (full, single-function, and full with a true flag and
 * ENHANCE banner), start the free-trial activity, or reset the special-offer dialog time. A single
 * toggle row takes its starting state from ConfigHost.isEnableProStatus and writes the new state
 * back after each switch.
 */
package com.galmerix.editor.developer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galmerix.editor.R;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.galmerix.editor.main.ui.ProLicenseUpgradeSingleFunctionActivity;
import com.galmerix.editor.main.ui.ProPromotionActivity;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.ui.thinklist.ThinkListItemViewToggle;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;

import java.util.ArrayList;
import java.util.List;

public class DeveloperProSettingActivity extends AppCompatActivity {

    /**
     * IDs are matched in the switch and toggle listener. They only need to be distinct; 5 is not
     * used here.
     */
    private static final int ITEM_ID_ENABLE_PRO_STATUS = 1;
    private static final int ITEM_ID_RESET_PRO = 2;
    private static final int ITEM_ID_PRO_OPEN_ID = 3;
    private static final int ITEM_ID_OPEN_PRO_FREE_TRIAl = 4;
    private static final int ITEM_ID_SINGLE_PRO_OPEN_ID = 6;
    private static final int ITEM_ID_BLACK_PRO_OPEN_ID = 7;
    private static final int ITEM_ID_PRO_RETAIN = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UIModeUtils.applyLightMode(getDelegate());
        super.onCreate(savedInstanceState);
        // Reuses the online developer layout, so initView replaces the title it shows.
        setContentView(R.layout.activity_developer_online);
        initView();
        setImmerseStyle();
    }

    private void initView() {
        // Replaces the layout's title with the pro-setting string, since the layout belongs to the
        // online screen.
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.developer_mode_fun_pro_setting));

        ImageView ivBack = findViewById(R.id.iv_settings_back);
        ivBack.setOnClickListener(v -> finish());

        initContentView();
    }

    private void setImmerseStyle() {
        AndroidUtils.setStatusBarTextColor(getWindow(), false);
        getWindow().setStatusBarColor(getResources().getColor(R.color.gray_F4F6F5));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Rows are added to the list after the adapter is built on it, and setAdapter runs once all
     * are in.
     */
    private void initContentView() {
        List<ThinkListItemView> thinkItemViewList = new ArrayList<>();
        ThinkList thinkList = findViewById(R.id.tlv_online);
        ThinkListAdapter settingsAdapter = new ThinkListAdapter(thinkItemViewList);

        // every menu item
        ThinkListItemViewOperation clearAllDataCacheItemView =
                new ThinkListItemViewOperation(this, ITEM_ID_RESET_PRO,
                        getResources().getString(R.string.developer_pro_reset));
        clearAllDataCacheItemView.setThinkItemClickListener(mOperationClickListener);
        thinkItemViewList.add(clearAllDataCacheItemView);

        // The toggle's starting state comes from ConfigHost.isEnableProStatus, so it shows the
        // stored value each time the screen opens.
        ThinkListItemViewToggle enableProToggleItemView =
                new ThinkListItemViewToggle(this, ITEM_ID_ENABLE_PRO_STATUS, getResources().getString(
                        R.string.developer_pro_enable), ConfigHost.isEnableProStatus(this));
        // The toggle uses its own listener rather than mOperationClickListener, which serves only
        // the operation rows.
        enableProToggleItemView.setToggleButtonClickListener(mToggleClickListener);
        thinkItemViewList.add(enableProToggleItemView);

        ThinkListItemViewOperation proUpgradeItemView =
                new ThinkListItemViewOperation(this, ITEM_ID_PRO_OPEN_ID,
                        "Show Pro Upgrade Page");
        proUpgradeItemView.setThinkItemClickListener(mOperationClickListener);
        thinkItemViewList.add(proUpgradeItemView);

        ThinkListItemViewOperation singleProUpgradeItemView =
                new ThinkListItemViewOperation(this, ITEM_ID_SINGLE_PRO_OPEN_ID,
                        "Show Single Fun Pro Upgrade Page");
        singleProUpgradeItemView.setThinkItemClickListener(mOperationClickListener);
        thinkItemViewList.add(singleProUpgradeItemView);

        ThinkListItemViewOperation blackProUpgradeItemView =
                new ThinkListItemViewOperation(this, ITEM_ID_BLACK_PRO_OPEN_ID,
                        "Show Black Pro Upgrade Page");
        blackProUpgradeItemView.setThinkItemClickListener(mOperationClickListener);
        thinkItemViewList.add(blackProUpgradeItemView);

        ThinkListItemViewOperation proFreeTrialItemView =
                new ThinkListItemViewOperation(this, ITEM_ID_OPEN_PRO_FREE_TRIAl,
                        "Open Pro Free Trial Page");
        proFreeTrialItemView.setThinkItemClickListener(mOperationClickListener);
        thinkItemViewList.add(proFreeTrialItemView);

        ThinkListItemViewOperation proRetainItemView =
                new ThinkListItemViewOperation(this, ITEM_ID_PRO_RETAIN,
                        "Open Pro Retain Page");
        proRetainItemView.setThinkItemClickListener(mOperationClickListener);
        thinkItemViewList.add(proRetainItemView);

        thinkList.setAdapter(settingsAdapter);
    }

    /**
     * Shared by every operation row; itemId picks the action.
     */
    private final ThinkListItemView.OnThinkItemClickListener mOperationClickListener = (view, position, itemId) -> {
        switch (itemId) {
            case ITEM_ID_RESET_PRO:
                // Writes -3 through setRemoveFreeUseCount, clears stored purchase data through
                // ThinkLicenseController, then confirms with a toast on the application context.
                ConfigHost.setRemoveFreeUseCount(getApplicationContext(), -3);
                ThinkLicenseController.getInstance().clearPurchaseData();
                Toast.makeText(getApplicationContext(), "Reset Pro Successfully!", Toast.LENGTH_SHORT).show();
                break;
            case ITEM_ID_PRO_OPEN_ID:
                // Each upgrade page is opened with the string "test" as its last argument.
                ProLicenseUpgradeActivity.showLicenseUpgradePage(this, "test");
                break;
            case ITEM_ID_BLACK_PRO_OPEN_ID:
                // Same page as the case above, called with true and ProLicenseBannerType.ENHANCE
                // as well.
                ProLicenseUpgradeActivity.showLicenseUpgradePage(this, true, ProLicenseBannerType.ENHANCE, "test");
                break;
            case ITEM_ID_SINGLE_PRO_OPEN_ID:
                ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(this, "test");
                break;
            case ITEM_ID_OPEN_PRO_FREE_TRIAl:
                // Explicit intent to ProPromotionActivity with no extras.
                Intent freeTrialIntent = new Intent(this, ProPromotionActivity.class);
                startActivity(freeTrialIntent);
                break;
            case ITEM_ID_PRO_RETAIN:
                // Only resets the stored last-show time of the special-offer dialog to 0; no page
                // is opened from here.
                ConfigHost.setLastShowSpecialOfferDialogTimeGalmeRix(this, 0);
                break;
            default:
                break;
        }
    };

    private final ThinkListItemViewToggle.OnToggleButtonClickListener mToggleClickListener = new ThinkListItemViewToggle.OnToggleButtonClickListener() {
        @Override
        public boolean beforeToggleButtonSwitched(View view, int position, int itemId, boolean isOn) {
            // Returns true for every toggle and item ID without checking anything.
            return true;
        }

        @Override
        public void afterToggleButtonSwitched(View view, int position, int itemId, boolean isOn) {
            // Only the pro-status toggle is handled. isOn is written to ConfigHost as the new
            // pro-status setting.
            if (itemId == ITEM_ID_ENABLE_PRO_STATUS) {
                ConfigHost.setEnableProStatus(DeveloperProSettingActivity.this, isOn);
            }
        }
    };
}
