/*
 * Fills a match card from a User: an avatar with a gender-colored round border, a sign icon, the
 * name, a line of location and last-seen time, the composite aspect between the other user's
 * planet and the viewer's, and a live badge. Both public bind methods lead into bindUser. They
 * differ only in whether the location area is requested and whether the text is white or black.
 * Tapping the card opens the user's profile. The widget fields are filled by ButterKnife in the
 * constructor, so any bind must follow construction.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belvono.starcity.R;
import com.belvono.starcity.model.CompositeAspect;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.transit.Aspect;
import com.belvono.starcity.util.AstrologyConstants;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.sdk.util.Screen;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class MatchView extends FrameLayout {
    @BindView(R.id.resident_avatar) SimpleDraweeView residentAvatar;
    @BindView(R.id.resident_horoscope_icon) SimpleDraweeView residentHoroscopeIcon;
    @BindView(R.id.resident_name) TextView residentName;
    @BindView(R.id.resident_planet_name) TextView residentPlanetName;
    @BindView(R.id.user_planet_name) TextView userPlanetName;
    @BindView(R.id.phase_matching_angle) ImageView matchAngle;
    @BindView(R.id.analyze_desc) TextView analyzeDesc;
    @BindView(R.id.resident_live_status) FrameLayout mLiveStatus;

    @BindView(R.id.location_active) TextView locationActive;
    @BindView(R.id.match_layout) View matchLayout;

    public MatchView(Context context) {
        this(context, null);
    }

    public MatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating must come before ButterKnife.bind, since binding looks up ids among the
        // children that the inflation adds.
        inflate(context, R.layout.view_item_matching, this);
        ButterKnife.bind(this);
    }

    /**
     * Uses white text and passes false for showLbs.
     */
    public void bind(User user) {
        bindUser(user, false, true);
    }

    /**
     * Uses black text and passes the caller's showLbs through to User.getLbsArea.
     */
    public void bind(User user, boolean showLbs) {
        bindUser(user, showLbs, false);
    }

    private void bindUser(final User user, boolean showLbs, boolean whiteText) {
        // The listener is replaced on every bind, so a reused card opens the user it was last
        // bound to.
        setOnClickListener(view -> openProfile(user, view));

        String pronoun = GenderUtils.getPronoun(user.Gender);

        // Bind avatar
        String avatarUrl = user.AvatarURL;
        if (!TextUtils.isEmpty(avatarUrl)) {
            int dp80 = Screen.dp(80);
            // Asks for an 80dp-square thumbnail URL, and ResizeOptions has the pipeline decode the
            // image at that size.
            Uri imageUri = Uri.parse(ImageUrls.getThumbnailUrl(avatarUrl, dp80, dp80));
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imageUri)
                    .setResizeOptions(new ResizeOptions(dp80, dp80))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(residentAvatar.getController())
                    .setImageRequest(request)
                    .build();
            residentAvatar.setController(controller);
        } else {
            // Clearing the image keeps a reused card from showing the previous user's avatar when
            // the new one has no URL.
            residentAvatar.setImageURI((String)null);
        }

        int iconRes = HoroscopeUtils.getCircleSignIconRes(user.Horoscope);
        if (iconRes > 0) {
            Uri imageUri = Uri.parse("res:///" + iconRes);
            residentHoroscopeIcon.setImageURI(imageUri);
        } else {
            residentHoroscopeIcon.setImageURI((Uri) null);
        }

        // An empty name leaves whatever name the view already shows.
        if (!TextUtils.isEmpty(user.Name)) {
            residentName.setText(user.Name);
        }

        int gColorRes = GenderUtils.getGenderColorRes(user.Gender);
        RoundingParams params = RoundingParams.asCircle();
        // Gives the avatar a 2dp circular border in the gender's color.
        params.setBorder(getResources().getColor(gColorRes), Screen.dp(2));
        residentAvatar.getHierarchy().setRoundingParams(params);

        // Location and last-seen text
        StringBuilder infoStringBuilder = new StringBuilder();
        String lbsArea = user.getLbsArea(showLbs);
        if (!TextUtils.isEmpty(lbsArea)) {
            infoStringBuilder.append(lbsArea);
        }
        String lastSeen = user.LastSeen;
        if (!TextUtils.isEmpty(lastSeen)) {
            try {
                // LastSeen holds epoch seconds as text, so it is multiplied by 1000 for
                // milliseconds, e.g. "1500000000" gives 1500000000000. The time is read in the
                // Asia/Shanghai zone. A non-numeric value is caught, and only the area is shown.
                long time = Long.valueOf(lastSeen) * 1000;
                DateTime dt = new DateTime(time, DateTimeZone.forID("Asia/Shanghai"));
                String timeAgo = DateTimeUtils.timeAgo(dt);
                if (!TextUtils.isEmpty(timeAgo)) {
                    if (TextUtils.isEmpty(lbsArea)) {
                        infoStringBuilder.append(timeAgo);
                    } else {
                        // A full-width comma joins the two parts only when both exist, e.g. area +
                        // "，" + time-ago text.
                        infoStringBuilder.append("，").append(timeAgo);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String active = infoStringBuilder.toString();
        if (!TextUtils.isEmpty(active)) {
            locationActive.setText(active);
        } else {
            // Setting an empty string clears text left from an earlier bind.
            locationActive.setText("");
        }

        CompositeAspect composite = user.MainComposite;

        // Without a composite, the aspect icon, the planet labels and the description keep their
        // previous content.
        if (composite != null) {
            Aspect aspect = composite.getAspect();
            if (aspect != null) {
                int aspectID = aspect.getID();
                // px is the other user's planet and py the viewer's, as the two labels below show.
                int px = aspect.getPX();
                int py = aspect.getPY();

                int aspectIconRes = AstrologyConstants.getAspectIcon(aspectID);
                // -1 stands for an aspect id with no icon, and then the current image is left as
                // is. The color check below works the same way.
                if (aspectIconRes != -1) {
                    matchAngle.setImageResource(aspectIconRes);
                }

                int aspectColorRes = AstrologyConstants.getAspectColor(aspectID);
                if (aspectColorRes != -1) {
                    analyzeDesc.setTextColor(getResources().getColor(aspectColorRes));
                }

                String planet1 = AstrologyConstants.getPlanetSymbol(px);
                String planet2 = AstrologyConstants.getPlanetSymbol(py);

                if (!TextUtils.isEmpty(planet1)) {
                    // The other user's planet is prefixed with the gender pronoun plus "的", and
                    // the viewer's with "你的". An empty symbol leaves the old label.
                    String planet1Name = String.format(Locale.CHINA, "%s的%s", pronoun, planet1);
                    residentPlanetName.setText(planet1Name);
                }

                if (!TextUtils.isEmpty(planet2)) {
                    String planet2Name = String.format("你的%s", planet2);
                    userPlanetName.setText(planet2Name);
                }
            }

            String desc = composite.getDesc();
            // A null description keeps the previous text, while an empty one clears it.
            if (desc != null) {
                analyzeDesc.setText(desc);
            }
        }

        if (user.IsLiving) {
            mLiveStatus.setVisibility(VISIBLE);
        } else {
            mLiveStatus.setVisibility(GONE);
        }

        // whiteText picks white for the name and the alpha_white_color_60 color for both planet
        // labels. Otherwise the black equivalents are used.
        residentName.setTextColor(getResources().getColor(whiteText ?
                R.color.default_white : R.color.default_black));
        residentPlanetName.setTextColor(getResources().getColor(whiteText ?
                R.color.alpha_white_color_60 : R.color.alpha_black_color_60));
        userPlanetName.setTextColor(getResources().getColor(whiteText ?
                R.color.alpha_white_color_60 : R.color.alpha_black_color_60));
    }

    void openProfile(User user, View view) {
        // The router may return null, and then the tap does nothing.
        Intent intent = ActivityRouter.getUserProfileIntent(getContext(), user);
        if (intent != null ) {
            getContext().startActivity(intent);
        }
    }

    public void reset() {
        // bindUser never sets the location line's visibility, so after reset that line stays
        // hidden even through later binds.
        locationActive.setVisibility(GONE);
        matchLayout.setBackground(null);
    }
}
