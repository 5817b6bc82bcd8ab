/*
 * Fills the post card from the Post, the PostViewModel's duration and expiration LiveData, and a
 * like-click callback. Each setter or LiveData change ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the lock, reads only the inputs
 * whose bits are set, and pushes the values to the views through the Post, BindingAdaptersKt and
 * TextViewBindingAdapter methods. Bit 0x10, set by invalidateAll, matches every mask, so the
 * constructor's call makes the first pass bind everything. Clicks on likeBtn go through
 * mCallback15 to _internalCallbackOnClick, which reads the current post and view model at click
 * time.
 */
package com.belvevan.belvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.belvevan.belvevan.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Implementing the callback Listener interface lets the OnClickListener created in the constructor
 * route like-button clicks back into _internalCallbackOnClick.
 */
public class PostItemBindingImpl extends PostItemBinding implements com.belvevan.belvevan.generated.callback.OnClickListener.Listener {

    /**
     * null means the layout pulls in no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have no binding expression to slots 19 to 34 of the bindings array;
     * views with expressions fill slots 0 to 18 through their layout tags, which the constructor
     * clears afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 19);
        sViewsWithIds.put(R.id.leftTime, 20);
        sViewsWithIds.put(R.id.clock, 21);
        sViewsWithIds.put(R.id.leftText, 22);
        sViewsWithIds.put(R.id.postMediaLayout, 23);
        sViewsWithIds.put(R.id.videoView, 24);
        sViewsWithIds.put(R.id.likeImage, 25);
        sViewsWithIds.put(R.id.infoByTap, 26);
        sViewsWithIds.put(R.id.twoLevelInfo, 27);
        sViewsWithIds.put(R.id.oneLevelInfo, 28);
        sViewsWithIds.put(R.id.durationTimer, 29);
        sViewsWithIds.put(R.id.controls, 30);
        sViewsWithIds.put(R.id.aboutPost, 31);
        sViewsWithIds.put(R.id.optionsBtn, 32);
        sViewsWithIds.put(R.id.bottomProfile, 33);
        sViewsWithIds.put(R.id.fullnameAndCaption, 34);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * This view and the two below get no public field: slot 17 shows the upload time, slot 2 the
     * online marker and slot 4 the verified mark.
     */
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final ShapeableImageView onlineImage;
    @NonNull
    private final AppCompatImageView verifiedImage;
    // listeners
    private final android.view.View.OnClickListener mCallback15;

    /**
     * mapBindings walks the inflated tree into a 35-slot array, indexes 0 to 34, using the id map
     * above and the views' tags.
     */
    public PostItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 reserves the two observer slots used by updateLiveDataRegistration, 0 for duration and
     * 1 for expiration. Each cast picks a fixed slot, so the slot numbers here must stay in step
     * with the layout and the id map.
     */
    private PostItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.ImageView) bindings[21]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.exoplayer2.ui.PlayerControlView) bindings[30]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[29]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageView) bindings[25]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.LinearLayout) bindings[28]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.ImageButton) bindings[32]
            , (android.widget.FrameLayout) bindings[23]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[18]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.LinearLayout) bindings[27]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[24]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            );
        // Tags used to locate bound views are cleared so they are not mistaken for binding tags
        // later; the private views are assigned and cleared in the same way below.
        this.commentsBtn.setTag(null);
        this.durText.setTag(null);
        this.emoji.setTag(null);
        this.expTime.setTag(null);
        this.fullnameTop.setTag(null);
        this.imageView.setTag(null);
        this.likeBtn.setTag(null);
        this.likesBtn.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.onlineImage = (ShapeableImageView) bindings[2];
        this.onlineImage.setTag(null);
        this.verifiedImage = (AppCompatImageView) bindings[4];
        this.verifiedImage.setTag(null);
        this.oneLevelCommentsBtn.setTag(null);
        this.oneLevelLikesBtn.setTag(null);
        this.oneLevelViewsBtn.setTag(null);
        this.profilePhotoBottom.setTag(null);
        this.profilePhotoTop.setTag(null);
        this.screenshotsBtn.setTag(null);
        this.viewsBtn.setTag(null);
        // Stores this binding on the root view, which is what lets bind(view) find an existing
        // binding for it.
        setRootTag(root);
        // listeners
        mCallback15 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback15 exists, because the pass it triggers attaches that listener to
        // likeBtn.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the flags: the field starts with all bits set, and after this it
     * holds only 0x10. That bit alone passes every mask in executeBindings (0x14, 0x1b, 0x19, 0x1a
     * and 0x10), so the next pass rebinds everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Only reports whether any dirty bit remains, read under the same lock the setters use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 14 is the id this class uses for post, the same value setPost passes to
     * notifyPropertyChanged, and 21 is the id for viewModel; any other id returns false so the
     * caller can tell the variable is not in this layout.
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

    /**
     * Sets bit 0x4 even when the same post is passed again, so every post-driven view is rebound
     * on the next pass; the views change when that pass runs, not here.
     */
    public void setPost(@Nullable com.belvevan.belvevan.models.Post Post) {
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    /**
     * Bit 0x8 lies in masks 0x19 and 0x1a, so both LiveData fields are re-read and re-registered.
     * It is not in 0x14, so post views are untouched. No rebind is needed for the like callback,
     * because the click handler reads mViewModel when clicked.
     */
    public void setViewModel(@Nullable com.belvevan.belvevan.ui.common.PostViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration; returning true asks for a
     * rebind, and an unknown slot returns false and is ignored.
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
    /**
     * Only fieldId 0 is treated as a change, which sets the duration bit 0x1; other ids return
     * false and cause no rebind.
     */
    private boolean onChangeViewModelDuration(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as the duration handler, but sets bit 0x2 so only the expiration text is refreshed.
     */
    private boolean onChangeViewModelExpiration(androidx.lifecycle.LiveData<java.lang.String> ViewModelExpiration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies all pending changes in one pass; which blocks run depends only on the dirty bits
     * taken at the start.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter or LiveData change that
        // arrives during this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the adapters receive when post, viewModel, a LiveData or its
        // value is null: null strings and zero ints.
        java.lang.String viewModelDurationToString = null;
        java.lang.String viewModelExpirationValue = null;
        java.lang.String postEmoji_post = null;
        int postLikes_count = 0;
        int postUser_id = 0;
        java.lang.Integer viewModelDurationValue = null;
        int postLikes_private = 0;
        java.lang.String postPhoto = null;
        java.lang.String postFullname = null;
        com.belvevan.belvevan.models.Post post = mPost;
        int postComments_private = 0;
        com.belvevan.belvevan.ui.common.PostViewModel viewModel = mViewModel;
        int postLiked = 0;
        int postViews_count = 0;
        int postIsVerified = 0;
        int postViews_private = 0;
        int postComments_count = 0;
        int postComments = 0;
        int postUpload_time = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelDuration = null;
        int postLikes = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelExpiration = null;
        int postOnline = 0;

        // 0x14 is post (0x4) or invalidateAll (0x10); a view model or LiveData change alone skips
        // reading the post.
        if ((dirtyFlags & 0x14L) != 0) {
                if (post != null) {
                    // read post.emoji_post
                    postEmoji_post = post.getEmoji_post();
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
                    // read post.isVerified()
                    postIsVerified = post.isVerified();
                    // read post.comments_count
                    postComments_count = post.getComments_count();
                    // read post.likes_private
                    postLikes_private = post.getLikes_private();
                    // read post.photo
                    postPhoto = post.getPhoto();
                }
        }
        // 0x1b joins duration (0x1), expiration (0x2), viewModel (0x8) and invalidateAll (0x10); a
        // post-only change (0x4) skips this whole block.
        if ((dirtyFlags & 0x1bL) != 0) {
            // 0x19 covers a duration change, a new view model or a full rebind.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.duration
                    viewModelDuration = viewModel.getDuration();
                }
                // Moves observer slot 0 to the current LiveData, or drops it when null, before
                // reading the value, so later changes come back through onFieldChange.
                updateLiveDataRegistration(0, viewModelDuration);

                if (viewModelDuration != null) {
                    // read ViewModel.duration.getValue()
                    viewModelDurationValue = viewModelDuration.getValue();
                }
                // With no value, durText is set to null text; for example, a value of 42 is shown
                // as "42".
                if (viewModelDurationValue != null) {
                    // read (ViewModel.duration.getValue()).toString()
                    viewModelDurationToString = viewModelDurationValue.toString();
                }
            }
            // 0x1a covers an expiration change, a new view model or a full rebind.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.expiration
                    viewModelExpiration = viewModel.getExpiration();
                }
                // Slot 1 follows the expiration LiveData the same way slot 0 follows duration.
                updateLiveDataRegistration(1, viewModelExpiration);

                if (viewModelExpiration != null) {
                    // read ViewModel.expiration.getValue()
                    viewModelExpirationValue = viewModelExpiration.getValue();
                }
            }
        }
        // Uses the same mask as the read block, so the adapters below get either fresh post values
        // or, for a null post, the defaults.
        if ((dirtyFlags & 0x14L) != 0) {
            // The comments, likes and views counters appear twice, once in the main buttons and
            // once in the oneLevel buttons, and each pair gets identical arguments.
            com.belvevan.belvevan.models.Post.setMediaCommentsBtn(this.commentsBtn, postComments_count, postComments_private, postComments, postUser_id);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emoji, postEmoji_post);
            // Runs after the emoji text is set, and receives the whole post, including null, along
            // with the user id.
            com.belvevan.belvevan.models.Post.isViewedWithEmoji(this.emoji, post, postUser_id);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullnameTop, postFullname);
            com.belvevan.belvevan.models.Post.representPostWithShowingCheck(this.imageView, post, 15, postUser_id);
            com.belvevan.belvevan.models.Post.isMineOrAlreadyLiked(this.likeBtn, postLiked, postUser_id, postLikes, R.color.colorLikeBtnLiked, R.color.colorWhite);
            com.belvevan.belvevan.models.Post.setMediaLikesBtn(this.likesBtn, postLikes_count, postLikes_private, postLikes, postUser_id);
            // The upload time goes to the private slot-17 text view as the raw int read from the
            // post.
            com.belvevan.belvevan.models.Post.getHowLongAndDate(this.mboundView17, postUpload_time);
            com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.onlineImage, postOnline);
            com.belvevan.belvevan.BindingAdaptersKt.checkVerified(this.verifiedImage, postIsVerified);
            com.belvevan.belvevan.models.Post.setMediaCommentsBtn(this.oneLevelCommentsBtn, postComments_count, postComments_private, postComments, postUser_id);
            com.belvevan.belvevan.models.Post.setMediaLikesBtn(this.oneLevelLikesBtn, postLikes_count, postLikes_private, postLikes, postUser_id);
            com.belvevan.belvevan.models.Post.setMediaViewsBtn(this.oneLevelViewsBtn, postViews_count, postViews_private, postUser_id);
            com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.profilePhotoBottom, postPhoto);
            com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.profilePhotoTop, postPhoto);
            com.belvevan.belvevan.models.Post.setMediaScreenshotsBtn(this.screenshotsBtn, 0, postUser_id);
            com.belvevan.belvevan.models.Post.setMediaViewsBtn(this.viewsBtn, postViews_count, postViews_private, postUser_id);
        }
        // The text views here and below depend only on their own LiveData bits, so a post change
        // does not touch them.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durText, viewModelDurationToString);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expTime, viewModelExpirationValue);
        }
        // Only bit 0x10 attaches the listener, so it is set on the first pass after construction
        // and again only after another invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            this.likeBtn.setOnClickListener(mCallback15);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // post
        com.belvevan.belvevan.models.Post post = mPost;
        // viewModel
        com.belvevan.belvevan.ui.common.PostViewModel viewModel = mViewModel;

        // sourceId is not checked, since only one callback exists; the click does nothing while
        // viewModel is null, and otherwise passes the current post, which may be null, the clicked
        // view and the two like colors to postLike.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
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
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
