package com.welvelix.photoeditor.components.ai;

import androidx.lifecycle.ViewModel;

public class AIFunctionUsedViewModel extends ViewModel {
    private final AIFunctionUsedLiveData<Boolean> aiFunctionIsUsed = new AIFunctionUsedLiveData<>();

    public void setAiFunctionIsUsed(boolean isUsed) {
        // LiveData.setValue must run on the main thread.
        aiFunctionIsUsed.setValue(isUsed);
    }

    public void addOnAIFunctionUsedListener(OnAIFunctionIsUsedListener listener) {
        // observeForever ignores lifecycle and nothing here removes the observer, so it stays
        // registered as long as this LiveData lives.
        aiFunctionIsUsed.observeForever(listener::onAIFunctionIsUsed);
    }

    public AIFunctionUsedLiveData<Boolean> getAiFunctionIsUsed() {
        return aiFunctionIsUsed;
    }
}
