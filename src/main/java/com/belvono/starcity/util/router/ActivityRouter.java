/*
 * Builds the Intents that open the app's screens and runs a few link and account checks before
 * navigation. Most methods make an explicit Intent to one activity class and attach extras keyed
 * by constants from the implemented IntentKeys interface. Model objects are turned into JSON
 * strings by a fresh Gson each time, and the receiving screen must read them under the same keys.
 * Intent methods only build and return; the link methods hand the url straight to StarRouter, and
 * the muted check shows its dialog at once. Intents that hand a result back share resultTo, so
 * they reach the requesting screen's existing instance.
 */
package com.belvono.starcity.util.router;

import com.belvono.starcity.ui.tab.user.activity.EditUserInfoActivity;
import com.belvono.starcity.ui.tab.message.chat.ChatProfileActivity;
import com.belvono.starcity.ui.tab.message.chat.ChatActivity;
import com.belvono.starcity.ui.react.activity.ReactUserLevelActivity;
import com.belvono.starcity.ui.react.activity.ReactLiveListActivity;
import com.belvono.starcity.ui.payment.ExchangeActivity;
import com.belvono.starcity.ui.payment.BankStatementActivity;
import com.belvono.starcity.ui.live.activity.LiveStateActivity;
import com.belvono.starcity.ui.live.activity.LiveRankActivity;
import com.belvono.starcity.ui.live.activity.LiveEnterActivity;
import com.belvono.starcity.ui.emoticon.EmoticonActivity;
import com.belvono.starcity.ui.emoticon.CollectedEmoticonActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.im.call.AnswerActivity;
import com.belvono.starcity.im.call.CallActivity;
import com.belvono.starcity.im.contacts.ContactsActivity;
import com.belvono.starcity.im.gift.activity.RedPackageDetailActivity;
import com.belvono.starcity.im.gift.activity.CollectRedPackageActivity;
import com.belvono.starcity.im.gift.activity.RedPackageOpenActivity;
import com.belvono.starcity.im.gift.activity.ReturnRedPackageActivity;
import com.belvono.starcity.im.gift.activity.SendRedPackageActivity;
import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.EmoticonPack;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.MomentWave;
import com.belvono.starcity.model.RedPackage;
import com.belvono.starcity.model.Topic;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.WaveFilter;
import com.belvono.starcity.model.local.share.ShareMessage;
import com.belvono.starcity.model.transit.TransitAspect;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.collection.CollectionActivity;
import com.belvono.starcity.ui.comment.CommentDetailActivity;
import com.belvono.starcity.ui.common.city.SelectCityActivity;
import com.belvono.starcity.ui.common.image.ImagePickerActivity;
import com.belvono.starcity.ui.common.image.ImagePreviewActivity;
import com.belvono.starcity.ui.common.image.large.LargeImagePreviewActivity;
import com.belvono.starcity.ui.common.location.LocationActivity;
import com.belvono.starcity.ui.emoticon.EmoticonPackActivity;
import com.belvono.starcity.ui.emoticon.EmoticonPackHistoryActivity;
import com.belvono.starcity.ui.emoticon.MyEmoticonPackActivity;
import com.belvono.starcity.ui.level.LevelUpActivity;
import com.belvono.starcity.ui.moment.MomentDetailActivity;
import com.belvono.starcity.ui.payment.MyWalletActivity;
import com.belvono.starcity.ui.setting.BindAccountActivity;
import com.belvono.starcity.ui.setting.ChangePhoneActivity;
import com.belvono.starcity.ui.setting.FeedbackActivity;
import com.belvono.starcity.ui.setting.RealNameIdentifyActivity;
import com.belvono.starcity.ui.setting.SettingActivity;
import com.belvono.starcity.ui.setting.password.ResetPasswordActivity;
import com.belvono.starcity.ui.share.activity.ContactsShareActivity;
import com.belvono.starcity.ui.share.activity.LimitShareActivity;
import com.belvono.starcity.ui.share.activity.LiveShareActivity;
import com.belvono.starcity.ui.share.activity.MyShareActivity;
import com.belvono.starcity.ui.share.activity.MyShareStarCityActivity;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.ui.splash.DeviceKickOutActivity;
import com.belvono.starcity.ui.splash.GuideActivity;
import com.belvono.starcity.ui.splash.guide.TransitGuideActivity;
import com.belvono.starcity.ui.splash.login.LoginActivity;
import com.belvono.starcity.ui.splash.regist.RegistActivity;
import com.belvono.starcity.ui.splash.regist.SelectCountryCodeActivity;
import com.belvono.starcity.ui.tab.explore.SearchUserActivity;
import com.belvono.starcity.ui.tab.message.notice.NoticeActivity;
import com.belvono.starcity.ui.tab.message.search.MatchSearchActivity;
import com.belvono.starcity.ui.tab.user.activity.PersonalActivity;
import com.belvono.starcity.ui.tab.user.activity.PersonalFeedActivity;
import com.belvono.starcity.ui.tab.user.activity.VoteFeedListActivity;
import com.belvono.starcity.ui.tab.wave.WaveTopicSelectActivity;
import com.belvono.starcity.ui.tab.wave.WaveDetailActivity;
import com.belvono.starcity.ui.tab.wave.WaveFilterActivity;
import com.belvono.starcity.ui.tab.wave.WaveListActivity;
import com.belvono.starcity.ui.topic.TopicDetailActivity;
import com.belvono.starcity.ui.topic.TopicListActivity;
import com.belvono.starcity.ui.topic.TopicWaveDetailActivity;
import com.belvono.starcity.ui.transit.SelectHoroscopeActivity;
import com.belvono.starcity.ui.transit.TransitDetailActivity;
import com.belvono.starcity.ui.transit.TransitReportActivity;
import com.belvono.starcity.ui.user.ResidentListActivity;
import com.belvono.starcity.ui.user.profile.UserProfileActivity;
import com.belvono.starcity.ui.wave.activity.EmitWaveActivity;
import com.belvono.starcity.ui.wave.activity.EmitWaveSimpleActivity;
import com.belvono.starcity.ui.web.ArticleActivity;
import com.belvono.starcity.ui.web.ExternalWebActivity;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.ui.web.template.LiveSynastryWebActivity;
import com.belvono.starcity.ui.web.template.TemplateWebActivity;
import com.belvono.starcity.util.ui.DialogHelper;
import com.google.gson.Gson;

/**
 * Builds the Intent of every screen. It is the later form of StarRouter: where both name a screen
 * they open the same activity with the same extras. Screens that other parts of the app hold are
 * named by class name and open once that class is in the build.
 */
public class ActivityRouter implements IntentKeys {

    /**
     * Named by string, not a class literal, so this class compiles without it; startActivity
     * throws ActivityNotFoundException when no activity by that name is declared.
     */
    private static final String REPORT_ACTIVITY = "com.belvono.starcity.ui.common.menu.ReportActivity";

    /**
     * Report extras use these private keys rather than IntentKeys, so the report screen has to
     * read exactly these strings.
     */
    private static final String EXTRA_REF_TYPE = "extra_ref_type";
    private static final String EXTRA_REF_ID = "extra_ref_id";

    /**
     * Explicit Intent to an activity given by its fully qualified class name inside this app's
     * package.
     */
    private static Intent screen(Context context, String className) {
        return new Intent().setClassName(context, className);
    }

    /**
     * Result intents go back to an existing requesting screen. CLEAR_TOP finishes everything above
     * it in the task, and SINGLE_TOP delivers the Intent to that instance's onNewIntent. Without
     * SINGLE_TOP, a standard activity would be finished and recreated, losing its state.
     */
    private static Intent resultTo(Context context, Class requestClass) {
        Intent intent = new Intent(context, requestClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /* -------------------- Links and checks -------------------- */

    public static Activity getActivity(Context context) {
        // Can return null when no Activity lies behind the context; showMutedTipsIfMuted checks
        // for that.
        return StarRouter.scanForActivity(context);
    }

    /**
     * Starts a starcity:// link when some screen handles it.
     */
    public static boolean openStarcityUrl(Context context, String url) {
        // A null or empty url gives false without reaching the dispatcher; otherwise the
        // dispatcher's answer is returned as is.
        return !TextUtils.isEmpty(url) && StarRouter.dispatchDeepLink(context, url);
    }

    /**
     * An app link opens its screen; any other url opens in the article or the external web page.
     */
    public static void openLink(Context context, String url) {
        // Null or empty urls are dropped silently; StarRouter.dispatchWebUrl decides between app
        // screen, article and external page.
        if (!TextUtils.isEmpty(url)) {
            StarRouter.dispatchWebUrl(context, url);
        }
    }

    public static void openUrlInNewTask(Context context, String url) {
        // Same empty-url guard as openLink, but the url goes to StarRouter.dispatchNoticeUrl
        // instead.
        if (!TextUtils.isEmpty(url)) {
            StarRouter.dispatchNoticeUrl(context, url);
        }
    }

    /**
     * True for urls on the app's own site, which get the user's headers.
     */
    public static boolean isInternalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only hosts are compared, so scheme, port and path don't matter; a url with no host, such
        // as a relative path, gives null and so false.
        String host = Uri.parse(url).getHost();
        String siteHost = Uri.parse(UrlConstants.SITE_BASE_URL).getHost();
        return host != null && (host.equals(siteHost) || host.endsWith(".example"));
    }

    /**
     * A muted or banned user gets the tips dialog and true; the caller then stops.
     */
    public static boolean showMutedTipsIfMuted(Context context) {
        UserCache cache = UserCache.getInstance();
        // No cached user, or a user who is still active, means nothing to block: false, and the
        // caller goes on.
        if (!cache.hasUser() || cache.isUserActive()) {
            return false;
        }
        // The dialog needs an Activity. When none is found the method still returns true, so the
        // action is blocked without any message.
        Activity activity = getActivity(context);
        if (activity != null) {
            // The ban text is shown when IsBaned is set, otherwise the mute text.
            DialogHelper.showMessageDialog(activity, "提示",
                    cache.getUser().IsBaned ? "你的账号已被封禁" : "你已被禁言，暂时无法进行此操作");
        }
        return true;
    }

    /**
     * A muted or banned user may not open a planet.
     */
    public static boolean interceptOpenPlanet(Activity activity) {
        // Same test and dialog as showMutedTipsIfMuted; true means the planet must not be opened.
        return showMutedTipsIfMuted(activity);
    }

    /* -------------------- Start and sign-in -------------------- */

    public static Intent getHomeIntent(Context context) {
        // Same Intent as getMainIntent, built by StarRouter.openMainPage.
        return getMainIntent(context);
    }

    public static Intent getMainIntent(Context context) {
        return StarRouter.openMainPage(context);
    }

    public static Intent getGuideIntent(Context context) {
        // Built by StarRouter.openGuidePage, whereas createGuideIntent below targets
        // TransitGuideActivity directly.
        return StarRouter.openGuidePage(context);
    }

    /**
     * The onboarding guide shown on the first launch.
     */
    public static Intent createGuideIntent(Context context) {
        return new Intent(context, TransitGuideActivity.class);
    }

    public static Intent getLoginIntent(Context context) {
        // Opens LoginActivity on top of the current stack, unlike createLoginIntent, which clears
        // it.
        return new Intent(context, LoginActivity.class);
    }

    /**
     * Back to the sign-in entry with nothing above it.
     */
    public static Intent createLoginIntent(Context context) {
        // CLEAR_TASK takes effect only together with NEW_TASK. The current task is emptied and
        // GuideActivity becomes its root, so Back cannot return to signed-in screens.
        Intent intent = new Intent(context, GuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static Intent getRegisterIntent(Context context) {
        return new Intent(context, RegistActivity.class);
    }

    /**
     * Same screen as getRegisterIntent, plus the open-id sign-in's type, id, avatar url and name
     * under their own keys.
     */
    public static Intent getOpenIdRegisterIntent(Context context, int type, String id, String avatarUrl, String name) {
        Intent intent = new Intent(context, RegistActivity.class);
        intent.putExtra(REGIST_TYPE, type);
        intent.putExtra(AUTH_ID, id);
        intent.putExtra(AUTH_AVATAR_URL, avatarUrl);
        intent.putExtra(AUTH_NAME, name);
        return intent;
    }

    /**
     * Class is Serializable, so the requesting screen travels as an extra and the picker learns
     * which screen asked.
     */
    public static Intent createCountryCodeIntent(Context context, Class requestClass) {
        Intent intent = new Intent(context, SelectCountryCodeActivity.class);
        intent.putExtra(COUNTRY_CODE_REQUEST_CLASS, requestClass);
        return intent;
    }

    /**
     * SelectCityActivity is shared with getLiveAreaSelectIntent and getMatchSelectCityIntent;
     * AREA_TYPE set to BIRTH_AREA marks this case.
     */
    public static Intent getBirthAreaSelectIntent(Context context, Class requestClass) {
        Intent intent = new Intent(context, SelectCityActivity.class);
        intent.putExtra(AREA_TYPE, BIRTH_AREA);
        intent.putExtra(AREA_REQUEST_CLASS, requestClass);
        return intent;
    }

    /**
     * Same as the birth-area intent except that AREA_TYPE is LIVE_AREA.
     */
    public static Intent getLiveAreaSelectIntent(Context context, Class requestClass) {
        Intent intent = new Intent(context, SelectCityActivity.class);
        intent.putExtra(AREA_TYPE, LIVE_AREA);
        intent.putExtra(AREA_REQUEST_CLASS, requestClass);
        return intent;
    }

    /**
     * The logout screen: it signs out of the server session and the IM, then shows the guide.
     */
    public static Intent createLogoutIntent(Context context) {
        // DeviceKickOutActivity is reached here with EXTRA_LOGOUT_NORMAL set to true; the signing
        // out happens in that screen.
        Intent intent = new Intent(context, DeviceKickOutActivity.class);
        intent.putExtra(EXTRA_LOGOUT_NORMAL, true);
        return intent;
    }

    /* -------------------- Settings and web -------------------- */

    public static Intent getSettingIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    public static Intent createBindAccountIntent(Context context) {
        return new Intent(context, BindAccountActivity.class);
    }

    public static Intent createChangePasswordIntent(Context context) {
        return new Intent(context, ResetPasswordActivity.class);
    }

    public static Intent createChangePhoneIntent(Context context) {
        return new Intent(context, ChangePhoneActivity.class);
    }

    public static Intent createFeedbackIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }

    public static Intent getFeedbackIntent(Context context) {
        // Alias of createFeedbackIntent; both open FeedbackActivity with no extras.
        return createFeedbackIntent(context);
    }

    /**
     * Same feedback screen with EXTRA_FEEDBACK_LIVE set to true.
     */
    public static Intent getLiveFeedbackIntent(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(EXTRA_FEEDBACK_LIVE, true);
        return intent;
    }

    public static Intent getRealNameIntent(Context context) {
        return new Intent(context, RealNameIdentifyActivity.class);
    }

    public static Intent createWebIntent(Context context, String url) {
        // Alias: a plain web intent always opens ExternalWebActivity, never ArticleActivity.
        return getExternalWebIntent(context, url);
    }

    public static Intent getExternalWebIntent(Context context, String url) {
        Intent intent = new Intent(context, ExternalWebActivity.class);
        intent.putExtra(EXTRA_WEB_URL, url);
        return intent;
    }

    /**
     * The two overloads put different keys: a url under EXTRA_ARTICLE_URL here, an id under
     * EXTRA_ARTICLE_ID below, and each sets only its own.
     */
    public static Intent getArticleIntent(Context context, String url) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra(EXTRA_ARTICLE_URL, url);
        return intent;
    }

    public static Intent getArticleIntent(Context context, int id) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, id);
        return intent;
    }

    /* -------------------- Users -------------------- */

    public static Intent getUserProfileIntent(Context context, User user) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        // Gson turns a null user into the string "null". EXTRA_USER is therefore always present,
        // but EXTRA_USER_ID is set only for a non-null user.
        intent.putExtra(EXTRA_USER, new Gson().toJson(user));
        if (user != null) {
            intent.putExtra(EXTRA_USER_ID, user.Id);
        }
        return intent;
    }

    /**
     * Only the id is sent; there is no EXTRA_USER JSON for the screen to show before it loads.
     */
    public static Intent getUserProfileIntent(Context context, int userId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }

    public static Intent getMyProfileIntent(Context context) {
        return new Intent(context, PersonalActivity.class);
    }

    public static Intent getEditUserInfoIntent(Context context) {
        return new Intent(context, EditUserInfoActivity.class);
    }

    public static Intent getEditedBirthDateIntent(Context context, Class requestClass, String birthDate) {
        // Goes back to requestClass through resultTo, with the chosen date under
        // EDITED_BIRTH_DATE.
        return resultTo(context, requestClass).putExtra(EDITED_BIRTH_DATE, birthDate);
    }

    public static Intent getPersonalFeedIntent(Context context, int userId) {
        // The feed screens take the user id under EXTRA_USER_ID; the vote feed adds the gender
        // text under EXTRA_USER_GENDER_DESC.
        Intent intent = new Intent(context, PersonalFeedActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }

    public static Intent getVoteFeedIntent(Context context, int userId, String genderDesc) {
        Intent intent = new Intent(context, VoteFeedListActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_GENDER_DESC, genderDesc);
        return intent;
    }

    /**
     * Uses the keys USER_ID, USER_TYPE and USER_GENDER, not the EXTRA_USER_ID key used by the
     * other user screens.
     */
    public static Intent getResidentListIntent(Context context, int userId, int type, int gender) {
        Intent intent = new Intent(context, ResidentListActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(USER_TYPE, type);
        intent.putExtra(USER_GENDER, gender);
        return intent;
    }

    public static Intent getChatProfileIntent(Context context, int peerId) {
        // putExtra returns the same Intent, so the chained form equals the step-by-step ones.
        return new Intent(context, ChatProfileActivity.class).putExtra(EXTRA_CHAT_PROFILE_ID, peerId);
    }

    /**
     * The report screen for one item; refType is one of ReportConstant.
     */
    public static Intent getTypeRefIntent(Context context, int refType, int refId) {
        // Both ints travel under the private EXTRA_REF_* keys to the string-named report screen.
        return screen(context, REPORT_ACTIVITY).putExtra(EXTRA_REF_TYPE, refType).putExtra(EXTRA_REF_ID, refId);
    }

    public static Intent buildIntent(Context context, int refType, int refId) {
        // Alias of getTypeRefIntent with the same arguments.
        return getTypeRefIntent(context, refType, refId);
    }

    /* -------------------- Content -------------------- */

    public static Intent getMomentDetailIntent(Context context, Moment moment) {
        Intent intent = new Intent(context, MomentDetailActivity.class);
        // moment must not be null, since moment.Id is read directly; the screen gets both the full
        // JSON and the id.
        intent.putExtra(MOMENT, new Gson().toJson(moment));
        intent.putExtra(MOMENT_ID, moment.Id);
        return intent;
    }

    public static Intent getCommentDetailIntent(Context context, Comment comment) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        // Same pattern as the moment intent; comment must not be null.
        intent.putExtra(COMMENT, new Gson().toJson(comment));
        intent.putExtra(COMMENT_ID, comment.Id);
        return intent;
    }

    public static Intent getCommentDetailIntent(Context context, int commentId) {
        // Id-only form; no COMMENT JSON is sent.
        return new Intent(context, CommentDetailActivity.class).putExtra(COMMENT_ID, commentId);
    }

    public static Intent getTopicDetailIntent(Context context, Topic topic) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        // TOPIC_ID is set only when both topic and its TopicInfo exist, yet the JSON is always
        // put, as "null" for a null topic.
        if (topic != null && topic.TopicInfo != null) {
            intent.putExtra(TOPIC_ID, topic.TopicInfo.Id);
        }
        intent.putExtra(TOPIC, new Gson().toJson(topic));
        return intent;
    }

    public static Intent getTopicDetailIntent(Context context, int topicId) {
        // Id-only form; no TOPIC JSON is sent.
        return new Intent(context, TopicDetailActivity.class).putExtra(TOPIC_ID, topicId);
    }

    public static Intent getTopicListIntent(Context context) {
        return new Intent(context, TopicListActivity.class);
    }

    public static Intent getCollection2004Intent(Context context) {
        // The collection id is the fixed value 2004, the same number the method name carries.
        return new Intent(context, CollectionActivity.class).putExtra(EXTRA_COLLECTION_ID, 2004);
    }

    public static Intent getVoteTemplateIntent(Context context, int articleId) {
        Intent intent = new Intent(context, TemplateWebActivity.class);
        // TemplateWebActivity takes its template from TEMPLATE_TYPE: this vote page uses 2, the
        // fate page below uses 1, and the synastry live page uses 3.
        intent.putExtra(TEMPLATE_TYPE, 2);
        intent.putExtra(VOTE_ARTICLE_ID, articleId);
        return intent;
    }

    public static Intent getFateTemplateIntent(Context context, int fateType) {
        Intent intent = new Intent(context, TemplateWebActivity.class);
        // TEMPLATE_TYPE 1 together with the caller's FATE_TYPE.
        intent.putExtra(TEMPLATE_TYPE, 1);
        intent.putExtra(FATE_TYPE, fateType);
        return intent;
    }

    public static Intent getTransitDetailIntent(Context context, String transitJson) {
        return new Intent(context, TransitDetailActivity.class).putExtra(TRANSIT, transitJson);
    }

    public static Intent getTransitDetailIntent(Context context, TransitAspect aspect) {
        // Serializes the aspect and delegates, so both overloads deliver the TRANSIT extra in the
        // same form.
        return getTransitDetailIntent(context, new Gson().toJson(aspect));
    }

    public static Intent getTransitReportIntent(Context context, String transitInfo, int fortuneType) {
        Intent intent = new Intent(context, TransitReportActivity.class);
        // transitInfo is left out when null or empty, so the report sees no TRANSIT_INFO extra
        // rather than an empty one; fortuneType is always put.
        if (!TextUtils.isEmpty(transitInfo)) {
            intent.putExtra(TRANSIT_INFO, transitInfo);
        }
        intent.putExtra(TRANSIT_FORTUNE_TYPE, fortuneType);
        return intent;
    }

    public static Intent getHoroscopeSelectIntent(Context context) {
        return new Intent(context, SelectHoroscopeActivity.class);
    }

    public static Intent getMatchSearchIntent(Context context) {
        return new Intent(context, MatchSearchActivity.class);
    }

    public static Intent getSearchUserIntent(Context context) {
        return new Intent(context, SearchUserActivity.class);
    }

    public static Intent getMatchSelectCityIntent(Context context) {
        // Same city picker as the area intents, marked by TYPE_MATCH instead of AREA_TYPE.
        return new Intent(context, SelectCityActivity.class).putExtra(TYPE_MATCH, true);
    }

    public static Intent getFollowNoticeIntent(Context context) {
        // NOTICE_TYPE "follow" here and "content" below select the two lists of one
        // NoticeActivity.
        return new Intent(context, NoticeActivity.class).putExtra(NOTICE_TYPE, "follow");
    }

    public static Intent getContentNoticeIntent(Context context) {
        return new Intent(context, NoticeActivity.class).putExtra(NOTICE_TYPE, "content");
    }

    public static Intent getReactUserLevelIntent(Context context) {
        return new Intent(context, ReactUserLevelActivity.class);
    }

    public static Intent getReactUserLevelIntent(Context context, User user) {
        // Adds the user's JSON to the plain level intent; a null user gives "null".
        return getReactUserLevelIntent(context).putExtra(EXTRA_USER, new Gson().toJson(user));
    }

    public static Intent createLevelUpIntent(Context context, int oldLevel, String header, String body) {
        Intent intent = new Intent(context, LevelUpActivity.class);
        // The old level, header text and body text go under the three EXTRA_LEVEL_* keys.
        intent.putExtra(EXTRA_LEVEL_LEVEL, oldLevel);
        intent.putExtra(EXTRA_LEVEL_CONGRATULATIONS, header);
        intent.putExtra(EXTRA_LEVEL_PAYLOAD, body);
        return intent;
    }

    /**
     * A user below the planet level is shown the level page, which tells how to reach it.
     */
    public static Intent createPlanetLockedIntent(Context context) {
        // Same Intent as getReactUserLevelIntent(context), without a user.
        return getReactUserLevelIntent(context);
    }

    /* -------------------- Waves -------------------- */

    public static Intent getWaveDetailIntent(Context context, int waveId) {
        return new Intent(context, WaveDetailActivity.class).putExtra(EXTRA_WAVE_DETAIL_ID, waveId);
    }

    public static Intent getTopicWaveDetailIntent(Context context, int topicId) {
        // Uses TOPIC_ID like getTopicDetailIntent but opens TopicWaveDetailActivity.
        return new Intent(context, TopicWaveDetailActivity.class).putExtra(TOPIC_ID, topicId);
    }

    public static Intent getWaveListIntent(Context context) {
        return new Intent(context, WaveListActivity.class);
    }

    public static Intent getWaveFilterIntent(Context context, WaveFilter filter) {
        // The filter goes as JSON under EXTRA_WAVE_FILTER_REQUEST; a null filter gives "null".
        return new Intent(context, WaveFilterActivity.class)
                .putExtra(EXTRA_WAVE_FILTER_REQUEST, new Gson().toJson(filter));
    }

    public static Intent getWaveTopicSelectIntent(Context context) {
        return new Intent(context, WaveTopicSelectActivity.class);
    }

    public static Intent getEmitWaveIntent(Context context, MomentWave wave, String topic) {
        Intent intent = new Intent(context, EmitWaveActivity.class);
        // Unlike most intents here, each extra is put only when its value is non-null, so a blank
        // emit screen gets neither.
        if (wave != null) {
            intent.putExtra(EXTRA_WAVE_EMIT, new Gson().toJson(wave));
        }
        if (topic != null) {
            intent.putExtra(EXTRA_WAVE_TOPIC_SELECT, topic);
        }
        return intent;
    }

    public static Intent getEmitWaveReplyIntent(Context context, int userId, int waveId, boolean audioMode) {
        Intent intent = new Intent(context, EmitWaveSimpleActivity.class);
        // audioMode is stored under EXTRA_WAVE_REPLY_WAVE_MODE next to the user and wave ids.
        intent.putExtra(EXTRA_WAVE_REPLY_USER_ID, userId);
        intent.putExtra(EXTRA_WAVE_REPLY_WAVE_ID, waveId);
        intent.putExtra(EXTRA_WAVE_REPLY_WAVE_MODE, audioMode);
        return intent;
    }

    /* -------------------- Live -------------------- */

    public static Intent getLiveEnterIntent(Context context, int liveId) {
        // The two live entry intents share LiveEnterActivity and differ in key: EXTRA_LIVE_ID
        // carries a live id, EXTRA_LIVE_USER_ID a user id.
        return new Intent(context, LiveEnterActivity.class).putExtra(EXTRA_LIVE_ID, liveId);
    }

    public static Intent getLiveEnterByUserIntent(Context context, int userId) {
        return new Intent(context, LiveEnterActivity.class).putExtra(EXTRA_LIVE_USER_ID, userId);
    }

    public static Intent getLiveStateIntent(Context context) {
        return new Intent(context, LiveStateActivity.class);
    }

    public static Intent getLiveRankIntent(Activity activity, int rankType) {
        // The rank key is a literal string, not an IntentKeys constant, so LiveRankActivity must
        // read "extra_live_rank_type".
        return new Intent(activity, LiveRankActivity.class).putExtra("extra_live_rank_type", rankType);
    }

    public static Intent getLiveShareIntent(Activity activity, ShareObject shareObject) {
        // Share intents carry the ShareObject as JSON under SHARE_OBJECT. This one,
        // createShareIntent and getLimitShareIntent differ only in target.
        return new Intent(activity, LiveShareActivity.class).putExtra(SHARE_OBJECT, new Gson().toJson(shareObject));
    }

    public static Intent getSynastryLiveIntent(Activity activity, int liveId, boolean friends) {
        Intent intent = new Intent(activity, LiveSynastryWebActivity.class);
        intent.putExtra(TEMPLATE_TYPE, 3);
        intent.putExtra(INTENT_SYNASTRY_LIVE_ID, liveId);
        // The friends flag is stored under INTENT_SYNASTRY_HAS_CHANGE.
        intent.putExtra(INTENT_SYNASTRY_HAS_CHANGE, friends);
        return intent;
    }

    public static Intent getLiveBackgroundIntent(Context context, Class requestClass, String path) {
        // Returns the chosen background path to requestClass through resultTo.
        return resultTo(context, requestClass).putExtra(IMAGE_SELECT_LIVE_BACKGROUND, path);
    }

    /* -------------------- Chat, calls, shares, red packets -------------------- */

    public static Intent getChatIntent(Activity activity, long peer, boolean compose) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(CHAT_PEER, peer);
        // compose uses the literal key "compose". SINGLE_TOP hands the Intent to onNewIntent when
        // ChatActivity is already on top, instead of stacking a second chat.
        intent.putExtra("compose", compose);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent getContactsIntent(Context context) {
        return new Intent(context, ContactsActivity.class);
    }

    public static Intent getContactsShareIntent(Context context, boolean multiMode) {
        return new Intent(context, ContactsShareActivity.class).putExtra(EXTRA_SHARE_MULTI_MODE, multiMode);
    }

    public static Intent getSelfShareIntent(Context context, ShareMessage message) {
        // The share message goes as JSON under EXTRA_SELF_SHARE_MESSAGE.
        return new Intent(context, MyShareStarCityActivity.class)
                .putExtra(EXTRA_SELF_SHARE_MESSAGE, new Gson().toJson(message));
    }

    public static Intent createShareIntent(Context context, ShareObject shareObject) {
        return new Intent(context, MyShareActivity.class).putExtra(SHARE_OBJECT, new Gson().toJson(shareObject));
    }

    public static Intent getLimitShareIntent(Context context, ShareObject shareObject) {
        return new Intent(context, LimitShareActivity.class).putExtra(SHARE_OBJECT, new Gson().toJson(shareObject));
    }

    public static Intent getCallIntent(Context context, String peerId, String channel) {
        // The outgoing call screen gets peer id and channel as strings and, unlike the answer
        // intents, no NEW_TASK here.
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra(EXTRA_CALL_PEER_ID, peerId);
        intent.putExtra(EXTRA_CALL_CHANNEL, channel);
        return intent;
    }

    public static Intent getCallIntentWithBase(Context context, String peerId, String channel, long base) {
        // Adds the base value and NEW_TASK; Android needs NEW_TASK when startActivity is called
        // from a non-Activity context.
        Intent intent = getCallIntent(context, peerId, channel).putExtra(EXTRA_CALL_BASE, base);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent getAnswerIntent(Context context, String peerId, String channel) {
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra(EXTRA_CALL_PEER_ID, peerId);
        intent.putExtra(EXTRA_CALL_CHANNEL, channel);
        // The answer screen always carries NEW_TASK, which lets it start from a non-Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent getAnswerIntentWithBase(Context context, String peerId, String channel, long base, boolean ringing) {
        // Adds EXTRA_CALL_BASE on top of getAnswerIntent, so NEW_TASK is kept.
        return getAnswerIntent(context, peerId, channel).putExtra(EXTRA_CALL_BASE, base);
    }

    public static Intent getSendRedPackageIntent(Context context, int peerId) {
        // EXTRA_RED_PACKAGE_PEER holds the receiving peer here, but the sender in the collect,
        // detail and return intents below.
        return new Intent(context, SendRedPackageActivity.class).putExtra(EXTRA_RED_PACKAGE_PEER, peerId);
    }

    public static Intent getCollectRedPackageIntent(Context context, int packageId, int fromUserId, String wish) {
        Intent intent = new Intent(context, CollectRedPackageActivity.class);
        intent.putExtra(EXTRA_RED_PACKAGE_ID, packageId);
        intent.putExtra(EXTRA_RED_PACKAGE_PEER, fromUserId);
        intent.putExtra(EXTRA_RED_PACKAGE_WISH, wish);
        return intent;
    }

    public static Intent getRedPackageDetailIntent(Context context, int fromUserId, RedPackage redPackage) {
        Intent intent = new Intent(context, RedPackageDetailActivity.class);
        intent.putExtra(EXTRA_RED_PACKAGE_PEER, fromUserId);
        // The whole package goes as JSON under EXTRA_RED_PACKAGE_INFO.
        intent.putExtra(EXTRA_RED_PACKAGE_INFO, new Gson().toJson(redPackage));
        return intent;
    }

    public static Intent getPendingRedPackageIntent(Context context, RedPackage redPackage) {
        // Like getRedPackageDetailIntent, with the sender read from the package itself; redPackage
        // must not be null.
        return new Intent(context, RedPackageDetailActivity.class)
                .putExtra(EXTRA_RED_PACKAGE_PEER, redPackage.getFromUserID())
                .putExtra(EXTRA_RED_PACKAGE_INFO, new Gson().toJson(redPackage));
    }

    public static Intent getReturnRedPackageIntent(Context context, int fromUserId) {
        return new Intent(context, ReturnRedPackageActivity.class).putExtra(EXTRA_RED_PACKAGE_PEER, fromUserId);
    }

    /* -------------------- Emoticons and wallet -------------------- */

    public static Intent getMyEmoticonPackIntent(Context context) {
        return new Intent(context, MyEmoticonPackActivity.class);
    }

    public static Intent getEmoticonPackIntent(Context context, EmoticonPack pack) {
        // The pack goes as JSON under EXTRA_EMOTICON_PACK.
        return new Intent(context, EmoticonPackActivity.class).putExtra(EXTRA_EMOTICON_PACK, new Gson().toJson(pack));
    }

    public static Intent getEmoticonPackHistoryIntent(Context context) {
        return new Intent(context, EmoticonPackHistoryActivity.class);
    }

    public static Intent getEmoticonIntent(Context context, int emoticonId) {
        return new Intent(context, EmoticonActivity.class).putExtra(EXTRA_EMOTICON_ID, emoticonId);
    }

    public static Intent getCollectedEmoticonIntent(Context context) {
        return new Intent(context, CollectedEmoticonActivity.class);
    }

    public static Intent getMyWalletIntent(Context context) {
        return new Intent(context, MyWalletActivity.class);
    }

    public static Intent getBankStatementIntent(Context context) {
        return new Intent(context, BankStatementActivity.class);
    }

    public static Intent getExchangeIntent(Context context) {
        return new Intent(context, ExchangeActivity.class);
    }

    /* -------------------- Images and places -------------------- */

    public static Intent getImagePickerIntent(Context context, Class requestClass, int count, boolean crop) {
        // Built by StarRouter.openPickImage; count and crop are passed through unchanged.
        return StarRouter.openPickImage(context, requestClass, count, crop);
    }

    public static Intent getCropImagePickerIntent(Context context, Class requestClass, int[] ratios) {
        // ratios is passed straight to StarRouter.openPickImageWithCropRatio.
        return StarRouter.openPickImageWithCropRatio(context, requestClass, ratios);
    }

    public static Intent getSelectImageIntent(Context context, Class requestClass, String json) {
        // Returns the selected images' JSON to requestClass through resultTo;
        // buildPhotoResultIntent makes the same call.
        return resultTo(context, requestClass).putExtra(EXTRA_SELECT_IMAGE, json);
    }

    public static Intent buildPhotoResultIntent(Context context, Class requestClass, String json) {
        return getSelectImageIntent(context, requestClass, json);
    }

    public static Intent getCropResultIntent(Context context, Class requestClass, String path) {
        // Returns the cropped file's path under IMAGE_CROP_RESULT to requestClass.
        return resultTo(context, requestClass).putExtra(IMAGE_CROP_RESULT, path);
    }

    public static Intent getImagePreviewIntent(Context context, Class requestClass, String photo) {
        // Single-photo preview built by StarRouter.openPreviewImage.
        return StarRouter.openPreviewImage(context, requestClass, photo);
    }

    public static Intent buildImagePreviewIntent(Context context, Class requestClass, int position) {
        return StarRouter.openPreviewImageList(context, requestClass, position);
    }

    public static Intent getImagePreviewAtIntent(Context context, Class requestClass, int position) {
        // Alias of buildImagePreviewIntent.
        return buildImagePreviewIntent(context, requestClass, position);
    }

    /**
     * Same name as the method above but a different screen: a String list goes to
     * LargeImagePreviewActivity, while the Class form goes to StarRouter's preview list.
     */
    public static Intent getImagePreviewAtIntent(Context context, String photoList, int position) {
        return getLargeImagePreviewAtIntent(context, photoList, position);
    }

    public static Intent getPublishImagePreviewIntent(Context context, Class requestClass, int position, String photoList) {
        // Preview of images being published; position and photoList pass to
        // StarRouter.openPublishPreviewImageList.
        return StarRouter.openPublishPreviewImageList(context, requestClass, position, photoList);
    }

    public static Intent getLargeImagePreviewIntent(Context context, String list) {
        return new Intent(context, LargeImagePreviewActivity.class).putExtra(EXTRA_IMAGE_LIST, list);
    }

    public static Intent getLargeImagePreviewAtIntent(Context context, String list, int position) {
        // Adds the starting index under EXTRA_PREVIEW_POSITION to the large list preview.
        return getLargeImagePreviewIntent(context, list).putExtra(EXTRA_PREVIEW_POSITION, position);
    }

    public static Intent getLocationIntent(Context context) {
        return new Intent(context, LocationActivity.class);
    }

    public static Intent getPickedLocationIntent(Context context, String location, String place) {
        // Works like resultTo with ChatActivity fixed as the target. CLEAR_TOP and SINGLE_TOP
        // bring back the existing chat, which receives the location.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(LOCATION, location);
        // place is optional and left out when null.
        if (place != null) {
            intent.putExtra(LOCATION_PLACE, place);
        }
        return intent;
    }

    public static Intent getMomentLocationIntent(Context context, Class requestClass, String location) {
        // Returns the location string under MOMENT_LOCATION to requestClass through resultTo.
        return resultTo(context, requestClass).putExtra(MOMENT_LOCATION, location);
    }
}
