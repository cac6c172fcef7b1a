/*
 * Maps incoming deep-link URIs to the activity classes that handle them, through the deep-link
 * library's Parser interface. A static table of entries is built once when the class loads, and
 * each entry pairs a URI template with a target class. parseUri walks that table in order and
 * returns the first entry whose template matches the given URI, or null when none does. Because
 * the first match wins, the order of the table decides which class gets a URI when more than one
 * template could match it.
 */
package com.belvono.starcity;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.collection.CollectionActivity;
import com.belvono.starcity.ui.comment.CommentDetailActivity;
import com.belvono.starcity.ui.moment.MomentDetailActivity;
import com.belvono.starcity.ui.tab.message.notice.NoticeActivity;
import com.belvono.starcity.ui.topic.TopicDetailActivity;
import com.belvono.starcity.ui.transit.TransitDetailActivity;
import com.belvono.starcity.ui.user.profile.ResidentProfileActivity;
import com.belvono.starcity.ui.vote.VoteMomentListActivity;
import com.belvono.starcity.ui.web.ArticleActivity;
import com.belvono.starcity.ui.web.template.TemplateWebActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class MyModuleLoader implements Parser {

    /**
     * Fixed-size list built in the static block; its order matters because parseUri returns the
     * first match.
     */
    private static final List<DeepLinkEntry> REGISTRY;

    public MyModuleLoader() {
    }

    @Override
    public DeepLinkEntry parseUri(String uri) {
        // Linear scan over the templates, so lookup cost grows with the number of entries.
        Iterator iterator = REGISTRY.iterator();

        DeepLinkEntry entry;
        do {
            // Running out of entries means no template matched, and callers receive null rather
            // than an exception.
            if(!iterator.hasNext()) {
                return null;
            }

            entry = (DeepLinkEntry)iterator.next();
        } while(!entry.matches(uri));

        return entry;
    }

    static {
        // Each {name} segment is a placeholder for one path value. Both vote templates start with
        // vote/{voteId}/, and the hot_moment one is listed first, so parseUri tries it before the
        // plain vote template.
        REGISTRY = Arrays.asList(new DeepLinkEntry[]{new DeepLinkEntry("starcity://host.example/collection/{collectionId}/", DeepLinkEntry.Type.CLASS, CollectionActivity.class, null), new DeepLinkEntry("starcity://host.example/comment/{commentId}/", DeepLinkEntry.Type.CLASS, CommentDetailActivity.class, null), new DeepLinkEntry("starcity://host.example/dialog/", DeepLinkEntry.Type.CLASS, MainActivity.class, null), new DeepLinkEntry("starcity://host.example/moment/{momentId}/", DeepLinkEntry.Type.CLASS, MomentDetailActivity.class, null), new DeepLinkEntry("starcity://host.example/notice/{type}/", DeepLinkEntry.Type.CLASS, NoticeActivity.class, null), new DeepLinkEntry("starcity://host.example/topic/{topicId}/", DeepLinkEntry.Type.CLASS, TopicDetailActivity.class, null), new DeepLinkEntry("starcity://host.example/transit/{transitId}/", DeepLinkEntry.Type.CLASS, TransitDetailActivity.class, null), new DeepLinkEntry("starcity://host.example/user/{userId}/", DeepLinkEntry.Type.CLASS, ResidentProfileActivity.class, null), new DeepLinkEntry("starcity://host.example/vote/{voteId}/hot_moment/", DeepLinkEntry.Type.CLASS, VoteMomentListActivity.class, null), new DeepLinkEntry("starcity://host.example/article/{articleId}/", DeepLinkEntry.Type.CLASS, ArticleActivity.class, null), new DeepLinkEntry("starcity://host.example/vote/{voteId}/", DeepLinkEntry.Type.CLASS, TemplateWebActivity.class, null)});
    }
}
