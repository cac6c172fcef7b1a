/*
 * Declares the backend HTTP contract as a Retrofit interface. Each method pairs an HTTP verb and
 * relative path with a request body, path segments or query parameters, and a model type that the
 * converter builds from the reply. Calls return RxJava 1 Observables, so nothing is sent until a
 * subscriber attaches, and each subscription issues its own request. Most paths resolve against
 * the base URL the Retrofit instance is built with; the two WeChat methods near the end carry
 * absolute URLs and bypass it. A few endpoints return a raw ResponseBody instead of a model,
 * leaving parsing to the caller.
 */
package com.belvono.starcity.api;

import com.belvono.starcity.model.CallPushRequest;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.GiftList;
import com.belvono.starcity.model.LiveBackground;
import com.belvono.starcity.model.LiveQuestionRequest;
import com.belvono.starcity.model.PlanetRetrograde;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.AdvertisementRequest;
import com.belvono.starcity.model.request.ChangePhoneNumRequest;
import com.belvono.starcity.model.request.ChannelKeyRequest;
import com.belvono.starcity.model.request.ChatModeRequest;
import com.belvono.starcity.model.request.CheckFollowRequest;
import com.belvono.starcity.model.request.CheckRedPackageRequest;
import com.belvono.starcity.model.request.CheckVerifyCodeRequest;
import com.belvono.starcity.model.request.CollectRedPackageRequest;
import com.belvono.starcity.model.request.CommentRequest;
import com.belvono.starcity.model.request.DeleteActionRequest;
import com.belvono.starcity.model.request.DirectlyChatBillRequest;
import com.belvono.starcity.model.request.EmitWaveRequest;
import com.belvono.starcity.model.request.EmoticonCollectRequest;
import com.belvono.starcity.model.request.EmoticonCollectedIdRequest;
import com.belvono.starcity.model.request.EmoticonHashRequest;
import com.belvono.starcity.model.request.EmoticonPackInfoRequest;
import com.belvono.starcity.model.request.EmoticonPackStartRequest;
import com.belvono.starcity.model.request.ExchangeSoutcoinRequest;
import com.belvono.starcity.model.request.FeedBackRequest;
import com.belvono.starcity.model.request.GIftRequest;
import com.belvono.starcity.model.request.IndentifyRequest;
import com.belvono.starcity.model.request.InfoCompleteRequest;
import com.belvono.starcity.model.request.InfoUpdateRequest;
import com.belvono.starcity.model.request.LeaveLiveRequest;
import com.belvono.starcity.model.request.LevelUpdateRequest;
import com.belvono.starcity.model.request.LikeRequest;
import com.belvono.starcity.model.request.LiveAnswerRequest;
import com.belvono.starcity.model.request.LiveCommentRequest;
import com.belvono.starcity.model.request.LiveCreateRequest;
import com.belvono.starcity.model.request.LiveGiftRequest;
import com.belvono.starcity.model.request.LiveJoinRequest;
import com.belvono.starcity.model.request.LiveMicRequest;
import com.belvono.starcity.model.request.LiveMicStatusRequest;
import com.belvono.starcity.model.request.LivePlanetRequest;
import com.belvono.starcity.model.request.LiveRankRequest;
import com.belvono.starcity.model.request.LiveStateRequest;
import com.belvono.starcity.model.request.LiveUserRequest;
import com.belvono.starcity.model.request.LiveWithIdRequest;
import com.belvono.starcity.model.request.LoginRequest;
import com.belvono.starcity.model.request.MakeFriendRequest;
import com.belvono.starcity.model.request.MarkAsReadRequest;
import com.belvono.starcity.model.request.MatchFilterRequest;
import com.belvono.starcity.model.request.NearByRequest;
import com.belvono.starcity.model.request.NewPhoneRequest;
import com.belvono.starcity.model.request.NotifyModeRequest;
import com.belvono.starcity.model.request.OpenLoginRequest;
import com.belvono.starcity.model.request.PersonalVoteRequest;
import com.belvono.starcity.model.request.PhoneRequest;
import com.belvono.starcity.model.request.PublishMomentRequest;
import com.belvono.starcity.model.request.RandomLiveRequest;
import com.belvono.starcity.model.request.RemindLivePlanetRequest;
import com.belvono.starcity.model.request.ReplaceLiveBgRequest;
import com.belvono.starcity.model.request.ReplyRequest;
import com.belvono.starcity.model.request.ReportActionRequest;
import com.belvono.starcity.model.request.ReportMissingRequest;
import com.belvono.starcity.model.request.ResetPasswordRequest;
import com.belvono.starcity.model.request.ResidentListRequest;
import com.belvono.starcity.model.request.SearchUserRequest;
import com.belvono.starcity.model.request.SendRedPackageRequest;
import com.belvono.starcity.model.request.SynastryBillRequest;
import com.belvono.starcity.model.request.ToUserIdRequest;
import com.belvono.starcity.model.request.TopUpListRequest;
import com.belvono.starcity.model.request.UpdateLocationRequest;
import com.belvono.starcity.model.request.UpdateUserInfoRequest;
import com.belvono.starcity.model.request.UserRegisterRequest;
import com.belvono.starcity.model.request.UserRelationRequest;
import com.belvono.starcity.model.request.WaveDetailRequest;
import com.belvono.starcity.model.request.WaveIdRequest;
import com.belvono.starcity.model.request.WaveReactiveRequest;
import com.belvono.starcity.model.request.WaveReplyRequest;
import com.belvono.starcity.model.request.WaveRequest;
import com.belvono.starcity.model.request.WechatInquireReceiptRequest;
import com.belvono.starcity.model.request.WechatOrderRequest;
import com.belvono.starcity.model.response.AdvertisementResponse;
import com.belvono.starcity.model.response.AgoraKeyResponse;
import com.belvono.starcity.model.response.AppStartUpResponse;
import com.belvono.starcity.model.response.AuthInvalidResponse;
import com.belvono.starcity.model.response.BankAccountsResponse;
import com.belvono.starcity.model.response.BankStatementResponse;
import com.belvono.starcity.model.response.CheckFollowResponse;
import com.belvono.starcity.model.response.CollectionInfoResponse;
import com.belvono.starcity.model.response.CommentDetailResponse;
import com.belvono.starcity.model.response.CommentListResponse;
import com.belvono.starcity.model.response.CreateCommentResponse;
import com.belvono.starcity.model.response.CreateReplyResponse;
import com.belvono.starcity.model.response.DCInfoResponse;
import com.belvono.starcity.model.response.DirectlyChatBillResponse;
import com.belvono.starcity.model.response.EmitWaveResponse;
import com.belvono.starcity.model.response.EmoticonHashResponse;
import com.belvono.starcity.model.response.EmoticonPackInfoResponse;
import com.belvono.starcity.model.response.EmoticonPackResponse;
import com.belvono.starcity.model.response.EmoticonResponse;
import com.belvono.starcity.model.response.EntityListResponse;
import com.belvono.starcity.model.response.ExchangeResponse;
import com.belvono.starcity.model.response.FeedElfResponse;
import com.belvono.starcity.model.response.FeedResponse;
import com.belvono.starcity.model.response.FollowOrNotResponse;
import com.belvono.starcity.model.response.ForceFlirtResponse;
import com.belvono.starcity.model.response.GiftResponse;
import com.belvono.starcity.model.response.GlobalMessageResponse;
import com.belvono.starcity.model.response.ImgsResponse;
import com.belvono.starcity.model.response.InfoUpdateResponse;
import com.belvono.starcity.model.response.LiveAnswerResponse;
import com.belvono.starcity.model.response.LivePlanetResponse;
import com.belvono.starcity.model.response.LiveQuestionResponse;
import com.belvono.starcity.model.response.LiveRankResponse;
import com.belvono.starcity.model.response.LiveStateResponse;
import com.belvono.starcity.model.response.LiveStreamResponse;
import com.belvono.starcity.model.response.LiveUserResponse;
import com.belvono.starcity.model.response.MatchingResponse;
import com.belvono.starcity.model.response.MomentDetailResponse;
import com.belvono.starcity.model.response.MomentResponse;
import com.belvono.starcity.model.response.NearByResponse;
import com.belvono.starcity.model.response.NewFollowFeedResponse;
import com.belvono.starcity.model.response.NewNoticeResponse;
import com.belvono.starcity.model.response.NewRetrogradeCardResponse;
import com.belvono.starcity.model.response.NoticeListResponse;
import com.belvono.starcity.model.response.PlanetLiveResponse;
import com.belvono.starcity.model.response.PlanetStatusResponse;
import com.belvono.starcity.model.response.QiniuResponse;
import com.belvono.starcity.model.response.RandomLiveIdResponse;
import com.belvono.starcity.model.response.RealNameInfoResponse;
import com.belvono.starcity.model.response.RedPackageResponse;
import com.belvono.starcity.model.response.ReplyListResponse;
import com.belvono.starcity.model.response.ResidentInfoResponse;
import com.belvono.starcity.model.response.ResidentListResponse;
import com.belvono.starcity.model.response.SearchUserResponse;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.model.response.ShareTemplateResponse;
import com.belvono.starcity.model.response.StartUpResponse;
import com.belvono.starcity.model.response.SynastryBillResponse;
import com.belvono.starcity.model.response.TopUpListResponse;
import com.belvono.starcity.model.response.TransitChatResponse;
import com.belvono.starcity.model.response.UpdateUserInfoResponse;
import com.belvono.starcity.model.response.UserEmoticonCollectedResponse;
import com.belvono.starcity.model.response.UserEmoticonPackResponse;
import com.belvono.starcity.model.response.UserInfoResponse;
import com.belvono.starcity.model.response.VoteInWaveResponse;
import com.belvono.starcity.model.response.WaveActionResponse;
import com.belvono.starcity.model.response.WaveActiveResponse;
import com.belvono.starcity.model.response.WaveDetailResponse;
import com.belvono.starcity.model.response.WaveListResponse;
import com.belvono.starcity.model.response.WaveReplyResponse;
import com.belvono.starcity.model.response.WechatOrderInquireResponse;
import com.belvono.starcity.model.response.WechatOrderResponse;
import com.belvono.starcity.model.transit.TransitAspect;
import com.belvono.starcity.model.web.VoteContent;
import com.belvono.starcity.ui.splash.login.wechat.WechatInfoResponse;
import com.belvono.starcity.ui.splash.login.wechat.WechatUser;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Paths here have no leading slash, so Retrofit appends them to the base URL's own path. A base
 * URL without a trailing slash is rejected when the Retrofit instance is built.
 */
public interface StarService {

    /**
     * Shares the accounts/reset_phonenum prefix with changePhoneNum below. This call takes a
     * NewPhoneRequest and yields only the generic ServerResponse, while changePhoneNum takes a
     * ChangePhoneNumRequest and returns the full UserInfoResponse.
     */
    @POST("accounts/reset_phonenum_verify_code")
    Observable<ServerResponse> getChangePhoneVerifyCode(@Body NewPhoneRequest request);

    @POST("accounts/reset_phonenum")
    Observable<UserInfoResponse> changePhoneNum(@Body ChangePhoneNumRequest request);

    /**
     * This and the next two code requests take the same PhoneRequest body. Only the path separates
     * the registration code, the password-reset code and the voice code, so the body alone does
     * not identify which one is wanted.
     */
    @POST("accounts/register_verify_code")
    Observable<ServerResponse> getVerifyCode(@Body PhoneRequest request);

    @POST("accounts/reset_password_verify_code")
    Observable<ServerResponse> getResetPwdVerifyCode(@Body PhoneRequest request);

    @POST("accounts/register_voice_verify_code")
    Observable<ServerResponse> getVoiceVerifyCode(@Body PhoneRequest request);

    @POST("accounts/check_vcode_pwd")
    Observable<ServerResponse> checkVerifyCode(@Body CheckVerifyCodeRequest request);

    /**
     * register, resetPassword and login all decode into UserInfoResponse, the same type that
     * getPersonalInfo and changePhoneNum return. One handler can therefore process the user record
     * from any of these calls.
     */
    @POST("accounts/register")
    Observable<UserInfoResponse> register(@Body UserRegisterRequest request);

    @POST("accounts/reset_password")
    Observable<UserInfoResponse> resetPassword(@Body ResetPasswordRequest request);

    @POST("accounts/login")
    Observable<UserInfoResponse> login(@Body LoginRequest request);

    /**
     * The type string fills the last path segment, so bindOpenId("x", body) posts to accounts/x. A
     * value of login or register would hit the same URL as login() or register(). Retrofit
     * percent-encodes a slash inside the value, so type must be a single segment, and a null type
     * fails the call instead of sending it.
     */
    @POST("accounts/{vender}")
    Observable<UserInfoResponse> bindOpenId(@Path("vender") String type, @Body OpenLoginRequest request);

    /**
     * Uses the same accounts/{vender} template as bindOpenId, but with DELETE and no body. For a
     * given type string, the HTTP method alone separates unbinding from binding.
     */
    @DELETE("accounts/{vender}")
    Observable<UserInfoResponse> unBindOpenId(@Path("vender") String type);

    @GET("me/info")
    Observable<UserInfoResponse> getPersonalInfo();

    /**
     * Returns the full UserInfoResponse, while updateUserInfo below answers with its own
     * InfoUpdateResponse, so the two profile-update calls are handled with different result types.
     */
    @POST("me/info_complete")
    Observable<UserInfoResponse> infoComplete(@Body InfoCompleteRequest request);

    @POST("me/info_update")
    Observable<InfoUpdateResponse> updateUserInfo(@Body InfoUpdateRequest request);

    @POST("me/geo_info_update")
    Observable<ServerResponse> updateServerLocation(@Body UpdateLocationRequest request);

    /**
     * alter_notice_preview and alter_chat_mode each take a dedicated request type and answer only
     * with ServerResponse. getChatRelationInfo reads chat state back as a DCInfoResponse.
     */
    @POST("me/alter_notice_preview")
    Observable<ServerResponse> changeNotifyMode(@Body NotifyModeRequest request);

    @POST("me/alter_chat_mode")
    Observable<ServerResponse> changeChatMode(@Body ChatModeRequest request);

    @GET("me/get_chat_info")
    Observable<DCInfoResponse> getChatRelationInfo();

    /**
     * The id is a boxed Integer placed in the path. Passing null makes Retrofit fail the call
     * rather than send a request.
     */
    @GET("resident/{user_id}")
    Observable<ResidentInfoResponse> getResidentInfo(@Path("user_id") Integer id);

    /**
     * The reply is converted straight into a List<User> with no wrapper object, so the body has to
     * be a top-level array for conversion to succeed.
     */
    @GET("accounts/friends")
    Observable<List<User>> friends();

    @POST("resident/batch_info")
    Observable<UpdateUserInfoResponse> updateIMUserInfo(@Body UpdateUserInfoRequest request);

    @GET("accounts/real_name/retrive")
    Observable<RealNameInfoResponse> retriveRealNameInfo();

    @GET("common/qiniutoken")
    Observable<QiniuResponse> qiniuToken();

    /**
     * Both this and blockUser put the type string into the single segment after relation/, so the
     * same UserRelationRequest body reaches whatever endpoint the string names. The fixed relation
     * paths further down, such as make_friends and check_follower, fall under the same template.
     */
    @POST("relation/{followOrNot}")
    Observable<FollowOrNotResponse> followOrNotUser(@Path("followOrNot") String type, @Body UserRelationRequest request);

    /**
     * Same URL template and body type as followOrNotUser, but this variant decodes only a
     * ServerResponse rather than a FollowOrNotResponse.
     */
    @POST("relation/{blockOrNot}")
    Observable<ServerResponse> blockUser(@Path("blockOrNot") String type, @Body UserRelationRequest request);

    /**
     * The type string becomes the middle path segment. Because start is a primitive int, it is
     * always sent, with 0 going out as start=0.
     */
    @GET("notice/{type}/list")
    Observable<NoticeListResponse> getNoticeList(@Path("type") String type, @Query("start") int start);

    @POST("notice/mark_read")
    Observable<ServerResponse> markNoticeAsRead(@Body MarkAsReadRequest request);

    @POST("notice/mark_all_read")
    Observable<ServerResponse> markNoticeAllRead();

    @GET("notice/content/check")
    Observable<NewNoticeResponse> checkNoticeUpdate();

    /**
     * Unlike most paging calls here, start is a String: a null value drops the start parameter
     * from the query entirely, whereas an int start is always sent. getFriendFollowFeed,
     * getPersonalFeedData and getUserVoteMoments use the same String form.
     */
    @GET("feed/follow_feed")
    Observable<FeedResponse> getFollowFeedData(@Query("start") String start);

    @GET("feed/friends_feed")
    Observable<FeedResponse> getFriendFollowFeed(@Query("start") String start);

    /**
     * user_id is a primitive int and is always present in the query. Combined with a null start,
     * the request carries only user_id.
     */
    @GET("feed/personal_feed")
    Observable<FeedResponse> getPersonalFeedData(@Query("user_id") int userId, @Query("start") String start);

    /**
     * The long passed as vote_option_id goes out under the query name article_id, the same name
     * getWebVoteData and getVoteMomentList use for their ids. The Java parameter name therefore
     * differs from the wire name.
     */
    @GET("feed/vote_moment_feed")
    Observable<FeedResponse> getUserVoteMoments(@Query("start") String start, @Query("article_id") long vote_option_id);

    /**
     * Vote
     */
    @GET("vote/{vote_id}/{vender}")
    Observable<EntityListResponse> getVoteMomentList(@Path("vender") String type, @Path("vote_id") int voteId, @Query("article_id") int articleId, @Query("start") int start);

    /**
     * Sends its inputs in a body rather than as path and query values like getVoteMomentList
     * above, yet decodes into the same EntityListResponse.
     */
    @POST("resident/vote_moments")
    Observable<EntityListResponse> getPersonalVoteMoments(@Body PersonalVoteRequest request);

    /**
     * Returns the raw OkHttp ResponseBody with no model conversion, so the subscriber has to read
     * and close it to release the connection resources. getWebFateData, getSimpleComposite and
     * getWebLiveSynastryData work the same way.
     */
    @GET("vote/option/report")
    Observable<ResponseBody> getWebVoteData(@Query("article_id") long voteOptionId);

    /**
     * updateVoteResult and voteInWave post the same VoteContent body; only the path and the
     * decoded type (ServerResponse versus VoteInWaveResponse) differ.
     */
    @POST("vote/create")
    Observable<ServerResponse> updateVoteResult(@Body VoteContent request);

    @POST("vote/make")
    Observable<VoteInWaveResponse> voteInWave(@Body VoteContent request);

    @GET("moment/{moment_id}")
    Observable<MomentDetailResponse> getMomentInfoById(@Path("moment_id") int momentId);

    @POST("moment/create")
    Observable<MomentResponse> createMoment(@Body PublishMomentRequest request);

    @GET("moment/get_bg_imgs")
    Observable<ImgsResponse> getCardBgImages();

    /**
     * The nearby query travels in a NearByRequest body, so this lookup is a POST rather than a GET
     * with query parameters.
     */
    @POST("moment/nearest")
    Observable<NearByResponse> getNearByMoment(@Body NearByRequest request);

    /**
     * createLike and deleteLike send an identical LikeRequest. The path alone decides whether the
     * like is added or removed, and both answer with ServerResponse.
     */
    @POST("like/create")
    Observable<ServerResponse> createLike(@Body LikeRequest request);

    @POST("like/delete")
    Observable<ServerResponse> deleteLike(@Body LikeRequest request);

    /**
     * The trailing slash is part of the path and is sent exactly as written, so dropping it
     * changes the URL. The same holds for destiny/active_user/, horo/s_composite_chart/{id}/,
     * live/stream/url/ and the other slash-terminated paths.
     */
    @POST("bank/force_flirt/")
    Observable<ForceFlirtResponse> bankForceFlirt(@Body ToUserIdRequest request);

    /**
     * sendGift and sendLiveGift both decode into GiftResponse, though they post different request
     * types to gift/send and live/gift/send.
     */
    @POST("gift/send")
    Observable<GiftResponse> sendGift(@Body GIftRequest request);

    @GET("gift/list")
    Observable<GiftList> getGiftList();

    /**
     * Dynamics API
     */

    @GET("comment/{comment_id}")
    Observable<CommentDetailResponse> getCommentInfoById(@Path("comment_id") int commentId);

    /**
     * Every map entry becomes a query parameter, with the key as the name and the value's
     * toString() as its value; a null key or value makes Retrofit fail the call. This is the only
     * method here that builds its query from a map, so the caller chooses both names and values.
     */
    @GET("comment/list")
    Observable<CommentListResponse> getCommentListByType(@QueryMap Map<String, Object> map);

    /**
     * comment_id and start are primitive ints, so both are always present in the query, including
     * when either is 0.
     */
    @GET("reply/list")
    Observable<ReplyListResponse> getReplyList(@Query("comment_id") int commentId, @Query("start") int start);

    @POST("comment/create")
    Observable<CreateCommentResponse> createComment(@Body CommentRequest request);

    @POST("reply/create")
    Observable<CreateReplyResponse> createReply(@Body ReplyRequest request);

    /**
     * The type string becomes the first path segment, so deleteAction("x", body) posts to
     * x/delete. For example, a type of like yields like/delete, the URL deleteLike uses, but with
     * a DeleteActionRequest body instead of a LikeRequest.
     */
    @POST("{vender}/delete")
    Observable<ServerResponse> deleteAction(@Path("vender") String type, @Body DeleteActionRequest request);

    /**
     * Decodes the reply directly into an Entity rather than into one of the response wrapper types
     * used elsewhere.
     */
    @GET("topic/{topic_id}")
    Observable<Entity> getTopicInfo(@Path("topic_id") int topicId);

    @GET("topic/list")
    Observable<EntityListResponse> getTopicList(@Query("start") int start);

    /**
     * getTopicHotList and getTopicRecentList take the same topic_id and start query pair.
     * getTransitHotList and getTransitRecentList below mirror them with transit_id.
     */
    @GET("topic/hot")
    Observable<EntityListResponse> getTopicHotList(@Query("topic_id") int topicId, @Query("start") int start);

    @GET("topic/recent")
    Observable<EntityListResponse> getTopicRecentList(@Query("topic_id") int topicId, @Query("start") int start);

    @POST("report/create")
    Observable<ServerResponse> reportAction(@Body ReportActionRequest request);

    /**
     * Collection API
     */
    @GET("collection/{id}")
    Observable<CollectionInfoResponse> collectionListData(@Path("id") int collectId, @Query("start") int start);

    /**
     * Call API
     */
    @POST("chat/send_call_push/")
    Observable<ServerResponse> requestCallPush(@Body CallPushRequest request);

    /**
     * Horoscope API
     */
    @GET("horo/natal_chart")
    Observable<ResponseBody> getWebFateData();

    /**
     * The user id fills the segment before the trailing slash, so 42 gives
     * horo/s_composite_chart/42/. The chart arrives as a raw ResponseBody.
     */
    @GET("horo/s_composite_chart/{id}/")
    Observable<ResponseBody> getSimpleComposite(@Path("id") int userId);

    /**
     * Search User API
     */
    @POST("search/")
    Observable<SearchUserResponse> searchUsers(@Body SearchUserRequest requestBody);


    /**
     * Matching API
     */
    @POST("destiny/")
    Observable<MatchingResponse> getNearbyMatchingResidents(@Body MatchFilterRequest requestBody);

    /**
     * Shares MatchFilterRequest and MatchingResponse with getNearbyMatchingResidents above; only
     * the path differs.
     */
    @POST("destiny/active_user/")
    Observable<MatchingResponse> getActiveMatchingResidents(@Body MatchFilterRequest requestBody);

    /**
     * The int versionId is substituted into the path, so each number addresses its own URL; for
     * example, 3 gives common/share_tpl/3.
     */
    @GET("common/share_tpl/{versionId}")
    Observable<ShareTemplateResponse> getWechatCompositeInfo(@Path("versionId") int versionId);

    /**
     * Sending a red packet, checking its status and collecting it use three request types, but all
     * decode into RedPackageResponse, so one result handler covers each step.
     */
    @POST("red_packet/send")
    Observable<RedPackageResponse> sendRedPackage(@Body SendRedPackageRequest request);

    @POST("red_packet/check_status")
    Observable<RedPackageResponse> checkRedPackageState(@Body CheckRedPackageRequest request);

    @POST("red_packet/collect")
    Observable<RedPackageResponse> collectRedPackage(@Body CollectRedPackageRequest request);


    /**
     * Bank API
     */
    @GET("bank/statement/recent")
    Observable<BankStatementResponse> getBankStatement();

    @POST("bank/exchange")
    Observable<ExchangeResponse> exchangeSoutcoinToSincoin(@Body ExchangeSoutcoinRequest request);

    @GET("bank/account/mine")
    Observable<BankAccountsResponse> getMyBankAccounts();


    /**
     * Top Up API
     */
    @POST("product/get_list")
    Observable<TopUpListResponse> getTopUpList(@Body TopUpListRequest requestBody);

    /**
     * Both top-up calls here use relative paths on the base URL, unlike the two WeChat calls
     * further down, which go to WeChat's host directly.
     */
    @POST("bank/topup/wechat")
    Observable<WechatOrderResponse> getWechatOrderInfo(@Body WechatOrderRequest request);

    @POST("bank/topup/wechat/inquire")
    Observable<WechatOrderInquireResponse> wechatInquireReceipt(@Body WechatInquireReceiptRequest request);

    /**
     * Agora API
     */
    @POST("agora/generate_signal_key")
    Observable<AgoraKeyResponse> generateApiKey();

    /**
     * generateApiKey takes no body, while this variant sends a ChannelKeyRequest; both decode into
     * the same AgoraKeyResponse.
     */
    @POST("agora/generate_media_channel_key")
    Observable<AgoraKeyResponse> generateMediaChannelKey(@Body ChannelKeyRequest requestBody);

    /**
     * Request Wave API
     */
    @POST("request_wave/list")
    Observable<WaveListResponse> requestSelfWaveList(@Body WaveRequest requestBody);

    /**
     * requestSelfWaveList and requestWaveList post the same WaveRequest body but decode
     * differently: list into WaveListResponse, filter into EntityListResponse.
     */
    @POST("request_wave/filter")
    Observable<EntityListResponse> requestWaveList(@Body WaveRequest requestBody);

    @GET("request_wave/get_active")
    Observable<WaveActiveResponse> activeWaveDetailInfo();

    @POST("request_wave/detail")
    Observable<WaveDetailResponse> requestWaveDetailInfo(@Body WaveDetailRequest requestBody);

    @POST("request_wave/operation/wave/")
    Observable<WaveListResponse> operationWaveList();

    @POST("request_wave/create")
    Observable<EmitWaveResponse> createLightWave(@Body EmitWaveRequest requestBody);

    /**
     * inactiveWave, deleteWave and markWaveRead all send a WaveIdRequest, while reactiveWave needs
     * a WaveReactiveRequest. markWaveRead alone answers with ServerResponse instead of
     * WaveActionResponse.
     */
    @POST("request_wave/inactive")
    Observable<WaveActionResponse> inactiveWave(@Body WaveIdRequest requestBody);

    @POST("request_wave/reactive")
    Observable<WaveActionResponse> reactiveWave(@Body WaveReactiveRequest requestBody);

    @POST("request_wave/delete")
    Observable<WaveActionResponse> deleteWave(@Body WaveIdRequest requestBody);

    @POST("request_wave/read")
    Observable<ServerResponse> markWaveRead(@Body WaveIdRequest requestBody);

    /**
     * Wave Reply API
     */
    @POST("reply_wave/create")
    Observable<WaveReplyResponse> createWaveReply(@Body WaveReplyRequest requestBody);

    /**
     * wave make friends
     */

    @POST("relation/make_friends")
    Observable<FollowOrNotResponse> waveMakeFriend(@Body MakeFriendRequest requestBody);

    /**
     * Synastry API
     */
    @POST("scoin/synastry")
    Observable<SynastryBillResponse> synastryBill(@Body SynastryBillRequest requestBody);

    /**
     * Each bill call in this group has a _verify twin at a neighbouring path. synastryBill and
     * synastryBillVerify share both request and response types.
     */
    @POST("scoin/synastry_verify")
    Observable<SynastryBillResponse> synastryBillVerify(@Body SynastryBillRequest requestBody);

    /**
     * Unlike matchSearchBillVerify, which posts a SynastryBillRequest, this POST has no body at
     * all.
     */
    @POST("scoin/search_by_area")
    Observable<SynastryBillResponse> matchSearchBill();

    @POST("scoin/search_by_area_verify")
    Observable<SynastryBillResponse> matchSearchBillVerify(@Body SynastryBillRequest requestBody);

    /**
     * directlyChatBill and directlyChatBillVerify post the same DirectlyChatBillRequest, but only
     * the first decodes a DirectlyChatBillResponse; the verify call returns ServerResponse.
     */
    @POST("relation/dc_bill")
    Observable<DirectlyChatBillResponse> directlyChatBill(@Body DirectlyChatBillRequest request);

    @POST("relation/dc_bill_verify")
    Observable<ServerResponse> directlyChatBillVerify(@Body DirectlyChatBillRequest request);

    /**
     * The uid is the only input and goes into the path, so the POST goes out with an empty body;
     * for example, 7 posts to relation/chart_user/7.
     */
    @POST("relation/chart_user/{uid}")
    Observable<ServerResponse> uploadChatWithUser(@Path("uid") int uid);

    /**
     * mercury retrograde
     */
    @GET("retrograde/mercury/global_msg")
    Observable<GlobalMessageResponse> checkGlobalMessage();

    @GET("retrograde/mercury/check_new_card")
    Observable<NewRetrogradeCardResponse> checkNewCard();

    @POST("retrograde/mercury/feed_wizard")
    Observable<FeedElfResponse> feedElf();

    /**
     * Sits under horo/ rather than retrograde/mercury/ like the calls above it, and decodes
     * straight into the PlanetRetrograde model.
     */
    @GET("horo/mercury_retrograde")
    Observable<PlanetRetrograde> getMercuryRetrograde();


    /**
     * feedback
     */
    @POST("feedback/create")
    Observable<ServerResponse> sendFeedBackMessage(@Body FeedBackRequest request);

    @POST("relation/check_follower")
    Observable<CheckFollowResponse> checkFollower(@Body CheckFollowRequest request);

    /**
     * transitId is an int path segment, so 5 gives transit/5/aspect_info. The body decodes
     * straight into TransitAspect.
     */
    @GET("transit/{transitId}/aspect_info")
    Observable<TransitAspect> getTransitAspectInfo(@Path("transitId") int transitId);

    @GET("transit/hot")
    Observable<EntityListResponse> getTransitHotList(@Query("transit_id") int transitId, @Query("start") int start);

    @GET("transit/recent")
    Observable<EntityListResponse> getTransitRecentList(@Query("transit_id") int transitId, @Query("start") int start);

    /**
     * getFolloweeList, getFollowerList and getFriendList post the same ResidentListRequest and
     * decode into ResidentListResponse, so the three differ only by path.
     */
    @POST("relation/get_followee")
    Observable<ResidentListResponse> getFolloweeList(@Body ResidentListRequest requestBody);

    @POST("relation/get_follower")
    Observable<ResidentListResponse> getFollowerList(@Body ResidentListRequest requestBody);

    @POST("relation/get_friends")
    Observable<ResidentListResponse> getFriendList(@Body ResidentListRequest requestBody);


    /**
     * Both claim calls are GETs with no parameters, yet they decode into DirectlyChatBillResponse,
     * the same type directlyChatBill returns.
     */
    @GET("me/claim_checkin_bill")
    Observable<DirectlyChatBillResponse> checkInStardustAward();

    @GET("me/claim_share_bill")
    Observable<DirectlyChatBillResponse> updateShareBill();


    @GET("data/hotpage")
    Observable<EntityListResponse> getHotFeedData(@Query("start") int start);

    /**
     * Decodes into QiniuResponse just like qiniuToken, so one type carries both tokens.
     */
    @GET("common/live_token")
    Observable<QiniuResponse> liveToken();

    @GET("live/stream/url/")
    Observable<LiveStreamResponse> liveStreamInfo();

    @GET("live/query/sys_imgs")
    Observable<LiveBackground> getSystemImages();

    @POST("live/query/random")
    Observable<RandomLiveIdResponse> randomLive(@Body RandomLiveRequest requestBody);

    @GET("live/question/get")
    Observable<LiveQuestionResponse> liveRandomQuestion();

    /**
     * Replacing the question returns a whole PlanetLiveResponse, the type many live-room calls
     * below decode into, rather than a LiveQuestionResponse like liveRandomQuestion.
     */
    @POST("live/question/replace")
    Observable<PlanetLiveResponse> replaceQuestion(@Body LiveQuestionRequest requestBody);

    /**
     * Posts the same LiveRankRequest as liveRanking, but returns a raw ResponseBody that the
     * caller must read and close.
     */
    @POST("live/random_synastry")
    Observable<ResponseBody> getWebLiveSynastryData(@Body LiveRankRequest requestBody);

    //planet_live

    @POST("live/create")
    Observable<PlanetLiveResponse> createLive(@Body LiveCreateRequest requestBody);

    @POST("live/close")
    Observable<PlanetLiveResponse> closeLive(@Body LiveWithIdRequest requestBody);

    /**
     * A boxed Integer in the path, so a null id fails the call. requestLiveInfoWithPlanet below
     * takes a primitive int, which cannot be null.
     */
    @GET("live/query/{id}")
    Observable<PlanetLiveResponse> requestLiveInfo(@Path("id") Integer id);

    @GET("live/query/byplanet/{planetId}")
    Observable<PlanetLiveResponse> requestLiveInfoWithPlanet(@Path("planetId") int planetId);

    /**
     * joinLive and leaveLive take different request types, LiveJoinRequest and LeaveLiveRequest,
     * but both decode into PlanetLiveResponse.
     */
    @POST("live/join")
    Observable<PlanetLiveResponse> joinLive(@Body LiveJoinRequest requestBody);

    @POST("live/leave")
    Observable<PlanetLiveResponse> leaveLive(@Body LeaveLiveRequest requestBody);

    /**
     * admin
     **/
    @POST("live/manager/set")
    Observable<PlanetLiveResponse> setAdmin(@Body LiveMicRequest requestBody);

    /**
     * setAdmin, cancelAdmin and the microphone calls below all post a LiveMicRequest; only the
     * path tells the server which action to apply.
     */
    @POST("live/manager/cancle")
    Observable<PlanetLiveResponse> cancelAdmin(@Body LiveMicRequest requestBody);

    /**
     * microphone
     **/
    @POST("live/mic/join")
    Observable<PlanetLiveResponse> joinMicrophone(@Body LiveMicRequest requestBody);

    @POST("live/mic/leave")
    Observable<PlanetLiveResponse> leaveMicrophone(@Body LiveMicRequest requestBody);

    /**
     * Applying for the mic answers with ServerResponse, while joining and leaving it return a full
     * PlanetLiveResponse.
     */
    @POST("live/mic/apply")
    Observable<ServerResponse> applyMicrophone(@Body LiveMicRequest requestBody);

    /**
     * Takes its own LiveMicStatusRequest and decodes into LivePlanetResponse, the type
     * getLivePlanetList also returns.
     */
    @POST("live/mic/status")
    Observable<LivePlanetResponse> liveHostMicMute(@Body LiveMicStatusRequest requestBody);

    /**
     * The path value fills the last segment after live/user/. A value of info or follow therefore
     * resolves to the same URL as liveUserInfo or followLiveUser, but carries a LiveMicRequest
     * body and expects only ServerResponse.
     */
    @POST("live/user/{path}")
    Observable<ServerResponse> muteLiveUser(@Path("path") String path, @Body LiveMicRequest requestBody);

    /***
     * Live interaction and live status
     **/
    @POST("live/query/ranking")
    Observable<LiveRankResponse> liveRanking(@Body LiveRankRequest requestBody);

    @POST("live/answer/get")
    Observable<LiveAnswerResponse> liveAnswers(@Body LiveAnswerRequest requestBody);

    @POST("live/comment")
    Observable<PlanetLiveResponse> liveComment(@Body LiveCommentRequest requestBody);

    @POST("live/gift/send")
    Observable<GiftResponse> sendLiveGift(@Body LiveGiftRequest requestBody);

    @POST("live/user/info")
    Observable<LiveUserResponse> liveUserInfo(@Body LiveUserRequest requestBody);

    @POST("live/background/replace")
    Observable<PlanetLiveResponse> replaceLiveBg(@Body ReplaceLiveBgRequest requestBody);

    /***
     * follow or unfollow user
     **/
    @POST("live/user/follow")
    Observable<FollowOrNotResponse> followLiveUser(@Body LiveMicRequest requestBody);

    /**
     * planet push
     */
    @POST("planet/push/switch")
    Observable<ServerResponse> remindLivePlanet(@Body RemindLivePlanetRequest requestBody);

    /**
     * getLivePlanetList and getLiveStateList both post to planet/followed/ endpoints but differ in
     * path suffix, request type and result type.
     */
    @POST("planet/followed/switch_list")
    Observable<LivePlanetResponse> getLivePlanetList(@Body LivePlanetRequest requestBody);

    @POST("planet/followed/state_list")
    Observable<LiveStateResponse> getLiveStateList(@Body LiveStateRequest requestBody);

    @GET("planet/status")
    Observable<PlanetStatusResponse> checkPlanetStatus();


    /**
     * feed new
     */
    @GET("feed/follow_feed_check")
    Observable<NewFollowFeedResponse> checkFollowFeedUpdate();

    /**
     * emoticon packs
     **/
    @GET("emotion/group/user")
    Observable<UserEmoticonPackResponse> getUserEmoticonPacks();

    /**
     * The user's emoticon packs and their history decode into the same UserEmoticonPackResponse;
     * only the history suffix on the path differs.
     */
    @GET("emotion/group/user/history")
    Observable<UserEmoticonPackResponse> getUserEmoticonPackHistory();

    @GET("emotion/collected/user")
    Observable<UserEmoticonCollectedResponse> getUserEmoticonCollected();

    @POST("emotion/group")
    Observable<EmoticonPackResponse> getEmoticonPacks(@Body EmoticonPackStartRequest requestBody);

    /**
     * Fetches one image by int path id. collectEmoticon below also decodes into EmoticonResponse.
     */
    @GET("emotion/image/{id}")
    Observable<EmoticonResponse> getEmoticonInfo(@Path("id") int id);

    @POST("emotion/image/hash")
    Observable<EmoticonHashResponse> checkEmoticonHash(@Body EmoticonHashRequest requestBody);

    /**
     * removeEmoticonPack, getEmoticonPackInfo and downloadEmoticonPack all post an
     * EmoticonPackInfoRequest. The latter two return EmoticonPackInfoResponse, while removal
     * returns ServerResponse.
     */
    @POST("emotion/group/remove")
    Observable<ServerResponse> removeEmoticonPack(@Body EmoticonPackInfoRequest requestBody);

    @POST("emotion/group/images")
    Observable<EmoticonPackInfoResponse> getEmoticonPackInfo(@Body EmoticonPackInfoRequest requestBody);

    @POST("emotion/collected/user/add")
    Observable<EmoticonResponse> collectEmoticon(@Body EmoticonCollectRequest requestBody);

    @POST("emotion/collected/user/delete")
    Observable<ServerResponse> deleteCollectedEmoticon(@Body EmoticonCollectedIdRequest requestBody);

    @POST("emotion/group/download")
    Observable<EmoticonPackInfoResponse> downloadEmoticonPack(@Body EmoticonPackInfoRequest requestBody);


    @GET("startup/auth_check")
    Observable<AuthInvalidResponse> checkAuthInvalid();

    /**
     * startUp and checkUpdate both GET startup, so the one endpoint is decoded into
     * AppStartUpResponse here and into StartUpResponse there. A change to that endpoint reaches
     * both calls.
     */
    @GET("startup")
    Observable<AppStartUpResponse> startUp();

    // weChat
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WechatInfoResponse> weChatInfo(@Query("appid") String appId, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grant_type);

    /**
     * Like weChatInfo above it, this carries an absolute https URL, so Retrofit sends it to
     * WeChat's host and ignores the base URL. All inputs go out as query parameters, and any null
     * value is left out of the query.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WechatUser> weChatUserInfo(@Query("access_token") String accessToken, @Query("openid") String openId);

    //identify

    @POST("accounts/real_name/identify")
    Observable<RealNameInfoResponse> identifyRealName(@Body IndentifyRequest requestBody);

    @POST("level/update")
    Observable<ServerResponse> updateLevelByShare(@Body LevelUpdateRequest requestBody);

    /**
     * Reads the same startup URL as startUp but converts the reply into StartUpResponse.
     */
    @GET("startup")
    Observable<StartUpResponse> checkUpdate();

    @GET("brief")
    Observable<TransitChatResponse> getHomeBrief();

    @POST("report/missing_im_users")
    Observable<ServerResponse> reportMissingUsers(@Body ReportMissingRequest requestBody);

    /**
     * Recent ads are requested with an AdvertisementRequest body, so this lookup is a POST rather
     * than a GET with query parameters.
     */
    @POST("ad/recent")
    Observable<AdvertisementResponse> recentAds(@Body AdvertisementRequest requestBody);

}
