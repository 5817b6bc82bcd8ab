/*
 * Declares the abstract binding for fragment_home: its fields expose the toolbar buttons, the
 * pull-to-refresh list and the child fragment container, and mViewModel holds the bound
 * HomeViewModel. The inflate overloads inflate R.layout.fragment_home through inflateInternal, and
 * bind wraps a view that is already inflated. The overloads without a component fill in
 * DataBindingUtil's default component. The subclass constructor passes in every view, so each
 * field is final and set once.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.belvevan.belvevan.ui.home.HomeViewModel;

/**
 * Base type for fragment_home. It exposes the toolbar buttons, the feed list and the child
 * container, and holds the bound HomeViewModel that the three feed type buttons call.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton chatsBtn;

  /**
   * feedToBigBtn, feedToSmallBtn and feedToUsersBtn are the buttons whose clicks the subclass
   * sends to the view model; the other buttons get no listener here.
   */
  @NonNull
  public final ImageButton feedToBigBtn;

  @NonNull
  public final ImageButton feedToSmallBtn;

  @NonNull
  public final ImageButton feedToUsersBtn;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton savedBtn;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * The subclass reads this only when a button is clicked, so a model set after inflation affects
   * later clicks without rewriting any view.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * The views arrive in the same order as the fields.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton chatsBtn, ImageButton feedToBigBtn, ImageButton feedToSmallBtn,
      ImageButton feedToUsersBtn, FragmentContainerView fragmentContainer,
      RecyclerView recyclerView, ImageButton savedBtn, SwipeRefreshLayout swipeRefreshLayout,
      RelativeLayout toolbar) {
    // The home subclass passes 0 here because nothing in this layout is observed for changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatsBtn = chatsBtn;
    this.feedToBigBtn = feedToBigBtn;
    this.feedToSmallBtn = feedToSmallBtn;
    this.feedToUsersBtn = feedToUsersBtn;
    this.fragmentContainer = fragmentContainer;
    this.recyclerView = recyclerView;
    this.savedBtn = savedBtn;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * The implementation assigns mViewModel, notifies observers of the property and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller attaches the
    // view later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // DataBindingUtil picks the binding class for this layout id through the mapper, so the result
    // is the concrete subclass.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root view gets no layout parameters until it is added to a container.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * The view must come from fragment_home for the cast below to hold.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view's root tag must belong to fragment_home so that the mapper builds this type for the
    // cast.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
