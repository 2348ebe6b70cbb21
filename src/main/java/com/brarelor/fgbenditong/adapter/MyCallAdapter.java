/*
 * Lists the businesses a user has called, one item_mycall row for each CallListBean in the list
 * given at construction. getView inflates and tags a new row, or takes the tagged ViewHolder from
 * a recycled one. setData then writes the business image, name, call time and distance.
 */
package com.brarelor.fgbenditong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.fgbenditong.R;
import com.brarelor.fgbenditong.base.ListItemAdapter;
import com.brarelor.fgbenditong.bean.CallList;

import java.util.List;

import org.xutils.x;

public class MyCallAdapter extends ListItemAdapter<CallList.CallListBean> {

    public MyCallAdapter(List<CallList.CallListBean> mList, Context mContext) {
        super(mList, mContext);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_mycall, null);
            holder = new ViewHolder(view);
            // The ViewHolder constructor does not tag the view, so the tag must be set here for
            // recycled rows to get their holder back.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setData(mList.get(i));
        return view;
    }

    class ViewHolder {

        ImageView iv_title;
        TextView tv_title;
        TextView tv_call;
        TextView tv_distance;

        public ViewHolder(View layout) {
            iv_title = (ImageView) layout.findViewById(R.id.iv_title);
            tv_title = (TextView) layout.findViewById(R.id.tv_title);
            tv_call = (TextView) layout.findViewById(R.id.tv_call);
            tv_distance = (TextView) layout.findViewById(R.id.tv_distance);

        }

        public void setData(CallList.CallListBean callListBean) {
            x.image().bind(iv_title, callListBean.getSmallImage());
            tv_title.setText(callListBean.getSupplierName());
            // The call time is placed after the fixed 拨打时间: prefix exactly as the bean returns it,
            // with no formatting.
            tv_call.setText("拨打时间:" + callListBean.getCallTime());
            tv_distance.setText(callListBean.getDistance());

        }
    }
}
