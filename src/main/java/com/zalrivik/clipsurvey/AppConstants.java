/*
 * Holds app-wide constants: the server base and API address strings, key names for stored session
 * values and intent extras, the success code, the password pattern and the page size sent with
 * paged requests. API_URL is built once from Base_URL when the class loads, so reassigning
 * Base_URL later leaves API_URL unchanged.
 */
package com.zalrivik.clipsurvey;

public class AppConstants {

    public static String Base_URL = "https://api.example/vrs_dev/";
    public static String API_URL =Base_URL+"api/";
    public static String USERNAME = "user_name";
    public static String PASSWORD = "password";
    public static String EMAIL = "email";
    public static String MOBILE_NO = "mobile_no";
    /**
     * Compared with the meta field of a response body to decide whether a call succeeded.
     */
    public static int SUCCESSMETA = 200;
    /**
     * Matches 8 to 15 non-whitespace characters that include at least one digit, one lowercase
     * letter, one uppercase letter and one of @#$%^&+=!; for example "Abc1234!" matches, while
     * "abc1234!" fails for lack of an uppercase letter.
     */
    public static String passwordMatch = "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=!])[^\\s]{8,15}$";
    public static String isShowMore = "isShowMore";
    /**
     * Kept as a string because it is passed directly as a request parameter.
     */
    public static String pageLimit = "8";
    public static final String IsFirstTime = "isFirstTime";
    public static final String NAME = "name";
    public static final String PROFILEIMG = "PROFILEIMG";
    public static final String CatID = "CatID";
    public static final String CatName = "CatName";
    public static final String QuestionID = "QuestionID";
    public static final String QuestionTitle = "QuestionTitle";
    public static final String Duration = "Duration";
    public static final String VideoURL = "VideoURL";
    public static final String UserList = "UserList";
    public static final String UserID = "userid";
    public static final String SearchTitle = "SearchTitle";
    public static final String CommentList = "CommentList";
    public static final String SessionID = "SessionID";
    public static final String CommentsID = "CommentsID";
    public static final String TotalViews = "TotalViews";
}
