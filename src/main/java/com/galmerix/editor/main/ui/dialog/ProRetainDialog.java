/*
 * Shows a centred retention prompt over ProLicenseUpgradeActivity that offers a special-offer Sku
 * loaded from remote config. Upgrade orders that Sku through the host once it has loaded. Close
 * and the back key both finish the whole host activity, not just this dialog.
 */
package com.galmerix.editor.main.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.galmerix.editor.R;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.license.business.model.Sku;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.utils.SpecialSkuUtil;

public class ProRetainDialog extends ThinkDialogFragment.InActivity<ProLicenseUpgradeActivity> implements DialogInterface.OnKeyListener {

    /**
     * Stays null until the loader reports success. A failed load leaves it null, and the upgrade
     * button then does nothing.
     */
    private Sku mRecommendSku;

    public static ProRetainDialog newInstance() {
        return new ProRetainDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_pro_retain, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                int screenWidth = ScreenUtils.getScreenWidth();
                // Width is 85% of the screen (for example, 1080 px gives 918) and height follows
                // the content. The transparent window background lets the layout's own shape show.
                dialogWindow.setLayout((int) (screenWidth * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // On release of the back key, finishes the host activity and consumes the event. Other
        // keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            final ProLicenseUpgradeActivity activity = getHostActivity();
            if (activity != null) {
                activity.finish();
            }
            return true;
        }
        return false;
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_upgrade).setOnClickListener(view1 -> {
            ProLicenseUpgradeActivity activity = (ProLicenseUpgradeActivity) getHostActivity();
            if (activity != null) {
                if (mRecommendSku != null) {
                    activity.orderRecommend(mRecommendSku);
                }
            }
        });

        view.findViewById(R.id.tv_close).setOnClickListener(view1 -> {
            ProLicenseUpgradeActivity activity = (ProLicenseUpgradeActivity) getHostActivity();
            if (activity != null) {
                activity.finish();
            }
        });
        initData();
    }

    private void initData() {
        // Loads the Sku from the remote-config JSON through the shared SpecialSkuUtil instance and
        // registers a listener that keeps only a non-null result. A failed load is ignored.
        String iapProductInfoJson = MainRemoteConfigHelper.getSpecialOfferPlayIabProductInfoJson();
        SpecialSkuUtil.getInstance().loadSkuFromJson(iapProductInfoJson);
        SpecialSkuUtil.getInstance().setSkuLoadSuccessListener(new SpecialSkuUtil.SkuLoadSuccessListener() {
            @Override
            public void onLoadSuccess(Sku recommendSku) {
                if (recommendSku != null) {
                    mRecommendSku = recommendSku;
                }
            }

            @Override
            public void onLoadFailed() {

            }
        });
    }
}
