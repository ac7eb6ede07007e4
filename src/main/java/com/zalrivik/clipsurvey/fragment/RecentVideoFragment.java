/*
 * The "Recent" page of VideoAnsweredFragment: the signed-in user's answered videos from
 * postAnsweredUserList, paged with pull-to-refresh and loading of more pages on scroll, the way
 * TrendingFragment does. A refresh asks for page "1", a load more sends the page_no left by the
 * previous response, and "-1" stops further loading. Each row opens ViewAnsweredVideosActvity.
 */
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

import com.zalrivik.clipsurvey.AppConstants;
import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.adapter.RecentVideoAnsweredAdapter;
import com.zalrivik.clipsurvey.interfaces.OnLoadMoreListener;
import com.zalrivik.clipsurvey.model.POSTUserAnsweredList;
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

/**
 * Keeps the paging state between calls; answerDetailList only holds the rows of the latest
 * response before they go to the adapter, while the adapter's own mData is what the list shows.
 */
public class RecentVideoFragment extends Fragment {

    RecyclerView rvVideoAnswered;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager linearLayoutManager;

    /**
     * Made once per view in initViews; its mData list and mOnLoadMoreListener are read and changed
     * directly from this fragment.
     */
    RecentVideoAnsweredAdapter recentVideoAnsweredAdapter;
    ApiInterface apiInterface;
    /**
     * Next page to request; "-1" stops the scroll listener from asking for more.
     */
    String page_no = "1";

    /**
     * Raised by the scroll listener and by onLoadMore, lowered by every response or failure, so
     * the many onScrolled calls of one fling queue a single page request.
     */
    private boolean isLoading;
    /** Set when a load-more ended without a page, so that its removed row does not ask again by itself. */
    private boolean loadMoreFailed;
    /**
     * With a threshold of 1 the load fires once the last row shows: with 10 rows (positions 0 to
     * 9) it fires when lastVisibleItem reaches 9.
     */
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;

    /**
     * Also handed to the adapter's constructor as its first list, then cleared and refilled from
     * each response.
     */
    List<POSTUserAnsweredList.Answer_detail> answerDetailList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        // Not attached here; the fragment manager attaches the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_recent_video_answered,
                container, false);

        rvVideoAnswered = view.findViewById(R.id.rv_video_answered);
        swipeRefreshLayout = view.findViewById(R.id.sr_video_answered);
        // The adapter and swipe layout must exist first, because getAnsweredList starts the
        // spinner at once and its callback writes to the adapter.
        initViews();
        getAnsweredList(false);
        return view;
    }

    public void initViews() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvVideoAnswered.setLayoutManager(linearLayoutManager);

        // A freshly inflated RecyclerView has no adapter, so each onCreateView builds a new
        // adapter over the same answerDetailList.
        if (rvVideoAnswered.getAdapter() == null) {
            recentVideoAnsweredAdapter = new RecentVideoAnsweredAdapter(getActivity(), answerDetailList);
            rvVideoAnswered.setAdapter(recentVideoAnsweredAdapter);
        }

        recentVideoAnsweredAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("haint", "Load More");
                //add null , so the adapter will check view_type and show progress bar at bottom
                isLoading = true;
                recentVideoAnsweredAdapter.mData.add(null);
                // The null row takes the last position: with 10 rows it is added at position 10
                // and the list grows to 11.
                recentVideoAnsweredAdapter.notifyItemInserted(recentVideoAnsweredAdapter.mData.size() - 1);

                // The Handler is built on the main thread, where onScrolled runs, so the request
                // starts there after 1000 ms and the loading row shows at least that long.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("haint", "Load More 2");
                        getAnsweredList(true);

                    }
                }, 1000);
            }
        });

        rvVideoAnswered.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Read again on every scroll, since each page changes the item count.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // After a load-more that brought no page, only the user's own scroll asks again.
                if (!isLoading && (dy > 0 || !loadMoreFailed) && lastVisibleItem >= totalItemCount - visibleThreshold && !page_no.equalsIgnoreCase("-1")) {
                    // Set before the listener runs, so a scroll event that arrives before the
                    // request ends cannot start a second load.
                    isLoading = true;
                    if (recentVideoAnsweredAdapter.mOnLoadMoreListener != null) {
                        recentVideoAnsweredAdapter.mOnLoadMoreListener.onLoadMore();
                    }
                }
            }
        });

        // Pull-to-refresh reloads from page "1", and its response replaces the adapter's rows.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAnsweredList(false);
            }
        });

    }

    public void getAnsweredList(final boolean isLoadMore) {
        // A load-more posted before the user left the screen finds no activity and asks nothing.
        if (!isAdded()) {
            return;
        }
        // Only a refresh, with a connection, shows the spinner and restarts at page "1".
        if (Utils.isConnected(getActivity()) && !isLoadMore) {
            swipeRefreshLayout.setRefreshing(true);
            page_no = "1";
        }
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The user id is read under the literal key "userid"; for a load more the page sent is the
        // next_page left by the previous response.
        Call<POSTUserAnsweredList> call = apiInterface.postAnsweredUserList(SessionHandler.getInstance().get(getActivity(),
                "userid"), page_no, AppConstants.pageLimit);
        call.enqueue(new Callback<POSTUserAnsweredList>() {
            @Override
            public void onResponse(@NonNull Call<POSTUserAnsweredList> call, @NonNull Response<POSTUserAnsweredList> response) {
                // The reply can arrive after the fragment has left its activity, when
                // getActivity() would give null.
                if (!isAdded()) {
                    return;
                }
                // Hide the Pull to Refresh view
                swipeRefreshLayout.setRefreshing(false);
                // An HTTP error status comes with no body, so it goes through onFailure, which
                // clears the loading row and the flags the same way.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Checking for the null entry matters: if a refresh has already swapped mData for
                // a list with no loading row, removing the last item would drop a real answer.
                if (isLoadMore && !recentVideoAnsweredAdapter.mData.isEmpty() && recentVideoAnsweredAdapter.mData.get(recentVideoAnsweredAdapter.mData.size() - 1) == null) {
                    // Drops the loading row added by onLoadMore, unless a refresh has already
                    // replaced the list.
                    recentVideoAnsweredAdapter.mData.remove(recentVideoAnsweredAdapter.mData.size() - 1);
                    // After the removal the old last position equals the new size: 11 rows become
                    // 10, and position 10 was the loading row.
                    recentVideoAnsweredAdapter.notifyItemRemoved(recentVideoAnsweredAdapter.mData.size());
                }
                // Only a load more whose server reply is not a success sets this; any successful
                // load more, even an empty one, clears it.
                loadMoreFailed = isLoadMore && !response.body().getMeta().equals(AppConstants.SUCCESSMETA);
                isLoading = false;
                if (response.body().getMeta().equals(AppConstants.SUCCESSMETA)) {

                    if (response.body().getData().getAnswer_details() != null && response.body().getData().getAnswer_details().size() > 0) {
                        answerDetailList.clear();
                        answerDetailList.addAll(response.body().getData().getAnswer_details());
                        // page_no still holds the page just asked for, because it only moves on
                        // further down, so a load more of page "1" also starts the adapter over.
                        if (!isLoadMore || page_no.equalsIgnoreCase("1")) {
                            recentVideoAnsweredAdapter.mData = new ArrayList<>();
                            rvVideoAnswered.setVisibility(View.VISIBLE);
                        }
                        recentVideoAnsweredAdapter.updateRecyclerView(getActivity(), answerDetailList);
                    } else {
                        // An empty page hands over an empty list and shows the server's message as
                        // a toast.
                        answerDetailList.clear();
                        recentVideoAnsweredAdapter.updateRecyclerView(getActivity(), answerDetailList);

                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Moved on only for a success; after an error reply page_no stays, and the
                    // next load more asks for the same page.
                    page_no = response.body().getNext_page();

                } else {
                    // A non-success reply shows the server's message and leaves the rows and
                    // page_no as they were.
                    Utils.showAlertDialog(getActivity(), response.body().getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<POSTUserAnsweredList> call, @NonNull Throwable t) {
                if (!isAdded()) {
                    return;
                }
                // Hide the Pull to Refresh view
                swipeRefreshLayout.setRefreshing(false);
                if (isLoadMore && !recentVideoAnsweredAdapter.mData.isEmpty() && recentVideoAnsweredAdapter.mData.get(recentVideoAnsweredAdapter.mData.size() - 1) == null) {
                    recentVideoAnsweredAdapter.mData.remove(recentVideoAnsweredAdapter.mData.size() - 1);
                    recentVideoAnsweredAdapter.notifyItemRemoved(recentVideoAnsweredAdapter.mData.size());
                }
                // A failed refresh clears the flag, so the scroll listener may again load more
                // without a user scroll.
                loadMoreFailed = isLoadMore;
                isLoading = false;
            }
        });
    }
}
