/*
 * Body of the add_comments response; callers only check meta (200 on success).
 */
package com.zalrivik.clipsurvey.model;

public class POSTSendComments {

    private Integer meta;

    public Integer getMeta() {
        return meta;
    }
}
