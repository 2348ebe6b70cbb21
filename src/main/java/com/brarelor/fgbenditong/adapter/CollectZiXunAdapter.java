/*
 * Draws each collected news entry as a row with its small image and title. Rows are reused through
 * a view holder stored in the row's tag.
 */
package com.brarelor.fgbenditong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.fgbenditong.R;
import com.brarelor.fgbenditong.bean.CollectZiXun;

import org.xutils.x;

/**
 * Rows for collected news: image and title, in the item_listview_busniess layout.
 */
public class CollectZiXunAdapter extends SuperBaseAdapter<CollectZiXun.CollectZiXunDetail> {
    public CollectZiXunAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated only when there is none to recycle. The holder's constructor stores
        // itself in the tag, and the else branch reads it back from there.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_listview_busniess, null);
            viewHolder = new ViewHolder(view);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The data is set on every call, because a recycled row still shows its previous entry.
        viewHolder.setData(getItem(i));
        return view;
    }

    public class ViewHolder {
        public ImageView iv_title;
        public TextView tv_title;

        public ViewHolder(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            iv_title = (ImageView) view.findViewById(R.id.iv_title);
            view.setTag(this);
        }

        public void setData(CollectZiXun.CollectZiXunDetail bean) {
            // The xUtils image loader fetches the small image by its address into the row's image
            // view.
            x.image().bind(iv_title, bean.getSmallImage());
            tv_title.setText(bean.getTitle());
        }
    }
}
