/*
 * Resolves which binding class to build for an inflated layout, and answers the reverse lookups
 * the data binding runtime asks of a mapper. A caller passes a layout resource id and its root
 * view. getDataBinder turns the resource id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the one string expected for that
 * layout, and constructs the matching binding. getLayoutId goes the other way, from a tag string
 * to a resource id, through InnerLayoutIdLookup, and convertBrIdToString turns a binding variable
 * id into its name through InnerBrLookup. All three tables are static, filled once in static
 * initializers and only read afterwards, so the 40 layouts must be listed consistently in each of
 * them.
 */
package com.belvevan.belvevan;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.databinding.ChangeAccountItemBindingImpl;
import com.belvevan.belvevan.databinding.ChatItemBindingImpl;
import com.belvevan.belvevan.databinding.ChatMessageItemBindingImpl;
import com.belvevan.belvevan.databinding.ChatUsersSelectItemBindingImpl;
import com.belvevan.belvevan.databinding.CommentItemBindingImpl;
import com.belvevan.belvevan.databinding.ContentDataItemBindingImpl;
import com.belvevan.belvevan.databinding.ExploringItemBindingImpl;
import com.belvevan.belvevan.databinding.FeedItemCommentBindingImpl;
import com.belvevan.belvevan.databinding.FeedItemFollowBindingImpl;
import com.belvevan.belvevan.databinding.FeedItemLikeBindingImpl;
import com.belvevan.belvevan.databinding.FeedItemShareBindingImpl;
import com.belvevan.belvevan.databinding.FlsFlgItemBindingImpl;
import com.belvevan.belvevan.databinding.FragmentCommentsBindingImpl;
import com.belvevan.belvevan.databinding.FragmentContentDataBindingImpl;
import com.belvevan.belvevan.databinding.FragmentFeedBindingImpl;
import com.belvevan.belvevan.databinding.FragmentHomeBindingImpl;
import com.belvevan.belvevan.databinding.FragmentNewPerkBindingImpl;
import com.belvevan.belvevan.databinding.FragmentPerksBindingImpl;
import com.belvevan.belvevan.databinding.FragmentPictureBindingImpl;
import com.belvevan.belvevan.databinding.FragmentPostsBindingImpl;
import com.belvevan.belvevan.databinding.FragmentProfileBindingImpl;
import com.belvevan.belvevan.databinding.FragmentProfileInfoBindingImpl;
import com.belvevan.belvevan.databinding.FragmentSettingsBindingImpl;
import com.belvevan.belvevan.databinding.FragmentVideoBindingImpl;
import com.belvevan.belvevan.databinding.HashtagItemBindingImpl;
import com.belvevan.belvevan.databinding.HashtagPostsItemBindingImpl;
import com.belvevan.belvevan.databinding.HomeFeedItemBindingImpl;
import com.belvevan.belvevan.databinding.HomeFeedItemByUsersBindingImpl;
import com.belvevan.belvevan.databinding.HomeFeedItemSmallBindingImpl;
import com.belvevan.belvevan.databinding.LocationsItemBindingImpl;
import com.belvevan.belvevan.databinding.MediaItemBindingImpl;
import com.belvevan.belvevan.databinding.My24ViewpagerItemBindingImpl;
import com.belvevan.belvevan.databinding.PerksItemBindingImpl;
import com.belvevan.belvevan.databinding.PostItemBindingImpl;
import com.belvevan.belvevan.databinding.ProfilePostsItemBindingImpl;
import com.belvevan.belvevan.databinding.SavedPostsItemBindingImpl;
import com.belvevan.belvevan.databinding.SendToUsersItemBindingImpl;
import com.belvevan.belvevan.databinding.ShareUsersItemBindingImpl;
import com.belvevan.belvevan.databinding.StickersViewpagerItemBindingImpl;
import com.belvevan.belvevan.databinding.UserMentionItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper and keeps no instance state; every table is static, so any number of
 * instances give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for the 40 supported layouts, from 1 to 40, in the same order as the switch
   * cases. None may be 0, because getDataBinder treats a lookup result of 0 as an unknown layout,
   * and each must be distinct so that every switch case stays reachable.
   */
  private static final int LAYOUT_CHANGEACCOUNTITEM = 1;

  private static final int LAYOUT_CHATITEM = 2;

  private static final int LAYOUT_CHATMESSAGEITEM = 3;

  private static final int LAYOUT_CHATUSERSSELECTITEM = 4;

  private static final int LAYOUT_COMMENTITEM = 5;

  private static final int LAYOUT_CONTENTDATAITEM = 6;

  private static final int LAYOUT_EXPLORINGITEM = 7;

  private static final int LAYOUT_FEEDITEMCOMMENT = 8;

  private static final int LAYOUT_FEEDITEMFOLLOW = 9;

  private static final int LAYOUT_FEEDITEMLIKE = 10;

  private static final int LAYOUT_FEEDITEMSHARE = 11;

  private static final int LAYOUT_FLSFLGITEM = 12;

  private static final int LAYOUT_FRAGMENTCOMMENTS = 13;

  private static final int LAYOUT_FRAGMENTCONTENTDATA = 14;

  private static final int LAYOUT_FRAGMENTFEED = 15;

  private static final int LAYOUT_FRAGMENTHOME = 16;

  private static final int LAYOUT_FRAGMENTNEWPERK = 17;

  private static final int LAYOUT_FRAGMENTPERKS = 18;

  private static final int LAYOUT_FRAGMENTPICTURE = 19;

  private static final int LAYOUT_FRAGMENTPOSTS = 20;

  private static final int LAYOUT_FRAGMENTPROFILE = 21;

  private static final int LAYOUT_FRAGMENTPROFILEINFO = 22;

  private static final int LAYOUT_FRAGMENTSETTINGS = 23;

  private static final int LAYOUT_FRAGMENTVIDEO = 24;

  private static final int LAYOUT_HASHTAGITEM = 25;

  private static final int LAYOUT_HASHTAGPOSTSITEM = 26;

  private static final int LAYOUT_HOMEFEEDITEM = 27;

  private static final int LAYOUT_HOMEFEEDITEMBYUSERS = 28;

  private static final int LAYOUT_HOMEFEEDITEMSMALL = 29;

  private static final int LAYOUT_LOCATIONSITEM = 30;

  private static final int LAYOUT_MEDIAITEM = 31;

  private static final int LAYOUT_MY24VIEWPAGERITEM = 32;

  private static final int LAYOUT_PERKSITEM = 33;

  private static final int LAYOUT_POSTITEM = 34;

  private static final int LAYOUT_PROFILEPOSTSITEM = 35;

  private static final int LAYOUT_SAVEDPOSTSITEM = 36;

  private static final int LAYOUT_SENDTOUSERSITEM = 37;

  private static final int LAYOUT_SHAREUSERSITEM = 38;

  private static final int LAYOUT_STICKERSVIEWPAGERITEM = 39;

  private static final int LAYOUT_USERMENTIONITEM = 40;

  /**
   * Maps an R.layout resource id to one of the local numbers above. A SparseIntArray keeps int
   * keys without boxing, and the capacity of 40 matches the number of put calls below. Its get
   * returns 0 for a missing key, which is how unsupported layouts are recognised.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  static {
    // Filled once when the class is initialised, before any method can read it. Adding a layout
    // means adding its constant, a put here, a case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup. Without the put or the case the layout returns null from getDataBinder,
    // and without the tag entry getLayoutId returns 0 for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_account_item, LAYOUT_CHANGEACCOUNTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_item, LAYOUT_CHATITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_message_item, LAYOUT_CHATMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_users_select_item, LAYOUT_CHATUSERSSELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_item, LAYOUT_COMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_data_item, LAYOUT_CONTENTDATAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exploring_item, LAYOUT_EXPLORINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feed_item_comment, LAYOUT_FEEDITEMCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feed_item_follow, LAYOUT_FEEDITEMFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feed_item_like, LAYOUT_FEEDITEMLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feed_item_share, LAYOUT_FEEDITEMSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fls_flg_item, LAYOUT_FLSFLGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comments, LAYOUT_FRAGMENTCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_content_data, LAYOUT_FRAGMENTCONTENTDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed, LAYOUT_FRAGMENTFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_perk, LAYOUT_FRAGMENTNEWPERK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_perks, LAYOUT_FRAGMENTPERKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_picture, LAYOUT_FRAGMENTPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_posts, LAYOUT_FRAGMENTPOSTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_info, LAYOUT_FRAGMENTPROFILEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hashtag_item, LAYOUT_HASHTAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hashtag_posts_item, LAYOUT_HASHTAGPOSTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_feed_item, LAYOUT_HOMEFEEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_feed_item_by_users, LAYOUT_HOMEFEEDITEMBYUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_feed_item_small, LAYOUT_HOMEFEEDITEMSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.locations_item, LAYOUT_LOCATIONSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_item, LAYOUT_MEDIAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my24_viewpager_item, LAYOUT_MY24VIEWPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.perks_item, LAYOUT_PERKSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.post_item, LAYOUT_POSTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_posts_item, LAYOUT_PROFILEPOSTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.saved_posts_item, LAYOUT_SAVEDPOSTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_to_users_item, LAYOUT_SENDTOUSERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_users_item, LAYOUT_SHAREUSERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stickers_viewpager_item, LAYOUT_STICKERSVIEWPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_mention_item, LAYOUT_USERMENTIONITEM);
  }

  /**
   * Builds the binding for a single inflated root view. Three checks run in turn: whether layoutId
   * is known here, whether the view carries a tag at all, and whether that tag is the exact string
   * for the layout. Only a known layout with a matching tag yields an instance; a known layout
   * with a missing or wrong tag throws, and an unknown layout returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id to a local number; for example R.layout.chat_item gives 2
    // (LAYOUT_CHATITEM), while any id that was never put in the table gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // 0 means this mapper has no entry for the layout, so the method skips all checks and returns
    // null instead of throwing.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view only, and it is the sole check that the view came from
      // the expected layout before a binding class is built on it.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is a hard failure rather than a null result, so a
      // caller cannot confuse it with an unsupported layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one fixed string and either constructs the binding or
      // throws. Tracing chat_item: local number 2 selects LAYOUT_CHATITEM, the tag
      // "layout/chat_item_0" equals the expected string, and a new ChatItemBindingImpl is
      // returned. A tag of "layout/comment_item_0" on the same call would instead throw
      // IllegalArgumentException naming chat_item.
      switch(localizedLayoutId) {
        case  LAYOUT_CHANGEACCOUNTITEM: {
          // equals is called on the literal with the tag as its argument, so a tag of any type is
          // accepted and simply compares unequal unless it is the identical text.
          if ("layout/change_account_item_0".equals(tag)) {
            return new ChangeAccountItemBindingImpl(component, view);
          }
          // The message includes the received tag, which helps identify the view that was actually
          // passed.
          throw new IllegalArgumentException("The tag for change_account_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATITEM: {
          if ("layout/chat_item_0".equals(tag)) {
            return new ChatItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATMESSAGEITEM: {
          if ("layout/chat_message_item_0".equals(tag)) {
            return new ChatMessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_message_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATUSERSSELECTITEM: {
          if ("layout/chat_users_select_item_0".equals(tag)) {
            return new ChatUsersSelectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_users_select_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMENTITEM: {
          if ("layout/comment_item_0".equals(tag)) {
            return new CommentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTDATAITEM: {
          if ("layout/content_data_item_0".equals(tag)) {
            return new ContentDataItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_data_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPLORINGITEM: {
          if ("layout/exploring_item_0".equals(tag)) {
            return new ExploringItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for exploring_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDITEMCOMMENT: {
          if ("layout/feed_item_comment_0".equals(tag)) {
            return new FeedItemCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_item_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDITEMFOLLOW: {
          if ("layout/feed_item_follow_0".equals(tag)) {
            return new FeedItemFollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_item_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDITEMLIKE: {
          if ("layout/feed_item_like_0".equals(tag)) {
            return new FeedItemLikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_item_like is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDITEMSHARE: {
          if ("layout/feed_item_share_0".equals(tag)) {
            return new FeedItemShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_item_share is invalid. Received: " + tag);
        }
        case  LAYOUT_FLSFLGITEM: {
          if ("layout/fls_flg_item_0".equals(tag)) {
            return new FlsFlgItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fls_flg_item is invalid. Received: " + tag);
        }
        // Cases follow the numeric order of the constants; because each case value is distinct and
        // every case exits, their order has no effect on which binding is chosen.
        case  LAYOUT_FRAGMENTCOMMENTS: {
          if ("layout/fragment_comments_0".equals(tag)) {
            return new FragmentCommentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTENTDATA: {
          if ("layout/fragment_content_data_0".equals(tag)) {
            return new FragmentContentDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_content_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEED: {
          if ("layout/fragment_feed_0".equals(tag)) {
            return new FragmentFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWPERK: {
          if ("layout/fragment_new_perk_0".equals(tag)) {
            return new FragmentNewPerkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_perk is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERKS: {
          if ("layout/fragment_perks_0".equals(tag)) {
            return new FragmentPerksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_perks is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPICTURE: {
          if ("layout/fragment_picture_0".equals(tag)) {
            return new FragmentPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOSTS: {
          if ("layout/fragment_posts_0".equals(tag)) {
            return new FragmentPostsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_posts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEINFO: {
          if ("layout/fragment_profile_info_0".equals(tag)) {
            return new FragmentProfileInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEO: {
          if ("layout/fragment_video_0".equals(tag)) {
            return new FragmentVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
        }
        case  LAYOUT_HASHTAGITEM: {
          if ("layout/hashtag_item_0".equals(tag)) {
            return new HashtagItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hashtag_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HASHTAGPOSTSITEM: {
          if ("layout/hashtag_posts_item_0".equals(tag)) {
            return new HashtagPostsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hashtag_posts_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFEEDITEM: {
          if ("layout/home_feed_item_0".equals(tag)) {
            return new HomeFeedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_feed_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFEEDITEMBYUSERS: {
          if ("layout/home_feed_item_by_users_0".equals(tag)) {
            return new HomeFeedItemByUsersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_feed_item_by_users is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFEEDITEMSMALL: {
          if ("layout/home_feed_item_small_0".equals(tag)) {
            return new HomeFeedItemSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_feed_item_small is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCATIONSITEM: {
          if ("layout/locations_item_0".equals(tag)) {
            return new LocationsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for locations_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDIAITEM: {
          if ("layout/media_item_0".equals(tag)) {
            return new MediaItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for media_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MY24VIEWPAGERITEM: {
          if ("layout/my24_viewpager_item_0".equals(tag)) {
            return new My24ViewpagerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my24_viewpager_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PERKSITEM: {
          if ("layout/perks_item_0".equals(tag)) {
            return new PerksItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for perks_item is invalid. Received: " + tag);
        }
        case  LAYOUT_POSTITEM: {
          if ("layout/post_item_0".equals(tag)) {
            return new PostItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for post_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEPOSTSITEM: {
          if ("layout/profile_posts_item_0".equals(tag)) {
            return new ProfilePostsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_posts_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SAVEDPOSTSITEM: {
          if ("layout/saved_posts_item_0".equals(tag)) {
            return new SavedPostsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for saved_posts_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SENDTOUSERSITEM: {
          if ("layout/send_to_users_item_0".equals(tag)) {
            return new SendToUsersItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for send_to_users_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAREUSERSITEM: {
          if ("layout/share_users_item_0".equals(tag)) {
            return new ShareUsersItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for share_users_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STICKERSVIEWPAGERITEM: {
          if ("layout/stickers_viewpager_item_0".equals(tag)) {
            return new StickersViewpagerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stickers_viewpager_item is invalid. Received: " + tag);
        }
        // Last of the 40 cases. Each case returns or throws, so none falls through into another,
        // and the lookup table holds only the values 1 to 40, so no other nonzero number can reach
        // the switch.
        case  LAYOUT_USERMENTIONITEM: {
          if ("layout/user_mention_item_0".equals(tag)) {
            return new UserMentionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_mention_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local number was 0, since every case above leaves by return or throw.
    return null;
  }

  /**
   * Overload for a binding whose root consists of several views. Only the first view's tag is
   * checked, and the switch has no cases, so for every layout this mapper knows, the method either
   * throws for an untagged first view or returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, which also keeps views[0] below from
    // being read on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id translation as the single-view overload; 0 again means the layout is not
    // handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Requires views[0] to be non-null once the layout is known; a null first element makes
      // getTag throw NullPointerException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout in this mapper is listed here, so control always leaves the switch and reaches
      // the null return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its R.layout id through InnerLayoutIdLookup; for
   * example "layout/post_item_0" gives R.layout.post_item.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched. 0 is also the answer for an unknown tag, so
    // callers see one value for both cases.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that nested class's static initializer, so
    // the map is filled only if a tag lookup ever happens.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map stores boxed Integers, and a missing key yields null. That null is turned into 0
    // here instead of being unboxed, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding variable id into its name through InnerBrLookup, such as 14 to "post"
   * or 0 to "_all". An id outside 0 to 21 has no entry, so SparseArray.get returns null, and that
   * null is passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists further mappers alongside this one. The list holds exactly one, the base adapters mapper
   * from the data binding library, and is sized 1 to match.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on each call, and this method keeps no reference to it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable-id names. As a separate static nested class, its table is built the
   * first time convertBrIdToString reads it, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Holds 22 entries, one for each id from 0 to 21, matching the initial capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      // Ids are dense and ascending from 0. Putting keys into a SparseArray in ascending order
      // adds each one at the end of its sorted arrays instead of shifting existing entries.
      sKeys.put(0, "_all");
      sKeys.put(1, "chat");
      sKeys.put(2, "comment");
      sKeys.put(3, "commentsViewModel");
      sKeys.put(4, "follower");
      sKeys.put(5, "fragmentManager");
      sKeys.put(6, "hashtag");
      sKeys.put(7, "historyItem");
      sKeys.put(8, "homeFeedItem");
      sKeys.put(9, "homeFeedUserItem");
      sKeys.put(10, "location");
      sKeys.put(11, "mediaItem");
      sKeys.put(12, "message");
      sKeys.put(13, "perk");
      sKeys.put(14, "post");
      sKeys.put(15, "postViewModel");
      sKeys.put(16, "profile");
      sKeys.put(17, "savedPost");
      sKeys.put(18, "settings");
      sKeys.put(19, "stickers");
      sKeys.put(20, "user");
      // 21 is the highest id, so the table ends up holding exactly as many entries as its initial
      // capacity.
      sKeys.put(21, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-layout map used by getLayoutId. Like InnerBrLookup, it is initialised on
   * first access rather than together with the outer class.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 40 tags listed below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Each key is the exact tag string that getDataBinder compares against, and each value is a
      // resource id that INTERNAL_LAYOUT_ID_LOOKUP maps from. The two tables are therefore
      // inverses through the local numbers: a tag found here, passed back as a layout id to
      // getDataBinder, leads to the case that accepts that same tag.
      sKeys.put("layout/change_account_item_0", R.layout.change_account_item);
      sKeys.put("layout/chat_item_0", R.layout.chat_item);
      sKeys.put("layout/chat_message_item_0", R.layout.chat_message_item);
      sKeys.put("layout/chat_users_select_item_0", R.layout.chat_users_select_item);
      sKeys.put("layout/comment_item_0", R.layout.comment_item);
      sKeys.put("layout/content_data_item_0", R.layout.content_data_item);
      sKeys.put("layout/exploring_item_0", R.layout.exploring_item);
      sKeys.put("layout/feed_item_comment_0", R.layout.feed_item_comment);
      sKeys.put("layout/feed_item_follow_0", R.layout.feed_item_follow);
      sKeys.put("layout/feed_item_like_0", R.layout.feed_item_like);
      sKeys.put("layout/feed_item_share_0", R.layout.feed_item_share);
      sKeys.put("layout/fls_flg_item_0", R.layout.fls_flg_item);
      sKeys.put("layout/fragment_comments_0", R.layout.fragment_comments);
      sKeys.put("layout/fragment_content_data_0", R.layout.fragment_content_data);
      sKeys.put("layout/fragment_feed_0", R.layout.fragment_feed);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_new_perk_0", R.layout.fragment_new_perk);
      sKeys.put("layout/fragment_perks_0", R.layout.fragment_perks);
      sKeys.put("layout/fragment_picture_0", R.layout.fragment_picture);
      sKeys.put("layout/fragment_posts_0", R.layout.fragment_posts);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_profile_info_0", R.layout.fragment_profile_info);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_video_0", R.layout.fragment_video);
      sKeys.put("layout/hashtag_item_0", R.layout.hashtag_item);
      sKeys.put("layout/hashtag_posts_item_0", R.layout.hashtag_posts_item);
      sKeys.put("layout/home_feed_item_0", R.layout.home_feed_item);
      sKeys.put("layout/home_feed_item_by_users_0", R.layout.home_feed_item_by_users);
      sKeys.put("layout/home_feed_item_small_0", R.layout.home_feed_item_small);
      sKeys.put("layout/locations_item_0", R.layout.locations_item);
      sKeys.put("layout/media_item_0", R.layout.media_item);
      sKeys.put("layout/my24_viewpager_item_0", R.layout.my24_viewpager_item);
      sKeys.put("layout/perks_item_0", R.layout.perks_item);
      sKeys.put("layout/post_item_0", R.layout.post_item);
      sKeys.put("layout/profile_posts_item_0", R.layout.profile_posts_item);
      sKeys.put("layout/saved_posts_item_0", R.layout.saved_posts_item);
      sKeys.put("layout/send_to_users_item_0", R.layout.send_to_users_item);
      sKeys.put("layout/share_users_item_0", R.layout.share_users_item);
      sKeys.put("layout/stickers_viewpager_item_0", R.layout.stickers_viewpager_item);
      // Keys must be unique strings. HashMap.put on a repeated key replaces the earlier entry, so
      // a duplicate tag would leave one layout unreachable through getLayoutId.
      sKeys.put("layout/user_mention_item_0", R.layout.user_mention_item);
    }
  }
}
