/*
 * Shows one topic: a header with cover image, title, member count and up to three attendee
 * avatars, above two swipeable list pages and a publish button. onCreate reads the topic id from
 * the launching intent, and may also read the full topic as JSON. A supplied topic fills the
 * header at once; otherwise the presenter loads it and calls syncTopicInfo back through
 * TopicInfoContract.View. syncTopicInfo also overwrites topicId and topicInfo, and the publish
 * dialog reads topicInfo on the first tap.
 */
package com.belvono.starcity.ui.topic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Topic;
import com.belvono.starcity.model.TopicInfo;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.publish.PublishDialogFragment;
import com.belvono.starcity.ui.topic.contract.TopicInfoContract;
import com.belvono.starcity.ui.topic.fragment.TopicHotListFragment;
import com.belvono.starcity.ui.topic.fragment.TopicRecentListFragment;
import com.belvono.starcity.ui.topic.presenter.TopicInfoPresenterImpl;
import com.belvono.starcity.ui.view.DetailTabLayout;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.ui.StatusBarUtils;

import im.actor.sdk.util.Screen;

import java.util.List;
import java.util.Locale;

public class TopicDetailActivity extends MyBaseActivity implements TopicInfoContract.View {

    @BindView(R.id.topic_thumb)
    SimpleDraweeView mTopicThumb;

    @BindView(R.id.topic_member_avatars)
    LinearLayout mTopicMemberAvatars;

    @BindView(R.id.topic_member)
    TextView mTopicMember;

    @BindView(R.id.topic_info_header)
    FrameLayout mTopicInfoHeader;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.custom_toolbar)
    Toolbar mCustomToolbar;

    @BindView(R.id.topic_tab)
    DetailTabLayout mTopicTab;

    @BindView(R.id.content_pager)
    ViewPager mViewPager;

    /**
     * Topic id from the intent, 0 when absent or unparsable; replaced by TopicInfo.Id whenever
     * syncTopicInfo gets a non-null TopicInfo.
     */
    private int topicId;
    private TopicInfo topicInfo;
    private Topic topic;

    private TopicPagerAdapter pagerAdapter;
    private TopicInfoContract.Presenter presenter;
    /**
     * Created lazily on the first publish tap and reused afterwards.
     */
    private PublishDialogFragment publishDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_topic_detail);
        // Views must be bound before syncTopicInfo or any presenter callback touches the @BindView
        // fields.
        ButterKnife.bind(this);

        presenter = new TopicInfoPresenterImpl(this);

        Intent intent = getIntent();
        // Deep links carry the id as the string extra "topicId". An empty or non-numeric value
        // leaves topicId at 0, and the parse error is only printed.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            Bundle extras = intent.getExtras();
            String topicIdString = extras.getString("topicId");
            if (!TextUtils.isEmpty(topicIdString)) {
                try {
                    topicId = Integer.valueOf(topicIdString);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Normal launches pass an int id and may also pass the whole topic as JSON; with no
            // JSON, topic stays null and the id alone drives the load below.
            topicId = intent.getIntExtra("topic_id", 0);
            String topicJson = intent.getStringExtra("topic");
            if (!TextUtils.isEmpty(topicJson)) {
                topic = new Gson().fromJson(topicJson, Topic.class);
            }
        }

        // The header starts with an empty title and a transparent toolbar; syncTopicInfo sets the
        // real title when topic data arrives.
        changeTitle("");
        changeToolbarBackground(R.color.transparent);

        // An intent-supplied topic renders without a network call; otherwise the presenter fetches
        // by id, which may be 0 when no usable id arrived.
        if (topic != null) {
            syncTopicInfo(topic);
        } else {
            loadTopic(topicId);
        }

        mTopicTab.inflateTabs();
        // The adapter copies topicId by value here. An id that arrives later from the presenter
        // does not reach the pages.
        pagerAdapter = new TopicPagerAdapter(getSupportFragmentManager(), topicId);
        mViewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both list fragments alive while swiping instead
        // of recreating them.
        mViewPager.setOffscreenPageLimit(2);
        mTopicTab.setViewPager(mViewPager);

        // Opens on page 1, the recent list, rather than the hot list at page 0.
        mViewPager.setCurrentItem(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen counts as another page view.
        StatisticsHelper.trackEvent((Context) this, "page_topic");
    }

    private void loadTopic(int topicID) {
        presenter.loadTopicInfo(topicID);
    }

    /**
     * Fills the header from a topic given by the intent or by the presenter; the topic itself must
     * be non-null. When TopicInfo is null the cover, title and member count stay as they were, but
     * the avatar row is still updated from Attendees.
     */
    @Override
    public void syncTopicInfo(Topic topic) {
        // topic info
        topicInfo = topic.TopicInfo;
        if (topicInfo != null) {
            topicId = topicInfo.Id;

            if (!TextUtils.isEmpty(topicInfo.ImageURL)) {
                // use resize options to reduce the image size
                int imageWidth = Screen.getWidth() - Screen.dp(24);
                // Worked example: if Screen.getWidth() is 1080 and Screen.dp(24) is 72, the width
                // is 1008 and the height is (int)403.2 = 403, so the image is decoded near the
                // size the header shows.
                int imageHeight = (int)(imageWidth * 0.4);

                Uri imageUri = Uri.parse(topicInfo.ImageURL);
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(imageUri)
                        .setResizeOptions(new ResizeOptions(imageWidth, imageHeight))
                        .build();

                // Passing the old controller lets Fresco reuse it when a second syncTopicInfo call
                // refreshes the header.
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(mTopicThumb.getController())
                        .setImageRequest(request)
                        .build();

                mTopicThumb.setController(controller);
            } else {
                Uri defaultThumbUri = Uri.parse("http://static.example/f9d870a754c5e8a28412ce1ab1322e74.jpg");
                mTopicThumb.setImageURI(defaultThumbUri);
            }
            if (!TextUtils.isEmpty(topicInfo.Name)) {
                // The name is wrapped in # marks, so a name of abc becomes #abc#.
                changeTitle(String.format(Locale.CHINA, "#%s#", topicInfo.Name));
            } else {
                changeTitle("话题");
            }

            // A count of 0 or below hides the label rather than showing zero.
            if (topicInfo.MemberNum > 0) {
                mTopicMember.setText(String.format(Locale.CHINA, "%s人", topicInfo.MemberNum));
                mTopicMember.setVisibility(View.VISIBLE);
            } else {
                mTopicMember.setVisibility(View.GONE);
            }
        }

        // show topic avatars
        List<String> attendeeAvatars = topic.Attendees;
        if (attendeeAvatars != null && attendeeAvatars.size() > 0) {
            mTopicMemberAvatars.setVisibility(View.VISIBLE);

            int maxAvatars = 3;
            // At most three avatars are shown: with 5 attendees attendeeCount is 3 and all three
            // slots fill; with 1 attendee, slot 0 fills and slots 1 and 2 are hidden.
            int attendeeCount = attendeeAvatars.size() > maxAvatars ? maxAvatars : attendeeAvatars.size();

            // Walks the first three children of the avatar row and skips a missing child or one
            // that is not a SimpleDraweeView, so every avatar appears only if the layout has three
            // drawee children.
            for (int i = 0; i < maxAvatars; i++) {
                View child = mTopicMemberAvatars.getChildAt(i);
                if (child != null && child instanceof SimpleDraweeView) {
                    if (i < attendeeCount) {
                        Uri attendeeUri = Uri.parse(attendeeAvatars.get(i));
                        SimpleDraweeView draweeView = (SimpleDraweeView) child;
                        draweeView.setImageURI(attendeeUri);

                        child.setVisibility(View.VISIBLE);
                    } else {
                        child.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            mTopicMemberAvatars.setVisibility(View.GONE);
        }
    }

    /**
     * Load failures are ignored, which leaves the header as onCreate set it: an empty title and a
     * transparent toolbar.
     */
    @Override
    public void syncTopicInfoError() {

    }

    /**
     * The dialog is built once, with whatever topicInfo held at the first tap, which is null if
     * the topic had not loaded yet; the isAdded check stops a second show while it is already
     * attached.
     */
    @OnClick(R.id.btn_publish_bottom)
    public void onClick() {
        if (publishDialog == null) {
            publishDialog = PublishDialogFragment.newInstance(topicInfo);
        }

        if (!publishDialog.isAdded()) {
            publishDialog.show(getSupportFragmentManager(), "publish_with_topic");
        }
    }

    /**
     * Two fixed pages, the hot list at 0 and the recent list at 1, each given the topic id and its
     * own position.
     */
    private static class TopicPagerAdapter extends FragmentPagerAdapter {

        private int topicId;

        public TopicPagerAdapter(FragmentManager fm, int topicId) {
            super(fm);
            this.topicId = topicId;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = TopicHotListFragment.newInstance(topicId, position);
                    break;
                case 1:
                    fragment = TopicRecentListFragment.newInstance(topicId, position);
                    break;
                // Not reached while getCount returns 2; any other position would yield null.
                default:
                    break;
            }
            return fragment;
        }
    }
}
