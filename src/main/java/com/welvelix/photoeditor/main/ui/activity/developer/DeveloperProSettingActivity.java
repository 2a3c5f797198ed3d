/*
 * Developer screen for testing Pro licensing and upgrade pages. It builds a list of rows on the
 * same layout as the online-resource screen, and one operation listener dispatches each row's item
 * id. That listener either resets the Pro state or opens an upgrade page, the promotion activity
 * or a test enhance fragment. The one toggle row reads its starting state from ConfigHost and
 * writes every switch back through a separate toggle listener.
 */
package com.welvelix.photoeditor.main.ui.activity.developer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.ui.thinklist.ThinkListItemViewToggle;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.components.ai.enhance.fragment.TestEditEnhanceFragment;
import com.welvelix.photoeditor.main.ui.activity.ProLicenseUpgradeActivity;
import com.welvelix.photoeditor.main.ui.activity.ProLicenseUpgradeBlackActivity;
import com.welvelix.photoeditor.main.ui.activity.ProLicenseUpgradeSingleFunctionActivity;
import com.welvelix.photoeditor.pro.promotion.ui.activity.ProPromotionActivity;

import java.util.ArrayList;
import java.util.List;

public class DeveloperProSettingActivity extends AppCompatActivity {
    private static final int ITEM_ID_ENABLE_PRO_STATUS = 1;
    private static final int ITEM_ID_RESET_PRO = 2;
    private static final int ITEM_ID_PRO_OPEN_ID = 3;
    private static final int ITEM_ID_OPEN_PRO_FREE_TRIAl = 4;
    private static final int ITEM_ID_TEST_ENHANCE_FRAGMENT = 5;

    private static final int ITEM_ID_SINGLE_PRO_OPEN_ID = 6;
    private static final int ITEM_ID_BLACK_PRO_OPEN_ID = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen reuses activity_developer_online, so that layout must provide tlv_online and
        // iv_settings_back as well as the title view looked up below.
        setContentView(R.layout.activity_developer_online);
        initView();
        setImmerseStyle();
    }

    private void initView() {
        // The title view id comes from com.welvelix.license.R, so the inflated layout has to
        // contain a view with that id.
        TextView activityTitle = findViewById(com.welvelix.license.R.id.tv_title);
        activityTitle.setText(getString(R.string.developer_mode_fun_pro_setting));
        ImageView back = findViewById(R.id.iv_settings_back);
        back.setOnClickListener(v -> {
            finish();
        });

        initContentView();
    }

    private void setImmerseStyle() {
        AndroidUtils.setStatusBarColorCompat(getWindow(), getResources().getColor(R.color.gray_F4F6F5));
        AndroidUtils.setStatusBarTextColor(getWindow(), false);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initContentView() {
        final List<ThinkListItemView> thinkListItemViewList = new ArrayList<>();
        ThinkList onlineResource = findViewById(R.id.tlv_online);
        // The list is handed to the adapter here and filled below; the adapter is attached only
        // after all rows are added.
        ThinkListAdapter isProStateAdapter = new ThinkListAdapter(thinkListItemViewList);

        ThinkListItemViewOperation resetPro = new ThinkListItemViewOperation(this, ITEM_ID_RESET_PRO,
            getResources().getString(R.string.developer_pro_reset));
        resetPro.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(resetPro);

        // The toggle starts from the stored Pro status, so reopening the screen shows the value
        // last saved by afterToggleButtonSwitched.
        ThinkListItemViewToggle enableProStatus = new ThinkListItemViewToggle(this, ITEM_ID_ENABLE_PRO_STATUS,
            getResources().getString(R.string.developer_pro_enable), ConfigHost.isEnableProStatus(this));
        // Switching this row goes through mToggleClickListener; its case in
        // mOperationClickListener is empty, so no change is saved from there.
        enableProStatus.setToggleButtonClickListener(mToggleClickListener);
        thinkListItemViewList.add(enableProStatus);

        ThinkListItemViewOperation openProUpgradeId = new ThinkListItemViewOperation(this, ITEM_ID_PRO_OPEN_ID, "Show Pro Upgrade Page");
        openProUpgradeId.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(openProUpgradeId);

        ThinkListItemViewOperation openSingleProUpgradeId = new ThinkListItemViewOperation(this, ITEM_ID_SINGLE_PRO_OPEN_ID, "Show Single Fun Pro Upgrade Page");
        openSingleProUpgradeId.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(openSingleProUpgradeId);

        ThinkListItemViewOperation openBlackProUpgradeId = new ThinkListItemViewOperation(this, ITEM_ID_BLACK_PRO_OPEN_ID, "Show Black Pro Upgrade Page");
        openBlackProUpgradeId.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(openBlackProUpgradeId);

        ThinkListItemViewOperation proFreeTrial = new ThinkListItemViewOperation(this, ITEM_ID_OPEN_PRO_FREE_TRIAl, "Open Pro Free Trial Page");
        proFreeTrial.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(proFreeTrial);

        ThinkListItemViewOperation enhanceFragment = new ThinkListItemViewOperation(this, ITEM_ID_TEST_ENHANCE_FRAGMENT, "Open Test Enhance Fragment");
        enhanceFragment.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(enhanceFragment);

        onlineResource.setAdapter(isProStateAdapter);
    }

    private final ThinkListItemView.OnThinkItemClickListener mOperationClickListener = (view, position, itemId) -> {
        switch (itemId) {
            case ITEM_ID_RESET_PRO:
                // The stored free-use count is overwritten and then the saved user license profile
                // is reset. Both calls use the application context rather than this activity.
                ConfigHost.setRemoveFreeUseCount(getApplicationContext(),-3);
                ThinkLicenseController.getInstance(getApplicationContext()).resetSavedUserLicenseProfile();
                Toast.makeText(getApplicationContext(), "Reset Pro Successfully!", Toast.LENGTH_SHORT).show();
                break;
            case ITEM_ID_ENABLE_PRO_STATUS:
                break;
            case ITEM_ID_PRO_OPEN_ID:
                // Each upgrade page is opened with the same "test" argument from this activity.
                ProLicenseUpgradeActivity.showLicenseUpgradePage(DeveloperProSettingActivity.this, "test");
                break;
            case ITEM_ID_TEST_ENHANCE_FRAGMENT:
                TestEditEnhanceFragment testEditEnhanceFragment = TestEditEnhanceFragment.newInstance();
                // Both drawables are decoded on the UI thread at the moment of the click and set
                // on the fragment before it is shown.
                Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.ai_sky_1);
                Bitmap after = BitmapFactory.decodeResource(getResources(), R.drawable.ai_sky_11);
                testEditEnhanceFragment.setSrcBitmap(src);
                testEditEnhanceFragment.setAfterBitmap(after);
                // The fragment is shown under the tag "TestEditEnhanceFragment".
                testEditEnhanceFragment.showSafely(DeveloperProSettingActivity.this, "TestEditEnhanceFragment");
                break;
            case ITEM_ID_OPEN_PRO_FREE_TRIAl:
                startActivity(new Intent(this, ProPromotionActivity.class));
                break;
            case ITEM_ID_SINGLE_PRO_OPEN_ID:
                ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(DeveloperProSettingActivity.this, "test");
                break;
            case ITEM_ID_BLACK_PRO_OPEN_ID:
                ProLicenseUpgradeBlackActivity.showLicenseUpgradePage(DeveloperProSettingActivity.this, "test");
                break;
        }
    };

    private final ThinkListItemViewToggle.OnToggleButtonClickListener mToggleClickListener = new ThinkListItemViewToggle.OnToggleButtonClickListener() {
        @Override
        public boolean beforeToggleButtonSwitched(View view, int position, int itemId, boolean isOn) {
            // Returning true for every item and state means no check is made before a toggle
            // switches.
            return true;
        }

        @Override
        public void afterToggleButtonSwitched(View view, int position, int itemId, boolean isOn) {
            // Only the Pro status toggle is saved, and the new isOn value is stored as is.
            if (itemId == ITEM_ID_ENABLE_PRO_STATUS) {
                ConfigHost.setEnableProStatus(DeveloperProSettingActivity.this, isOn);
            }
        }
    };
}
