/*
 * Binds a HomeFeedUserItem to a user row. The constructor maps the layout into seven slots and
 * keeps the avatar, online, verified and last-post views as fields. executeBindings pushes the
 * item's photo, verified flag, online state, name, last-post date and type into those views
 * through adapters. Setting the item or calling invalidateAll sets a bit in mDirtyFlags and
 * requests a rebind. The pass clears the bits under the instance lock before it reads the item.
 * Nothing on the item is observed, so edits show only after it is set again or the binding is
 * invalidated.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.models.HomeFeedUserItem;

public class HomeFeedItemByUsersBindingImpl extends HomeFeedItemByUsersBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // photo has an id but no expression, so it takes slot 6; slots 0 to 5 hold the root and the
    // bound views.
    sViewsWithIds.put(com.belvevan.belvevan.R.id.photo, 6);
  }
  // views
  @NonNull
  private final com.google.android.material.imageview.ShapeableImageView avatar;
  @NonNull
  private final com.google.android.material.imageview.ShapeableImageView onlineIndicator;
  @NonNull
  private final androidx.appcompat.widget.AppCompatImageView verifiedIcon;
  @NonNull
  private final TextView lastPostDateText;

  public HomeFeedItemByUsersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots, indices 0 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private HomeFeedItemByUsersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 is the name text, slot 6 the photo container and slot 0 the root, passed as
    // userLayout; the casts must follow this order.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // Clears the tags that marked these views for mapping.
    this.fullname.setTag(null);
    this.avatar = (com.google.android.material.imageview.ShapeableImageView) bindings[1];
    this.avatar.setTag(null);
    this.onlineIndicator = (com.google.android.material.imageview.ShapeableImageView) bindings[2];
    this.onlineIndicator.setTag(null);
    this.verifiedIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
    this.verifiedIcon.setTag(null);
    this.lastPostDateText = (android.widget.TextView) bindings[5];
    this.lastPostDateText.setTag(null);
    this.userLayout.setTag(null);
    // Stores this binding on the root so DataBindingUtil.getBinding(root) can return it.
    setRootTag(root);
    // Forces a first pass, so the row shows default values before any item is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 forces a full pass; plain assignment is enough, since both bits lead to the same
        // updates.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 9 matches the id notified in setHomeFeedUserItem; any other id returns false and changes
    // nothing.
    if (9 == variableId) {
      setHomeFeedUserItem((HomeFeedUserItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHomeFeedUserItem(@Nullable HomeFeedUserItem HomeFeedUserItem) {
    this.mHomeFeedUserItem = HomeFeedUserItem;
    synchronized(this) {
      // Bit 0x1 marks the item as changed; the view work waits for executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever triggers a rebind here.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing under the lock lets a set during this pass add a new bit and trigger
    // another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.belvevan.belvevan.models.HomeFeedUserItem homeFeedUserItem = mHomeFeedUserItem;
    java.lang.String photo = null;
    int verified = 0;
    int online = 0;
    java.lang.String fullname = null;
    int lastPostTime = 0;
    java.lang.String lastPostType = null;

    // Either bit under mask 0x3 reloads every value from the item.
    if ((dirtyFlags & 0x3L) != 0) {



        // A null item leaves photo and fullname null and verified, online and lastPostTime 0, and
        // the adapters still receive those defaults.
        if (homeFeedUserItem != null) {
            // read homeFeedUserItem.photo
            photo = homeFeedUserItem.getPhoto();
            // read homeFeedUserItem.verified
            verified = homeFeedUserItem.isVerified();
            // read homeFeedUserItem.online
            online = homeFeedUserItem.getOnline();
            // read homeFeedUserItem.fullname
            fullname = homeFeedUserItem.getFullname();
            // read homeFeedUserItem.lastPostDate
            lastPostTime = homeFeedUserItem.getLastPostDate();
            // read homeFeedUserItem.lastPostType
            lastPostType = homeFeedUserItem.getLastPostType();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullname, fullname);
        com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.avatar, photo);
        com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.onlineIndicator, online);
        com.belvevan.belvevan.BindingAdaptersKt.checkVerified(this.verifiedIcon, verified);
        // Gets the int from getLastPostDate together with the post type in one call.
        com.belvevan.belvevan.models.HomeFeedUserItem.checkLastPostDate(this.lastPostDateText, lastPostTime, lastPostType);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
