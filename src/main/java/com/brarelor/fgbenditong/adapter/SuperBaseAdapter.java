/*
 * Base list adapter that keeps its rows in one list. setData replaces the list and addData appends
 * to it, and each call refreshes the attached view. Subclasses supply only getView.
 */
package com.brarelor.fgbenditong.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows are set with setData and extended with addData.
 */
public abstract class SuperBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private List<T> mList = new ArrayList<>();

    public SuperBaseAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<T> list) {
        // The caller's list becomes the held list, so a later addData appends into that same list.
        mList = list;
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        // Appends after the current rows; if setData was never called, it appends to the starting
        // empty list.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // A row's id is its position.
        return i;
    }
}
