/*
 * Shares the currently selected background item between the screens that use this ViewModel.
 * setSelectedItem wraps the page type, the fragment index and the item index in a new record and
 * publishes it through LiveData. Because it uses setValue, it must be called on the main thread.
 * Observers are notified on every call, even when the values repeat.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.viewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ChangeBgItemSelectorViewModel extends ViewModel {

    public enum ChangeBgPageType {
        SOLID,
        GRADIENT,
        ONLINE,
        COLOR_PICK_START,
        COLOR_PICK_FINISH,
        COLOR_PALETTE
    }

    private final MutableLiveData<SelectedItem> selectedItem = new MutableLiveData<>();

    public LiveData<SelectedItem> getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(ChangeBgPageType changeBgPageType, int fragmentIndex, int itemIndex) {
        this.selectedItem.setValue(new SelectedItem(changeBgPageType, fragmentIndex, itemIndex));
    }

    /**
     * An immutable value. Its generated equality compares all three components.
     */
    public record SelectedItem(ChangeBgPageType changeBgPageType, int fragmentIndex, int itemIndex) {
    }
}
