/*
 * Shows the audience strip: a horizontal, overlapping list of audience items, a viewer count, and
 * an empty-state label, all over a three-part painted mask whose color follows the anchor's
 * horoscope. Outside callers fill the list through setAudience, change the count through
 * setUserCount, and refresh or highlight items by audience id. Tapping an item asks the presenter
 * set through setParentPresenter to open that user's profile. The height is fixed at 80 dp, and
 * the drawing shapes are worked out from the screen width.
 */
package com.belvono.starcity.ui.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.live.adapter.UserLiveAdapter;
import com.belvono.starcity.ui.live.contract.LiveRoomContract;
import com.belvono.starcity.ui.view.RecyclerItemClickListener;

import im.actor.core.viewmodel.live.Audience;
import im.actor.sdk.util.Screen;

import java.util.List;

public class LiveUserView extends FrameLayout implements RecyclerItemClickListener.ItemClickListener {

    @BindView(R.id.text_user_number)
    TextView userNumberText;

    @BindView(R.id.empty_user_text)
    TextView emptyUserText;

    @BindView(R.id.user_recycler_view)
    RecyclerView recyclerView;

    @BindColor(R.color.alpha_black_color_20)
    int messageMaskColor;

    @BindColor(R.color.alpha_black_color_40)
    int bgBlackColor;

    private Path maskPath;
    private Paint maskPaint;
    private int screenWidth;
    private int maskHeight;

    private LiveRoomContract.LivePresenter presenter;
    private LinearLayoutManager layoutManager;
    private UserLiveAdapter adapter;
    /**
     * The colored mask starts out red; setAnchor may change it to match the anchor's horoscope.
     */
    private int maskColor;

    public LiveUserView(Context context) {
        this(context, null);
    }

    public LiveUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Required so that the FrameLayout actually runs onDraw, where the mask is painted.
        setWillNotDraw(false);

        maskPath = new Path();
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskHeight = Screen.dp(80);
        screenWidth = Screen.getWidth();
        maskColor = getResources().getColor(R.color.live_mask_red);

        inflate(context, R.layout.view_live_user_list, this);
        ButterKnife.bind(this, this);

        // Setup recycler view
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // The top padding is 4.5% of the screen width, which moves the items down below the
        // slanted top edge of the mask.
        recyclerView.setPadding(0, (int) (screenWidth * 0.045), 0, 0);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserLiveAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item other than the one whose index is 0 gets a -15 dp left offset, so
                // each item overlaps the one before it. Views that are not UserLiveItemView are
                // shifted as well.
                if (view == null || !(view instanceof UserLiveItemView)
                        || ((UserLiveItemView) view).getCustomIndex() != 0) {
                    outRect.set(-Screen.dp(15), 0, 0, 0);
                }
            }
        });

        RecyclerItemClickListener listener = new RecyclerItemClickListener(getContext(), this);
        recyclerView.addOnItemTouchListener(listener);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (adapter != null) {
            int userId = adapter.getAudienceIdAt(position);
            // A presenter is needed before a profile can be opened, and an id of -1 means no
            // audience member is at that position.
            if (presenter != null && userId != -1) {
                presenter.showUserProfile(userId);
            }
        }
    }

    /**
     * A count of zero or less is shown as 1. The adapter's item count minus one replaces the given
     * number when it is positive and either value is at most 20. For example, 50 with 11 items
     * shows 10; 50 with 31 items shows 50; 5 with 31 items shows 30.
     */
    public void setUserCount(int number) {
        int tokenUserCount = number > 0 ? number : 1;
        number = tokenUserCount;
        if (adapter != null) {
            int localTokenUserCount = adapter.getItemCount() - 1;
            if (localTokenUserCount > 0 && (localTokenUserCount <= 20 || number <= 20)) {
                number = localTokenUserCount;
            }
        }
        userNumberText.setText(String.valueOf(number));
    }

    public UserLiveItemView findItemView(int audienceId) {
        if (layoutManager != null && adapter != null) {
            // Only completely visible positions are searched, so partly visible or off-screen
            // members return null.
            int startPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int endPosition = layoutManager.findLastCompletelyVisibleItemPosition();

            if (startPosition == -1 || endPosition == -1) {
                return null;
            }

            int foundPosition = -1;
            for (int i = startPosition; i <= endPosition; ++i) {
                Audience audience = adapter.getItem(i);
                if (audience != null && audience.getId() == audienceId) {
                    foundPosition = i;
                    break;
                }
            }

            if (foundPosition != -1) {
                View itemView = layoutManager.findViewByPosition(foundPosition);
                if (itemView instanceof UserLiveItemView) {
                    return (UserLiveItemView) itemView;
                }
            }
        }
        return null;
    }

    public void setAudience(int tokenUserCount, List<Audience> audienceList) {
        adapter.setTopCountAndData(tokenUserCount, audienceList);
        // The empty text hides only when the adapter holds more than two items.
        if (adapter.getItemCount() > 2) {
            emptyUserText.setVisibility(GONE);
        } else {
            emptyUserText.setVisibility(VISIBLE);
        }
    }

    public int getLiveUserCount() {
        // Uses the same item count minus one as setUserCount, and returns 0 before the adapter
        // exists.
        return adapter != null ? adapter.getItemCount() - 1 : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width requested by the parent is kept, while the height is always exactly maskHeight
        // (80 dp).
        int maskSpec = MeasureSpec.makeMeasureSpec(maskHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, maskSpec);
    }

    public void refreshItems(List<Integer> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }

        for (Integer id : ids) {
            refreshItem(id);
        }
    }

    public void refreshItem(int audienceId) {
        if (recyclerView != null) {
            // Finds the item by a view tag equal to the audience id, boxed as an Integer; views
            // that have been recycled or are not on screen are silently skipped.
            View findView = recyclerView.findViewWithTag(audienceId);
            if (findView == null || !(findView instanceof UserLiveItemView)) {
                return;
            }

            ((UserLiveItemView) findView).refresh();
        }
    }

    public void updateAdapterItems(List<Integer> ids) {
        adapter.setHighlightIds(ids);
    }

    public void setAnchor(User user) {
        if (user != null) {
            int colorResourceId = getHoroscopeColor(user.Horoscope);
            // A result of 0, from a negative horoscope value, keeps the current mask color.
            if (colorResourceId != 0) {
                maskColor = getResources().getColor(colorResourceId);
                // 重绘颜色
                invalidate();
            }
        }
    }

    /**
     * Uses the same modulo-4 mapping as the top bar's background, so both views pick the same
     * color family; for example 6 % 4 = 2 gives green.
     */
    private int getHoroscopeColor(int horoscopeValue) {
        if (horoscopeValue > -1) {
            switch (horoscopeValue % 4) {
                case 0:
                    return R.color.live_mask_red;
                case 1:
                    return R.color.live_mask_yellow;
                case 2:
                    return R.color.live_mask_green;
                case 3:
                    return R.color.live_mask_purple;
            }
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int bottomLeftInset = (int) (screenWidth * 0.07);
        int bottomRightInset = (int) (screenWidth * 0.04);
        float[] topRight = {screenWidth - Screen.dp(60), (float) ((Screen.dp(60)) * 0.07)};
        float[] bottomRight = {screenWidth - Screen.dp(40),
                (float) maskHeight - (float) ((screenWidth - Screen.dp(40)) * 0.04)};

        // 画彩色蒙层
        float[] topLeft = {0, bottomLeftInset};
        float[] bottomLeft = {0, maskHeight};
        // The one Path object is reset before each shape so that earlier outlines are not drawn
        // again.
        maskPath.reset();
        maskPath.moveTo(topLeft[0], topLeft[1]);
        maskPath.lineTo(bottomLeft[0], bottomLeft[1]);
        maskPath.lineTo(bottomRight[0], bottomRight[1]);
        maskPath.lineTo(topRight[0], topRight[1]);
        maskPath.close();
        maskPaint.setColor(maskColor);
        canvas.drawPath(maskPath, maskPaint);

        // 画直角黑色蒙层
        maskPath.reset();
        maskPath.moveTo(topRight[0], topRight[1]);
        maskPath.lineTo(screenWidth, 0);
        maskPath.lineTo(screenWidth, maskHeight - bottomRightInset);
        maskPath.lineTo(bottomRight[0], bottomRight[1]);
        maskPath.close();
        maskPaint.setColor(bgBlackColor);
        canvas.drawPath(maskPath, maskPaint);

        // 底下的消息区域
        maskPath.reset();
        maskPath.moveTo(bottomLeft[0], bottomLeft[1]);
        maskPath.lineTo(screenWidth, maskHeight - bottomRightInset);
        maskPath.lineTo(screenWidth, maskHeight);
        maskPath.close();
        maskPaint.setColor(messageMaskColor);
        canvas.drawPath(maskPath, maskPaint);
    }

    public void setParentPresenter(LiveRoomContract.LivePresenter presenter) {

        this.presenter = presenter;
    }
}
