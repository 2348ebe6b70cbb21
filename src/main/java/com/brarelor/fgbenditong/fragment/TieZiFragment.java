/*
 * Shows the post list in a pull-to-refresh list, with two dropdown menus: one filters by category
 * and one picks a sort order. Rows arrive only through setData. The parent ConsultFragment calls
 * it for the first load and for each pull-down refresh. The two menus call it with their own
 * filtered or sorted requests. Because fresh casts the parent fragment, this fragment only works
 * when nested in ConsultFragment. Tapping a row opens PostDateilActivity with the post's id.
 */
package com.brarelor.fgbenditong.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarelor.fgbenditong.PostDateilActivity;
import com.brarelor.fgbenditong.R;
import com.brarelor.fgbenditong.adapter.PostListAdapter;
import com.brarelor.fgbenditong.base.BaseFragment;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.bean.Post;
import com.brarelor.fgbenditong.bean.TieziCategory;
import com.brarelor.fgbenditong.httpUtils.BaseInfoHttpUitls;
import com.brarelor.fgbenditong.httpUtils.PostInfoHttpUtils;
import com.brarelor.fgbenditong.utils.BoxUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class TieZiFragment extends BaseFragment {

    /**
     * Injected by xUtils; setData uses it to end the refresh animation.
     */
    @ViewInject(R.id.plv)
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Created in onCreate, before the view exists, and attached to the list in onViewCreated.
     */
    private PostListAdapter mAdapter;
    @ViewInject(R.id.ll_all_class)
    private LinearLayout ll_all_class;
    /**
     * Holds the most recently opened menu. Each menu open replaces it, and a row tap dismisses
     * whichever menu is current.
     */
    private PopupWindow mPopupWindow;
    /**
     * The last list handed to setData.
     */
    List<Post.PostsListBean> postDetails;
    /**
     * Points at this fragment so the deeply nested anonymous callbacks can call setData.
     */
    private TieZiFragment fragmentTiezi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new PostListAdapter(getActivity());
        fragmentTiezi = this;

    }

    @Override
    public View getLayout() {
        return View.inflate(getActivity(), R.layout.fragment_tiezi, null);
    }

    @Override
    public void doRequset() {

    }

    /**
     * Reloads the full, unfiltered list through the parent. The parent must be a ConsultFragment,
     * or the cast throws.
     */
    public void fresh() {
        ((ConsultFragment) getParentFragment()).tieziData(this);
    }

    /**
     * Every pull-to-refresh, in whatever direction the list allows, reloads through fresh.
     */
    PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            TieZiFragment.this.fresh();
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(listener);
        //设置item点击事件
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions are shifted by one because the pull-to-refresh list puts its loading
                // header at position 0. For example, i = 1 maps to adapter item 0.
                startActivity(new Intent(getActivity(), PostDateilActivity.class).putExtra("id", ((Post.PostsListBean) mAdapter.getItem(i-1)).getId()));
            }
        });



    }

    /**
     * xUtils routes clicks on both headers here. The tapped view also serves as the popup's
     * anchor.
     */
    @Event({R.id.ll_all_class, R.id.ll_rank})
    private void allCilck(final View view) {
        switch (view.getId()) {
            case R.id.ll_all_class:
                // The category menu needs a network request first; the dialog covers only that
                // fetch.
                final Dialog dialog = BoxUtils.showDialog(getContext());
                BaseInfoHttpUitls.getTieziCategory(new BeanCallBack<List<TieziCategory.postListBean>>() {
                    @Override
                    public void CallBack(final List<TieziCategory.postListBean> categoryDetails) {

                        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_tiezicategory, null);
                        ListView mListView = (ListView) contentView.findViewById(R.id.list_cate);
                        ArrayList<String> tArr = new ArrayList<String>();
                        // "全部" is prepended as row 0, which shifts every category down by one. For
                        // example, row 3 maps to categoryDetails index 2.
                        tArr.add("全部");
                        for (int i = 0; i < categoryDetails.size(); i++) {
                            tArr.add(categoryDetails.get(i).getName());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, tArr);
                        mListView.setAdapter(adapter);
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String strCode;
                                // Row 0 sends an empty code. Every other row sends the code of the
                                // category at position - 1.
                                if (position == 0) {
                                    strCode = "";
                                } else {
                                    strCode = categoryDetails.get(position - 1).getCode();
                                }
                                PostInfoHttpUtils.getPostListSortByCate(new BeanCallBack<List<Post.PostsListBean>>() {
                                    @Override
                                    public void CallBack(List<Post.PostsListBean> postDetails) {
                                        // The filtered result replaces the whole list.
                                        fragmentTiezi.setData(postDetails);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                }, strCode);
                                // The menu closes as soon as the request starts, without waiting
                                // for its result.
                                mPopupWindow.dismiss();
                            }
                        });
                        // The popup is full-size and focusable. A background drawable is set
                        // together with outside-touchable so that a touch outside the list closes
                        // it.
                        mPopupWindow = new PopupWindow(contentView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT, true);
                        mPopupWindow.setTouchable(true);
                        mPopupWindow.setOutsideTouchable(true);
                        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                        // Drops below the tapped header with a vertical offset of 28 pixels.
                        mPopupWindow.showAsDropDown(view, 0, 28);
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                    }
                });

                // The popup for this case appears later, inside the request callback.
                break;
            case R.id.ll_rank:
                // The sort menu is built locally with fixed rows, so it needs no request and no
                // dialog.
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_tiezicategory, null);
                ListView mListView = (ListView) contentView.findViewById(R.id.list_cate);
                ArrayList<String> tArr = new ArrayList<String>();
                // Fixed row order maps to sort keys: row 0 is "default", row 1 is "good_num" and
                // row 2 is "create_date".
                tArr.add("默认");
                tArr.add("人气");
                tArr.add("时间");
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, tArr);
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String strCode;
                        if (position == 0) {
                            strCode = "default";
                        } else if (position == 1) {
                            strCode = "good_num";
                        } else {
                            // Covers row 2, the last of the three fixed rows.
                            strCode = "create_date";
                        }
                        PostInfoHttpUtils.getSortedPostList(new BeanCallBack<List<Post.PostsListBean>>() {
                            @Override
                            public void CallBack(List<Post.PostsListBean> postDetails) {
                                fragmentTiezi.setData(postDetails);
                            }

                            @Override
                            public void onFinish() {

                            }
                        }, strCode);
                        // Closes right after the sorted request starts.
                        mPopupWindow.dismiss();
                    }
                });
                mPopupWindow = new PopupWindow(contentView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT, true);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                mPopupWindow.showAsDropDown(view, 0, 28);
                break;
        }
    }

    /**
     * Every data path ends here. The list is stored and the adapter contents are replaced.
     * onRefreshComplete then stops any running pull-to-refresh animation, which requires the
     * injected view to exist.
     */
    public void setData(List<Post.PostsListBean> postDetails) {
        this.postDetails = postDetails;
        mAdapter.setData(postDetails);
        mPullToRefreshListView.onRefreshComplete();
    }
}
