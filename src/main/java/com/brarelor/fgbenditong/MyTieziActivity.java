/*
 * Lists the current user's posts and opens a post's detail when one is tapped. initData starts the
 * fetch and installs the click listener. The getMyPostList callback later replaces mTieziList and
 * builds a new adapter from it. A loading dialog from BoxUtils stays up until onFinish runs.
 */
package com.brarelor.fgbenditong;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brarelor.fgbenditong.adapter.MyTieziAdapter;
import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.bean.Post;
import com.brarelor.fgbenditong.httpUtils.PostInfoHttpUtils;
import com.brarelor.fgbenditong.utils.BoxUtils;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：我的帖子界面
 */
@ContentView(R.layout.activity_mytiezi)
public class MyTieziActivity extends BaseActivity {
    @ViewInject(R.id.list_mytiezi)
    ListView listViewTiezi;
    /**
     * Null until the first callback arrives. The click handler indexes it by row position, and
     * these line up because the adapter is built from this same list.
     */
    List<Post.PostsListBean> mTieziList;
    MyTieziAdapter adapter;

    @Override
    protected void initData() {
        doQueary();
        listViewTiezi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Post.PostsListBean bean = mTieziList.get(position);
                // Passes the post id under the key "id", which PostDateilActivity reads in its
                // initData.
                startActivity(new Intent(MyTieziActivity.this, PostDateilActivity.class)
                        .putExtra("id", bean.getId()));
            }
        });
    }

    /**
     * 获取我的帖子列表
     */
    private void doQueary() {
        Dialog dialog = BoxUtils.showDialog(this);
        PostInfoHttpUtils.getMyPostList(new BeanCallBack<List<Post.PostsListBean>>() {
            @Override
            public void CallBack(List<Post.PostsListBean> postsListBean) {
                mTieziList = postsListBean;
                adapter = new MyTieziAdapter(mTieziList, MyTieziActivity.this);
                listViewTiezi.setAdapter(adapter);
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

}
