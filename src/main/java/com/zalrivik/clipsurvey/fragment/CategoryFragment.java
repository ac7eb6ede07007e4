/*
 * Shows the category list that the server returns for the stored user id. onCreateView binds the
 * views, builds the API service, asks for the categories once, and lets a pull-to-refresh ask
 * again. Each successful answer installs a new layout manager and CategoriesAdapter, so a refresh
 * rebuilds the list rather than adding to it. A non-success meta shows the server's message in an
 * alert. A failed call or an error status shows the generic server error.
 */
package com.zalrivik.clipsurvey.fragment;

import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalrivik.clipsurvey.AppConstants;
import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.adapter.CategoriesAdapter;
import com.zalrivik.clipsurvey.model.POSTAllCategories;
import com.zalrivik.clipsurvey.network.ApiClient;
import com.zalrivik.clipsurvey.network.ApiInterface;
import com.zalrivik.clipsurvey.utils.CustomProgressDialog;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.zalrivik.clipsurvey.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/*
 * A simple {@link Fragment} subclass.
 */
public class CategoryFragment extends Fragment {

    @BindView(R.id.rv_categories)
    RecyclerView rvCategories;
    @BindView(R.id.sr_categories)
    SwipeRefreshLayout srCategories;
    /**
     * Kept so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    LinearLayoutManager linearLayoutManager;
    CategoriesAdapter categoriesAdapter;
    ApiInterface apiInterface;
    CustomProgressDialog customProgressDialog;

    public CategoryFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        unbinder = ButterKnife.bind(this, view);
        customProgressDialog = new CustomProgressDialog(getActivity());
        // Must be set before the request below, which uses it.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        callpostCategoriesAPI();
        srCategories.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callpostCategoriesAPI();
                // The spinner is stopped at once rather than when the answer arrives, so it does
                // not track the request.
                srCategories.setRefreshing(false);
            }
        });
        return view;
    }

    public void callpostCategoriesAPI() {

        // The user id is read from the session on each call. Retrofit delivers these callbacks on
        // the Android main thread, so they touch views directly.
        apiInterface.postAllSessions(SessionHandler.getInstance().get(getActivity(), "userid")).enqueue(new Callback<POSTAllCategories>() {
            @Override
            public void onResponse(@NonNull Call<POSTAllCategories> call, @NonNull Response<POSTAllCategories> response) {
                // The views are unbound once the user has left the screen.
                if (rvCategories == null) {
                    return;
                }
                // An error status has no body and is shown as a failure; a missing meta throws
                // inside the block below and is only printed.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    if (response.body().getMeta().equals(AppConstants.SUCCESSMETA)) {
                        // Replacing the manager and adapter on every success drops the old rows.
                        // For example, a refresh that returns three categories shows exactly
                        // three.
                        linearLayoutManager = new LinearLayoutManager(getActivity());
                        rvCategories.setLayoutManager(linearLayoutManager);
                        rvCategories.setAdapter(new CategoriesAdapter(getActivity(), response.body().getData()));
                    } else {
                        // The server's own message is shown as is.
                        Utils.showAlertDialog(getActivity(), response.body().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<POSTAllCategories> call, Throwable t) {
                if (rvCategories == null) {
                    return;
                }
                // The message may be null, which Log refuses.
                Log.d("TAG", String.valueOf(t.getMessage()));
                // The alert text is the fixed err_server string, not the exception's message.
                Utils.showAlertDialog(getActivity(), getString(R.string.err_server));
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView. Callbacks that arrive after this
        // see null views and return.
        unbinder.unbind();
    }
}
