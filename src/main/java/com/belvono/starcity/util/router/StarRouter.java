/*
 * Builds the Intents that open each screen of the app and routes URLs either to in-app deep links
 * or to the app's own web screens. Most methods only create and return an Intent, and the caller
 * starts it. The three dispatch methods start activities themselves: they try a VIEW intent for
 * the app scheme first and fall back to an article or external web screen. Picker screens receive
 * the requesting Activity class as an extra, and the matching ResultWithClearTop builders send the
 * result back to that class with CLEAR_TOP and SINGLE_TOP. Model objects travel as Gson JSON
 * strings, and the class holds no state.
 */
package com.belvono.starcity.util.router;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvono.starcity.im.contacts.ContactsActivity;
import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.Topic;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.transit.TransitAspect;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.collection.CollectionActivity;
import com.belvono.starcity.ui.comment.CommentDetailActivity;
import com.belvono.starcity.ui.common.city.SelectCityActivity;
import com.belvono.starcity.ui.common.image.ImagePickerActivity;
import com.belvono.starcity.ui.common.image.ImagePreviewActivity;
import com.belvono.starcity.ui.common.image.large.LargeImagePreviewActivity;
import com.belvono.starcity.ui.common.location.LocationActivity;
import com.belvono.starcity.ui.common.location.MomentLocationActivity;
import com.belvono.starcity.ui.moment.MomentDetailActivity;
import com.belvono.starcity.ui.publish.PublishCardActivity;
import com.belvono.starcity.ui.publish.PublishPicsActivity;
import com.belvono.starcity.ui.setting.BindAccountActivity;
import com.belvono.starcity.ui.setting.FeedbackActivity;
import com.belvono.starcity.ui.setting.SettingActivity;
import com.belvono.starcity.ui.setting.password.ForgetPasswordActivity;
import com.belvono.starcity.ui.setting.password.ResetPasswordActivity;
import com.belvono.starcity.ui.share.activity.MyShareActivity;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.ui.splash.GuideActivity;
import com.belvono.starcity.ui.splash.login.LoginActivity;
import com.belvono.starcity.ui.splash.regist.RegistActivity;
import com.belvono.starcity.ui.splash.regist.SelectCountryCodeActivity;
import com.belvono.starcity.ui.tab.explore.SearchUserActivity;
import com.belvono.starcity.ui.tab.explore.nearby.NearByActivity;
import com.belvono.starcity.ui.tab.message.chat.ChatActivity;
import com.belvono.starcity.ui.tab.message.notice.NoticeActivity;
import com.belvono.starcity.ui.tab.user.activity.EditBirthdateActivity;
import com.belvono.starcity.ui.tab.user.activity.EditUserInfoActivity;
import com.belvono.starcity.ui.tab.user.activity.EditUserNameDescActivity;
import com.belvono.starcity.ui.tab.user.activity.PersonalFeedActivity;
import com.belvono.starcity.ui.topic.TopicDetailActivity;
import com.belvono.starcity.ui.topic.TopicListActivity;
import com.belvono.starcity.ui.transit.SelectHoroscopeActivity;
import com.belvono.starcity.ui.transit.TransitDetailActivity;
import com.belvono.starcity.ui.transit.TransitReportActivity;
import com.belvono.starcity.ui.user.ResidentListActivity;
import com.belvono.starcity.ui.user.profile.ResidentProfileActivity;
import com.belvono.starcity.ui.web.ArticleActivity;
import com.belvono.starcity.ui.web.ExternalWebActivity;
import com.belvono.starcity.ui.web.template.TemplateWebActivity;
import com.belvono.starcity.ui.web.util.WebConstant;

/**
 * Has no fields, and every member is static, so callers use it without an instance; nothing here
 * starts an activity except the three dispatch methods.
 */
public class StarRouter implements RouterInterface, WebConstant {

    /**
     * Finds the Activity behind a context, unwrapping ContextWrappers.
     *
     * @param context
     * @return the activity, or null if none is found
     */
    public static Activity scanForActivity(Context context) {
        // A null context returns null at once; this is also the base case when a wrapper's base
        // context is null.
        if (context == null)
            return null;
        // Unwraps one ContextWrapper per recursive call until an Activity turns up; for example, a
        // ContextThemeWrapper around an Activity returns that Activity after one step. A context
        // that is neither, such as the base of an application context, ends the walk with null.
        try {
            if (context instanceof Activity)
                return (Activity) context;
            else if (context instanceof ContextWrapper)
                return scanForActivity(((ContextWrapper) context).getBaseContext());
        } catch (Throwable e) {
            // Any Throwable raised while unwrapping is printed and swallowed, so the caller gets
            // null rather than an exception.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when it actually started an activity; url must be non-null, since
     * startsWith is called on it directly. Anything without the app scheme prefix returns false
     * without building an intent.
     */
    public static boolean dispatchDeepLink(Context context, String url) {
        if (url.startsWith("starcity://")) {
            Intent intent = new Intent()
                    .setData(Uri.parse(url))
                    .setAction(Intent.ACTION_VIEW);
            // resolveActivity yields null when no installed activity handles the URI, and checking
            // it first keeps startActivity from throwing ActivityNotFoundException for an
            // unhandled deep link.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Used when a deep link does not resolve. It sets no FLAG_ACTIVITY_NEW_TASK, unlike
     * dispatchNoticeUrl, so it expects an Activity context; starting from a non-Activity context
     * without that flag makes Android throw.
     */
    public static void dispatchWebUrl(Context context, String url) {
        if (!dispatchDeepLink(context, url)) {
            Intent intent;
            // A plain case-sensitive prefix match on the article host picks ArticleActivity with
            // the URL extra; every other string, including non-http ones, goes to
            // ExternalWebActivity.
            if (url.startsWith("http://articles.example/")) {
                intent = openArticleWebActivityWithUrl(context, url);
            } else {
                intent = openExternalWebActivity(context, url);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Same routing as dispatchWebUrl, but every started intent carries FLAG_ACTIVITY_NEW_TASK so a
     * context that is not an Activity can launch it. The deep-link steps are repeated inline
     * rather than calling dispatchDeepLink because the flag must be on the intent before it is
     * started.
     */
    public static void dispatchNoticeUrl(Context context, String url) {
        if (url.startsWith("starcity://")) {
            Intent intent = new Intent()
                    .setData(Uri.parse(url))
                    .setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return;
            }
        }

        Intent intent;
        if (url.startsWith("http://articles.example/")) {
            intent = openArticleWebActivityWithUrl(context, url);
        } else {
            intent = openExternalWebActivity(context, url);
        }
        // setFlags replaces all flags; the two web builders add none of their own, so the result
        // is exactly NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public static Intent openContacts(Context context) {
        return new Intent(context, ContactsActivity.class);
    }

    public static Intent openGuidePage(Context context) {
        return new Intent(context, GuideActivity.class);
    }

    public static Intent openMainPage(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static Intent openLogin(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    public static Intent openForgetPassword(Context context) {
        return new Intent(context, ForgetPasswordActivity.class);
    }

    public static Intent openResetPassword(Context context) {
        return new Intent(context, ResetPasswordActivity.class);
    }

    public static Intent openRegister(Context context) {
        return new Intent(context, RegistActivity.class);
    }

    /**
     * Overload for registering with external account data: the type and the three auth values go
     * under fixed keys, while the no-argument overload above leaves all four extras absent.
     */
    public static Intent openRegister(Context context, int type, String id, String avatarUrl, String name) {
        Intent intent = new Intent(context, RegistActivity.class);

        intent.putExtra("regist_type", type);
        intent.putExtra("auth_id", id);
        intent.putExtra("auth_avatar_url", avatarUrl);
        intent.putExtra("auth_name", name);
        return intent;
    }

    /**
     * 启动Chat，复用栈顶已有的界面
     */
    public static Intent openChatWithClearTop(Context context, long peer_id, boolean compose) {
        // Adding SINGLE_TOP alone means an existing ChatActivity at the top of the task gets this
        // intent through onNewIntent instead of a second copy being stacked. The peer id is put as
        // a long and compose as a boolean, so they must be read with getLongExtra and
        // getBooleanExtra.
        Intent intent = new Intent(context, ChatActivity.class);

        intent.putExtra("chat_peer", peer_id);
        intent.putExtra("compose", compose);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Adds no launch flags, so by default a new ChatActivity is pushed even when one is already on
     * top.
     */
    public static Intent openChat(Context context, long peer_id) {
        Intent intent = new Intent(context, ChatActivity.class);

        intent.putExtra("chat_peer", peer_id);
        return intent;
    }

    /**
     * 打开修改生日界面
     */
    public static Intent openEditBirthDate(Context context, Class requestClass, String birth_date) {
        // The caller's Class goes in as a Serializable extra next to the current date;
        // openEditDateResultWithClearTop takes such a class plus the edited date to build the
        // return trip.
        Intent intent = new Intent(context, EditBirthdateActivity.class);

        intent.putExtra("birth_date", birth_date);
        intent.putExtra("birthdate_request_class", requestClass);

        return intent;
    }

    /**
     * 返回修改后的生日
     */
    public static Intent openEditDateResultWithClearTop(Context context, Class requestClass, String birth_date) {
        // With CLEAR_TOP and SINGLE_TOP, if requestClass is already in the task, everything above
        // it finishes and that same instance gets edited_birth_date through onNewIntent instead of
        // being recreated. If it is not in the task, a fresh instance starts.
        Intent intent = new Intent(context, requestClass);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("edited_birth_date", birth_date);

        return intent;
    }

    /**
     * 打开居住地选择
     */
    public static Intent openLiveSelectCity(Context context, Class clazz) {
        // Differs from openBirthSelectCity only in the area_type value, live_area here and
        // birth_area there; both store the return class under area_request_class.
        Intent intent = new Intent(context, SelectCityActivity.class);

        intent.putExtra("area_type", "live_area");
        intent.putExtra("area_request_class", clazz);
        return intent;
    }

    /**
     * 打开出生地选择
     */
    public static Intent openBirthSelectCity(Context context, Class clazz) {
        // Shares SelectCityActivity and the area_request_class key with openLiveSelectCity; only
        // the area_type string tells the two uses apart.
        Intent intent = new Intent(context, SelectCityActivity.class);

        intent.putExtra("area_type", "birth_area");
        intent.putExtra("area_request_class", clazz);
        return intent;
    }

    /**
     * 返回选择的出生地或居住地
     */
    public static Intent openSelectAreaResultWithClearTop(Context context, Class requestClass, String selectType,
                                                          String area_json) {
        // selectType is used as the extra key itself, so the JSON arrives under whatever name the
        // caller passes, not under a fixed key as in the other result builders.
        Intent intent = new Intent(context, requestClass);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(selectType, area_json);

        return intent;
    }

    /**
     * 打开选择国家
     */
    public static Intent openSelectCountryCode(Context context, Class clazz) {
        // Stores the return class under country_code_request_class;
        // openSelectCodeResultWithClearTop delivers the picked code back under country_code.
        Intent intent = new Intent(context, SelectCountryCodeActivity.class);

        intent.putExtra("country_code_request_class", clazz);
        return intent;
    }

    /**
     * 返回用户选择的国家码
     */
    public static Intent openSelectCodeResultWithClearTop(Context context, Class clazz, String selectedCode) {
        // Same clear-top return pattern as the other result builders: an existing instance of
        // clazz is brought forward and receives the code through onNewIntent.
        Intent intent = new Intent(context, clazz);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("country_code", selectedCode);

        return intent;
    }

    /**
     * Opens the same city picker in match mode: it sets type_match, and unlike the live and birth
     * variants it sends no area_type and no return class.
     */
    public static Intent openExploreSelectCity(Context context) {
        Intent intent = new Intent(context, SelectCityActivity.class);

        intent.putExtra("type_match", true);
        return intent;
    }

    /**
     * The multi-select result goes under extra_select_image, while the single cropped path below
     * uses image_crop_result, so a receiver can tell the two apart by key.
     */
    public static Intent openPickImageListResultWithClearTop(Context context, Class requestClass, String select_images) {
        Intent intent = new Intent(context, requestClass);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_select_image", select_images);
        return intent;
    }

    /**
     * Returns one image path to requestClass with the same clear-top and single-top routing as the
     * list variant.
     */
    public static Intent openPickImageSingleResultWithClearTop(Context context, Class requestClass, String image_path) {
        Intent intent = new Intent(context, requestClass);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("image_crop_result", image_path);
        return intent;
    }

    /**
     * Forces crop mode and a selection count of 1; ratios must hold at least two entries, index 0
     * giving crop_x and index 1 crop_y. For example {3, 4} puts crop_x=3 and crop_y=4, while a
     * one-element array throws ArrayIndexOutOfBoundsException.
     */
    public static Intent openPickImageWithCropRatio(Context context, Class clazz, int[] ratios) {
        Intent intent = new Intent(context, ImagePickerActivity.class);

        intent.putExtra("image_request_crop", true);
        intent.putExtra("image_request_class", clazz);
        intent.putExtra("image_select_count", 1);
        intent.putExtra("crop_x", ratios[0]);
        intent.putExtra("crop_y", ratios[1]);
        return intent;
    }

    /**
     * General picker entry: unlike openPickImageWithCropRatio it lets the caller choose the count
     * and whether to crop, and sends no crop ratio extras.
     */
    public static Intent openPickImage(Context context, Class clazz, int select_count, boolean crop) {
        Intent intent = new Intent(context, ImagePickerActivity.class);

        intent.putExtra("image_request_crop", crop);
        intent.putExtra("image_select_count", select_count);
        intent.putExtra("image_request_class", clazz);
        return intent;
    }

    /**
     * 预览单张图片
     */
    public static Intent openPreviewImage(Context context, Class clazz, String photo_url) {
        // Single-image preview passes the URL under preview_photo together with the return class;
        // no position or list is sent.
        Intent intent = new Intent(context, ImagePreviewActivity.class);

        intent.putExtra("preview_photo", photo_url);
        intent.putExtra("image_request_class", clazz);

        return intent;
    }

    /**
     * 预览
     */
    public static Intent openPreviewImageList(Context context, Class clazz, int position) {
        // List preview sends only a start position and return class, with no list extra, unlike
        // openPublishPreviewImageList.
        Intent intent = new Intent(context, ImagePreviewActivity.class);

        intent.putExtra("image_request_class", clazz);
        intent.putExtra("preview_position", position);

        return intent;
    }

    /**
     * 预览
     */
    public static Intent openPublishPreviewImageList(Context context, Class clazz, int position, String photo_list) {
        // The publish variant adds the photo list as a string and sets preview_publish_photo to
        // true, so the preview screen gets both the images and a marker for this mode.
        Intent intent = new Intent(context, ImagePreviewActivity.class);

        intent.putExtra("image_request_class", clazz);
        intent.putExtra("preview_position", position);
        intent.putExtra("preview_photo_list", photo_list);
        intent.putExtra("preview_publish_photo", true);

        return intent;
    }

    /**
     * Always targets ChatActivity whatever the caller, using clear-top routing; location_place is
     * put only when place is non-null, so a receiver can tell an absent place from a present one.
     */
    public static Intent openLocationResultWithClearTop(Context context, String location, String place) {
        Intent intent = new Intent(context, ChatActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("location", location);
        if (place != null) {
            intent.putExtra("location_place", place);
        }
        return intent;
    }

    public static Intent openLocation(Context context) {
        return new Intent(context, LocationActivity.class);
    }

    /**
     * Returns the chosen location to clazz under moment_location, unlike the chat variant, which
     * has a fixed target and keys.
     */
    public static Intent openMomentLocationResultWithClearTop(Context context, Class clazz, String location) {
        Intent intent = new Intent(context, clazz);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("moment_location", location);

        return intent;
    }

    /**
     * Opens MomentLocationActivity, with the return class under location_request_class, so the
     * result can come back through openMomentLocationResultWithClearTop.
     */
    public static Intent openMoment(Context context, Class clazz) {
        Intent intent = new Intent(context, MomentLocationActivity.class);

        intent.putExtra("location_request_class", clazz);

        return intent;
    }

    /**
     * Sends the whole Moment as JSON plus its Id as a separate extra, so the intent carries the
     * same moment_id key as the id-only overload; info must be non-null because info.Id is read
     * directly.
     */
    public static Intent openMomentDetail(Context context, Moment info) {
        Intent intent = new Intent(context, MomentDetailActivity.class);

        intent.putExtra("moment", new Gson().toJson(info));
        intent.putExtra("moment_id", info.Id);
        return intent;
    }

    /**
     * Id-only overload: only moment_id is set and the moment JSON extra is absent.
     */
    public static Intent openMomentDetail(Context context, int moment_id) {
        Intent intent = new Intent(context, MomentDetailActivity.class);

        intent.putExtra("moment_id", moment_id);
        return intent;
    }

    /**
     * Mirrors openMomentDetail: the full Comment as JSON plus comment_id, and comment must be
     * non-null for the Id read.
     */
    public static Intent openCommentDetail(Context context, Comment comment) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("comment", new Gson().toJson(comment));
        intent.putExtra("comment_id", comment.Id);
        return intent;
    }

    /**
     * Id-only overload with no comment JSON extra.
     */
    public static Intent openCommentDetail(Context context, int comment_id) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("comment_id", comment_id);
        return intent;
    }

    public static Intent openPublishCard(Context context) {
        return new Intent(context, PublishCardActivity.class);
    }

    public static Intent openFeedback(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }

    public static Intent openSetting(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    public static Intent openBindAccount(Context context) {
        return new Intent(context, BindAccountActivity.class);
    }

    /**
     * openPublishText and openPublishImageText open the same PublishPicsActivity and differ only
     * in the is_text boolean.
     */
    public static Intent openPublishText(Context context) {
        Intent intent = new Intent(context, PublishPicsActivity.class);
        intent.putExtra("is_text", true);

        return intent;
    }

    public static Intent openPublishImageText(Context context) {
        Intent intent = new Intent(context, PublishPicsActivity.class);
        intent.putExtra("is_text", false);

        return intent;
    }

    /**
     * Both notice builders open NoticeActivity, and only the notice_type string, content here and
     * follow below, picks the mode.
     */
    public static Intent openNoticeContent(Context context) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra("notice_type", "content");
        return intent;
    }

    public static Intent openNoticeFollow(Context context) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra("notice_type", "follow");
        return intent;
    }

    public static Intent openEditUserInfo(Context context) {
        return new Intent(context, EditUserInfoActivity.class);
    }

    public static Intent openTopicList(Context context) {
        return new Intent(context, TopicListActivity.class);
    }

    public static Intent openSelectHoroscope(Context context) {
        return new Intent(context, SelectHoroscopeActivity.class);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one leaves transit_info absent rather
     * than storing an empty value.
     */
    public static Intent openTransitReport(Context context, String transitInfo) {
        Intent intent = new Intent(context, TransitReportActivity.class);

        if (!TextUtils.isEmpty(transitInfo)) {
            intent.putExtra("transit_info", transitInfo);
        }
        return intent;
    }

    /**
     * Wraps any URI string for the in-app external web screen; the dispatch methods use it as
     * their final fallback.
     */
    public static Intent openExternalWebActivity(Context context, String uri) {
        Intent intent = new Intent(context, ExternalWebActivity.class);
        intent.putExtra("extra_web_url", uri);
        return intent;
    }

    /**
     * The two article builders use different keys, an int under extra_article_id here and a string
     * under extra_article_url below, so a receiver checks which one is present.
     */
    public static Intent openArticleWebActivityWithId(Context context, int id) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("extra_article_id", id);
        return intent;
    }

    public static Intent openArticleWebActivityWithUrl(Context context, String url) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("extra_article_url", url);
        return intent;
    }

    /**
     * Both template builders open TemplateWebActivity and set template_type to a different fixed
     * int, 2 here and 1 for the fate variant; each also puts its own id under a different key.
     */
    public static Intent openTemplateVoteWebActivity(Context context, int article_id) {
        Intent intent = new Intent(context, TemplateWebActivity.class);
        intent.putExtra("template_type", 2);
        intent.putExtra("vote_article_id", article_id);
        return intent;
    }

    /**
     * The fate id goes under fate_type rather than under an id key, paired with template_type 1.
     */
    public static Intent openTemplateFateWebActivity(Context context, int fate_id) {
        Intent intent = new Intent(context, TemplateWebActivity.class);
        intent.putExtra("template_type", 1);
        intent.putExtra("fate_type", fate_id);
        return intent;
    }

    /**
     * The int overload sends only extra_user_id, while the User overload sends only the extra_user
     * JSON, so exactly one of the two keys is set.
     */
    public static Intent openResidentProfile(Context context, int user_id) {
        Intent i = new Intent(context, ResidentProfileActivity.class);
        i.putExtra("extra_user_id", user_id);
        return i;
    }

    public static Intent openResidentProfile(Context context, User user) {
        Intent i = new Intent(context, ResidentProfileActivity.class);
        i.putExtra("extra_user", new Gson().toJson(user));
        return i;
    }

    public static Intent openPersonalFeed(Context context, int user_id) {
        Intent i = new Intent(context, PersonalFeedActivity.class);
        i.putExtra("extra_user_id", user_id);
        return i;
    }

    /**
     * Puts three ints under user_id, user_type and user_gender; these keys differ from the
     * extra_user_id used by the profile and feed builders.
     */
    public static Intent openResidentList(Context ctx, int userId, int type, int gender) {
        Intent i = new Intent(ctx, ResidentListActivity.class);
        i.putExtra("user_id", userId);
        i.putExtra("user_type", type);
        i.putExtra("user_gender", gender);
        return i;
    }

    public static Intent openTopicDetailActivityWithId(Context ctx, int id) {
        Intent i = new Intent(ctx, TopicDetailActivity.class);
        i.putExtra("topic_id", id);
        return i;
    }

    /**
     * A null topic or null TopicInfo leaves topic_id unset, but the topic extra is still put; Gson
     * serializes a null object as the string "null".
     */
    public static Intent openTopicDetailActivity(Context ctx, Topic topic) {
        Intent i = new Intent(ctx, TopicDetailActivity.class);

        if (topic != null && topic.TopicInfo != null) {
            i.putExtra("topic_id", topic.TopicInfo.Id);
        }

        i.putExtra("topic", new Gson().toJson(topic));
        return i;
    }

    /**
     * The aspect travels only as Gson JSON under transit, with no separate id extra.
     */
    public static Intent openTransitDetailActivity(Context ctx, TransitAspect aspect) {
        Intent i = new Intent(ctx, TransitDetailActivity.class);
        i.putExtra("transit", new Gson().toJson(aspect));
        return i;
    }

    ////////////////////////////////////// Collection ///////////////////////////////////////
    public static Intent openHomeArticleCollectionList(Context context) {
        // Each collection builder opens CollectionActivity and differs only in the fixed int put
        // under extra_collection_id, 2000 to 2004 across the five methods.
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("extra_collection_id", 2002);
        return intent;
    }

    public static Intent openHomeVoteCollectionList(Context context) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("extra_collection_id", 2003);
        return intent;
    }

    public static Intent openExploreCollectionList(Context context) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("extra_collection_id", 2000);
        return intent;
    }

    public static Intent openTopicCollectionList(Context context) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("extra_collection_id", 2001);
        return intent;
    }

    public static Intent openUserCollectionList(Context context) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("extra_collection_id", 2004);
        return intent;
    }

    ///////////////////////////////////// Image Preview ////////////////////////////////////////
    public static Intent openLargeImagePreview(Context context, String list) {
        // Without a position the extra_preview_position key is absent; the overload below adds it
        // next to the same image list string.
        Intent intent = new Intent(context, LargeImagePreviewActivity.class);
        intent.putExtra("extra_image_list", list);
        return intent;
    }

    public static Intent openLargeImagePreview(Context context, String list, int position) {
        Intent intent = new Intent(context, LargeImagePreviewActivity.class);
        intent.putExtra("extra_image_list", list);
        intent.putExtra("extra_preview_position", position);
        return intent;
    }

    //////////////////////////////// Edit Userinfo ///////////////////////////////////////////
    public static Intent openEditUserName(Context context, String name) {
        // The name and description editors share one screen and the edit_content key, and only
        // edit_type, 10001 here and 10002 below, tells them apart.
        Intent intent = new Intent(context, EditUserNameDescActivity.class);
        intent.putExtra("edit_type", 10001);
        intent.putExtra("edit_content", name);
        return intent;
    }

    public static Intent openEditUserDesc(Context context, String desc) {
        Intent intent = new Intent(context, EditUserNameDescActivity.class);
        intent.putExtra("edit_type", 10002);
        intent.putExtra("edit_content", desc);
        return intent;
    }

    //////////////////////////////////// Nearby Resident /////////////////////////////////////

    public static Intent openExploreNearByList(Context context) {
        return new Intent(context, NearByActivity.class);
    }

    /////////////////////////////////////// Search User //////////////////////////////////////

    public static Intent openExploreSearchUser(Context context) {
        return new Intent(context, SearchUserActivity.class);
    }

    ///////////////////////////////////// 分享 ///////////////////////////////////

    public static Intent openShareActivity(Context context, ShareObject shareObject) {
        // The share object is sent only as Gson JSON under share_object, and a new Gson instance
        // is created per call, as in the other JSON builders.
        Intent intent = new Intent(context, MyShareActivity.class);
        intent.putExtra("share_object", new Gson().toJson(shareObject));
        return intent;
    }
}
