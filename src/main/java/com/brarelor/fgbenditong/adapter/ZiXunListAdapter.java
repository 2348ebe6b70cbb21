/*
 * Shows news groups, one item_zixun row for each InfoListBean held by SuperBaseAdapter. Each row
 * has a banner, up to two sub-entries in the ll1 and ll2 blocks, and a time formatted by
 * TimeUtils. setData binds these and sets click listeners that start UrlWebViewActivity with a
 * fixed title extra and a url extra. The banner opens the group's own detail path, and ll1 and ll2
 * open the paths of entries 0 and 1.
 */
package com.brarelor.fgbenditong.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarelor.fgbenditong.R;
import com.brarelor.fgbenditong.UrlWebViewActivity;
import com.brarelor.fgbenditong.bean.ZiXun;
import com.brarelor.fgbenditong.callback.RecycViewItemClickListener;
import com.brarelor.fgbenditong.utils.TimeUtils;

import org.xutils.x;

public class ZiXunListAdapter extends SuperBaseAdapter<ZiXun.InfoListBean> {
    public ZiXunListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_zixun, null);
            // The holder tags the row itself in its constructor, which is what lets this recycled
            // branch read it back.
            viewHolder = new ViewHolder(view);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.setData(getItem(i));
        return view;
    }

    public class ViewHolder {
        public ImageView ivTitle;
        public TextView tvTime;
        public ImageView ivSmall, ivSmall2;
        public TextView tvContent;
        public TextView tvContent2;
        public RecycViewItemClickListener listener;
        public LinearLayout ll1, ll2;

        public ViewHolder(View itemView) {
            ivTitle = (ImageView) itemView.findViewById(R.id.iv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ivSmall = (ImageView) itemView.findViewById(R.id.iv_samll);
            ivSmall2 = (ImageView) itemView.findViewById(R.id.iv_samll2);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvContent2 = (TextView) itemView.findViewById(R.id.tv_content2);
            this.listener = listener;
            ll1 = (LinearLayout) itemView.findViewById(R.id.ll1);
            ll2 = (LinearLayout) itemView.findViewById(R.id.ll2);

            itemView.setTag(this);
        }

        public void setData(ZiXun.InfoListBean bean) {
            x.image().bind(ivTitle, bean.getBanner());
            // Entry 0 goes to ivSmall and tvContent, entry 1 to ivSmall2 and tvContent2. A slot
            // with no entry is hidden.
            if (bean.getDetailList().size() == 1) {
                x.image().bind(ivSmall, bean.getDetailList().get(0).getBannerImage());
                // Titles are trimmed of surrounding whitespace before display, in this branch and
                // the next.
                tvContent.setText(bean.getDetailList().get(0).getTitle().trim());
            } else if (bean.getDetailList().size() >= 2) {
                x.image().bind(ivSmall, bean.getDetailList().get(0).getBannerImage());
                tvContent.setText(bean.getDetailList().get(0).getTitle().trim());
                x.image().bind(ivSmall2, bean.getDetailList().get(1).getBannerImage());
                tvContent2.setText(bean.getDetailList().get(1).getTitle().trim());
            }
            // Visibility is set after binding and on every call, so a recycled row that showed two
            // entries hides ll2 when the new group has only one. Sizes 0, 1 and 2 give gone/gone,
            // visible/gone and visible/visible.
            ll1.setVisibility(bean.getDetailList().size() == 0 ? View.GONE : View.VISIBLE);
            ll2.setVisibility(bean.getDetailList().size() < 2 ? View.GONE : View.VISIBLE);
            tvTime.setText(TimeUtils.getTime(bean.getTime()));

            // Listeners are replaced on each bind and capture the current bean, so a recycled row
            // opens the group it now shows, not the one it showed before.
            ivTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, UrlWebViewActivity.class).putExtra("title", "资讯详情").putExtra("url", bean.getDetailPath()));

                }
            });
            ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A GONE view takes no clicks, and ll1 is visible only when there is at least
                    // one entry, so get(0) reads an existing entry. The ll2 handler likewise
                    // depends on ll2 being shown only when there are two or more entries.
                    mContext.startActivity(new Intent(mContext, UrlWebViewActivity.class).putExtra("title", "资讯详情").putExtra("url", bean.getDetailList().get(0).getDetailPath()));

                }
            });
            ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, UrlWebViewActivity.class).putExtra("title", "资讯详情").putExtra("url", bean.getDetailList().get(1).getDetailPath()));

                }
            });
        }
    }


}
