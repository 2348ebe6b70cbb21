/*
 * Holds one post's detail. posts wraps the title, area code and content, plus the list of comments
 * on the post.
 */
package com.brarelor.fgbenditong.bean;

import java.util.List;

/**
 * Bean for one post's detail, with its comments.
 */
public class PostInfo {

    /**
     * The answer's single post; it is null if the answer has none.
     */
    private PostsBean posts;

    public PostsBean getPosts() {
        return posts;
    }

    public void setPosts(PostsBean posts) {
        this.posts = posts;
    }

    public static class PostsBean {
        private String title;
        private String area;
        private String content;
        /**
         * Comments on this post, in the order received.
         */
        private List<CommentBean> comment;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The area code; MyApp.getArea turns it into a name.
         */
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

        public List<CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        /**
         * One comment: the commenter's image and name, the text and the date, all kept as strings.
         */
        public static class CommentBean {
            private String image;
            private String commentContent;
            private String commentDate;
            private String userName;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public String getCommentDate() {
                return commentDate;
            }

            public void setCommentDate(String commentDate) {
                this.commentDate = commentDate;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
