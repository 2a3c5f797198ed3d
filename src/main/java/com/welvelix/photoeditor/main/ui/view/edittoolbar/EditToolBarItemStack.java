/*
 * A stack that notifies an optional listener after each push or pop, passing the operation name
 * ("push" or "pop") and the element involved.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar;

import java.util.Stack;

public class EditToolBarItemStack<E> extends Stack<E> {

    private DataChangeListener<E> mDataChangeListener;

    public void setDataChangeListener(DataChangeListener<E> dataChangeListener) {
        mDataChangeListener = dataChangeListener;
    }

    @Override
    public E push(E item) {
        E e = super.push(item);
        if (mDataChangeListener != null) {
            mDataChangeListener.onDataChange("push", e);
        }
        return e;
    }

    /**
     * On an empty stack, super.pop() throws EmptyStackException, so the listener is not called.
     */
    @Override
    public synchronized E pop() {
        E item = super.pop();
        if (mDataChangeListener != null) {
            mDataChangeListener.onDataChange("pop", item);
        }

        return item;
    }


    public interface DataChangeListener<E> {
        void onDataChange(String repeatType, E e);
    }
}
