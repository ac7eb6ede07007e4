/*
 * Shows the questions of one category in a paged list with swipe-to-refresh, and fetches every
 * page from the server through postVideoAnswersedList. onCreate wires three triggers to that
 * method: the first load and a pull-to-refresh, which both restart at page "1", and a scroll
 * listener that calls the adapter's load-more listener near the end of the list. The scroll check
 * and the response handler share the page cursor page_no and the isLoading flag. The handler
 * clears isLoading and moves page_no on to the server's next page. For each load-more a null entry
 * is added to the adapter's mData as the bottom loader row, and it must be removed before that
 * page is shown.
 */
package com.zalrivik.clipsurvey;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivik.clipsurvey.adapter.ViewMoreQuestionListAdapter;
import com.zalrivik.clipsurvey.interfaces.OnLoadMoreListener;
import com.zalrivik.clipsurvey.model.POSTViewMoreCategory;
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

public class ViewMoreCategoryActivity extends AppCompatActivity {
    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.rv_category_list)
    RecyclerView rvCategoryList;
    @BindView(R.id.sr_category_list)
    SwipeRefreshLayout srCategoryList;
    ApiInterface apiInterface;
    LinearLayoutManager linearLayoutManager;
    ViewMoreQuestionListAdapter viewMoreQuestionListAdapter;
    /**
     * Page number sent with each request, kept as a string because it is set from the response's
     * next page; the value "-1" stops the scroll listener from asking for more.
     */
    String page_no = "1";
    /**
     * List handed to the adapter at construction; each successful response empties it and fills it
     * with only the newly fetched page.
     */
    public List<POSTViewMoreCategory.Question> question_detailList = new ArrayList<>();
    /**
     * Set before a load-more starts and cleared only by a successful response, so the scroll
     * listener cannot queue a second fetch in the meantime.
     */
    private boolean isLoading;
    /** Set when a load-more ended without a page, so that its removed row does not ask again by itself. */
    private boolean loadMoreFailed;
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * How many positions before the end the load-more fires: with 10 items and the last visible at
     * position 9, 10 <= 9 + 1 triggers it.
     */
    private int visibleThreshold = 1;
    int currentPageNo = 1, nextPageNo = -1;
    public String category_id = "";
    private int totalPages, totalItems;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewmore_category);
        ButterKnife.bind(this);

        setSupportActionBar(tbToolbar);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Category id sent with every request; it stays empty when the intent carries no "CatID".
        if (getIntent().getStringExtra("CatID") != null)
            category_id = getIntent().getStringExtra("CatID");

        linearLayoutManager = new LinearLayoutManager(this);
        rvCategoryList.setLayoutManager(linearLayoutManager);
        viewMoreQuestionListAdapter = new ViewMoreQuestionListAdapter(ViewMoreCategoryActivity.this, question_detailList);
        rvCategoryList.setAdapter(viewMoreQuestionListAdapter);

        viewMoreQuestionListAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("haint", "Load More");
                //Add the Null object(Loader Item) to make loader appear at the bottom until new items loaded
                isLoading = true;
                viewMoreQuestionListAdapter.mData.add(null);
                viewMoreQuestionListAdapter.notifyItemInserted(viewMoreQuestionListAdapter.mData.size() - 1);

                //Load More data for reyclerview
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("haint", "Load More 2");
                        // Runs one second after the loader row was inserted; passing true keeps
                        // page_no at the cursor left by the previous response instead of resetting
                        // it.
                        postVideoAnswersedList(true);
                    }
                }, 1000);
            }
        });

        rvCategoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Fires only when no fetch is pending and the server has not reported the last
                // page.
                // After a load-more that brought no page, only the user's own scroll asks again.
                if (!isLoading && (dy > 0 || !loadMoreFailed) && totalItemCount <= (lastVisibleItem + visibleThreshold) && !page_no.equalsIgnoreCase("-1")) {
                    isLoading = true;
                    if (viewMoreQuestionListAdapter.mOnLoadMoreListener != null) {
                        viewMoreQuestionListAdapter.mOnLoadMoreListener.onLoadMore();
                    }
                }
            }
        });

        srCategoryList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postVideoAnswersedList(false);
            }
        });
        // Initial load of page 1, with the refresh spinner shown.
        postVideoAnswersedList(false);
    }

    public void postVideoAnswersedList(final boolean isLoadMore) {
        // When offline nothing is requested and no spinner is shown; a load-more drops its loader
        // row.
        if (Utils.isConnected(ViewMoreCategoryActivity.this)) {

            // Refresh and first load restart at page 1; load-more reuses page_no as set by the
            // previous response.
            if (!isLoadMore) {
                srCategoryList.setRefreshing(true);
                page_no = "1";
            }

            apiInterface.postViewmoreCategory(SessionHandler.getInstance().get(ViewMoreCategoryActivity.this, "userid"), category_id, page_no, AppConstants.pageLimit).enqueue(new Callback<POSTViewMoreCategory>() {
                @Override
                public void onResponse(Call<POSTViewMoreCategory> call, Response<POSTViewMoreCategory> response) {

                    srCategoryList.setRefreshing(false);

                    // An HTTP error status has no body and takes the failure path.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    // Drops the null loader row added by onLoadMore, for every answer; after removal
                    // the size equals the loader's old index, e.g. 11 entries with the loader at 10
                    // leave size 10, which is the position reported as removed. A refresh may have
                    // replaced the list meanwhile, so only a null last row goes.
                    if (isLoadMore && !viewMoreQuestionListAdapter.mData.isEmpty() && viewMoreQuestionListAdapter.mData.get(viewMoreQuestionListAdapter.mData.size() - 1) == null) {
                        viewMoreQuestionListAdapter.mData.remove(viewMoreQuestionListAdapter.mData.size() - 1);
                        viewMoreQuestionListAdapter.notifyItemRemoved(viewMoreQuestionListAdapter.mData.size());
                    }
                    loadMoreFailed = isLoadMore && !response.body().getMeta().equals(AppConstants.SUCCESSMETA);
                    isLoading = false;

                    try {

                        if (response.body().getMeta().equals(AppConstants.SUCCESSMETA)) {

                            if (response.body().getData().getQuestions() != null && response.body().getData().getQuestions().size() > 0) {

                                question_detailList.clear();
                                question_detailList.addAll(response.body().getData().getQuestions());
                                // Integer.parseInt throws NumberFormatException on a non-numeric
                                // page, which the catch below absorbs, skipping the remaining
                                // steps.
                                currentPageNo = Integer.parseInt(response.body().getCurrent_page());

                                // A refresh, or a response to a page 1 request, gives the adapter
                                // a new empty list so the page does not follow older rows.
                                if (!isLoadMore || page_no.equalsIgnoreCase("1")) {
                                    viewMoreQuestionListAdapter.mData = new ArrayList<>();
                                    rvCategoryList.setVisibility(View.VISIBLE);
                                }
                                viewMoreQuestionListAdapter.updateRecyclerView(ViewMoreCategoryActivity.this, question_detailList);

                            } else {
                                // An empty page still clears the shared list and passes it to the
                                // adapter, then shows the server's message.
                                question_detailList.clear();
                                viewMoreQuestionListAdapter.updateRecyclerView(ViewMoreCategoryActivity.this, question_detailList);
                                Toast.makeText(ViewMoreCategoryActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            // Stores the next page for the following load-more; once it is "-1"
                            // scrolling no longer requests pages.
                            page_no = String.valueOf(response.body().getNext_page());
                        } else {
                            Utils.showAlertDialog(ViewMoreCategoryActivity.this, response.body().getMessage());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<POSTViewMoreCategory> call, Throwable t) {
                    // Stops the spinner and drops the loader row, so scrolling can ask again.
                    if (srCategoryList != null)
                        srCategoryList.setRefreshing(false);
                    if (isLoadMore && !viewMoreQuestionListAdapter.mData.isEmpty() && viewMoreQuestionListAdapter.mData.get(viewMoreQuestionListAdapter.mData.size() - 1) == null) {
                        viewMoreQuestionListAdapter.mData.remove(viewMoreQuestionListAdapter.mData.size() - 1);
                        viewMoreQuestionListAdapter.notifyItemRemoved(viewMoreQuestionListAdapter.mData.size());
                    }
                    loadMoreFailed = isLoadMore;
                    isLoading = false;
                }
            });
        } else {
            if (isLoadMore && !viewMoreQuestionListAdapter.mData.isEmpty() && viewMoreQuestionListAdapter.mData.get(viewMoreQuestionListAdapter.mData.size() - 1) == null) {
                viewMoreQuestionListAdapter.mData.remove(viewMoreQuestionListAdapter.mData.size() - 1);
                viewMoreQuestionListAdapter.notifyItemRemoved(viewMoreQuestionListAdapter.mData.size());
            }
            loadMoreFailed = isLoadMore;
            isLoading = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up button closes the screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
