/*
 * Holds typed references to the thirteen views of the fragment_comments layout and a
 * CommentsViewModel variable, and gives static factories that inflate that layout or wrap an
 * already inflated view. Subclasses supply setViewModel. Every factory ends in the library's
 * inflateInternal or bind with R.layout.fragment_comments and returns the result as this type.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.ui.common.CommentsViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentCommentsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton commentBtn;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final RelativeLayout commentSendLayout;

  @NonNull
  public final RecyclerView commentsRecycler;

  @NonNull
  public final ConstraintLayout dataBlock;

  @NonNull
  public final ImageButton goBackButton;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialButton makePublicBtn;

  @NonNull
  public final RelativeLayout makePublicTip;

  @NonNull
  public final RecyclerView mentionRecycler;

  @NonNull
  public final TextView onlyUserKnows;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Backing field for the view model: getViewModel reads it here, and a subclass assigns it in
   * setViewModel.
   */
  @Bindable
  protected CommentsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * arrive in the same order as the fields and are stored unchanged.
   */
  protected FragmentCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton commentBtn, EditText commentEditText, RelativeLayout commentSendLayout,
      RecyclerView commentsRecycler, ConstraintLayout dataBlock, ImageButton goBackButton,
      ConstraintLayout mainLayout, MaterialButton makePublicBtn, RelativeLayout makePublicTip,
      RecyclerView mentionRecycler, TextView onlyUserKnows, SwipeRefreshLayout swipeRefreshLayout,
      RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentBtn = commentBtn;
    this.commentEditText = commentEditText;
    this.commentSendLayout = commentSendLayout;
    this.commentsRecycler = commentsRecycler;
    this.dataBlock = dataBlock;
    this.goBackButton = goBackButton;
    this.mainLayout = mainLayout;
    this.makePublicBtn = makePublicBtn;
    this.makePublicTip = makePublicTip;
    this.mentionRecycler = mentionRecycler;
    this.onlyUserKnows = onlyUserKnows;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * The implementation decides whether setting the model marks anything dirty or schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable CommentsViewModel viewModel);

  @Nullable
  public CommentsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. root supplies the layout params and, when attachToRoot
    // is true, becomes the parent of the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take the component as an untyped Object and pass it straight
    // through with the fragment_comments layout id.
    return ViewDataBinding.<FragmentCommentsBinding>inflateInternal(inflater, R.layout.fragment_comments, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCommentsBinding>inflateInternal(inflater, R.layout.fragment_comments, null, false, component);
  }

  @NonNull
  public static FragmentCommentsBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_comments instead of inflating a new one, using
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommentsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCommentsBinding)bind(component, view, R.layout.fragment_comments);
  }
}
