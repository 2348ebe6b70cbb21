/*
 * Reads, filters and sorts the post list, loads one post, publishes posts and adds comments. The
 * list methods share one getPosts endpoint and differ only in the body parameter they add: none,
 * userId, postType or orderBy. Each parses the reply into Post and passes the list on only when it
 * is non-null, while onFinish is forwarded in every method. Writes go by POST and report success
 * to the caller as CallBack(null).
 */
package com.brarelor.fgbenditong.httpUtils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.Post;
import com.brarelor.fgbenditong.bean.PostInfo;
import com.brarelor.fgbenditong.bean.PublishPost;
import com.brarelor.fgbenditong.callback.MyHttpCallBack;
import com.brarelor.fgbenditong.httpparams.PublishPostParams;
import com.brarelor.fgbenditong.utils.ZLog;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

//帖子的数据请求类
public class PostInfoHttpUtils {

    //获取帖子列表
    public static void getPostList(final BeanCallBack<List<Post.PostsListBean>> callBack){
        RequestParams params = new RequestParams("http://203.0.113.24/rest/postsIntf/getPosts");
        x.http().get(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ZLog.showPost(result);
                Post post = JSON.parseObject(result, Post.class);
                // A reply without a post list skips CallBack, so the caller sees only onFinish.
                if(post.getPostsList()!=null){
                    callBack.CallBack(post.getPostsList());
                }
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }


    /**
     * Same request as getPostList, narrowed to the current user's posts by adding the user id from
     * MyApp.
     */
    public static void getMyPostList(final BeanCallBack<List<Post.PostsListBean>> callBack){
        RequestParams params = new RequestParams("http://203.0.113.24/rest/postsIntf/getPosts");
        params.addBodyParameter("userId", MyApp.getInstance().getCurrentUser().id);
        x.http().get(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ZLog.showPost(result);
                Post post = JSON.parseObject(result, Post.class);
                if(post.getPostsList()!=null){
                    callBack.CallBack(post.getPostsList());
                }
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    //根据类型返回帖子列表
    public static void getPostListSortByCate(final BeanCallBack<List<Post.PostsListBean>> callBack, String strCateCode) {
        RequestParams params = new RequestParams("http://203.0.113.24/rest/postsIntf/getPosts");
        // strCateCode is sent unchanged as postType.
        params.addBodyParameter("postType", strCateCode);
        x.http().get(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ZLog.showPost(result);
                Post post = JSON.parseObject(result, Post.class);
                if(post.getPostsList()!=null){
                    callBack.CallBack(post.getPostsList());
                }
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    //常规排序
    public static void getSortedPostList(final BeanCallBack<List<Post.PostsListBean>> callBack, String strCateCode) {
        RequestParams params = new RequestParams("http://203.0.113.24/rest/postsIntf/getPosts");
        // "default" sends no orderBy, making the request the same as getPostList; any other value,
        // such as "time", is sent as orderBy.
        if(!"default".equals(strCateCode)){
            params.addBodyParameter("orderBy",strCateCode);
        }
        x.http().get(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                    ZLog.showPost(result);
                    Post post = JSON.parseObject(result, Post.class);
                    if(post.getPostsList()!=null){
                        callBack.CallBack(post.getPostsList());
                    }
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    //获取帖子详情
    public static void getPostInfo(String id, final BeanCallBack<PostInfo.PostsBean> callBack){
        // The post id is appended as a path segment under postsIntf, so id "8" requests the path
        // ending in "/8".
        RequestParams params = new RequestParams("http://203.0.113.24/rest/postsIntf/" + id);
        Log.e("TAG", "--------请求地址------"+params.toString());
        x.http().get(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                // Parses the reply as PostInfo and passes on only its posts bean.
                PostInfo.PostsBean post = JSON.parseObject(result,PostInfo.class).getPosts();
                callBack.CallBack(post);
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    //发布贴子
    public static void publishPost(PublishPost post, final BeanCallBack<Void> callBack){
        // PublishPostParams builds the request body from the given post; the reply body is
        // ignored.
        PublishPostParams params = new PublishPostParams(post);
        Log.e("TAG", "------------------------!!!!!!------"+post.toString());
        x.http().post(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                callBack.CallBack(null);
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    //评论帖子
    public static final void publishComment(String postId, String commentContent, final BeanCallBack callBack) {
        // Posts the comment under the post id, with the current user's id from MyApp as commentBy.
        RequestParams params = new RequestParams("http://203.0.113.24/rest/postsIntf/comment");
        params.addBodyParameter("postsId", postId);
        params.addBodyParameter("commentContent", commentContent);
        params.addBodyParameter("commentBy", MyApp.getInstance().getCurrentUser().id);
        x.http().post(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                Log.e("TAG", "-----------"+result);
                // callBack is a raw BeanCallBack, so null is passed as a bare signal that the
                // success path was reached.
                callBack.CallBack(null);
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });

    }

}
