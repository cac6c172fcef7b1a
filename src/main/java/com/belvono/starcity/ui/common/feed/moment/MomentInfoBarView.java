/*
 * Header row of a feed card that shows an avatar, a name, a zodiac icon, a sign and age-group
 * label, and a status on the right. inflateInfoBar must run before any bind method, because it
 * creates the views and binds them. bindMoment fills everything from the moment's author and keeps
 * that user for avatar taps. bindArticle and bindVote fill from the item's author but set fixed or
 * empty labels, and they attach no avatar listener.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Article;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.Vote;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.router.ActivityRouter;

import java.util.Locale;

public class MomentInfoBarView extends LinearLayout {

    @BindView(R.id.info_avatar)
    SimpleDraweeView mInfoAvatar;

    @BindView(R.id.info_name)
    TextView mInfoName;

    @BindView(R.id.info_horoscope_icon)
    ImageView mInfoHoroscopeIcon;

    @BindView(R.id.info_horoscope_gender)
    TextView mInfoHoroscopeGender;

    @BindView(R.id.info_right_status)
    TextView mInfoRightStatus;

    private boolean showAvatar;
    /**
     * Author from the latest bindMoment; onAvatarClick opens this profile. bindArticle and
     * bindVote use local variables and leave it unchanged.
     */
    private User user;

    public MomentInfoBarView(Context context) {
        this(context, null);
    }

    public MomentInfoBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentInfoBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void inflateInfoBar() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_item_moment_info_bar, this, true);

        ButterKnife.bind(this);
    }

    public void bindMoment(Moment moment) {
        user = moment.UserInfo;
        // Without an author the method returns before touching any view, so text from a previous
        // bind stays on screen.
        if (user == null) {
            return;
        }

        // Avatar
        if (!TextUtils.isEmpty(user.AvatarURL)) {
            Uri uri = Uri.parse(user.AvatarURL);
            mInfoAvatar.setImageURI(uri);
        } else {
            // Setting a null image clears an avatar left from an earlier bind.
            mInfoAvatar.setImageURI((String) null);
        }

        // Name
        if (!TextUtils.isEmpty(user.Name)) {
            mInfoName.setText(user.Name);
        } else {
            mInfoName.setText("");
        }

        // Horoscope
        String ageGroup = GenderUtils.getAgeGroupLabel(user.Gender);
        // With sign name S and age group G, the label is S followed by G. For the one sign name
        // checked below, "座" is inserted between them. With no sign name, the label is G alone.
        String genderAndHoroscope;
        String signName = HoroscopeUtils.getSignName(user.Horoscope);
        int iconRes = HoroscopeUtils.getSimpleSignIconRes(user.Horoscope);
        // A resource id of 0 or less means no icon, so the icon is hidden instead of keeping an
        // old image.
        if (iconRes > 0) {
            mInfoHoroscopeIcon.setVisibility(View.VISIBLE);
            mInfoHoroscopeIcon.setImageResource(iconRes);
        } else {
            mInfoHoroscopeIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(signName)) {
            if (signName.equals("处女")) {
                genderAndHoroscope = String.format(Locale.CHINA, "%s座%s",
                        signName,
                        ageGroup);
            } else {
                genderAndHoroscope = signName + ageGroup;
            }
        } else {
            genderAndHoroscope = ageGroup;
        }
        mInfoHoroscopeGender.setText(genderAndHoroscope);

        String timeFromNow = DateTimeUtils.formatDateFromNow(moment.CreateTime);
        // An empty relative time clears the status text.
        if (!TextUtils.isEmpty(timeFromNow)) {
            mInfoRightStatus.setText(timeFromNow);
        } else {
            mInfoRightStatus.setText("");
        }

        // The listener is attached on each bind; the user is read from the field at tap time.
        mInfoAvatar.setOnClickListener(InfoBarClickListener.create(this));
    }

    void onAvatarClick(View v) {
        Intent intent = ActivityRouter.getUserProfileIntent(getContext(), user);
        // Nothing opens when the router returns no intent.
        if (intent != null) {
            getContext().startActivity(intent);
        }
    }

    public void bindArticle(Article article) {
        User user = article.getUserInfo();
        if (!TextUtils.isEmpty(user.AvatarURL)) {
            Uri uri = Uri.parse(user.AvatarURL);
            mInfoAvatar.setImageURI(uri);
        }
        if (!TextUtils.isEmpty(user.Name)) {
            mInfoName.setText(user.Name);
        } else {
            mInfoName.setText("");
        }

        // Horoscope
        int iconRes = HoroscopeUtils.getSimpleSignIconRes(user.Horoscope);
        if (iconRes > 0) {
            mInfoHoroscopeIcon.setVisibility(View.VISIBLE);
            mInfoHoroscopeIcon.setImageResource(iconRes);
        } else {
            mInfoHoroscopeIcon.setVisibility(View.GONE);
        }

        // Articles show fixed labels here instead of the sign, age group and time.
        mInfoHoroscopeGender.setText("宇宙尽头");
        mInfoRightStatus.setText("置顶");
    }

    public void bindVote(Vote vote) {
        User user = vote.getUserInfo();
        if (!TextUtils.isEmpty(user.AvatarURL)) {
            Uri uri = Uri.parse(user.AvatarURL);
            mInfoAvatar.setImageURI(uri);
        } else {
            // Clears any earlier avatar when the vote's author has no URL.
            mInfoAvatar.setImageURI((Uri) null);
        }
        if (!TextUtils.isEmpty(user.Name)) {
            mInfoName.setText(user.Name);
        } else {
            mInfoName.setText("");
        }

        // Horoscope
        int iconRes = HoroscopeUtils.getSimpleSignIconRes(user.Horoscope);
        if (iconRes > 0) {
            mInfoHoroscopeIcon.setVisibility(View.VISIBLE);
            mInfoHoroscopeIcon.setImageResource(iconRes);
        } else {
            mInfoHoroscopeIcon.setVisibility(View.GONE);
        }

        // Votes leave both labels empty.
        mInfoHoroscopeGender.setText("");
        mInfoRightStatus.setText("");
    }
}
