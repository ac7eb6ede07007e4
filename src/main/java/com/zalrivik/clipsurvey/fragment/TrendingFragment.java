package com.zalrivik.clipsurvey.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalrivik.clipsurvey.AppConstants;
import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.adapter.TrendingFeedAdapter;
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

public class TrendingFragment extends Fragment {

    @BindView(R.id.rv_trending_feeds)
    RecyclerView rvTrendingFeeds;

    View view;

    @BindView(R.id.input_layout_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    LinearLayoutManager linearLayoutManager;

    Unbinder unbinder;

    TrendingFeedAdapter trendingFeedAdapter;
    ApiInterface apiInterface;
    /**
     * Next page to request, as the server's string token. "1" means the first page, and "-1" stops
     * the scroll listener from asking for more.
     */
    String page_no = "1";

    /**
     * Set before onLoadMore runs and cleared when the request ends, however it ends, so scrolling
     * cannot start a second load while one is pending.
     */
    private boolean isLoading;
    /** Set when a load-more ended without a page, so that its removed row does not ask again by itself. */
    private boolean loadMoreFailed;
    /**
     * With 10 items, loading starts once position 9 (10 - 1) is the last visible row.
     */
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;

    List<POSTHomeFeeds.Question_detail> questionDetailList = new ArrayList<>();
    int currentPageNo = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_trending,
                container, false);

        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        getHomeFeeds(false);
        return view;
    }

    public void initViews(View view) {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvTrendingFeeds.setLayoutManager(linearLayoutManager);

        // The adapter is created only when none is attached, and it shares questionDetailList.
        if (rvTrendingFeeds.getAdapter() == null) {
            trendingFeedAdapter = new TrendingFeedAdapter(getActivity(), questionDetailList);
            rvTrendingFeeds.setAdapter(trendingFeedAdapter);
        }

        trendingFeedAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("haint", "Load More");
                //add null , so the adapter will check view_type and show progress bar at bottom
                isLoading = true;
                // The null entry is a placeholder row for the bottom progress bar. The end of the
                // load-more request removes it before new data is added.
                trendingFeedAdapter.mData.add(null);
                trendingFeedAdapter.notifyItemInserted(trendingFeedAdapter.mData.size() - 1);

                // The load-more request is sent 1000 ms after the placeholder row appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("haint", "Load More 2");
                        getHomeFeeds(true);

                    }
                }, 1000);
            }
        });

        rvTrendingFeeds.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // "-1" from the last response means no further pages, so scrolling to the end does
                // nothing.
                // After a load-more that brought no page, only the user's own scroll asks again.
                if (!isLoading && (dy > 0 || !loadMoreFailed) && lastVisibleItem >= totalItemCount - visibleThreshold && !page_no.equalsIgnoreCase("-1")) {
                    isLoading = true;
                    if (trendingFeedAdapter.mOnLoadMoreListener != null) {
                        trendingFeedAdapter.mOnLoadMoreListener.onLoadMore();
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHomeFeeds(false);
            }
        });

    }

    public void getHomeFeeds(final boolean isLoadMore) {
        // A load-more posted before the view was destroyed finds it unbound and asks nothing.
        if (swipeRefreshLayout == null) {
            return;
        }
        // Only a refresh, with a connection, shows the spinner and restarts at page "1". Load-more
        // keeps the page_no from the previous response.
        if (Utils.isConnected(getActivity()) && !isLoadMore) {
            swipeRefreshLayout.setRefreshing(true);
            page_no = "1";
        }
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<POSTHomeFeeds> call = apiInterface.postTrendingFeeds(SessionHandler.getInstance().get(getActivity(),
                "userid"), page_no, AppConstants.pageLimit);
        call.enqueue(new Callback<POSTHomeFeeds>() {
            @Override
            public void onResponse(@NonNull Call<POSTHomeFeeds> call, @NonNull Response<POSTHomeFeeds> response) {
                // The views are unbound once the user has left the screen.
                if (swipeRefreshLayout == null) {
                    return;
                }
                // Hide the Pull to Refresh view
                swipeRefreshLayout.setRefreshing(false);
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (isLoadMore && !trendingFeedAdapter.mData.isEmpty() && trendingFeedAdapter.mData.get(trendingFeedAdapter.mData.size() - 1) == null) {
                    // Drops the placeholder row, unless a refresh has already replaced the list.
                    // After removal the size equals the removed index, which is why it is passed
                    // to notifyItemRemoved.
                    trendingFeedAdapter.mData.remove(trendingFeedAdapter.mData.size() - 1);
                    trendingFeedAdapter.notifyItemRemoved(trendingFeedAdapter.mData.size());
                }
                loadMoreFailed = isLoadMore && !response.body().getMeta().equals(AppConstants.SUCCESSMETA);
                isLoading = false;
                try {
                    if (response.body().getMeta().equals(AppConstants.SUCCESSMETA)) {

                        if (response.body().getData().getQuestion_details() != null && response.body().getData().getQuestion_details().size() > 0) {
                            // The list is cleared and refilled with this page alone before it is
                            // handed to the adapter.
                            questionDetailList.clear();
                            questionDetailList.addAll(response.body().getData().getQuestion_details());
                            // A non-numeric current_page throws NumberFormatException. That is the
                            // only exception caught below.
                            currentPageNo = Integer.parseInt(response.body().getCurrent_page());
                            if (!isLoadMore || page_no.equalsIgnoreCase("1")) {
                                trendingFeedAdapter.mData = new ArrayList<>();
                                rvTrendingFeeds.setVisibility(View.VISIBLE);
                            }
                            trendingFeedAdapter.updateRecyclerView(getActivity(), questionDetailList);
                        } else {
                            questionDetailList.clear();
                            trendingFeedAdapter.updateRecyclerView(getActivity(), questionDetailList);

                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Stored after every successful response, including an empty one.
                        page_no = response.body().getNext_page();

                    } else {
                        Utils.showAlertDialog(getActivity(), response.body().getMessage());
                    }

                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<POSTHomeFeeds> call, @NonNull Throwable t) {
                if (swipeRefreshLayout == null) {
                    return;
                }
                // Hide the Pull to Refresh view
                swipeRefreshLayout.setRefreshing(false);
                if (isLoadMore && !trendingFeedAdapter.mData.isEmpty() && trendingFeedAdapter.mData.get(trendingFeedAdapter.mData.size() - 1) == null) {
                    trendingFeedAdapter.mData.remove(trendingFeedAdapter.mData.size() - 1);
                    trendingFeedAdapter.notifyItemRemoved(trendingFeedAdapter.mData.size());
                }
                loadMoreFailed = isLoadMore;
                isLoading = false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which tells pending callbacks the screen is gone; a second call
        // throws.
        unbinder.unbind();
    }
}
