/*
 * Binds a Profile and a Post onto the views of the profile post item. Each setter stores its
 * variable, sets a dirty bit and calls requestRebind. executeBindings then takes and clears the
 * bits under the object's lock and reapplies only the view groups that depend on what changed. Bit
 * 0x1 marks the profile, 0x2 the post and 0x4 a full refresh. The profile id feeds only the
 * content and emoji-visibility adapters, so a profile change alone leaves the emoji text, timer,
 * video marker and cover-expiry views as they were.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Post;

public class ProfilePostsItemBindingImpl extends ProfilePostsItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // leftTime and clock have ids but no binding expression, so mapBindings finds them by id
        // and stores them at slots 6 and 7 for the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftTime, 6);
        sViewsWithIds.put(R.id.clock, 7);
    }
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final LinearLayout mboundView4;

    public ProfilePostsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array: slots 0 to 5 hold the tagged views and slots 6 and 7
        // come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ProfilePostsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Each tagged view has its tag cleared once it is captured, while setRootTag gives the
        // root this binding.
        this.contentPost.setTag(null);
        this.emoji.setTag(null);
        this.expTime.setTag(null);
        this.mainLayout.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the refresh bit, so the first executeBindings
        // sets every bound view even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 rather than OR-ing is enough, because 0x4 alone passes both the
                // 0x7 and the 0x6 tests in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending; there are no included bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 16 (profile) and id 14 (post) are accepted, the same ids the setters pass to
        // notifyPropertyChanged; any other id leaves the binding unchanged and returns false.
        boolean variableSet = true;
        if (16 == variableId) {
            setProfile((com.belvevan.belvevan.models.Profile) variable);
        }
        else if (14 == variableId) {
            setPost((com.belvevan.belvevan.models.Post) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProfile(@Nullable com.belvevan.belvevan.models.Profile Profile) {
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        // The views change only later, when the scheduled executeBindings runs.
        super.requestRebind();
    }
    public void setPost(@Nullable com.belvevan.belvevan.models.Post Post) {
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so changes inside a
        // Profile or Post reach the views only when a setter is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked step means a setter that runs during binding sets
            // a fresh bit and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belvevan.belvevan.models.Profile profile = mProfile;
        int profileId = 0;
        com.belvevan.belvevan.models.Post post = mPost;
        java.lang.String postCover = null;
        java.lang.String postEmojiPost = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null profile, profileId stays 0 and that 0 still goes to the adapters
                // below.
                if (profile != null) {
                    // read profile.id
                    profileId = profile.getId();
                }
                // Cover and emoji text are read only when the post or refresh bit is set, because
                // only the 0x6 block uses them; a null post leaves both null.
                if ((dirtyFlags & 0x6L) != 0 && post != null) {
                    // read post.cover
                    postCover = post.getCover();
                    // read post.emoji_post
                    postEmojiPost = post.getEmoji_post();
                }
        }
        // Example: after setProfile alone the flags are 0x1, so this block runs (0x1 & 0x7 = 0x1)
        // but the next one is skipped (0x1 & 0x6 = 0).
        if ((dirtyFlags & 0x7L) != 0) {
            Post.representPostWithShowingCheck(this.contentPost, post, 15, profileId);
            Post.isViewedWithEmoji(this.emoji, post, profileId);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null post these adapters receive a null post and null strings.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emoji, postEmojiPost);
            Post.expirationTimer(this.expTime, post, true);
            Post.isVideo(this.mboundView3, postCover);
            Post.expirationVisibleOnCover(this.mboundView4, post);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profile
        flag 1 (0x2L): post
        flag 2 (0x4L): null
    flag mapping end*/
}
