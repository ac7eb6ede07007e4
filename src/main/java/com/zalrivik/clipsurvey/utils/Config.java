/*
 * Settings of the recording and upload screens: the password pattern and the session keys that
 * FFmpegPreviewActivity reads, and the list of questions left in the current session.
 */
package com.zalrivik.clipsurvey.utils;

import com.zalrivik.clipsurvey.AppConstants;

import org.json.JSONArray;

public class Config {

    public static String passwordMatch = AppConstants.passwordMatch;
    /**
     * SessionHandler keys: the user id is stored under "userid" at sign-in.
     */
    public static final String SessionName = "SessionName";
    public static final String ID = AppConstants.UserID;
    public static final String SESSIONID = AppConstants.SessionID;
    public static JSONArray Session_Question_List = new JSONArray();
}
