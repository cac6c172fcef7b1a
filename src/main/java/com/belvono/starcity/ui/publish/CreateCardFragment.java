/*
 * Fragment inside `PublishCardActivity` where the user composes a card: a background picture,
 * optional date and title, body text, and a line describing the current transit aspect. Background
 * choices come from `RecommendPicsAdapter`, filled by a server request, or from a photo picked and
 * cropped to the card's size and delivered through `onImagePicked`. The alignment, date and title
 * toggles each keep a boolean that mirrors what is on screen. Tapping "next" requires non-empty
 * content, captures the card frame as a bitmap into the host's `mTempBitmap`, and asks the host to
 * move on. `showTransitAspect` also writes the type and transit id into the host's
 * `mMomentRequest`.
 */
package com.belvono.starcity.ui.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.HomeCacheManager;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.response.ImgsResponse;
import com.belvono.starcity.model.transit.Aspect;
import com.belvono.starcity.model.transit.Transit;
import com.belvono.starcity.model.transit.TransitAspect;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.view.RecyclerItemClickListener;
import com.belvono.starcity.util.AstrologyConstants;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.sdk.util.Screen;

import java.io.File;

import org.joda.time.DateTime;

/**
 * Create custom card
 */
public class CreateCardFragment extends ProgressDialogFragment {

    @BindView(R.id.card_thumb)
    SimpleDraweeView mCardThumb;

    @BindView(R.id.time)
    TextView mTime;

    @BindView(R.id.title)
    EditText mTitle;

    @BindView(R.id.content)
    EditText mContent;

    @BindView(R.id.transit_planet_view)
    LinearLayout mTransitPlanetView;

    @BindView(R.id.transit_horoscope)
    ImageView mTransitHoroscopeIcon;

    @BindView(R.id.first_planet)
    TextView mFirstPlanet;

    @BindView(R.id.transit_aspect_icon)
    ImageView mTransitAspectIcon;

    @BindView(R.id.second_planet)
    TextView mSecondPlanet;

    @BindView(R.id.transit_desc)
    TextView mTransitDesc;

    @BindView(R.id.card_corner_frame)
    CardView mCardCornerFrame;

    @BindView(R.id.card_frame)
    FrameLayout mCardFrame;

    @BindView(R.id.recommend_pic_recycler)
    RecyclerView mRecommendPicRecycler;

    @BindView(R.id.btn_add_time)
    ImageView mBtnAddTime;

    @BindView(R.id.btn_text_left)
    FrameLayout mBtnTextLeft;

    @BindView(R.id.btn_text_center)
    FrameLayout mBtnTextCenter;

    @BindView(R.id.btn_add_title)
    ImageView mBtnAddTitle;

    /**
     * Kept after the first inflation so that a later `onCreateView` returns the same view, with
     * its text and toggles intact, instead of rebuilding it.
     */
    private View rootView;

    /**
     * Pixel size of the card, computed once in `initViews` and also passed to the image picker as
     * the crop size.
     */
    private int cardWidth;
    private int cardHeight;

    private boolean leftAligned;
    private boolean timeVisible;
    private boolean titleVisible;

    private RecommendPicsAdapter picsAdapter;

    private String thumbPath;

    /**
     * Stays null if the host is not a `PublishCardActivity`; `showTransitAspect` and `publishCard`
     * dereference it.
     */
    private PublishCardActivity activity;

    /**
     * Zero means "not measured yet"; it is set on the first edit of the content field.
     */
    private int maxLines;
    /**
     * Cursor position and text captured before each edit, so an edit that adds too many lines can
     * be undone.
     */
    private int selectionStart;
    private String lastText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning early also skips binding and `initViews`, so the views, listeners and
        // background request are set up only once.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_create_card, container, false);

        ButterKnife.bind(this, rootView);

        if (getActivity() != null && getActivity() instanceof PublishCardActivity) {
            activity = (PublishCardActivity) getActivity();
        }

        setHasOptionsMenu(true);

        initViews();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items already placed in the menu so that only this fragment's "next" item is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.tool_bar_right_text, menu);

        MenuItem nextBtn = menu.findItem(R.id.next);
        if (nextBtn != null) {
            nextBtn.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.next) {
            publishCard();
            handled = true;
        }

        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;

    }

    private void initViews() {
        // The cast requires the card's parent to be a `LinearLayout`; any other parent makes it
        // throw.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCardCornerFrame.getLayoutParams();
        cardWidth = Screen.pxByWidthFromDimension(getContext(), R.dimen.publish_card_width_proportion_screen);
        TypedValue cardHeightProportion = new TypedValue();
        getResources().getValue(R.dimen.publish_card_height_proportion, cardHeightProportion, true);
        // Height is width times a float read from resources and truncated, e.g. width 900 px with
        // proportion 1.5 gives 1350 px.
        cardHeight = (int) ((float) cardWidth * cardHeightProportion.getFloat());
        params.width = cardWidth;
        params.height = cardHeight;
        mCardCornerFrame.setLayoutParams(params);
        // CardView takes the radius in pixels, not dp.
        mCardCornerFrame.setRadius(10);
        mCardCornerFrame.setPreventCornerOverlap(false);

        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (maxLines == 0) {
                    // The field has no measured height before layout, so the line budget is
                    // computed on the first edit by dividing the height by a 17 dp line; e.g. 340
                    // px at density 2 (17 dp = 34 px) gives 10 lines.
                    maxLines = (int) (mContent.getMeasuredHeight() * 1.0d / Screen.dp(17));
                }

                selectionStart = mContent.getSelectionStart();
                lastText = mContent.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Detached during the check so that the `setText` below does not re-enter this
                // watcher.
                mContent.removeTextChangedListener(this);
                // An edit that wraps past the budget is reverted to the text from before the edit,
                // and the cursor goes back where it was.
                if (mContent.getLineCount() > maxLines) {
                    mContent.setText(lastText);
                    mContent.setSelection(selectionStart);
                }
                mContent.addTextChangedListener(this);
            }
        });

        // Starting state is left-aligned with date and title shown; these calls also set the
        // matching flags that the toggles read.
        setLeftAlign();
        showTime();
        showTitle();

        picsAdapter = new RecommendPicsAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecommendPicRecycler.setLayoutManager(manager);
        mRecommendPicRecycler.setHasFixedSize(true);
        mRecommendPicRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mRecommendPicRecycler.setAdapter(picsAdapter);
        mRecommendPicRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getContext(),
                (itemView, position) -> onPicSelected(itemView, position)));
        mRecommendPicRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item, the last one included, gets a 12 dp gap on its right.
                outRect.right = Screen.dp(12);
            }
        });

        thumbPath = picsAdapter.getPic(0);
        // The first recommended picture becomes the initial thumbnail only when the adapter
        // returns a non-empty path.
        if (!TextUtils.isEmpty(thumbPath)) {
            mCardThumb.setImageURI(Uri.parse(thumbPath));
        }

        DateTime now = DateTime.now();
        // Shows today's date as year, month and day separated by dots.
        mTime.setText(now.toString("yyyy.MM.dd"));

        loadTransitAspect();

        loadCardBgImages();
    }

    private void onPicSelected(View view, int position) {
        // `selectPic` returns the picture path for the tapped position; it is dereferenced below,
        // so it must not be null.
        String localthumbPath = picsAdapter.selectPic(position);

        // 如果选中的图片和当前图片一样
        if (localthumbPath.equals(thumbPath)) {
            return;
        }

        // A path taken from the adapter replaces any picked photo.
        thumbPath = localthumbPath;
        mCardThumb.setImageURI(Uri.parse(thumbPath));
    }

    private void loadTransitAspect() {
        Transit transit = HomeCacheManager.getInstance().getTransit();
        if (transit != null) {
            showTransitAspect(transit.getMainAspect());
        }
    }

    /**
     * Always marks the request as type 2, even when there is no aspect, and requires `activity` to
     * be set.
     */
    public void showTransitAspect(TransitAspect mainAspect) {
        activity.mMomentRequest.setType(2);
        if (mainAspect != null) {
            // set request moment with transit id
            activity.mMomentRequest.setTransitId(mainAspect.getID());

            // show icon
            User user = UserCache.getInstance().getUser();
            if (user != null) {
                int iconRes = HoroscopeUtils.getWhiteSignIconRes(user.Horoscope);
                if (iconRes != 0) {
                    mTransitHoroscopeIcon.setImageResource(iconRes);
                }
            }

            // set desc
            StringBuilder sb = new StringBuilder();
            sb.append("正在经历");
            if (!TextUtils.isEmpty(mainAspect.getShortDesc())) {
                sb.append(mainAspect.getShortDesc()).append("的 ");
            }
            // add transit planet text
            Aspect transitAspect = mainAspect.getAspect();
            if (transitAspect != null) {
                // store start index
                int wordsStartIndex = sb.length();

                // planet text
                int shortNameRes = AstrologyConstants.getAspectShortName(transitAspect.getID());
                String fPlanetText = AstrologyConstants.getPlanetShortSymbol(transitAspect.getPX());
                String sPlanetText = AstrologyConstants.getPlanetShortSymbol(transitAspect.getPY());
                // Both -1 and 0 are treated as "no resource", which leaves the aspect name empty.
                String aspectName = shortNameRes != -1 && shortNameRes != 0 ? getResources().getString(shortNameRes) : "";
                sb.append(fPlanetText).append(sPlanetText).append(aspectName);

                // store end index
                int wordsEndIndex = sb.length();

                // set planet view
                String fPlanetKey = AstrologyConstants.getPlanetKey(transitAspect.getPX());
                String sPlanetKey = AstrologyConstants.getPlanetKey(transitAspect.getPY());
                int aspectAltRes = AstrologyConstants.getAspectIconAlt(transitAspect.getID());
                // A missing icon (-1) becomes resource 0, which clears the image instead of
                // failing.
                mTransitAspectIcon.setImageResource(aspectAltRes != -1 ? aspectAltRes : 0);
                mFirstPlanet.setText(fPlanetKey);
                mSecondPlanet.setText(sPlanetKey);

                String transitDescText = sb.append(" 运势").toString();
                Spannable spannable = new SpannableString(transitDescText);
                // set colored
                int colorRes = AstrologyConstants.getAspectColor(transitAspect.getID());
                // The colour is applied only when a colour resource exists and the span bounds
                // fall inside the final text.
                if (colorRes != -1 && wordsStartIndex != -1 && wordsEndIndex != -1
                        && wordsStartIndex < transitDescText.length() && wordsEndIndex <= transitDescText.length()) {
                    int textColor = getResources().getColor(colorRes);
                    spannable.setSpan(new ForegroundColorSpan(textColor), wordsStartIndex, wordsEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                mTransitDesc.setText(spannable);
            } else {
                // no aspect, plain description
                sb.append(" 运势");
                mTransitDesc.setText(sb.toString());
            }

            mTransitPlanetView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the card layout keeps the space for this row.
            mTransitPlanetView.setVisibility(View.INVISIBLE);
        }
    }

    private void loadCardBgImages() {
        // Fetched pictures are appended to the adapter when they arrive; errors go through
        // `SafeErrorAction` to `onLoadError`.
        ApiClient.getService().getCardBgImages()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(imgs -> onBgImagesLoaded(imgs),
                        new SafeErrorAction(throwable -> onLoadError(throwable)));
    }

    private void onBgImagesLoaded(ImgsResponse imgs) {
        // A null response or a null URL list leaves the adapter as it was.
        if (imgs != null && imgs.BGImgURLs != null) {
            picsAdapter.addPics(imgs.BGImgURLs);
        }
    }

    // load errors are ignored
    static void onLoadError(Throwable throwable) {
    }

    /**
     * Called with a local file path, e.g. after the crop picker returns. It clears the recommended
     * selection, and `thumbPath` becomes a file URI string, so a later tap on any recommended
     * picture differs from it and replaces it.
     */
    public void onImagePicked(String path) {
        picsAdapter.clearSelection();
        mRecommendPicRecycler.scrollToPosition(0);
        Uri pickedUri = Uri.fromFile(new File(path));
        thumbPath = pickedUri.toString();
        mCardThumb.setImageURI(pickedUri);
    }

    @OnClick({R.id.pick_photo, R.id.btn_add_time, R.id.btn_text_left, R.id.btn_text_center, R.id.btn_add_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pick_photo:
                // Sends the card's pixel size as the crop size and names `PublishCardActivity` as
                // the screen that receives the result.
                Intent imagePickerIntent = ActivityRouter.getCropImagePickerIntent(getContext(), PublishCardActivity.class, new int[]{cardWidth, cardHeight});
                getContext().startActivity(imagePickerIntent);
                break;

            case R.id.btn_add_time:
                toggleTime();
                break;

            case R.id.btn_text_left:
            // Both alignment buttons toggle, so tapping the one that is already active also
            // switches the alignment.
            case R.id.btn_text_center:
                toggleAlign();
                break;

            case R.id.btn_add_title:
                toggleTitle();
                break;
        }
    }

    private void toggleAlign() {
        if (leftAligned) {
            setCenterAlign();
        } else {
            setLeftAlign();
        }
    }

    private void setCenterAlign() {
        mBtnTextLeft.setBackgroundResource(R.drawable.shape_rectangle_left_corners_gray);
        mBtnTextCenter.setBackgroundResource(R.drawable.shape_rectangle_right_corners_green);
        mTime.setGravity(Gravity.CENTER);
        mTitle.setGravity(Gravity.CENTER);
        mContent.setGravity(Gravity.CENTER_HORIZONTAL);
        leftAligned = false;
    }

    private void setLeftAlign() {
        mBtnTextLeft.setBackgroundResource(R.drawable.shape_rectangle_left_corners_green);
        mBtnTextCenter.setBackgroundResource(R.drawable.shape_rectangle_right_corners_gray);
        mTime.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mContent.setGravity(Gravity.LEFT);
        leftAligned = true;
    }

    private void toggleTime() {
        if (timeVisible) {
            hideTime();
        } else {
            showTime();
        }
    }

    private void hideTime() {
        // The date uses INVISIBLE, so it keeps its space, while the title uses GONE and collapses;
        // the toggle button dims to 0.2 alpha and returns to 0.8 when shown again.
        mTime.setVisibility(View.INVISIBLE);
        mBtnAddTime.setAlpha(0.2f);
        timeVisible = false;
    }

    private void showTime() {
        mTime.setVisibility(View.VISIBLE);
        mBtnAddTime.setAlpha(0.8f);
        timeVisible = true;
    }

    private void toggleTitle() {
        if (titleVisible) {
            hideTitle();
        } else {
            showTitle();
        }
    }

    private void hideTitle() {
        mTitle.setVisibility(View.GONE);
        mBtnAddTitle.setAlpha(0.2f);
        titleVisible = false;
    }

    private void showTitle() {
        mTitle.setVisibility(View.VISIBLE);
        mBtnAddTitle.setAlpha(0.8f);
        titleVisible = true;
    }

    private void publishCard() {
        // Content is checked after trimming, so whitespace-only text is rejected; the title may
        // stay empty.
        if (TextUtils.isEmpty(mContent.getText().toString().trim())) {
            ToastUtils.showToastAsync(getContext(), "内容不能为空");
            return;
        }

        // The bitmap is stored on the host before `jump` so the next step can read it.
        activity.mTempBitmap = captureCard();
        activity.jump("publish_card", this);
    }

    private Bitmap captureCard() {
        // hide hint temporarily
        mTitle.setHint("");
        mTitle.setCursorVisible(false);
        mContent.setHint("");
        mContent.setCursorVisible(false);

        // get drawing cache
        mCardFrame.setDrawingCacheEnabled(true);
        mCardFrame.buildDrawingCache();
        Bitmap bitmap = mCardFrame.getDrawingCache();

        // recover
        mTitle.setHint("输入标题（可选择）");
        mContent.setHint("输入想发表的内容");
        mTitle.setCursorVisible(true);
        mContent.setCursorVisible(true);

        return bitmap;
    }
}
