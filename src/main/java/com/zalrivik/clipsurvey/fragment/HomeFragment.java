/*
 * Shows the home feed page by page. onCreateView runs initViews, which finds the list and refresh
 * layout and wires load-more, scrolling and refresh. It then binds the floating player and asks
 * for page 1. Scrolling to the last row, while not loading and while page_no is not "-1", calls
 * the adapter's mOnLoadMoreListener. The listener set in initViews appends a null loading row and,
 * a second later, calls getHomeFeeds(true). The answer, a failure or the offline branch then drops
 * that row and clears isLoading. page_no, isLoading and loadMoreFailed are shared by the scroll
 * listener and these callbacks.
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
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalrivik.clipsurvey.AppConstants;
import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.adapter.HomeFeedAdapter;
import com.zalrivik.clipsurvey.adapter.UsersAdapter;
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

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends Fragment {

    /**
     * Found with findViewById rather than bound, so onDestroyView leaves it set.
     */
    RecyclerView rvHomeFeeds;
    HomeFeedAdapter homeFeedAdapter;
    UsersAdapter usersAdapter;
    View view;
    Unbinder unbinder;
    LinearLayoutManager linearLayoutManager;
    ApiInterface apiInterface;

    @BindView(R.id.floating_video_player)
    VideoView floatingVideoPlayer;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * isLoading is true from the start of a load-more until its answer, failure or offline exit.
     */
    private int lastVisibleItem, totalItemCount, visibleThreshold = 1, totalPages, totalItems;
    private boolean isLoading;
    /** Set when a load-more ended without a page, so that its removed row does not ask again by itself. */
    private boolean loadMoreFailed;
    /**
     * The page to ask for next, as text. A refresh resets it to "1", and each successful answer
     * replaces it with next_page. The scroll listener stops asking once it is "-1".
     */
    String page_no = "1";
    /**
     * Holds only the latest page; each successful answer clears it before adding its questions.
     */
    List<POSTHomeFeeds.Question_detail> questionDetailList = new ArrayList<>();

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * currentPageNo is parsed from the answer's current_page.
     */
    int currentPageNo = 1, nextPageNo = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // initViews sets swipeRefreshLayout and homeFeedAdapter, which getHomeFeeds uses, so it
        // must run before the first request.
        initViews(view);
        unbinder = ButterKnife.bind(this, view);
        getHomeFeeds(false);
        return view;
    }

    public void initViews(View view) {
        rvHomeFeeds = view.findViewById(R.id.rv_home_feeds);
        swipeRefreshLayout = view.findViewById(R.id.input_layout_swipe_refresh);


        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvHomeFeeds.setLayoutManager(linearLayoutManager);
        // A freshly inflated list has no adapter, so each new view gets a new HomeFeedAdapter over
        // questionDetailList.
        if (rvHomeFeeds.getAdapter() == null) {
            homeFeedAdapter = new HomeFeedAdapter(getActivity(), questionDetailList);
            rvHomeFeeds.setAdapter(homeFeedAdapter);
        }

        homeFeedAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                Log.e("haint", "Load More");
                isLoading = true;
                //add loading item
                homeFeedAdapter.mData.add(null);
                homeFeedAdapter.notifyItemInserted(homeFeedAdapter.mData.size() - 1);

                // The Handler is made on the main thread, so the request starts there after 1000
                // ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("haint", "Load More 2");
                        getHomeFeeds(true);
                    }
                }, 1000);
            }
        });

        rvHomeFeeds.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 10 rows and visibleThreshold 1, the check below passes once the last
                // visible position reaches 9, the final row. The count includes any loading row.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // isLoading stops repeated scroll events from starting more than one load at a
                // time.
                // After a load-more that brought no page, only the user's own scroll asks again.
                if (!isLoading && (dy > 0 || !loadMoreFailed) && (lastVisibleItem >= totalItemCount - visibleThreshold)) {
                    // A page_no of "-1" stops further requests from scrolling.
                    if (!page_no.equalsIgnoreCase("-1")) {
                        isLoading = true;
                        if (homeFeedAdapter.mOnLoadMoreListener != null) {
                            homeFeedAdapter.mOnLoadMoreListener.onLoadMore();
                        }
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
        // A load-more posted before the user left the screen finds no activity and asks nothing.
        if (!isAdded()) {
            return;
        }
        if (Utils.isConnected(getActivity())) {
            if (!isLoadMore) {
                // A refresh shows the spinner and starts over at page 1.
                swipeRefreshLayout.setRefreshing(true);
                page_no = "1";
            }
            // The service is rebuilt on every call.
            apiInterface = ApiClient.getClient().create(ApiInterface.class);
            apiInterface.postHomeFeeds(SessionHandler.getInstance().get(getActivity(), "userid"), page_no, AppConstants.pageLimit).enqueue(new Callback<POSTHomeFeeds>() {
                @Override
                public void onResponse(Call<POSTHomeFeeds> call, Response<POSTHomeFeeds> response) {
                    if (!isAdded()) {
                        return;
                    }
                    // Stops the spinner for a refresh and a load-more alike.
                    swipeRefreshLayout.setRefreshing(false);
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // Every answer to a load-more drops the footer added by onLoadMore, unless a
                    // pull-to-refresh has already replaced the list, so paging can go on.
                    if (isLoadMore && !homeFeedAdapter.mData.isEmpty() && homeFeedAdapter.mData.get(homeFeedAdapter.mData.size() - 1) == null) {
                        homeFeedAdapter.mData.remove(homeFeedAdapter.mData.size() - 1);
                        // After the removal, the old last index equals the new size. For example,
                        // 11 entries with the footer at 10 leave 10 and report position 10.
                        homeFeedAdapter.notifyItemRemoved(homeFeedAdapter.mData.size());
                    }
                    // Only a load-more with a non-success meta counts as failed here. Any success,
                    // even with no questions, and any refresh clear the flag.
                    loadMoreFailed = isLoadMore && !response.body().getMeta().equals(AppConstants.SUCCESSMETA);
                    isLoading = false;
                    try {
                        if (response.body().getMeta().equals(AppConstants.SUCCESSMETA)) {
                            if (response.body().getData().getQuestion_details() != null && response.body().getData().getQuestion_details().size() > 0) {
                                questionDetailList.clear();
                                questionDetailList.addAll(response.body().getData().getQuestion_details());
                                // A non-numeric current_page throws here. The catch below then
                                // skips the display and leaves page_no as it was.
                                currentPageNo = Integer.parseInt(response.body().getCurrent_page());
                                // page_no still holds the page just asked for, since it is
                                // replaced only below. So a load-more of page "1" is treated as a
                                // first page too.
                                if (!isLoadMore || page_no.equalsIgnoreCase("1")) {
                                    // A fresh empty mData is given before updateRecyclerView
                                    // receives the page, and the list replays its left-to-right
                                    // layout animation.
                                    homeFeedAdapter.mData = new ArrayList<>();
                                    rvHomeFeeds.setVisibility(View.VISIBLE);
                                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_left_to_right);
                                    rvHomeFeeds.setLayoutAnimation(controller);
                                    rvHomeFeeds.scheduleLayoutAnimation();

                                }
                                homeFeedAdapter.updateRecyclerView(getActivity(), questionDetailList);
                            } else {
                                // An empty page passes an empty list to the adapter and shows the
                                // server's message as a toast.
                                questionDetailList.clear();
                                homeFeedAdapter.updateRecyclerView(getActivity(), questionDetailList);
                                Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            // Reached for an empty page too, so next_page is taken in both cases.
                            page_no = response.body().getNext_page();
                        } else {
                            // page_no is not advanced, so the next scroll asks for the same page.
                            Utils.showAlertDialog(getActivity(), response.body().getMessage());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<POSTHomeFeeds> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    // As for an answer, a failed load-more drops its footer so paging can resume.
                    swipeRefreshLayout.setRefreshing(false);
                    if (isLoadMore && !homeFeedAdapter.mData.isEmpty() && homeFeedAdapter.mData.get(homeFeedAdapter.mData.size() - 1) == null) {
                        homeFeedAdapter.mData.remove(homeFeedAdapter.mData.size() - 1);
                        homeFeedAdapter.notifyItemRemoved(homeFeedAdapter.mData.size());
                    }
                    // A failed call, like a failed answer, sets the flag for a load-more and
                    // clears it for a refresh.
                    loadMoreFailed = isLoadMore;
                    isLoading = false;
                }
            });
        } else {
            if (isLoadMore && !homeFeedAdapter.mData.isEmpty() && homeFeedAdapter.mData.get(homeFeedAdapter.mData.size() - 1) == null) {
                homeFeedAdapter.mData.remove(homeFeedAdapter.mData.size() - 1);
                homeFeedAdapter.notifyItemRemoved(homeFeedAdapter.mData.size());
            }
            // With no connection, the same cleanup runs before the alert, and no request is made.
            loadMoreFailed = isLoadMore;
            isLoading = false;
            Utils.showAlertDialog(getActivity(), getString(R.string.err_no_internet));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the floating player is bound, so only it is cleared here.
        unbinder.unbind();
    }

}
