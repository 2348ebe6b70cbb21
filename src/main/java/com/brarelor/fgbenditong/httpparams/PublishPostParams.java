/*
 * Builds a post publishing request for the posts interface root, copying each field of a
 * PublishPost into a body parameter of the same meaning.
 */
package com.brarelor.fgbenditong.httpparams;

import com.brarelor.fgbenditong.bean.PublishPost;
import com.brarelor.fgbenditong.utils.ServerInterface;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * The empty path means the request goes straight to the posts interface URL.
 */
@HttpRequest(host = ServerInterface.Base_POST_URL,path = "")
public class PublishPostParams extends RequestParams{
    public PublishPostParams(PublishPost post) {
        addBodyParameter("title",post.getTitle());
        addBodyParameter("images",post.getImages());
        addBodyParameter("content",post.getContent());
        addBodyParameter("postsType",post.getPostsType());
        addBodyParameter("linkman",post.getLinkman());
        addBodyParameter("area",post.getArea());
        addBodyParameter("createName",post.getCreateName());
    }
}
