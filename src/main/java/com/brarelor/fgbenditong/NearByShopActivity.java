/*
 * Shows a filterable list of shops. Filters are kept in mapParams, and every change re-sends the
 * whole map through UpdateShopList, whose callback swaps the adapter's data. The city, type and
 * sort headers each inflate a fresh full-screen PopupWindow. Each popup edits some keys of the map
 * and dismisses itself after reloading. First-level categories arrive asynchronously into
 * categorylv1, and cities come from MyApp's cached list. Tapping a shop first fetches its full
 * SupplierInfo, then opens ShangJiaDetaileActivity with it.
 */
package com.brarelor.fgbenditong;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarelor.fgbenditong.adapter.BusinessAdapterNew;
import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.Area;
import com.brarelor.fgbenditong.bean.Category;
import com.brarelor.fgbenditong.bean.SupplierInfo;
import com.brarelor.fgbenditong.bean.SupplierList;
import com.brarelor.fgbenditong.httpUtils.BaseInfoHttpUitls;
import com.brarelor.fgbenditong.httpUtils.CommercialHttpUtils;
import com.brarelor.fgbenditong.utils.BoxUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：周边商家界面
 */
@ContentView(R.layout.activity_nearbyshop)
public class NearByShopActivity extends BaseActivity {

    /**
     * Category code from the intent extra "code". An empty string means no first-level category
     * filter is applied at start.
     */
    String sCode;
    String sTitle;

    @ViewInject(R.id.title)
    TextView title;

    @ViewInject(R.id.city)
    TextView city;
    @ViewInject(R.id.type)
    TextView type;
    @ViewInject(R.id.sort)
    TextView sort;
    @ViewInject(R.id.oneshort_ll_serach)
    LinearLayout oneshort_ll_serach;

    BusinessAdapterNew adapter; //商家列表适配器
    /**
     * Starts empty, so the list is blank until the first UpdateShopList response replaces the
     * adapter's data.
     */
    List<SupplierList.SupplierListBean> mList = new ArrayList<>();
    /**
     * City list cached in MyApp. The city popup shows it offset by one, because index 0 there is
     * the all-cities entry.
     */
    List<Area.AreaDetail> areaCity;
    List<Category.OneCateBean> categorylv1;


    private PopupWindow mCityPopupWindow;
    private PopupWindow mCatePopupWindow;
    private PopupWindow mSortPopupWindow;

    /**
     * Holds the four request parameters area, oneCateage, twoCateage and orderBy. Each popup
     * changes only its own keys and UpdateShopList sends the whole map, so the filters combine.
     * For example, picking a city and then a sort order keeps the city filter.
     */
    Map<String, String> mapParams = new HashMap<>();


    @ViewInject(R.id.onshort_lv)
    ListView onshort_lv; //商家列表


    @Override
    protected void initData() {
        sCode = getIntent().getStringExtra("code");
        sTitle = getIntent().getStringExtra("title");
        title.setText(sTitle);
        //初始化参数
        mapParams.put("area", "");
        // An empty code sends an empty oneCateage, so no category filter applies. Otherwise the
        // code passed in becomes the first-level filter.
        if (sCode.equals(""))//从周边商家进入，不传分类
        {
            mapParams.put("oneCateage", "");
        } else
            mapParams.put("oneCateage", sCode);

        mapParams.put("twoCateage", "");
        mapParams.put("orderBy", "");
        //获取商家列表
        UpdateShopList();
        //保存城市列表
        areaCity = MyApp.getInstance().getCityList();

        // The adapter is bound to the initially empty mList. Later responses replace its data
        // through setData rather than by changing mList.
        adapter = new BusinessAdapterNew(this);
        adapter.setData(mList);
        onshort_lv.setAdapter(adapter);
        onshort_lv.setOnItemClickListener(detailcClick);

        //分类初始化
        BaseInfoHttpUitls.getCategoryOneClass(new BeanCallBack<List<Category.OneCateBean>>() {
            @Override
            public void CallBack(List<Category.OneCateBean>  categoryDetails) {
                // categorylv1 stays null until this callback runs; until then type_Click opens
                // no menu.
                categorylv1 = categoryDetails; //保存一级分类
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 列表项点击
     */
    AdapterView.OnItemClickListener detailcClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            jumpDetailActivity(position);
        }
    };

    @Event(R.id.city) //城市
    private void city_Click(View view) {

        // The list is rebuilt on every click, with the all-cities label first and then each area
        // name in areaCity order.
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_area, null);
        ListView mainListView = (ListView) contentView.findViewById(R.id.area);
        final ArrayList<String> tArr = new ArrayList<String>();
        tArr.add("所有东莞");
        for (int i = 0; i < areaCity.size(); i++)
            tArr.add(areaCity.get(i).areaName);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, tArr);
        mainListView.setAdapter(adapter);
        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String strCode;
                if (position == 0) {
                    strCode = "";
                    city.setText("所有东莞");
                } else {
                    // Row positions are shifted by one because of the all entry. For example,
                    // tapping row 3 uses areaCity.get(2); row 0 sends an empty area code, which
                    // removes the city filter.
                    strCode = areaCity.get(position - 1).areaCode;
                    city.setText(areaCity.get(position - 1).areaName);
                }
                mapParams.put("area", strCode);
                UpdateShopList();
                mCityPopupWindow.dismiss();
            }
        });
        // The fourth argument makes the popup focusable. Together with outside touch, a tap
        // outside can close it without changing any filter.
        mCityPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mCityPopupWindow.setTouchable(true);
        mCityPopupWindow.setOutsideTouchable(true);
        mCityPopupWindow.showAsDropDown(city, 0, 10);
    }


    @Event(R.id.type) //类型
    private void type_Click(View view) {
        // Until the category callback has filled categorylv1, tapping this header opens nothing.
        if (categorylv1 == null) //分类还没有取到
            return;
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_shopcate, null);
        final ListView mainListView = (ListView) contentView.findViewById(R.id.cateone);
        final ListView subListView = (ListView) contentView.findViewById(R.id.subcate);

        final ArrayList<String> tArr = new ArrayList<String>();

        //一级分类列表赋值
        for (int i = 0; i < categorylv1.size(); i++)
            tArr.add(categorylv1.get(i).name);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, tArr);
        mainListView.setAdapter(adapter1);

        // Without this check, categorylv1.get(0) would throw on an empty category list. With it,
        // the right pane stays empty until a left row is tapped.
        if (tArr.size() > 0) //默认显示第一个子列表
        {
            final List<Category.OneCateBean.twoCateBean> subCateList = categorylv1.get(0).twoCateList;
            ArrayList<String> tSubArr = new ArrayList<>();
            final String CateOneCode = categorylv1.get(0).code;
            final String CateOneName = categorylv1.get(0).name;

            title.setText(CateOneName);

            tSubArr.add("所有"+CateOneName);
            for (int i = 0; i < subCateList.size(); i++)
                tSubArr.add(subCateList.get(i).getName());

            ArrayAdapter<String> subAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, tSubArr);
            subListView.setAdapter(subAdapter);

            subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only one category level is sent at a time. A second-level pick clears
                    // oneCateage and sets twoCateage to that code. The "all" row at position 0
                    // sets oneCateage to the first-level code and clears twoCateage.
                    if (position != 0) {
                        String strCode = subCateList.get(position - 1).getCode();
                        type.setText(subCateList.get(position -1).getName());
                        title.setText(subCateList.get(position -1).getName());
                        mapParams.put("oneCateage", "");
                        mapParams.put("twoCateage", strCode);
                        UpdateShopList();
                        mCatePopupWindow.dismiss();
                    } else {
                        String strCode = CateOneCode;
                        type.setText("所有" + CateOneName);
                        mapParams.put("oneCateage", strCode);
                        mapParams.put("twoCateage", "");
                        UpdateShopList();
                        mCatePopupWindow.dismiss();
                    }
                }
            });
        }

        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is a row in the left pane. Tapping it rebuilds the right pane and
                // replaces its click listener, so later picks use this category's captured code
                // and name instead of the default first one.
                final List<Category.OneCateBean.twoCateBean> subCateList = categorylv1.get(position).twoCateList;
                ArrayList<String> tSubArr = new ArrayList<>();
                final String CateOneCode = categorylv1.get(position).code;
                final String CateOneName = categorylv1.get(position).name;
                // The heading changes as soon as a first-level row is tapped, even if the popup is
                // then closed without a pick.
                title.setText(CateOneName);

                tSubArr.add("所有"+CateOneName);  //默认增加 所有+一级类型

                for (int i = 0; i < subCateList.size(); i++)
                    tSubArr.add(subCateList.get(i).getName());

                ArrayAdapter<String> subAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, tSubArr);
                subListView.setAdapter(subAdapter);

                subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position != 0) {  //选择二级分类
                            String strCode = subCateList.get(position - 1).getCode();
                            type.setText(subCateList.get(position - 1).getName());
                            mapParams.put("oneCateage", "");
                            mapParams.put("twoCateage", strCode);
                            UpdateShopList();
                            mCatePopupWindow.dismiss();
                        } else { //选择所有+一级分类
                            String strCode = CateOneCode;
                            type.setText("所有" + CateOneName);
                            mapParams.put("oneCateage", strCode);
                            mapParams.put("twoCateage", "");
                            UpdateShopList();
                            mCatePopupWindow.dismiss();
                        }
                    }
                });
            }
        });
        mCatePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mCatePopupWindow.setTouchable(true);
        mCatePopupWindow.setOutsideTouchable(true);
        // All three popups drop down below the city header, offset 10 pixels vertically.
        mCatePopupWindow.showAsDropDown(city, 0, 10);
    }


    @Event(R.id.sort) //排序
    private void sort_Click(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_sort, null);
        final ListView mainListView = (ListView) contentView.findViewById(R.id.sort);
        final ArrayList<String> tArr = new ArrayList<String>();
        tArr.add("默认");
        tArr.add("人气");
        tArr.add("距离");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, tArr);
        mainListView.setAdapter(adapter);
        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String strSortType = tArr.get(position);
                sort.setText(strSortType);
                // Row positions map to the orderBy values: 0 sends an empty value for the default
                // order, 1 sends "view_num" and 2 sends "distance". The header text is the tapped
                // label.
                if (position == 0)
                    mapParams.put("orderBy", "");
                else if (position == 1)
                    mapParams.put("orderBy", "view_num");
                else if (position == 2)
                    mapParams.put("orderBy", "distance");
                UpdateShopList();
                mSortPopupWindow.dismiss();
            }
        });
        mSortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mSortPopupWindow.setTouchable(true);
        mSortPopupWindow.setOutsideTouchable(true);
        mSortPopupWindow.showAsDropDown(city, 0, 10);
    }


    /**
     * Both the search bar layout and the search view open SearchActivity, without passing any
     * current filter.
     */
    @Event(value = {R.id.oneshort_ll_serach, R.id.search}) // 查询按钮响应事件
    private void oneshort_ll_serachClick(View view) {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    //获取商家列表
    public void UpdateShopList() {
        final Dialog dialog = BoxUtils.showDialog(this);
        CommercialHttpUtils.GetShopList(mapParams, new BeanCallBack<SupplierList>() {
            @Override
            public void CallBack(SupplierList supplierList) {
                adapter.setData(supplierList.getSupplierList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }


    /**
     * 跳转商家详情
     *
     * @param position
     */
    private void jumpDetailActivity(int position) {
        final Dialog dialog = BoxUtils.showDialog(this);
        // Reads the row from the adapter's current data, so it follows the latest UpdateShopList
        // result rather than mList.
        SupplierList.SupplierListBean bean = adapter.getItem(position);
        CommercialHttpUtils.getSupplierInfo(bean.getId(), new BeanCallBack<SupplierInfo.SupplierBean>() {
            @Override
            public void CallBack(SupplierInfo.SupplierBean supplierBean) {
                // The dialog is dismissed in both CallBack and onFinish. The isShowing check lets
                // whichever call runs second skip dismissing it again.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                Intent intent = new Intent(getContext(), ShangJiaDetaileActivity.class);
                intent.putExtra("bean", supplierBean);
                // After a category pick the heading holds the category name, so that name is
                // forwarded to the detail page. While the heading still shows the nearby-shops
                // text, no "title" extra is added.
                if(!title.getText().toString().equals("周边商家"))
                    intent.putExtra("title", title.getText().toString());//传递分类，详情页展示，如果是周边商家转入，则不传递
                startActivity(intent);
            }

            @Override
            public void onFinish() {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

}
