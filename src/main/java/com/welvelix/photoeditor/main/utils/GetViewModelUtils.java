/*
 * Fetches ViewModels scoped to the host FragmentActivity, so fragments and views that reach the
 * same activity share one instance per class. The Context overload finds that activity by walking
 * the chain of ContextWrapper base contexts. It returns null instead of throwing when no
 * FragmentActivity is found.
 */
package com.welvelix.photoeditor.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class GetViewModelUtils {

    /**
     * 获取获取shareViewModel
     *
     * @param lifecycleOwner 生命周期提供者，此时用FragmentActivity。
     * @param viewModelClass viewModel的class
     * @param <T>            viewModel类型
     */
    public static <T extends ViewModel> T getViewModel(FragmentActivity lifecycleOwner, Class<T> viewModelClass) {
        if (lifecycleOwner == null) {
            return null;
        }
        // ViewModelProvider returns the activity's existing instance of this class, or creates one
        // with the default factory.
        return new ViewModelProvider(lifecycleOwner).get(viewModelClass);
    }

    /**
     * 获取获取shareViewModel
     *
     * @param anyContext     activity或包装了activity的context
     * @param viewModelClass viewModel的class
     * @param <T>            viewModel类型
     */
    public static <T extends ViewModel> T getViewModel(Context anyContext, Class<T> viewModelClass) {
        if (anyContext == null) {
            return null;
        }
        if (getHostActivity(anyContext) == null) {
            return null;
        }
        return new ViewModelProvider(getHostActivity(anyContext)).get(viewModelClass);
    }


    /**
     * 获取activity对象
     *
     * @param context context
     * @return Activity instance
     */
    private static FragmentActivity getHostActivity(Context context) {
        if (context == null) {
            return null;
        }
        // Unwraps one layer per pass. For example, a ContextThemeWrapper around an activity is
        // unwrapped once. An Application context is a ContextWrapper but not an Activity, and its
        // base context is not a wrapper, so the loop ends and returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                // The first Activity found stops the walk. If it is not a FragmentActivity, the
                // result is null rather than a further search.
                return context instanceof FragmentActivity ? (FragmentActivity) context : null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
