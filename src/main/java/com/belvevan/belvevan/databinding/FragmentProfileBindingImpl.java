/*
 * Connects a Profile and a ProfileViewModel to the views of fragment_profile. setProfile and
 * setViewModel store a value, set a bit in mDirtyFlags and request a rebind; executeBindings later
 * reads and clears those bits and copies the profile's values into the views. Bit 0x1 stands for
 * the profile, 0x2 for the view model and 0x4 for a full refresh, which also attaches the three
 * click listeners. Clicks on the follow, unfollow and requested buttons reach
 * _internalCallbackOnClick, which calls addFollowing or deleteFollowing on the view model with the
 * profile's id. Because the view model is read only in those handlers, changing it alone rewrites
 * no view.
 */
package com.belvevan.belvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvevan.belvevan.R;

/**
 * Serves as the click target of its own listeners through the Listener interface, so one instance
 * both fills the views and handles the three button clicks.
 */
public class FragmentProfileBindingImpl extends FragmentProfileBinding implements com.belvevan.belvevan.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views with no bound value to fixed slots 15 to 26 of the bindings array, so
     * mapBindings can find them by id. Slots 0 to 14 hold the root and the views that take values
     * or listeners.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appBar, 15);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 16);
        sViewsWithIds.put(R.id.profileHead, 17);
        sViewsWithIds.put(R.id.my24Back, 18);
        sViewsWithIds.put(R.id.perksBlock, 19);
        sViewsWithIds.put(R.id.followersBlock, 20);
        sViewsWithIds.put(R.id.followingBlock, 21);
        sViewsWithIds.put(R.id.editProfileBtn, 22);
        sViewsWithIds.put(R.id.noPostsLayout, 23);
        sViewsWithIds.put(R.id.noPostsTextView, 24);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 25);
        sViewsWithIds.put(R.id.postsRecycler, 26);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Like mboundView0, these views are kept only so executeBindings can write to them; the number
     * in each name is the view's slot in the bindings array, e.g. mboundView10 is bindings[10].
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Created once in the constructor and attached only when bit 0x4 is set. mCallback5 carries
     * source id 1, mCallback6 id 2 and mCallback7 id 3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    /**
     * Pending-change bits, read and written only while holding this object's lock. The
     * constructor's call to invalidateAll overwrites this all-ones start value with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 27-slot array with the layout's views: slots 0 to 14 from the
        // layout's binding tags and 15 to 26 from the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, since no observable object is tracked. It then hands the base
        // class its named views in constructor order, e.g. slot 12 becomes followProfileBtn and
        // slot 7 becomes webSite.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[15]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[22]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.LinearLayout) bindings[19]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.LinearLayout) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[25]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the lookup tag that each captured view carried, leaving the view's tag free once
        // the binding holds a direct reference.
        this.followProfileBtn.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView3 = (com.google.android.material.imageview.ShapeableImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.notFollowProfileBtn.setTag(null);
        this.photo.setTag(null);
        this.requestedProfileBtn.setTag(null);
        this.webSite.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from the root later.
        setRootTag(root);
        // listeners
        mCallback6 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 3);
        mCallback5 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass so the listeners are attached and the views are filled even
        // before any variable is set; with a null profile the posts and perks counts show "0".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 or 0x2 bit is dropped. 0x4 alone
                // still passes both the 0x5 and the 0x4 masks in executeBindings, so every view is
                // rewritten anyway.
                mDirtyFlags = 0x4L;
        }
        // Only schedules executeBindings through the base class; it does not run the pass here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2 alone, even though that pass would
            // change no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 and 21 are the same variable ids the setters pass to notifyPropertyChanged. Any other
        // id returns false, telling the caller this layout has no such variable. A value of the
        // wrong type fails the cast with ClassCastException.
        if (16 == variableId) {
            setProfile((com.belvevan.belvevan.models.Profile) variable);
        }
        else if (21 == variableId) {
            setViewModel((com.belvevan.belvevan.ui.profile.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProfile(@Nullable com.belvevan.belvevan.models.Profile Profile) {
        // Stores the value before setting bit 0x1 under the lock, so a pass that takes the bit
        // under the same lock also sees the new profile. notifyPropertyChanged then reports
        // variable 16 to observers of this binding.
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    /**
     * Same pattern with bit 0x2 and id 21. The rebind this requests leaves the views unchanged
     * unless other bits are also pending.
     */
    public void setViewModel(@Nullable com.belvevan.belvevan.ui.profile.ProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no field is observed (0 local fields). A change inside the Profile
        // after setProfile only shows once setProfile or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a setter that runs during this pass
        // sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String PostsString = null;
        java.lang.String PerksString = null;
        int VerifyProfile = 0;
        java.lang.String WebSite = null;
        java.lang.String Photo = null;
        int OnlineProfile = 0;
        java.lang.String Fullname = null;
        int Followers = 0;
        int HideFollowing = 0;
        int Following = 0;
        int HideFollowers = 0;
        java.lang.String Following_emoji = null;
        java.lang.String BgPhoto = null;
        int IdProfile = 0;
        // Reads both variables once into locals, so the whole pass uses one profile even if
        // setProfile runs meanwhile.
        com.belvevan.belvevan.models.Profile profile = mProfile;
        int Posts = 0;
        java.lang.String Comment = null;
        com.belvevan.belvevan.ui.profile.ProfileViewModel viewModel = mViewModel;
        int Perks = 0;
        java.lang.String Followers_emoji = null;

        // Mask 0x5 is true for a new profile (0x1) or a full refresh (0x4) and false for a
        // view-model-only change (0x2).
        if ((dirtyFlags & 0x5L) != 0) {


            // With a null profile every local keeps its default, 0 or null, and the views get
            // those values, e.g. posts and perks both become the text "0" through String.valueOf.
            if (profile != null) {
                // read Profile.followers
                Followers = profile.getFollowers();
                // read Profile.bg_photo
                BgPhoto = profile.getBgPhoto();
                // read Profile.posts
                Posts = profile.getPosts();
                // read Profile.is_verified
                VerifyProfile = profile.isVerified();
                // read Profile.id
                IdProfile = profile.getId();
                // read Profile.following
                Following = profile.getFollowing();
                // read Profile.hide_following_emoji
                Following_emoji = profile.getHide_following_emoji();
                // read Profile.photo
                Photo = profile.getPhoto();
                // read Profile.comment
                Comment = profile.getComment();
                // read Profile.fullname
                Fullname = profile.getFullname();
                // read Profile.hide_following
                HideFollowing = profile.getHide_following();
                // read Profile.hide_followers_emoji
                Followers_emoji = profile.getHide_followers_emoji();
                // read Profile.online
                OnlineProfile = profile.getOnline();
                // read Profile.perks
                Perks = profile.getPerks();
                // read Profile.hide_followers
                HideFollowers = profile.getHide_followers();
                // read Profile.web_site
                WebSite = profile.getWebSite();
            }


                // read String.valueOf(Profile.posts)
                PostsString = java.lang.String.valueOf(Posts);
                // read String.valueOf(Profile.perks)
                PerksString = java.lang.String.valueOf(Perks);
        }
        // Listeners are attached only on a full refresh. They read mViewModel and mProfile at
        // click time, so later setter calls need not attach them again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.followProfileBtn.setOnClickListener(mCallback5);
            this.notFollowProfileBtn.setOnClickListener(mCallback6);
            this.requestedProfileBtn.setOnClickListener(mCallback7);
        }
        // Uses the same mask as the read step above, so the views are written exactly when the
        // locals were filled.
        if ((dirtyFlags & 0x5L) != 0) {

            com.belvevan.belvevan.BindingAdaptersKt.loadImage(this.mboundView1, BgPhoto);
            // Followers and following go through one helper, each with its own count, hide flag
            // and emoji text, plus the same profile id.
            com.belvevan.belvevan.models.Profile.showOrHideFollowers(this.mboundView10, Followers, HideFollowers, Followers_emoji, IdProfile);
            com.belvevan.belvevan.models.Profile.showOrHideFollowers(this.mboundView11, Following, HideFollowing, Following_emoji, IdProfile);
            // The online value feeds two different helpers: the one in BindingAdaptersKt gets the
            // image view in slot 3, and the one in Profile gets the text view in slot 4.
            com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.mboundView3, OnlineProfile);
            com.belvevan.belvevan.models.Profile.checkOnline(this.mboundView4, OnlineProfile);
            com.belvevan.belvevan.BindingAdaptersKt.nameWithVerify(this.mboundView5, Fullname, VerifyProfile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, Comment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, PostsString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, PerksString);
            com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.photo, Photo);
            // setWebSiteOrHide runs before setText with the same string, so the view's text ends
            // as WebSite.
            com.belvevan.belvevan.models.Profile.setWebSiteOrHide(this.webSite, WebSite);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.webSite, WebSite);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 calls addFollowing; sources 2 and 3 both call deleteFollowing. Each passes the
        // current profile's id.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.belvevan.belvevan.ui.profile.ProfileViewModel viewModel = mViewModel;
                // profile
                com.belvevan.belvevan.models.Profile profile = mProfile;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // profile != null
                boolean profileJavaLangObjectNull = false;

                // A click before setViewModel or setProfile does nothing, because both must be
                // non-null.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    profileJavaLangObjectNull = (profile) != (null);
                    if (profileJavaLangObjectNull) {

                        viewModel.deleteFollowing(profile.getId());
                    }
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.belvevan.belvevan.ui.profile.ProfileViewModel viewModel = mViewModel;
                // profile
                com.belvevan.belvevan.models.Profile profile = mProfile;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // profile != null
                boolean profileJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    profileJavaLangObjectNull = (profile) != (null);
                    if (profileJavaLangObjectNull) {

                        viewModel.addFollowing(profile.getId());
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.belvevan.belvevan.ui.profile.ProfileViewModel viewModel = mViewModel;
                // profile
                com.belvevan.belvevan.models.Profile profile = mProfile;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // profile != null
                boolean profileJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    profileJavaLangObjectNull = (profile) != (null);
                    if (profileJavaLangObjectNull) {

                        // Source 3, from requestedProfileBtn, takes the same action as source 2,
                        // from notFollowProfileBtn.
                        viewModel.deleteFollowing(profile.getId());
                    }
                }
                break;
            }
        }
    }
}
