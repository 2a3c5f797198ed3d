/*
 * Holds one boolean flag in a LiveData and lets callers subscribe plain listeners to it. Each
 * listener is wrapped in an Observer and stored in a map keyed by that listener, so the same
 * wrapper can be found again and unregistered later. Every add should therefore be paired with a
 * remove.
 */
package com.welvelix.photoeditor.components.ai;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

public class AIFunctionUsedViewModel extends ViewModel {
    private final AIFunctionUsedLiveData<Boolean> aiFunctionIsUsed = new AIFunctionUsedLiveData<>();
    /**
     * Adding the same listener twice replaces its map entry, but the earlier observer stays
     * registered on the LiveData.
     */
    private final Map<OnAIFunctionIsUsedListener, Observer<Boolean>> mObservers = new HashMap<>();

    public void setAiFunctionIsUsed(boolean isUsed) {
        // LiveData.setValue must be called on the main thread, and every registered observer is
        // notified with the new value.
        aiFunctionIsUsed.setValue(isUsed);
    }

    public void addOnAIFunctionUsedListener(OnAIFunctionIsUsedListener listener) {
        // observeForever ignores lifecycle, so the observer stays registered until
        // removeOnAIFunctionUsedListener removes it.
        Observer<Boolean> observer = listener::onAIFunctionIsUsed;
        mObservers.put(listener, observer);
        aiFunctionIsUsed.observeForever(observer);
    }

    public void removeOnAIFunctionUsedListener(OnAIFunctionIsUsedListener listener) {
        // A listener that was never added finds no wrapper here, so nothing is unregistered.
        Observer<Boolean> observer = mObservers.remove(listener);
        if (observer != null) {
            aiFunctionIsUsed.removeObserver(observer);
        }
    }

    public AIFunctionUsedLiveData<Boolean> getAiFunctionIsUsed() {
        return aiFunctionIsUsed;
    }
}
