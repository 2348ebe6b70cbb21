/*
 * Shows one post, chosen by the id passed in the intent, with its title, area name, content and
 * comment list, and lets a logged-in user add a comment. doQuery fetches the post and fills the
 * views. The publish handler sends the comment and, once the server answers, calls doQuery again
 * so the new comment appears. If the title is still empty when a fetch finishes, the activity
 * closes.
 */
package com.brarelor.fgbenditong;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarelor.fgbenditong.adapter.CommentAdapter;
import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.PostInfo;
import com.brarelor.fgbenditong.httpUtils.PostInfoHttpUtils;
import com.brarelor.fgbenditong.utils.ZLog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_postdateil)
public class PostDateilActivity extends BaseActivity {

    @ViewInject(R.id.post_lv)
    ListView post_lv;

    @ViewInject(R.id.comment_et_content)
    EditText comment_et_content;

    @ViewInject(R.id.comment_tv_publish)
    TextView comment_tv_publish;

    @ViewInject(R.id.post_tv_title)
    TextView post_tv_title;

    @ViewInject(R.id.post_tv_city)
    TextView post_tv_city;

    @ViewInject(R.id.post_tv_content)
    TextView post_tv_content;

    /**
     * Intent extra "id". The same value is used to fetch the post and as the target of published
     * comments.
     */
    String id;
    PostInfo.PostsBean postsBean;

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        doQuery();
        comment_tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Login is checked before the text is read. An empty comment only shows a
                    // toast and sends no request.
                    if(MyApp.getInstance().getCurrentUser()==null)
                        showToast("您还没有登录，请登录再发表评论");
                    else{
                        String content = comment_et_content.getText().toString();
                        if(TextUtils.isEmpty(content))
                            showToast("评论内容不能为空");
                        else{
                            PostInfoHttpUtils.publishComment(id, content, new BeanCallBack() {
                                @Override
                                public void CallBack(Object o) {
                                    // Refreshes the whole post instead of appending locally, so
                                    // the list shows the server's comment set, including the new
                                    // one.
                                    doQuery();
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                            // The input is cleared as soon as the request is started. The text has
                            // already been captured in content, so clearing does not affect what
                            // is sent.
                            comment_et_content.setText("");
                        }
                    }

            }
        });
    }

    private void doQuery() {
        PostInfoHttpUtils.getPostInfo(id, new BeanCallBack<PostInfo.PostsBean>() {
            @Override
            public void CallBack(PostInfo.PostsBean bean) {
                ZLog.e(""+bean.toString());
                postsBean = bean;
                post_tv_title.setText(bean.getTitle());
                // The post stores an area code, and MyApp.getArea turns it into the displayed area
                // name.
                post_tv_city.setText(MyApp.getInstance().getArea(bean.getArea()));
                post_tv_content.setText(bean.getContent());
                // A new CommentAdapter is built for each fetch, so a refresh replaces the comment
                // list rather than adding to it.
                post_lv.setAdapter(new CommentAdapter(bean.getComment(), PostDateilActivity.this));
            }

            @Override
            public void onFinish() {
                // Closes the screen when no title has been shown by the end of the request, for
                // example when the first load fails. After a load has set a non-empty title, later
                // refreshes leave the screen open.
                if(post_tv_title.getText().toString().equals(""))
                    finish();
            }
        });
    }

}
