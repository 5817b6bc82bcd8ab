/*
 * Keeps the picture screen's views in step with a Post and a PostViewModel. Setting either
 * variable, or a change in one of the view model's two LiveData values, sets a bit in a dirty mask
 * and requests a rebind. executeBindings then atomically takes and clears the mask, reads only the
 * inputs whose bits are set, and pushes them into the matching views through the Post and
 * BindingAdaptersKt adapters. Bit 0x10 stands for a full refresh and is part of every test, so
 * invalidateAll, which the constructor calls, updates every view once. Taps on the like button
 * come back through _internalCallbackOnClick, which hands the current post to the view model.
 */
package com.belvevan.belvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belvevan.belvevan.BindingAdaptersKt;
import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Post;

public class FragmentPictureBindingImpl extends FragmentPictureBinding implements com.belvevan.belvevan.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 16–36 of the bindings array so that views without bound expressions
     * can still be found and passed to the superclass constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pictureToolbar, 16);
        sViewsWithIds.put(R.id.goBackButton, 17);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 18);
        sViewsWithIds.put(R.id.postScroll, 19);
        sViewsWithIds.put(R.id.header, 20);
        sViewsWithIds.put(R.id.leftTime, 21);
        sViewsWithIds.put(R.id.clock, 22);
        sViewsWithIds.put(R.id.leftText, 23);
        sViewsWithIds.put(R.id.pictureLayout, 24);
        sViewsWithIds.put(R.id.mediaContentView, 25);
        sViewsWithIds.put(R.id.likeImage, 26);
        sViewsWithIds.put(R.id.durationTimer, 27);
        sViewsWithIds.put(R.id.infoByTap, 28);
        sViewsWithIds.put(R.id.twoLevelInfo, 29);
        sViewsWithIds.put(R.id.oneLevelInfo, 30);
        sViewsWithIds.put(R.id.savePostLayout, 31);
        sViewsWithIds.put(R.id.savePostBtn, 32);
        sViewsWithIds.put(R.id.aboutPost, 33);
        sViewsWithIds.put(R.id.optionsBtn, 34);
        sViewsWithIds.put(R.id.bottomProfile, 35);
        sViewsWithIds.put(R.id.fullnameAndCaption, 36);
    }
    // views
    @NonNull
    private final android.widget.TextView durationLabel;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Asks mapBindings for 37 slots: indexes 0–15 are the views that carry bound expressions, and
     * 16–36 are the ids listed in sViewsWithIds.
     */
    public FragmentPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData fields: slot 0 for duration and slot 1 for
        // expiration, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.ImageView) bindings[22]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.TextView) bindings[4]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[36]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[26]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (ja.burhanrashid52.photoeditor.personal.EditedPhotoView) bindings[25]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.LinearLayout) bindings[30]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.ImageButton) bindings[34]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ScrollView) bindings[19]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[15]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[32]
            , (android.widget.FrameLayout) bindings[31]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[29]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            );
        // Clearing the tags on the bound views leaves them free for other uses once they have been
        // located.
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
        this.durationLabel = (android.widget.TextView) bindings[6];
        this.durationLabel.setTag(null);
        this.oneLevelCommentsBtn.setTag(null);
        this.oneLevelLikesBtn.setTag(null);
        this.oneLevelViewsBtn.setTag(null);
        this.profilePhotoBottom.setTag(null);
        this.profilePhotoTop.setTag(null);
        this.screenshotsBtn.setTag(null);
        this.viewsBtn.setTag(null);
        // Lets the static bind helpers find this binding again from its root view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 1);
        // Must run last so the first rebind finds every field assigned; it replaces the all-ones
        // initial mask with the full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: 0x10 alone already forces every branch in
                // executeBindings, because each mask tested there includes 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any bit is set, that is, between a setter or LiveData change and the
        // next executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than 14 or 21, so an unknown variable id has no effect.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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

    public void setPost(@Nullable com.belvevan.belvevan.models.Post Post) {
        this.mPost = Post;
        synchronized(this) {
            // Sets bit 0x4, which executeBindings tests through mask 0x14; for example, a mask of
            // 0x4 gives 0x4 & 0x14 = 0x4, so the post widgets refresh, while 0x4 & 0x1b = 0, so
            // the view model reads are skipped.
            mDirtyFlags |= 0x4L;
        }
        // The property id 14 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(14);
        // The call goes to the superclass's requestRebind; the views only change when
        // executeBindings later runs.
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.belvevan.belvevan.ui.common.PostViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets bit 0x8, which is part of masks 0x1b, 0x19 and 0x1a, so a new view model
            // re-reads and re-registers both LiveData values, but the post widgets are left as
            // they are.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Receives change events for the registered LiveData values; the return value tells the caller
     * whether a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDuration((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelExpiration((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDuration(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelDuration, int fieldId) {
        // Only field id 0 marks the binding dirty; any other id returns false and leaves the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 appears only in masks 0x1b and 0x19, so a new duration value updates
                    // durationLabel alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpiration(androidx.lifecycle.LiveData<java.lang.String> ViewModelExpiration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 appears only in masks 0x1b and 0x1a, so a new expiration value
                    // updates expTime alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock means a change made while this method runs
        // sets new bits and gets its own later rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelExpirationGetValue = null;
        com.belvevan.belvevan.models.Post post = mPost;
        int postUser_id = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelExpiration = null;
        java.lang.String viewModelDurationGetValueString = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelDuration = null;
        java.lang.Integer viewModelDurationGetValue = null;
        int postComments_private = 0;
        int postViews_private = 0;
        java.lang.String postFullname = null;
        int postViews_count = 0;
        int postVerified = 0;
        int postUpload_time = 0;
        int postLiked = 0;
        int postComments = 0;
        java.lang.String postPhoto = null;
        int postComments_count = 0;
        int postLikes_count = 0;
        int postLikes_private = 0;
        int postOnline = 0;
        int postLikes = 0;
        com.belvevan.belvevan.ui.common.PostViewModel viewModel = mViewModel;

        // 0x14 is the post bit plus the full-refresh bit.
        if ((dirtyFlags & 0x14L) != 0) {



                // With a null post every local keeps its default of 0 or null, and the adapters
                // below still run with those defaults.
                if (post != null) {
                    // read post.upload_time
                    postUpload_time = post.getUpload_time();
                    // read post.views_count
                    postViews_count = post.getViews_count();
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
                    postLikes_count = post.getLikes_count();
                    // read post.liked
                    postLiked = post.getLiked();
                    // read post.online
                    postOnline = post.getOnline();
                    // read post.verified
                    postVerified = post.isVerified();
                    // read post.comments_count
                    postComments_count = post.getComments_count();
                    // read post.likes_private
                    postLikes_private = post.getLikes_private();
                    // read post.photo
                    postPhoto = post.getPhoto();
                }
        }
        // 0x1b joins the duration, expiration, view model and full-refresh bits, so the view model
        // is read whenever either of its values or the view model itself may have changed.
        if ((dirtyFlags & 0x1bL) != 0) {


            // Re-reads duration on the duration, view model or full-refresh bits (0x19).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDuration()
                        viewModelDuration = viewModel.getDuration();
                    }
                    // Registering in slot 0 every time keeps the binding observing the LiveData of
                    // the current view model; with a null view model the slot is registered with
                    // null.
                    updateLiveDataRegistration(0, viewModelDuration);


                    if (viewModelDuration != null) {
                        // read viewModel.getDuration().getValue()
                        viewModelDurationGetValue = viewModelDuration.getValue();
                    }


                    // An Integer of 45 becomes the text "45"; a null value gives null text.
                    if (viewModelDurationGetValue != null) {
                        // read viewModel.getDuration().getValue().toString()
                        viewModelDurationGetValueString = viewModelDurationGetValue.toString();
                    }
            }
            // Re-reads expiration on the expiration, view model or full-refresh bits (0x1a).
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getExpiration()
                        viewModelExpiration = viewModel.getExpiration();
                    }
                    // Same as slot 0 but for expiration, so a change to it arrives in
                    // onFieldChange as localFieldId 1.
                    updateLiveDataRegistration(1, viewModelExpiration);


                    if (viewModelExpiration != null) {
                        // read viewModel.getExpiration().getValue()
                        viewModelExpirationGetValue = viewModelExpiration.getValue();
                    }
            }
        }
        // Each count goes to two pairs of buttons, the main ones and the oneLevel ones, so both
        // sets show the same post data.
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 1

            Post.setMediaCommentsBtn(this.commentsBtn, postComments_count, postComments_private, postComments, postUser_id);
            BindingAdaptersKt.nameWithVerify(this.fullnameTop, postFullname, postVerified);
            Post.isMineOrAlreadyLiked(this.likeBtn, postLiked, postUser_id, postLikes, R.color.colorLikeBtnLiked, R.color.colorWhite);
            Post.setMediaLikesBtn(this.likesBtn, postLikes_count, postLikes_private, postLikes, postUser_id);
            // mboundView14 receives the upload time, and mboundView2 just below receives the
            // online value.
            Post.getHowLongAndDate(this.mboundView14, postUpload_time);
            BindingAdaptersKt.checkOnline(this.mboundView2, postOnline);
            Post.setMediaCommentsBtn(this.oneLevelCommentsBtn, postComments_count, postComments_private, postComments, postUser_id);
            Post.setMediaLikesBtn(this.oneLevelLikesBtn, postLikes_count, postLikes_private, postLikes, postUser_id);
            Post.setMediaViewsBtn(this.oneLevelViewsBtn, postViews_count, postViews_private, postUser_id);
            BindingAdaptersKt.loadCircleImage(this.profilePhotoBottom, postPhoto);
            BindingAdaptersKt.loadCircleImage(this.profilePhotoTop, postPhoto);
            // The screenshots button always receives 0 as its count; only the user id comes from
            // the post.
            Post.setMediaScreenshotsBtn(this.screenshotsBtn, 0, postUser_id);
            Post.setMediaViewsBtn(this.viewsBtn, postViews_count, postViews_private, postUser_id);
        }
        // expTime is a view from the superclass, while durationLabel below is a private view held
        // only by this class.
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.expTime, viewModelExpirationGetValue);
        }
        // The click listener is attached only on a full refresh, which the constructor triggers;
        // later partial rebinds leave it in place.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.likeBtn.setOnClickListener(mCallback1);
        }
        // Runs on a duration, view model or full refresh change, the same mask used when duration
        // was read, so the string used here is always current.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.durationLabel, viewModelDurationGetValueString);
        }
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // ViewModel
        com.belvevan.belvevan.ui.common.PostViewModel viewModel = mViewModel;
        // Post
        com.belvevan.belvevan.models.Post post = mPost;
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Both fields are copied into locals first, so the check and the call use the same view
        // model even if a setter runs in between.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model set, a tap on the like button does nothing.
        if (viewModelJavaLangObjectNull) {




            // The post is passed as read, including null, together with the tapped view and the
            // same two color resources the like button adapter uses.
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
