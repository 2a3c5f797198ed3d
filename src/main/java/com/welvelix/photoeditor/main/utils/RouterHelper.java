package com.welvelix.photoeditor.main.utils;

import android.content.Context;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;

import java.util.Locale;
import java.util.Stack;

public final class RouterHelper {
    /**
     * Holds at most one action, because pushPendingAction clears the stack before pushing.
     */
    private final Stack<PendingAction> mPendingActions = new Stack<>();

    private RouterHelper() {
    }

    /**
     * The JVM creates INSTANCE when this holder class is first used, which is on the first
     * getInstance call, and class initialization is thread-safe.
     */
    private static final class RouterHelperHolder {
        private static final RouterHelper INSTANCE = new RouterHelper();
    }

    public static RouterHelper getInstance() {
        return RouterHelperHolder.INSTANCE;
    }

    public static void showParsedImageUri(Context context, String imageUri, AppCompatImageView imageView, int placeholder) {
        if (context == null)
            return;

        if (imageUri.startsWith("assets://")) {
            String filePath = "file:///android_asset/" + imageUri.substring("assets://".length());
            Glide.with(context).load(filePath)
                    .placeholder(placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(imageView);

        } else if (imageUri.startsWith("drawable://")) {
            Uri cUri = Uri.parse(imageUri);
            String domain = cUri.getAuthority();
            if (domain == null || domain.isEmpty())
                return;

            boolean isDomainMatched = false;
            for (SubMenuEditToolBarType subMenuEditToolBarType : SubMenuEditToolBarType.values()) {
                if (domain.equalsIgnoreCase(subMenuEditToolBarType.name())) {
                    isDomainMatched = true;
                }
            }
            if (isDomainMatched) {
                int resId = 0;
                switch (SubMenuEditToolBarType.valueOf(domain.toUpperCase(Locale.ROOT))) {
                    case MIRROR:
                        resId = R.drawable.img_main_fun_mirror;
                        break;
                    case DOUBLE_EXPOSE:
                        resId = R.drawable.img_main_fun_double_expose;
                        break;
                    case LIGHT_FX:
                        resId = R.drawable.img_main_fun_light_fx;
                        break;
                }
                // Types other than the three listed leave resId at 0, so no load is started and
                // the view is left as it is.
                if (resId != 0) {
                    Glide.with(context).load(resId)
                            .placeholder(placeholder)
                            .transition(DrawableTransitionOptions.withCrossFade(500))
                            .into(imageView);
                }
            }
        } else {
            Glide.with(context).load(imageUri)
                    .placeholder(placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(imageView);
        }
    }

    public static void resolveRoute(Uri uri, ResolveRouterCallback callback) {
        if ("app".equalsIgnoreCase(uri.getScheme())) {
            String host = uri.getAuthority();
            if (host == null || host.isEmpty())
                return;

            String path = uri.getPath();
            if (path != null && path.startsWith("/")) {
                path = path.substring(1);
            }

            callback.onResolved(host, path);
        }
    }

    /**
     * Replaces any pending action, so only the latest push survives.
     */
    public static void pushPendingAction(PendingAction pendingAction) {
        if (!RouterHelper.getInstance().mPendingActions.isEmpty()) {
            RouterHelper.getInstance().mPendingActions.clear();
        }
        RouterHelper.getInstance().mPendingActions.push(pendingAction);
    }

    /**
     * Removes and returns the action. After one push, a second pop returns null.
     */
    public static PendingAction popPendingAction() {
        if (RouterHelper.getInstance().mPendingActions.isEmpty())
            return null;

        return RouterHelper.getInstance().mPendingActions.pop();
    }

    public static void clearPendingActions() {
        RouterHelper.getInstance().mPendingActions.clear();
    }

    /**
     * Immutable holder for the three ids of a deferred routing action.
     */
    public static final class PendingAction {
        private final String categoryId;
        private final String subCategoryId;
        private final String resourceId;

        public PendingAction(String categoryId, String subCategoryId, String resourceId) {
            this.categoryId = categoryId;
            this.subCategoryId = subCategoryId;
            this.resourceId = resourceId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getSubCategoryId() {
            return subCategoryId;
        }

        public String getResourceId() {
            return resourceId;
        }
    }

    public interface ResolveRouterCallback {
        void onResolved(String categoryId, String resourceId);
    }
}
