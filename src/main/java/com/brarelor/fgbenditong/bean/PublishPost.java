/*
 * Holds the fields of a post to publish: area, content, creator name, images, contact person, post
 * type and title, all as strings. toString prints every field for logging.
 */
package com.brarelor.fgbenditong.bean;

public class PublishPost {

    private String area;
    private String content;
    private String createName;
    /**
     * images is a single String, so any several-image value must be packed into it by the caller.
     */
    private String images;
    private String linkman;
    private String postsType;
    private String title;

    /**
     * All six parameters are Strings, so passing them out of the order area, content, createName,
     * images, postsType, title is not caught by the compiler.
     */
    public PublishPost(String area, String content, String createName, String images, String postsType, String title) {
        this.area = area;
        this.content = content;
        this.createName = createName;
        this.images = images;
        // linkman is not among the constructor's parameters, so this keeps the field's current
        // value, null, until setLinkman is called.
        this.linkman = linkman;
        this.postsType = postsType;
        this.title = title;
    }

    @Override
    public String toString() {
        return "PublishPost{" +
                "area='" + area + '\'' +
                ", content='" + content + '\'' +
                ", createName='" + createName + '\'' +
                ", images='" + images + '\'' +
                ", linkman='" + linkman + '\'' +
                ", postsType='" + postsType + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }



    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }


    public String getPostsType() {
        return postsType;
    }

    public void setPostsType(String postsType) {
        this.postsType = postsType;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
