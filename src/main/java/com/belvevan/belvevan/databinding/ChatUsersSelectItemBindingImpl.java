/*
 * Fills a selectable user row from a Follower: photo, full name, online marker and verified badge.
 * The constructor maps the view tree into seven slots, hands five bound views and two id-only
 * views to the superclass and queues a first bind. setUser sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets 0x2. executeBindings takes and clears those bits under lock
 * and, if either is set, rereads the user and updates all four views. The check box and photo
 * layout are exposed but never written here.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;

public class ChatUsersSelectItemBindingImpl extends ChatUsersSelectItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two id-only views take slots 5 and 6, and slots 0 to 4 hold the bound views, which
        // is why the size passed below is 7.
        sViewsWithIds.put(R.id.photoLayout, 5);
        sViewsWithIds.put(R.id.userCheckBox, 6);
    }

    public ChatUsersSelectItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChatUsersSelectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor; the 0 means no observable fields
        // are watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[6]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        this.fullName.setTag(null);
        this.mainLayout.setTag(null);
        this.online.setTag(null);
        this.userPhoto.setTag(null);
        this.verify.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bind-everything bit; it also makes hasPendingBindings true until the
                // next pass clears it.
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
        // 20 is the only variable id this row knows; other ids return false and leave the user
        // untouched.
        if (20 == variableId) {
            setUser((com.belvevan.belvevan.models.Follower) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted; the next pass then binds null text and zero online and verified values.
     */
    public void setUser(@Nullable com.belvevan.belvevan.models.Follower User) {
        this.mUser = User;
        synchronized(this) {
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
        java.lang.String userFullname = null;
        int user_is_verified = 0;
        // This local String shares its name with the userPhoto view field, so the view is reached
        // through this.userPhoto below.
        java.lang.String userPhoto = null;
        int userOnline = 0;
        com.belvevan.belvevan.models.Follower user = mUser;

        synchronized(this) {
            // Reading and zeroing under one lock keeps a setUser made during the pass from being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x3 joins the user bit and the invalidate bit; either one alone rereads all four
        // properties, for example 0x1 & 0x3 = 1.
        if (((dirtyFlags & 0x3L) != 0)) {



                if (user != null) {
                    // read user.photo
                    userPhoto = user.getPhoto();
                    // read user.fullname
                    userFullname = user.getFullname();
                    // read user.isVerified
                    user_is_verified = user.isVerified();
                    // read user.online
                    userOnline = user.getOnline();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullName, userFullname);
            com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.online, userOnline);
            com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.userPhoto, userPhoto);
            // isVerified yields an int here, which is passed as is to the badge adapter.
            com.belvevan.belvevan.BindingAdaptersKt.checkVerified(this.verify, user_is_verified);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
