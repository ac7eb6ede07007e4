/*
 * Shows a vertical list backed by a RecentVideoAnsweredAdapter built from the activity alone;
 * nothing here requests data. A pull-to-refresh only hides its spinner again.
 */
package com.zalrivik.clipsurvey.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.adapter.RecentVideoAnsweredAdapter;

/**
 * A simple {@link Fragment} subclass.
 */
public class CategoryVideoFragment extends Fragment {

    @BindView(R.id.rv_video_answered)
    RecyclerView rvVideoAnswered;
    @BindView(R.id.sr_video_answered)
    SwipeRefreshLayout srVideoAnswered;
    /**
     * Made fresh in each onCreateView.
     */
    LinearLayoutManager linearLayoutManager;
    Unbinder unbinder;

    public CategoryVideoFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recent_video_answered, container, false);
        // Fills rvVideoAnswered and srVideoAnswered, which the next lines and clickListeners need,
        // so it must come first.
        unbinder = ButterKnife.bind(this, view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvVideoAnswered.setLayoutManager(linearLayoutManager);
        // The adapter gets no list from this fragment.
        rvVideoAnswered.setAdapter(new RecentVideoAnsweredAdapter(getActivity()));
        clickListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the two bound views; a second call would throw.
        unbinder.unbind();
    }

    public void clickListeners() {
        srVideoAnswered.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nothing is reloaded; the spinner is turned off as soon as the gesture starts it.
                srVideoAnswered.setRefreshing(false);
            }
        });
    }
}
