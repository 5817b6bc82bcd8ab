/*
 * Defines the typed view holder for the feed_item_follow layout. It exposes nine views, including
 * three MaterialButtons and a root CardView, and holds two bindable values: a HistoryItem and a
 * FeedViewModel. The inflate overloads build the layout and the bind overloads wrap existing
 * views, all through ViewDataBinding with R.layout.feed_item_follow. Each value has an abstract
 * setter, so a subclass decides how the values are stored and how the views are refreshed.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.HistoryItem;
import com.belvevan.belvevan.ui.feed.FeedViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * The class is abstract because both setters need per-layout logic. The constructor only keeps
 * views its caller already located.
 */
public abstract class FeedItemFollowBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout buttons;

  @NonNull
  public final TextView feedHistoryDesc;

  @NonNull
  public final MaterialButton followBtn;

  @NonNull
  public final MaterialButton followingBtn;

  @NonNull
  public final RelativeLayout middleLayout;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final ShapeableImageView profilePhoto;

  @NonNull
  public final MaterialButton requestedFlwBtn;

  /**
   * This is the CardView field named root, which is distinct from the _root View given to the base
   * class.
   */
  @NonNull
  public final CardView root;

  /**
   * Holds the current history item, which is null until setHistoryItem runs in a subclass.
   */
  @Bindable
  protected HistoryItem mHistoryItem;

  /**
   * Holds the FeedViewModel. It is bindable like the history item but set through its own setter.
   */
  @Bindable
  protected FeedViewModel mViewModel;

  protected FeedItemFollowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout buttons, TextView feedHistoryDesc, MaterialButton followBtn,
      MaterialButton followingBtn, RelativeLayout middleLayout, RelativeLayout photoLayout,
      ShapeableImageView profilePhoto, MaterialButton requestedFlwBtn, CardView root) {
    // The base class receives _root, while the root parameter here is the CardView stored in the
    // field.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.feedHistoryDesc = feedHistoryDesc;
    this.followBtn = followBtn;
    this.followingBtn = followingBtn;
    this.middleLayout = middleLayout;
    this.photoLayout = photoLayout;
    this.profilePhoto = profilePhoto;
    this.requestedFlwBtn = requestedFlwBtn;
    this.root = root;
  }

  /**
   * Declared without a body; a subclass supplies the storage and refresh. The parameter is
   * nullable.
   */
  public abstract void setHistoryItem(@Nullable HistoryItem historyItem);

  @Nullable
  public HistoryItem getHistoryItem() {
    return mHistoryItem;
  }

  /**
   * Also abstract. The view model and the history item are set independently, so either can be
   * null while the other is present.
   */
  public abstract void setViewModel(@Nullable FeedViewModel viewModel);

  @Nullable
  public FeedViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FeedItemFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. If attachToRoot is false, the caller attaches the returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FeedItemFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedItemFollowBinding>inflateInternal(inflater, R.layout.feed_item_follow, root, attachToRoot, component);
  }

  @NonNull
  public static FeedItemFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FeedItemFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FeedItemFollowBinding>inflateInternal(inflater, R.layout.feed_item_follow, null, false, component);
  }

  @NonNull
  public static FeedItemFollowBinding bind(@NonNull View view) {
    // Wraps a view that already contains the feed_item_follow hierarchy rather than inflating it
    // again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FeedItemFollowBinding bind(@NonNull View view, @Nullable Object component) {
    return (FeedItemFollowBinding)bind(component, view, R.layout.feed_item_follow);
  }
}
