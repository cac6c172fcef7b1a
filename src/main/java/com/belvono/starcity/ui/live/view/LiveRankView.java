/*
 * Shows one row of a room contribution ranking from a User: avatar, name, sign and age label, rank
 * number and contribution. The first three places get their own background drawable, and a null
 * user leaves the row as it was.
 */
package com.belvono.starcity.ui.live.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.model.User;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.ImageUrls;

import im.actor.sdk.util.Screen;

/**
 * 直播间用户贡献度排行榜
 */

public class LiveRankView extends ConstraintLayout {
    @BindView(R.id.user_avatar)
    SimpleDraweeView userAvatar;
    @BindView(R.id.rank_background)
    ImageView rankBackgroundImageView;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_contribution)
    TextView userContribution;
    @BindView(R.id.user_horoscope)
    TextView userHoroscope;
    @BindView(R.id.user_rank)
    TextView userRank;

    public LiveRankView(@NonNull Context context) {
        this(context, null);
    }

    public LiveRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_live_rank, this);

        ButterKnife.bind(this);

        // The rank number uses a typeface held on the application instance.
        userRank.setTypeface(MyApplication.getInstance().mTongXin);
    }


    /**
     * rank is zero-based: 0 is first place.
     */
    public void bindRank(int rank, User user) {
        if (user == null) {
            return;
        }

        String url = user.getAvatarURL();
        // A null URL clears the avatar, so no earlier image stays; others load a 65dp square
        // thumbnail.
        if (url != null) {
            userAvatar.setImageURI(ImageUrls.getThumbnailUrl(url, Screen.dp(65), Screen.dp(65)));
        } else {
            userAvatar.setImageURI((String) null);
        }

        String name = user.getName();
        if (name != null) {
            userName.setText(name);
        } else {
            userName.setText(null);
        }

        // 设置背景
        if (rank == 0) {
            rankBackgroundImageView.setImageResource(R.drawable.icon_live_rank_01);
            rankBackgroundImageView.setVisibility(VISIBLE);
        } else if (rank == 1) {
            rankBackgroundImageView.setImageResource(R.drawable.icon_live_rank_02);
            rankBackgroundImageView.setVisibility(VISIBLE);
        } else if (rank == 2) {
            rankBackgroundImageView.setImageResource(R.drawable.icon_live_rank_03);
            rankBackgroundImageView.setVisibility(VISIBLE);
        } else {
            rankBackgroundImageView.setVisibility(INVISIBLE);
        }

        userHoroscope.setText(String.format("%s%s", HoroscopeUtils.getSignName(user.Horoscope), GenderUtils.getAgeGroupLabel(user.Gender)));
        // The shown number is rank + 1, so rank 0 shows "1".
        userRank.setText(String.valueOf(rank + 1));

        int contribution = user.Contribute;
        // Zero or negative contribution shows 0; otherwise it is divided by 100 with integer
        // truncation, so 250 shows 2 and 99 shows 0.
        if (contribution <= 0) {
            contribution = 0;
        } else {
            contribution = contribution / 100;
        }
        userContribution.setText(String.valueOf(contribution));
    }
}
