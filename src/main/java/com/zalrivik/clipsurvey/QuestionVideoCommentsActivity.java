/*
 * Shows a question's video together with its paged comment list, and lets the user add a comment
 * or go record an answer. onCreate reads the intent extras, attaches the comment adapter and the
 * scroll-driven paging, then requests the first comment page and reports a view. The first
 * successful page response starts the main video. page_no and isLoading are shared by the scroll
 * listener, the load-more callback and the response handler, so only one page request runs at a
 * time and paging stops once the server reports "-1". Answer-clip clicks pause the main player and
 * play the chosen clip in floatingVideoPlayer.
 */
package com.zalrivik.clipsurvey;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrivik.clipsurvey.adapter.AnswerCommentsAdapter;
import com.zalrivik.clipsurvey.adapter.ViewAnswersAdapter;
import com.zalrivik.clipsurvey.custom.LatoEditextRegular;
import com.zalrivik.clipsurvey.custom.LatoTextViewBold;
import com.zalrivik.clipsurvey.custom.LatoTextViewRegular;
import com.zalrivik.clipsurvey.interfaces.OnItemClickListener;
import com.zalrivik.clipsurvey.interfaces.OnLoadMoreListener;
import com.zalrivik.clipsurvey.model.POSTHomeFeeds;
import com.zalrivik.clipsurvey.model.POSTQuestionCountAPI;
import com.zalrivik.clipsurvey.model.POSTQuestionsCommentsList;
import com.zalrivik.clipsurvey.model.POSTSendComments;
import com.zalrivik.clipsurvey.network.ApiClient;
import com.zalrivik.clipsurvey.network.ApiInterface;
import com.zalrivik.clipsurvey.utils.Camera2VideoAcitivity;
import com.zalrivik.clipsurvey.utils.CustomProgressDialog;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.zalrivik.clipsurvey.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.VideoView;

public class QuestionVideoCommentsActivity extends BaseActivity implements OnItemClickListener,
        GiraffePlayer.OnVideoPlayerClick {
    @BindView(R.id.tv_question)
    LatoTextViewRegular tvQuestion;
    @BindView(R.id.lv_comments)
    RecyclerView rvComments;
    @BindView(R.id.tv_no_data)
    LatoTextViewRegular tvNoData;
    @BindView(R.id.et_comment)
    LatoEditextRegular etComment;
    @BindView(R.id.btn_writecomment)
    ImageView btnWritecomment;
    @BindView(R.id.rv_userslist)
    RecyclerView rvUserslist;
    @BindView(R.id.tv_total_views)
    LatoTextViewRegular tvTotalViews;
    @BindView(R.id.tv_post_video)
    LatoTextViewRegular tvPostVideo;
    @BindView(R.id.tv_totalcomments)
    LatoTextViewBold tvTotalcomments;
    AnswerCommentsAdapter answerCommentsAdapter;
    ApiInterface mApiInterface;
    CustomProgressDialog customProgressDialog;
    /**
     * Set to this instance in onCreate, so code outside the activity can reach its click handlers;
     * it always holds the most recently created instance.
     */
    public static GiraffePlayer.OnVideoPlayerClick onVideoPlayerClick;
    LinearLayoutManager usersLinearLayoutManager;
    ViewAnswersAdapter myAdapter;
    ViewAnswersAdapter viewAnswersAdapter;

    public String question_id = "";
    public String sessionID = "";
    public String questionTitle = "";
    public String totalViews = "";

    /**
     * Serialized to JSON and handed to GiraffePlayer when the first comment page arrives; this
     * class never assigns it.
     */
    public static List<POSTHomeFeeds.Answered_user> user_detailList;
    public static VideoView flVideoPlayer;
    public static OnItemClickListener onItemClickListener;

    /**
     * Page to request next, kept as the server's string: "1" on a fresh load, then whatever
     * getNext_page returned; "-1" blocks further paging in the scroll listener.
     */
    String page_no = "";
    String limit = "";
    /**
     * True from the start of a load-more until its request ends (an answer, a failure or no
     * network), which stops the scroll listener from firing repeated page requests.
     */
    private boolean isLoading;
    /** Set when a load-more ended without a page, so that its removed row does not ask again by itself. */
    private boolean loadMoreFailed;
    private int totalItems, totalItemCount, lastVisibleItem, totalPages, visibleThreshold = 1;
    LinearLayoutManager linearLayoutManager;
    /**
     * Holds only the comments of the most recent page response; it is cleared and refilled on
     * every response.
     */
    List<POSTQuestionsCommentsList.Comment_detail> questionCommentList = new ArrayList<>();
    int currentPageNo = 1, nextPageNo = -1;
    POSTQuestionsCommentsList.Comment_detail comment_detail = new POSTQuestionsCommentsList.Comment_detail();
    /**
     * Text of the comment waiting to be sent; it is set on click and cleared only after the server
     * confirms it.
     */
    String comments = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_answers);
        ButterKnife.bind(this);
        onItemClickListener = this;
        onVideoPlayerClick = this;
        mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        flVideoPlayer = findViewById(R.id.fl_video_player);
        customProgressDialog = new CustomProgressDialog(this);
        linearLayoutManager = new LinearLayoutManager(this);
        rvComments.setLayoutManager(linearLayoutManager);

        // Each extra is copied only when present, so a missing extra leaves its field as an empty
        // string rather than null.
        if (getIntent().getStringExtra("SessionID") != null) {
            sessionID = getIntent().getStringExtra("SessionID");
        }
        if (getIntent().getStringExtra("QuestionTitle") != null) {
            questionTitle = getIntent().getStringExtra("QuestionTitle");
        }
        if (getIntent().getStringExtra("TotalViews") != null) {
            totalViews = getIntent().getStringExtra("TotalViews");
        }

        if (getIntent().getStringExtra("QuestionID") != null) {
            question_id = getIntent().getStringExtra("QuestionID");
        }
        // question_id must already be read here, because the adapter receives it at construction.
        if (rvComments.getAdapter() == null) {
            answerCommentsAdapter = new AnswerCommentsAdapter(QuestionVideoCommentsActivity.this, questionCommentList, question_id);
            rvComments.setAdapter(answerCommentsAdapter);
        }
        // Must follow adapter creation, since it registers the load-more listener on
        // answerCommentsAdapter.
        adapterLoadMoreData();

        tvQuestion.setText(questionTitle);
        tvTotalViews.setText(totalViews + " Views");
        flVideoPlayer.getVideoInfo().setPortraitWhenFullScreen(false);
        // Passing false shows the progress dialog and resets page_no to "1" before the scroll
        // listener can compare it with "-1".
        postCommentsList(false);
        postQuestionViewsAPI();
    }

    /**
     * The scroll listener decides when to page. The load-more listener appends a null row as a
     * progress item to the adapter data, then requests the next page with isLoadMore true. Every
     * end of that request removes the null row again, so each load-more adds exactly one row and
     * its answer, failure or offline alert removes one.
     */
    private void adapterLoadMoreData() {
        answerCommentsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                Log.e("haint", "Load More");
                //add progress item
                isLoading = true;
                answerCommentsAdapter.mData.add(null);
                answerCommentsAdapter.notifyItemInserted(answerCommentsAdapter.mData.size() - 1);
                // The request is posted one second after the progress row is inserted, on the main
                // thread's Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("haint", "Load More 2");

                        postCommentsList(true);
                    }
                }, 1000);
            }
        });
        rvComments.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // With visibleThreshold 1 and 10 items, this fires once lastVisibleItem reaches 9.
                // It is skipped while a request is pending or after the server returned "-1" as
                // the next page.
                // After a load-more that brought no page, only the user's own scroll asks again.
                if (!isLoading && (dy > 0 || !loadMoreFailed) && lastVisibleItem >= totalItemCount - visibleThreshold && !page_no.equalsIgnoreCase("-1")) {

                    isLoading = true;
                    if (answerCommentsAdapter.mOnLoadMoreListener != null) {
                        answerCommentsAdapter.mOnLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }


    public void setupfloatingVideoView() {
        flVideoPlayer.setVisibility(View.VISIBLE);
        flVideoPlayer.getPlayer().pause();
    }

    /**
     * If the main player consumes back (leaving full screen), nothing else happens. Otherwise the
     * floating player gets the event. Only when the floating player also declines are both players
     * released before the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (flVideoPlayer.getPlayer().onBackPressed()) {
            // The main player only left full screen.
        } else {
            if (floatingVideoPlayer.getPlayer().onBackPressed()) {
                // The floating player only left full screen.
            } else {
                floatingVideoPlayer.getPlayer().release();
                flVideoPlayer.getPlayer().release();
                super.onBackPressed();
            }
        }
    }

    /**
     * Reports a view of this question for the stored user id. It runs only when connected; a
     * failure or an error answer is ignored, and success only logs the server message.
     */
    public void postQuestionViewsAPI() {
        if (Utils.isConnected(this)) {
            mApiInterface.postQuestionCountAPI(SessionHandler.getInstance().get(this, "userid"),
                    question_id).enqueue(new Callback<POSTQuestionCountAPI>() {
                @Override
                public void onResponse(Call<POSTQuestionCountAPI> call, Response<POSTQuestionCountAPI> response) {
                    if (response.body() != null && response.body().getMessage() != null) {
                        Log.d("message", response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<POSTQuestionCountAPI> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Releases any clip still held by the floating player whenever the activity comes back to the
     * foreground, for example after returning from Camera2VideoAcitivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (floatingVideoPlayer != null) {
            floatingVideoPlayer.getPlayer().release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flVideoPlayer.getPlayer().release();
    }

    /**
     * false means a fresh load, which shows the dialog and requests page "1"; true reuses the
     * page_no stored from the previous response. When offline, it only shows an alert.
     */
    public void postCommentsList(final boolean isLoadMore) {
        if (Utils.isConnected(this)) {
            if (!isLoadMore) {
                customProgressDialog.showDialog();
                page_no = "1";
            }
            mApiInterface.postCommentsList(question_id,
                    page_no, AppConstants.pageLimit).enqueue(new Callback<POSTQuestionsCommentsList>() {
                @Override
                public void onResponse(Call<POSTQuestionsCommentsList> call, Response<POSTQuestionsCommentsList> response) {
                    customProgressDialog.dismiss();
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // Removes the null progress row added in onLoadMore, whatever the meta; this
                    // must happen before isLoading is cleared.
                    if (isLoadMore) {
                        //remove progress item
                        answerCommentsAdapter.mData.remove(answerCommentsAdapter.mData.size() - 1);
                        answerCommentsAdapter.notifyItemRemoved(answerCommentsAdapter.mData.size());
                    }
                    loadMoreFailed = isLoadMore && !response.body().getMeta().equals(AppConstants.SUCCESSMETA);
                    isLoading = false;
                    // Only the success meta updates the list; any other meta shows the server
                    // message in an alert.
                    if (response.body().getMeta().equals(AppConstants.SUCCESSMETA)) {
                        // The video is started only on a fresh load, so paging never restarts
                        // playback.
                        if (!isLoadMore) {
                            if (getIntent().getStringExtra("VideoURL") != null) {
                                flVideoPlayer.setVideoPath(SessionHandler.getInstance().get(QuestionVideoCommentsActivity.this, AppConstants.Base_URL) + getIntent().getStringExtra("VideoURL")).getPlayer().start();
                                GiraffePlayer.setAnsweredData(new Gson().toJson(
                                        user_detailList));

                            }
                        }

                        if (response.body().getData().getComment_details() != null &&
                                response.body().getData().getComment_details().size() > 0) {
                            questionCommentList.clear();
                            questionCommentList.addAll(response.body().getData().getComment_details());

                            currentPageNo = Integer.parseInt(response.body().getCurrent_page());
                            // On a first page, the adapter data is replaced by a new list, which
                            // drops rows from earlier loads and any locally added comments before
                            // the update.
                            if (!isLoadMore || page_no.equalsIgnoreCase("1")) {

                                answerCommentsAdapter.mData = new ArrayList<>();
                                rvComments.setVisibility(View.VISIBLE);
                            }
                            answerCommentsAdapter.updateRecyclerView(QuestionVideoCommentsActivity.this, questionCommentList);
                            // Shows the number of comments in this response page, not a running
                            // total.
                            tvTotalcomments.setText(String.valueOf(questionCommentList.size()));
                        } else {
                            questionCommentList.clear();
                            answerCommentsAdapter.updateRecyclerView(QuestionVideoCommentsActivity.this, questionCommentList);
                            Toast.makeText(QuestionVideoCommentsActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Stored even when the page was empty; a value of "-1" ends paging.
                        page_no = response.body().getNext_page();
                    } else {
                        Utils.showAlertDialog(QuestionVideoCommentsActivity.this, response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<POSTQuestionsCommentsList> call, Throwable t) {
                    // A failure dismisses the dialog and ends a load-more, so paging can resume.
                    customProgressDialog.dismiss();
                    if (isLoadMore) {
                        answerCommentsAdapter.mData.remove(answerCommentsAdapter.mData.size() - 1);
                        answerCommentsAdapter.notifyItemRemoved(answerCommentsAdapter.mData.size());
                    }
                    loadMoreFailed = isLoadMore;
                    isLoading = false;
                }

            });

        } else {
            Utils.showAlertDialog(this, getString(R.string.err_no_internet));
            if (isLoadMore) {
                answerCommentsAdapter.mData.remove(answerCommentsAdapter.mData.size() - 1);
                answerCommentsAdapter.notifyItemRemoved(answerCommentsAdapter.mData.size());
            }
            loadMoreFailed = isLoadMore;
            isLoading = false;
        }
    }

    /**
     * Sends the comments text for the stored user id. The entry is already shown locally by
     * onViewClicked. On success the text is cleared and the count is taken from the adapter data,
     * which includes that local entry; a failure takes that entry out again, puts the text back in
     * the input and shows an alert.
     */
    public void postSendComments() {
        mApiInterface.postSendComments(SessionHandler.getInstance().get(this, "userid"),
                question_id, comments).enqueue(new Callback<POSTSendComments>() {
            @Override
            public void onResponse(Call<POSTSendComments> call, Response<POSTSendComments> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getMeta().equals(AppConstants.SUCCESSMETA)) {
                    comments = "";
                    comment_detail.setComment_id(response.body().getData().getComment_id());
                    tvTotalcomments.setText(String.valueOf(answerCommentsAdapter.mData.size()));
                }
            }

            @Override
            public void onFailure(Call<POSTSendComments> call, Throwable t) {
                answerCommentsAdapter.mData.remove(comment_detail);
                answerCommentsAdapter.notifyDataSetChanged();
                etComment.setText(comments);
                Utils.showAlertDialog(QuestionVideoCommentsActivity.this, getString(R.string.err_server));
            }
        });

    }

    @OnClick({R.id.tv_post_video, R.id.btn_writecomment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_writecomment:
                // Empty input is ignored entirely: no local row is added and no request is made.
                if (!etComment.getText().toString().isEmpty()) {
                    comments = etComment.getText().toString();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // Built locally with the placeholder comment id "1" (replaced by the stored id
                    // when the server answers), "Just now", an empty image and 0 replies, so it
                    // appears immediately without waiting for the server.
                    comment_detail = new POSTQuestionsCommentsList.Comment_detail();
                    comment_detail.setComment_id("1");
                    comment_detail.setDays_ago("Just now");
                    comment_detail.setName(SessionHandler.getInstance().get(QuestionVideoCommentsActivity.this,
                            AppConstants.USERNAME));
                    comment_detail.setComments(etComment.getText().toString());
                    comment_detail.setUser_id(SessionHandler.getInstance().get(QuestionVideoCommentsActivity.this,
                            "userid"));
                    comment_detail.setProfile_image("");
                    comment_detail.setReplies_count("0");

                    // Inserted at index 0 and the list scrolled to the top, so the new comment is
                    // visible right away.
                    answerCommentsAdapter.mData.add(0, comment_detail);
                    answerCommentsAdapter.notifyDataSetChanged();
                    rvComments.smoothScrollToPosition(0);
                    // Cleared only after the text has been copied into comments and
                    // comment_detail.
                    etComment.setText("");
                    postSendComments();
                }
                break;

            case R.id.tv_post_video:
                // Passes the question and session ids on to the recording screen.
                Intent i = new Intent(this, Camera2VideoAcitivity.class);
                i.putExtra("QuestionID", question_id);
                i.putExtra("SessionID", sessionID);
                startActivity(i);
                break;

        }
    }

    @Override
    public void onClick(String recommendURL) {
        flVideoPlayer.getPlayer().pause();
        floatingVideoPlayer.getPlayer().stop();
        floatingVideoPlayer.setVideoPath(recommendURL).getPlayer().start();
        floatingVideoPlayer.getPlayer().setDisplayModel(2);
        floatingVideoPlayer.getVideoInfo().setPortraitWhenFullScreen(false);

    }

    @Override
    public void onItemClick(String videoPath) {
        flVideoPlayer.getPlayer().pause();
        floatingVideoPlayer.getPlayer().stop();
        floatingVideoPlayer.setVideoPath(SessionHandler.getInstance().get(this, AppConstants.Base_URL) + videoPath).getPlayer().start();
        floatingVideoPlayer.getPlayer().setDisplayModel(2);
        floatingVideoPlayer.getVideoInfo().setPortraitWhenFullScreen(false);
    }
}
