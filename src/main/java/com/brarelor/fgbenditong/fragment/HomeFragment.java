/*
 * Builds the home screen from four server requests: the top and bottom category lists, a hot-news
 * list and an area list. initData starts the two category requests, and each request's onFinish
 * slices the stored list into fixed-size pages, builds one GridView per page with its own adapter,
 * and passes the GridView list to a ViewPager through MyViewPagerAdapter. doRequset fetches the
 * areas, which become the AreaDialog opened from tv_area, and the hot news, whose item 0 fills the
 * banner and whose items 1 to 3 fill the text slots. The adapters copy their slice from the
 * fragment's category lists when they are built, so those lists must be filled before the grid
 * builders run.
 */
package com.brarelor.fgbenditong.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarelor.fgbenditong.BenifitPeopleActivity;
import com.brarelor.fgbenditong.NearByShopActivity;
import com.brarelor.fgbenditong.R;
import com.brarelor.fgbenditong.SearchActivity;
import com.brarelor.fgbenditong.UrlWebViewActivity;
import com.brarelor.fgbenditong.base.BaseFragment;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.Area;
import com.brarelor.fgbenditong.bean.HomeBottomCat;
import com.brarelor.fgbenditong.bean.HomeTopCat;
import com.brarelor.fgbenditong.bean.HotZiXun;
import com.brarelor.fgbenditong.dialog.AreaDialog;
import com.brarelor.fgbenditong.httpUtils.BaseInfoHttpUitls;
import com.brarelor.fgbenditong.httpUtils.HomeCatelogInfoHttpUtils;
import com.brarelor.fgbenditong.httpUtils.ZiXunInfoHttpUtils;
import com.brarelor.fgbenditong.utils.BoxUtils;
import com.brarelor.fgbenditong.utils.LocationUtils;
import com.brarelor.fgbenditong.utils.ZLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Extends BaseFragment, which supplies the initData, getLayout and doRequset hooks overridden
 * here; fields marked ViewInject are bound to views of the fragment_home layout.
 */
public class HomeFragment extends BaseFragment {

    int index;
    /**
     * Number of top-category pages, written by initTopGridView from the same rounding-up division
     * that decides how many grids are built.
     */
    private int totalPage;
    /**
     * Written only by the top pager's onPageSelected.
     */
    private int currentItem = 0;            //当前显示的是第几页（从零开始）
    /**
     * One dot per top page, in page order, so index i of this list belongs to pager page i;
     * onPageSelected relies on that alignment when it picks the dot to highlight.
     */
    private List<View> dotViewsList = new ArrayList<>();//装点点的ImageView数组

    /**
     * Three secondary headline slots for hot-news items 1, 2 and 3; a slot is made visible only
     * when the list is long enough to fill it.
     */
    @ViewInject(R.id.hot1)
    TextView txtHot1;
    @ViewInject(R.id.hot2)
    TextView txtHot2;
    @ViewInject(R.id.hot3)
    TextView txtHot3;
    // 标题
    @ViewInject(R.id.tv_area)
    private TextView tv_area;
    /**
     * Pager for the bottom category grids, three entries per page.
     */
    @ViewInject(R.id.viewPagerBotCat)
    ViewPager viewPagerHomeBotCat;
    /**
     * Pager for the top category grids, eight entries per page, with dots in dotLayout.
     */
    @ViewInject(R.id.viewPageHomeTopCat)
    ViewPager viewPagerHomeTopCat;

    /**
     * Last hot-news response; kept so onViewCreated can bind the views from it without another
     * request.
     */
    HotZiXun hotZiXun = null;
    @ViewInject(R.id.home_iv_hot)
    ImageView home_iv_hot;
    @ViewInject(R.id.home_tv_hot)
    TextView home_tv_hot;
    /**
     * Item 0 of hotZiXun, shown in the banner; the banner and title click handlers read it when
     * clicked, so they follow whatever it holds at that moment.
     */
    HotZiXun.InfoListBean hotZiXunBean;
    /**
     * Title extra sent with every hot-news link that is opened in UrlWebViewActivity.
     */
    final String strZixunTitle = "资讯详情";

    LocationUtils utils;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one has
     * to stay.
     */
    public HomeFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // No setup beyond the superclass; loading happens in initData and doRequset.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // The top categories wrap the server list with two local entries, one inserted at index 0
        // and one appended at the end, whose names are the literals that the click handler and
        // getView test for. For example, 6 server entries become 8, which still fit on one page,
        // while 7 become 9 and need two pages.
        HomeCatelogInfoHttpUtils.getTopCat(new BeanCallBack<HomeTopCat>() {
            @Override
            public void CallBack(HomeTopCat homeTopCat) {
                // The cast requires the returned list to be an ArrayList; the two add calls below
                // modify that same list object, not a copy.
                m_listHomeTopCat = (ArrayList<HomeTopCat.CateListBean>) homeTopCat.getCateList();
                HomeTopCat.CateListBean catHeader = new HomeTopCat.CateListBean();
                HomeTopCat.CateListBean catTail = new HomeTopCat.CateListBean();
                // For these local entries, path holds a mipmap resource name rather than an image
                // address; GridViewAdapter.getView looks it up by name.
                catHeader.setName("周边商家");
                catHeader.setPath("zhoubianshangjia");
                catTail.setName("便民服务");
                catTail.setPath("yiliaojiankang");
                m_listHomeTopCat.add(0, catHeader);
                m_listHomeTopCat.add(catTail);
            }

            @Override
            public void onFinish() {
                // The pages are built in onFinish from whatever m_listHomeTopCat holds at that
                // moment. If CallBack has not replaced it, that is the initial empty list, which
                // gives no page.
                initTopGridView();
            }
        });

        // The bottom categories are used as the server sends them, with no local entries added.
        HomeCatelogInfoHttpUtils.getBotCat(new BeanCallBack<HomeBottomCat>() {
            @Override
            public void CallBack(HomeBottomCat homeBottomCat) {
                // The cast requires an ArrayList, just as for the top list.
                m_listHomeBottomCat = (ArrayList<HomeBottomCat.CateListBean>) homeBottomCat.getCateList();
            }

            @Override
            public void onFinish() {
                // The bottom list works the same way. Without CallBack it stays empty and gives
                // no page.
                initBotGridView();
            }
        });
    }

    @Override
    public View getLayout() {
        // Inflated with no parent; the returned view becomes the fragment's root.
        return View.inflate(getContext(), R.layout.fragment_home, null);
    }

    /**
     * 快速检索
     *
     * @param v
     */
    @Event({R.id.ll_search, R.id.oneshort_ll_serach})
    private void oneshort_ll_serachClick(View v) {
        // Both search entry points in the layout open SearchActivity, with no extras.
        startActivity(new Intent(getContext(), SearchActivity.class));
    }

    @Override
    public void doRequset() {

        // 请求区域
        BaseInfoHttpUitls.getAreaList(new BeanCallBack<Area>() {
            @Override
            public void CallBack(Area area) {
                // The area dialog can only be built once the list arrives; until then mDialog
                // stays null and a tap on tv_area does nothing.
                ZLog.showPost(area.areaList.toString());
                mDialog = new AreaDialog(getActivity(), area.areaList);
                // 把服务器取得的区域列表，存放到全局变量中
                MyApp.getInstance().setCityList(area.areaList);
            }

            // If CallBack never runs, mDialog keeps its earlier value, which is null on first use.
            @Override
            public void onFinish() {
            }
        });

        // A dialog from BoxUtils stays up while the hot-news request runs; its only dismissal is
        // in this request's onFinish.
        final Dialog dialog = BoxUtils.showDialog(getContext());
        ZiXunInfoHttpUtils.getHotZiXun(new BeanCallBack<HotZiXun>() {
            @Override
            public void CallBack(HotZiXun thotZiXun) {
                ZLog.showPost(thotZiXun.toString());
                hotZiXun = thotZiXun;
                // size counts the hot-news items; a null list counts as 0, and then all the
                // binding below is skipped.
                int size = hotZiXun.getInfoList() == null ? 0 : hotZiXun.getInfoList().size();

                if (hotZiXun != null && hotZiXun.getInfoList() != null && size > 0) {
                    // Item 0 always goes to the banner image and title; items 1 to 3 go to the
                    // three text slots.
                    hotZiXunBean = hotZiXun.getInfoList().get(0);
                    // The banner block is skipped while home_iv_hot is not bound; the stored
                    // hotZiXun lets onViewCreated apply the same binding later.
                    if (home_iv_hot != null) {
                        home_tv_hot.setText(hotZiXunBean.getTitle());
                        // The placeholder mipmap is shown while the banner image from
                        // getBannerImage loads.
                        ImageOptions option = new ImageOptions.Builder()
                                .setLoadingDrawableId(R.mipmap.tupianzhanwei).build();
                        x.image().bind(home_iv_hot, hotZiXunBean.getBannerImage(), option);
                        // The image and the title open the same detail page, both reading
                        // hotZiXunBean when clicked.
                        home_iv_hot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String strUrl = hotZiXunBean.getDetailPath();
                                Intent intent = new Intent(getContext(), UrlWebViewActivity.class);
                                intent.putExtra("title", strZixunTitle);
                                intent.putExtra("url", strUrl);
                                startActivity(intent);
                            }
                        });
                        home_tv_hot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String strUrl = hotZiXunBean.getDetailPath();
                                Intent intent = new Intent(getContext(), UrlWebViewActivity.class);
                                intent.putExtra("title", strZixunTitle);
                                intent.putExtra("url", strUrl);
                                startActivity(intent);
                            }
                        });
                    }

                    // At most one of the three size branches runs: 2 fills slot 1, 3 fills slots 1
                    // and 2, and 4 or more fill all three. With size 1 only the banner is filled;
                    // with size 5 items 1 to 3 are shown and item 4 is ignored.
                    if (size == 2) {
                        txtHot1.setVisibility(View.VISIBLE);
                        txtHot1.setText(hotZiXun.getInfoList().get(1).getTitle());
                        txtHot1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The item is read from hotZiXun when clicked, so a newer response
                                // changes what this slot opens.
                                String strUrl = hotZiXun.getInfoList().get(1).getDetailPath();
                                Intent intent = new Intent(getContext(), UrlWebViewActivity.class);
                                intent.putExtra("title", strZixunTitle);
                                intent.putExtra("url", strUrl);
                                startActivity(intent);
                            }
                        });
                    }
                    // Three items: slots 1 and 2 show items 1 and 2.
                    if (size == 3) {
                        txtHot1.setVisibility(View.VISIBLE);
                        txtHot2.setVisibility(View.VISIBLE);
                        txtHot1.setText(hotZiXun.getInfoList().get(1).getTitle());
                        txtHot1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String strUrl = hotZiXun.getInfoList().get(1).getDetailPath();
                                Intent intent = new Intent(getContext(), UrlWebViewActivity.class);
                                intent.putExtra("title", strZixunTitle);
                                intent.putExtra("url", strUrl);
                                startActivity(intent);
                            }
                        });
                        txtHot2.setText(hotZiXun.getInfoList().get(2).getTitle());
                        txtHot2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String strUrl = hotZiXun.getInfoList().get(2).getDetailPath();
                                Intent intent = new Intent(getContext(), UrlWebViewActivity.class);
                                intent.putExtra("title", strZixunTitle);
                                intent.putExtra("url", strUrl);
                                startActivity(intent);
                            }
                        });
                    }
                    // Four or more items: each slot i shows item i, and anything past index 3 is
                    // never shown.
                    if (size >= 4) {
                        txtHot1.setVisibility(View.VISIBLE);
                        txtHot2.setVisibility(View.VISIBLE);
                        txtHot3.setVisibility(View.VISIBLE);
                        txtHot1.setText(hotZiXun.getInfoList().get(1).getTitle());
                        txtHot1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String strUrl = hotZiXun.getInfoList().get(1).getDetailPath();
                                Intent intent = new Intent(getContext(), UrlWebViewActivity.class);
                                intent.putExtra("title", strZixunTitle);
                                intent.putExtra("url", strUrl);
                                startActivity(intent);
                            }
                        });
                        txtHot2.setText(hotZiXun.getInfoList().get(2).getTitle());
                        txtHot2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String strUrl = hotZiXun.getInfoList().get(2).getDetailPath();
                                Intent intent = new Intent(getContext(), UrlWebViewActivity.class);
                                intent.putExtra("title", strZixunTitle);
                                intent.putExtra("url", strUrl);
                                startActivity(intent);
                            }
                        });
                        txtHot3.setText(hotZiXun.getInfoList().get(3).getTitle());
                        txtHot3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String strUrl = hotZiXun.getInfoList().get(3).getDetailPath();
                                Intent intent = new Intent(getContext(), UrlWebViewActivity.class);
                                intent.putExtra("title", strZixunTitle);
                                intent.putExtra("url", strUrl);
                                startActivity(intent);
                            }
                        });
                    }

                }
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog opened before the request, whatever CallBack did.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Acts only when a hot-news response is already stored, and binds the banner and slots by
        // the same rules as the hot-news CallBack in doRequset.
        if (hotZiXun != null) {
            int size = hotZiXun.getInfoList() == null ? 0 : hotZiXun.getInfoList().size();

            if (hotZiXun != null && hotZiXun.getInfoList() != null && size > 0) {
                hotZiXunBean = hotZiXun.getInfoList().get(0);
                // The banner is again skipped while home_iv_hot is unbound.
                if (home_iv_hot != null) {
                    home_tv_hot.setText(hotZiXunBean.getTitle());
                    ImageOptions option = new ImageOptions.Builder()
                            .setLoadingDrawableId(R.mipmap.tupianzhanwei).build();
                    x.image().bind(home_iv_hot, hotZiXunBean.getBannerImage(), option);
                    home_iv_hot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String strUrl = hotZiXunBean.getDetailPath();
                            Intent intent = new Intent(getContext(), UrlWebViewActivity.class);
                            intent.putExtra("title", strZixunTitle);
                            intent.putExtra("url", strUrl);
                            startActivity(intent);
                        }
                    });
                    home_tv_hot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String strUrl = hotZiXunBean.getDetailPath();
                            Intent intent = new Intent(getContext(), UrlWebViewActivity.class);
                            intent.putExtra("title", strZixunTitle);
                            intent.putExtra("url", strUrl);
                            startActivity(intent);
                        }
                    });
                }

                // The size cases match those in doRequset: 2, 3, and 4 or more.
                if (size == 2) {
                    txtHot1.setVisibility(View.VISIBLE);
                    txtHot1.setText(hotZiXun.getInfoList().get(1).getTitle());
                    txtHot1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String strUrl = hotZiXun.getInfoList().get(1).getDetailPath();
                            Intent intent = new Intent(getContext(), UrlWebViewActivity.class);
                            intent.putExtra("title", strZixunTitle);
                            intent.putExtra("url", strUrl);
                            startActivity(intent);
                        }
                    });
                }
                if (size == 3) {
                    txtHot1.setVisibility(View.VISIBLE);
                    txtHot2.setVisibility(View.VISIBLE);
                    txtHot1.setText(hotZiXun.getInfoList().get(1).getTitle());
                    txtHot1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String strUrl = hotZiXun.getInfoList().get(1).getDetailPath();
                            Intent intent = new Intent(getContext(), UrlWebViewActivity.class);
                            intent.putExtra("title", strZixunTitle);
                            intent.putExtra("url", strUrl);
                            startActivity(intent);
                        }
                    });
                    txtHot2.setText(hotZiXun.getInfoList().get(2).getTitle());
                    txtHot2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String strUrl = hotZiXun.getInfoList().get(2).getDetailPath();
                            Intent intent = new Intent(getContext(), UrlWebViewActivity.class);
                            intent.putExtra("title", strZixunTitle);
                            intent.putExtra("url", strUrl);
                            startActivity(intent);
                        }
                    });
                }
                if (size >= 4) {
                    txtHot1.setVisibility(View.VISIBLE);
                    txtHot2.setVisibility(View.VISIBLE);
                    txtHot3.setVisibility(View.VISIBLE);
                    txtHot1.setText(hotZiXun.getInfoList().get(1).getTitle());
                    txtHot1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String strUrl = hotZiXun.getInfoList().get(1).getDetailPath();
                            Intent intent = new Intent(getContext(), UrlWebViewActivity.class);
                            intent.putExtra("title", strZixunTitle);
                            intent.putExtra("url", strUrl);
                            startActivity(intent);
                        }
                    });
                    txtHot2.setText(hotZiXun.getInfoList().get(2).getTitle());
                    txtHot2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String strUrl = hotZiXun.getInfoList().get(2).getDetailPath();
                            Intent intent = new Intent(getContext(), UrlWebViewActivity.class);
                            intent.putExtra("title", strZixunTitle);
                            intent.putExtra("url", strUrl);
                            startActivity(intent);
                        }
                    });
                    txtHot3.setText(hotZiXun.getInfoList().get(3).getTitle());
                    txtHot3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String strUrl = hotZiXun.getInfoList().get(3).getDetailPath();
                            Intent intent = new Intent(getContext(), UrlWebViewActivity.class);
                            intent.putExtra("title", strZixunTitle);
                            intent.putExtra("url", strUrl);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * Public setter for the area label; it writes to tv_area directly, so the view must already be
     * bound.
     */
    public void SetCityName(String cityName) {
        tv_area.setText(cityName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // utils is stopped only when it has been assigned.
        if (utils != null) {
            utils.stop();
        }
    }

    /**
     * 选择区域
     *
     * @param v
     */
    @Event({R.id.tv_area})
    private void kuaijieClick(View v) {
        // Only tv_area is routed here, so the switch has a single case.
        switch (v.getId()) {
            case R.id.tv_area:
                if (mDialog == null) //区域还没有取到
                    break;
                // 显示菜单
                mDialog.setItemClickCallBack(new AreaDialog.ItemClickCallBack() {
                    @Override
                    public void OnItemClickCallBack(Area.AreaDetail areaDetail) {
                        // A chosen area changes only the label text; the app-wide city list stored
                        // in doRequset stays as it is.
                        tv_area.setText(areaDetail.areaName);
                        mDialog.dismiss();
                    }
                });
                // The item callback is set again before every show, so it always refers to the
                // current mDialog.
                mDialog.show();
                break;
        }
    }

    /**
     * Built in the area request's CallBack and replaced with a new dialog on each response.
     */
    private AreaDialog mDialog;

    /**
     * Shared sources that the page adapters slice when they are built; the top list field is
     * replaced by the server's list object in its CallBack.
     */
    ArrayList<HomeBottomCat.CateListBean> m_listHomeBottomCat = new ArrayList<HomeBottomCat.CateListBean>();
    ArrayList<HomeTopCat.CateListBean> m_listHomeTopCat = new ArrayList<HomeTopCat.CateListBean>();

    /**
     * One GridView per page, in page order; MyViewPagerAdapter shows these exact view objects.
     */
    ArrayList<GridView> m_gridViewListTopCat = new ArrayList<GridView>();
    ArrayList<GridView> m_gridViewListBotCat = new ArrayList<GridView>();

    private void initTopGridView() {
        // The dot container is found through the activity's views and emptied before one dot per
        // page is added.
        LinearLayout dotLayout = (LinearLayout) getActivity().findViewById(R.id.dotLayout);
        dotLayout.removeAllViews();
        // The page count is one per eight entries, rounded up. For example, 10 entries give
        // 2 pages, holding entries 0-7 and 8-9, and 8 entries give 1. totalPage keeps this count.
        final int pagecnt = (m_listHomeTopCat.size() + GridViewAdapter.PAGE_SIZE - 1) / GridViewAdapter.PAGE_SIZE;
        totalPage = pagecnt;
        for (int i = 0; i < pagecnt; i++) {
            final GridView gridView1 = (GridView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.index_home_gridview, null);
            // Each page gets its own adapter, which receives the page index i and copies only that
            // page's entries.
            final GridViewAdapter tAdapter = new GridViewAdapter(getActivity(), i);
            gridView1.setAdapter(tAdapter);
            m_gridViewListTopCat.add(gridView1);

            // Clicks read the page's own slice, so position counts from the start of the page:
            // position 0 on page 1 is entry 8 of the full list.
            final ArrayList<HomeTopCat.CateListBean> tLists = tAdapter.mLists;
            gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    String strName = tLists.get(position).getName();
                    // The two local entries carry the same string literals that initData gave
                    // them, so they take these two branches; every other entry opens
                    // NearByShopActivity with its own name and code.
                    if (tLists.get(position).getName() == "周边商家") {
                        Intent intent = new Intent(getContext(), NearByShopActivity.class);
                        intent.putExtra("title", "周边商家");
                        // The local nearby entry sends an empty code.
                        intent.putExtra("code", "");
                        startActivity(intent);
                    } else if (tLists.get(position).getName() == "便民服务") {
                        Intent intent = new Intent(getContext(), BenifitPeopleActivity.class);
                        startActivity(intent);
                    } else {
                        // Server entries pass their code and their name as the title.
                        String strCode = tLists.get(position).getCode();
                        Intent intent = new Intent(getContext(), NearByShopActivity.class);
                        intent.putExtra("title", strName);
                        intent.putExtra("code", strCode);
                        startActivity(intent);
                    }
                }
            });

            //添加点点
            ImageView dotView = new ImageView(getContext());
            // Dot size and margins are given in pixels: each dot is 20 by 20 with 10 on each side.
            LinearLayout.LayoutParams params = new
                    LinearLayout.LayoutParams(20, 20);
            params.leftMargin = 10;
            params.rightMargin = 10;
            //添加到布局
            dotLayout.addView(dotView, params);
            // Only the first dot starts focused, which matches the pager's initial page 0.
            if (i == 0) {
                //默认选中第一页
                dotView.setBackgroundResource(R.drawable.dot_focus);
            } else {
                dotView.setBackgroundResource(R.drawable.dot_blur);
            }
            dotViewsList.add(dotView);
        }
        // The pager is attached only after every page grid and dot exists.
        initTopViewPager();
    }

    private void initBotGridView() {
        // The page count is one per three entries, rounded up. For example, 7 entries give 3
        // pages, holding entries 0-2, 3-5 and 6, and 6 entries give 2.
        final int pagecnt = (m_listHomeBottomCat.size() + BotGridViewAdapter.PAGE_SIZE - 1) / BotGridViewAdapter.PAGE_SIZE;
        for (int i = 0; i < pagecnt; i++) {
            final GridView gridView1 = (GridView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.index_home_bot_gridview, null);
            // Page i of the bottom list gets an adapter over entries 3i to 3i+2, fewer on the last
            // page.
            final BotGridViewAdapter tAdapter = new BotGridViewAdapter(getActivity(), i);
            gridView1.setAdapter(tAdapter);
            m_gridViewListBotCat.add(gridView1);

            // Each click opens the item's hrefUrl in UrlWebViewActivity, with the item's name as
            // the title.
            final ArrayList<HomeBottomCat.CateListBean> tLists = tAdapter.mLists;
            gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    Intent intent = new Intent(getActivity(), UrlWebViewActivity.class);
                    intent.putExtra("url", tLists.get(position).getHrefUrl());
                    intent.putExtra("title", tLists.get(position).getName());
                    startActivity(intent);
                }
            });
        }
        // Attached after all bottom page grids are built.
        initBotViewPager();
    }

    /**
     * Inner class, so it can read m_listHomeTopCat; it copies its page's entries into a new list
     * once, in the constructor, so changes to the source list made later do not reach pages that
     * already exist.
     */
    public class GridViewAdapter extends BaseAdapter {
        /**
         * initTopGridView counts the pages with this too, so pages and slices line up.
         */
        public static final int PAGE_SIZE = 8;
        /**
         * Inflates the shared item layout for each grid cell.
         */
        private LayoutInflater inflater;
        public ArrayList<HomeTopCat.CateListBean> mLists;
        private int page;

        public GridViewAdapter(Context context, int page) {
            inflater = LayoutInflater.from(context);
            mLists = new ArrayList<>();
            // Copies indices from page*8 up to the smaller of page*8+8 and the list size. With 10
            // entries, page 0 copies 0 to 7 and page 1 copies 8 and 9.
            for (int i = page * PAGE_SIZE; i < page * PAGE_SIZE + PAGE_SIZE && i < m_listHomeTopCat.size(); i++) {
                mLists.add(m_listHomeTopCat.get(i));
            }
        }

        public int getCount() {
            return mLists.size();
        }

        public Object getItem(int position) {
            return mLists.get(position);
        }

        public long getItemId(int position) {
            // Every id is 0; the click listeners use the position instead.
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A row view is inflated and its holder injected only when no recycled view is passed
            // in; a recycled view carries its holder in its tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.index_home_grid_item, null);
                x.view().inject(vh, convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // The local entries take their icon from a mipmap resource named by path.
            // getIdentifier returns 0 when no such resource exists, and then no image is set.
            if (mLists.get(position).getName() == "周边商家") {
                Context context = HomeFragment.this.getContext();
                Resources resources = HomeFragment.this.getContext().getResources();
                int indentify = resources.getIdentifier(context.getPackageName() + ":mipmap/" + mLists.get(position).getPath()
                        , null, null);
                if (indentify > 0) {
                    Drawable drawable = resources.getDrawable(indentify);
                    vh.iv_navsort.setImageDrawable(drawable);
                }
            } else if (mLists.get(position).getName() == "便民服务") {
                Context context = HomeFragment.this.getContext();
                Resources resources = HomeFragment.this.getContext().getResources();
                int indentify = resources.getIdentifier(context.getPackageName() + ":mipmap/" + mLists.get(position).getPath()
                        , null, null);
                if (indentify > 0) {
                    Drawable drawable = resources.getDrawable(indentify);
                    vh.iv_navsort.setImageDrawable(drawable);
                }
            } else {
                // Server entries pass path to the image binding call.
                x.image().bind(vh.iv_navsort, mLists.get(position).getPath());
            }

            // The label is set for every entry, local or from the server.
            String strName = mLists.get(position).getName();
            vh.tv_navsort.setText(strName);

            return convertView;
        }
    }

    /**
     * Shared by both grid adapters, which inflate the same item layout.
     */
    private class ViewHolder {
        @ViewInject(R.id.index_home_iv_navsort)
        ImageView iv_navsort;
        @ViewInject(R.id.index_home_tv_navsort)
        TextView tv_navsort;
    }

    /**
     * 底部分类目录，适配器
     */
    public class BotGridViewAdapter extends BaseAdapter {
        /**
         * initBotGridView counts the pages with this too, so pages and slices line up.
         */
        public static final int PAGE_SIZE = 3;
        /**
         * This page's slice of m_listHomeBottomCat, which initBotGridView's click listener also
         * reads.
         */
        ArrayList<HomeBottomCat.CateListBean> mLists;
        private int page;
        private int totalPage;
        private LayoutInflater inflater;

        public BotGridViewAdapter(Context context, int page) {
            inflater = LayoutInflater.from(context);
            mLists = new ArrayList<>();
            // Same slicing with pages of three: with 7 entries, page 2 copies only index 6.
            for (int i = page * PAGE_SIZE; i < page * PAGE_SIZE + PAGE_SIZE && i < m_listHomeBottomCat.size(); i++) {
                mLists.add(m_listHomeBottomCat.get(i));
            }
        }

        public int getCount() {
            return mLists.size();
        }

        public Object getItem(int position) {
            return mLists.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // The holder pattern is the same as in GridViewAdapter.getView.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.index_home_grid_item, null);
                x.view().inject(vh, convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            final HomeBottomCat.CateListBean bean = mLists.get(position);

            // Every bottom entry's path goes to the image binding call; there are no local
            // resource icons here.
            x.image().bind(vh.iv_navsort, mLists.get(position).getPath());
            String strName = mLists.get(position).getName();
            vh.tv_navsort.setText(strName);

            return convertView;
        }
    }

    /**
     * 初始化ViewPagr
     */
    private void initTopViewPager() {
        // The adapter keeps the grid list itself, not a copy.
        viewPagerHomeTopCat.setAdapter(new MyViewPagerAdapter(m_gridViewListTopCat));
        viewPagerHomeTopCat.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                // Only the dot at pos gets the focus drawable and every other dot gets the blur
                // one. Example: with 3 pages, selecting page 2 blurs dots 0 and 1.
                currentItem = pos;
                for (int i = 0; i < dotViewsList.size(); i++) {
                    if (i == pos) {
                        dotViewsList.get(pos).setBackgroundResource(R.drawable.dot_focus);
                    } else {
                        dotViewsList.get(i).setBackgroundResource(R.drawable.dot_blur);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        viewPagerHomeTopCat.setFocusable(true);
        // Starts on page 0, which matches the dot marked focused in initTopGridView.
        viewPagerHomeTopCat.setCurrentItem(0);
    }

    /**
     * 初始化ViewPagr
     */
    private void initBotViewPager() {
        // The bottom pager has no dots, so its page listener does nothing.
        viewPagerHomeBotCat.setAdapter(new MyViewPagerAdapter(m_gridViewListBotCat));
        viewPagerHomeBotCat.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Pages are the prebuilt GridViews; the pager adds them to and removes them from its container
     * but never creates them.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        ArrayList<GridView> list;

        public MyViewPagerAdapter(ArrayList<GridView> list) {
            super();
            this.list = list;
        }

        @Override
        public int getCount() {
            // The page count is the number of prebuilt grids, which is 0 when the category list
            // was empty.
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so comparing identity is
            // enough.
            return arg0 == arg1;
        }

        /**
         * 页面移出时，将其从viewgroup中移除
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same prebuilt grid that instantiateItem added, so it can be added again
            // when the page comes back.
            container.removeView(list.get(position));
        }

        /**
         * 将要显示的view加入viewgroup
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt grid for this position and returns it as the key.
            container.addView(list.get(position));
            return list.get(position);
        }

        /**
         * @see PagerAdapter#getPageTitle(int)
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Every page reports the same fixed title.
            return "1";
        }
    }

    @Override
    public void onStop() {
        // Only delegates to the superclass.
        super.onStop();
    }
}
