/*
 * Dialog asking the user to share the app to Instagram, Facebook, Twitter or WhatsApp for a
 * reward. Each share method logs a click event, launches the target app with a text message built
 * from the remote share URL, and sets mIsShared. Leaving for the other app stops this fragment,
 * and onStop sets mIsStopped. When the fragment resumes with both flags set, it stores the award
 * flag, shows the success dialog and dismisses itself. The OK button only logs an event and
 * dismisses.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarBaseActivity;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

/**
 * 分享应用弹窗
 */
public class StartShareAppDialogFragment extends ThinkDialogFragment.InActivity<FragmentActivity>
        implements View.OnClickListener {
    /**
     * Set once a share intent or the tweet composer has been launched. onResume clears it when the
     * award is granted.
     */
    private boolean mIsShared;
    /**
     * Set by onStop. onResume grants the award only when both this flag and mIsShared are true.
     */
    private boolean mIsStopped;
    /**
     * Platform name sent with the click and success events.
     */
    private String mShareToAppName;

    {
        // Runs on every construction, including when the framework recreates the fragment, so a
        // new instance starts with no share recorded.
        mIsShared = false;
        mIsStopped = false;
        mShareToAppName = "";
    }

    public static StartShareAppDialogFragment newInstance() {
        StartShareAppDialogFragment startShareAppDialogFragment = new StartShareAppDialogFragment();
        // Not cancelable, so back presses and outside taps are ignored. Only the OK button or the
        // award path closes the dialog.
        startShareAppDialogFragment.setCancelable(false);
        return startShareAppDialogFragment;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_start_share_app, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CutDialogFragment);
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A host activity is needed to show the success dialog in.
        if (getActivity() != null && mIsShared) {
            if (mIsStopped) {
                // Cleared before the success dialog is shown, so a later resume cannot grant the
                // award a second time.
                mIsShared = false;
                ConfigHost.setIsSharedAppForAward(getContext(), true);
                ShareAppSuccessDialogFragment.newInstance()
                        .show(getActivity().getSupportFragmentManager(), null);
                dismiss();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsStopped = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getHostActivity();
        if (dialog == null || activity == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 85% of the display width: 1080 px gives 918 px, with the height wrapping the content.
        dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(com.welvelix.common.ui.R.color.transparent);
    }

    private void initView(View view) {
        AppCompatTextView okButton = view.findViewById(R.id.tv_ok_button);
        okButton.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("Close_SelectShare4Reward", null);
            dismiss();
        });

        AppCompatImageView instagramImageView = view.findViewById(R.id.iv_ins);
        // All four icons share this fragment's onClick, which picks the platform by view id.
        instagramImageView.setOnClickListener(StartShareAppDialogFragment.this);

        AppCompatImageView facebookImageView = view.findViewById(R.id.iv_facebook);
        facebookImageView.setOnClickListener(StartShareAppDialogFragment.this);

        AppCompatImageView twitterImageView = view.findViewById(R.id.iv_twitter);
        twitterImageView.setOnClickListener(StartShareAppDialogFragment.this);

        AppCompatImageView whatsAppImageView = view.findViewById(R.id.iv_whatsapp);
        whatsAppImageView.setOnClickListener(StartShareAppDialogFragment.this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_ins) {
            shareToIns();
        } else if (id == R.id.iv_facebook) {
            shareToFacebook();
        } else if (id == R.id.iv_twitter) {
            shareToTwitter();
        } else if (id == R.id.iv_whatsapp) {
            shareToWhatsApp();
        }
    }

    private void shareToIns() {
        this.mShareToAppName = "Instagram";
        EasyTracker.getInstance().sendEvent("CLK_SelectShare4Reward",
                EasyTracker.EventParamBuilder.common(mShareToAppName));

        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        // A launch intent shows the package is installed. resolveActivity then checks that the
        // package accepts a plain-text ACTION_SEND.
        boolean isInstalled = activity.getPackageManager()
                .getLaunchIntentForPackage("com.instagram.android") != null;
        if (isInstalled) {
            Intent instagramIntent = new Intent(Intent.ACTION_SEND);
            instagramIntent.setType("text/plain");
            instagramIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.new_msg_app_share, MainRemoteConfigHelper.getShareUrl()));
            instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            instagramIntent.setPackage("com.instagram.android");
            if (instagramIntent.resolveActivity(activity.getPackageManager()) == null) {
                // Falls back to the generic share intent. mIsShared stays false on this path, so
                // no award follows.
                shareApp();
            } else {
                startActivity(instagramIntent);
                // The success event is logged as soon as the share activity starts, not when a
                // post is made.
                EasyTracker.getInstance().sendEvent("PGV_ShareSuccess",
                        EasyTracker.EventParamBuilder.common(mShareToAppName));
                mIsShared = true;
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_instagram_not_install), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareApp() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.new_msg_app_share, MainRemoteConfigHelper.getShareUrl()));
        // Implicit ACTION_SEND with no package set. It neither logs success nor sets mIsShared.
        startActivity(shareIntent);
    }

    private void shareToTwitter() {
        this.mShareToAppName = "Twitter";
        EasyTracker.getInstance().sendEvent("CLK_SelectShare4Reward",
                EasyTracker.EventParamBuilder.common(mShareToAppName));

        FragmentActivity activity = getActivity();
        if (activity != null){
            TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                    .text(getString(R.string.new_msg_app_share, MainRemoteConfigHelper.getShareUrl()));
            // The flag and the success event follow show() directly, without waiting for any
            // result from the composer.
            builder.show();
            EasyTracker.getInstance().sendEvent("PGV_ShareSuccess",
                    EasyTracker.EventParamBuilder.common(mShareToAppName));
            mIsShared = true;
        }
    }

    private void shareToFacebook() {
        this.mShareToAppName = "Facebook";
        EasyTracker.getInstance().sendEvent("CLK_SelectShare4Reward",
                EasyTracker.EventParamBuilder.common(mShareToAppName));

        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        // Same check, fallback and flag handling as the Instagram path.
        boolean isInstalled = activity.getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null;
        if (isInstalled) {
            Intent facebookIntent = new Intent(Intent.ACTION_SEND);
            facebookIntent.setType("text/plain");
            facebookIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.new_msg_app_share, MainRemoteConfigHelper.getShareUrl()));
            facebookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            facebookIntent.setPackage("com.facebook.katana");
            if (facebookIntent.resolveActivity(activity.getPackageManager()) == null) {
                shareApp();
            } else {
                startActivity(facebookIntent);
                EasyTracker.getInstance().sendEvent("PGV_ShareSuccess",
                        EasyTracker.EventParamBuilder.common(mShareToAppName));
                mIsShared = true;
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_facebook_not_install), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToWhatsApp() {
        this.mShareToAppName = "WhatsApp";
        EasyTracker.getInstance().sendEvent("CLK_SelectShare4Reward",
                EasyTracker.EventParamBuilder.common(mShareToAppName));

        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        boolean isInstalled = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp") != null;
        if (isInstalled) {
            Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
            whatsAppIntent.setType("image/*");
            whatsAppIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.new_msg_app_share, MainRemoteConfigHelper.getShareUrl()));
            whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            whatsAppIntent.setPackage("com.whatsapp");
            // WhatsApp is started directly. This branch has no generic-share fallback.
            startActivity(whatsAppIntent);
            EasyTracker.getInstance().sendEvent("PGV_ShareSuccess",
                    EasyTracker.EventParamBuilder.common(mShareToAppName));
            mIsShared = true;
        } else {
            // When the app is not installed, a toast is the only result, and no success is
            // recorded.
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_whatsapp_not_install), Toast.LENGTH_SHORT).show();
        }
    }
}
