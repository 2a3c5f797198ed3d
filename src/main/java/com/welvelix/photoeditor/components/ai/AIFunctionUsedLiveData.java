/*
 * Subclass of LiveData whose overrides only forward to the base; setValue stays protected, so this
 * package can still call it.
 */
package com.welvelix.photoeditor.components.ai;

import androidx.lifecycle.LiveData;

public class AIFunctionUsedLiveData<T> extends LiveData<T> {

    @Override
    protected void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public T getValue() {
        return super.getValue();
    }
}
