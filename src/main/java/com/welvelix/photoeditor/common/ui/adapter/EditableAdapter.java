/*
 * A RecyclerView adapter base that adds an edit mode with item selection. The public selectAll,
 * unSelectAll and toggleCheck methods act only while edit mode is on. Each hands the real change
 * to the subclass's matching do* method, and only when that method returns true does it refresh
 * rows and call the listener. toggleCheck refreshes a single row with a private payload, which
 * subclasses detect with isToggleCheckPayload.
 */
package com.welvelix.photoeditor.common.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class EditableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Plain Object marker: List.contains compares by equals, which for Object is identity, so only
     * this instance is recognised as the toggle payload.
     */
    private static final Object TOGGLE_CHECK_PAYLOAD = new Object();

    private boolean mIsInEditMode = false;

    private SelectChangedListener mSelectChangedListener;

    /**
     * Changes the flag without calling notifySelectChanged, unlike setIsInEditMode.
     */
    public void setInEditMode(boolean isInEditMode) {
        mIsInEditMode = isInEditMode;
    }

    public final void setSelectChangedListener(SelectChangedListener listener) {
        this.mSelectChangedListener = listener;
    }

    protected final void notifySelectChanged() {
        if (mSelectChangedListener != null) {
            mSelectChangedListener.onSelectModified(this);
        }
    }

    public abstract boolean isAllSelected();

    protected abstract boolean doSelectAll();

    protected abstract boolean doUnSelectAll();

    protected abstract boolean doToggleCheck(int position);

    public final void selectAll() {
        // A false result from doSelectAll (nothing changed) skips both the full redraw and the
        // listener call; the same rule holds for unSelectAll and toggleCheck.
        if (mIsInEditMode && this.doSelectAll()) {
            this.notifyDataSetChanged();
            this.notifySelectChanged();
        }
    }

    public final void unSelectAll() {
        if (mIsInEditMode && this.doUnSelectAll()) {
            this.notifyDataSetChanged();
            this.notifySelectChanged();
        }
    }

    public final void toggleCheck(int position) {
        if (mIsInEditMode && this.doToggleCheck(position)) {
            // The payload lets a subclass rebind only the check state of this row instead of the
            // whole item.
            this.notifyItemChanged(position, TOGGLE_CHECK_PAYLOAD);
            this.notifySelectChanged();
        }
    }

    public final void setIsInEditMode(boolean isInEditMode) {
        // Returning early on an unchanged value means the listener fires only on a real mode
        // switch.
        if (mIsInEditMode == isInEditMode) {
            return;
        }
        this.mIsInEditMode = isInEditMode;
        this.notifySelectChanged();
    }

    /**
     * Meant for onBindViewHolder(holder, position, payloads) to tell a toggle-only refresh from a
     * full bind.
     */
    protected static boolean isToggleCheckPayload(List<Object> payloads) {
        return payloads.contains(TOGGLE_CHECK_PAYLOAD);
    }

    public final boolean isInEditMode() {
        return mIsInEditMode;
    }

    public interface SelectChangedListener {
        void onSelectModified(EditableAdapter adapter);
    }
}
