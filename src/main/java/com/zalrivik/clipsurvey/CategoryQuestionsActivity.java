/*
 * Shows the questions of one category as a paged list with pull-to-refresh and loading of more
 * pages on scroll. onCreate reads the category id and name from the intent, wires the adapter,
 * scroll and refresh listeners in initViews, then requests the first page.
 * postCategoryQuestionList is the only network path: a refresh rewinds page_no to "1", a load more
 * sends the page_no left by the previous response, and each successful response writes its
 * next_page back into page_no. The isLoading flag and a null placeholder row in the adapter keep
 * more requests from firing while one load more is pending.
 */
package com.zalrivik.clipsurvey;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivik.clipsurvey.adapter.HomeFeedAdapter;
import com.zalrivik.clipsurvey.interfaces.OnItemClickListener;
import com.zalrivik.clipsurvey.interfaces.OnLoadMoreListener;
import com.zalrivik.clipsurvey.model.POSTHomeFeeds;
import com.zalrivik.clipsurvey.network.ApiClient;
import com.zalrivik.clipsurvey.network.ApiInterface;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.zalrivik.clipsurvey.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import tcking.github.com.giraffeplayer2.FloatingPlayer.VideoView;

public class CategoryQuestionsActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.rv_category_questions)
    RecyclerView rvCategoryQuestions;
    @BindView(R.id.input_layout_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    LinearLayoutManager linearLayoutManager;
    /**
     * Page number for the next request, kept as a string; the scroll listener treats "-1" as no
     * further pages.
     */
    String page_no = "1";
    HomeFeedAdapter homeFeedAdapter;
    ApiInterface apiInterface;
    List<POSTHomeFeeds.Question_detail> questionDetailList = new ArrayList<>();
    /**
     * With visibleThreshold 1 loading starts when the last item becomes visible; for example with
     * 8 items it triggers once position 7 is visible, since 7 >= 8 - 1.
     */
    private int totalItemCount, lastVisibleItem, visibleThreshold = 1;
    private boolean isLoading;
    /** Set when a load-more ended without a page, so that its removed row does not ask again by itself. */
    private boolean loadMoreFailed;
    private int currentPageNo = 1, nextPageNo = -1;
    private String categoryID = "", categoryName = "";
    public static OnItemClickListener onItemClickListener;
    public static VideoView floatingVideoPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category_questions);
        ButterKnife.bind(this);
        initViews();

        // Missing extras leave the empty-string defaults, so the request goes out with an empty
        // category id and the title is blank.
        if(getIntent().getStringExtra(AppConstants.CatID)!=null){
            categoryID = getIntent().getStringExtra(AppConstants.CatID);
        }

        if(getIntent().getStringExtra(AppConstants.CatName)!=null){
            categoryName = getIntent().getStringExtra(AppConstants.CatName);
        }

        setTitle(categoryName);

        postCategoryQuestionList(false);
    }

    public void postCategoryQuestionList(final boolean isLoadMore) {

        if (Utils.isConnected(this)) {

            // Only a fresh load shows the spinner and rewinds to page 1; a load more keeps the
            // page number returned by the last response.
            if (!isLoadMore) {
                swipeRefreshLayout.setRefreshing(true);
                page_no = "1";
            }

            apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // Sends the category id, the user id stored in the session, the page number and the
            // fixed page size of "8".
            apiInterface.postCategoryQuestions(categoryID, SessionHandler.getInstance().get(this, AppConstants.UserID), page_no, AppConstants.pageLimit).enqueue(new Callback<POSTHomeFeeds>() {
                @Override
                public void onResponse(Call<POSTHomeFeeds> call, Response<POSTHomeFeeds> response) {

                    // The spinner is turned off for every response, successful or not.
                    swipeRefreshLayout.setRefreshing(false);

                    // An HTTP error status has no body and takes the failure path.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    // Removes the null placeholder row that onLoadMore appended, for every answer;
                    // a refresh may have replaced the list meanwhile, so only a null last row goes.
                    if (isLoadMore && !homeFeedAdapter.mData.isEmpty() && homeFeedAdapter.mData.get(homeFeedAdapter.mData.size() - 1) == null) {
                        homeFeedAdapter.mData.remove(homeFeedAdapter.mData.size() - 1);
                        homeFeedAdapter.notifyItemRemoved(homeFeedAdapter.mData.size());
                    }
                    // Clearing the flag lets the scroll listener ask for the next page again.
                    loadMoreFailed = isLoadMore && !response.body().getMeta().equals(AppConstants.SUCCESSMETA);
                    isLoading = false;

                    if (response.body().getMeta().equals(AppConstants.SUCCESSMETA)) {

                        if (response.body().getData().getQuestion_details() != null && response.body().getData().getQuestion_details().size() > 0) {

                            // questionDetailList holds only the page just received, not an
                            // accumulated list, and is what gets handed to the adapter.
                            questionDetailList.clear();
                            questionDetailList.addAll(response.body().getData().getQuestion_details());
                            currentPageNo = Integer.parseInt(response.body().getCurrent_page());

                            /**IMPORTANT**
                             *
                             * Clear list only when loading first page data and not while loading load more data
                             * */
                            if (!isLoadMore || page_no.equalsIgnoreCase("1")) {
                                // page_no still holds the page that was requested here, because it
                                // is overwritten only after this block, so a request for page 1
                                // also resets the adapter data.
                                homeFeedAdapter.mData = new ArrayList<>();
                                rvCategoryQuestions.setVisibility(View.VISIBLE);
                            }

                            homeFeedAdapter.updateRecyclerView(CategoryQuestionsActivity.this, questionDetailList);
                        } else {
                            // An empty page passes an empty list to the adapter and shows the
                            // server's message as a toast.
                            questionDetailList.clear();
                            homeFeedAdapter.updateRecyclerView(CategoryQuestionsActivity.this, questionDetailList);
                            Toast.makeText(CategoryQuestionsActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        // The server's next_page becomes the page for the following request; once
                        // it is "-1" the scroll listener stops asking for more.
                        page_no = response.body().getNext_page();

                    } else {

                        // A non-success meta shows the server message in a dialog.
                        Utils.showAlertDialog(CategoryQuestionsActivity.this, response.body().getMessage());
                    }

                }

                @Override
                public void onFailure(Call<POSTHomeFeeds> call, Throwable t) {

                    // A network failure stops the spinner and drops the placeholder row, with no
                    // message shown.
                    swipeRefreshLayout.setRefreshing(false);
                    if (isLoadMore && !homeFeedAdapter.mData.isEmpty() && homeFeedAdapter.mData.get(homeFeedAdapter.mData.size() - 1) == null) {
                        homeFeedAdapter.mData.remove(homeFeedAdapter.mData.size() - 1);
                        homeFeedAdapter.notifyItemRemoved(homeFeedAdapter.mData.size());
                    }
                    loadMoreFailed = isLoadMore;
                    isLoading = false;

                }
            });
        } else {

            // Without a connection no request is made, the placeholder row goes and a dialog
            // reports it.
            if (isLoadMore && !homeFeedAdapter.mData.isEmpty() && homeFeedAdapter.mData.get(homeFeedAdapter.mData.size() - 1) == null) {
                homeFeedAdapter.mData.remove(homeFeedAdapter.mData.size() - 1);
                homeFeedAdapter.notifyItemRemoved(homeFeedAdapter.mData.size());
            }
            loadMoreFailed = isLoadMore;
            isLoading = false;
            Utils.showAlertDialog(CategoryQuestionsActivity.this, getString(R.string.err_no_internet));
        }
    }

    public void initViews() {

        setSupportActionBar(tbToolbar);
        linearLayoutManager = new LinearLayoutManager(this);
        rvCategoryQuestions.setLayoutManager(linearLayoutManager);

        // The adapter is created only once and starts out sharing questionDetailList as its data.
        if (rvCategoryQuestions.getAdapter() == null) {

            homeFeedAdapter = new HomeFeedAdapter(this, questionDetailList);
            rvCategoryQuestions.setAdapter(homeFeedAdapter);

        }


        /** Manage Load More Data */
        homeFeedAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                Log.e("haint", "Load More");
                //add loading progress view
                isLoading = true;
                // A null item is appended as the loading row and announced to the list; every
                // end of the request removes it again.
                homeFeedAdapter.mData.add(null);
                homeFeedAdapter.notifyItemInserted(homeFeedAdapter.mData.size() - 1);

                //load the next page after a delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Log.e("haint", "Load More 2");

                        postCategoryQuestionList(true);
                    }
                }, 1000);


            }
        });

        rvCategoryQuestions.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Fires only when nothing is loading, the last item is in view and the server has
                // not reported "-1"; isLoading is set before calling out so further scroll events
                // do not start a second load.
                // After a load-more that brought no page, only the user's own scroll asks again.
                if (!isLoading && (dy > 0 || !loadMoreFailed) && (lastVisibleItem >= totalItemCount - visibleThreshold) && !page_no.equalsIgnoreCase("-1")) {
                    isLoading = true;
                    if (homeFeedAdapter.mOnLoadMoreListener != null) {
                        homeFeedAdapter.mOnLoadMoreListener.onLoadMore();
                    }
                }

            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh always reloads from page 1.
                postCategoryQuestionList(false);

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up button closes this screen.
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly.
        finish();
    }
}
