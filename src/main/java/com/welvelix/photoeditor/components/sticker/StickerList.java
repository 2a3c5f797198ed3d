/*
 * An ArrayList that calls one optional listener after add(E) and remove(Object). Only these two
 * methods notify, so other changes such as clear or set raise no callback. remove notifies even
 * when the item was not in the list.
 */
package com.welvelix.photoeditor.components.sticker;

import java.util.ArrayList;

public class StickerList<E> extends ArrayList<E> {

    private DataChangeListener mDataChangeListener;

    public void setDataChangeListener(DataChangeListener listener){
        mDataChangeListener = listener;
    }

    @Override
    public boolean add(E item) {
        boolean result = super.add(item);
        if(mDataChangeListener != null){
            mDataChangeListener.onDataChange();
        }
        return result;
    }

    @Override
    public boolean remove(Object item) {
        boolean result = super.remove(item);

        if(mDataChangeListener != null){
            mDataChangeListener.onDataChange();
        }
        return result;
    }

    public interface DataChangeListener{
        void onDataChange();
    }
}
