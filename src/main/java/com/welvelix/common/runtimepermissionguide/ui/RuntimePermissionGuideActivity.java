/*
 * Shows a full-screen animated hint naming the permission groups the user should turn on, launched
 * over the app settings screen. showRuntimePermissionGuide passes the groups as a Serializable
 * extra. onCreate reads them back and finishes at once if none arrive; otherwise initView fills
 * the guide view from getTitleText and starts its animation. The first touch-down anywhere closes
 * the screen, and onDestroy stops the animation.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;

import com.welvelix.common.ThLog;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.permissionguide.R;
import com.welvelix.common.runtimepermissionguide.model.RuntimePermissionGroup;
import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RuntimePermissionGuideActivity extends ThinkActivity {

    private static final ThLog gDebug = ThLog.fromClass(RuntimePermissionGuideActivity.class);

    private static final String KEY_PERMISSION_GROUPS = "permission_groups";
    private List<RuntimePermissionGroup> mPermissionGroups;
    RuntimePermissionGuideView mHelperDialogView;

    public static void showRuntimePermissionGuide(Context context, List<RuntimePermissionGroup> permissionGroupList) {
        Intent intent = new Intent(context, RuntimePermissionGuideActivity.class);
        // The list is cast to Serializable, so it must be a serializable implementation such as
        // ArrayList.
        intent.putExtra(KEY_PERMISSION_GROUPS, (Serializable) permissionGroupList);

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
            context.startActivity(intent);
        } else {
            // A non-Activity context has no task to start into, so Android requires NEW_TASK here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runtime_permission_guide);
        // Unchecked cast of the extra written by showRuntimePermissionGuide; any other payload
        // fails here or later.
        mPermissionGroups = (List<RuntimePermissionGroup>) getIntent().getSerializableExtra(KEY_PERMISSION_GROUPS);
        if (mPermissionGroups == null || mPermissionGroups.isEmpty()) {
            gDebug.e("Permission Group is Empty!! Do Not show Guide");
            finish();
            return;
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early on an empty list, because initView never ran.
        if (mHelperDialogView != null) {
            mHelperDialogView.stopAnimation();
        }
        super.onDestroy();
    }

    private void initView() {
        mHelperDialogView = findViewById(R.id.v_guide_view);
        Pair<String, String> titleAndContent = getTitleText();
        mHelperDialogView.setText(titleAndContent.first, titleAndContent.second);
        mHelperDialogView.startAnimation();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch-down closes the guide; the event is still dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Collects the distinct localized group names in a HashSet, so groups sharing a name count
     * once and the order, and therefore which name comes first, is not defined. The message uses
     * only the first name. The title is the title string for the first name, followed by the
     * description string for each remaining name. For names A and B the title is title(A)+desc(B)
     * and the message is desc(A). onCreate has already rejected an empty list, so index 0 exists.
     */
    private Pair<String, String> getTitleText() {
        StringBuilder titleBuilder = new StringBuilder();
        String showText;
        Set<String> permissionsToShow = new HashSet<>();
        int length = mPermissionGroups.size();
        for (int i = 0; i < length; i++) {
            permissionsToShow.add(getString(mPermissionGroups.get(i).getPermissionNameRes()));
        }
        List<String> permissionStrings = new ArrayList<>(permissionsToShow);
        showText = getString(R.string.desc_runtime_permission, permissionStrings.get(0));
        titleBuilder.append(getString(R.string.desc_title_runtime_permission, permissionStrings.get(0)));

        if (permissionStrings.size() == 1) { // 只需要一个权限时
            return Pair.create(titleBuilder.toString(), showText);
        }
        for (int i = 1; i < permissionStrings.size(); i++) {
            titleBuilder.append(getString(R.string.desc_runtime_permission, permissionStrings.get(i)));
        }

        return Pair.create(titleBuilder.toString(), showText);
    }
}
