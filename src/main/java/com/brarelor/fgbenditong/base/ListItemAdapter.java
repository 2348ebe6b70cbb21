package com.brarelor.fgbenditong.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list handed in by the caller; subclasses draw the rows from mList.
 */
public abstract class ListItemAdapter<T> extends BaseAdapter {
    protected List<T> mList;
    protected Context mContext;

    public ListItemAdapter(List<T> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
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
        return i;
    }
}
