/*
 * Loads the gradient background presets from a bundled JSON asset on a background thread, sorts
 * them by priority and publishes them as an unmodifiable list. It also holds the currently chosen
 * background for observers to read and set.
 */
package com.welvelix.photoeditor.main.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.model.data.BackgroundData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BackgroundViewModel extends ViewModel {

    private static final ThLog gDebug = ThLog.fromClass(BackgroundViewModel.class);

    /**
     * Starts as an empty list, so observers get a usable value before loading finishes. The list
     * stays empty if loading fails.
     */
    private final MutableLiveData<List<GradientBackground>> gradientBackgroundData
            = new MutableLiveData<>(Collections.emptyList());

    private final MutableLiveData<BackgroundData> currentBackgroundData = new MutableLiveData<>();

    public BackgroundViewModel() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                String gradientJsonString = ResourceUtils.readAssets2String(
                        "background/gradient/data.json");
                List<GradientBackground> backgroundList = new Gson().fromJson(gradientJsonString,
                        new TypeToken<List<GradientBackground>>() {
                        }.getType());
                // Ascending priority, so lower numbers come first; equal priorities keep their
                // JSON order because the sort is stable.
                Collections.sort(backgroundList,
                        Comparator.comparingInt(GradientBackground::getPriority));
                // postValue is needed because this runs on the executor thread, where setValue
                // would throw.
                gradientBackgroundData.postValue(Collections.unmodifiableList(backgroundList));
            } catch (Exception e) {
                gDebug.e("GradientBackground err ", e);
                e.printStackTrace();
            }
        });
    }

    public LiveData<List<GradientBackground>> getGradientBackgroundData() {
        return gradientBackgroundData;
    }

    public MutableLiveData<BackgroundData> getCurrentBackgroundData() {
        return currentBackgroundData;
    }
}
