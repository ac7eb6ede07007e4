/*
 * Finds the six views of a comment row by id inside the given row view, checks that each has the
 * expected type, and stores them in the holder's fields. The holder's constructor triggers this
 * through ButterKnife.bind. unbind sets every field back to null and drops the link to the holder.
 */
package com.zalrivik.clipsurvey.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.custom.LatoTextViewBold;
import com.zalrivik.clipsurvey.custom.LatoTextViewRegular;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnswerCommentsAdapter$AnswerCommentsViewHolder_ViewBinding implements Unbinder {
  private AnswerCommentsAdapter.AnswerCommentsViewHolder target;

  @UiThread
  public AnswerCommentsAdapter$AnswerCommentsViewHolder_ViewBinding(AnswerCommentsAdapter.AnswerCommentsViewHolder target,
      View source) {
    this.target = target;

    // Every view is required; the quoted field name is what describes the view if the lookup
    // fails.
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", LatoTextViewBold.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", LatoTextViewRegular.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", LatoTextViewRegular.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", LatoTextViewRegular.class);
    target.tvShowMoreReplies = Utils.findRequiredViewAsType(source, R.id.tv_show_more_replies, "field 'tvShowMoreReplies'", LatoTextViewRegular.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerCommentsAdapter.AnswerCommentsViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserImg = null;
    target.tvUsername = null;
    target.tvTime = null;
    target.tvComments = null;
    target.tvReply = null;
    target.tvShowMoreReplies = null;
  }
}
