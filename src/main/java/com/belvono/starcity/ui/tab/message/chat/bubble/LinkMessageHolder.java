/*
 * Binds a link preview bubble with a title, a description and a thumbnail, and handles taps and
 * long presses on it. A tap converts the link URL with UrlHelper and opens it through
 * ActivityRouter. A long press on an incoming or already SENT message shows a one-item forward
 * dialog, whose ForwardClickListener calls back into forwardLink. forwardLink copies the current
 * message's link fields into a ShareObject and starts the share activity. The user's own unsent
 * messages show a progress or error status, and their long press goes to the base class instead.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.model.local.share.ShareMessage;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.ui.tab.message.chat.list.MessageListAdapter;
import com.belvono.starcity.util.LiveStateManager;
import com.belvono.starcity.util.UrlHelper;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;

import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.LinkContent;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.util.ActorSDKMessenger;

public class LinkMessageHolder extends BaseBubbleHolder {
    protected Peer peer;
    protected Context context;

    private TextView linkTitle;
    private TextView linkDesc;
    private SimpleDraweeView linkThumb;
    private View stateLayout;
    private View stateProgress;
    private View stateError;

    public LinkMessageHolder(MessageListAdapter messagesAdapter, View itemView, Peer peer) {
        super(messagesAdapter, itemView, false);
        this.peer = peer;
        this.context = messagesAdapter.getFragment().getActivity();

        View bubbleContainer = itemView.findViewById(R.id.bubbleContainer);
        bubbleContainer.setOnLongClickListener(this);

        linkTitle = (TextView) itemView.findViewById(R.id.link_title);
        linkDesc = (TextView) itemView.findViewById(R.id.link_desc);
        linkThumb = (SimpleDraweeView) itemView.findViewById(R.id.link_thumb);

        stateLayout = itemView.findViewById(R.id.state_layout);
        stateProgress = itemView.findViewById(R.id.state_progress);
        stateError = itemView.findViewById(R.id.state_error);
        onConfigureViewHolder();
    }

    @Override
    protected void bindContent(Message message, long read, long delivered,
                               boolean isUpdated, PreprocessedData preprocessedData) {
        // The content is cast without a check, so this holder must only be bound to messages
        // carrying LinkContent.
        LinkContent lc = (LinkContent) message.getContent();

        // A null title or description is shown as empty text, so no value from an earlier bind of
        // this reused view remains.
        String title = lc.getTitle();
        if (title != null) {
            linkTitle.setText(title);
        } else {
            linkTitle.setText("");
        }

        String desc = lc.getDesc();
        if (desc != null) {
            linkDesc.setText(desc);
        } else {
            linkDesc.setText("");
        }

        String thumbUrl = lc.getThumbUrl();
        // TextUtils.isEmpty treats both null and "" as empty, and either one clears the thumbnail.
        if (!TextUtils.isEmpty(thumbUrl)) {
            linkThumb.setImageURI(Uri.parse(thumbUrl));
        } else {
            linkThumb.setImageURI((Uri) null);
        }

        // Own messages not yet SENT show the status area: ERROR shows the error view and any other
        // state shows the progress view. All other messages hide it.
        if (message.getSenderId() == ActorSDKMessenger.myUid()
                && message.getMessageState() != MessageState.SENT) {
            stateLayout.setVisibility(View.VISIBLE);
            switch (message.getMessageState()) {
                case ERROR:
                    stateProgress.setVisibility(View.GONE);
                    stateError.setVisibility(View.VISIBLE);
                    break;
                default:
                    stateProgress.setVisibility(View.VISIBLE);
                    stateError.setVisibility(View.GONE);
                    break;
            }
        } else {
            stateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onContentClick(Message message) {
        LinkContent lc = (LinkContent) message.getContent();
        if (lc != null) {
            // A null or empty link URL does nothing. Otherwise the converted URL is checked again
            // before it is used.
            String linkUrl = lc.getLinkUrl();
            if (!TextUtils.isEmpty(linkUrl)) {
                linkUrl = UrlHelper.toStarcityScheme(linkUrl);
                if (!TextUtils.isEmpty(linkUrl)) {
                    // The link is opened only when ensureIdle returns false for this context.
                    if (!LiveStateManager.getInstance().ensureIdle(context)) {
                        ActivityRouter.openLink(context, linkUrl);
                    }
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // With no current message, the long press is still consumed by returning true, and no
        // dialog is shown.
        if (currentMessage != null) {
            // Own messages that are still unsent keep the base class's long-press handling. Every
            // other message gets the forward dialog instead.
            if (currentMessage.getSenderId() == ActorSDKMessenger.myUid()
                    && currentMessage.getMessageState() != MessageState.SENT) {
                return super.onLongClick(v);
            } else {
                // Offer forwarding the link
                DialogHelper.showItemsDialog(
                        context,
                        new String[]{"转发"},
                        ForwardClickListener.create(this)
                );
                return true;
            }
        }
        return true;
    }

    /**
     * Called from ForwardClickListener when the dialog's single item is picked. The dialog and
     * index go unused because there is only one option. It reads currentMessage at click time, so
     * the message forwarded is the one bound when the item is chosen.
     */
    void forwardLink(DialogInterface dialog, int which) {
        LinkContent lc = (LinkContent) currentMessage.getContent();
        if (lc != null) {
            // The share object carries the link's title, description, URL and thumbnail, with the
            // type set to 0.
            ShareObject shareObject = new ShareObject.Builder()
                    .setType(0)
                    .setTitle(lc.getTitle())
                    .setDesc(lc.getDesc())
                    .setLinkUrl(lc.getLinkUrl())
                    .setImageUrl(lc.getThumbUrl())
                    .build();

            context.startActivity(
                    ActivityRouter.getSelfShareIntent(context, new ShareMessage(shareObject))
            );
        }
    }
}
