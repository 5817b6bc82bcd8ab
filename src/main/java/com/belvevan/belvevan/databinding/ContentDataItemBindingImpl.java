/*
 * Fills the content_data_item views from a UserContentData. The constructor collects nine views,
 * passes them to the base class and calls invalidateAll, so a first binding pass runs even if no
 * user is ever set. setUser and invalidateAll only raise bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock. It then reads photo,
 * full name, verification and online values from the user and passes them to four views.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.UserContentData;

public class ContentDataItemBindingImpl extends ContentDataItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 5 to 8 are found by view id. Slots 0 to 4 are the views that receive bound values, and
    // only those have their tags cleared in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.photoLayout, 5);
    sViewsWithIds.put(R.id.dataHeader, 6);
    sViewsWithIds.put(R.id.dataTime, 7);
    sViewsWithIds.put(R.id.viewIcon, 8);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  public ContentDataItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 9 is the size of the bindings array, one entry for each index from 0 to 8 used
    // below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ContentDataItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable fields are watched, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[5]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (android.widget.ImageView) bindings[8]
        );
    this.fullName.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.online.setTag(null);
    this.userPhoto.setTag(null);
    this.verify.setTag(null);
    setRootTag(root);
    // Leaves flag 0x2 set, so the first executeBindings pass writes values into all four bound
    // views even if setUser is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is a plain assignment, not an OR. A pending 0x1 bit is replaced, but 0x2 still
        // passes the 0x3 mask, so the next pass binds everything anyway.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // The id 20 is the same one setUser passes to notifyPropertyChanged. Any other id returns
    // false, telling the caller this layout has no such variable.
    if (20 == variableId) {
      setUser((com.belvevan.belvevan.models.UserContentData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUser(@Nullable UserContentData User) {
    this.mUser = User;
    synchronized(this) {
      // The OR happens under the same lock executeBindings uses. A user set while a pass is
      // running therefore keeps its bit for the following pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then zeroing under the lock means any change arriving afterwards raises fresh
      // bits and requests another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String userPhotoString = null;
    java.lang.String userFullnameString = null;
    com.belvevan.belvevan.models.UserContentData user = mUser;
    int userOnline = 0;
    int userIsVerified = 0;

    // Either bit triggers the same work. For example, right after construction the flags are 0x2,
    // and 0x2 & 0x3 = 2, so all views are bound.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null user, the locals keep null and 0, and those values are still passed to the
        // setters below rather than skipped.
        if (user != null) {
            // read user.photo
            userPhotoString = user.getPhoto();
            // read user.fullname
            userFullnameString = user.getFullname();
            // read user.isVerified
            userIsVerified = user.isVerified();
            // read user.online
            userOnline = user.getOnline();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullName, userFullnameString);
        // These helpers receive only the extracted values, never the user object itself.
        com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.online, userOnline);
        com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.userPhoto, userPhotoString);
        com.belvevan.belvevan.BindingAdaptersKt.checkVerified(this.verify, userIsVerified);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): user
      flag 1 (0x2L): null
    flag mapping end*/
}
