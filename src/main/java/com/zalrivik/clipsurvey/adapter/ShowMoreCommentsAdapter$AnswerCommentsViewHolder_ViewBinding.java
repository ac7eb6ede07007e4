/*
 * Links a comment row holder's five fields to the views in its layout and clears those links
 * again. The constructor finds each view under the source by id and stores it on the holder, which
 * it keeps for unbind. Unbind nulls the same five fields and works only once.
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

public class ShowMoreCommentsAdapter$AnswerCommentsViewHolder_ViewBinding implements Unbinder {
  private ShowMoreCommentsAdapter.AnswerCommentsViewHolder target;

  @UiThread
  public ShowMoreCommentsAdapter$AnswerCommentsViewHolder_ViewBinding(ShowMoreCommentsAdapter.AnswerCommentsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not the expected
    // custom type, so a layout change surfaces on the first row created.
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", LatoTextViewBold.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", LatoTextViewRegular.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", LatoTextViewRegular.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", LatoTextViewRegular.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowMoreCommentsAdapter.AnswerCommentsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind throw instead of silently running
    // twice.
    this.target = null;

    target.ivUserImg = null;
    target.tvUsername = null;
    target.tvTime = null;
    target.tvComments = null;
    target.tvReply = null;
  }
}
