/*
 * Fills list rows with collected businesses, taken from the CollectBusinessDetail items that
 * SuperBaseAdapter holds. getView inflates item_listview_busniess only for a new row, and the
 * ViewHolder stores itself as that row's tag, so a recycled row reuses its lookups. setData then
 * writes the current item's image, distance, name and visit count.
 */
package com.brarelor.fgbenditong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.fgbenditong.R;
import com.brarelor.fgbenditong.bean.CollectBusiness;

import org.xutils.x;

public class BusinessAdapter extends SuperBaseAdapter<CollectBusiness.CollectBusinessDetail> {
    public BusinessAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no row to recycle, so a fresh layout and holder are made;
        // otherwise the holder saved by the constructor's setTag is read back.
        if (view == null) {
            view =      View.inflate(mContext, R.layout.item_listview_busniess, null);
            viewHolder = new ViewHolder(view);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }
        viewHolder.setData(getItem(i));

        return view;
    }

    public class ViewHolder {
        public ImageView iv_title;
        public TextView tv_title;
        public TextView tv_come_count;
        public TextView tv_distance;

        public ViewHolder(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_come_count = (TextView) view.findViewById(R.id.tv_come_count);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            iv_title = (ImageView) view.findViewById(R.id.iv_title);
            view.setTag(this);
        }

        public void setData(CollectBusiness.CollectBusinessDetail bean ) {
            x.image().bind(iv_title, bean.getSmallImage());
            tv_distance.setText(bean.getDistance());
            tv_title.setText(bean.getSupplierName());
            // The visit count is joined into a fixed label, so a viewNum of 12 shows as 已有12人到访.
            tv_come_count.setText("已有" + bean.getViewNum() + "人到访");
        }
    }
}
