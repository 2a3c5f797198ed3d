/*
 * Looks up views by their custom view id through one static map of weak references, so registered
 * views can still be garbage-collected.
 */
package com.welvelix.photoeditor.main.revoke;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ViewIdManager {
    // view-id,view-instance
    private static final Map<String, WeakReference<HasCustomIdBaseView>> targetIdMap = new ArrayMap<>();

    public static void registerView(HasCustomIdBaseView view){
        if(view == null){
            return;
        }
        String customViewId = view.getCustomViewId();
        // Registering a second view with the same id replaces the earlier entry.
        targetIdMap.put(customViewId,new WeakReference<>(view));
    }

    public static void unregisterView(View view){
        // Views that do not carry a custom id are ignored.
        if(!(view instanceof HasCustomIdBaseView)){
            return ;
        }
        String customViewId = ((HasCustomIdBaseView)view).getCustomViewId();
        targetIdMap.remove(customViewId);
    }

    @Nullable
    public static HasCustomIdBaseView getView(String customViewId){
        WeakReference<HasCustomIdBaseView> hasCustomIdBaseViewWeakReference = targetIdMap.get(customViewId);
        if(hasCustomIdBaseViewWeakReference == null){
            return null;
        }
        HasCustomIdBaseView hasCustomIdBaseView = hasCustomIdBaseViewWeakReference.get();
        if(hasCustomIdBaseView == null){
            // An entry whose view has been collected is removed on lookup, and null is returned.
            targetIdMap.remove(customViewId);
        }
        return hasCustomIdBaseView;
    }
}
