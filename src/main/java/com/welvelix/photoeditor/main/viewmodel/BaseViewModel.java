/*
 * Gives subclasses one onRelease hook that runs when the ViewModel is cleared.
 */
package com.welvelix.photoeditor.main.viewmodel;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {

    public abstract void onRelease();

    @Override
    protected void onCleared() {
        super.onCleared();
        onRelease();
    }
}
