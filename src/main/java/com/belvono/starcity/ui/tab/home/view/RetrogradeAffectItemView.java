/*
 * Renders one row about how a retrograde affects the viewer: a planet icon, a sign icon, a short
 * sentence naming the sign and the affected house, a title with the keyword, and a hint. bind
 * takes a RetrogradeAffect and a rising flag that chooses the sentence's wording. The layout is
 * inflated and its widgets bound in the constructor.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.RetrogradeAffect;
import com.belvono.starcity.util.AstrologyConstants;
import com.belvono.starcity.util.HoroscopeUtils;

import java.util.Locale;

public class RetrogradeAffectItemView extends FrameLayout {
    @BindView(R.id.image_planet) ImageView imagePlanet;
    @BindView(R.id.image_horoscope) ImageView imageHoroscope;
    @BindView(R.id.text_brief) TextView textBrief;
    @BindView(R.id.text_affect_title) TextView textAffectTitle;
    @BindView(R.id.text_affect) TextView textAffect;


    public RetrogradeAffectItemView(@NonNull Context context) {
        this(context, null);
    }

    public RetrogradeAffectItemView(@NonNull Context context,
                                    @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RetrogradeAffectItemView(@NonNull Context context,
                                    @Nullable AttributeSet attrs,
                                    @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_item_retrograde_affect, this);
        ButterKnife.bind(this);
    }

    public void bind(RetrogradeAffect affect, boolean rising) {
        int index = affect.PlanetIdx;

        // Planet icon
        int planetIconRes = AstrologyConstants.getPlanetIcon(index);
        // -1 means no icon for this planet index, and the image view is then left unchanged. The
        // sign icon is handled the same way.
        if (planetIconRes != -1) {
            imagePlanet.setImageResource(planetIconRes);
        }

        // Horoscope icon
        int sign = affect.Sign;
        int horoscopeIconRes = HoroscopeUtils.getSignIconRes(sign);
        if (horoscopeIconRes != -1) {
            imageHoroscope.setImageResource(horoscopeIconRes);
        }

        // Brief line
        String horoscopeLabel = HoroscopeUtils.getSignLabel(sign);
        // An empty sign label leaves the previous sentence in place.
        if (!TextUtils.isEmpty(horoscopeLabel)) {
            if (rising) {
                // The rising form removes "座" from the label and puts "上升" in front. In both forms
                // the house number is formatted with %d, e.g. House 7 gives "影响7宫".
                textBrief.setText(String.format(Locale.CHINA,
                        "上升%s的你，水星逆行影响%d宫",
                        horoscopeLabel.replace("座", ""), affect.House));
            } else {
                textBrief.setText(String.format(Locale.CHINA,
                        "%s的你，水星逆行影响%d宫",
                        horoscopeLabel, affect.House));
            }
        }

        // Affect keyword as title
        textAffectTitle.setText(String.format("对你的影响：%s", affect.Keyword));

        String hint = affect.Hint;
        // A null hint keeps the previous text.
        if (hint != null) {
            textAffect.setText(hint);
        }
    }
}
