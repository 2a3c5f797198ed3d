// Stand-in for com.twitter.sdk.android:tweet-composer: builds the intent that opens the Twitter app's
// composer with the text and image, or the web composer when the app is not installed.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public class TweetComposer {
    private static final String TWITTER_PACKAGE_NAME = "com.twitter.android";
    /**
     * Only the text goes into the web URL here; the library's builder also has url(), which it
     * sends as a url parameter.
     */
    private static final String WEB_INTENT = "https://twitter.com/intent/tweet?text=%s";

    public static class Builder {
        private final Context mContext;
        private String mText;
        private Uri mImageUri;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            mContext = context;
        }

        /**
         * A second call replaces the text here, while the library's builder throws
         * IllegalStateException when text, or likewise an image, is set twice.
         */
        public Builder text(String text) {
            if (text == null) {
                throw new IllegalArgumentException("text must not be null.");
            }
            mText = text;
            return this;
        }

        public Builder image(Uri imageUri) {
            if (imageUri == null) {
                throw new IllegalArgumentException("imageUri must not be null.");
            }
            mImageUri = imageUri;
            return this;
        }

        public Intent createIntent() {
            Intent intent = createTwitterIntent();
            return intent != null ? intent : createWebIntent();
        }

        public void show() {
            mContext.startActivity(createIntent());
        }

        private Intent createTwitterIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (mText != null) {
                intent.putExtra(Intent.EXTRA_TEXT, mText);
            }
            if (mImageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, mImageUri);
                intent.setType("image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setType("text/plain");
            }
            PackageManager packageManager = mContext.getPackageManager();
            for (ResolveInfo info : packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                if (info.activityInfo.packageName.startsWith(TWITTER_PACKAGE_NAME)) {
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    return intent;
                }
            }
            return null;
        }

        private Intent createWebIntent() {
            String text = mText == null ? "" : Uri.encode(mText);
            return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(WEB_INTENT, text)));
        }
    }
}
