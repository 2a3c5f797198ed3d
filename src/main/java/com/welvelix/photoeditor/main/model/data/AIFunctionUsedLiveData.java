/*
 * Subclass of LiveData that overrides the protected setValue as public so holders can post values
 * directly; getValue just delegates.
 */
package com.welvelix.photoeditor.main.model.data;

import androidx.lifecycle.LiveData;

public class AIFunctionUsedLiveData<T> extends LiveData<T> {

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public T getValue() {
        return super.getValue();
    }
}
