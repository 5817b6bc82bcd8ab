/*
 * Declares the abstract binding for the fragment_feed layout: final fields hold its views, and
 * mViewModel holds the bound FeedViewModel. The inflate overloads without a component fetch
 * DataBindingUtil's default component and pass it to the deprecated overloads, which call
 * inflateInternal with R.layout.fragment_feed. bind wraps an already inflated view in the same
 * way. The subclass implements setViewModel, which must assign mViewModel for getViewModel to
 * return it.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.ui.feed.FeedViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * Base type for fragment_feed. The four tab buttons show the view model's tab labels and pass
 * their clicks to it; the history list and the child container are exposed by id.
 */
public abstract class FragmentFeedBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView feedHistoryRecycler;

  @NonNull
  public final SwipeRefreshLayout feedRefreshLayout;

  @NonNull
  public final RelativeLayout feedToolbar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final MaterialButton tabAll;

  @NonNull
  public final MaterialButton tabComments;

  @NonNull
  public final MaterialButton tabFollowers;

  @NonNull
  public final MaterialButton tabLikes;

  @NonNull
  public final LinearLayout tabs;

  @Bindable
  protected FeedViewModel mViewModel;

  /**
   * The views arrive in the same order as the fields. The four MaterialButtons share a type, so a
   * swap among them still compiles but wires the wrong tab.
   */
  protected FragmentFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView feedHistoryRecycler, SwipeRefreshLayout feedRefreshLayout,
      RelativeLayout feedToolbar, FragmentContainerView fragmentContainer, MaterialButton tabAll,
      MaterialButton tabComments, MaterialButton tabFollowers, MaterialButton tabLikes,
      LinearLayout tabs) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields; the feed subclass passes
    // 4, one for each tab label LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.feedHistoryRecycler = feedHistoryRecycler;
    this.feedRefreshLayout = feedRefreshLayout;
    this.feedToolbar = feedToolbar;
    this.fragmentContainer = fragmentContainer;
    this.tabAll = tabAll;
    this.tabComments = tabComments;
    this.tabFollowers = tabFollowers;
    this.tabLikes = tabLikes;
    this.tabs = tabs;
  }

  /**
   * The implementation stores the model, marks bindings dirty and requests a rebind, so the views
   * change on the next pass rather than during this call.
   */
  public abstract void setViewModel(@Nullable FeedViewModel viewModel);

  @Nullable
  public FeedViewModel getViewModel() {
    // Returns what setViewModel last stored, or null before the first call.
    return mViewModel;
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // DataBindingUtil picks the binding class for this layout id through the mapper, so the
    // returned object is the concrete subclass.
    return ViewDataBinding.<FragmentFeedBinding>inflateInternal(inflater, R.layout.fragment_feed, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters until a caller adds it to a
    // container.
    return ViewDataBinding.<FragmentFeedBinding>inflateInternal(inflater, R.layout.fragment_feed, null, false, component);
  }

  /**
   * The view must come from fragment_feed for the cast below to hold.
   */
  public static FragmentFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must carry the fragment_feed root tag so that the mapper builds this type for the
    // cast.
    return (FragmentFeedBinding)bind(component, view, R.layout.fragment_feed);
  }
}
