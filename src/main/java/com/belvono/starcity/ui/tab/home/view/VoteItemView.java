/*
 * Shows one vote entry as a feed item: a cover image, a title, a participant count and up to three
 * participant avatars. refresh chooses between a plain layout and a collection layout, adjusts the
 * padding and binds the child views with ButterKnife. bind then fills those views from an Entity's
 * Vote, and it reads only the views that refresh binds, so refresh has to run first. Both image
 * loaders build a Fresco request resized to the target size and reuse the view's old controller.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.RecentMember;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.Vote;
import com.belvono.starcity.ui.common.feed.moment.BaseItemView;
import com.belvono.starcity.util.ImageUrls;

import im.actor.sdk.util.Screen;

import java.util.List;

/**
 * 瞬间菜单 - 星投
 *
 */
public class VoteItemView extends BaseItemView {
    /**
     * Cover image, loaded at 80 by 114 dp from the vote's thumbnail.
     */
    @BindView(R.id.background_cover)
    SimpleDraweeView backgroundCover;

    @BindView(R.id.article_title)
    TextView articleTitle;

    /**
     * Three avatar slots, shown or hidden by bind according to how many recent users the vote
     * lists.
     */
    @BindView(R.id.avatar_first)
    SimpleDraweeView avatarFirst;

    @BindView(R.id.avatar_second)
    SimpleDraweeView avatarSecond;

    @BindView(R.id.avatar_third)
    SimpleDraweeView avatarThird;

    @BindView(R.id.join_num_text)
    TextView joinNumText;

    /**
     * When true, refresh inflates the collection layout with side padding and a minimum height
     * based on screen width. The value is fixed at construction.
     */
    private boolean collection;

    public VoteItemView(Context context) {
        // Defaults to the non-collection layout.
        this(context, false);
    }

    public VoteItemView(Context context, boolean collection) {
        super(context);

        this.collection = collection;
    }

    @Override
    public void refresh() {
        if (this.collection) {
            setContentView(R.layout.view_item_vote_collection);
            View frameView = findViewById(R.id.frame_background);
            if (frameView != null) {
                // The minimum height is 40% of the screen width less 24 dp. With a 1080 px screen
                // and Screen.dp(24) at 72 px, that gives 1008 * 0.4 = 403 px after truncation.
                frameView.setMinimumHeight((int) ((Screen.getWidth() - Screen.dp(24)) * 0.4));
            }
            setPadding(Screen.dp(12), 0, Screen.dp(12), Screen.dp(12));
        } else {
            setContentView(R.layout.view_item_vote);
            setPadding(0, 0, 0, Screen.dp(16));
        }

        // Binding has to follow setContentView, because the annotated fields can only be found in
        // the layout just inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Entity entity) {
        // Entries without a vote leave the views as they were.
        if (entity == null || entity.Vote == null) return;

        Vote vote = entity.Vote;
        Image coverImage = vote.getThumb();
        // A missing thumbnail or title leaves the previous content in place.
        if (coverImage != null) {
            loadImage(backgroundCover, coverImage, Screen.dp(80), Screen.dp(114));
        }
        String title = vote.getTitle();
        if (title != null) {
            articleTitle.setText(title);
        }

        RecentMember recentMember = vote.getRecentMember();
        if (recentMember != null) {
            int joinNum = recentMember.getNum();
            // Counts above 9999 are shown in units of ten thousand using integer division, so
            // 12345 becomes 1万人 while 9999 stays 9999人.
            if (joinNum > 0) {
                joinNumText.setVisibility(VISIBLE);
                String joinNumStr = String.valueOf(joinNum) + "人";
                if (joinNum > 9999) {
                    joinNumStr = String.valueOf(joinNum / 10000) + "万人";
                }
                joinNumText.setText(joinNumStr);
            } else {
                joinNumText.setVisibility(GONE);
            }
            List<User> userList = recentMember.getUsers();
            // A null user list hides all avatars and returns early, keeping the count text set
            // above.
            if (userList == null) {
                avatarFirst.setVisibility(GONE);
                avatarSecond.setVisibility(GONE);
                avatarThird.setVisibility(GONE);
                return;
            }
            int userSize = userList.size();
            int iconSize = Screen.dp(15);
            // Only the first three users are used; extra entries are ignored and each unused slot
            // is hidden.
            if (userSize > 2) {
                loadUrlImage(avatarFirst, userList.get(0).AvatarURL, iconSize, iconSize);
                loadUrlImage(avatarSecond, userList.get(1).AvatarURL, iconSize, iconSize);
                loadUrlImage(avatarThird, userList.get(2).AvatarURL, iconSize, iconSize);
                avatarFirst.setVisibility(VISIBLE);
                avatarSecond.setVisibility(VISIBLE);
                avatarThird.setVisibility(VISIBLE);
            } else if (userSize > 1) {
                loadUrlImage(avatarFirst, userList.get(0).AvatarURL, iconSize, iconSize);
                loadUrlImage(avatarSecond, userList.get(1).AvatarURL, iconSize, iconSize);
                avatarFirst.setVisibility(VISIBLE);
                avatarSecond.setVisibility(VISIBLE);
                avatarThird.setVisibility(GONE);
            } else if (userSize > 0) {
                loadUrlImage(avatarFirst, userList.get(0).AvatarURL, iconSize, iconSize);
                avatarFirst.setVisibility(VISIBLE);
                avatarSecond.setVisibility(GONE);
                avatarThird.setVisibility(GONE);
            } else {
                avatarFirst.setVisibility(GONE);
                avatarSecond.setVisibility(GONE);
                avatarThird.setVisibility(GONE);
            }
        } else {
            joinNumText.setVisibility(GONE);
            avatarFirst.setVisibility(GONE);
            avatarSecond.setVisibility(GONE);
            avatarThird.setVisibility(GONE);
        }
    }

    /**
     * An empty URL returns without touching the view, so it keeps whatever controller it had.
     * Otherwise the URL is turned into a thumbnail URL for the requested size, and the image is
     * decoded at that size.
     */
    private void loadUrlImage(SimpleDraweeView draweeView, String urlString, int width, int height) {
        if (TextUtils.isEmpty(urlString)) return;
        Uri uri = Uri.parse(ImageUrls.getThumbnailUrl(urlString, width, height));
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height)).build();
        // Passing the old controller lets Fresco reuse it rather than build a fresh one on every
        // bind.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController());
        DraweeController controller = builder.setImageRequest(imageRequest).build();
        draweeView.setController(controller);
    }

    /**
     * Follows the same flow as loadUrlImage, but the URL comes from ImageUrls.getImageUrl on an
     * Image, and the guard also rejects a null image or an empty Image.URL.
     */
    private void loadImage(SimpleDraweeView draweeView, Image image, int width, int height) {
        if (image == null || TextUtils.isEmpty(image.URL)) return;
        Uri uri = Uri.parse(ImageUrls.getImageUrl(image, width, height));
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height)).build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController());
        DraweeController controller = builder.setImageRequest(imageRequest).build();
        draweeView.setController(controller);
    }
}
