/*
 * Builds and unpacks text chat message content. The static factories wrap an ApiTextMessage in a
 * ContentRemoteContainer, and the constructor reads the text, the mentions and the optional
 * extension back out of any container it is given. Synastry, synastry-report and call-summary
 * messages all reuse this text type and differ only in their extension object.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiTextCallSummary;
import im.actor.core.api.ApiTextExMarkdown;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.api.ApiTextMessageEx;
import im.actor.core.api.ApiTextSynastry;
import im.actor.core.api.ApiTextSynastryResult;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TextContent extends AbsContent {

    /**
     * A null mention list becomes an empty list. Markdown becomes an ApiTextExMarkdown extension
     * only when it is non-empty, so both null and an empty string give a message with no
     * extension.
     */
    public static @NotNull TextContent create(@NotNull String value,
                                              @Nullable String markdown,
                                              @Nullable ArrayList<Integer> mentions) {
        if (mentions == null) {
            mentions = new ArrayList<>();
        }
        return new TextContent(new ContentRemoteContainer(new ApiTextMessage(value, mentions,
                (markdown != null && !markdown.isEmpty()) ? new ApiTextExMarkdown(markdown) : null)));
    }

    public static @NotNull TextContent createSynastry(@NotNull String value) {
        return new TextContent(new ContentRemoteContainer(new ApiTextMessage(
                value,
                new ArrayList<Integer>(),
                new ApiTextSynastry()
        )));
    }

    /**
     * The outgoing text is empty, and only the toAll flag is carried, inside the ApiTextSynastry
     * extension.
     */
    public static @NotNull TextContent createUpdateSynastry(@NotNull String value, boolean toAll) {
        return new TextContent(new ContentRemoteContainer(new ApiTextMessage(
                "",
                new ArrayList<Integer>(),
                new ApiTextSynastry(toAll)
        )));
    }

    /**
     * The visible text is a fixed bracketed label, while the report itself travels as the
     * ApiTextSynastryResult payload.
     */
    public static @NotNull TextContent createSynastryReport(@NotNull String value) {
        return new TextContent(new ContentRemoteContainer(new ApiTextMessage(
                "[合盘结果]",
                new ArrayList<Integer>(),
                new ApiTextSynastryResult(value)
        )));
    }

    /**
     * As with the synastry report, the visible text is a fixed label and the call's type and
     * duration ride in the extension.
     */
    public static @NotNull TextContent createCallSummary(@NotNull Integer type, @Nullable String duration) {
        return new TextContent(new ContentRemoteContainer(new ApiTextMessage(
                "[语音通话]",
                new ArrayList<Integer>(),
                new ApiTextCallSummary(type, duration)
        )));
    }

    private final String text;
    private final ArrayList<Integer> mentions;
    /**
     * Null when the message has no extension, for example create() called without markdown.
     */
    private final ApiTextMessageEx textMessageEx;

    /**
     * The container's message must be an ApiTextMessage whose mention list is an ArrayList,
     * because both are cast directly and any other type throws ClassCastException. The factories
     * above always meet this.
     */
    public TextContent(ContentRemoteContainer container) {
        super(container);

        text = ((ApiTextMessage) container.getMessage()).getText();
        mentions = (ArrayList<Integer>) ((ApiTextMessage) container.getMessage()).getMentions();
        textMessageEx = ((ApiTextMessage) container.getMessage()).getExt();
    }

    public ArrayList<Integer> getMentions() {
        return mentions;
    }

    public String getText() {
        return text;
    }

    public ApiTextMessageEx getTextMessageEx() {
        return textMessageEx;
    }
}
