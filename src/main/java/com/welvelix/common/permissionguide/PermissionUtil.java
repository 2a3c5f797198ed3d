/*
 * Builds permission-guide items for a fixed set of permission types, runs each item's action, and
 * records which types have been checked. buildPermissionItems keeps the configured types that the
 * subclass cares about and wraps each one in a PermissionItemImpl. Each item's handler goes
 * through performItemAndChecked. That method first stores a checked flag through
 * PermissionConfigHost, then dispatches on the type id to a PermissionHelper action wrapped in the
 * item's pre- and post-click hooks, and finally posts a PermissionCheckedEvent on the default
 * EventBus. Subclasses supply the status lookup and the set of cared types.
 */
package com.welvelix.common.permissionguide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.welvelix.common.ThLog;
import com.welvelix.common.permissionguide.event.PermissionCheckedEvent;
import com.welvelix.common.permissionguide.model.PermissionItem;
import com.welvelix.common.permissionguide.model.PermissionItemImpl;
import com.welvelix.common.permissionguide.model.PermissionType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public abstract class PermissionUtil {
    private static final ThLog gDebug = ThLog.createCommonLogger("PermissionUtil");

    /**
     * Source retention keeps this annotation out of the compiled class. Unknown (-1) marks a
     * status that cannot be read, and isPermissionGrantedOrChecked then falls back to the stored
     * checked flag.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionStatus {
        int Unknown = -1;
        int Granted = 1;
        int NotGranted = 0;
    }

    /**
     * Subclasses report the status of a type id, expected as one of the PermissionStatus values.
     */
    public abstract int getPermissionStatus(Context context, int type);

    /**
     * getNecessaryPermissionTypes keeps only the configured types that are in this set.
     */
    public abstract Set<Integer> getCaredPermissionTypes();

    /**
     * Items follow the order of the configured list. For example, config [1, 3, 5] with cared {1,
     * 5} yields items for 1 and then 5. A type repeated in the config gives a repeated item.
     */
    public List<PermissionItem> buildPermissionItems(List<Integer> ruleAppliedPermissionTypes) {
        List<Integer> necessaryPermissionTypes = getNecessaryPermissionTypes(ruleAppliedPermissionTypes);
        List<PermissionItem> items = new ArrayList<>();
        for (Integer type : necessaryPermissionTypes) {
            PermissionItem item = newPermissionItem(type);
            items.add(item);
        }
        return items;
    }

    public PermissionItem newPermissionItem(int type) {
        final PermissionItemImpl item = new PermissionItemImpl(this, type);
        // Routing through performItemAndChecked means that running the item also persists its
        // checked flag and posts the event.
        item.permissionItemHandler = activity -> {
            performItemAndChecked(activity, item);
        };
        return item;
    }

    /**
     * 返回配置中的权限，与需要检测的权限取交集
     *
     * @param ruleAppliedPermissionTypes 配置中的权限
     * @return ruleAppliedPermissionTypes 与 caredPermissionTypes 的交集
     */
    private List<Integer> getNecessaryPermissionTypes(List<Integer> ruleAppliedPermissionTypes) {
        // Null or empty input returns an empty list, but getCaredPermissionTypes is still called
        // on every invocation.
        List<Integer> necessaryPermissionTypes = new ArrayList<>();
        Set<Integer> caredPermissionTypes = getCaredPermissionTypes();
        if (null != ruleAppliedPermissionTypes && ruleAppliedPermissionTypes.size() > 0) {
            for (int type : ruleAppliedPermissionTypes) {
                if (caredPermissionTypes.contains(type)) {
                    necessaryPermissionTypes.add(type);
                }
            }
        }
        return necessaryPermissionTypes;
    }

    /**
     * 将{@link PermissionItem}的行为和检测状态绑定执行。
     * 如果想要独立使用{@link PermissionItem}的行为，而不去记录检测状态，请使用{@link #performItem(Activity, PermissionItem)}
     *
     * @param activity       一个Activity
     * @param permissionItem 一个{@link PermissionItem}
     */
    private void performItemAndChecked(Activity activity, PermissionItem permissionItem) {
        final int typeId = permissionItem.getTypeId();
        // 将检测状态在本地持久化
        PermissionConfigHost.setPermissionChecked(activity, typeId, true);

        performItem(activity, permissionItem);

        // 然后再EventBus发出检测完成消息
        EventBus.getDefault().post(new PermissionCheckedEvent(typeId));
    }

    /**
     * From API 26 onward overlay windows must use TYPE_APPLICATION_OVERLAY; older releases fall
     * back to TYPE_SYSTEM_ERROR.
     */
    protected int getWindowType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            return WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
    }

    /**
     * 是否已经检测过该权限
     */
    public boolean hasPermissionChecked(Context context, int permissionType) {
        return PermissionConfigHost.isPermissionChecked(context, permissionType);
    }

    /**
     * 清空已检测的配置项的检测状态
     *
     * @param context Context
     */
    public void clearPermissionsCheckStatus(Context context) {
        // Resets every type that PermissionType lists, not only the cared ones.
        int[] allPermissionTypes = PermissionType.getAllPermissionTypes();
        for (int type : allPermissionTypes) {
            PermissionConfigHost.setPermissionChecked(context, type, false);
        }
    }

    /**
     * 权限是否已经被允许或者是设置过允许但是没有检测出已经允许
     * 表示已经申请过
     */
    public static boolean isPermissionGrantedOrChecked(Context context, PermissionItem permissionItem) {
        // Granted (1) gives true. Unknown (-1) gives true only if the item reports it was already
        // checked. NotGranted (0) gives false whatever the flag says.
        int permission = permissionItem.getPermissionStatus(context);
        return permission == PermissionUtil.PermissionStatus.Granted || (permission == PermissionUtil.PermissionStatus.Unknown && permissionItem.hasBeenChecked(context));
    }

    /**
     * 执行权限配置项
     *
     * @param activity       一个Activity
     * @param permissionItem 一个{@link PermissionItem}
     */
    public void performItem(Activity activity, PermissionItem permissionItem) {
        final int typeId = permissionItem.getTypeId();
        // Only type ids 1, 5, 8, 9 and 15 have actions here. Any other id is logged, and neither
        // the action nor the pre- and post-click hooks run.
        if (typeId == 1) {
            doPerformItem(permissionItem, 0, () -> PermissionHelper.performFloatWindow(activity, true));
        } else if (typeId == 5) {
            doPerformItem(permissionItem, 0, () -> PermissionHelper.performBindNotification(activity));
        } else if (typeId == 8) {
            doPerformItem(permissionItem, 0, () -> PermissionHelper.performUsageAccess(activity, true));
        } else if (typeId == 9) {
            doPerformItem(permissionItem, 0, () -> PermissionHelper.performAccessibilityAccess(activity));
        } else if (typeId == 15) {
            doPerformItem(permissionItem, 0, () -> PermissionHelper.performAppAllFilesAccess(activity, true));
        } else {
            gDebug.e("Unexpected permission type, typeId: " + typeId);
        }
    }

    /**
     * 依次执行点击前处理、下一步操作和点击后处理
     *
     * @param permissionItem 一个{@link PermissionItem}
     * @param option         选项
     * @param nextStepAction 下一步操作
     */
    public void doPerformItem(PermissionItem permissionItem, int option, Runnable nextStepAction) {
        // preHandleClick, the action and postHandleClick all run in this order with the same
        // option. If the action throws, postHandleClick is skipped.
        permissionItem.preHandleClick(option);
        nextStepAction.run();
        permissionItem.postHandleClick(option);
    }
}
