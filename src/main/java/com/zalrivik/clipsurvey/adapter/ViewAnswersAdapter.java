/*
 * Renders the users who answered the question shown in QuestionDetailsActivity as avatar tiles,
 * each loaded from the session base URL plus the entry's image path. From five entries on, the
 * last position becomes a 'view more' tile that opens UserProfileListActivity for question_id.
 * Tapping an avatar first pauses QuestionDetailsActivity's static player, then passes the answer's
 * video link to a listener. That link is used as stored, without a base URL. Only in the
 * short-list case is the view also counted on the server through postAnswersCountAPI.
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
import com.zalrivik.clipsurvey.BaseActivity;
import com.zalrivik.clipsurvey.QuestionDetailsActivity;
import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.UserProfileListActivity;
import com.zalrivik.clipsurvey.interfaces.OnItemClickListener;
import com.zalrivik.clipsurvey.model.POSTQuestionCountAPI;
import com.zalrivik.clipsurvey.model.POSTQuestionDetails;
import com.zalrivik.clipsurvey.network.ApiClient;
import com.zalrivik.clipsurvey.network.ApiInterface;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.zalrivik.clipsurvey.utils.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewAnswersAdapter extends RecyclerView.Adapter {

    Context mContext;
    ApiInterface apiInterface;
    /**
     * Held by reference from the constructor and never resized here, so getItemCount follows
     * whatever the caller does to the list.
     */
    public List<POSTQuestionDetails.Answered_user> mData;
    public OnItemClickListener onItemClickListener;
    private String question_id = "";

    public ViewAnswersAdapter(Context context, List<POSTQuestionDetails.Answered_user> data, String questionID) {
        mContext = context;
        mData = data;
        question_id = questionID;

        // The client is built once per adapter and reused by every postAnswersCountAPI call.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view;
        // Only the cell type inflates an avatar row; the other type, VIEW_TYPE_FOOTER, inflates
        // the 'view more' layout.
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

        // Must stay in step with getItemViewType: at five or more entries, the holder's class
        // decides between avatar and footer.
        if (getItemCount() >= 5) {
            if (viewHolder instanceof FeedListViewHolder) {
                final FeedListViewHolder feedListViewHolder = (FeedListViewHolder) viewHolder;
                Picasso.with(mContext).load(SessionHandler.getInstance().get(mContext, AppConstants.Base_URL) + mData.get(position).getProfile_image()).placeholder(R.drawable.user_placeholder).
                        error(R.drawable.user_placeholder).into(feedListViewHolder.ivUserImg);

                feedListViewHolder.ivUserImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pausing relies on QuestionDetailsActivity's static player being set up
                        // before this list can be clicked.
                        QuestionDetailsActivity.flVideoPlayer.getPlayer().pause();
                        // This branch goes through BaseActivity's static listener and sends no
                        // count request.
                        BaseActivity.onViewAnswerClkListener.onClick(mData.get(position).getVideo_link());
                    }
                });
            } else if (viewHolder instanceof ViewMoreViewHolder) {
                final ViewMoreViewHolder viewMoreViewHolder = (ViewMoreViewHolder) viewHolder;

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
            // With fewer than five entries there is no footer, so every holder here is a
            // FeedListViewHolder.
            final FeedListViewHolder feedListViewHolder = (FeedListViewHolder) viewHolder;
            Picasso.with(mContext).load(SessionHandler.getInstance().get(mContext, AppConstants.Base_URL) + mData.get(position).getProfile_image()).placeholder(R.drawable.user_placeholder).
                    error(R.drawable.user_placeholder).into(feedListViewHolder.ivUserImg);

            feedListViewHolder.ivUserImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postAnswersCountAPI(mData.get(position).getAnswer_id());

                    QuestionDetailsActivity.flVideoPlayer.getPlayer().pause();
                    // The cast runs on every click, so the hosting context must implement
                    // OnItemClickListener.
                    onItemClickListener = (OnItemClickListener) mContext;
                    onItemClickListener.onClick(mData.get(position).getVideo_link());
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

    private int VIEW_TYPE_FOOTER = 0;
    private int VIEW_TYPE_CELL = 1;

    /**
     * Example: 5 entries give cells at positions 0–3 and the footer at 4, so only four avatars
     * show; 3 entries give three cells.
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
     * Posts the session's "userid" with answerID when a connection is available. Offline calls
     * send nothing, failures are ignored, and a reply's message is only logged.
     */
    public void postAnswersCountAPI(String answerID) {

        if (Utils.isConnected(mContext)) {

            Call<POSTQuestionCountAPI> questionCountAPICall = apiInterface.postAnswersCountAPI(SessionHandler.getInstance().get(mContext, "userid"),answerID);
            questionCountAPICall.enqueue(new Callback<POSTQuestionCountAPI>() {
                @Override
                public void onResponse(Call<POSTQuestionCountAPI> call, Response<POSTQuestionCountAPI> response) {

                    // An unsuccessful response has no body and is ignored as well.
                    if (response.body() != null) Log.d("TAG", response.body().getMessage());
                }

                @Override
                public void onFailure(Call<POSTQuestionCountAPI> call, Throwable t) {

                }
            });
        }
    }
}
