/*
 * Shows the users who answered one question as a strip of avatar images, each loaded from the
 * session's base URL plus the user's profile image path. When the list holds five or more entries,
 * the last position is drawn as a 'view more' tile that opens UserProfileListActivity for
 * question_id; with fewer, every entry is an avatar. Tapping an avatar passes the base URL joined
 * with the answer's video link to a click listener. In the short-list case it first reports the
 * view through postAnswersCountAPI. getItemViewType and onBindViewHolder share the five-item
 * threshold and must change together.
 */
package com.zalrivik.clipsurvey.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivik.clipsurvey.AppConstants;
import com.zalrivik.clipsurvey.HomeActivity;
import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.UserProfileListActivity;
import com.zalrivik.clipsurvey.interfaces.OnItemClickListener;
import com.zalrivik.clipsurvey.model.POSTHomeFeeds;
import com.zalrivik.clipsurvey.model.POSTQuestionCountAPI;
import com.zalrivik.clipsurvey.network.ApiClient;
import com.zalrivik.clipsurvey.network.ApiInterface;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.zalrivik.clipsurvey.utils.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsersAdapter extends RecyclerView.Adapter {

    Context mContext;
    ApiInterface apiInterface;
    /**
     * Starts empty so getItemCount works with the context-only constructor; the three-argument
     * constructor replaces it with the caller's list by reference.
     */
    List<POSTHomeFeeds.Answered_user> mData = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    private String question_id = "";

    /**
     * Leaves mData empty, question_id empty and apiInterface unset; only the three-argument
     * constructor builds the API client.
     */
    public UsersAdapter(Context context) {
        mContext = context;
    }

    public UsersAdapter(Context context, List<POSTHomeFeeds.Answered_user> data, String questionId) {
        mContext = context;
        mData = data;
        question_id = questionId;

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view;
        // getItemViewType only produces one other value, VIEW_TYPE_FOOTER, which gets the 'view
        // more' layout here.
        if (type == VIEW_TYPE_CELL) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_answeredusers, viewGroup, false);
            return new FeedListViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_viewmore, viewGroup, false);
            return new ViewMoreViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        // At five or more items the last position holds a ViewMoreViewHolder, so the holder class
        // is checked before casting. Avatar clicks in this branch go to HomeActivity's static
        // listener and send no answer-count request.
        if (getItemCount() >= 5) {
            if (viewHolder instanceof FeedListViewHolder) {
                final FeedListViewHolder feedListViewHolder = (FeedListViewHolder) viewHolder;
                Picasso.with(mContext).load(SessionHandler.getInstance().get(mContext, AppConstants.Base_URL) + mData.get(position).getProfile_image()).placeholder(R.drawable.user_placeholder).
                        error(R.drawable.user_placeholder).into(feedListViewHolder.ivUserImg);

                feedListViewHolder.ivUserImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        HomeActivity.onItemClickListener.onClick(SessionHandler.getInstance().get(mContext, AppConstants.Base_URL) + mData.get(position).getVideo_link());
                    }
                });
            } else if (viewHolder instanceof ViewMoreViewHolder) {
                final ViewMoreViewHolder viewMoreViewHolder = (ViewMoreViewHolder) viewHolder;

                // The footer shows none of its own entry's data; that last item in mData is never
                // drawn as an avatar.
                viewMoreViewHolder.ivViewmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(mContext, UserProfileListActivity.class);
                        in.putExtra("QuestionID", question_id);
                        mContext.startActivity(in);
                    }
                });
            }
        } else {
            // Below five items every position is a cell, so this cast never meets a footer holder.
            final FeedListViewHolder feedListViewHolder = (FeedListViewHolder) viewHolder;
            Picasso.with(mContext).load(SessionHandler.getInstance().get(mContext, AppConstants.Base_URL) + mData.get(position).getProfile_image()).placeholder(R.drawable.user_placeholder).
                    error(R.drawable.user_placeholder).into(feedListViewHolder.ivUserImg);

            feedListViewHolder.ivUserImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count request is enqueued asynchronously, so the listener call below
                    // does not wait for it.
                    postAnswersCountAPI(mData.get(position).getAnswer_id());

                    // The cast happens on every click, so the hosting context must implement
                    // OnItemClickListener.
                    onItemClickListener = (OnItemClickListener) mContext;
                    // As in the branch above, the link is joined onto the base URL stored in the
                    // session.
                    onItemClickListener.onClick(SessionHandler.getInstance().get(mContext, AppConstants.Base_URL) + mData.get(position).getVideo_link());
                }
            });
        }
    }

    public class FeedListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_img)
        CircleImageView ivUserImg;

        public FeedListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_viewmore)
        ImageView ivViewmore;

        public ViewMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The footer is 0 and the cell is 1; onCreateViewHolder only tests for the cell value.
     */
    private int VIEW_TYPE_FOOTER = 0;
    private int VIEW_TYPE_CELL = 1;

    /**
     * Example: with 7 entries, positions 0–5 return VIEW_TYPE_CELL and position 6 (6 + 1 == 7)
     * returns VIEW_TYPE_FOOTER. With 4 entries, all four return VIEW_TYPE_CELL.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItemCount() >= 5) {
            return position + 1 == getItemCount() ? VIEW_TYPE_FOOTER : VIEW_TYPE_CELL;
        } else {
            return VIEW_TYPE_CELL;
        }
    }

    /**
     * Sends the session's "userid" with answerID, and only when a connection is available. Offline
     * calls send nothing, failures are dropped, and a reply's message is only logged.
     */
    public void postAnswersCountAPI(String answerID) {

        if (Utils.isConnected(mContext)) {

            Call<POSTQuestionCountAPI> questionCountAPICall = apiInterface.postAnswersCountAPI(SessionHandler.getInstance().get(mContext, "userid"), answerID);
            questionCountAPICall.enqueue(new Callback<POSTQuestionCountAPI>() {
                @Override
                public void onResponse(Call<POSTQuestionCountAPI> call, Response<POSTQuestionCountAPI> response) {

                    // A non-2xx response leaves body() null; the count is then ignored too.
                    if (response.body() != null) Log.d("TAG", response.body().getMessage());
                }

                @Override
                public void onFailure(Call<POSTQuestionCountAPI> call, Throwable t) {

                }
            });
        }
    }
}
