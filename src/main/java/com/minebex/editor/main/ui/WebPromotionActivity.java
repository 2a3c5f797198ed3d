/*
 * Hosts the web promotion screen, wiring its close, share, copy-link, visit and email controls to
 * tracking events and to WebPromotionViewModel. The view model builds the share intent, the
 * clipboard entry, the browser tab and the send request. Sending an email starts with a Google
 * account picker. A picked account name goes straight to onConfirmSendEmail, while a cancel or
 * empty result opens EmailConfirmDialogFragment, whose Send button calls the same method through
 * EmailConfirmCallback. The binding and the view model are each created on first use and cached in
 * fields.
 */
package com.minebex.editor.main.ui;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RegexUtils;
import com.minebex.editor.R;
import com.welmero.photoeditor.databinding.ActivityWebPromotionBinding;
import com.minebex.editor.main.adapter.WebPromotionFeatureAdapter;
import com.minebex.editor.main.ui.fragment.EmailConfirmDialogFragment;
import com.minebex.editor.main.viewmodel.WebPromotionViewModel;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.activity.BaseActivity;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;

public final class WebPromotionActivity extends BaseActivity implements EmailConfirmDialogFragment.EmailConfirmCallback {

    /**
     * Stays null until getBinding inflates it; every view access goes through getBinding, so
     * inflation happens once.
     */
    private ActivityWebPromotionBinding mBinding = null;

    private WebPromotionViewModel mViewModel = null;

    /**
     * Assigned in initData during onCreate; the email click listener checks it for null before
     * launching.
     */
    private ActivityResultLauncher<Intent> mRequestAccountLauncher = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIModeUtils.applyNavBarLightMode(this);
        // getBinding inflates the layout on this first call.
        setContentView(getBinding().getRoot());

        initView();
        // Must run inside onCreate because a result launcher has to be registered before the
        // activity starts. initView's listener reads the field only at click time, so calling
        // initView first is fine.
        initData();
    }

    @Override
    public void onConfirmSendEmail(@NonNull String email) {
        // Checked here too because an account name from the picker never passes through the
        // dialog's own format check.
        if (!RegexUtils.isEmail(email)) {
            Toast.makeText(this, R.string.error_email_address_format, Toast.LENGTH_SHORT).show();
            return;
        }

        // The overlay stays visible until one of the two callbacks hides it.
        showLoading(true);
        getViewModel().sendEmail(email, new WebPromotionViewModel.SendEmailCallback() {
            @Override
            public void onSuccess() {
                // Callbacks are moved to the UI thread before they show toasts or change views.
                runOnUiThread(() -> {
                    EasyTracker.getInstance().sendEvent("ACT_SendLinkEmailSuccess", null);

                    // The event is sent even while the screen is closing, but views are left alone
                    // once the activity is finishing or destroyed.
                    if (!isFinishing() && !isDestroyed()) {
                        showLoading(false);
                        Toast.makeText(WebPromotionActivity.this, R.string.email_sent, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(int code) {
                runOnUiThread(() -> {
                    // The failure code is attached to the event, for example "code: -1" when the
                    // response could not be read.
                    EasyTracker.getInstance().sendEvent("ACT_SendLinkEmailFail", EasyTracker.EventParamBuilder.reason("code: " + code));

                    if (!isFinishing() && !isDestroyed()) {
                        showLoading(false);
                        Toast.makeText(WebPromotionActivity.this, R.string.error_send_email, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void initView() {
        getBinding().ivWebPromotionClose.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_ExitRecommendWeb", null);

            finish();
        });

        getBinding().ivWebPromotionShare.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_ShareWeb", null);

            getViewModel().shareWithSystem(WebPromotionActivity.this);
        });

        getBinding().tvWebPromotionUrl.setText(getViewModel().getUrlEnhancedText(this));

        initFeatureList();

        // Opens the account picker; its result is handled by the callback registered in initData.
        getBinding().llWebPromotionEmailContainer.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_SendLinkEmail", null);

            if (mRequestAccountLauncher != null) {
                mRequestAccountLauncher.launch(getViewModel().createRequestAccountEmailIntent());
            }
        });

        getBinding().llWebPromotionLinkContainer.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_CopyLink", null);

            getViewModel().copyLink(this);

            Toast.makeText(this, getString(R.string.copy_link_successfully), Toast.LENGTH_SHORT).show();
        });

        getBinding().tvWebPromotionVisitMobile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        getBinding().tvWebPromotionVisitMobile.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_VisitOnMobile", null);

            getViewModel().openWebPage(this);
        });
    }

    private void initData() {
        mRequestAccountLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            String authAccount = null;

            // Any other result code, such as a cancel, leaves authAccount null.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                // RESULT_OK without data leaves authAccount null, so the dialog is shown.
                if (data != null) {
                    authAccount = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                }
            }

            // A missing or empty account name falls back to typing an address in the dialog.
            if (authAccount == null || authAccount.isEmpty()) {
                EasyTracker.getInstance().sendEvent("CLK_CancelSelectEmail", null);

                EmailConfirmDialogFragment.show(this);
            } else {
                EasyTracker.getInstance().sendEvent("CLK_OkSelectEmail", null);

                onConfirmSendEmail(authAccount);
            }
        });
    }

    private ActivityWebPromotionBinding getBinding() {
        if (mBinding == null) {
            mBinding = ActivityWebPromotionBinding.inflate(getLayoutInflater());
        }
        return mBinding;
    }

    public WebPromotionViewModel getViewModel() {
        if (mViewModel == null) {
            // Scoped to this activity, so the same view model instance is returned across
            // configuration changes.
            ViewModelProvider localViewModelProvider = new ViewModelProvider(this);
            mViewModel = localViewModelProvider.get(WebPromotionViewModel.class);
        }
        return mViewModel;
    }

    private void initFeatureList() {
        getBinding().rvWebPromotionFeature.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        getBinding().rvWebPromotionFeature.setAdapter(new WebPromotionFeatureAdapter(getViewModel().getFeatureListItems(this)));
    }

    private void showLoading(boolean show) {
        // Also disables the share button while a send is in progress.
        getBinding().flWebPromotionLoading.setVisibility(show ? View.VISIBLE : View.GONE);

        getBinding().ivWebPromotionShare.setEnabled(!show);
    }

    /**
     * Entry point that starts this screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WebPromotionActivity.class);
        context.startActivity(intent);
    }
}
