package com.welvelix.photoeditor.main.viewmodel;

import androidx.lifecycle.ViewModel;

import com.welvelix.photoeditor.main.listener.OnAIFunctionIsUsedListener;
import com.welvelix.photoeditor.main.model.data.AIFunctionUsedLiveData;

public class AIFunctionUsedViewModel extends ViewModel {
    private final AIFunctionUsedLiveData<Boolean> aiFunctionIsUsed = new AIFunctionUsedLiveData<>();

    public AIFunctionUsedLiveData<Boolean> getAiFunctionIsUsed() {
        return aiFunctionIsUsed;
    }

    public void setAiFunctionIsUsed(boolean isUsed) {
        // setValue must run on the main thread. Each call notifies every observer, even if the
        // value is unchanged.
        aiFunctionIsUsed.setValue(isUsed);
    }

    public void addOnAIFunctionUsedListener(OnAIFunctionIsUsedListener listener) {
        // observeForever has no lifecycle owner, so the listener gets every later value until it
        // is removed from the live data. If a value is already set, the listener gets it at once.
        aiFunctionIsUsed.observeForever(listener::onAIFunctionIsUsed);
    }
}
