/*
 * Declares the views and three bound variables of a comment row: the comment, a FragmentManager
 * and a CommentsViewModel. Fields are final and filled once by the constructor, in a fixed
 * argument order that the concrete subclass matches with its casts. The static inflate and bind
 * factories resolve to the comment_item layout. When no component is given, they fall back to
 * DataBindingUtil.getDefaultComponent(). Setters are left to the subclass, and each getter only
 * returns the stored value.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Comment;
import com.belvevan.belvevan.ui.common.CommentsViewModel;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class CommentItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout commentContent;

  @NonNull
  public final RelativeLayout commentFooter;

  @NonNull
  public final RelativeLayout commentHeader;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final ImageButton likeBtn;

  @NonNull
  public final TextView likesCount;

  @NonNull
  public final ShapeableImageView online;

  @NonNull
  public final TextView postedDate;

  /**
   * The nested list view is exposed for callers; no bound value is written to it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView replyBtn;

  @NonNull
  public final ImageView replyIcon;

  @NonNull
  public final ShapeableImageView userPhoto;

  @NonNull
  public final AppCompatImageView verify;

  @NonNull
  public final TextView viewRepliesBtn;

  /**
   * Set only through the subclass and may be null, in which case the row binds null text and zero
   * counts.
   */
  @Bindable
  protected Comment mComment;

  /**
   * Passed together with the comment text when the content view is bound, so changing it rebinds
   * that view alone.
   */
  @Bindable
  protected FragmentManager mFragmentManager;

  /**
   * Stored by the subclass but read by no binding in its executeBindings.
   */
  @Bindable
  protected CommentsViewModel mCommentsViewModel;

  /**
   * Parameters are in a fixed order that the subclass's casts must match; three of the layouts and
   * the reply button, icon and list are exposed but carry no bound values.
   */
  protected CommentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout commentContent, RelativeLayout commentFooter, RelativeLayout commentHeader,
      TextView content, TextView fullName, ImageButton likeBtn, TextView likesCount,
      ShapeableImageView online, TextView postedDate, RecyclerView recyclerView,
      TextView replyBtn, ImageView replyIcon, ShapeableImageView userPhoto,
      AppCompatImageView verify, TextView viewRepliesBtn) {
    // The base constructor runs before the final view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.commentContent = commentContent;
    this.commentFooter = commentFooter;
    this.commentHeader = commentHeader;
    this.content = content;
    this.fullName = fullName;
    this.likeBtn = likeBtn;
    this.likesCount = likesCount;
    this.online = online;
    this.postedDate = postedDate;
    this.recyclerView = recyclerView;
    this.replyBtn = replyBtn;
    this.replyIcon = replyIcon;
    this.userPhoto = userPhoto;
    this.verify = verify;
    this.viewRepliesBtn = viewRepliesBtn;
  }

  public abstract void setComment(@Nullable Comment comment);

  @Nullable
  public Comment getComment() {
    return mComment;
  }

  /**
   * The implementation marks its own dirty bit so that only the content view is redrawn.
   */
  public abstract void setFragmentManager(@Nullable FragmentManager fragmentManager);

  @Nullable
  public FragmentManager getFragmentManager() {
    return mFragmentManager;
  }

  /**
   * The implementation only stores the reference and schedules nothing.
   */
  public abstract void setCommentsViewModel(@Nullable CommentsViewModel commentsViewModel);

  @Nullable
  public CommentsViewModel getCommentsViewModel() {
    return mCommentsViewModel;
  }

  /**
   * The parent supplies layout parameters, and attachToRoot decides whether the row is also added
   * to it.
   */
  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommentItemBinding>inflateInternal(inflater, R.layout.comment_item, root, attachToRoot, component);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment; the caller places the returned root view.
    return ViewDataBinding.<CommentItemBinding>inflateInternal(inflater, R.layout.comment_item, null, false, component);
  }

  /**
   * The view is expected to be the root of an already inflated comment_item layout.
   */
  public static CommentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CommentItemBinding)bind(component, view, R.layout.comment_item);
  }
}
