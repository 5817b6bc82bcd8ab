/*
 * Holds typed references to the views of the fragment_settings layout, plus two bindable variables
 * that the layout reads: a Settings model and a SettingsViewModel. Callers get an instance from
 * inflate or bind. Each of these passes R.layout.fragment_settings to the ViewDataBinding helpers
 * and casts the result to this type. Data then goes in through setSettings and setViewModel. Those
 * setters are abstract, so storing the values and scheduling view updates falls to a concrete
 * subclass, while the getters only return the protected fields it writes.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Settings;
import com.belvevan.belvevan.ui.common.SettingsViewModel;

/**
 * Every public view field is final and assigned once in the constructor, so these references stay
 * fixed for the life of the binding; only the two bindable fields change afterwards.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton changePassBtn;
    @NonNull
    public final CheckBox commentsCheckBox;
    @NonNull
    public final RelativeLayout cover;
    @NonNull
    public final RelativeLayout cover1;
    @NonNull
    public final ImageButton createBtn;
    @NonNull
    public final ImageButton editBtn;
    @NonNull
    public final RelativeLayout editBtnLayout;
    @NonNull
    public final CheckBox enableCheckBox;
    @NonNull
    public final ImageButton goBackButton;
    @NonNull
    public final CheckBox hideFlgCheckBox;
    @NonNull
    public final TextView hideFlgEmojiView;
    @NonNull
    public final CheckBox hideFlsCheckBox;
    @NonNull
    public final TextView hideFlsEmojiView;
    @NonNull
    public final ImageButton inviteBtn;
    @NonNull
    public final CheckBox likesCheckBox;
    @NonNull
    public final CheckBox messagesCheckBox;
    @NonNull
    public final CheckBox newFlsCheckBox;
    @NonNull
    public final CheckBox onlineCheckBox;
    @NonNull
    public final CheckBox postsCheckBox;
    @NonNull
    public final ImageButton privacyBtn;
    @NonNull
    public final CheckBox privateCheckBox;
    @NonNull
    public final TextView screenTimer;
    @NonNull
    public final CheckBox screenshotsCheckBox;
    @NonNull
    public final CheckBox soundCheckBox;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final CheckBox tagsCheckBox;
    @NonNull
    public final ImageButton termsBtn;
    @NonNull
    public final ImageButton timerBtn;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final RelativeLayout verificationBlock;
    @NonNull
    public final ImageView verificationDelimiter;
    @NonNull
    public final ImageButton verifyBtn;
    /**
     * Null until the subclass's setSettings stores a value; getSettings returns whatever was
     * stored last, including null.
     */
    @Bindable
    protected Settings mSettings;
    /**
     * Read back by getViewModel; null until setViewModel stores a value.
     */
    @Bindable
    protected SettingsViewModel mViewModel;

    /**
     * Views are taken by position, in the alphabetical order of their field names. Many neighbours
     * share a type, such as the CheckBoxes and ImageButtons. Two of them passed in swapped order
     * would still compile but leave each field pointing at the other view.
     */
    protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton changePassBtn, CheckBox commentsCheckBox, RelativeLayout cover,
        RelativeLayout cover1, ImageButton createBtn, ImageButton editBtn,
        RelativeLayout editBtnLayout, CheckBox enableCheckBox, ImageButton goBackButton,
        CheckBox hideFlgCheckBox, TextView hideFlgEmojiView, CheckBox hideFlsCheckBox,
        TextView hideFlsEmojiView, ImageButton inviteBtn, CheckBox likesCheckBox,
        CheckBox messagesCheckBox, CheckBox newFlsCheckBox, CheckBox onlineCheckBox,
        CheckBox postsCheckBox, ImageButton privacyBtn, CheckBox privateCheckBox,
        TextView screenTimer, CheckBox screenshotsCheckBox, CheckBox soundCheckBox,
        SwipeRefreshLayout swipeRefreshLayout, CheckBox tagsCheckBox, ImageButton termsBtn,
        ImageButton timerBtn, RelativeLayout toolbar, RelativeLayout verificationBlock,
        ImageView verificationDelimiter, ImageButton verifyBtn) {
        // _localFieldCount is forwarded unchanged and fixes how many observable slots the subclass
        // can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.changePassBtn = changePassBtn;
        this.commentsCheckBox = commentsCheckBox;
        this.cover = cover;
        this.cover1 = cover1;
        this.createBtn = createBtn;
        this.editBtn = editBtn;
        this.editBtnLayout = editBtnLayout;
        this.enableCheckBox = enableCheckBox;
        this.goBackButton = goBackButton;
        this.hideFlgCheckBox = hideFlgCheckBox;
        this.hideFlgEmojiView = hideFlgEmojiView;
        this.hideFlsCheckBox = hideFlsCheckBox;
        this.hideFlsEmojiView = hideFlsEmojiView;
        this.inviteBtn = inviteBtn;
        this.likesCheckBox = likesCheckBox;
        this.messagesCheckBox = messagesCheckBox;
        this.newFlsCheckBox = newFlsCheckBox;
        this.onlineCheckBox = onlineCheckBox;
        this.postsCheckBox = postsCheckBox;
        this.privacyBtn = privacyBtn;
        this.privateCheckBox = privateCheckBox;
        this.screenTimer = screenTimer;
        this.screenshotsCheckBox = screenshotsCheckBox;
        this.soundCheckBox = soundCheckBox;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tagsCheckBox = tagsCheckBox;
        this.termsBtn = termsBtn;
        this.timerBtn = timerBtn;
        this.toolbar = toolbar;
        this.verificationBlock = verificationBlock;
        this.verificationDelimiter = verificationDelimiter;
        this.verifyBtn = verifyBtn;
    }

    /**
     * Abstract. getSettings reads only mSettings, so an implementation has to store the value
     * there for the getter to see it.
     */
    public abstract void setSettings(@Nullable Settings Settings);

    @Nullable
    public Settings getSettings() {
        return mSettings;
    }

    public abstract void setViewModel(@Nullable SettingsViewModel ViewModel);

    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot behaves as in LayoutInflater: when true, the inflated tree is added to
        // root. The cast assumes the binding created for fragment_settings is this type.
        return (FragmentSettingsBinding)inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the returned view tree is unattached and the root
        // element's layout parameters are not resolved against any parent.
        return (FragmentSettingsBinding)inflateInternal(inflater, R.layout.fragment_settings, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View view) {
        // The view must have been inflated from fragment_settings, because the layout id passed on
        // is fixed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSettingsBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Looks up the binding for the view under this layout id and casts it to this type.
        return (FragmentSettingsBinding)bind(bindingComponent, view, R.layout.fragment_settings);
    }
}
