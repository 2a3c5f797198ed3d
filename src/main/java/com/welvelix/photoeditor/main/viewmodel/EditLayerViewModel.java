/*
 * Holds the ordered list of editor layers as LiveData and offers edits on it: replacing the
 * background or photo layer, placing or removing frame layers, adding or updating text and other
 * items, reordering, and setting lock, visibility or thumbnail per item id. Each edit reads the
 * current list and returns early when it is null or empty. Otherwise it copies the list, changes
 * the copy and sets the copy back, so observers get a new list instance; initLayerItemDataList
 * must therefore run first. A side map keeps items by id for findLayerItemDataById.
 */
package com.welvelix.photoeditor.main.viewmodel;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.CollectionUtils;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.data.LayerItemData;
import com.welvelix.photoeditor.main.ui.view.LayerResourceType;
import com.welvelix.photoeditor.main.utils.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class EditLayerViewModel extends ViewModel {

    private static final ThLog gDebug = ThLog.createCommonLogger(EditLayerViewModel.class.getSimpleName());

    /**
     * Plain field, not LiveData, so setEditMainType notifies no one; it starts as LAYOUT.
     */
    private MainItemType editMainType = MainItemType.LAYOUT;

    /**
     * Id-to-item lookup filled only by addOrUpdateTextLayerItemData and addLayerItemData. No
     * method here removes entries, so a lookup can return an item that is no longer in the list.
     */
    private final Map<String, LayerItemData> layerItemDataMap = new ArrayMap<>();

    /**
     * Each edit replaces this value with a new list object rather than changing the held list.
     */
    private final MutableLiveData<List<LayerItemData>> layerResourceList = new MutableLiveData<>();

    private final SingleLiveEvent<Void> processClickEvent = new SingleLiveEvent<>();

    public EditLayerViewModel() {
        gDebug.d("==> init layout view model");
    }

    public LiveData<List<LayerItemData>> observeEditLayerResourceList() {
        return layerResourceList;
    }

    public LiveData<Void> observeProcessClickEvent() {
        return processClickEvent;
    }

    public void sendOnClickEvent() {
        processClickEvent.call();
    }

    /**
     * Must run before any edit method, since all of them do nothing while the list is null or
     * empty. It uses setValue, so it and every edit below must be called on the main thread.
     */
    public void initLayerItemDataList(List<LayerItemData> layoutResourceList) {
        gDebug.d("==> init layer list");
        getTargetLayerList().setValue(layoutResourceList);
    }

    public MutableLiveData<List<LayerItemData>> getTargetLayerList() {
        return layerResourceList;
    }

    /**
     * Replaces the first layer whose type matches with a new LayerItemData built from the bitmap,
     * keeping its position; if no layer has that type, the new one is appended. Example: for
     * [TEXT, EDIT_FRAME, BACKGROUND] with BACKGROUND, it finds index 2, removal leaves size 2, and
     * insertion at 2 puts the new layer at the end again.
     */
    public void updateLayerBackgroundOrEditPhoto(Bitmap bitmap, LayerResourceType type) {
        if (bitmap == null) {
            return;
        }

        final MutableLiveData<List<LayerItemData>> targetLayerList = getTargetLayerList();
        List<LayerItemData> layoutResourceList = targetLayerList.getValue();
        if (CollectionUtils.isEmpty(layoutResourceList)) {
            return;
        }

        gDebug.d("==> start update background");
        // The copy keeps the held list unchanged, so the setValue below hands observers a new
        // instance.
        List<LayerItemData> currentLayoutResourceList = new ArrayList<>(layoutResourceList);
        int changeTargetIndex = -1;
        for (int i = 0; i < currentLayoutResourceList.size(); i++) {
            LayerItemData layoutItem = currentLayoutResourceList.get(i);
            if (layoutItem.getLayerResourceType() == type) {
                changeTargetIndex = i;
                break;
            }
        }

        if (changeTargetIndex != -1) {
            currentLayoutResourceList.remove(changeTargetIndex);
        }

        LayerItemData layerItemData = new LayerItemData(type, bitmap);
        // After one removal the list shrinks by one, so a found index is at most the new size. The
        // replacement therefore goes back where the old item was, and only a missing match
        // appends.
        if (changeTargetIndex == -1 || changeTargetIndex > currentLayoutResourceList.size()) {
            currentLayoutResourceList.add(layerItemData);
        } else {
            currentLayoutResourceList.add(changeTargetIndex, layerItemData);
        }
        targetLayerList.setValue(currentLayoutResourceList);
    }

    /**
     * Puts the frame at the place of the first EDIT_FRAME layer, replacing it. When none exists,
     * it goes two places from the end: with four layers, it is inserted at index 2, leaving the
     * last two layers after it.
     */
    public void addEditFrameLayerItemData(LayerItemData frameLayerItemData) {
        final MutableLiveData<List<LayerItemData>> targetLayerList = getTargetLayerList();
        List<LayerItemData> layoutResourceList = targetLayerList.getValue();
        if (CollectionUtils.isEmpty(layoutResourceList)) {
            return;
        }

        gDebug.d("==> start add frame resource");
        List<LayerItemData> currentLayoutResourceList = new ArrayList<>(layoutResourceList);

        int changeTargetIndex = -1;
        for (int i = 0; i < currentLayoutResourceList.size(); i++) {
            LayerItemData layoutItem = currentLayoutResourceList.get(i);
            if (layoutItem.getLayerResourceType() == LayerResourceType.EDIT_FRAME) {
                changeTargetIndex = i;
                break;
            }
        }
        if (changeTargetIndex != -1) {
            currentLayoutResourceList.remove(changeTargetIndex);
        }
        if (changeTargetIndex == -1 || changeTargetIndex > currentLayoutResourceList.size()) {
            // A new frame goes in before the last two layers
            currentLayoutResourceList.add(currentLayoutResourceList.size() - 2, frameLayerItemData);
        } else {
            currentLayoutResourceList.add(changeTargetIndex, frameLayerItemData);
        }
        targetLayerList.setValue(currentLayoutResourceList);
    }

    /**
     * Drops every TEMPLATE_FRAME layer, not just the first. It publishes a new list only when at
     * least one was removed, so a no-op notifies nobody.
     */
    public void removeTemplateFrameLayerItemData() {
        final MutableLiveData<List<LayerItemData>> targetLayerList = getTargetLayerList();
        List<LayerItemData> layoutResourceList = targetLayerList.getValue();
        if (CollectionUtils.isEmpty(layoutResourceList)) {
            return;
        }

        gDebug.d("==> start remove all template frame resources");
        List<LayerItemData> currentLayoutResourceList = new ArrayList<>(layoutResourceList);
        boolean removed = currentLayoutResourceList.removeIf(changeLocalFrameData ->
                changeLocalFrameData.getLayerResourceType() == LayerResourceType.TEMPLATE_FRAME);
        if (removed) {
            targetLayerList.setValue(currentLayoutResourceList);
        }
    }

    /**
     * Removes only the first EDIT_FRAME layer, and publishes the copied list even when none was
     * found.
     */
    public void removeFrameLayerItemData() {
        final MutableLiveData<List<LayerItemData>> targetLayerList = getTargetLayerList();
        List<LayerItemData> layoutResourceList = targetLayerList.getValue();
        if (CollectionUtils.isEmpty(layoutResourceList)) {
            return;
        }

        gDebug.d("==> start remove frame resource");
        List<LayerItemData> currentLayoutResourceList = new ArrayList<>(layoutResourceList);

        int changeTargetIndex = -1;
        for (int i = 0; i < currentLayoutResourceList.size(); i++) {
            LayerItemData layoutItem = currentLayoutResourceList.get(i);
            if (layoutItem.getLayerResourceType() == LayerResourceType.EDIT_FRAME) {
                changeTargetIndex = i;
                break;
            }
        }
        if (changeTargetIndex != -1) {
            currentLayoutResourceList.remove(changeTargetIndex);
        }
        targetLayerList.setValue(currentLayoutResourceList);
    }

    /**
     * Looks for a TEXT layer with the same item id. If found, the new data takes over its locked
     * and visible flags and its position; otherwise it is inserted at index 0. The item is then
     * also stored in layerItemDataMap under its id, overwriting any earlier entry.
     */
    public void addOrUpdateTextLayerItemData(LayerItemData textLayerItemData) {
        final MutableLiveData<List<LayerItemData>> targetLayerList = getTargetLayerList();
        List<LayerItemData> layoutResourceList = targetLayerList.getValue();
        if (CollectionUtils.isEmpty(layoutResourceList)) {
            return;
        }

        gDebug.d("==> start update text resource");
        List<LayerItemData> currentLayoutResourceList = new ArrayList<>(layoutResourceList);

        int changeTargetIndex = -1;
        final String resId = textLayerItemData.getItemId();
        for (int i = 0; i < currentLayoutResourceList.size(); i++) {
            LayerItemData layoutItem = currentLayoutResourceList.get(i);
            if (layoutItem.getLayerResourceType() == LayerResourceType.TEXT &&
                    layoutItem.getItemId().equals(resId)) {
                changeTargetIndex = i;
                break;
            }
        }

        gDebug.d("==> start update text resource,resId:" + resId
                + ",target index:" + changeTargetIndex);
        if (changeTargetIndex != -1) {
            LayerItemData targetLayerItemData = currentLayoutResourceList.get(changeTargetIndex);
            if (targetLayerItemData != null) {
                // Carrying these flags over means re-editing a text keeps the lock and visibility
                // the user set.
                textLayerItemData.setLocked(targetLayerItemData.isLocked());
                textLayerItemData.setVisible(targetLayerItemData.isVisible());
            }
            currentLayoutResourceList.remove(changeTargetIndex);
        }

        if (changeTargetIndex == -1 || changeTargetIndex > currentLayoutResourceList.size()) {
            currentLayoutResourceList.add(0, textLayerItemData);
        } else {
            currentLayoutResourceList.add(changeTargetIndex, textLayerItemData);
        }
        targetLayerList.setValue(currentLayoutResourceList);
        layerItemDataMap.put(textLayerItemData.getItemId(), textLayerItemData);
    }

    /**
     * Follows the same steps as addOrUpdateTextLayerItemData. The search matches only TEXT layers
     * with the same id, and without a match the item goes to index 0.
     */
    public void addLayerItemData(LayerItemData layerItemData) {
        final MutableLiveData<List<LayerItemData>> targetLayerList = getTargetLayerList();
        List<LayerItemData> layoutResourceList = targetLayerList.getValue();
        if (CollectionUtils.isEmpty(layoutResourceList)) {
            return;
        }

        gDebug.d("==> start add item resource");
        List<LayerItemData> currentLayoutResourceList = new ArrayList<>(layoutResourceList);

        int changeTargetIndex = -1;
        final String resId = layerItemData.getItemId();
        for (int i = 0; i < currentLayoutResourceList.size(); i++) {
            LayerItemData layoutItem = currentLayoutResourceList.get(i);
            if (layoutItem.getLayerResourceType() == LayerResourceType.TEXT &&
                    layoutItem.getItemId().equals(resId)) {
                changeTargetIndex = i;
                break;
            }
        }

        if (changeTargetIndex != -1) {
            LayerItemData targetLayerItemData = currentLayoutResourceList.get(changeTargetIndex);
            if (targetLayerItemData != null) {
                layerItemData.setLocked(targetLayerItemData.isLocked());
                layerItemData.setVisible(targetLayerItemData.isVisible());
            }
            currentLayoutResourceList.remove(changeTargetIndex);
        }

        if (changeTargetIndex == -1 || changeTargetIndex > currentLayoutResourceList.size()) {
            currentLayoutResourceList.add(0, layerItemData);
        } else {
            currentLayoutResourceList.add(changeTargetIndex, layerItemData);
        }
        targetLayerList.setValue(currentLayoutResourceList);
        layerItemDataMap.put(layerItemData.getItemId(), layerItemData);
    }

    /**
     * Removes every layer whose id equals resId, and republishes only if something was removed.
     * The entry in layerItemDataMap stays.
     */
    public void removeLayerItemData(String resId) {
        if (TextUtils.isEmpty(resId)) {
            return;
        }

        final MutableLiveData<List<LayerItemData>> targetLayerList = getTargetLayerList();
        List<LayerItemData> layoutResourceList = targetLayerList.getValue();
        if (CollectionUtils.isEmpty(layoutResourceList)) {
            return;
        }

        gDebug.d("==> start remove item resource");
        List<LayerItemData> currentLayoutResourceList = new ArrayList<>(layoutResourceList);
        boolean removed = currentLayoutResourceList.removeIf(
                changeLocalFrameData -> resId.equals(changeLocalFrameData.getItemId()));
        if (removed) {
            targetLayerList.setValue(currentLayoutResourceList);
        }
    }

    /**
     * The old list serves only for the empty check; the result holds exactly the items of
     * sortList, in its order. Copying them into a new list means later changes the caller makes to
     * sortList do not reach the held value.
     */
    public void changeLayerOrder(List<LayerItemData> sortList) {
        final MutableLiveData<List<LayerItemData>> targetLayerList = getTargetLayerList();
        List<LayerItemData> layoutResourceList = targetLayerList.getValue();
        if (CollectionUtils.isEmpty(layoutResourceList)) {
            return;
        }

        gDebug.d("==> start change layer order");
        List<LayerItemData> currentLayoutResourceList = new ArrayList<>(layoutResourceList);
        currentLayoutResourceList.clear();
        currentLayoutResourceList.addAll(sortList);
        targetLayerList.setValue(currentLayoutResourceList);
    }

    /**
     * Sets the lock flag in place on one item with this id. The copy holds the same item objects,
     * so the change also shows through the old list; setValue on the copy is what notifies
     * observers.
     */
    public void changeLayerLockState(String resId, boolean locked) {
        if (TextUtils.isEmpty(resId)) {
            return;
        }

        final MutableLiveData<List<LayerItemData>> targetLayerList = getTargetLayerList();
        List<LayerItemData> layoutResourceList = targetLayerList.getValue();
        if (CollectionUtils.isEmpty(layoutResourceList)) {
            return;
        }

        gDebug.d("==> start change lock state");
        List<LayerItemData> currentLayoutResourceList = new ArrayList<>(layoutResourceList);
        currentLayoutResourceList.stream()
                .filter(Objects::nonNull)
                .filter(changeLocalFrameData -> resId.equals(changeLocalFrameData.getItemId()))
                .findAny()
                .ifPresent(targetLayerItemData -> targetLayerItemData.setLocked(locked));

        targetLayerList.setValue(currentLayoutResourceList);
    }

    /**
     * Same in-place pattern as changeLayerLockState, applied to the visible flag.
     */
    public void changeLayerVisibleState(String resId, boolean visible) {
        if (TextUtils.isEmpty(resId)) {
            return;
        }

        final MutableLiveData<List<LayerItemData>> targetLayerList = getTargetLayerList();
        List<LayerItemData> layoutResourceList = targetLayerList.getValue();
        if (CollectionUtils.isEmpty(layoutResourceList)) {
            return;
        }

        gDebug.d("==> start change visible state");
        List<LayerItemData> currentLayoutResourceList = new ArrayList<>(layoutResourceList);

        currentLayoutResourceList.stream()
                .filter(Objects::nonNull)
                .filter(changeLocalFrameData -> resId.equals(changeLocalFrameData.getItemId()))
                .findAny()
                .ifPresent(targetLayerItemData -> targetLayerItemData.setVisible(visible));

        targetLayerList.setValue(currentLayoutResourceList);
    }

    /**
     * Same pattern, swapping the thumbnail bitmap of the matching item; an empty id or null bitmap
     * does nothing.
     */
    public void changeLayerFloatPhotoThumbBitmap(String resId, Bitmap bitmap) {
        if (TextUtils.isEmpty(resId) || bitmap == null) {
            return;
        }

        final MutableLiveData<List<LayerItemData>> targetLayerList = getTargetLayerList();
        List<LayerItemData> layoutResourceList = targetLayerList.getValue();
        if (CollectionUtils.isEmpty(layoutResourceList)) {
            return;
        }

        gDebug.d("==> start change layer float photo bitmap");
        List<LayerItemData> currentLayoutResourceList = new ArrayList<>(layoutResourceList);

        currentLayoutResourceList.stream()
                .filter(Objects::nonNull)
                .filter(changeLocalFrameData -> resId.equals(changeLocalFrameData.getItemId()))
                .findAny()
                .ifPresent(targetLayerItemData -> targetLayerItemData.setThumbBitmap(bitmap));

        targetLayerList.setValue(currentLayoutResourceList);
    }

    /**
     * Reads only layerItemDataMap, not the layer list.
     */
    public LayerItemData findLayerItemDataById(String resId) {
        if (TextUtils.isEmpty(resId)) {
            return null;
        }

        return layerItemDataMap.get(resId);
    }

    public MainItemType getEditMainType() {
        return editMainType;
    }

    public void setEditMainType(MainItemType editMainType) {
        this.editMainType = editMainType;
    }

    /**
     * Only defers to the base class; nothing held here is released.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
