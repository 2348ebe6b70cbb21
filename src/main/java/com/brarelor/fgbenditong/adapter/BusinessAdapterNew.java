/*
 * Binds SupplierListBean items into the same item_listview_busniess row layout that the
 * collected-business list uses. getView either inflates a row and builds a ViewHolder that tags
 * the row with itself, or reads that tag back from a recycled row. In both cases setData then
 * overwrites the image, distance, name and visit count from the item at position i.
 */
package com.brarelor.fgbenditong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.fgbenditong.R;
import com.brarelor.fgbenditong.bean.SupplierList;

import org.xutils.x;

public class BusinessAdapterNew extends SuperBaseAdapter<SupplierList.SupplierListBean> {
    public BusinessAdapterNew(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view =  View.inflate(mContext, R.layout.item_listview_busniess, null);
            viewHolder = new ViewHolder(view);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }
        // Binding runs on every call, including for recycled rows, so a row never keeps showing
        // the item it held before.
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

        public void setData(SupplierList.SupplierListBean bean ) {
            x.image().bind(iv_title, bean.getSmallImage());
            tv_distance.setText(bean.getDistance());
            tv_title.setText(bean.getSupplierName());
            // viewNum is joined into the label as text; for example, 5 gives 已有5人到访.
            tv_come_count.setText("已有" + bean.getViewNum() + "人到访");
        }
    }
}
