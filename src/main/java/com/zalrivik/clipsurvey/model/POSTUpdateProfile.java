/*
 * Body of the update_profile response: meta, message and the stored picture path.
 */
package com.zalrivik.clipsurvey.model;

public class POSTUpdateProfile {

    private Integer meta;
    private String message;
    private Data data;

    public Integer getMeta() {
        return meta;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String profile_image;

        public String getProfile_image() {
            return profile_image;
        }
    }
}
