/*
 * Backs the web promotion screen with fixed feature strings, a styled display of the site address,
 * a system share sheet, a clipboard copy, a Custom Tab launch, a Google account picker intent and
 * the request that emails the link. Share, copy and open all use SHARE_URL. sendEmail tracks one
 * request in mRequestSendEmailCall and cancels any earlier one first; onRelease cancels whichever
 * is pending. Results reach the caller through SendEmailCallback, with -1 when a success body
 * lacks code 200 or any body is not valid JSON.
 */
package com.minebex.editor.main.viewmodel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.AccountPicker;
import com.minebex.editor.R;
import com.minebex.editor.main.adapter.WebPromotionFeatureAdapter;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebPromotionViewModel extends BaseViewModel {

    private static final ThLog gDebug = ThLog.fromClass(WebPromotionViewModel.class);

    private static final String SHARE_URL = "https://collage-web.example";

    /**
     * Set by sendEmail and cleared only by releaseRequestSendEmailResources.
     */
    private Call mRequestSendEmailCall;

    @Override
    public void onRelease() {
        releaseRequestSendEmailResources();
    }

    public List<WebPromotionFeatureAdapter.AdapterItem> getFeatureListItems(@Nullable Context context) {
        List<WebPromotionFeatureAdapter.AdapterItem> items = new ArrayList<>();

        // A null context yields an empty list, so the adapter shows no rows.
        if (context == null) {
            return items;
        }

        items.add(new WebPromotionFeatureAdapter.AdapterItem(context.getString(R.string.web_promotion_feature_1)));
        items.add(new WebPromotionFeatureAdapter.AdapterItem(context.getString(R.string.web_promotion_feature_2)));
        items.add(new WebPromotionFeatureAdapter.AdapterItem(context.getString(R.string.web_promotion_feature_3)));

        return items;
    }

    public SpannableString getUrlEnhancedText(@NonNull Context context) {
        // The span offsets below depend on this exact text.
        String url = "https:// collage-web.example";
        SpannableString spannableString = new SpannableString(url);
        ForegroundColorSpan redColor = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_color));
        AbsoluteSizeSpan size = new AbsoluteSizeSpan(30, true);
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        // Offset 9 is the length of the prefix up to and including the space, so the main color,
        // the 30 dp size and bold apply only to the host part. SPAN_INCLUSIVE_EXCLUSIVE lets text
        // inserted at the start of the range take the style.
        spannableString.setSpan(redColor, 9, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(size, 9, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(bold, 9, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public void shareWithSystem(@NonNull FragmentActivity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, SHARE_URL);
        // Wrapped in a chooser titled with the share string, so the user picks the target app each
        // time.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));

        EasyTracker.getInstance().sendEvent("share_to_sns", EasyTracker.EventParamBuilder.common("web_promotion"));
    }

    public void copyLink(@NonNull Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Stored as a URI clip labelled with the app name.
        ClipData clip = ClipData.newUri(context.getContentResolver(), context.getString(R.string.app_name), Uri.parse(SHARE_URL));
        clipboard.setPrimaryClip(clip);
    }

    public void openWebPage(@NonNull FragmentActivity activity) {
        // Opens the page in a Custom Tab with default styling.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(activity, Uri.parse(SHARE_URL));
    }

    public Intent createRequestAccountEmailIntent() {
        // Only Google-type accounts are offered; the chosen name comes back in the result extras
        // under AccountManager.KEY_ACCOUNT_NAME.
        return AccountPicker.newChooseAccountIntent(new AccountPicker.AccountChooserOptions.Builder()
                .setAllowableAccountsTypes(List.of("com.google"))
                .build());
    }

    public void sendEmail(@NonNull String email, @NonNull SendEmailCallback callback) {
        // Cancels and forgets any earlier request, so only one request is tracked at a time.
        releaseRequestSendEmailResources();

        mRequestSendEmailCall = EditRequestCenter.getInstance().requestSendEmail(email, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObject) {
                gDebug.d("requestSendEmail onSuccess enter");

                try {
                    // A successful transport is not enough; the body must parse as JSON and carry
                    // code 200.
                    JSONObject jsonObject = new JSONObject(responseObject.toString());
                    // optInt returns 0 when "code" is missing, and 0 counts as a failure.
                    int code = jsonObject.optInt("code");
                    if (200 == code) {
                        gDebug.d("requestSendEmail onSuccess");
                        callback.onSuccess();
                        return;
                    }

                    gDebug.e("requestSendEmail code is not 200");
                } catch (JSONException e) {
                    gDebug.e("requestSendEmail error: " + e.getMessage());
                }

                // Reached for both a non-200 code and unparseable JSON, so the caller sees -1 in
                // either case.
                callback.onFailure(-1);
            }

            @Override
            public void onFailure(Object responseObject) {
                gDebug.d("requestSendEmail onFailure enter");

                try {
                    JSONObject jsonObject = new JSONObject(responseObject.toString());
                    String message = jsonObject.optString("message");
                    gDebug.e("requestSendEmail onFailure: " + message);

                    // The server's own code is passed on, or 0 if the body has none; -1 is used
                    // only when the body is not JSON.
                    int code = jsonObject.optInt("code");
                    callback.onFailure(code);
                } catch (JSONException e) {
                    gDebug.e("requestSendEmail error: " + e.getMessage());
                    callback.onFailure(-1);
                }
            }
        });
    }

    /**
     * Does nothing when no request is tracked, so repeated calls are harmless.
     */
    private void releaseRequestSendEmailResources() {
        if (mRequestSendEmailCall != null) {
            mRequestSendEmailCall.cancel();
            mRequestSendEmailCall = null;
        }
    }

    /**
     * Reports the outcome of sendEmail. errorCode is the server's code, 0 when the failure body
     * has none, or -1 as set by sendEmail's parsing.
     */
    public interface SendEmailCallback {
        void onSuccess();

        void onFailure(int errorCode);
    }
}
