/*
 * Dialog that lists area names for picking. The constructor sizes the window to five sixths of the
 * screen width and the list to two thirds of the screen height. It fills an inner adapter with the
 * given list. A tapped row's AreaDetail is passed to the callback set through
 * setItemClickCallBack.
 */
package com.brarelor.fgbenditong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarelor.fgbenditong.R;
import com.brarelor.fgbenditong.adapter.SuperBaseAdapter;
import com.brarelor.fgbenditong.bean.Area;

import java.util.List;

public class AreaDialog extends Dialog {


    private final MyAdapter mAdapter;
    private List<Area.AreaDetail> mList;
    private ListView mListView;

    public interface ItemClickCallBack{

        void OnItemClickCallBack(Area.AreaDetail itemDetail);
    }

    private ItemClickCallBack  mItemClickCallBack;

    public void setItemClickCallBack(ItemClickCallBack itemClickCallBack) {
        mItemClickCallBack = itemClickCallBack;
    }

    public AreaDialog(Context context, List<Area.AreaDetail> list) {
        super(context, R.style.dialog);
        mList = list;

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Divides before multiplying, so the remainder is dropped: a width of 1080 gives
        // 180*5=900, and 1081 also gives 900.
        attributes.width = (context.getResources().getDisplayMetrics().widthPixels /6)*5;
        getWindow().setAttributes(attributes);
        //设置显示的布局
        setContentView(R.layout.dialog_area);
        //创建区域列表的适配器
        mAdapter = new MyAdapter(context);
        //赋值
        mAdapter.setData(mList);
        mListView = (ListView) findViewById(R.id.lv);
        //2、给listview设置布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (context.getResources().getDisplayMetrics().heightPixels / 3) * 2);
        mListView.setLayoutParams(layoutParams);
        //4、给listview设置适配器
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback is not null-checked, so setItemClickCallBack must be called before
                // the user can tap a row.
                mItemClickCallBack.OnItemClickCallBack((Area.AreaDetail) mAdapter.getItem(position));
            }
        });
    }
    public class MyAdapter extends SuperBaseAdapter<Area.AreaDetail> {
        //重写构造方法 把上下文对象传递进去
        public MyAdapter(Context context) {
            super(context);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row view is inflated on every call and convertView is not used.
            View v  = View.inflate(mContext, R.layout.item_area_dialog, null);
            TextView tv_area = (TextView) v.findViewById(R.id.tv_area);
            tv_area.setText(((Area.AreaDetail) getItem(position)).areaName);
            return v;
        }
    }
}
