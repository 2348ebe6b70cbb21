/*
 * Renders a post's comments from the list handed to the constructor, which ListItemAdapter keeps
 * as mList. Each row uses item_post_comment. The ViewHolder only looks up the four views, and
 * getView tags the row with it and fills it directly with the avatar, content, date and user name
 * of mList.get(i).
 */
package com.brarelor.fgbenditong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.fgbenditong.R;
import com.brarelor.fgbenditong.base.ListItemAdapter;
import com.brarelor.fgbenditong.bean.PostInfo;

import java.util.List;

import org.xutils.x;

public class CommentAdapter extends ListItemAdapter<PostInfo.PostsBean.CommentBean> {

    public CommentAdapter(List<PostInfo.PostsBean.CommentBean> mList, Context mContext) {
        super(mList, mContext);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_post_comment, null);
            holder = new ViewHolder(view);
            // Here the adapter sets the tag, not the holder, and the recycled branch below relies
            // on that tag being present.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PostInfo.PostsBean.CommentBean commentBean = mList.get(i);
        // xUtils loads the image URL into the avatar view asynchronously, while the three text
        // fields are written straight from the bean.
        x.image().bind(holder.comment_civ_img, commentBean.getImage());
        holder.comment_tv_content.setText(commentBean.getCommentContent());
        holder.comment_tv_time.setText(commentBean.getCommentDate());
        holder.comment_tv_username.setText(commentBean.getUserName());
        return view;
    }

    class ViewHolder {
        ImageView comment_civ_img;
        TextView comment_tv_username;
        TextView comment_tv_content;
        TextView comment_tv_time;

        public ViewHolder(View view) {
            comment_civ_img = (ImageView) view.findViewById(R.id.comment_civ_img);
            comment_tv_username = (TextView) view.findViewById(R.id.comment_tv_username);
            comment_tv_content = (TextView) view.findViewById(R.id.comment_tv_content);
            comment_tv_time = (TextView) view.findViewById(R.id.comment_tv_time);
        }
    }


}
