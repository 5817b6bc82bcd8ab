/*
 * Binds a settings screen layout to a Settings model and a SettingsViewModel. The constructor
 * takes the 54 views collected by mapBindings, hands 32 of them to the superclass, keeps the other
 * 22 as fields, and creates 35 click listeners with source ids 1 to 35. A dirty mask guarded by
 * the object's lock records what changed: 0x1 for settings, 0x2 for the view model and 0x4 for
 * listener wiring. The setters and invalidateAll set bits and request a rebind. executeBindings
 * then takes and clears the mask, writes the settings integers into checkboxes and a timer view,
 * and attaches listeners. Clicks return through _internalCallbackOnClick, which calls a view model
 * method chosen by source id.
 */
package com.belvevan.belvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvevan.belvevan.R;

/**
 * Implements the Listener interface so that every click listener built in the constructor is
 * handed this instance. Apart from the views, the only state it relies on is mSettings, mViewModel
 * and mDirtyFlags, and all three are read or written only through the methods below.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  implements com.belvevan.belvevan.generated.callback.OnClickListener.Listener {

    /**
     * Null means this layout declares no included sub-layouts, so mapBindings gets no include
     * table and places every view itself.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots 37 to 53 of the bindings array. Views found by id therefore
     * land after the tagged views, which occupy slots 0 to 36.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once in the static block and only read afterwards, so every instance shares the
        // same id-to-slot table.
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: cover goes to slot 37, and the private constructor passes bindings[37] to the
        // superclass as a RelativeLayout. Moving a slot here means changing the matching cast
        // there as well.
        sViewsWithIds.put(R.id.cover, 37);
        sViewsWithIds.put(R.id.cover1, 38);
        sViewsWithIds.put(R.id.swipeRefresh, 39);
        sViewsWithIds.put(R.id.toolbar, 40);
        sViewsWithIds.put(R.id.goBackButton, 41);
        sViewsWithIds.put(R.id.editBtnLayout, 42);
        sViewsWithIds.put(R.id.editBtn, 43);
        sViewsWithIds.put(R.id.changePassBtn, 44);
        sViewsWithIds.put(R.id.inviteBtn, 45);
        sViewsWithIds.put(R.id.hideFlsEmojiView, 46);
        sViewsWithIds.put(R.id.hideFlgEmojiView, 47);
        sViewsWithIds.put(R.id.createBtn, 48);
        sViewsWithIds.put(R.id.verifyBtn, 49);
        sViewsWithIds.put(R.id.verificationDelimiter, 50);
        sViewsWithIds.put(R.id.timerBtn, 51);
        sViewsWithIds.put(R.id.privacyBtn, 52);
        sViewsWithIds.put(R.id.termsBtn, 53);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Row containers kept only so that executeBindings can attach click listeners to them. Each
     * number is the row's slot in the bindings array; for example, mboundView21 is bindings[21]
     * and receives mCallback35.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView10;
    @NonNull
    private final android.widget.RelativeLayout mboundView13;
    @NonNull
    private final android.widget.RelativeLayout mboundView15;
    @NonNull
    private final android.widget.RelativeLayout mboundView17;
    @NonNull
    private final android.widget.RelativeLayout mboundView19;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView21;
    @NonNull
    private final android.widget.RelativeLayout mboundView23;
    @NonNull
    private final android.widget.RelativeLayout mboundView25;
    @NonNull
    private final android.widget.RelativeLayout mboundView27;
    @NonNull
    private final android.widget.RelativeLayout mboundView29;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView31;
    @NonNull
    private final android.widget.RelativeLayout mboundView33;
    @NonNull
    private final android.widget.RelativeLayout mboundView34;
    /**
     * The text views at slots 35 and 36 are clickable as well. mboundView35 gets source id 34,
     * which calls openAccountChanger, and mboundView36 gets source id 35, which calls exitApp.
     */
    @NonNull
    private final android.widget.TextView mboundView35;
    @NonNull
    private final android.widget.TextView mboundView36;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    @NonNull
    private final android.widget.RelativeLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each mCallbackN is built with source id N minus 15. For example, mCallback39 carries 24,
     * which _internalCallbackOnClick maps to notificationFollowersChecked. The fields are final
     * and set once, so each later rebind reattaches the same instances.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    @Nullable
    private final android.view.View.OnClickListener mCallback49;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * Used with an already inflated root. mapBindings walks the root and fills a 54-slot array:
     * slots 0 to 36 come from the layout's binding tags and 37 to 53 from sViewsWithIds. It then
     * delegates to the private constructor.
     */
    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor reads indexes up to bindings[53] (termsBtn in sViewsWithIds), so
        // the array must hold at least 54 slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the widget type expected at that position. A layout whose view at a slot
     * has another class fails here with a ClassCastException. The constructor ends with
     * invalidateAll so the first binding pass fills every view.
     */
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed before the views is the number of observable fields this binding listens
        // to, which is why no listener registration happens anywhere in this class.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[44]
            , (android.widget.CheckBox) bindings[22]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.ImageButton) bindings[48]
            , (android.widget.ImageButton) bindings[43]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.ImageButton) bindings[41]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.TextView) bindings[47]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[46]
            , (android.widget.ImageButton) bindings[45]
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.CheckBox) bindings[24]
            , (android.widget.CheckBox) bindings[26]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[30]
            , (android.widget.ImageButton) bindings[52]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.CheckBox) bindings[32]
            , (android.widget.CheckBox) bindings[18]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[39]
            , (android.widget.CheckBox) bindings[28]
            , (android.widget.ImageButton) bindings[53]
            , (android.widget.ImageButton) bindings[51]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageButton) bindings[49]
            );
        // Clearing the tag removes the marker mapBindings used to find the view, so View.getTag is
        // left free for other code. This runs after the super call, so the inherited field is
        // already assigned.
        this.commentsCheckBox.setTag(null);
        this.enableCheckBox.setTag(null);
        this.hideFlgCheckBox.setTag(null);
        this.hideFlsCheckBox.setTag(null);
        this.likesCheckBox.setTag(null);
        // Slot 0 is the layout's outer ConstraintLayout. It receives neither data nor a listener;
        // only its tag is cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.RelativeLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.RelativeLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.RelativeLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.RelativeLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (android.widget.RelativeLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (android.widget.RelativeLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView25 = (android.widget.RelativeLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView27 = (android.widget.RelativeLayout) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView29 = (android.widget.RelativeLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (android.widget.RelativeLayout) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView33 = (android.widget.RelativeLayout) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (android.widget.RelativeLayout) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (android.widget.TextView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (android.widget.TextView) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.messagesCheckBox.setTag(null);
        this.newFlsCheckBox.setTag(null);
        this.onlineCheckBox.setTag(null);
        this.postsCheckBox.setTag(null);
        this.privateCheckBox.setTag(null);
        this.screenTimer.setTag(null);
        this.screenshotsCheckBox.setTag(null);
        this.soundCheckBox.setTag(null);
        this.tagsCheckBox.setTag(null);
        this.verificationBlock.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback27 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 12);
        // Every id from 1 to 35 is used exactly once across these lines, and each one appears as a
        // case in _internalCallbackOnClick. The order of creation here does not matter, since each
        // listener only carries its number.
        mCallback39 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 24);
        mCallback43 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 28);
        mCallback30 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 15);
        mCallback42 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 27);
        mCallback16 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 1);
        mCallback28 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 13);
        mCallback32 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 17);
        mCallback44 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 29);
        mCallback31 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 16);
        mCallback49 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 34);
        mCallback25 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 10);
        mCallback37 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 22);
        mCallback40 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 25);
        mCallback38 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 23);
        mCallback26 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 11);
        mCallback41 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 26);
        mCallback47 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 32);
        mCallback23 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 8);
        mCallback35 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 20);
        mCallback19 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 4);
        mCallback50 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 35);
        mCallback36 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 21);
        mCallback48 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 33);
        mCallback24 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 9);
        mCallback17 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 2);
        mCallback45 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 30);
        mCallback21 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 6);
        mCallback33 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 18);
        mCallback29 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 14);
        mCallback20 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 5);
        mCallback34 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 19);
        mCallback46 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 31);
        mCallback22 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 7);
        mCallback18 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 3);
        // Replaces the all-ones initial value of mDirtyFlags with 0x4 and requests a rebind. The
        // first executeBindings pass therefore attaches every listener and writes the checkboxes
        // from settings, which are all zeros while settings is still null.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the mask, so pending 0x1 or 0x2 bits are dropped. Nothing is lost,
     * because 0x4 alone passes both the 0x5 settings test and the 0x4 listener test in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Although 0x4 is the listener bit, it also triggers the settings branch, since
                // 0x4 & 0x5 = 0x4, which is not zero.
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings instead of running it here. Several setter calls
        // in a row can therefore share one binding pass.
        requestRebind();
    }

    /**
     * Returns true while any bit is set, that is, between a setter or invalidateAll and the
     * executeBindings pass that clears the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read takes the same lock the setters and executeBindings use, so it sees the
            // latest mask they wrote.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on variable id 18 for settings and 21 for viewModel. Any other id changes nothing
     * and returns false, telling the caller that the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A value of the wrong class throws a ClassCastException at this cast. Null passes the
        // cast and simply clears the settings.
        if (18 == variableId) {
            setSettings((com.belvevan.belvevan.models.Settings) variable);
        }
        else if (21 == variableId) {
            setViewModel((com.belvevan.belvevan.ui.common.SettingsViewModel) variable);
        }
        else {
            // Unknown ids leave both fields and the dirty mask untouched, so no rebind is
            // requested.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model first, then marks bit 0x1 and requests a rebind, so the pass that follows
     * reads this value. A null model makes every checkbox and screenTimer receive 0.
     */
    public void setSettings(@Nullable com.belvevan.belvevan.models.Settings Settings) {
        this.mSettings = Settings;
        synchronized(this) {
            // The OR keeps other pending bits. For example, if 0x4 is still pending from
            // invalidateAll, the mask becomes 0x5 and both branches of executeBindings run.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 18 changed; this is the id setVariable
        // routes to this method.
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Only marks bit 0x2, and executeBindings has no branch for 0x2, so replacing the view model
     * redraws nothing. Clicks still reach the new instance, because _internalCallbackOnClick reads
     * mViewModel at tap time.
     */
    public void setViewModel(@Nullable com.belvevan.belvevan.ui.common.SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // After this call alone the mask is 0x2, so the coming pass runs neither the 0x5 nor
            // the 0x4 branch.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Always returns false and never sets a dirty bit. A change made inside a Settings object
     * after it was set therefore does not reach the views until setSettings is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs once per rebind request. It takes the mask; if the settings or listener bits are set,
     * it reads 14 integer getters from settings and writes them to 13 checkboxes and screenTimer.
     * If the listener bit is set, it also attaches all 35 click listeners.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask inside one locked block means a setter running during this
        // pass sets fresh bits for the next pass, instead of having them wiped by a later clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both fields are copied into locals once, so every read in this pass sees the same
        // objects even if a setter runs meanwhile.
        com.belvevan.belvevan.models.Settings settings = mSettings;
        com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;
        // The boxed values start as null and stay null when settings is null or a getter returns
        // null.
        java.lang.Integer settingsNotificationComments = null;
        java.lang.Integer settingsHideFollowing = null;
        java.lang.Integer settingsNotifications = null;
        java.lang.Integer settingsNotificationPosts = null;
        java.lang.Integer settingsHideFollowers = null;
        java.lang.Integer settingsNotificationMute = null;
        java.lang.Integer settingsNotificationScreenshots = null;
        java.lang.Integer settingsNotificationMessages = null;
        java.lang.Integer settingsShowOnline = null;
        java.lang.Integer settingsNotificationFollowers = null;
        java.lang.Integer settingsPrivate = null;
        java.lang.Integer settingsNotificationLikes = null;
        java.lang.Integer settingsNotificationTags = null;
        java.lang.Integer settingsScreenTimer = null;
        // The unboxed values default to 0, and 0 is what each view receives when no data is
        // present.
        int safeUnboxSettingsNotificationComments = 0;
        int safeUnboxSettingsHideFollowing = 0;
        int safeUnboxSettingsNotifications = 0;
        int safeUnboxSettingsNotificationPosts = 0;
        int safeUnboxSettingsHideFollowers = 0;
        int safeUnboxSettingsNotificationMute = 0;
        int safeUnboxSettingsNotificationScreenshots = 0;
        int safeUnboxSettingsNotificationMessages = 0;
        int safeUnboxSettingsShowOnline = 0;
        int safeUnboxSettingsNotificationFollowers = 0;
        int safeUnboxSettingsPrivate = 0;
        int safeUnboxSettingsNotificationLikes = 0;
        int safeUnboxSettingsNotificationTags = 0;
        int safeUnboxSettingsScreenTimer = 0;

        // 0x5 combines the settings bit 0x1 and the listener bit 0x4. After setSettings alone the
        // mask is 0x1 and this branch runs; after setViewModel alone it is 0x2 and this branch is
        // skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // With no settings object, all fourteen Integers remain null and every unboxed
                // value stays 0.
                if (settings != null) {
                    // read settings.notification_comments
                    settingsNotificationComments = settings.getNotification_comments();
                    // read settings.hide_following
                    settingsHideFollowing = settings.getHide_following();
                    // read settings.notifications
                    settingsNotifications = settings.getNotifications();
                    // read settings.notification_posts
                    settingsNotificationPosts = settings.getNotification_posts();
                    // read settings.hide_followers
                    settingsHideFollowers = settings.getHide_followers();
                    // read settings.notification_mute
                    settingsNotificationMute = settings.getNotification_mute();
                    // read settings.notification_screenshots
                    settingsNotificationScreenshots = settings.getNotification_screenshots();
                    // read settings.notification_messages
                    settingsNotificationMessages = settings.getNotification_messages();
                    // read settings.show_online
                    settingsShowOnline = settings.getShow_online();
                    // read settings.notification_followers
                    settingsNotificationFollowers = settings.getNotification_followers();
                    // read settings.private
                    settingsPrivate = settings.getPrivate();
                    // read settings.notification_likes
                    settingsNotificationLikes = settings.getNotification_likes();
                    // read settings.notification_tags
                    settingsNotificationTags = settings.getNotification_tags();
                    // read settings.screen_timer
                    settingsScreenTimer = settings.getScreen_timer();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(settings.notification_comments)
                safeUnboxSettingsNotificationComments = androidx.databinding.ViewDataBinding.safeUnbox(settingsNotificationComments);
                // read androidx.databinding.ViewDataBinding.safeUnbox(settings.hide_following)
                safeUnboxSettingsHideFollowing = androidx.databinding.ViewDataBinding.safeUnbox(settingsHideFollowing);
                // read androidx.databinding.ViewDataBinding.safeUnbox(settings.notifications)
                safeUnboxSettingsNotifications = androidx.databinding.ViewDataBinding.safeUnbox(settingsNotifications);
                // read androidx.databinding.ViewDataBinding.safeUnbox(settings.notification_posts)
                safeUnboxSettingsNotificationPosts = androidx.databinding.ViewDataBinding.safeUnbox(settingsNotificationPosts);
                // read androidx.databinding.ViewDataBinding.safeUnbox(settings.hide_followers)
                safeUnboxSettingsHideFollowers = androidx.databinding.ViewDataBinding.safeUnbox(settingsHideFollowers);
                // read androidx.databinding.ViewDataBinding.safeUnbox(settings.notification_mute)
                safeUnboxSettingsNotificationMute = androidx.databinding.ViewDataBinding.safeUnbox(settingsNotificationMute);
                // read androidx.databinding.ViewDataBinding.safeUnbox(settings.notification_screenshots)
                safeUnboxSettingsNotificationScreenshots = androidx.databinding.ViewDataBinding.safeUnbox(settingsNotificationScreenshots);
                // read androidx.databinding.ViewDataBinding.safeUnbox(settings.notification_messages)
                safeUnboxSettingsNotificationMessages = androidx.databinding.ViewDataBinding.safeUnbox(settingsNotificationMessages);
                // read androidx.databinding.ViewDataBinding.safeUnbox(settings.show_online)
                safeUnboxSettingsShowOnline = androidx.databinding.ViewDataBinding.safeUnbox(settingsShowOnline);
                // read androidx.databinding.ViewDataBinding.safeUnbox(settings.notification_followers)
                safeUnboxSettingsNotificationFollowers = androidx.databinding.ViewDataBinding.safeUnbox(settingsNotificationFollowers);
                // read androidx.databinding.ViewDataBinding.safeUnbox(settings.private)
                safeUnboxSettingsPrivate = androidx.databinding.ViewDataBinding.safeUnbox(settingsPrivate);
                // read androidx.databinding.ViewDataBinding.safeUnbox(settings.notification_likes)
                safeUnboxSettingsNotificationLikes = androidx.databinding.ViewDataBinding.safeUnbox(settingsNotificationLikes);
                // read androidx.databinding.ViewDataBinding.safeUnbox(settings.notification_tags)
                safeUnboxSettingsNotificationTags = androidx.databinding.ViewDataBinding.safeUnbox(settingsNotificationTags);
                // read androidx.databinding.ViewDataBinding.safeUnbox(settings.screen_timer)
                safeUnboxSettingsScreenTimer = androidx.databinding.ViewDataBinding.safeUnbox(settingsScreenTimer);
        }
        // Uses the same 0x5 test as the block above, so the values computed there are always ready
        // before this block writes them to the views.
        if ((dirtyFlags & 0x5L) != 0) {

                // isCheckedByInt receives the checkbox and an int; how that int becomes a checked
                // state is decided in Settings, not in this binding.
                com.belvevan.belvevan.models.Settings.isCheckedByInt(this.commentsCheckBox, safeUnboxSettingsNotificationComments);
                // Some view and getter names differ: enableCheckBox shows notifications,
                // soundCheckBox shows notification_mute, newFlsCheckBox shows
                // notification_followers, hideFlgCheckBox shows hide_following and hideFlsCheckBox
                // shows hide_followers.
                com.belvevan.belvevan.models.Settings.isCheckedByInt(this.enableCheckBox, safeUnboxSettingsNotifications);
                com.belvevan.belvevan.models.Settings.isCheckedByInt(this.hideFlgCheckBox, safeUnboxSettingsHideFollowing);
                com.belvevan.belvevan.models.Settings.isCheckedByInt(this.hideFlsCheckBox, safeUnboxSettingsHideFollowers);
                com.belvevan.belvevan.models.Settings.isCheckedByInt(this.likesCheckBox, safeUnboxSettingsNotificationLikes);
                com.belvevan.belvevan.models.Settings.isCheckedByInt(this.messagesCheckBox, safeUnboxSettingsNotificationMessages);
                com.belvevan.belvevan.models.Settings.isCheckedByInt(this.newFlsCheckBox, safeUnboxSettingsNotificationFollowers);
                com.belvevan.belvevan.models.Settings.isCheckedByInt(this.onlineCheckBox, safeUnboxSettingsShowOnline);
                com.belvevan.belvevan.models.Settings.isCheckedByInt(this.postsCheckBox, safeUnboxSettingsNotificationPosts);
                com.belvevan.belvevan.models.Settings.isCheckedByInt(this.privateCheckBox, safeUnboxSettingsPrivate);
                // screenTimer is the only view in this block not set through isCheckedByInt. It
                // receives screen_timer through unavailableTime instead.
                com.belvevan.belvevan.models.Settings.unavailableTime(this.screenTimer, safeUnboxSettingsScreenTimer);
                com.belvevan.belvevan.models.Settings.isCheckedByInt(this.screenshotsCheckBox, safeUnboxSettingsNotificationScreenshots);
                com.belvevan.belvevan.models.Settings.isCheckedByInt(this.soundCheckBox, safeUnboxSettingsNotificationMute);
                com.belvevan.belvevan.models.Settings.isCheckedByInt(this.tagsCheckBox, safeUnboxSettingsNotificationTags);
        }
        // Only invalidateAll sets 0x4, so listeners are attached on the first pass and after each
        // later invalidateAll, never on passes driven by setSettings or setViewModel.
        if ((dirtyFlags & 0x4L) != 0) {

            // Each toggle checkbox and its surrounding row share one view model method.
            // commentsCheckBox gets source id 21 and the row mboundView21 gets id 20; both reach
            // notificationCommentsChecked, each passing its own view as the argument.
            this.commentsCheckBox.setOnClickListener(mCallback36);
            this.enableCheckBox.setOnClickListener(mCallback30);
            this.hideFlgCheckBox.setOnClickListener(mCallback21);
            this.hideFlsCheckBox.setOnClickListener(mCallback19);
            this.likesCheckBox.setOnClickListener(mCallback34);
            // Rows without a checkbox partner start actions instead: mboundView1 (id 1) calls
            // showPasswordChange, mboundView2 (id 2) showInvite, mboundView9 (id 9) createAccount
            // and mboundView13 (id 13) changeUnavailableTime.
            this.mboundView1.setOnClickListener(mCallback16);
            this.mboundView10.setOnClickListener(mCallback25);
            this.mboundView13.setOnClickListener(mCallback28);
            this.mboundView15.setOnClickListener(mCallback29);
            this.mboundView17.setOnClickListener(mCallback31);
            this.mboundView19.setOnClickListener(mCallback33);
            this.mboundView2.setOnClickListener(mCallback17);
            this.mboundView21.setOnClickListener(mCallback35);
            this.mboundView23.setOnClickListener(mCallback37);
            this.mboundView25.setOnClickListener(mCallback39);
            this.mboundView27.setOnClickListener(mCallback41);
            this.mboundView29.setOnClickListener(mCallback43);
            this.mboundView3.setOnClickListener(mCallback18);
            this.mboundView31.setOnClickListener(mCallback45);
            // mboundView33 carries id 32 (showPrivacyPolicy) and mboundView34 carries id 33
            // (showTerms); neither method receives the tapped view.
            this.mboundView33.setOnClickListener(mCallback47);
            this.mboundView34.setOnClickListener(mCallback48);
            this.mboundView35.setOnClickListener(mCallback49);
            this.mboundView36.setOnClickListener(mCallback50);
            this.mboundView5.setOnClickListener(mCallback20);
            this.mboundView7.setOnClickListener(mCallback22);
            this.mboundView9.setOnClickListener(mCallback24);
            this.messagesCheckBox.setOnClickListener(mCallback38);
            this.newFlsCheckBox.setOnClickListener(mCallback40);
            this.onlineCheckBox.setOnClickListener(mCallback23);
            this.postsCheckBox.setOnClickListener(mCallback44);
            this.privateCheckBox.setOnClickListener(mCallback26);
            this.screenshotsCheckBox.setOnClickListener(mCallback46);
            this.soundCheckBox.setOnClickListener(mCallback32);
            this.tagsCheckBox.setOnClickListener(mCallback42);
            // verificationBlock, a view held by the superclass, carries id 12, which calls
            // showVerification.
            this.verificationBlock.setOnClickListener(mCallback27);
        }
    }
    /**
     * Receives the source id a listener was built with and the tapped view. Each case reads
     * mViewModel at that moment and does nothing when it is null, so taps before setViewModel are
     * ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // There is no default branch, so an id outside 1 to 35 has no effect. Toggle cases come in
        // pairs: for example, ids 22 and 23 both call notificationMessagesChecked.
        switch(sourceId) {
            // Id 22 comes from the row mboundView23, so callbackArg_0 here is that RelativeLayout
            // rather than messagesCheckBox.
            case 22: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;



                // The null test uses the local copy, so the call below goes to the same instance
                // that passed the test even if setViewModel runs in between.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The tapped view is forwarded unchanged, so for this id the method receives a
                    // RelativeLayout, not a CheckBox.
                    viewModel.notificationMessagesChecked(callbackArg_0);
                }
                break;
            }
            // Id 23 comes from messagesCheckBox itself, so here the forwarded view is the
            // checkbox.
            case 23: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.notificationMessagesChecked(callbackArg_0);
                }
                break;
            }
            // Ids 24 and 25 come from the row mboundView25 and from newFlsCheckBox; both reach
            // notificationFollowersChecked with their own view.
            case 24: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.notificationFollowersChecked(callbackArg_0);
                }
                break;
            }
            case 25: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.notificationFollowersChecked(callbackArg_0);
                }
                break;
            }
            // Ids 5 and 6 come from the row mboundView5 and from hideFlgCheckBox; both call
            // hideFollowingChecked.
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.hideFollowingChecked(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.hideFollowingChecked(callbackArg_0);
                }
                break;
            }
            // Ids 7 and 8 come from the row mboundView7 and from onlineCheckBox; both call
            // showOnlineChecked.
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showOnlineChecked(callbackArg_0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showOnlineChecked(callbackArg_0);
                }
                break;
            }
            // Id 9 comes from the row mboundView9. Unlike the toggle cases, it calls a method that
            // takes no view.
            case 9: {
                // localize variables for thread safety
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.createAccount();
                }
                break;
            }
            // Ids 10 and 11 come from the row mboundView10 and from privateCheckBox; both call
            // privateChecked.
            case 10: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.privateChecked(callbackArg_0);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.privateChecked(callbackArg_0);
                }
                break;
            }
            // Id 12 comes from verificationBlock, and the call takes no view argument.
            case 12: {
                // localize variables for thread safety
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.showVerification();
                }
                break;
            }
            // Id 13 comes from the row mboundView13. screenTimer itself gets no listener, so taps
            // that change that value arrive through this row.
            case 13: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.changeUnavailableTime();
                }
                break;
            }
            // Ids 33, 34 and 35 come from mboundView34 and from the text views mboundView35 and
            // mboundView36. None of them pass the tapped view on.
            case 33: {
                // localize variables for thread safety
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.showTerms();
                }
                break;
            }
            case 34: {
                // localize variables for thread safety
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openAccountChanger();
                }
                break;
            }
            case 35: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.exitApp();
                }
                break;
            }
            // Id 32 comes from the row mboundView33.
            case 32: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showPrivacyPolicy();
                }
                break;
            }
            // Id 2 comes from the row mboundView2.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showInvite();
                }
                break;
            }
            // Ids 3 and 4 come from the row mboundView3 and from hideFlsCheckBox; both call
            // hideFollowersChecked.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.hideFollowersChecked(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.hideFollowersChecked(callbackArg_0);
                }
                break;
            }
            // Ids 14 and 15 come from the row mboundView15 and from enableCheckBox; both call
            // notificationsChecked.
            case 14: {
                // localize variables for thread safety
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.notificationsChecked(callbackArg_0);
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.notificationsChecked(callbackArg_0);
                }
                break;
            }
            // Ids 16 and 17 come from the row mboundView17 and from soundCheckBox; both call
            // notificationMuteChecked.
            case 16: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.notificationMuteChecked(callbackArg_0);
                }
                break;
            }
            case 17: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.notificationMuteChecked(callbackArg_0);
                }
                break;
            }
            // Ids 18 and 19 come from the row mboundView19 and from likesCheckBox; both call
            // notificationLikesChecked.
            case 18: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.notificationLikesChecked(callbackArg_0);
                }
                break;
            }
            case 19: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.notificationLikesChecked(callbackArg_0);
                }
                break;
            }
            // Id 1 comes from the row mboundView1, and the call takes no view argument.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showPasswordChange();
                }
                break;
            }
            // Ids 26 and 27 come from the row mboundView27 and from tagsCheckBox; both call
            // notificationTagsChecked.
            case 26: {
                // localize variables for thread safety
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.notificationTagsChecked(callbackArg_0);
                }
                break;
            }
            case 27: {
                // localize variables for thread safety
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.notificationTagsChecked(callbackArg_0);
                }
                break;
            }
            // Ids 28 and 29 come from the row mboundView29 and from postsCheckBox; both call
            // notificationPostsChecked.
            case 28: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.notificationPostsChecked(callbackArg_0);
                }
                break;
            }
            case 29: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.notificationPostsChecked(callbackArg_0);
                }
                break;
            }
            // Ids 30 and 31 come from the row mboundView31 and from screenshotsCheckBox; both call
            // notificationScreenshotsChecked.
            case 30: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.notificationScreenshotsChecked(callbackArg_0);
                }
                break;
            }
            case 31: {
                // localize variables for thread safety
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.notificationScreenshotsChecked(callbackArg_0);
                }
                break;
            }
            // Id 20 is the row mboundView21, whose forwarded view is a RelativeLayout.
            case 20: {
                // localize variables for thread safety
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.notificationCommentsChecked(callbackArg_0);
                }
                break;
            }
            // Id 21 is commentsCheckBox, whose forwarded view is the checkbox itself.
            case 21: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.belvevan.belvevan.ui.common.SettingsViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.notificationCommentsChecked(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settings
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): click listeners
        flag mapping end*/
}
