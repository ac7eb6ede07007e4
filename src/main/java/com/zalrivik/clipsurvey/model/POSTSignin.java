/*
 * Body of the login response: meta, message and the signed-in user, whose values the sign-in
 * screen stores in the session.
 */
package com.zalrivik.clipsurvey.model;

public class POSTSignin {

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

    /**
     * base_url is the server address that relative media paths are joined onto.
     */
    public static class Data {

        private String id;
        private String user_name;
        private String email;
        private String name;
        private String profile_image;
        private String base_url;

        public String getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getProfile_image() {
            return profile_image;
        }

        public String getBase_url() {
            return base_url;
        }
    }
}
