/*
 * Declares the Retrofit HTTP endpoints the app uses to reach its backend: accounts and settings,
 * profiles and follow lists, feeds and posts, My24 items, comments, history, chats and search. A
 * Retrofit instance built elsewhere turns the interface into a proxy. Each method only builds a
 * Call, and nothing goes over the network until the caller runs execute() or enqueue() on it.
 * Apart from getUser, postUser and postRecovery, every method sends the session token in the
 * X-BELVEVAN-TOKEN header, so those three are the only calls usable before a token is held.
 * Nullable query, field and part arguments are left out of the request when null, so passing null
 * drops that key entirely rather than sending an empty value.
 */
package com.belvevan.belvevan.api

import com.belvevan.belvevan.models.AttachedUser
import com.belvevan.belvevan.models.ChatReadMessagesResponse
import com.belvevan.belvevan.models.ChatResponse
import com.belvevan.belvevan.models.ChatsResponse
import com.belvevan.belvevan.models.CommentsResponse
import com.belvevan.belvevan.models.ExploringResponse
import com.belvevan.belvevan.models.Followers
import com.belvevan.belvevan.models.Following
import com.belvevan.belvevan.models.HashtagMediaResponse
import com.belvevan.belvevan.models.HashtagSearchResponse
import com.belvevan.belvevan.models.History
import com.belvevan.belvevan.models.HistoryCount
import com.belvevan.belvevan.models.My24Response
import com.belvevan.belvevan.models.PerksFeed
import com.belvevan.belvevan.models.Post
import com.belvevan.belvevan.models.PostUpdater
import com.belvevan.belvevan.models.PostsFeed
import com.belvevan.belvevan.models.Profile
import com.belvevan.belvevan.models.ProfileSearchResponse
import com.belvevan.belvevan.models.Settings
import com.belvevan.belvevan.models.SomeResponse
import com.belvevan.belvevan.models.User
import com.belvevan.belvevan.models.UsersContentDataResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Each Call returned here is single-use: running it a second time throws, so a retry needs
 * clone(). Response bodies are mapped to the model types by whatever converter the Retrofit
 * instance was built with. The interface itself fixes only paths, HTTP methods and parameter
 * names.
 */
interface BelveVanApi {

    /**
     * Username and password go out as URL query parameters of a GET, and no token header is sent.
     * This is the only GET in the interface without one.
     */
    @GET(value = "user") // getting user
    fun getUser(
            @Query(value = "username") username: String,
            @Query(value = "password") pass: String
    ): Call<User>

    /**
     * Only the token says whose settings come back; there is no user id parameter.
     */
    @GET(value = "user/settings")
    // getting settings
    fun getSettings(
            @Header(value = "X-BELVEVAN-TOKEN") token: String
    ): Call<Settings>

    @FormUrlEncoded
    @POST("user/settings")
    // changing settings
    fun postSettings(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "private") isPrivate: Int?,
            @Field(value = "hide_followers") hide_followers: Int?,
            @Field(value = "hide_following") hide_following: Int?,
            @Field(value = "show_online") show_online: Int?,
            @Field(value = "notifications") notifications: Int?,
            @Field(value = "notification_likes") notification_likes: Int?,
            @Field(value = "notification_mute") notification_mute: Int?,
            @Field(value = "notification_comments") notification_comments: Int?,
            @Field(value = "notification_followers") notification_followers: Int?,
            @Field(value = "notification_messages") notification_messages: Int?,
            @Field(value = "notification_posts") notification_posts: Int?,
            @Field(value = "notification_screenshots") notification_screenshots: Int?,
            @Field(value = "notification_tags") notification_tags: Int?,
            @Field(value = "screen_timer") screen_timer: Int?,
            @Field(value = "hide_followers_emoji") hide_followers_emoji: String,
            @Field(value = "hide_following_emoji") hide_following_emoji: String
    ): Call<Settings>

    /**
     * The lookup returns the generic SomeResponse wrapper rather than a user model, so the caller
     * reads the id out of that wrapper.
     */
    @GET(value = "user/getIdByUsername")
    // getting user id by username
    fun getIdByUsername(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "username") username: String
    ): Call<SomeResponse>


    /**
     * Sign-up posts its three fields form-encoded, with no token, and yields the same User type as
     * getUser.
     */
    @FormUrlEncoded
    @POST(value = "user") // adding user
    fun postUser(
            @Field(value = "username") username: String,
            @Field(value = "email") email: String,
            @Field(value = "password") pass: String
    ): Call<User>

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * segment of the base URL; all other paths here are relative. The form body carries the
     * OneSignal push token, which is separate from the session token in the header.
     */
    @FormUrlEncoded
    @POST(value = "/user/oneSignalToken/") // sending token
    fun postOneSignalToken(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "oneSignalToken") oneSignalToken: String
    ): Call<SomeResponse>

    /**
     * filter=1 is fixed inside the path string, so callers cannot choose another filter for this
     * request.
     */
    @GET(value = "user/exploring?filter=1") // getting exploring
    fun getExploring(
            @Header(value = "X-BELVEVAN-TOKEN") token: String
    ): Call<ExploringResponse>

    /**
     * id is Int?, and passing null omits the id query parameter, so the request then names no
     * user.
     */
    @GET(value = "user/listFollowers") // getting user followers
    fun getFollowers(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "id") id: Int?
    ): Call<Followers>

    /**
     * Has the same shape as getFollowers, including the null id case, but reads the following
     * list.
     */
    @GET(value = "user/listFollowing") // getting user following
    fun getFollowing(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "id") id: Int?
    ): Call<Following>

    /**
     * A null id leaves the query parameter out, as in the follower lists.
     */
    @GET(value = "user/profile") // getting user profile
    fun getUserProfile(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "id") id: Int?
    ): Call<Profile>

    /**
     * offset and limit are required but id is not. For example, getPhotoVideo(token, null, 20, 10)
     * requests user/getPhotoVideo?offset=20&limit=10 with no id. getArchived uses the same path
     * with a different parameter set.
     */
    @GET(value = "user/getPhotoVideo") // getting user photo and videos
    fun getPhotoVideo(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "id") id: Int?,
            @Query(value = "offset") offset: Int,
            @Query(value = "limit") limit: Int
    ): Call<List<Post>>

    /**
     * Unlike getPhotoVideo, id here is a non-null Int, so a user id is always sent.
     */
    @GET(value = "user/getPerks") // getting user perks
    fun getPerksByUser(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "id") id: Int,
            @Query(value = "offset") offset: Int,
            @Query(value = "limit") limit: Int
    ): Call<List<Post>>

    /**
     * filter is passed per call here, whereas getPerks and getExploring fix their filter in the
     * path string.
     */
    @GET(value = "user/getFeed/") // getting feed
    fun getHomeFeed(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "filter") filter: Int,
            @Query(value = "offset") offset: Int,
            @Query(value = "limit") limit: Int
    ): Call<PostsFeed>

    /**
     * Targets the feed path of getHomeFeed without its trailing slash, with filter=2 fixed in the
     * URL. Retrofit appends offset and limit after it, so offset 0 and limit 10 give
     * user/getFeed?filter=2&offset=0&limit=10. The reply maps to PerksFeed instead of PostsFeed.
     */
    @GET(value = "user/getFeed?filter=2") // getting perks
    fun getPerks(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "offset") offset: Int,
            @Query(value = "limit") limit: Int
    ): Call<PerksFeed>

    /**
     * type is nullable and dropped from the query when null; id is always sent.
     */
    @GET(value = "user/getPostById") // getting post
    fun getPost(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "id") id: Int,
            @Query(value = "type") type: Int?
    ): Call<Post>

    /**
     * username is optional and omitted when null, while id and type are always sent.
     * getMy24ContentData has the identical parameter list on the my24 path and returns the same
     * response type.
     */
    @GET(value = "user/contentData") // getting post data
    fun getContentData(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "id") id: Int,
            @Query(value = "type") type: Int,
            @Query(value = "username") username: String?
    ): Call<UsersContentDataResponse>

    /**
     * Comments for a regular post need both id and type; the My24 variant below takes only id.
     */
    @GET(value = "user/comment") // getting comments
    fun getComments(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "id") id: Int,
            @Query(value = "type") type: Int
    ): Call<CommentsResponse>

    @GET(value = "my24/comment") // getting my24 comments
    fun getMy24Comments(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "id") id: Int
    ): Call<CommentsResponse>

    /**
     * All four query parameters are nullable, so getHistory(token, null, null, null, null)
     * requests the bare user/getHistory/ path with only the header.
     */
    @GET(value = "user/getHistory/") // getting history
    fun getHistory(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "offset") offset: Int?,
            @Query(value = "limit") limit: Int?,
            @Query(value = "filter") filter: Int?,
            @Query(value = "only_new") onlyNew: Int?
    ): Call<History>

    /**
     * Takes the same only_new parameter as getHistory, and null omits it here too.
     */
    @GET(value = "user/getHistoryCount/") // getting history count
    fun getHistoryCount(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "only_new") onlyNew: Int?
    ): Call<HistoryCount>

    /**
     * view, screenshot and like are each optional form fields, so one call can send a single
     * action and leave the others out of the body. This endpoint returns a list of PostUpdater,
     * whereas updateSomeMy24Post returns a single one.
     */
    @FormUrlEncoded
    @POST(value = "user/update/") // viewing, making a screenshot of or liking a post
    fun updateSomePost(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "id") id: Int,
            @Field(value = "type") type: Int,
            @Field(value = "view") view: Int?,
            @Field(value = "screenshot") screenshot: Int?,
            @Field(value = "like") like: Int?
    ): Call<List<PostUpdater>>


    /**
     * There is no type field here, unlike updateSomePost.
     */
    @FormUrlEncoded
    @POST(value = "my24/update/") // viewing, making a screenshot of or liking a my24 post
    fun updateSomeMy24Post(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "id") id: Int,
            @Field(value = "view") view: Int?,
            @Field(value = "screenshot") screenshot: Int?,
            @Field(value = "like") like: Int?
    ): Call<PostUpdater>


    /**
     * items is one String form field. Any list of ids must be joined into it by the caller,
     * because the interface applies only form URL encoding to it.
     */
    @FormUrlEncoded
    @POST(value = "user/deletePost/") // Deleting post
    fun deletePost(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "items") items: String
    ): Call<SomeResponse>

    /**
     * Following and unfollowing both return a Profile rather than the generic SomeResponse
     * wrapper.
     */
    @FormUrlEncoded
    @POST(value = "user/addFollowing/") // Following a user
    fun addFollowing(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "id") id: Int
    ): Call<Profile>

    @FormUrlEncoded
    @POST(value = "user/deleteFollowing/") // Delete following a user
    fun deleteFollowing(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "id") id: Int
    ): Call<Profile>

    /**
     * state is a required Int sent together with the user id, so both fields are always in the
     * body.
     */
    @FormUrlEncoded
    @POST(value = "user/block/") // Blocking a user
    fun blockUser(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "id") id: Int,
            @Field(value = "state") state: Int
    ): Call<Profile>

    @FormUrlEncoded
    @POST(value = "user/postNotify/") // subscribing to post notifications
    fun postNotify(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "id") id: Int,
            @Field(value = "subscribed") subscribed: Int
    ): Call<SomeResponse>

    /**
     * id is a String here rather than the Int used by most id fields, so the caller decides how it
     * is formatted.
     */
    @FormUrlEncoded
    @POST(value = "user/readHistory/")
    // reading history
    fun readHistory(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "id") id: String
    ): Call<SomeResponse>

    /**
     * The two timer fields are optional and omitted when null, while id and type are always sent.
     */
    @FormUrlEncoded
    @POST(value = "user/repeatPost")
    // repeating a post
    fun repeatPost(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "id") id: Int,
            @Field(value = "type") type: Int,
            @Field(value = "duration_timer") duration_timer: Int?,
            @Field(value = "expiration_timer") expiration_timer: Int?
    ): Call<SomeResponse>

    /**
     * Posts only the email address with no token header and maps the reply to User.
     */
    @FormUrlEncoded
    @POST(value = "user/recovery/")
    // make a request to restore the password
    fun postRecovery(
            @Field(value = "email") email: String
    ): Call<User>

    /**
     * Both the old and the new password travel in the form body of a token-authenticated request.
     */
    @FormUrlEncoded
    @POST(value = "user/changePassword/")
    // changing password
    fun changePassword(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "old_password") oldPass: String,
            @Field(value = "new_password") newPass: String
    ): Call<SomeResponse>

    /**
     * share_to is a free-form String; the caller supplies its contents.
     */
    @FormUrlEncoded
    @POST(value = "user/share_post/")
    // sharing a post
    fun sharePost(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "id") id: Int,
            @Field(value = "type") type: Int,
            @Field(value = "share_to") share_to: String
    ): Call<SomeResponse>

    @FormUrlEncoded
    @POST(value = "user/share_profile/")
    // sharing a profile
    fun shareProfile(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "id") id: Int,
            @Field(value = "share_to") share_to: String
    ): Call<SomeResponse>

    /**
     * comment_id is optional and is left out of the body when null; the comment text, id and type
     * are always sent.
     */
    @FormUrlEncoded
    @POST(value = "user/comment/")
    // commenting a post
    fun postComment(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "id") id: Int,
            @Field(value = "type") type: Int,
            @Field(value = "comment") comment: String,
            @Field(value = "comment_id") comment_id: Int?
    ): Call<SomeResponse>

    @FormUrlEncoded
    @POST(value = "my24/comment/")
    // commenting my24
    fun postMy24Comment(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "id") id: Int,
            @Field(value = "comment") comment: String,
            @Field(value = "comment_id") comment_id: Int?
    ): Call<SomeResponse>

    /**
     * Text parts are RequestBody values, so the caller sets their content type, and a null one is
     * skipped. gender is a non-null Int, so it is always included and is turned into a part by the
     * Retrofit instance's converter. photo and backGroundPhoto are MultipartBody.Part values with
     * no name in the annotation, because each Part already carries its own form-data name;
     * Retrofit rejects a name on that type.
     */
    @Multipart
    @POST(value = "user/profile/")
    // change profile
    fun changeProfile(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Part(value = "fullname") name: RequestBody?,
            @Part(value = "comment") about: RequestBody?,
            @Part(value = "webSite") site: RequestBody?,
            @Part(value = "gender") gender: Int,
            @Part photo: MultipartBody.Part?,
            @Part backGroundPhoto: MultipartBody.Part?
    ): Call<Profile>

    /**
     * attached_users is a List, so Retrofit emits one attached_users part per element and none for
     * an empty list. The photo part is required, and every other part is optional and skipped when
     * null. Int and Double values are turned into parts by the converter configured on the
     * Retrofit instance.
     */
    @Multipart
    @POST(value = "user/upload_photo/")
    // send photo
    fun uploadPhoto(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Part(value = "attached_users") attached_users: List<AttachedUser>,
            @Part photo: MultipartBody.Part,
            @Part(value = "lat") lat: Double?,
            @Part(value = "lon") lon: Double?,
            @Part(value = "fb") fb: Int?,
            @Part(value = "tw") tw: Int?,
            @Part(value = "comments") comments: Int?,
            @Part(value = "likes") likes: Int?,
            @Part(value = "show_timer") show_timer: Int?,
            @Part(value = "duration_timer") duration_timer: Int?,
            @Part(value = "expiration_timer") expiration_timer: Int?,
            @Part(value = "caption") caption: RequestBody?,
            @Part(value = "location") location: Int?,
            @Part(value = "location_address") location_address: RequestBody?,
            @Part(value = "width") width: Int?,
            @Part(value = "height") height: Int?,
            @Part(value = "emoji_post") emoji_post: RequestBody?,
            @Part(value = "comments_private") comments_private: Int?,
            @Part(value = "likes_private") likes_private: Int?,
            @Part(value = "views_private") views_private: Int?
    ): Call<SomeResponse>

    /**
     * Besides the photo, only type and send_users are required. send_users adds one part per id,
     * so an empty list sends no send_users part at all. attached_users here is a single optional
     * AttachedUser, not a list as in uploadPhoto.
     */
    @Multipart
    @POST(value = "my24")
    // adding My24 post
    fun postMy24(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Part photo: MultipartBody.Part,
            @Part(value = "lat") lat: Double?,
            @Part(value = "lon") lon: Double?,
            @Part(value = "location_address") location_address: RequestBody?,
            @Part backGroundPhoto: MultipartBody.Part?,
            @Part(value = "comments") comments: Int?,
            @Part(value = "likes") likes: Int?,
            @Part(value = "show_timer") show_timer: Int?,
            @Part(value = "duration_timer") duration_timer: Int?,
            @Part(value = "expiration_timer") expiration_timer: Int?,
            @Part(value = "type") type: Int,
            @Part(value = "width") width: Int?,
            @Part(value = "height") height: Int?,
            @Part(value = "attached_users") attached_users: AttachedUser?,
            @Part(value = "comments_private") comments_private: Int?,
            @Part(value = "likes_private") likes_private: Int?,
            @Part(value = "send_users") send_users: List<Int>,
            @Part(value = "publish") publish: Int?
    ): Call<SomeResponse>

    /**
     * A null id drops the query parameter, giving a bare my24 request that carries only the token.
     */
    @GET(value = "my24") // getting my24
    fun getMy24(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "id") id: Int?
    ): Call<My24Response>

    @GET(value = "my24/contentData") // getting my24 contentData
    fun getMy24ContentData(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "id") id: Int,
            @Query(value = "type") type: Int,
            @Query(value = "username") username: String?
    ): Call<UsersContentDataResponse>

    /**
     * attached_video and attached_video_shot are both required unnamed Parts that carry their own
     * names. The remaining parts match uploadPhoto, except that attached_users is a single
     * optional object instead of a list.
     */
    @Multipart
    @POST(value = "user/upload_video/")
    // send video
    fun uploadVideo(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Part attached_video: MultipartBody.Part,
            @Part attached_video_shot: MultipartBody.Part,
            @Part(value = "lat") lat: Double?,
            @Part(value = "lon") lon: Double?,
            @Part(value = "fb") fb: Int?,
            @Part(value = "tw") tw: Int?,
            @Part(value = "comments") comments: Int?,
            @Part(value = "likes") likes: Int?,
            @Part(value = "show_timer") show_timer: Int?,
            @Part(value = "duration_timer") duration_timer: Int?,
            @Part(value = "expiration_timer") expiration_timer: Int?,
            @Part(value = "caption") caption: RequestBody?,
            @Part(value = "location") location: Int?,
            @Part(value = "location_address") location_address: RequestBody?,
            @Part(value = "width") width: Int?,
            @Part(value = "height") height: Int?,
            @Part(value = "emoji_post") emoji_post: RequestBody?,
            @Part(value = "attached_users") attached_users: AttachedUser?,
            @Part(value = "comments_private") comments_private: Int?,
            @Part(value = "likes_private") likes_private: Int?,
            @Part(value = "views_private") views_private: Int?

    ): Call<SomeResponse>

    /**
     * Unlike the photo and video uploads, this call is form-encoded and carries no file. caption
     * and location_address are non-null Strings and are always in the body, even when empty, while
     * the numeric options drop out when null. It returns a Post rather than the generic wrapper.
     */
    @FormUrlEncoded
    @POST(value = "user/add_perk")
    // sending perk
    fun postPerk(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "lat") lat: Double?,
            @Field(value = "lon") lon: Double?,
            @Field(value = "fb") fb: Int?,
            @Field(value = "tw") tw: Int?,
            @Field(value = "comments") comments: Int?,
            @Field(value = "likes") likes: Int?,
            @Field(value = "show_timer") show_timer: Int?,
            @Field(value = "duration_timer") duration_timer: Int?,
            @Field(value = "expiration_timer") expiration_timer: Int?,
            @Field(value = "caption") caption: String,
            @Field(value = "location_address") location_address: String,
            @Field(value = "comments_private") comments_private: Int?,
            @Field(value = "likes_private") likes_private: Int?,
            @Field(value = "views_private") views_private: Int?
    ): Call<Post>

    /**
     * Reuses the getPhotoVideo path but sends only archived, with no id, offset or limit. The
     * default of 1 applies to Kotlin callers that omit the argument, so getArchived(token)
     * requests user/getPhotoVideo?archived=1.
     */
    @GET(value = "user/getPhotoVideo") // getting user archived
    fun getArchived(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "archived") archived: Int = 1
    ): Call<List<Post>>

    /**
     * archived defaults to 1 in the same way, so saveToArchive(token, id, type) posts archived=1;
     * passing another value sends that value instead.
     */
    @FormUrlEncoded
    @POST(value = "archive/update")
    // adding post to the archive
    fun saveToArchive(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "id") id: Int,
            @Field(value = "type") type: Int,
            @Field(value = "archived") archived: Int = 1
    ): Call<SomeResponse>


    /**
     * id, type and reason are all required Ints, so every report carries all three.
     */
    @FormUrlEncoded
    @POST(value = "user/sendReport/") // sending a report
    fun sendReport(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "id") id: Int,
            @Field(value = "type") type: Int,
            @Field(value = "reason") reason: Int
    ): Call<SomeResponse>

    /**
     * Each of the three flags is nullable, so a call can change one setting and leave the other
     * two out of the body.
     */
    @FormUrlEncoded
    @POST(value = "user/editPost/") // making likes, views or comments of a post private (1) or public (0)
    fun editPost(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "id") id: Int,
            @Field(value = "type") type: Int,
            @Field(value = "likes") likes: Int?,
            @Field(value = "views") views: Int?,
            @Field(value = "comments") comments: Int?
    ): Call<SomeResponse>

    /**
     * The Kotlin names differ from the wire names: id is sent as chat_id and messages as data.
     */
    @FormUrlEncoded
    @POST(value = "user/sendPushScreen/")
    // screenshot push
    fun sendPushScreen(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "chat_id") id: Int,
            @Field(value = "data") messages: String
    ): Call<SomeResponse>

    /**
     * Multipart allows a file to be attached. attached_file and message are both optional, so the
     * same call can send text, a file or both. uid is a required String sent as its own part on
     * every message. chat_id and to_user are turned into parts by the Retrofit converter, unlike
     * the form fields of the other chat calls.
     */
    @Multipart
    @POST(value = "chat/send")
    // send message
    fun sendMessage(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Part(value = "chat_id") chat_id: Int,
            @Part(value = "to_user") user: Int?,
            @Part(value = "message") message: RequestBody?,
            @Part(value = "uid") uid: String,
            @Part attached_file: MultipartBody.Part?
    ): Call<SomeResponse>

    /**
     * messages is one String field holding whatever list the caller formats; chat_id and user_id
     * are both required.
     */
    @FormUrlEncoded
    @POST(value = "chat/messagesRead/")
    // read messages
    fun readMessages(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "chat_id") chat_id: Int,
            @Field(value = "user_id") user_id: Int,
            @Field(value = "messages") messages: String
    ): Call<ChatReadMessagesResponse>

    @GET(value = "chat/listOpen") // getting chats
    fun getChats(
            @Header(value = "X-BELVEVAN-TOKEN") token: String
    ): Call<ChatsResponse>

    /**
     * Paging here uses offset and count rather than the offset and limit names of the feed calls,
     * and null values omit either one.
     */
    @GET(value = "chat/")
    // getting chat
    fun getChat(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Query(value = "chat_id") chat_id: Int,
            @Query(value = "offset") offset: Int?,
            @Query(value = "count") count: Int?
    ): Call<ChatResponse>


    @POST(value = "chat/add")
    // adding chat
    fun addChat(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Body() users: RequestBody
    ): Call<SomeResponse>

    /**
     * Search calls are POSTs with form fields rather than GET queries, and offset and limit are
     * required here.
     */
    @FormUrlEncoded
    @POST(value = "search/hashtagCount/") // search hashtag with offset and limit
    fun searchTags(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "hashtag") hashtag: String,
            @Field(value = "offset") offset: Int,
            @Field(value = "limit") limit: Int
    ): Call<HashtagSearchResponse>

    /**
     * filter is optional and omitted when null, so the hashtag alone is then sent.
     */
    @FormUrlEncoded
    @POST(value = "search/hashtag/") // get array of tag items
    fun getHashtag(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "hashtag") hashtag: String,
            @Field(value = "filter") filter: Int?
    ): Call<HashtagMediaResponse>

    @FormUrlEncoded
    @POST(value = "search/users/") // search people with offset and limit
    fun searchPeople(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "username") username: String,
            @Field(value = "offset") offset: Int,
            @Field(value = "limit") limit: Int
    ): Call<ProfileSearchResponse>

    /**
     * id is optional and omitted when null. Unlike searchPeople, this call has no offset or limit.
     */
    @FormUrlEncoded
    @POST(value = "search/followersFollowings/") // search people in followers and following
    fun searchFlsFlg(
            @Header(value = "X-BELVEVAN-TOKEN") token: String,
            @Field(value = "username") username: String,
            @Field(value = "id") id: Int?
    ): Call<ProfileSearchResponse>
}
