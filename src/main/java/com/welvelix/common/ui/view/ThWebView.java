/*
 * A WebView that, when created from a FragmentActivity, installs clients that answer page requests
 * with the app's own dialogs: HTTP authentication, JavaScript alert, confirm, prompt and
 * before-unload, and geolocation and camera permission. Both clients hold the activity weakly.
 * Before showing anything they cancel or skip the request if the activity is gone or is a paused
 * ThinkActivity. Each dialog passes the user's choice back through the handler, result or callback
 * the WebView supplied. When a runtime permission is missing, the request goes through
 * ThinkActivity.requestPermission, and the pending callback is kept in a field until the answer
 * arrives.
 */
package com.welvelix.common.ui.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ThLog;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.util.AndroidUtils;

import java.lang.ref.WeakReference;

public class ThWebView extends WebView {
    private static final ThLog gDebug = ThLog.createCommonLogger("ThWebView");

    public ThWebView(Context context) {
        // The context passes through getSafeWebContext, which returns it unchanged, and init
        // receives the original context.
        super(getSafeWebContext(context));
        init(context);
    }

    public ThWebView(Context context, AttributeSet attrs) {
        super(getSafeWebContext(context), attrs);
        init(context);
    }

    public ThWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getSafeWebContext(context), attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // With any other context no clients are set, so the WebView keeps its default handling of
        // these requests.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            setWebChromeClient(new BaseWebChromeClient(activity));
            setWebViewClient(new BaseWebViewClient(activity));
        }

    }

    /**
     * Stops loading, removes this view from its parent if it has one, and drops its children.
     * destroy runs this before the platform destroy, so the view is already detached when it is
     * torn down.
     */
    protected void cleanWebView() {
        stopLoading();
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        removeAllViews();
    }

    @Override
    public void destroy() {
        cleanWebView();
        super.destroy();
    }

    private static Context getSafeWebContext(Context context) {
        return context;
    }

    public static class BaseWebViewClient extends WebViewClient {

        /**
         * Held weakly so the client, which the WebView keeps, does not keep a finished activity in
         * memory.
         */
        private final WeakReference<FragmentActivity> mActivityWeakReference;

        public BaseWebViewClient(FragmentActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler, String host, String realm) {
            // The handler must end up either proceeded or cancelled. With no activity, or with a
            // paused ThinkActivity, no dialog is shown and the request is cancelled at once.
            FragmentActivity activity = mActivityWeakReference.get();
            if (activity == null) {
                handler.cancel();
                return;
            }

            if (activity instanceof ThinkActivity && ((ThinkActivity) activity).isPaused()) {
                handler.cancel();
                return;
            }

            View view1 = View.inflate(activity, R.layout.dialog_http_auth, null);
            TextView hostTextView = view1.findViewById(R.id.tv_host);
            // An empty or null host hides the host line rather than showing a blank label.
            if (!TextUtils.isEmpty(host)) {
                hostTextView.setText(host);
            } else {
                hostTextView.setVisibility(View.GONE);
            }

            final EditText userNameEditText = view1.findViewById(R.id.et_username);
            final EditText passwordEditText = view1.findViewById(R.id.et_password);

            // Sign in passes the typed user name and password to proceed. The cancel button and
            // cancelling the dialog, for example with back, both call cancel.
            AlertDialog dialog = new ThinkDialogFragment.Builder(activity)
                    .setTitle(R.string.sign_in)
                    .setView(view1)
                    .setPositiveButton(R.string.sign_in, (dialog1, which) -> handler.proceed(userNameEditText.getText().toString(), passwordEditText.getText().toString()))
                    .setNegativeButton(R.string.cancel, (dialog12, which) -> handler.cancel())
                    .create();
            dialog.setOnCancelListener(d -> handler.cancel());
            dialog.setOwnerActivity(activity);
            dialog.show();
        }
    }

    public static class BaseWebChromeClient extends WebChromeClient {

        private final WeakReference<FragmentActivity> mActivityWeakReference;
        /**
         * The current geolocation dialog is kept so that a new prompt or a hide request can
         * dismiss it. The two pending fields hold a request that is waiting for a runtime
         * permission result; each is cleared once that request is answered.
         */
        private AlertDialog mGeoPermissionDialog;
        private GeolocationPermissions.Callback mPendingGeolocationCallback;
        private PermissionRequest mPendingCameraPermissionRequest;

        public BaseWebChromeClient(FragmentActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        protected FragmentActivity getActivity() {
            return mActivityWeakReference.get();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            FragmentActivity activity = mActivityWeakReference.get();
            if (activity == null) {
                result.cancel();
                return true;
            }

            if (activity instanceof ThinkActivity && ((ThinkActivity) activity).isPaused()) {
                result.cancel();
                return true;
            }

            AlertDialog dialog = new ThinkDialogFragment.Builder(activity)
                    .setTitle(R.string.alert)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> result.confirm())
                    .create();
            dialog.setOnCancelListener(d -> result.cancel());
            dialog.setOwnerActivity(activity);
            dialog.show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            FragmentActivity activity = mActivityWeakReference.get();
            if (activity == null) {
                result.cancel();
                return true;
            }

            if (activity instanceof ThinkActivity && ((ThinkActivity) activity).isPaused()) {
                result.cancel();
                return true;
            }

            // OK confirms, so the page's confirm() returns true. The cancel button and cancelling
            // the dialog both make it return false.
            AlertDialog dialog = new ThinkDialogFragment.Builder(activity)
                    .setTitle(R.string.confirm)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> result.confirm())
                    .setNegativeButton(R.string.cancel, (dialog12, which) -> result.cancel())
                    .create();
            dialog.setOnCancelListener(d -> result.cancel());
            dialog.setOwnerActivity(activity);
            dialog.show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  final JsPromptResult result) {
            FragmentActivity activity = mActivityWeakReference.get();
            if (activity == null) {
                result.cancel();
                return true;
            }

            if (activity instanceof ThinkActivity && ((ThinkActivity) activity).isPaused()) {
                result.cancel();
                return true;
            }

            View view1 = View.inflate(activity, R.layout.dialog_prompt, null);
            final EditText editText = view1.findViewById(R.id.et_value);
            // Fills the input with the page's default value. OK passes the edited text to confirm,
            // and that text becomes the return value of prompt().
            editText.setText(defaultValue);
            AlertDialog dialog;
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity);
            // An empty message, or the text "null" in any letter case, falls back to the generic
            // prompt title. Any other message is used as the title itself.
            builder.setTitle((TextUtils.isEmpty(message) || message.equalsIgnoreCase("null")) ?
                    activity.getString(R.string.prompt) :
                    message);
            builder.setView(view1);
            builder.setPositiveButton(R.string.ok, (dialog12, which) -> result.confirm(editText.getText().toString()));
            builder.setNegativeButton(R.string.cancel, (dialog1, which) -> result.cancel());
            dialog = builder.create();
            dialog.setOnCancelListener(d -> result.cancel());
            dialog.setOwnerActivity(activity);
            dialog.show();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
            FragmentActivity activity = mActivityWeakReference.get();
            if (activity == null) {
                result.cancel();
                return true;
            }
            if (activity instanceof ThinkActivity && ((ThinkActivity) activity).isPaused()) {
                result.cancel();
                return true;
            }

            // Only an OK button is offered. Confirming lets the navigation leave the page, while
            // cancelling the dialog keeps the page. The title is hidden, so only the page's
            // message is shown.
            AlertDialog dialog = new ThinkDialogFragment.Builder(activity)
                    .setTitleVisibility(View.GONE)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> result.confirm())
                    .create();
            dialog.setOnCancelListener(d -> result.cancel());
            dialog.setOwnerActivity(activity);
            dialog.show();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, GeolocationPermissions.Callback callback) {
            gDebug.d("==> onGeolocationPermissionsShowPrompt");
            FragmentActivity activity = mActivityWeakReference.get();
            // Unlike the JavaScript dialogs above, this method invokes no callback when the
            // activity is missing, is not a ThinkActivity, or is paused; it just returns.
            if (!(activity instanceof ThinkActivity)) {
                return;
            }

            final ThinkActivity thinkActivity = (ThinkActivity) activity;

            if (thinkActivity.isPaused()) {
                return;
            }

            // If neither location permission is declared in the manifest, the runtime permission
            // cannot be granted. The origin is therefore denied without asking, and retain false
            // means the answer is not remembered.
            if (!AndroidUtils.hasPermissionInManifest(activity, "android.permission.ACCESS_COARSE_LOCATION")
                    && !AndroidUtils.hasPermissionInManifest(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                gDebug.d("Location permission is not declared in manifest, deny directly");
                callback.invoke(origin, false, false);
                return;
            }

            // Only one geolocation dialog is shown at a time. An earlier dialog that is still
            // showing is dismissed, and the field is replaced below.
            if (mGeoPermissionDialog != null && mGeoPermissionDialog.isShowing()) {
                mGeoPermissionDialog.dismiss();
            }

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity)
                    .setTitle(R.string.th_dialog_title_request_permission_geo_location)
                    .setMessage(R.string.th_dialog_msg_request_permission_geo_location)
                    .setPositiveButton(R.string.accept, (dialog1, which) -> {
                        // A runtime request is needed only when neither fine nor coarse location
                        // is granted. If either one is granted, the origin is allowed and
                        // remembered directly.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            // 优先获得高精权限，如果没有则获得低精权限，如果没有都不申请
                            String permission = Manifest.permission.ACCESS_FINE_LOCATION;
                            // Fine location is chosen unless only coarse is declared. For example,
                            // a manifest with only coarse gives coarse, and one declaring both
                            // gives fine. The earlier manifest check ensures at least one of them
                            // is declared.
                            if (!AndroidUtils.hasPermissionInManifest(activity, "android.permission.ACCESS_FINE_LOCATION")
                                && AndroidUtils.hasPermissionInManifest(activity, "android.permission.ACCESS_COARSE_LOCATION")) {
                                permission = Manifest.permission.ACCESS_COARSE_LOCATION;
                            }


                            // Kept in a field so the result lambda can use it and then clear it.
                            // The null check below ignores any result that arrives after the first
                            // has been handled.
                            mPendingGeolocationCallback = callback;
                            thinkActivity.requestPermission(permission, granted -> {
                                if (mPendingGeolocationCallback == null) {
                                    return;
                                }

                                if (granted) {
                                    // invoke takes the origin, whether to allow it, and whether to
                                    // remember the answer. A grant allows and remembers the
                                    // origin; a refusal denies it without remembering.
                                    mPendingGeolocationCallback.invoke(origin, true, true);
                                } else {
                                    mPendingGeolocationCallback.invoke(origin, false, false);
                                }

                                mPendingGeolocationCallback = null;
                            });
                        } else {
                            callback.invoke(origin, true, true);
                        }
                    })
                    .setNegativeButton(R.string.decline, (dialog12, which) -> callback.invoke(origin, false, false));

            mGeoPermissionDialog = builder.create();
            // Not cancelable, so the user must choose Accept or Decline to close the dialog.
            mGeoPermissionDialog.setCancelable(false);
            mGeoPermissionDialog.setOwnerActivity(activity);
            mGeoPermissionDialog.show();
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            // The WebView calls this when the prompt is no longer needed. The field is cleared
            // only when a dialog was showing and has been dismissed.
            if (mGeoPermissionDialog != null && mGeoPermissionDialog.isShowing()) {
                mGeoPermissionDialog.dismiss();
                mGeoPermissionDialog = null;
            }
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            gDebug.d("==> onPermissionRequest");
            String[] resources = request.getResources();
            // Only the first video-capture resource is handled, and the method returns after
            // handling it. Requests without that resource go to the default handling at the end.
            for (String resource : resources) {
                if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                    gDebug.d("Requesting camera permission");

                    FragmentActivity activity = mActivityWeakReference.get();
                    // For an activity that is not a ThinkActivity, or a ThinkActivity that is
                    // paused, the default WebChromeClient handling applies, and it denies the
                    // request.
                    if (activity instanceof ThinkActivity) {
                        final ThinkActivity thinkActivity = (ThinkActivity) activity;

                        if (thinkActivity.isPaused()) {
                            super.onPermissionRequest(request);
                            return;
                        }

                        // Without CAMERA declared in the manifest the runtime permission cannot be
                        // granted, so the request is denied without a dialog.
                        if (!AndroidUtils.hasPermissionInManifest(activity, "android.permission.CAMERA")) {
                            gDebug.d("Camera permission is not declared in manifest, deny directly");
                            request.deny();
                            return;
                        }

                        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity)
                                .setTitle(R.string.th_dialog_title_request_permission_camera)
                                .setMessage(R.string.th_dialog_msg_request_permission_camera)
                                .setPositiveButton(R.string.grant, (dialog, which) -> {
                                    // If the app already holds CAMERA, video capture is granted
                                    // directly. Otherwise the request waits in the pending field
                                    // until requestPermission reports back, and a second report
                                    // finds the field null and is ignored.
                                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        mPendingCameraPermissionRequest = request;
                                        thinkActivity.requestPermission(Manifest.permission.CAMERA, granted -> {
                                            if (mPendingCameraPermissionRequest == null) {
                                                return;
                                            }

                                            if (granted) {
                                                // Only video capture is granted, even when the page
                                                // asked for other resources in the same request.
                                                mPendingCameraPermissionRequest.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                                            } else {
                                                mPendingCameraPermissionRequest.deny();
                                            }

                                            mPendingCameraPermissionRequest = null;
                                        });
                                    } else {
                                        request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                                    }
                                })
                                .setNegativeButton(R.string.decline, (dialog, which) -> request.deny());

                        AlertDialog cameraPermissionDialog = builder.create();
                        // Not cancelable, so the request ends only through Grant or Decline.
                        cameraPermissionDialog.setCancelable(false);
                        cameraPermissionDialog.setOwnerActivity(activity);
                        cameraPermissionDialog.show();
                    } else {
                        super.onPermissionRequest(request);
                    }
                    return;
                }
            }

            super.onPermissionRequest(request);
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            // Only logs the cancellation.
            gDebug.d("==> onPermissionRequestCanceled");
        }

    }

}
