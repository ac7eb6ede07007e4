/*
 * Wires ShowMoreCommentsActivity's fields to views found by id under a source view, by default the
 * window's decor view, and routes clicks on the write-comment button to the activity's
 * onViewClicked. Every lookup is required, so a missing id or a view of the wrong type fails
 * during construction. unbind nulls the fields, removes the click listener and may run only once.
 */
package com.zalrivik.clipsurvey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrivik.clipsurvey.custom.LatoEditextRegular;
import com.zalrivik.clipsurvey.custom.LatoTextViewBold;
import com.zalrivik.clipsurvey.custom.LatoTextViewRegular;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShowMoreCommentsActivity_ViewBinding implements Unbinder {
  private ShowMoreCommentsActivity target;

  /**
   * Kept so unbind can detach the click listener it installed; the activity's own field for this
   * view is nulled separately.
   */
  private View btnWritecommentView;

  @UiThread
  public ShowMoreCommentsActivity_ViewBinding(ShowMoreCommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowMoreCommentsActivity_ViewBinding(final ShowMoreCommentsActivity target, View source) {
    this.target = target;

    View view;
    target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", Toolbar.class);
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", LatoTextViewBold.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", LatoTextViewRegular.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", LatoTextViewRegular.class);
    target.rvReplyComments = Utils.findRequiredViewAsType(source, R.id.rv_reply_comments, "field 'rvReplyComments'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", LatoEditextRegular.class);
    // The button is first found as a plain View, so the same reference can be cast into the field
    // and also receive the listener.
    view = Utils.findRequiredView(source, R.id.btn_writecomment, "field 'btnWritecomment' and method 'onViewClicked'");
    target.btnWritecomment = Utils.castView(view, R.id.btn_writecomment, "field 'btnWritecomment'", ImageView.class);
    btnWritecommentView = view;
    // ButterKnife's DebouncingOnClickListener ignores a further click that arrives before the
    // first one has been handled, which limits rapid double taps on the send button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cvSendComments = Utils.findRequiredViewAsType(source, R.id.cv_send_comments, "field 'cvSendComments'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowMoreCommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbToolbar = null;
    target.ivUserImg = null;
    target.tvUsername = null;
    target.tvTime = null;
    target.tvComments = null;
    target.rvReplyComments = null;
    target.etComment = null;
    target.btnWritecomment = null;
    target.cvSendComments = null;

    // Removing the listener stops late clicks from reaching an activity whose fields are already
    // null.
    btnWritecommentView.setOnClickListener(null);
    btnWritecommentView = null;
  }
}
