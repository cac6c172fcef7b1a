/*
 * Draws one cell of a planet grid: either a placeholder, or a planet's icon, title, sign, house
 * and a day progress bar coloured by whether the planet is good. setLayoutPosition sets the
 * divider lines and margins for the cell's slot number, and setPlanet fills the content. The two
 * calls touch separate views, so either order works.
 */
package com.belvono.starcity.ui.transit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.transit.TransitPlanet;
import com.belvono.starcity.util.AstrologyConstants;

import im.actor.sdk.util.Screen;

import java.util.Locale;

/**
 * Description: Square planet view
 */

public class SquarePlanetView extends FrameLayout {

    @BindView(R.id.planet_image)
    ImageView planetImage;

    @BindView(R.id.planet_name)
    TextView planetName;

    @BindView(R.id.planet_progress_text)
    TextView planetProgressText;

    @BindView(R.id.planet_progress)
    ProgressBar planetProgress;

    @BindView(R.id.planet_title)
    TextView planetTitle;

    @BindView(R.id.horizontal_divider)
    View horizontalDivider;

    @BindView(R.id.vertical_divider)
    View verticalDivider;

    @BindView(R.id.placeholder_text)
    View placeHolderText;

    public SquarePlanetView(Context context) {
        this(context, null);
    }

    public SquarePlanetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquarePlanetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_square_planet, this);
        ButterKnife.bind(this);
    }

    /**
     * Slots 1 and 5 hide the vertical divider and give the horizontal one an 8dp left margin.
     * Slots 3 and 7 hide both dividers. Every other slot shows the vertical divider: 6 gets an 8dp
     * top margin, 8 hides the horizontal divider and gets an 8dp bottom margin, 4 hides it and
     * gets both margins, and the rest get none, with an 8dp right margin on the horizontal
     * divider.
     */
    public void setLayoutPosition(int position){
        int dividerWidth = Screen.dp(8);

        FrameLayout.LayoutParams vl = (FrameLayout.LayoutParams) verticalDivider.getLayoutParams();
        LinearLayout.LayoutParams hl = (LinearLayout.LayoutParams) horizontalDivider.getLayoutParams();

        // Returns before any change if either divider has no layout params yet. The casts assume
        // the dividers sit in a FrameLayout and a LinearLayout.
        if (vl == null || hl == null) return;

        int leftMargin = 0, rightMargin = dividerWidth;

        if (position == 1 || position == 5 || position == 3 || position == 7){
            verticalDivider.setVisibility(GONE);
            if (position == 7 || position == 3){
                // This method never sets the horizontal divider back to VISIBLE.
                horizontalDivider.setVisibility(GONE);
                rightMargin = 0;
            }else{
                leftMargin = dividerWidth;
                rightMargin = 0;
            }
        }else{
            int topMargin = 0, bottomMargin = 0;
            if(position == 6){
                topMargin = dividerWidth;
            }else if(position == 8){
                horizontalDivider.setVisibility(GONE);
                bottomMargin = dividerWidth;
            }else if(position == 4){
                horizontalDivider.setVisibility(GONE);
                topMargin = bottomMargin = dividerWidth;
            }
            vl.setMargins(0, topMargin, 0, bottomMargin);
            verticalDivider.setVisibility(VISIBLE);
        }

        hl.setMargins(leftMargin, 0, rightMargin, 0);

        // Needed so the new margins take effect in layout.
        requestLayout();
    }

    /**
     * @param planet 行星，若为空，显示占位
     */
    public void setPlanet(TransitPlanet planet){
        // Null or empty shows the placeholder. Detail views become INVISIBLE rather than GONE, so
        // the cell keeps its size.
        if (planet == null || planet.isEmpty()){
            planetImage.setImageResource(R.drawable.shape_placeholder_planet);
            placeHolderText.setVisibility(VISIBLE);

            // 隐藏行星名称等详细信息
            planetTitle.setVisibility(INVISIBLE);
            planetName.setVisibility(INVISIBLE);
            planetProgress.setVisibility(INVISIBLE);
            planetProgressText.setVisibility(INVISIBLE);

            return;
        }

        int planetId = planet.getPID();
        String sign = planet.getKeyword();

        String symbol = AstrologyConstants.getPlanetSymbol(planetId);
        int planetIconId = AstrologyConstants.getPlanetBigIcon(planetId);
        // -1 means there is no big icon, so the placeholder shape is used instead.
        if (planetIconId != -1){
            planetImage.setImageResource(planetIconId);
        }else{
            planetImage.setImageResource(R.drawable.shape_placeholder_planet);
        }

        // 行星标题
        String title = planet.getDesc();
        // A null desc keeps the previous title text.
        if (title != null){
            planetTitle.setText(title);
        }

        // 行星名称及位置
        int house = planet.getHouse();
        // Gives "sign + symbol 在你的N宫", for example sign "狮子", symbol "☉" and house 5 give "狮子☉
        // 在你的5宫".
        planetName.setText(String.format(Locale.CHINA, "%s%s 在你的%d宫", sign, symbol, house));

        // 行星进度
        int startDay = planet.getStartDay();
        int totalDay = planet.getTotalDay();
        int daysLeft = totalDay - startDay;
        // The bar fills startDay out of totalDay, so startDay 3 and totalDay 10 shows 30 percent
        // with 7 days left.
        planetProgress.setMax(totalDay);
        planetProgress.setProgress(startDay);

        String left = "还有" + daysLeft + "天结束";
        // Zero days left switches to the "ends today" wording, giving "10/10天，今天的结束" when startDay
        // and totalDay are both 10.
        if (daysLeft == 0){
            left = "今天的结束";
        }

        boolean isGood = planet.isGood();
        planetProgress.setProgressDrawable(getResources().getDrawable(
                isGood ? R.drawable.shape_progress_bar_blue : R.drawable.shape_progress_bar_red
        ));

        planetProgressText.setText(
                String.format(Locale.CHINA, "%d/%d天，%s", startDay, totalDay, left)
        );

        // 显示行星详细信息
        planetTitle.setVisibility(VISIBLE);
        planetName.setVisibility(VISIBLE);
        planetProgress.setVisibility(VISIBLE);
        planetProgressText.setVisibility(VISIBLE);

        // 隐藏占位
        placeHolderText.setVisibility(GONE);
    }
}
