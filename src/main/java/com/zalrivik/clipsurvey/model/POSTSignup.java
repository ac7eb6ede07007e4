/*
 * Body of the user_signup response: meta (200 on success) and the server's message.
 */
package com.zalrivik.clipsurvey.model;

public class POSTSignup {

    private Integer meta;
    private String message;

    public Integer getMeta() {
        return meta;
    }

    public String getMessage() {
        return message;
    }
}
