/*
 * Shows a list of posts in item_listview_post rows, with the items held by SuperBaseAdapter. A new
 * row gets a ViewHolder that looks up its seven views and tags the row with itself, and a recycled
 * row gets that holder back from the tag. setData then writes the content, publish date, contact
 * name, count, image and post type of the item at position i.
 */
package com.brarelor.fgbenditong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.fgbenditong.R;
import com.brarelor.fgbenditong.bean.Post;

import org.xutils.x;

public class PostListAdapter extends SuperBaseAdapter<Post.PostsListBean> {
    public PostListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_listview_post, null);
            viewHolder = new ViewHolder(view);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Data is rebound on every call so that a recycled row does not keep the previous post's
        // text or image.
        viewHolder.setData(getItem(i));
        return view;
    }

    public class ViewHolder {
        public TextView tvContent;
        public TextView tvTime;
        public TextView tvClass;
        public ImageView ivTitle;
        public TextView tvData;
        public TextView tvCommCount;
        public TextView tvName;

        public ViewHolder(View view) {
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvClass = (TextView) view.findViewById(R.id.tv_class);
            ivTitle = (ImageView) view.findViewById(R.id.iv_title_pic);
            tvData = (TextView) view.findViewById(R.id.tv_data);
            tvCommCount = (TextView) view.findViewById(R.id.tv_comment_count);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(this);
        }

        public void setData(Post.PostsListBean post) {
            tvContent.setText(post.getContent());
            // The publish date goes into tvData exactly as getPubdate returns it.
            tvData.setText(post.getPubdate());
            tvName.setText(post.getLinkman());
            // tvCommCount shows getGoodNum with a fixed suffix, so a value of 5 is displayed as
            // 5点击.
            tvCommCount.setText(post.getGoodNum()+"点击");
            x.image().bind(ivTitle, post.getImages());
            tvClass.setText(post.getPostsType());
        }
    }


}
