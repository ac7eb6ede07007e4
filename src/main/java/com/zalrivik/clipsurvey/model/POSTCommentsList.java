/*
 * Holder whose non-static inner CommentList can only be created through an enclosing
 * POSTCommentsList instance.
 */
package com.zalrivik.clipsurvey.model;

public class POSTCommentsList {

    public class CommentList {

    }
}
