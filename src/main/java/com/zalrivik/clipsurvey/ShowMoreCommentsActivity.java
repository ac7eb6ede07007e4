/*
 * Shows one comment passed in through the launching intent, lists its replies in a RecyclerView
 * and posts new replies. onCreate reads the serialized comment and question id, fills the header
 * views, and attaches the adapter over replies_details. When the isShowMore extra is present, it
 * also fetches the existing replies. The send button copies the text into replies and calls
 * postSendComments, whose success handler appends the returned reply. Leaving through the up
 * button or back returns RESULT_OK with the comment's id under "CommentsID".
 */
package com.zalrivik.clipsurvey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrivik.clipsurvey.adapter.ShowMoreCommentsAdapter;
import com.zalrivik.clipsurvey.custom.LatoEditextRegular;
import com.zalrivik.clipsurvey.custom.LatoTextViewBold;
import com.zalrivik.clipsurvey.custom.LatoTextViewRegular;
import com.zalrivik.clipsurvey.model.POSTQuestionsCommentsList;
import com.zalrivik.clipsurvey.model.POSTSendReplies;
import com.zalrivik.clipsurvey.model.POSTShowMoreReplies;
import com.zalrivik.clipsurvey.network.ApiClient;
import com.zalrivik.clipsurvey.network.ApiInterface;
import com.zalrivik.clipsurvey.utils.CustomProgressDialog;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.zalrivik.clipsurvey.utils.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ShowMoreCommentsActivity extends AppCompatActivity {


    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.iv_user_img)
    CircleImageView ivUserImg;
    @BindView(R.id.tv_username)
    LatoTextViewBold tvUsername;
    @BindView(R.id.tv_time)
    LatoTextViewRegular tvTime;
    @BindView(R.id.tv_comments)
    LatoTextViewRegular tvComments;
    @BindView(R.id.rv_reply_comments)
    RecyclerView rvReplyComments;
    @BindView(R.id.et_comment)
    LatoEditextRegular etComment;
    @BindView(R.id.btn_writecomment)
    ImageView btnWritecomment;
    @BindView(R.id.cv_send_comments)
    CardView cvSendComments;
    /**
     * Set only from the "CommentList" extra; the fetch, send and exit paths all call getComment_id
     * on it, so they need that extra to have been supplied.
     */
    public POSTQuestionsCommentsList.Comment_detail comment_details;
    ShowMoreCommentsAdapter showMoreCommentsAdapter;
    LinearLayoutManager linearLayoutManager;
    CustomProgressDialog customProgressDialog;
    ApiInterface apiInterface;
    /**
     * Holds the text being sent: the click handler sets it just before postSendComments reads it,
     * and it is reset to empty after a successful send.
     */
    String replies = "";
    String question_id = "";
    POSTShowMoreReplies.Replies_detail comment_detail = new POSTShowMoreReplies.Replies_detail();
    /**
     * Starts empty; the adapter is built over this list, and later additions go through the
     * adapter's mData field.
     */
    List<POSTShowMoreReplies.Replies_detail> replies_details = new ArrayList<POSTShowMoreReplies.Replies_detail>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comments);
        ButterKnife.bind(this);
        setSupportActionBar(tbToolbar);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        customProgressDialog = new CustomProgressDialog(this);



        Bundle bundle = getIntent().getExtras();

        if(bundle.getSerializable("CommentList") != null)
        {
            comment_details = (POSTQuestionsCommentsList.Comment_detail) bundle.getSerializable("CommentList");
        }

        if(getIntent().getStringExtra("QuestionID") != null)
        {
            question_id = getIntent().getStringExtra("QuestionID");
        }

        if(comment_details != null)
        {
            tvComments.setText(comment_details.getComments());
            tvTime.setText(comment_details.getDays_ago());
            tvUsername.setText(comment_details.getName());

            Picasso.with(this).load(SessionHandler.getInstance().get(ShowMoreCommentsActivity.this,AppConstants.Base_URL) + comment_details.getProfile_image()).placeholder(R.drawable.ic_user_placeholde_100).error(R.drawable.ic_user_placeholde_100).into(ivUserImg);

        }

        linearLayoutManager = new LinearLayoutManager(this);

        rvReplyComments.setLayoutManager(linearLayoutManager);

        showMoreCommentsAdapter = new ShowMoreCommentsAdapter(this,replies_details);
        rvReplyComments.setAdapter(showMoreCommentsAdapter);

        // Only the presence of the isShowMore extra matters, not its value; without it the list
        // stays empty until the user sends a reply.
        if(getIntent().getStringExtra(AppConstants.isShowMore) != null) {
            postShowMoreReplies();
        }

    }


    public void postShowMoreReplies() {
        // When offline, only an alert is shown and no request is made, so the list keeps its
        // current contents.
        if (Utils.isConnected(this)) {
            customProgressDialog.showDialog();
            // The request runs asynchronously; Retrofit delivers onResponse or onFailure on
            // Android's main thread, so the adapter and views can be touched directly in them.
            apiInterface.postCommentsReplyList(comment_details.getComment_id()).enqueue(new Callback<POSTShowMoreReplies>() {
                @Override
                public void onResponse(Call<POSTShowMoreReplies> call, Response<POSTShowMoreReplies> response) {

                    customProgressDialog.dismiss();
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    // Replies are added only when meta equals AppConstants.SUCCESSMETA; any other
                    // meta just dismisses the dialog.
                    if (response.body().getMeta().equals(AppConstants.SUCCESSMETA)) {


                        // Appends rather than replaces, so calling this twice lists the same
                        // replies twice.
                        showMoreCommentsAdapter.mData.addAll(response.body().getData().getReplies_details());
                        showMoreCommentsAdapter.notifyDataSetChanged();



                    }
                }

                @Override
                public void onFailure(Call<POSTShowMoreReplies> call, Throwable t) {
                    customProgressDialog.dismiss();
                }
            });
        } else {
            Utils.showAlertDialog(this, getString(R.string.err_no_internet));
        }
    }

    public void postSendComments() {
        if (Utils.isConnected(this)) {
            customProgressDialog.showDialog();
            // Sends the user id stored in the session, the question id from the intent (empty if
            // absent), the reply text and the parent comment's id.
            apiInterface.postSendReplies(SessionHandler.getInstance().get(ShowMoreCommentsActivity.this,"userid"),question_id,replies,comment_details.getComment_id()).enqueue(new Callback<POSTSendReplies>() {
                @Override
                public void onResponse(Call<POSTSendReplies> call, Response<POSTSendReplies> response) {

                    customProgressDialog.dismiss();
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    if (response.body().getMeta().equals(AppConstants.SUCCESSMETA)) {

                        // Because this is cleared only on success, a failed send leaves the text
                        // in replies until the next click overwrites it.
                        replies = "";

                        comment_detail = new POSTShowMoreReplies.Replies_detail();

                        comment_detail.setComment_id(response.body().getData().getComment_id());
                        comment_detail.setDays_ago(response.body().getData().getDays_ago());
                        comment_detail.setName(response.body().getData().getName());
                        comment_detail.setReplies(response.body().getData().getReplies());
                        comment_detail.setUser_id(SessionHandler.getInstance().get(ShowMoreCommentsActivity.this, "userid"));
                        comment_detail.setProfile_image(response.body().getData().getProfile_image());


                        showMoreCommentsAdapter.mData.add(comment_detail);
                        showMoreCommentsAdapter.notifyDataSetChanged();

                        rvReplyComments.smoothScrollToPosition(showMoreCommentsAdapter.mData.size() - 1);

                        // The input is cleared only after success, so a failed send leaves the
                        // typed text in place for another try.
                        etComment.setText("");



                    }
                }

                @Override
                public void onFailure(Call<POSTSendReplies> call, Throwable t) {
                    customProgressDialog.dismiss();
                    Utils.showAlertDialog(ShowMoreCommentsActivity.this, getString(R.string.err_server));
                }
            });
        } else {
            Utils.showAlertDialog(this, getString(R.string.err_no_internet));
        }
    }

    @OnClick(R.id.btn_writecomment)
    public void onViewClicked(View view) {
        // Empty input is ignored, with no keyboard change and no request; whitespace-only text is
        // not empty, so it is sent.
        if(!etComment.getText().toString().isEmpty())
        {
            replies = etComment.getText().toString();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            postSendComments();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled; after finishing, control falls through to the
        // superclass call, whose result is returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent();
                intent.putExtra("CommentsID",comment_details.getComment_id());
                setResult(Activity.RESULT_OK, intent);
                finish();
                // Called right after finish so the exit uses slide_down with no enter animation
                // for this transition.
                overridePendingTransition(0, R.anim.slide_down);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the up-button path, so the caller receives the comment id under "CommentsID"
        // whichever way the user leaves.
        Intent intent = new Intent();
        intent.putExtra("CommentsID",comment_details.getComment_id());
        // setResult must come before super.onBackPressed, which finishes the activity and fixes
        // the result sent back.
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
        overridePendingTransition(0,R.anim.slide_down);

    }
}
