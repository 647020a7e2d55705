/*
 * Extends ArrayList so that add, indexed add, addAll, both removes, set and clear call the
 * matching listener method after the list itself has changed. There is one listener, and none by
 * default.
 */
package com.evdevex.charts;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList that tells its listener about every change made through it.
 */
public class ObservableArrayList<T> extends ArrayList<T> {
    private OnCollectionChangedListener mListener;

    public void setOnCollectionChangedListener(OnCollectionChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean add(T item) {
        boolean added = super.add(item);
        if (mListener != null)
            mListener.onAddObject(item);
        return added;
    }

    @Override
    public void add(int index, T item) {
        super.add(index, item);
        if (mListener != null)
            mListener.onAddIndex(index, item);
    }

    @Override
    public boolean addAll(Collection<? extends T> items) {
        boolean added = super.addAll(items);
        // onAddAll receives the new size rather than the items or a start index: adding 3 items to
        // a list of 2 passes 5. It is called even when the collection is empty.
        if (mListener != null)
            mListener.onAddAll(size());
        return added;
    }

    @Override
    public T remove(int index) {
        T removed = super.remove(index);
        if (mListener != null)
            mListener.onRemoveIndex(index, removed);
        return removed;
    }

    @Override
    public boolean remove(Object item) {
        boolean removed = super.remove(item);
        // Unlike remove(int), this notifies only when an element was actually found and removed.
        if (removed && mListener != null)
            mListener.onRemoveObject(item);
        return removed;
    }

    @Override
    public T set(int index, T item) {
        T old = super.set(index, item);
        // The listener gets the replaced element, not the new one.
        if (mListener != null)
            mListener.onSetObject(index, old);
        return old;
    }

    @Override
    public void clear() {
        super.clear();
        // clear notifies even when the list was already empty.
        if (mListener != null)
            mListener.onClearList();
    }

    /**
     * Receives the changes of an ObservableArrayList.
     */
    public interface OnCollectionChangedListener {
        void onRemoveIndex(int startIndex, Object removedItem);

        void onRemoveObject(Object item);

        void onAddIndex(int startIndex, Object addedItem);

        void onAddAll(int endIndex);

        void onAddObject(Object item);

        void onSetObject(int startIndex, Object removedItem);

        void onClearList();
    }
}
