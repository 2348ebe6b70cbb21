package com.brarelor.fgbenditong.adapter;

import android.content.Context;

import com.brarelor.fgbenditong.bean.Post;

import java.util.List;

/**
 * The user's own posts, drawn with PostListAdapter's rows.
 */
public class MyTieziAdapter extends PostListAdapter {
    public MyTieziAdapter(List<Post.PostsListBean> list, Context ctx) {
        super(ctx);
        setData(list);
    }
}
