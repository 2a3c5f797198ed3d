/*
 * Gives each view a string id stored in a static WeakHashMap keyed by the view, so an entry
 * disappears once its view is garbage-collected. Every id assignment or removal is also reported
 * to ViewIdManager.
 */
package com.welvelix.photoeditor.common.baseview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.welvelix.photoeditor.main.revoke.ViewIdManager;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class HasCustomIdBaseView extends View {
    /**
     * Shared by all instances; weak keys mean the map does not keep views alive.
     */
    private static final Map<Object, String> sIdMap = new WeakHashMap<>();

    public HasCustomIdBaseView(Context context) {
        super(context);
    }

    public HasCustomIdBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HasCustomIdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HasCustomIdBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * On the first request this creates a random UUID and registers the view; later calls return
     * the same id.
     */
    public String getCustomViewId() {
        String id = sIdMap.get(this);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            sIdMap.put(this, id);

            ViewIdManager.registerView(this);
        }
        return id;
    }

    /**
     * A null or empty id removes the mapping and unregisters the view. Any other value replaces
     * the current id, so the next getCustomViewId returns it.
     */
    public void setCustomViewId(String viewId) {
        if (TextUtils.isEmpty(viewId)) {
            sIdMap.remove(this);

            ViewIdManager.unregisterView(this);
        } else {
            sIdMap.put(this, viewId);

            ViewIdManager.registerView(this);
        }
    }
}
