/*
 * Gives typed access to the views of the fragment_profile layout and to the two variables it
 * binds, a Profile and a ProfileViewModel. The static inflate and bind methods create or attach to
 * that layout and return an instance whose concrete subclass implements the abstract setters. The
 * getters only read back what those setters stored. Callers inflate or bind first, then set the
 * profile and view model, and the binding then pushes their values into the views.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Profile;
import com.belvevan.belvevan.ui.profile.ProfileViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Abstract so that setProfile and setViewModel, which must flag a change and schedule a rebind,
 * live in the concrete subclass. The view fields here are fixed at construction and never
 * reassigned.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final MaterialButton editProfileBtn;

  @NonNull
  public final MaterialButton followProfileBtn;

  @NonNull
  public final LinearLayout followersBlock;

  @NonNull
  public final LinearLayout followingBlock;

  @NonNull
  public final ImageView my24Back;

  @NonNull
  public final LinearLayout noPostsLayout;

  @NonNull
  public final TextView noPostsTextView;

  @NonNull
  public final MaterialButton notFollowProfileBtn;

  @NonNull
  public final LinearLayout perksBlock;

  @NonNull
  public final ShapeableImageView photo;

  @NonNull
  public final RecyclerView postsRecycler;

  @NonNull
  public final LinearLayout profileHead;

  @NonNull
  public final MaterialButton requestedProfileBtn;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView webSite;

  /**
   * Written only by the subclass setter and read by getProfile, by the view-filling pass and by
   * the click handlers; it stays null until setProfile is called.
   */
  @Bindable
  protected Profile mProfile;

  @Bindable
  protected ProfileViewModel mViewModel;

  /**
   * Receives each view already located in the inflated layout. _localFieldCount is the number of
   * observable fields the subclass tracks, and FragmentProfileBindingImpl passes 0.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbarLayout,
      MaterialButton editProfileBtn, MaterialButton followProfileBtn, LinearLayout followersBlock,
      LinearLayout followingBlock, ImageView my24Back, LinearLayout noPostsLayout,
      TextView noPostsTextView, MaterialButton notFollowProfileBtn, LinearLayout perksBlock,
      ShapeableImageView photo, RecyclerView postsRecycler, LinearLayout profileHead,
      MaterialButton requestedProfileBtn, SwipeRefreshLayout swipeRefreshLayout,
      TextView webSite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.editProfileBtn = editProfileBtn;
    this.followProfileBtn = followProfileBtn;
    this.followersBlock = followersBlock;
    this.followingBlock = followingBlock;
    this.my24Back = my24Back;
    this.noPostsLayout = noPostsLayout;
    this.noPostsTextView = noPostsTextView;
    this.notFollowProfileBtn = notFollowProfileBtn;
    this.perksBlock = perksBlock;
    this.photo = photo;
    this.postsRecycler = postsRecycler;
    this.profileHead = profileHead;
    this.requestedProfileBtn = requestedProfileBtn;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webSite = webSite;
  }

  /**
   * The concrete subclass stores the value, marks it dirty and requests a rebind, so the views
   * change later rather than inside this call.
   */
  public abstract void setProfile(@Nullable Profile profile);

  @Nullable
  public Profile getProfile() {
    return mProfile;
  }

  public abstract void setViewModel(@Nullable ProfileViewModel viewModel);

  @Nullable
  public ProfileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, so any component installed through
    // DataBindingUtil applies here too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_profile and returns the binding for its root; with attachToRoot false,
    // root only supplies layout parameters and the view is not added to it.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false returns a detached root that the caller must add to a
    // container itself.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from fragment_profile, without inflating again; the
    // layout id tells the library which binding class to create for that view.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
