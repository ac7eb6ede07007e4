/*
 * Declares the app's POST endpoints as a Retrofit service. Each method maps to a path resolved
 * against the base URL of whichever Retrofit instance creates it. Each returns a Call that does
 * nothing until execute or enqueue runs it, and a Call runs only once, so clone it to retry.
 * Nineteen methods send form-encoded String fields and two send multipart bodies. Paged listings
 * take page and limit as Strings, so callers turn numbers into text first. The converter on that
 * Retrofit instance parses each response into the model class named in its Call.
 */
package com.zalrivik.clipsurvey.network;

import com.zalrivik.clipsurvey.model.POSTAllCategories;
import com.zalrivik.clipsurvey.model.POSTAnsweredUserList;
import com.zalrivik.clipsurvey.model.POSTChangePassword;
import com.zalrivik.clipsurvey.model.POSTForgotPassword;
import com.zalrivik.clipsurvey.model.POSTHomeFeeds;
import com.zalrivik.clipsurvey.model.POSTQuestionCountAPI;
import com.zalrivik.clipsurvey.model.POSTQuestionDetails;
import com.zalrivik.clipsurvey.model.POSTQuestionsCommentsList;
import com.zalrivik.clipsurvey.model.POSTSendComments;
import com.zalrivik.clipsurvey.model.POSTSendReplies;
import com.zalrivik.clipsurvey.model.POSTShowMoreReplies;
import com.zalrivik.clipsurvey.model.POSTSignin;
import com.zalrivik.clipsurvey.model.POSTSignup;
import com.zalrivik.clipsurvey.model.POSTUpdateProfile;
import com.zalrivik.clipsurvey.model.POSTUserAnsweredList;
import com.zalrivik.clipsurvey.model.POSTViewMoreCategory;
import com.zalrivik.clipsurvey.model.UploadResponse;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Interface to make post Requests
 */
public interface ApiInterface {

    /**
     * Every map entry becomes one form field, so the caller's map alone decides the sign-in
     * fields; Retrofit rejects a null key or value in it.
     */
    @FormUrlEncoded
    @POST("login")
    Call<POSTSignin> postSignin(
            @FieldMap HashMap<String, String> params
    );

    /**
     * Same map-driven form as postSignin, posted to user_signup.
     */
    @FormUrlEncoded
    @POST("user_signup")
    Call<POSTSignup> postSignup(
            @FieldMap HashMap<String, String> params
    );

    @FormUrlEncoded
    @POST("forgot_password")
    Call<POSTForgotPassword> postForgotpassword(
            @Field("email_id") String emailId
    );

    /**
     * All four fields go in one form body; a null argument drops its field rather than sending
     * empty text.
     */
    @FormUrlEncoded
    @POST("update_password")
    Call<POSTChangePassword> postChangepassword(
            @Field("user_id") String userid,
            @Field("old_password") String oldPassword,
            @Field("new_password") String newPassword,
            @Field("conform_password") String conformPassword
    );

    /**
     * Trending, home, search and category listings all parse into POSTHomeFeeds, so one response
     * model serves each feed; page 2 with limit 10 is sent as "2" and "10".
     */
    @FormUrlEncoded
    @POST("session_trending_questions")
    Call<POSTHomeFeeds> postTrendingFeeds(
            @Field("user_id") String userid,
            @Field("page") String page,
            @Field("limit") String limit
    );

    @FormUrlEncoded
    @POST("session_questions")
    Call<POSTHomeFeeds> postHomeFeeds(
            @Field("user_id") String userid,
            @Field("page") String page,
            @Field("limit") String limit
    );

    /**
     * Differs from postHomeFeeds only by the extra title field.
     */
    @FormUrlEncoded
    @POST("search")
    Call<POSTHomeFeeds> postSearchFeeds(
            @Field("user_id") String userid,
            @Field("title") String title,
            @Field("page") String page,
            @Field("limit") String limit
    );

    @FormUrlEncoded
    @POST("question_details")
    Call<POSTQuestionDetails> postQuestionDetails(
            @Field("user_id") String userid,
            @Field("question_id") String questionId
    );

    /**
     * Shares its response type with postAnswersCountAPI, which posts to answers_views instead.
     */
    @FormUrlEncoded
    @POST("questions_views")
    Call<POSTQuestionCountAPI> postQuestionCountAPI(
            @Field("user_id") String userid,
            @Field("question_id") String questionId
    );

    @FormUrlEncoded
    @POST("all_sessions")
    Call<POSTAllCategories> postAllSessions(
            @Field("user_id") String userId
    );

    @FormUrlEncoded
    @POST("session_category_questions")
    Call<POSTHomeFeeds> postCategoryQuestions(
            @Field("session_id") String sessionId,
            @Field("user_id") String userid,
            @Field("page") String page,
            @Field("limit") String limit
    );

    @Multipart
    @POST("update_profile")
    Call<POSTUpdateProfile> postUpdateProfile(
            @Part("user_id") RequestBody userid,
            @Part("name") RequestBody name,
            @Part MultipartBody.Part file
    );

    /**
     * Paged like the feeds, but keyed only by question_id with no user_id.
     */
    @FormUrlEncoded
    @POST("questions_comments_list")
    Call<POSTQuestionsCommentsList> postCommentsList(
            @Field("question_id") String questionId,
            @Field("page") String page,
            @Field("limit") String limit
    );

    @FormUrlEncoded
    @POST("add_comments")
    Call<POSTSendComments> postSendComments(
            @Field("user_id") String userid,
            @Field("question_id") String questionId,
            @Field("comments") String comments
    );

    /**
     * Links the new entry to both question_id and comment_id, so both must be known before
     * calling.
     */
    @FormUrlEncoded
    @POST("add_replies")
    Call<POSTSendReplies> postSendReplies(
            @Field("user_id") String userid,
            @Field("question_id") String questionId,
            @Field("replies") String replies,
            @Field("comment_id") String commentId
    );

    /**
     * Takes only comment_id, with no page or limit fields.
     */
    @FormUrlEncoded
    @POST("comments_replies_list")
    Call<POSTShowMoreReplies> postCommentsReplyList(
            @Field("comment_id") String commentId
    );

    /**
     * Same multipart shape as postUpdateProfile: four named RequestBody parts plus one
     * self-described file part, posted to save_answer.
     */
    @Multipart
    @POST("save_answer")
    Call<UploadResponse> answerUpload(
            @Part("video_duration") RequestBody duration,
            @Part("user_id") RequestBody userid,
            @Part("session_id") RequestBody sessionId,
            @Part("question_id") RequestBody questionId,
            @Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("answers_views")
    Call<POSTQuestionCountAPI> postAnswersCountAPI(
            @Field("user_id") String userid,
            @Field("answer_id") String questionId
    );

    /**
     * Returns POSTViewMoreCategory rather than POSTHomeFeeds, filtered by category_id instead of
     * session_id.
     */
    @FormUrlEncoded
    @POST("view_more_category")
    Call<POSTViewMoreCategory> postViewmoreCategory(
            @Field("user_id") String userid,
            @Field("category_id") String categoryId,
            @Field("page") String page,
            @Field("limit") String limit
    );

    /**
     * Paged by user_id alone and parsed into POSTUserAnsweredList.
     */
    @FormUrlEncoded
    @POST("user_answered_questions")
    Call<POSTUserAnsweredList> postAnsweredUserList(
            @Field("user_id") String userid,
            @Field("page") String page,
            @Field("limit") String limit
    );

    /**
     * Adds question_id to user_id, page and limit and parses into POSTAnsweredUserList.
     */
    @FormUrlEncoded
    @POST("answered_user_list")
    Call<POSTAnsweredUserList> postUserAnsweredList(
            @Field("user_id") String userid,
            @Field("question_id") String questionId,
            @Field("page") String page,
            @Field("limit") String limit
    );

}
