/*
 * Promotion screen for a web version of the editor. It sets light system bars and may block
 * screenshots for users who are not pro. It wires click handlers that send tracker events and hand
 * sharing, link copying and page opening to the view model. The email button opens an
 * account-picker intent. The chosen account name, or an address typed into the confirm dialog,
 * goes through onConfirmSendEmail, which checks the format, shows loading and asks the view model
 * to send. The send callbacks come back on the UI thread.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RegexUtils;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.ActivityWebPromotionBinding;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.adapter.WebPromotionFeatureAdapter;
import com.welvelix.photoeditor.main.ui.fragment.EmailConfirmDialogFragment;
import com.welvelix.photoeditor.main.viewmodel.WebPromotionViewModel;

public final class WebPromotionActivity extends PCBaseActivity implements EmailConfirmDialogFragment.EmailConfirmCallback {

    private ActivityWebPromotionBinding mBinding = null;
    private WebPromotionViewModel mViewModel = null;

    /**
     * Registered in initData during onCreate, because AndroidX only accepts
     * registerForActivityResult before the activity is started.
     */
    private ActivityResultLauncher<Intent> mRequestAccountLauncher = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, WebPromotionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 让状态栏图标和文字反色
        setStatusBarLightMode(true);
        Window windiow = getWindow();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(windiow, windiow.getDecorView());
        insetsController.setAppearanceLightNavigationBars(true);

        // 设置是否允许截屏
        if (!ProLicenseController.getInstance(this).isPro() && !ConfigHost.isEnableScreenShot(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        // getBinding inflates on its first call here, and initView then reuses that same binding.
        setContentView(getBinding().getRoot());

        // initView sets the email click handler before initData registers the launcher, which is
        // why that handler checks the launcher for null.
        initView();
        initData();

        // Marks the web page as used each time the screen is created.
        ConfigHost.setFotoArtWebIsUsed(this, true);
    }


    @Override
    public void onConfirmSendEmail(String emailAddress) {
        // A value that is not an email, such as a picked account name like "user", shows the
        // format error and sends nothing.
        if (!RegexUtils.isEmail(emailAddress)) {
            Toast.makeText(this, R.string.error_email_address_format, Toast.LENGTH_SHORT).show();
            return;
        }

        // The overlay stays visible and sharing stays disabled until one of the send callbacks
        // hides them.
        showLoading(true);

        getViewModel().sendEmail(emailAddress, new WebPromotionViewModel.SendEmailCallback() {
            @Override
            public void onSuccess() {
                // The event is sent even while the screen is finishing; only the view and toast
                // updates are skipped in that case.
                runOnUiThread(() -> {
                    EasyTracker.getInstance().sendEvent("ACT_SendLinkEmailSuccess", null);
                    if (!WebPromotionActivity.this.isFinishing() && !WebPromotionActivity.this.isDestroyed()) {
                        showLoading(false);
                        Toast.makeText(WebPromotionActivity.this, R.string.email_sent, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(int errorCode) {
                runOnUiThread(() -> {
                    // The error code reaches only the tracker reason, for example "code: 404".
                    EasyTracker.getInstance().sendEvent("ACT_SendLinkEmailFail", EasyTracker.EventParamBuilder.reason("code: " + errorCode));
                    if (!WebPromotionActivity.this.isFinishing() && !WebPromotionActivity.this.isDestroyed()) {
                        showLoading(false);
                        Toast.makeText(WebPromotionActivity.this, R.string.error_send_email, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void initView() {
        // 关闭页面
        getBinding().ivWebPromotionClose.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_ExitRecommendWeb", null);
            finish();
        });

        // 分享
        getBinding().ivWebPromotionShare.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_ShareWeb", null);
            getViewModel().shareWithSystem(this);
        });

        // 网址
        getBinding().tvWebPromotionUrl.setText(getViewModel().getUrlEnhancedText(this));

        // 特点列表
        initFeatureList();

        // 获取链接
        getBinding().llWebPromotionEmailContainer.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_SendLinkEmail", null);
            if (mRequestAccountLauncher != null) {
                // The result comes back to the callback built in initData.
                mRequestAccountLauncher.launch(getViewModel().createRequestAccountEmailIntent());
            }
        });

        // 复制链接
        getBinding().llWebPromotionLinkContainer.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_CopyLink", null);
            getViewModel().copyLink(this);
            // The toast is shown after copyLink returns, whatever happened inside it.
            Toast.makeText(this, getString(R.string.copy_link_successfully), Toast.LENGTH_SHORT).show();
        });

        // 移动端
        getBinding().tvWebPromotionVisitMobile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        getBinding().tvWebPromotionVisitMobile.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_VisitOnMobile", null);
            getViewModel().openWebPage(this);
        });
    }

    private void initData() {
        ActivityResultCallback<ActivityResult> resultCallback = result -> {
            String account = null;
            // A non-OK result, or an OK result without data, leaves account null and opens the
            // manual-entry dialog.
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    account = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                }
            }
            // An empty account name is handled like a cancel and opens the manual-entry dialog.
            if (account == null || account.isEmpty()) {
                EasyTracker.getInstance().sendEvent("CLK_CancelSelectEmail", null);
                EmailConfirmDialogFragment.show(this);
            } else {
                EasyTracker.getInstance().sendEvent("CLK_OkSelectEmail", null);
                // A picked account goes through the same format check as a typed address.
                onConfirmSendEmail(account);
            }
        };
        ActivityResultContracts.StartActivityForResult startActivityForSystemResult = new ActivityResultContracts.StartActivityForResult();
        mRequestAccountLauncher = registerForActivityResult(startActivityForSystemResult, resultCallback);
    }

    private ActivityWebPromotionBinding getBinding() {
        // Inflated once and cached, so every view lookup goes through the same binding.
        if (mBinding == null) {
            mBinding = ActivityWebPromotionBinding.inflate(getLayoutInflater());
        }
        return mBinding;
    }

    public WebPromotionViewModel getViewModel() {
        // Provided through ViewModelProvider with this activity as owner, so the same instance is
        // returned across configuration changes; it is cached here for repeated calls.
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(this).get(WebPromotionViewModel.class);
        }
        return mViewModel;
    }


    private void initFeatureList() {
        getBinding().rvWebPromotionFeature.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The feature rows are built once from the view model when the screen is set up.
        getBinding().rvWebPromotionFeature.setAdapter(new WebPromotionFeatureAdapter(getViewModel().getFeatureListItems(this)));
    }

    private void showLoading(boolean show) {
        getBinding().flWebPromotionLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        // Only the share button is disabled during loading; the other controls stay clickable.
        getBinding().ivWebPromotionShare.setEnabled(!show);
    }
}
