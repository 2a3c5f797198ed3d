/*
 * Developer screen for pro-license testing that reuses the online developer layout with its own
 * title. It lists one toggle that writes the enable-pro-status flag and six operation rows. These
 * rows reset stored purchase data, open the standard, single-function or black-style upgrade
 * pages, open the promotion page, or zero the last special-offer dialog time. The operation rows
 * share one click listener that dispatches on item ID, and the toggle has its own listener.
 */
package com.minebex.editor.developer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.minebex.editor.R;
import com.minebex.editor.main.ui.ProLicenseUpgradeActivity;
import com.minebex.editor.main.ui.ProLicenseUpgradeSingleFunctionActivity;
import com.minebex.editor.main.ui.ProPromotionActivity;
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
     * These IDs only route clicks and toggles; the list order comes from initContentView, where
     * reset comes first and the toggle second.
     */
    private static final int ITEM_ID_RESET_PRO = 2;
    private static final int ITEM_ID_ENABLE_PRO_STATUS = 1;
    private static final int ITEM_ID_PRO_OPEN_ID = 3;
    private static final int ITEM_ID_OPEN_PRO_FREE_TRIAl = 4;
    private static final int ITEM_ID_SINGLE_PRO_OPEN_ID = 6;
    private static final int ITEM_ID_BLACK_PRO_OPEN_ID = 7;
    private static final int ITEM_ID_PRO_RETAIN = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Applied before super.onCreate, so the delegate's mode setting is in place before the
        // shared layout is inflated.
        UIModeUtils.applyLightMode(getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_online);
        initView();
        setImmerseStyle();
    }

    private void initView() {
        TextView titleTextView = findViewById(R.id.tv_title);
        // Only the title differs from the online developer screen that uses the same layout.
        titleTextView.setText(getString(R.string.developer_mode_fun_pro_setting));

        ImageView backImageView = findViewById(R.id.iv_settings_back);
        backImageView.setOnClickListener(v -> {
            finish();
        });
        initContentView();
    }

    private void setImmerseStyle() {
        AndroidUtils.setStatusBarColorCompat(getWindow(), getResources().getColor(R.color.gray_F4F6F5));
        AndroidUtils.setStatusBarTextColor(getWindow(), false);
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initContentView() {
        List<ThinkListItemView> itemViewList = new ArrayList<>();
        ThinkList tlvOnline = findViewById(R.id.tlv_online);
        // Rows are added to itemViewList after the adapter is created; they appear because
        // setAdapter runs only once the list is complete.
        ThinkListAdapter mOnlineListAdapter = new ThinkListAdapter(itemViewList);

        ThinkListItemViewOperation viewThinkListItemView = new ThinkListItemViewOperation(this, ITEM_ID_RESET_PRO,
                getResources().getString(R.string.developer_pro_reset));
        viewThinkListItemView.setThinkItemClickListener(mOperationClickListener);
        itemViewList.add(viewThinkListItemView);

        ThinkListItemViewToggle throughServerToggle = new ThinkListItemViewToggle(this, ITEM_ID_ENABLE_PRO_STATUS,
                getResources().getString(R.string.developer_pro_enable), ConfigHost.isEnableProStatus(this));
        throughServerToggle.setToggleButtonClickListener(mToggleClickListener);
        itemViewList.add(throughServerToggle);

        ThinkListItemViewOperation pageLinkView = new ThinkListItemViewOperation(this, ITEM_ID_PRO_OPEN_ID,
                "Show Pro Upgrade Page");
        pageLinkView.setThinkItemClickListener(mOperationClickListener);
        itemViewList.add(pageLinkView);

        ThinkListItemViewOperation galmerixLinkView = new ThinkListItemViewOperation(this, ITEM_ID_SINGLE_PRO_OPEN_ID,
                "Show Single Fun Pro Upgrade Page");
        galmerixLinkView.setThinkItemClickListener(mOperationClickListener);
        itemViewList.add(galmerixLinkView);

        ThinkListItemViewOperation blackLinkView = new ThinkListItemViewOperation(this, ITEM_ID_BLACK_PRO_OPEN_ID,
                "Show Black Pro Upgrade Page");
        blackLinkView.setThinkItemClickListener(mOperationClickListener);
        itemViewList.add(blackLinkView);

        ThinkListItemViewOperation proLinkView = new ThinkListItemViewOperation(this, ITEM_ID_OPEN_PRO_FREE_TRIAl,
                "Open Pro Free Trial Page");
        proLinkView.setThinkItemClickListener(mOperationClickListener);
        itemViewList.add(proLinkView);

        ThinkListItemViewOperation proRetainView = new ThinkListItemViewOperation(this, ITEM_ID_PRO_RETAIN,
                "Open Pro Retain Page");
        proRetainView.setThinkItemClickListener(mOperationClickListener);
        itemViewList.add(proRetainView);

        tlvOnline.setAdapter(mOnlineListAdapter);
    }

    /**
     * Declared after initContentView but set during construction, so it is non-null when the rows
     * are wired in onCreate.
     */
    private final ThinkListItemView.OnThinkItemClickListener mOperationClickListener = (view, position, itemId) -> {
        switch (itemId){
            case ITEM_ID_RESET_PRO:
                // The free-use count write and the purchase-data clear happen together, and the
                // toast uses the application context, so it does not depend on this activity
                // staying open.
                ConfigHost.setRemoveFreeUseCount(getApplicationContext(), -3);
                ThinkLicenseController.getInstance().clearPurchaseData();
                Toast.makeText(getApplicationContext(), "Reset Pro Successfully!", Toast.LENGTH_SHORT).show();
                break;
            case ITEM_ID_PRO_OPEN_ID:
                // Each upgrade page opens with "test" as its string argument; the black-style
                // variant below also passes true and the ENHANCE banner type.
                ProLicenseUpgradeActivity.showLicenseUpgradePage(this, "test");
                break;
            case ITEM_ID_OPEN_PRO_FREE_TRIAl:
                startActivity(new Intent(this, ProPromotionActivity.class));
                break;
            case ITEM_ID_SINGLE_PRO_OPEN_ID:
                ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(this, "test");
                break;
            case ITEM_ID_BLACK_PRO_OPEN_ID:
                ProLicenseUpgradeActivity.showLicenseUpgradePage(this, true,
                        ProLicenseBannerType.ENHANCE, "test");
                break;
            case ITEM_ID_PRO_RETAIN:
                // Zeroes only the stored last-show time of the special-offer dialog; no page is
                // opened from this row.
                ConfigHost.setLastShowSpecialOfferDialogTimeGalmeRix(this, 0);
                break;

        }
    };

    private final ThinkListItemViewToggle.OnToggleButtonClickListener mToggleClickListener = new ThinkListItemViewToggle.OnToggleButtonClickListener() {
        @Override
        public boolean beforeToggleButtonSwitched(View view, int position, int itemId, boolean newIsOn) {
            return true;
        }

        @Override
        public void afterToggleButtonSwitched(View view, int position, int itemId, boolean newIsOn) {
            switch (itemId) {
                case ITEM_ID_ENABLE_PRO_STATUS:
                    // Writes the toggle's new state straight into the enable-pro-status flag that
                    // initContentView reads when the screen is next created.
                    ConfigHost.setEnableProStatus(DeveloperProSettingActivity.this, newIsOn);
                    break;
            }
        }
    };
}
