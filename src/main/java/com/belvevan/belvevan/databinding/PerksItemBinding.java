/*
 * Exposes the views of the perks_item layout as typed final fields and holds the three binding
 * variables that drive them: a Post, a FragmentManager and a PostViewModel. Callers get an
 * instance from an inflate or bind factory, then pass in the variables through the abstract
 * setters. In PerksItemBindingImpl each setter stores the value, marks it dirty and schedules a
 * rebind, so the views change on the next binding pass rather than at once. The getters only
 * return the last value handed in, which can differ from what is currently drawn.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Post;
import com.belvevan.belvevan.ui.common.PostViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Abstract so that the logic mapping variables to views lives in the subclass, while callers
 * depend only on the typed view fields and the setters declared here.
 */
public abstract class PerksItemBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null: the constructor receives every view already located in
   * the inflated hierarchy and nothing reassigns it, so these references stay valid across
   * rebinds.
   */
  @NonNull
  public final MaterialButton blurBtn;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Chip chipDuration;

  @NonNull
  public final Chip chipDurationBottom;

  @NonNull
  public final Chip chipExpiration;

  @NonNull
  public final MaterialButton commentBtn;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final RelativeLayout commentSendLayout;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final RelativeLayout lastComment;

  @NonNull
  public final TextView lastCommentContent;

  @NonNull
  public final TextView lastCommentFullName;

  @NonNull
  public final RelativeLayout lastCommentHeader;

  @NonNull
  public final ShapeableImageView lastCommentOnline;

  @NonNull
  public final TextView lastCommentPostedDate;

  @NonNull
  public final TextView lastCommentReply;

  @NonNull
  public final ShapeableImageView lastCommentUserPhoto;

  @NonNull
  public final AppCompatImageView lastCommentVerify;

  @NonNull
  public final ImageButton likeBtn;

  @NonNull
  public final MaterialButton likesBtn;

  @NonNull
  public final RelativeLayout moreComments;

  @NonNull
  public final TextView moreCommentsBtn;

  @NonNull
  public final ImageButton optionsButton;

  @NonNull
  public final RelativeLayout optionsByTap;

  @NonNull
  public final CardView perkCardView;

  @NonNull
  public final ConstraintLayout perkContent;

  @NonNull
  public final RelativeLayout perkHeader;

  @NonNull
  public final EmojiAppCompatTextView perkLocation;

  @NonNull
  public final EmojiAppCompatTextView perkText;

  @NonNull
  public final TextView postedDate;

  @NonNull
  public final MaterialButton readsBtn;

  @NonNull
  public final RelativeLayout rightSideOfPerk;

  @NonNull
  public final ShapeableImageView userPhoto;

  /**
   * Protected so the subclass setter can write it directly; it stays null until setPerk is called,
   * and null is accepted.
   */
  @Bindable
  protected Post mPerk;

  @Bindable
  protected FragmentManager mFragmentManager;

  @Bindable
  protected PostViewModel mPostViewModel;

  /**
   * Views arrive positionally, so a subclass must pass them in exactly this parameter order;
   * _localFieldCount tells ViewDataBinding how many observable objects this binding tracks.
   */
  protected PerksItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton blurBtn, LinearLayout buttons, Chip chipDuration, Chip chipDurationBottom,
      Chip chipExpiration, MaterialButton commentBtn, EditText commentEditText,
      RelativeLayout commentSendLayout, TextView fullName, RelativeLayout lastComment,
      TextView lastCommentContent, TextView lastCommentFullName,
      RelativeLayout lastCommentHeader, ShapeableImageView lastCommentOnline,
      TextView lastCommentPostedDate, TextView lastCommentReply,
      ShapeableImageView lastCommentUserPhoto, AppCompatImageView lastCommentVerify,
      ImageButton likeBtn, MaterialButton likesBtn, RelativeLayout moreComments,
      TextView moreCommentsBtn, ImageButton optionsButton, RelativeLayout optionsByTap,
      CardView perkCardView, ConstraintLayout perkContent, RelativeLayout perkHeader,
      EmojiAppCompatTextView perkLocation, EmojiAppCompatTextView perkText, TextView postedDate,
      MaterialButton readsBtn, RelativeLayout rightSideOfPerk, ShapeableImageView userPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurBtn = blurBtn;
    this.buttons = buttons;
    this.chipDuration = chipDuration;
    this.chipDurationBottom = chipDurationBottom;
    this.chipExpiration = chipExpiration;
    this.commentBtn = commentBtn;
    this.commentEditText = commentEditText;
    this.commentSendLayout = commentSendLayout;
    this.fullName = fullName;
    this.lastComment = lastComment;
    this.lastCommentContent = lastCommentContent;
    this.lastCommentFullName = lastCommentFullName;
    this.lastCommentHeader = lastCommentHeader;
    this.lastCommentOnline = lastCommentOnline;
    this.lastCommentPostedDate = lastCommentPostedDate;
    this.lastCommentReply = lastCommentReply;
    this.lastCommentUserPhoto = lastCommentUserPhoto;
    this.lastCommentVerify = lastCommentVerify;
    this.likeBtn = likeBtn;
    this.likesBtn = likesBtn;
    this.moreComments = moreComments;
    this.moreCommentsBtn = moreCommentsBtn;
    this.optionsButton = optionsButton;
    this.optionsByTap = optionsByTap;
    this.perkCardView = perkCardView;
    this.perkContent = perkContent;
    this.perkHeader = perkHeader;
    this.perkLocation = perkLocation;
    this.perkText = perkText;
    this.postedDate = postedDate;
    this.readsBtn = readsBtn;
    this.rightSideOfPerk = rightSideOfPerk;
    this.userPhoto = userPhoto;
  }

  /**
   * Storing the value alone does not redraw anything; the implementation also has to flag the
   * variable dirty and request a rebind.
   */
  public abstract void setPerk(@Nullable Post perk);

  @Nullable
  public Post getPerk() {
    return mPerk;
  }

  public abstract void setFragmentManager(@Nullable FragmentManager fragmentManager);

  @Nullable
  public FragmentManager getFragmentManager() {
    return mFragmentManager;
  }

  public abstract void setPostViewModel(@Nullable PostViewModel postViewModel);

  @Nullable
  public PostViewModel getPostViewModel() {
    return mPostViewModel;
  }

  @NonNull
  public static PerksItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PerksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (PerksItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.perks_item, null, false, bindingComponent);
  }

  @NonNull
  public static PerksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PerksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (PerksItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.perks_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view that already exists instead of inflating a new one; the view must be the root of
   * a perks_item hierarchy.
   */
  public static PerksItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PerksItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Delegates to ViewDataBinding.bind with the perks_item layout id and casts the result to this
    // type.
    return (PerksItemBinding)bind(bindingComponent, view, R.layout.perks_item);
  }
}
