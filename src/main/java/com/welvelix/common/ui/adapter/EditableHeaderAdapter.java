/*
 * Adds an edit mode with a selection to the header adapter: selectAll, unSelectAll and toggleCheck
 * run the subclass's do-hooks only while in edit mode. Only when a hook returns true do they
 * refresh the changed rows and tell the listener.
 */
package com.welvelix.common.ui.adapter;

public abstract class EditableHeaderAdapter extends HeaderAdapter {

    private SelectChangedListener mSelectChangedListener;
    private boolean mIsInEditMode = false;

    public final void setSelectChangedListener(SelectChangedListener selectChangedListener) {
        this.mSelectChangedListener = selectChangedListener;
    }

    public interface SelectChangedListener {
        void onSelectChanged(EditableHeaderAdapter adapter);
    }

    public abstract boolean isAllSelected();

    protected abstract boolean doSelectAll();

    protected abstract boolean doUnSelectAll();

    protected abstract boolean doToggleCheck(int position);

    public abstract int getSelectedCount();

    public final void selectAll() {
        if (mIsInEditMode && doSelectAll()) {
            notifyContentDataSetChanged();
            notifySelectChanged();
        }
    }

    public final void unSelectAll() {
        if (mIsInEditMode && doUnSelectAll()) {
            notifyContentDataSetChanged();
            notifySelectChanged();
        }
    }

    public final void toggleCheck(int position) {
        if (mIsInEditMode && doToggleCheck(position)) {
            // The hook works on a data position, and notifyContentItemChanged shifts it past the
            // header row.
            notifyContentItemChanged(position);
            notifySelectChanged();
        }
    }

    public final void setIsInEditMode(boolean isInEditMode) {
        if (this.mIsInEditMode == isInEditMode) {
            return;
        }
        // The selection is cleared before the flag is reset, because unSelectAll does nothing once
        // mIsInEditMode is false. On this path the listener can be called twice: once from
        // unSelectAll and once below.
        if (!isInEditMode) {
            unSelectAll();
        }
        this.mIsInEditMode = isInEditMode;
        notifySelectChanged();
        onToggleEditMode();
    }

    protected void onToggleEditMode() {

    }

    protected void notifySelectChanged() {
        if (mSelectChangedListener != null) {
            mSelectChangedListener.onSelectChanged(this);
        }
    }

    public final boolean isInEditMode() {
        return mIsInEditMode;
    }
}
