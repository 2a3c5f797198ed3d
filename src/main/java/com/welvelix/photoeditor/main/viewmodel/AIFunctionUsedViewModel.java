package com.welvelix.photoeditor.main.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.welvelix.photoeditor.main.listener.OnAIFunctionIsUsedListener;
import com.welvelix.photoeditor.main.model.data.AIFunctionUsedLiveData;

import java.util.HashMap;
import java.util.Map;

public class AIFunctionUsedViewModel extends ViewModel {
    private final AIFunctionUsedLiveData<Boolean> aiFunctionIsUsed = new AIFunctionUsedLiveData<>();
    private final Map<OnAIFunctionIsUsedListener, Observer<Boolean>> mObservers = new HashMap<>();

    public AIFunctionUsedLiveData<Boolean> getAiFunctionIsUsed() {
        return aiFunctionIsUsed;
    }

    public void setAiFunctionIsUsed(boolean isUsed) {
        // setValue must run on the main thread. Each call notifies every observer, even if the
        // value is unchanged.
        aiFunctionIsUsed.setValue(isUsed);
    }

    public void addOnAIFunctionUsedListener(OnAIFunctionIsUsedListener listener) {
        // observeForever has no lifecycle owner, so the listener gets every later value until
        // removeOnAIFunctionUsedListener removes it. If a value is already set, the listener gets
        // it at once.
        Observer<Boolean> observer = listener::onAIFunctionIsUsed;
        mObservers.put(listener, observer);
        aiFunctionIsUsed.observeForever(observer);
    }

    public void removeOnAIFunctionUsedListener(OnAIFunctionIsUsedListener listener) {
        Observer<Boolean> observer = mObservers.remove(listener);
        if (observer != null) {
            aiFunctionIsUsed.removeObserver(observer);
        }
    }
}
