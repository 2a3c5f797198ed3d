/*
 * Lazily creates one ExploreViewModel, keeps it in a static field and shares it with every caller;
 * the application argument matters only on the first call.
 */
package com.welvelix.photoeditor.explore;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

public class ExplorePreviewViewModelSingleton {

    private static ExploreViewModel instance = null;
    
    public static ExploreViewModel getInstance(Application application) {
        if (instance == null) {
            instance = new ViewModelProvider.AndroidViewModelFactory(application).create(ExploreViewModel.class);
        }
        return instance;
    }
}
