/*
 * Fills the views of user_mention_item from a Follower. setUser stores the user, sets a dirty bit
 * and asks for a rebind. executeBindings later takes and clears the bits under the lock, reads the
 * user once and writes the name, photo, online mark and verified mark in one step. No LiveData or
 * observable field is registered, so a change inside a Follower reaches the views only after
 * setUser or invalidateAll.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;

public class UserMentionItemBindingImpl extends UserMentionItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // photoLayout is found by id and gets slot 5, after the bound views in slots 0 to 4.
        sViewsWithIds.put(R.id.photoLayout, 5);
    }

    public UserMentionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots cover indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UserMentionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are 0 mainLayout (the root), 1 userPhoto, 2 online, 3 fullName and 4 verify, while
        // the arguments follow the superclass constructor's order, so the indices here are not
        // ascending.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        // photoLayout is not listed because it is reached by id and carries no binding tag.
        this.fullName.setTag(null);
        this.mainLayout.setTag(null);
        this.online.setTag(null);
        this.userPhoto.setTag(null);
        this.verify.setTag(null);
        setRootTag(root);
        // The full invalidation bit makes the first pass fill every view, even while the user is
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask in executeBindings, so an invalidation rewrites
                // all four views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start at all ones, so this stays true from construction until the first
            // executeBindings pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the user variable; any other id returns false and leaves the binding unchanged.
        if (20 == variableId) {
            setUser((com.belvevan.belvevan.models.Follower) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable com.belvevan.belvevan.models.Follower User) {
        // The field is written before the dirty bit is set, so a pass that sees the bit reads the
        // new user.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This tells property listeners on the binding that the user changed, then schedules
        // executeBindings.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists that could report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock means a setUser that arrives during this pass sets a new bit
            // and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belvevan.belvevan.models.Follower user = mUser;
        // These defaults are what the views get for a null user: after setUser(null) the name is
        // set to null, the photo adapter gets null and the two check adapters get 0.
        int userVerified = 0;
        java.lang.String userPhoto = null;
        int userOnline = 0;
        java.lang.String userFullname = null;

        // Both this check and the one below use 0x3, so either a new user (0x1) or a full
        // invalidation (0x2) rewrites all four views together, with no split by field.
        if ((dirtyFlags & 0x3L) != 0) {



                if (user != null) {
                    // read user.photo
                    userPhoto = user.getPhoto();
                    // read user.fullname
                    userFullname = user.getFullname();
                    // read user.verified
                    userVerified = user.isVerified();
                    // read user.online
                    userOnline = user.getOnline();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullName, userFullname);
            // checkOnline and checkVerified receive the raw int values, and what each value shows
            // is decided inside those adapters.
            com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.online, userOnline);
            com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.userPhoto, userPhoto);
            com.belvevan.belvevan.BindingAdaptersKt.checkVerified(this.verify, userVerified);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
