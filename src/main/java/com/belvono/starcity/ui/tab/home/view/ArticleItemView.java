/*
 * Feed item view for one article: refresh inflates the item layout and binds the four child views,
 * and bind fills them from an Entity's Article. Each field is written only when its value is
 * present, so a missing thumbnail, author, title or time leaves that view as it already was. The
 * thumbnail is loaded through Fresco at a fixed 110 by 90 dp size, reusing the view's existing
 * controller.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Article;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.ui.common.feed.moment.BaseItemView;
import com.belvono.starcity.util.ImageUrls;

import im.actor.sdk.util.Screen;

import org.joda.time.DateTime;

public class ArticleItemView extends BaseItemView {

    @BindView(R.id.image_view)
    SimpleDraweeView imageView;

    @BindView(R.id.topic_text)
    TextView topicText;

    @BindView(R.id.title_text)
    TextView titleText;

    @BindView(R.id.time_text)
    TextView timeText;

    public ArticleItemView(Context context) {
        super(context);
    }
    
    @Override
    public void refresh() {
        // Must run before bind, since the @BindView fields stay null until ButterKnife.bind sets
        // them from this layout.
        setContentView(R.layout.view_item_article);
        ButterKnife.bind(this);
    }
    
    @Override
    public void bind(Entity data) {
        if (data == null || data.Article == null) {
            return;
        }

        Article article = data.Article;

        Image thumb = article.getThumb();
        if (thumb != null && !TextUtils.isEmpty(thumb.URL)) {
            loadThumbnail(imageView, thumb);
        }

        String topic = article.getAuthor();
        if (topic != null) {
            topicText.setText(topic);
        }

        String title = article.getTitle();
        if (title != null) {
            titleText.setText(title);
        }

        String createTime = article.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            // Joda parses the string as an ISO-8601 value; a string in another format throws
            // IllegalArgumentException.
            DateTime dateTime = new DateTime(createTime);
            // Gives month and day, each zero-padded, joined by a slash: month 3, day 5 becomes
            // 03/05.
            String fmt = dateTime.toString("MM/dd");
            if (fmt != null) {
                timeText.setText(fmt);
            }
        }
    }

    private void loadThumbnail(SimpleDraweeView view, Image image) {
        int width = Screen.dp(110.0F);
        int height = Screen.dp(90.0F);

        String url = ImageUrls.getImageUrl(image, width, height);

        // Passing the same pixel size to the URL builder and to ResizeOptions makes Fresco
        // downsample the decoded image to fit within that box.
        ResizeOptions resize = new ResizeOptions(width, height);
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(resize)
                .build();

        DraweeController old = view.getController();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // Handing over the old controller lets Fresco reuse it when the view is rebound, instead
        // of always building a fresh one.
        builder.setOldController(old);
        PipelineDraweeController pipelineDraweeController = (PipelineDraweeController) builder
                .setImageRequest(request)
                .build();
        view.setController(pipelineDraweeController);
    }
}
