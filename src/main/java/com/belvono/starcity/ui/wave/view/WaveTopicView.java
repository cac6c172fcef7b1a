/*
 * Tile that shows a topic's name and marks selection by showing or hiding a check image and a
 * border image together. The constructors chain to the three-argument one, which inflates
 * view_light_wave_topic into this FrameLayout, sets its background and binds the child views.
 */
package com.belvono.starcity.ui.wave.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.TopicInfo;

public class WaveTopicView extends FrameLayout {

    @BindView(R.id.image_select)
    ImageView imageSelect;
    @BindView(R.id.topic_name)
    TextView topicName;
    @BindView(R.id.border_background)
    ImageView borderBackground;

    public WaveTopicView(@NonNull Context context) {
        this(context, null);
    }

    public WaveTopicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveTopicView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_light_wave_topic, this);

        setBackgroundResource(R.drawable.shape_wave_corner_white_6);
        // Binding must follow inflate, because the @BindView fields are looked up among the
        // children just inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too; with an exact width of 200px the height
        // spec is also exactly 200px, so the tile comes out square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setTopicInfo(TopicInfo info) {
        topicName.setText(info.Name);
    }

    /**
     * GONE rather than INVISIBLE removes both images from layout when unselected.
     */
    public void setSelectedState(boolean isSelected) {
        if (isSelected) {
            imageSelect.setVisibility(VISIBLE);
            borderBackground.setVisibility(VISIBLE);
        } else {
            imageSelect.setVisibility(GONE);
            borderBackground.setVisibility(GONE);
        }
    }
}
