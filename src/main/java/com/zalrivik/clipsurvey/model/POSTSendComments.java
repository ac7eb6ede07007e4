/*
 * Body of the add_comments response: meta and the comment as stored, whose comment_id replaces the
 * local row's placeholder id.
 */
package com.zalrivik.clipsurvey.model;

public class POSTSendComments {

    private Integer meta;
    private Data data;

    public Integer getMeta() {
        return meta;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String comment_id;

        public String getComment_id() {
            return comment_id;
        }
    }
}
