/*
 * Binds a Post to a home_feed_item_small row, with the same updates as the full feed row. The
 * layout maps into 13 slots because bottomInfo takes slot 9. The constructor keeps the avatar,
 * online and video views as fields. executeBindings copies the Post's name, emoji, photo, cover,
 * online state and user id into the views through adapters. setHomeFeedItem and invalidateAll set
 * bits in mDirtyFlags and request a rebind, and the pass clears them under the instance lock. A
 * Post edited in place shows only after it is set again or the binding is invalidated.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Post;
import com.google.android.material.imageview.ShapeableImageView;

public class HomeFeedItemSmallBindingImpl extends HomeFeedItemSmallBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views with an id but no expression, in slots 9 to 12; slots 0 to 8 hold the root and the
    // bound views.
    sViewsWithIds.put(R.id.bottomInfo, 9);
    sViewsWithIds.put(R.id.photo, 10);
    sViewsWithIds.put(R.id.clock, 11);
    sViewsWithIds.put(R.id.placeholderForAlignment, 12);
  }
  // views
  @NonNull
  private final ShapeableImageView avatar;
  @NonNull
  private final ShapeableImageView onlineIndicator;
  @NonNull
  private final ImageView videoIcon;

  public HomeFeedItemSmallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 slots, indices 0 to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private HomeFeedItemSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Array position fixes each field: bindings[0] is the root, passed as mainLayout, bindings[9]
    // is bottomInfo and bindings[11] the clock. A mismatched cast throws ClassCastException.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[1]
        , (EmojiAppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (View) bindings[12]
        );
    // Clears the tags that marked these views for mapping.
    this.contentPost.setTag(null);
    this.emoji.setTag(null);
    this.expTime.setTag(null);
    this.fullname.setTag(null);
    this.leftTime.setTag(null);
    this.mainLayout.setTag(null);
    this.videoIcon = (android.widget.ImageView) bindings[3];
    this.videoIcon.setTag(null);
    this.avatar = (com.google.android.material.imageview.ShapeableImageView) bindings[4];
    this.avatar.setTag(null);
    this.onlineIndicator = (com.google.android.material.imageview.ShapeableImageView) bindings[5];
    this.onlineIndicator.setTag(null);
    // Stores this binding on the root so DataBindingUtil.getBinding(root) can return it.
    setRootTag(root);
    // Forces a first pass, so defaults show before any Post is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit; assigning it is enough, since either bit leads to the
        // same full pass.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a pass is still owed, including after a null Post is set.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 8 is the id setHomeFeedItem notifies; other ids return false, and a non-Post value throws
    // ClassCastException.
    if (8 == variableId) {
      setHomeFeedItem((Post) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHomeFeedItem(@Nullable Post HomeFeedItem) {
    this.mHomeFeedItem = HomeFeedItem;
    synchronized(this) {
      // Bit 0x1 marks the item as changed; the view updates wait for executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change marks this binding dirty.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing under the lock means a set during this pass adds a fresh bit and causes
    // another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String cover = null;
    java.lang.String photo = null;
    int user_id = 0;
    com.belvevan.belvevan.models.Post homeFeedItem = mHomeFeedItem;
    int online = 0;
    java.lang.String fullname = null;
    java.lang.String emoji_post = null;

    // Mask 0x3 covers both bits, so a new item and a full invalidation reload the same values.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null item, the strings stay null and user_id and online stay 0, and every adapter
        // below still runs.
        if (homeFeedItem != null) {
            // read homeFeedItem.cover
            cover = homeFeedItem.getCover();
            // read homeFeedItem.photo
            photo = homeFeedItem.getPhoto();
            // read homeFeedItem.user_id
            user_id = homeFeedItem.getUser_id();
            // read homeFeedItem.online
            online = homeFeedItem.getOnline();
            // read homeFeedItem.fullname
            fullname = homeFeedItem.getFullname();
            // read homeFeedItem.emoji_post
            emoji_post = homeFeedItem.getEmoji_post();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Receives homeFeedItem itself, even when it is null, with a user_id of 0 in that case.
        com.belvevan.belvevan.models.Post.representPostWithShowingCheck(this.contentPost, homeFeedItem, 15, user_id);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emoji, emoji_post);
        // Runs after setText on the same view, so whatever it changes on emoji is applied over
        // that text.
        com.belvevan.belvevan.models.Post.isViewedWithEmoji(this.emoji, homeFeedItem, user_id);
        com.belvevan.belvevan.models.Post.expirationTimer(this.expTime, homeFeedItem, true);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullname, fullname);
        com.belvevan.belvevan.models.Post.expirationVisibleOnCover(this.leftTime, homeFeedItem);
        // The video icon depends only on the cover string, which is null when there is no item.
        com.belvevan.belvevan.models.Post.isVideo(this.videoIcon, cover);
        com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.avatar, photo);
        com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.onlineIndicator, online);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
