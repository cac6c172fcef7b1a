/*
 * Row view for one top-up option. It inflates its layout into itself and binds two text views;
 * bindItem then writes the coin amount and the price, both given in hundredths.
 */
package com.belvono.starcity.ui.payment.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.TopUpItem;

import java.util.Locale;

public class TopUpItemView extends FrameLayout {
    @BindView(R.id.top_up_count)
    TextView topUpCount;
    @BindView(R.id.top_up_cost)
    TextView topUpCost;

    public TopUpItemView(@NonNull Context context) {
        this(context, null);
    }

    public TopUpItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopUpItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated into this FrameLayout before binding, so the ids already exist
        // when ButterKnife looks them up.
        inflate(context, R.layout.view_item_top_up, this);
        ButterKnife.bind(this);
    }

    public void bindItem(TopUpItem item) {
        int coin = item.getValueInSincoin();
        // Whole amounts drop the decimals: 500 shows as 5, while 150 goes through float division
        // and shows as 1.5.
        if (coin % 100 == 0) {
            topUpCount.setText(String.valueOf(coin / 100));
        } else {
            topUpCount.setText(String.valueOf(coin / 100.0f));
        }

        int cost = item.getCurrentWechatPrice();
        // The price follows the same rule with a currency sign in front, so 600 gives ￥6 and 650
        // gives ￥6.5.
        if (cost % 100 == 0) {
            topUpCost.setText(String.format(Locale.CHINA, "￥%s", cost / 100));
        } else {
            topUpCost.setText(String.format(Locale.CHINA, "￥%s", cost / 100.0f));
        }
    }
}
