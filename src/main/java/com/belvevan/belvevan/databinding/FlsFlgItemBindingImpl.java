/*
 * Binds one Follower row: it fills a card's name, photo, online mark, verified mark and three
 * follow-state buttons from a Follower, and turns clicks on those buttons into FlsFlgViewModel
 * calls that carry the follower's id. Each setter stores its variable, sets a dirty bit and calls
 * requestRebind. executeBindings later reads and clears the bits, and it pushes follower data to
 * the views only when the follower bit or the full-rebind bit is set. Clicks go through three
 * listener objects built in the constructor with ids 1 to 3, and all three call back into
 * _internalCallbackOnClick.
 */
package com.belvevan.belvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Follower;

public class FlsFlgItemBindingImpl extends FlsFlgItemBinding implements com.belvevan.belvevan.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.photoLayout, 8);
        sViewsWithIds.put(R.id.buttons, 9);
    }
    // views
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public FlsFlgItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns ten slots. Slot 0 is the root card, slots 8 and 9
        // come from sViewsWithIds, and the rest are found by their layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FlsFlgItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            );
        // The tags were needed only to find the views, so they are cleared here; setRootTag then
        // lets the root view be mapped back to this binding.
        this.followBtn.setTag(null);
        this.followerCardView.setTag(null);
        this.followingBtn.setTag(null);
        this.fullName.setTag(null);
        this.mboundView2 = (com.google.android.material.imageview.ShapeableImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.profilePhoto.setTag(null);
        this.requestedBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 3);
        mCallback9 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 2);
        // Starts the first bind with only the full-rebind bit set, so the listeners are attached
        // and the follower views are filled even before setFollower is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than ORing them. 0x4 on its own passes both the
                // 0x4 check and the 0x5 check in executeBindings, so the listeners and every
                // follower view are redone.
                mDirtyFlags = 0x4L;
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
        // Id 4 routes to setFollower and id 21 to setViewModel. Any other id returns false, so the
        // caller can tell this layout has no such variable; an object of the wrong type for a
        // known id fails at the cast.
        if (4 == variableId) {
            setFollower((Follower) variable);
        }
        else if (21 == variableId) {
            setViewModel((com.belvevan.belvevan.ui.profile.FlsFlgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFollower(@Nullable Follower Follower) {
        this.mFollower = Follower;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x5 mask, so the next executeBindings reads every Follower
            // field again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.belvevan.belvevan.ui.profile.FlsFlgViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in neither mask, so a new view model changes no view; mViewModel is read
            // only when a button is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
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
            // The flags are copied and zeroed under the lock, so a setter that runs during this
            // pass sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String followerPhoto = null;
        java.lang.String followerFullname = null;
        com.belvevan.belvevan.models.Follower follower = mFollower;
        int followerFollowing = 0;
        int followerVerified = 0;
        int followerOnline = 0;
        com.belvevan.belvevan.ui.profile.FlsFlgViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null follower the locals keep null and 0, and those defaults are still
                // passed to the adapters below.
                if (follower != null) {
                    // read follower.photo
                    followerPhoto = follower.getPhoto();
                    // read follower.fullname
                    followerFullname = follower.getFullname();
                    // read follower.isVerified
                    followerVerified = follower.isVerified();
                    // read follower.following
                    followerFollowing = follower.getFollowing();
                    // read follower.online
                    followerOnline = follower.getOnline();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.followBtn.setOnClickListener(mCallback8);
            this.followingBtn.setOnClickListener(mCallback9);
            this.requestedBtn.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Each button gets the same following value with its own index: 0 for follow, 1 for
            // following and 2 for requested.
            com.belvevan.belvevan.BindingAdaptersKt.alreadyFollowOrNot(this.followBtn, followerFollowing, 0);
            com.belvevan.belvevan.BindingAdaptersKt.alreadyFollowOrNot(this.followingBtn, followerFollowing, 1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullName, followerFullname);
            com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.mboundView2, followerOnline);
            com.belvevan.belvevan.BindingAdaptersKt.checkVerified(this.mboundView4, followerVerified);
            com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.profilePhoto, followerPhoto);
            com.belvevan.belvevan.BindingAdaptersKt.alreadyFollowOrNot(this.requestedBtn, followerFollowing, 2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.belvevan.belvevan.ui.profile.FlsFlgViewModel viewModel = mViewModel;
        // follower != null
        boolean followerJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // follower
        com.belvevan.belvevan.models.Follower follower = mFollower;



        // mViewModel and mFollower are read at click time, so a click uses the latest values even
        // if no rebind has run yet; if either is null, the click does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // follower != null
                followerJavaLangObjectNull = (follower) != (null);
                if (viewModelJavaLangObjectNull) {




                    if (followerJavaLangObjectNull) {


                        viewModel.addFollowing(follower.getId());
                    }
                }
                break;
            }
            // Sources 2 and 3 both call deleteFollowing with the follower's id, and only source 1
            // calls addFollowing.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // follower != null
                followerJavaLangObjectNull = (follower) != (null);
                if (viewModelJavaLangObjectNull) {




                    if (followerJavaLangObjectNull) {


                        viewModel.deleteFollowing(follower.getId());
                    }
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // follower != null
                followerJavaLangObjectNull = (follower) != (null);
                if (viewModelJavaLangObjectNull) {




                    if (followerJavaLangObjectNull) {


                        viewModel.deleteFollowing(follower.getId());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): follower
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
