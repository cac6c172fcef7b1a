/*
 * Renders the header of a user's profile page: avatar, cover image, sign, ban and mute state,
 * location line, followers, album, composite aspect, signature, and up to two votes. The
 * constructor inflates and binds the layout and sizes the cover frame. bindUser must run first,
 * because it sets the user and the pronoun label that bindVotes, the click handlers and the
 * synastry request all read; until then clicks are ignored and bindVotes hides its section. A tap
 * on the synastry button asks the API for a bill. Depending on the reply, it shows an error toast,
 * opens a stardust payment dialog, or opens the web synastry report.
 */
package com.belvono.starcity.ui.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.im.fragments.SynastryStardustDialogFragment;
import com.belvono.starcity.model.CompositeAspect;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.StardustBill;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.SynastryBillRequest;
import com.belvono.starcity.model.response.SynastryBillResponse;
import com.belvono.starcity.model.transit.Aspect;
import com.belvono.starcity.ui.common.transit.PlanetView;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.util.AstrologyConstants;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ResidentProfileHeaderView extends FrameLayout implements View.OnClickListener {
  @BindView(R.id.resident_desc_gender)
  TextView mResidentDescGender;

  @BindView(R.id.resident_horoscope_icon)
  SimpleDraweeView mResidentHoroscopeIcon;
  @BindView(R.id.resident_thumb)
  SimpleDraweeView mResidentThumb;
  @BindView(R.id.play_resident_voice)
  ImageView mPlayVoice;
  @BindView(R.id.resident_name)
  TextView mResidentName;
  @BindView(R.id.resident_avatar)
  SimpleDraweeView mResidentAvatar;
  @BindView(R.id.resident_planet_view)
  PlanetView mResidentPlanet;
  @BindView(R.id.resident_planet_name)
  TextView mResidentPlanetName;
  @BindView(R.id.user_planet_name)
  TextView mUserPlanetName;
  @BindView(R.id.planet_location_active)
  TextView mPlanetLocationActive;
  @BindView(R.id.state_mute)
  TextView mStateMuted;
  @BindView(R.id.state_baned)
  TextView mStateBaned;
  @BindView(R.id.state_baned_layout)
  View mStateBanedLayout;
  @BindView(R.id.resident_self_desc)
  TextView mResidentSelfDesc;
  @BindView(R.id.reality_location)
  TextView mRealityLocation;
  @BindView(R.id.star_city_location)
  TextView mStarCityLocation;
  @BindView(R.id.follower_num)
  TextView mFollowerNum;
  @BindView(R.id.follow_gender)
  TextView mFollowGender;
  @BindView(R.id.vote_layout)
  LinearLayout mVoteLayout;
  @BindView(R.id.vote_layout_title)
  TextView mVoteLayoutTitle;
  @BindView(R.id.first_vote)
  LinearLayout mFirstVote;
  @BindView(R.id.first_vote_title)
  TextView mFirstVoteTitle;
  @BindView(R.id.first_vote_option)
  TextView mFirstVoteOption;
  @BindView(R.id.second_vote)
  LinearLayout mSecondVote;
  @BindView(R.id.second_vote_title)
  TextView mSecondVoteTitle;
  @BindView(R.id.second_vote_option)
  TextView mSecondVoteOption;
  @BindView(R.id.vote_all)
  FrameLayout mVoteAll;
  @BindView(R.id.vote_all_text)
  TextView mVoteAllText;
  @BindView(R.id.all_phase_matching)
  TextView mSynastry;
  @BindView(R.id.album_rest_count)
  TextView mAlbumRestCount;
  @BindView(R.id.resident_album_view)
  LinearLayout mResidentAlbumView;
  @BindView(R.id.thumb_frame)
  FrameLayout mThumbFrame;

  @BindView(R.id.phase_matching_frame)
  LinearLayout mPhaseMatchingFrame;

  @BindView(R.id.phase_matching_title)
  TextView mPhaseMatchingTitle;

  @BindView(R.id.phase_matching_angle)
  ImageView mPhaseMatchingAngle;

  /**
   * Null until bindUser; every click path checks it or runs only after it is set.
   */
  private User user;
  /**
   * A first-person word for the viewer's own profile, otherwise a gendered pronoun; it is put into
   * several header texts.
   */
  private String genderLabel;
  /**
   * True while a synastry bill request is in flight; it blocks duplicate requests.
   */
  private boolean synastryRequesting;
  /**
   * The cover frame's pixel size, set in the constructor and reused to request a cover thumbnail
   * of matching size.
   */
  private int thumbWidth, thumbHeight;

  public ResidentProfileHeaderView(Context context) {
    this(context, null);
  }

  public ResidentProfileHeaderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /*
   * try to inflate view from the layout xml file
   */
  public ResidentProfileHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflation must come before ButterKnife.bind, because binding looks up the inflated children
    // by id.
    inflate(context, R.layout.view_item_profile_header, this);
    ButterKnife.bind(this, this);

    // The cast assumes the cover frame's parent in the layout is a LinearLayout.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mThumbFrame.getLayoutParams();
    // The frame spans the full screen width; its height comes from a dimension resource through
    // Screen.
    thumbWidth = Screen.getWidth();
    thumbHeight = Screen.pxByWidthFromDimension(getContext(), R.dimen.user_thumb_frame_height_proportion);
    layoutParams.width = thumbWidth;
    layoutParams.height = thumbHeight;
    mThumbFrame.setLayoutParams(layoutParams);

    // The planet view is drawn at half size on both axes.
    mResidentPlanet.setScaleX(0.5f);
    mResidentPlanet.setScaleY(0.5f);
  }

  public void bindUser(User user) {
    this.user = user;

    // The chosen label is reused by the follow, signature, planet name, and vote texts.
    if (UserCache.getInstance().isCurrentUser(user.Id)) {
      genderLabel = "我";
    } else {
      genderLabel = GenderUtils.getPronoun(user.Gender);
    }

    // avatar image
    if (!TextUtils.isEmpty(user.AvatarURL)) {
      // The avatar is requested as an 80dp square thumbnail; with an empty URL the view keeps
      // whatever it showed before.
      int imageSize = Screen.dp(80);
      Uri uri = Uri.parse(ImageUrls.getThumbnailUrl(user.AvatarURL, imageSize, imageSize));
      mResidentAvatar.setImageURI(uri);
    }

    // cover thumbnail
    String thumb = user.ThumbURL;
    if (!TextUtils.isEmpty(thumb)) {
      String url = ImageUrls.getThumbnailUrl(thumb, thumbWidth, thumbHeight);
      mResidentThumb.setImageURI(Uri.parse(url));
    }

    // horoscope icon resource
    int horoResource =  HoroscopeUtils.getCircleSignIconRes(user.Horoscope);
    if (horoResource > 0) {
      Uri uri = Uri.parse("res:///" + horoResource);
      mResidentHoroscopeIcon.setImageURI(uri);
    } else {
      mResidentHoroscopeIcon.setImageURI((Uri)null);
    }

    // banned & muted state
    if (user.IsBaned) {
      mStateBaned.setVisibility(View.VISIBLE);
      mStateBanedLayout.setVisibility(View.VISIBLE);
    } else {
      mStateBaned.setVisibility(View.GONE);
      mStateBanedLayout.setVisibility(View.GONE);
    }

    mStateMuted.setVisibility(user.IsMuted ? View.VISIBLE : View.GONE);
    // INVISIBLE, not GONE, so the voice button still takes up its space in the layout.
    mPlayVoice.setVisibility(View.INVISIBLE);

    // user basic info
    if (!TextUtils.isEmpty(user.Name)) {
      mResidentName.setText(user.Name);
    }

    // user avatar border
    int colorRes = GenderUtils.getGenderColorRes(user.Gender);
    RoundingParams params = RoundingParams.asCircle();
    params.setBorder(getResources().getColor(colorRes), Screen.dp(2));
    mResidentAvatar.getHierarchy().setRoundingParams(params);

    // user location & active time
    StringBuilder builder = new StringBuilder();

    if (!TextUtils.isEmpty(user.PlanetName)) {
      builder.append(user.PlanetName).append("人");
    }

    if (user.Coordinate != null && !TextUtils.isEmpty(user.Coordinate.AreaName)) {
      mRealityLocation.setText(user.Coordinate.AreaName);

      // check if it is in the same area as the current user
      if (UserCache.getInstance().isInArea(user.Coordinate.AreaName)) {
        builder.append("，同城");
      } else {
        builder.append("，").append(user.Coordinate.AreaName);
      }
    }

    if (!UserCache.getInstance().isCurrentUser(user.Id)) {
      String lastSeen = user.LastSeen;
      if (!TextUtils.isEmpty(lastSeen)) {
        try {
          // LastSeen holds epoch seconds as text and is scaled to milliseconds. Text that does not
          // parse as a number is logged and skipped, so the line simply omits the time.
          DateTime time = new DateTime(Long.valueOf(lastSeen) * 1000, DateTimeZone.forID("Asia/Shanghai"));
          String timeAgo = DateTimeUtils.timeAgo(time);
          if (!TextUtils.isEmpty(timeAgo)) {
            builder.append("，").append(timeAgo);
          }
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }
    }

    mPlanetLocationActive.setText(builder.toString());

    // user follower count
    if (user.FollowerNum > 0) {
      mFollowerNum.setText(String.valueOf(user.FollowerNum));
    }
    mFollowGender.setText(String.format(Locale.CHINA, "喜欢%s", genderLabel));

    // user album view
    if (user.Album != null && user.Album.size() > 0) {
      mResidentAlbumView.setVisibility(View.VISIBLE);
      // Each album slot requests an image a third of the screen width on each side.
      int imageSize = Screen.getWidth() / 3;

      int viewCount = mResidentAlbumView.getChildCount();
      // Extra photos beyond the fixed slots are shown as a count. For example, 7 photos and 4
      // slots give "+3".
      int restImageCount = user.Album.size() - viewCount;

      if (restImageCount > 0) {
        mAlbumRestCount.setText(String.format(Locale.CHINA, "+%s", restImageCount));
        mAlbumRestCount.setVisibility(VISIBLE);
      } else {
        mAlbumRestCount.setVisibility(GONE);
      }

      for (int i = 0; i < viewCount; i++) {
        View view = mResidentAlbumView.getChildAt(i);
        // Slots within the album size get the click listener and their image. Slots past the end
        // are hidden. A slot whose image is null or has no URL is left in its earlier state.
        if (i < user.Album.size()) {
          if (view == null || !(view instanceof SimpleDraweeView))
            continue;

          view.setOnClickListener(this);
          if (user.Album.get(i) != null && !TextUtils.isEmpty(user.Album.get(i).URL)) {
            String url = ImageUrls.getImageUrl(user.Album.get(i), imageSize, imageSize);
            ((SimpleDraweeView)view).setImageURI(Uri.parse(url));
            view.setVisibility(VISIBLE);
          }
        } else {
          if (view == null)
            continue;
          view.setVisibility(INVISIBLE);
        }
      }
    } else {
      mAlbumRestCount.setVisibility(GONE);
      mResidentAlbumView.setVisibility(GONE);
    }

    // user composite aspect
    CompositeAspect compositeAspect = user.MainComposite;
    // The aspect section shows only on another user's profile, only when an aspect exists, and
    // only when the user is not banned.
    if (!UserCache.getInstance().isCurrentUser(user.Id) && compositeAspect != null && compositeAspect.getAspect() != null && !user.IsBaned) {
      mPhaseMatchingFrame.setVisibility(VISIBLE);
      mPhaseMatchingTitle.setText(compositeAspect.getDesc());
      Aspect aspect = compositeAspect.getAspect();
      // PX is read as the profile owner's planet and PY as the viewer's, matching the two name
      // labels below.
      mResidentPlanet.setPlanets(aspect.getPX(), aspect.getPY());
      mResidentPlanetName.setText(String.format(Locale.CHINA, "%s的%s", genderLabel, AstrologyConstants.getPlanetSymbol(aspect.getPX())));
      mPhaseMatchingAngle.setImageResource(AstrologyConstants.getAspectIcon(aspect.getID()));
      int color = AstrologyConstants.getAspectColor(aspect.getID());
      // -1 means the aspect has no color, so the title keeps its current color.
      if (color != -1) {
        mPhaseMatchingTitle.setTextColor(getResources().getColor(color));
      }
      mUserPlanetName.setText(String.format(Locale.CHINA, "你的%s", AstrologyConstants.getPlanetSymbol(aspect.getPY())));
      mSynastry.setText("合盘报告");
    } else {
      mPhaseMatchingFrame.setVisibility(GONE);
    }

    // user self description
    mResidentDescGender.setText(String.format(Locale.CHINA, "%s的签名", genderLabel));
    if (!TextUtils.isEmpty(user.SelfDescription)) {
      mResidentSelfDesc.setText(user.SelfDescription);
    } else {
      mResidentSelfDesc.setText("无");
    }

    // horoscope name & star city id
    String horo = HoroscopeUtils.getConstellationName(user.Horoscope);
    StringBuilder planetBuilder = new StringBuilder();
    // Shows "<sign name> <OpenID>", or just the OpenID when the sign has no name.
    if (!TextUtils.isEmpty(horo)) {
      planetBuilder.append(horo).append(" ").append(user.OpenID);
    } else {
      planetBuilder.append(user.OpenID);
    }
    mStarCityLocation.setText(planetBuilder.toString());
  }

  /**
   * Shows at most the first two moments. voteCount is the total number of votes and only decides
   * the "view all" link, which appears when the total is above 2. The section is hidden when there
   * is no user, or when the list is null or empty.
   */
  public void bindVotes(int voteCount, List<Moment> moments) {
    if (user == null || moments == null || moments.size() <= 0) {
      mVoteLayout.setVisibility(View.GONE);
      return;
    }

    String title = String.format(Locale.CHINA, "%s参与的投票",
            TextUtils.isEmpty(genderLabel) ? "" : genderLabel);
    mVoteLayoutTitle.setText(title);

    // A null first element hides the first slot but still lets the second slot show.
    Moment firstMoment = moments.get(0);
    Moment secondMoment = null;
    if (moments.size() > 1) {
      secondMoment = moments.get(1);
    }

    // first vote
    if (firstMoment == null) {
      mFirstVote.setVisibility(View.GONE);
    } else {
      mFirstVote.setVisibility(View.VISIBLE);
      mFirstVote.setOnClickListener(HeaderMomentClickListener.create(this, firstMoment));

      // vote title
      if (TextUtils.isEmpty(firstMoment.ArticleTitle)) {
        // Empty titles and options are set to "" rather than skipped, so a reused view does not
        // keep earlier text.
        mFirstVoteTitle.setText("");
      } else {
        mFirstVoteTitle.setText(firstMoment.ArticleTitle);
      }

      // vote label
      if (firstMoment.VoteOptionOrder == 1) {
        mFirstVoteOption.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.icon_vote_a),
                null, null, null);
      } else if (firstMoment.VoteOptionOrder == 2) {
        mFirstVoteOption.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.icon_vote_b),
                null, null, null);
      } else {
        mFirstVoteOption.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      }

      // vote option
      if (TextUtils.isEmpty(firstMoment.VoteOptionTitle)) {
        mFirstVoteOption.setText("");
      } else {
        mFirstVoteOption.setText(firstMoment.VoteOptionTitle);
      }
    }

    // second vote
    if (secondMoment == null) {
      mSecondVote.setVisibility(View.GONE);
    } else {
      mSecondVote.setVisibility(View.VISIBLE);
      mSecondVote.setOnClickListener(MomentClickListener.create(this, secondMoment));

      // vote title
      if (TextUtils.isEmpty(secondMoment.ArticleTitle)) {
        mSecondVoteTitle.setText("");
      } else {
        mSecondVoteTitle.setText(secondMoment.ArticleTitle);
      }

      if (secondMoment.VoteOptionOrder == 1) {
        mSecondVoteOption.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.icon_vote_a),
                null, null, null);
      } else if (secondMoment.VoteOptionOrder == 2) {
        mSecondVoteOption.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.icon_vote_b),
                null, null, null);
      } else {
        mSecondVoteOption.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      }

      // vote option
      if (TextUtils.isEmpty(secondMoment.VoteOptionTitle)) {
        mSecondVoteOption.setText("");
      } else {
        mSecondVoteOption.setText(secondMoment.VoteOptionTitle);
      }
    }

    // all votes
    if (voteCount > 2) {
      String text = String.format(Locale.CHINA, "查看%s的全部投票",
              TextUtils.isEmpty(genderLabel) ? "参与" : genderLabel);
      mVoteAllText.setText(text);
      mVoteAll.setVisibility(View.VISIBLE);
    } else {
      mVoteAll.setVisibility(View.GONE);
    }

    mVoteLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Entry point that moment click listeners call to open a moment's detail screen.
   */
  final void onVoteClick(Moment moment, View view) {
    openMoment(moment, view);
  }

  private void openMoment(Moment moment, View view) {
    Context context = getContext();
    context.startActivity(ActivityRouter.getMomentDetailIntent(context, moment));
  }

  @OnClick({R.id.vote_all, R.id.resident_avatar, R.id.follower, R.id.all_phase_matching,
          R.id.top_view_change})
  public void onBindClick(View view) {
    // Clicks that arrive before bindUser are ignored.
    if (user == null)
      return;

    Context context = getContext();
    switch (view.getId()) {
      case R.id.vote_all:
        context.startActivity(ActivityRouter.getVoteFeedIntent(context, user.Id, genderLabel));
        break;
      case R.id.resident_avatar:
        String avatar = user.AvatarURL;
        if (!TextUtils.isEmpty(avatar)) {
          // The avatar becomes a one-item image list of 80dp size, serialized to JSON for the
          // preview screen.
          Image image = new Image(avatar);
          image.Height = image.Width = Screen.dp(80);

          List<Image> images = new ArrayList<>();
          images.add(image);

          Intent intent = ActivityRouter.getLargeImagePreviewIntent(context, new Gson().toJson(images));
          context.startActivity(intent);
        }
        break;
      case R.id.follower:
        context.startActivity(ActivityRouter.getResidentListIntent(context, user.Id, 0, user.Gender));
        break;
      case R.id.all_phase_matching:
        // The synastry button starts a bill request rather than opening the report directly.
        requestSynastry();
        break;
    }
  }

  private void requestSynastry() {
    // The flag is cleared only in onSynastryBillResponse and onSynastryBillError. If neither runs,
    // later taps do nothing.
    if (synastryRequesting) {
      return;
    }

    synastryRequesting = true;

    SynastryBillRequest request = new SynastryBillRequest(user.Id);
    // The request runs on the IO scheduler, and its callbacks are delivered on the main thread.
    ApiClient.getService().synastryBill(request)
            .compose(RxSchedulers.<SynastryBillResponse>ioMainTransformer())
            .subscribe(SynastryBillCallback.create(this, request),
                    new SafeErrorAction(HeaderErrorCallback.create(this)));
  }

  void onSynastryBillResponse(SynastryBillRequest reportSynastry, SynastryBillResponse response) {
    // Error codes 0 and 4 go on; any other code shows a toast from synastryErrorMessage. The
    // balance is updated only on 0. Code 4 with a bill opens the payment dialog with its flag
    // true. Code 0 that needs stardust opens it with the flag false. Code 0 that does not need
    // stardust opens the report.
    synastryRequesting = false;

    int errorCode = response.ErrorCode;
    if (errorCode != 0 && errorCode != 4) {
      ToastUtils.showSingleToast(getContext(), synastryErrorMessage(errorCode));
      return;
    }

    if (errorCode == 0 && response.getBill() != null) {
      UserCache.getInstance().setSCBalance(response.getBill().Balance);
    }

    if (errorCode != 0 || response.isNeedSpendScoin()) {
      // 需要花费星钻
      StardustBill bill = response.getBill();
      if (bill != null) {
        // The bill id is stored on the original request, which is then handed to the dialog.
        reportSynastry.setBillID(bill.BillID);
        Activity activity = ActivityRouter.getActivity(getContext());
        // The dialog needs an AppCompatActivity's fragment manager; in other contexts nothing is
        // shown.
        if (activity != null && activity instanceof AppCompatActivity) {
          SynastryStardustDialogFragment.newInstance(reportSynastry, errorCode == 4, bill.Count, "朋友合盘")
                  .show(((AppCompatActivity)activity).getSupportFragmentManager(), "synastry_stardust");
        }
      }

      return;
    }

    openSynastryReport();
  }

  void onSynastryBillError(Throwable throwable) {
    synastryRequesting = false;
    throwable.printStackTrace();
    ToastUtils.showSingleToast(getContext(), "网络异常，请重试！");
  }

  public void openSynastryReport() {
    User currentUser = UserCache.getInstance().getUser();
    if (currentUser != null) {
      // For example, current user 12 viewing user 34 gives SITE_BASE_URL + "synastry/12/34".
      // Nothing opens when no current user is cached.
      String link = String.format(Locale.CHINA, "%ssynastry/%d/%d", UrlConstants.SITE_BASE_URL,
              currentUser.Id, user.Id);
      Intent i = ActivityRouter.getArticleIntent(getContext(), link);
      this.getContext().startActivity(i);
    }
  }

  private String synastryErrorMessage(int errorCode) {
    // Code 1 gets the refusal message, codes 2, 3, 5, 6 and 7 get a bad-request message, and any
    // other code gets the network-error text.
    String message = "网络异常，请重试！";
    switch (errorCode) {
      case 1:
        message = "对方拒绝了你的合盘请求。";
        break;

      case 2:
      case 3:
      case 5:
      case 6:
      case 7:
        message = "错误的请求";
        break;

      default:
        break;
    }

    return message;
  }

  @Override
  public void onClick(View v) {
    // Opens the full album preview at the clicked slot. The slot's String tag is parsed as the
    // index, and a missing or non-numeric tag falls back to 0.
    if (v != null && user != null) {
      int position = 0;
      Object tag = v.getTag();
      if (tag != null && tag instanceof String) {
        try {
          position = Integer.valueOf((String)tag);
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }

      Context context = v.getContext();
      Intent intent = ActivityRouter.getLargeImagePreviewAtIntent(context, new Gson().toJson(user.Album), position);
      context.startActivity(intent);
    }
  }
}
