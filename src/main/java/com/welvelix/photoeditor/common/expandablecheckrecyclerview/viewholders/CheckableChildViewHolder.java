/*
 * A list row that holds a Checkable, sets it to the given checked state when bound, and flips it
 * when the row is tapped. After the flip it reports the new state and the row's adapter position
 * to the listener registered through setOnChildCheckedListener. Subclasses supply the Checkable.
 * onClick uses the one cached by onBindViewHolder, so binding must come first.
 */
package com.welvelix.photoeditor.common.expandablecheckrecyclerview.viewholders;

import android.view.View;
import android.widget.Checkable;

import com.welvelix.photoeditor.common.expandablecheckrecyclerview.listeners.OnChildCheckChangedListener;

public abstract class CheckableChildViewHolder extends ChildViewHolder implements View.OnClickListener {

    private OnChildCheckChangedListener listener;
    private Checkable checkable;

    public CheckableChildViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public abstract Checkable getCheckable();

    public void onBindViewHolder(int flatPosition, boolean isChecked) {
        checkable = getCheckable();
        checkable.setChecked(isChecked);
    }

    @Override
    public void onClick(View v) {

        // Every Checkable is flipped here, so the listener gets the new state.
        checkable.toggle();

        if (listener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION when the row is no longer part
            // of the adapter's data.
            listener.onChildCheckChanged(v, checkable.isChecked(), getAdapterPosition());
        }
    }

    public void setOnChildCheckedListener(OnChildCheckChangedListener onChildCheckedListener) {
        this.listener = onChildCheckedListener;
    }
}
