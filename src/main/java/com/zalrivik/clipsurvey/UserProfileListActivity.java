/*
 * Shows a paged, pull-to-refresh list of the users who answered one question, whose id arrives in
 * the "QuestionID" intent extra. onCreate wires the RecyclerView and its adapter to three
 * triggers: the first load, the swipe-refresh gesture, and a scroll listener that calls the
 * adapter's load-more listener near the end of the list. All three lead into getAnswersList, which
 * posts the user id, question id, page number and page limit through Retrofit and hands the
 * returned page to the adapter. The string page_no carries the page to request from one call to
 * the next. After each successful response it takes the server's next page, and "-1" stops further
 * scroll loading.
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

import com.zalrivik.clipsurvey.adapter.UsersProfileListAdapter;
import com.zalrivik.clipsurvey.interfaces.OnLoadMoreListener;
import com.zalrivik.clipsurvey.model.POSTAnsweredUserList;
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

public class UserProfileListActivity extends AppCompatActivity {
    LinearLayoutManager linearLayoutManager;
    UsersProfileListAdapter usersProfileListAdapter;
    @BindView(R.id.rv_userslist)
    RecyclerView rvUserslist;
    @BindView(R.id.input_layout_swipe_refresh)
    SwipeRefreshLayout inputLayoutSwipeRefresh;
    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    ApiInterface apiInterface;
    //loadmore
    private boolean isLoading;
    /** Set when a load-more ended without a page, so that its removed row does not ask again by itself. */
    private boolean loadMoreFailed;
    /**
     * This is how close, in items, the last visible position must be to the end before more is
     * loaded. With 1 and 20 items, loading starts once position 19 is visible.
     */
    private int visibleThreshold = 1;
    private int totalItems;
    private int totalPages;
    /**
     * Both are refreshed from the layout manager on every scroll event.
     */
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * Holds only the latest page received, because it is cleared and refilled on each response
     * before being passed to the adapter. The adapter is first built over this same list.
     */
    List<POSTAnsweredUserList.User_detail> answerdetailsList = new ArrayList<>();
    /**
     * currentPageNo is taken from the server's current_page on each non-empty response.
     */
    int currentPageNo = 1, nextPageNo = -1;
    /**
     * This is the page asked for by the next request. A non-load-more call resets it to "1" when
     * connected, each success replaces it with the server's next page, and "-1" blocks the scroll
     * trigger.
     */
    String page_no = "1";
    String question_id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_list);
        ButterKnife.bind(this);
        setSupportActionBar(tbToolbar);
        linearLayoutManager = new LinearLayoutManager(this);
        rvUserslist.setLayoutManager(linearLayoutManager);
        // The adapter is created only when the RecyclerView has none, and the load-more listener
        // below is attached to this instance.
        if (rvUserslist.getAdapter() == null) {
            usersProfileListAdapter = new UsersProfileListAdapter(this, answerdetailsList);
            rvUserslist.setAdapter(usersProfileListAdapter);
        }
        // This must be read before the first request, because getAnswersList sends question_id.
        question_id = getIntent().getStringExtra("QuestionID");
        // The first load passes false, so it asks for page 1 and shows the refresh spinner.
        getAnswersList(false);

        usersProfileListAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("haint", "Load More");
                //Add a null item as the loading placeholder
                isLoading = true;
                usersProfileListAdapter.mData.add(null);
                usersProfileListAdapter.notifyItemInserted(usersProfileListAdapter.mData.size() - 1);

                //Load data from server after the 1000 milliseconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("haint", "Load More 2");
                        // Runs after a 1000 ms delay on the looper of the thread that called
                        // onLoadMore, and asks for the page held in page_no.
                        getAnswersList(true);
                    }
                }, 1000);
            }
        });

        //pull to refresh
        inputLayoutSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for page 1 again with the spinner shown and adds no placeholder
                // row.
                getAnswersList(false);

            }
        });
        rvUserslist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // For example, 10 items with the last visible position at 9 gives 9 >= 10 - 1, so
                // loading starts unless a load is already running or the server reported no next
                // page ("-1").
                // After a load-more that brought no page, only the user's own scroll asks again.
                if (!isLoading && (dy > 0 || !loadMoreFailed) &&
                        lastVisibleItem >= totalItemCount - visibleThreshold &&
                        !page_no.equalsIgnoreCase("-1")) {
                    // Set before the listener runs, so that repeated scroll events in the same
                    // gesture fail the guard above.
                    isLoading = true;
                    if (usersProfileListAdapter.mOnLoadMoreListener != null) {
                        usersProfileListAdapter.mOnLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    /**
     * isLoadMore true means the list already ends with the null placeholder, which every answer
     * or failure removes. False resets page_no to "1" and shows the spinner, but only when
     * Utils.isConnected reports a connection. The request is sent in either case.
     */
    public void getAnswersList(final boolean isLoadMore) {
        if (Utils.isConnected(this)) {
            if (!isLoadMore) {
                inputLayoutSwipeRefresh.setRefreshing(true);
                page_no = "1";
            }
        }
        // A new ApiInterface is created from ApiClient's Retrofit client on every call.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<POSTAnsweredUserList> call = apiInterface.
                postUserAnsweredList(SessionHandler.getInstance().get(this, "userid"),
                        question_id, page_no, AppConstants.pageLimit);
        // The request runs asynchronously, and on Android Retrofit delivers these callbacks on the
        // main thread, so they can update views directly.
        call.enqueue(new Callback<POSTAnsweredUserList>() {
            @Override
            public void onResponse(Call<POSTAnsweredUserList> call, Response<POSTAnsweredUserList> response) {
                // The spinner is stopped whatever the response holds.
                inputLayoutSwipeRefresh.setRefreshing(false);
                // An HTTP error status has no body and takes the failure path.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Remove loading item, for every answer; a refresh may have replaced the list
                // meanwhile, so only a null last row goes.
                if (isLoadMore && !usersProfileListAdapter.mData.isEmpty() && usersProfileListAdapter.mData.get(usersProfileListAdapter.mData.size() - 1) == null) {
                    usersProfileListAdapter.mData.remove(usersProfileListAdapter.mData.size() - 1);
                    usersProfileListAdapter.notifyItemRemoved(usersProfileListAdapter.mData.size());
                }
                // Cleared whatever the answer holds, so scrolling can load again unless page_no
                // becomes "-1".
                loadMoreFailed = isLoadMore && !response.body().getMeta().equals(AppConstants.SUCCESSMETA);
                isLoading = false;
                // The list changes only when meta equals AppConstants.SUCCESSMETA. Otherwise the
                // server's message is shown in an alert and page_no stays as it was.
                if (response.body().getMeta().equals(AppConstants.SUCCESSMETA)) {
                    if (response.body().getData().getUser_details() != null &&
                            response.body().getData().getUser_details().size() > 0) {
                        // Rebuilt so that it holds only this page's users.
                        answerdetailsList.clear();
                        answerdetailsList.addAll(response.body().getData().getUser_details());
                        currentPageNo = Integer.parseInt(response.body().getCurrent_page());
                        // For a fresh load, or a load-more that asked for page 1, the adapter's
                        // mData is swapped for a new empty list and the list is made visible
                        // before updateRecyclerView receives this page.
                        if (!isLoadMore || page_no.equalsIgnoreCase("1")) {
                            usersProfileListAdapter.mData = new ArrayList<>();
                            rvUserslist.setVisibility(View.VISIBLE);
                        }
                        usersProfileListAdapter.updateRecyclerView(UserProfileListActivity.this, answerdetailsList);
                    } else {
                        // A missing or empty user list clears answerdetailsList, passes it to the
                        // adapter, and shows the server's message as a toast.
                        answerdetailsList.clear();
                        usersProfileListAdapter.updateRecyclerView(UserProfileListActivity.this, answerdetailsList);
                        Toast.makeText(UserProfileListActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // The server's next page becomes the page for the next request, and "-1"
                    // disables the scroll trigger.
                    page_no = response.body().getNext_page();
                } else {
                    Utils.showAlertDialog(UserProfileListActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<POSTAnsweredUserList> call, Throwable t) {
                // On a transport failure the spinner is stopped and the loading item removed;
                // page_no is left as it was.
                inputLayoutSwipeRefresh.setRefreshing(false);
                if (isLoadMore && !usersProfileListAdapter.mData.isEmpty() && usersProfileListAdapter.mData.get(usersProfileListAdapter.mData.size() - 1) == null) {
                    usersProfileListAdapter.mData.remove(usersProfileListAdapter.mData.size() - 1);
                    usersProfileListAdapter.notifyItemRemoved(usersProfileListAdapter.mData.size());
                }
                loadMoreFailed = isLoadMore;
                isLoading = false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen.
        if (item.getItemId() == android.R.id.home) {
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
