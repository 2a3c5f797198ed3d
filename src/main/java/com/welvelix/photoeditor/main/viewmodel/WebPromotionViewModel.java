/*
 * Supplies the content and actions of a web promotion screen: three feature lines from resources,
 * a styled link text, and sharing, copying or opening one fixed site URL. It also builds an intent
 * to pick a Google account, and sends an email request whose outcome reaches a SendEmailCallback
 * as success or a numeric failure code. At most one email request is referenced at a time: each
 * new request and onRelease cancel and clear the previous one.
 */
package com.welvelix.photoeditor.main.viewmodel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.AccountPicker;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.lib_network.okhttp.listener.DisposeDataListener;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.ui.adapter.WebPromotionFeatureAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebPromotionViewModel extends BaseViewModel {
    private static final ThLog gDebug = ThLog.fromClass(WebPromotionViewModel.class);

    /**
     * The one address used by shareWithSystem, copyLink and openWebPage.
     */
    private static final String SHARE_URL = "https://fotoart.ai";
    /**
     * Pending email request. It is cancelled and cleared before each new request and on release.
     */
    private Call mRequestSendEmailCall;

    public WebPromotionViewModel() {
    }

    @Override
    public void onRelease() {
        releaseRequestSendEmailResources();
    }

    /**
     * A null context gives an empty list. Otherwise the three items come in resource order 1, 2,
     * 3.
     */
    public List<WebPromotionFeatureAdapter.AdapterItem> getFeatureListItems(final Context context) {
        List<WebPromotionFeatureAdapter.AdapterItem> itemList = new ArrayList<>();
        if (context == null) {
            return itemList;
        }

        itemList
                .add(new WebPromotionFeatureAdapter.AdapterItem(context.getString(R.string.web_promotion_feature_1)));
        itemList
                .add(new WebPromotionFeatureAdapter.AdapterItem(context.getString(R.string.web_promotion_feature_2)));
        itemList
                .add(new WebPromotionFeatureAdapter.AdapterItem(context.getString(R.string.web_promotion_feature_3)));

        return itemList;
    }

    public SpannableString getUrlEnhancedText(@NonNull final Context context) {
        // Display text only; the share, copy and open actions use SHARE_URL.
        String url = "https:// fotoart.ai";

        SpannableString spannableString = new SpannableString(url);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_color));
        // The true flag makes 30 a size in dip, not in pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(30, true);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);

        // url 不需要全部进行高亮显示，只需要高亮显示 fotoart.ai 部分即可
        String colorSubStr = "https:// ";

        // The prefix has 9 characters and the text has 19, so all three spans cover indexes 9 to
        // 19, the 10-character host. INCLUSIVE_EXCLUSIVE widens a span for text inserted at its
        // start but not at its end.
        spannableString.setSpan(
                colorSpan,
                colorSubStr.length(),
                spannableString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                sizeSpan,
                colorSubStr.length(),
                spannableString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                styleSpan,
                colorSubStr.length(),
                spannableString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public void shareWithSystem(FragmentActivity activity) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, SHARE_URL);

        Intent chooserIntent = Intent.createChooser(shareIntent, activity.getString(R.string.share));
        activity.startActivity(chooserIntent);

        // Logged right after the chooser opens, whatever target the user picks, or if they pick
        // none.
        EasyTracker.getInstance().sendEvent(
                "share_to_sns",
                EasyTracker.EventParamBuilder.common("web_promotion"));
    }

    public void copyLink(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled with the app name and holds the URL as a URI, not as plain text.
        ClipData clip = ClipData.newUri(context.getContentResolver(), context.getString(R.string.app_name), Uri.parse(SHARE_URL));
        clipboard.setPrimaryClip(clip);
    }

    public void openWebPage(FragmentActivity activity) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(activity, Uri.parse(SHARE_URL));
    }

    public Intent createRequestAccountEmailIntent() {
        // Only accounts of type "com.google" are offered. The caller starts this intent and reads
        // the chosen account from the result.
        AccountPicker.AccountChooserOptions accountChooserOptions =
                new AccountPicker.AccountChooserOptions.Builder()
                        .setAllowableAccountsTypes(List.of("com.google"))
                        .build();
        return AccountPicker.newChooseAccountIntent(accountChooserOptions);
    }

    public void sendEmail(String email, final SendEmailCallback callback) {
        // Cancels any earlier request first, so only the newest one stays referenced and can be
        // cancelled.
        releaseRequestSendEmailResources();

        mRequestSendEmailCall = EditRequestCenter.getInstance().requestSendEmail(email, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                gDebug.d("requestSendEmail onSuccess enter");
                try {
                    JSONObject jsonObject = new JSONObject(responseObj.toString());
                    // A response counts as a success only if its body has code 200. A missing code
                    // reads as 0 and is treated as a failure.
                    if(200 == jsonObject.optInt("code")) {
                        gDebug.d("requestSendEmail onSuccess");
                        callback.onSuccess();
                        return;
                    } else {
                        gDebug.e("requestSendEmail code is not 200");
                    }
                } catch (JSONException e) {
                    gDebug.e("requestSendEmail error: " + e.getMessage());
                }
                // A code other than 200 and a body that is not JSON both end here and report -1.
                callback.onFailure(-1);
            }

            @Override
            public void onFailure(Object reasonObj) {
                gDebug.d("requestSendEmail onFailure enter");
                try {
                    // The error body is read as JSON. A missing code is passed on as 0, and a body
                    // that is not JSON gives -1.
                    JSONObject jsonObject = new JSONObject(reasonObj.toString());
                    String errMsg = jsonObject.optString("message");
                    gDebug.e("requestSendEmail onFailure: " + errMsg);
                    callback.onFailure(jsonObject.optInt("code"));
                } catch (JSONException e) {
                    gDebug.e("requestSendEmail error: " + e.getMessage());
                    callback.onFailure(-1);
                }
            }
        });
    }

    private void releaseRequestSendEmailResources() {
        if (mRequestSendEmailCall != null) {
            mRequestSendEmailCall.cancel();
            // Clearing the field after cancel makes a second release call do nothing.
            mRequestSendEmailCall = null;
        }
    }

    public interface SendEmailCallback {
        void onSuccess();
        void onFailure(int code);
    }
}
