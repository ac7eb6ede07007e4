/*
 * Shows the questions whose title matches the text HomeActivity's search box sends under the
 * "SearchTitle" extra, as a paged list that loads more pages on scroll, the way
 * CategoryQuestionsActivity does. postSearchList is the only network path: the first load shows the
 * progress dialog and asks for page "1", a load more sends the page_no left by the previous
 * response, and "-1" stops further loading. It extends BaseActivity and is an OnItemClickListener
 * (BaseActivity's onClick plays the answer in this screen's floating player), because the answerers
 * strip of SearchFeedAdapter casts its context to OnItemClickListener.
 */
package com.zalrivik.clipsurvey;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivik.clipsurvey.adapter.SearchFeedAdapter;
import com.zalrivik.clipsurvey.interfaces.OnItemClickListener;
import com.zalrivik.clipsurvey.interfaces.OnLoadMoreListener;
import com.zalrivik.clipsurvey.model.POSTHomeFeeds;
import com.zalrivik.clipsurvey.network.ApiClient;
import com.zalrivik.clipsurvey.network.ApiInterface;
import com.zalrivik.clipsurvey.utils.CustomProgressDialog;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.zalrivik.clipsurvey.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SearchListActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.rv_searchlist)
    RecyclerView rvSearchlist;

    LinearLayoutManager linearLayoutManager;
    /**
     * Page number for the next request; "-1" from the server means no further pages.
     */
    String page_no = "1";
    SearchFeedAdapter searchFeedAdapter;
    ApiInterface apiInterface;
    CustomProgressDialog customProgressDialog;
    List<POSTHomeFeeds.Question_detail> questionDetailList = new ArrayList<>();
    private int totalItemCount, lastVisibleItem, visibleThreshold = 1;
    private boolean isLoading;
    /** Set when a load-more ended without a page, so that its removed row does not ask again by itself. */
    private boolean loadMoreFailed;
    private String searchTitle = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_list);
        ButterKnife.bind(this);
        customProgressDialog = new CustomProgressDialog(this);

        if (getIntent().getStringExtra(AppConstants.SearchTitle) != null) {
            searchTitle = getIntent().getStringExtra(AppConstants.SearchTitle);
        }

        // Set before initViews makes the toolbar the action bar, which then keeps this title
        // instead of replacing it with the activity label.
        tbToolbar.setTitle(searchTitle);
        initViews();

        postSearchList(false);
    }

    public void postSearchList(final boolean isLoadMore) {

        if (Utils.isConnected(this)) {

            // Only a fresh load shows the dialog and rewinds to page 1.
            if (!isLoadMore) {
                customProgressDialog.showDialog();
                page_no = "1";
            }

            apiInterface = ApiClient.getClient().create(ApiInterface.class);
            apiInterface.postSearchFeeds(SessionHandler.getInstance().get(this, AppConstants.UserID), searchTitle, page_no, AppConstants.pageLimit).enqueue(new Callback<POSTHomeFeeds>() {
                @Override
                public void onResponse(Call<POSTHomeFeeds> call, Response<POSTHomeFeeds> response) {

                    customProgressDialog.dismiss();

                    // An HTTP error status has no body and takes the failure path.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    // Removes the null loading row that onLoadMore appended, for every answer.
                    if (isLoadMore) {
                        searchFeedAdapter.mData.remove(searchFeedAdapter.mData.size() - 1);
                        searchFeedAdapter.notifyItemRemoved(searchFeedAdapter.mData.size());
                    }
                    loadMoreFailed = isLoadMore && !response.body().getMeta().equals(AppConstants.SUCCESSMETA);
                    isLoading = false;

                    if (response.body().getMeta().equals(AppConstants.SUCCESSMETA)) {

                        if (response.body().getData().getQuestion_details() != null && response.body().getData().getQuestion_details().size() > 0) {

                            questionDetailList.clear();
                            questionDetailList.addAll(response.body().getData().getQuestion_details());

                            // A first page starts the adapter over; later pages are appended.
                            if (!isLoadMore || page_no.equalsIgnoreCase("1")) {
                                searchFeedAdapter.mData = new ArrayList<>();
                                rvSearchlist.setVisibility(View.VISIBLE);
                            }

                            searchFeedAdapter.updateRecyclerView(SearchListActivity.this, questionDetailList);
                        } else {
                            questionDetailList.clear();
                            searchFeedAdapter.updateRecyclerView(SearchListActivity.this, questionDetailList);
                            Toast.makeText(SearchListActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        page_no = response.body().getNext_page();

                    } else {

                        Utils.showAlertDialog(SearchListActivity.this, response.body().getMessage());
                    }

                }

                @Override
                public void onFailure(Call<POSTHomeFeeds> call, Throwable t) {

                    customProgressDialog.dismiss();
                    if (isLoadMore) {
                        searchFeedAdapter.mData.remove(searchFeedAdapter.mData.size() - 1);
                        searchFeedAdapter.notifyItemRemoved(searchFeedAdapter.mData.size());
                    }
                    loadMoreFailed = isLoadMore;
                    isLoading = false;

                }
            });
        } else {

            if (isLoadMore) {
                searchFeedAdapter.mData.remove(searchFeedAdapter.mData.size() - 1);
                searchFeedAdapter.notifyItemRemoved(searchFeedAdapter.mData.size());
            }
            loadMoreFailed = isLoadMore;
            isLoading = false;
            Utils.showAlertDialog(SearchListActivity.this, getString(R.string.err_no_internet));
        }
    }

    public void initViews() {

        setSupportActionBar(tbToolbar);
        linearLayoutManager = new LinearLayoutManager(this);
        rvSearchlist.setLayoutManager(linearLayoutManager);

        if (rvSearchlist.getAdapter() == null) {

            searchFeedAdapter = new SearchFeedAdapter(this, questionDetailList);
            rvSearchlist.setAdapter(searchFeedAdapter);

        }

        /** Manage Load More Data */
        searchFeedAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                Log.e("haint", "Load More");
                //add loading progress view
                isLoading = true;
                searchFeedAdapter.mData.add(null);
                searchFeedAdapter.notifyItemInserted(searchFeedAdapter.mData.size() - 1);

                //load the next page after a delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Log.e("haint", "Load More 2");

                        postSearchList(true);
                    }
                }, 1000);

            }
        });

        rvSearchlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // After a load-more that brought no page, only the user's own scroll asks again.
                if (!isLoading && (dy > 0 || !loadMoreFailed) && (lastVisibleItem >= totalItemCount - visibleThreshold) && !page_no.equalsIgnoreCase("-1")) {
                    isLoading = true;
                    if (searchFeedAdapter.mOnLoadMoreListener != null) {
                        searchFeedAdapter.mOnLoadMoreListener.onLoadMore();
                    }
                }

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
        finish();
    }
}
