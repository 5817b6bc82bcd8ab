/*
 * Keeps the video post screen's views in step with a Post and a PostViewModel. Each setter stores
 * its variable, raises a bit in mDirtyFlags and requests a rebind. executeBindings later snapshots
 * and clears those bits, reads only the sources whose bits are set, and pushes the values into
 * views through static binding adapters. The view model's duration and expiration LiveData are
 * observed through local slots 0 and 1, and their changes come back through onFieldChange as bits
 * 0x1 and 0x2. Taps on the like button go through one shared click callback that reads the current
 * post and view model at tap time.
 */
package com.belvevan.belvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvevan.belvevan.R;

public class FragmentVideoBindingImpl extends FragmentVideoBinding implements com.belvevan.belvevan.generated.callback.OnClickListener.Listener {

    /**
     * Null because no included layouts need their own binding objects, so mapBindings has none to
     * create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array for views found by id rather than by
        // binding tag. Slots 16 to 37 come from here and slots 0 to 15 from tags, so the array has
        // 38 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.postToolbar, 16);
        sViewsWithIds.put(R.id.post_header_layout, 17);
        sViewsWithIds.put(R.id.refreshView, 18);
        sViewsWithIds.put(R.id.scrollView, 19);
        sViewsWithIds.put(R.id.header, 20);
        sViewsWithIds.put(R.id.leftTime, 21);
        sViewsWithIds.put(R.id.clock, 22);
        sViewsWithIds.put(R.id.leftText, 23);
        sViewsWithIds.put(R.id.mediaLayout, 24);
        sViewsWithIds.put(R.id.warning_view, 25);
        sViewsWithIds.put(R.id.video_player, 26);
        sViewsWithIds.put(R.id.durationTimer, 27);
        sViewsWithIds.put(R.id.duration_timer_text, 28);
        sViewsWithIds.put(R.id.screenshotNonSaved, 29);
        sViewsWithIds.put(R.id.viewsNotSaved, 30);
        sViewsWithIds.put(R.id.priserPost, 31);
        sViewsWithIds.put(R.id.priserPostImg, 32);
        sViewsWithIds.put(R.id.sineLike, 33);
        sViewsWithIds.put(R.id.aboutPost, 34);
        sViewsWithIds.put(R.id.underLayout, 35);
        sViewsWithIds.put(R.id.bottomProfile, 36);
        sViewsWithIds.put(R.id.bottomPhotoOnLine, 37);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView14 shows the upload time through getHowLongAndDate, mboundView2 shows the online
     * state through checkOnline, and mboundView6 shows the duration text. None of them has a field
     * on the base class, so they are kept here.
     */
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * A single listener instance, built in the constructor with source id 1 and reused on every
     * full rebind; it forwards clicks to _internalCallbackOnClick.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback56;

    /**
     * mapBindings walks the root's view tree and fills a 38-slot array from binding tags and
     * sViewsWithIds; the private constructor then casts the slots.
     */
    public FragmentVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private FragmentVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed up is the number of local observable slots, matching the duration and
        // expiration LiveData registered at slots 0 and 1. The casts are positional and must stay
        // in the base constructor's parameter order.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.ImageView) bindings[22]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.exoplayer2.ui.PlayerControlView) bindings[33]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.TextView) bindings[4]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[37]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[26]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[25]
            , (android.widget.RelativeLayout) bindings[24]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.LinearLayout) bindings[30]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.ImageButton) bindings[35]
            , (android.widget.ScrollView) bindings[19]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[15]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[32]
            , (android.widget.FrameLayout) bindings[31]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[29]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            );
        // Clears the binding tags that mapBindings relied on, now that each of these views is held
        // in a field.
        this.commentsBtn.setTag(null);
        this.expTime.setTag(null);
        this.fullnameTop.setTag(null);
        this.likeBtn.setTag(null);
        this.likesBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (com.google.android.material.imageview.ShapeableImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.oneLevelCommentsBtn.setTag(null);
        this.oneLevelLikesBtn.setTag(null);
        this.oneLevelViewsBtn.setTag(null);
        this.profilePhotoBottom.setTag(null);
        this.profilePhotoTop.setTag(null);
        this.screenshotsBtn.setTag(null);
        this.viewsBtn.setTag(null);
        // Ties this binding to the root view so a later lookup from the root can return it.
        setRootTag(root);
        // listeners
        mCallback56 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 1);
        // Starts the first full pass; see invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing drops any pending bits, which loses nothing because
                // 0x10 is part of every mask in executeBindings and forces every branch to run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass was requested but executeBindings has not yet taken the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 goes to setPost and id 21 to setViewModel. Any other id returns false without
        // storing anything, and a value of the wrong type for 14 or 21 fails its cast with
        // ClassCastException.
        if (14 == variableId) {
            setPost((com.belvevan.belvevan.models.Post) variable);
        }
        else if (21 == variableId) {
            setViewModel((com.belvevan.belvevan.ui.common.PostViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPost(@Nullable com.belvevan.belvevan.models.Post Post) {
        this.mPost = Post;
        synchronized(this) {
            // Only bit 0x4 is raised, so the next pass rereads the post getters without touching
            // the view model's LiveData.
            mDirtyFlags |= 0x4L;
        }
        // Reports the change to property callbacks registered on this binding; the views
        // themselves change only in the scheduled executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.belvevan.belvevan.ui.common.PostViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in masks 0x19 and 0x1a, so a new view model makes the next pass fetch
            // both LiveData objects again and register on them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the first argument of the updateLiveDataRegistration calls in
        // executeBindings: 0 for duration and 1 for expiration. Returning true reports that a
        // dirty bit was raised.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDuration((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelExpiration((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDuration(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelDuration, int fieldId) {
        // Only fieldId 0 counts as a change; bit 0x1 limits the next pass to the duration text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpiration(androidx.lifecycle.LiveData<java.lang.String> ViewModelExpiration, int fieldId) {
        // Same as the duration handler, but bit 0x2 refreshes only expTime.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and clear happen under one lock, so a setter running meanwhile is
            // either seen in this pass or leaves its bit set for the next one.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelDuration = null;
        // The fields are read into locals once, so a setter running mid-pass cannot mix old and
        // new values. The defaults of 0 and null are what the adapters receive when post or
        // viewModel is null.
        com.belvevan.belvevan.models.Post post = mPost;
        int postLikes = 0;
        java.lang.String postPhoto = null;
        java.lang.String viewModelExpiredValue = null;
        int postTime = 0;
        int postLikesCount = 0;
        int postViewsCount = 0;
        int postComments = 0;
        java.lang.String postFullname = null;
        int postLiked = 0;
        java.lang.String viewModelDurationValueToString = null;
        int postComments_count = 0;
        com.belvevan.belvevan.ui.common.PostViewModel viewModel = mViewModel;
        int postComments_private = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelExpiration = null;
        int postViews_private = 0;
        java.lang.Integer viewModelDurationValue = null;
        int postIsVerifiedInt0 = 0;
        int postOnline = 0;
        int postLikes_private = 0;
        int postUser_id = 0;

        // 0x14 means post (0x4) or full refresh (0x10). Example: after setViewModel only 0x8 is
        // set, 0x8 & 0x14 is 0, so the post getters and their adapters are skipped.
        if ((dirtyFlags & 0x14L) != 0) {



                if (post != null) {
                    // read post.upload_time
                    postTime = post.getUpload_time();
                    // read post.views_count
                    postViewsCount = post.getViews_count();
                    // read post.likes
                    postLikes = post.getLikes();
                    // read post.comments_private
                    postComments_private = post.getComments_private();
                    // read post.fullname
                    postFullname = post.getFullname();
                    // read post.user_id
                    postUser_id = post.getUser_id();
                    // read post.views_private
                    postViews_private = post.getViews_private();
                    // read post.comments
                    postComments = post.getComments();
                    // read post.likes_count
                    postLikesCount = post.getLikes_count();
                    // read post.liked
                    postLiked = post.getLiked();
                    // read post.online
                    postOnline = post.getOnline();
                    // read post.isVerified()
                    postIsVerifiedInt0 = post.isVerified();
                    // read post.comments_count
                    postComments_count = post.getComments_count();
                    // read post.likes_private
                    postLikes_private = post.getLikes_private();
                    // read post.photo
                    postPhoto = post.getPhoto();
                }
        }
        // 0x1b gathers every view-model bit plus 0x10. The inner masks split it, so a duration
        // change (0x1) skips the expiration work and the reverse.
        if ((dirtyFlags & 0x1bL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.duration
                    viewModelDuration = viewModel.getDuration();
                }
                // Registration runs even when viewModel or its LiveData is null, so slot 0 follows
                // whatever the current view model returns. With a null view model the duration
                // text ends up null.
                updateLiveDataRegistration(0, viewModelDuration);


                if (viewModelDuration != null) {
                    // read viewModel.duration.getValue()
                    viewModelDurationValue = viewModelDuration.getValue();
                }


                // Example: a duration value of 42 becomes the text 42, while a null value leaves
                // the text null.
                if (viewModelDurationValue != null) {
                    // read viewModel.duration.getValue().toString()
                    viewModelDurationValueToString = viewModelDurationValue.toString();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.expiration
                    viewModelExpiration = viewModel.getExpiration();
                }
                // Slot 1 ties the expiration LiveData to onChangeViewModelExpiration.
                updateLiveDataRegistration(1, viewModelExpiration);


                if (viewModelExpiration != null) {
                    // read viewModel.expiration.getValue()
                    viewModelExpiredValue = viewModelExpiration.getValue();
                }
            }
        }
        // Same 0x14 mask as the read above, so the adapters run only when the post values were
        // reread. The same values feed both the top buttons and the one-level buttons.
        if ((dirtyFlags & 0x14L) != 0) {

            com.belvevan.belvevan.models.Post.setMediaCommentsBtn(this.commentsBtn, postComments_count, postComments_private, postComments, postUser_id);
            com.belvevan.belvevan.BindingAdaptersKt.nameWithVerify(this.fullnameTop, postFullname, postIsVerifiedInt0);
            com.belvevan.belvevan.models.Post.isMineOrAlreadyLiked(this.likeBtn, postLiked, postUser_id, postLikes, R.color.colorLikeBtnLiked, R.color.colorWhite);
            com.belvevan.belvevan.models.Post.setMediaLikesBtn(this.likesBtn, postLikesCount, postLikes_private, postLikes, postUser_id);
            com.belvevan.belvevan.models.Post.getHowLongAndDate(this.mboundView14, postTime);
            com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.mboundView2, postOnline);
            com.belvevan.belvevan.models.Post.setMediaCommentsBtn(this.oneLevelCommentsBtn, postComments_count, postComments_private, postComments, postUser_id);
            com.belvevan.belvevan.models.Post.setMediaLikesBtn(this.oneLevelLikesBtn, postLikesCount, postLikes_private, postLikes, postUser_id);
            com.belvevan.belvevan.models.Post.setMediaViewsBtn(this.oneLevelViewsBtn, postViewsCount, postViews_private, postUser_id);
            com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.profilePhotoBottom, postPhoto);
            com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.profilePhotoTop, postPhoto);
            com.belvevan.belvevan.models.Post.setMediaScreenshotsBtn(this.screenshotsBtn, 0, postUser_id);
            com.belvevan.belvevan.models.Post.setMediaViewsBtn(this.viewsBtn, postViewsCount, postViews_private, postUser_id);
        }
        // Runs on an expiration change, a new view model or a full refresh.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expTime, viewModelExpiredValue);
        }
        // The listener object never changes, so it is attached only on a full refresh, which the
        // constructor triggers once.
        if ((dirtyFlags & 0x10L) != 0) {

            this.likeBtn.setOnClickListener(mCallback56);
        }
        // The duration text refreshes on 0x1, 0x8 or 0x10.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelDurationValueToString);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // post
        com.belvevan.belvevan.models.Post post = mPost;
        // viewModel
        com.belvevan.belvevan.ui.common.PostViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because mCallback56 is the only callback. The post is read fresh
        // at tap time and may be null, while a null view model makes the tap do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // The same two colour resources that executeBindings passes to isMineOrAlreadyLiked
            // are passed here too.
            viewModel.postLike(post, callbackArg_0, R.color.colorLikeBtnLiked, R.color.colorWhite);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.duration
        flag 1 (0x2L): viewModel.expiration
        flag 2 (0x4L): post
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
