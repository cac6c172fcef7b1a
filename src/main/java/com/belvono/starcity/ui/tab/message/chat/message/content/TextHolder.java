/*
 * Binds text chat rows, including two synastry extensions. An unfinished synastry request from
 * another user shows agree and disagree controls. A synastry result hides the bubble and shows
 * only the result view. bindData always renders the text through bindRawText first, then applies
 * either an extension layout or the base layout. Because holders are reused, every branch sets
 * each visibility and listener it depends on. Long presses open a copy menu. Taps on the text go
 * through CustomLinkMovementMethod, whose gesture detector offers call, email, link and copy
 * actions and forwards every touch to the main container.
 */
package com.belvono.starcity.ui.tab.message.chat.message.content;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.util.router.StarRouter;
import com.belvono.starcity.util.ui.DialogUtil;
import com.belvono.starcity.util.ui.TextUtil;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiTextMessageEx;
import im.actor.core.api.ApiTextSynastry;
import im.actor.core.api.ApiTextSynastryResult;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.TextContent;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.MessageHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedTextData;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;

public class TextHolder extends MessageHolder implements View.OnLongClickListener{

    protected Peer peer;
    protected ViewGroup mainContainer;
    protected FrameLayout messageBubble;
    protected TextView text;

    private View mSynastryLayout;
    private View mSynastryAgreeView;
    private View mSynastryDisAgreeView;
    private View mSynastryResultView;

    public TextHolder(MessagesAdapter messagesAdapter, View itemView, Peer peer) {
        super(messagesAdapter, itemView, false);

        this.peer = peer;
        mainContainer = (ViewGroup) itemView.findViewById(R.id.mainContainer);
        messageBubble = (FrameLayout) itemView.findViewById(R.id.fl_bubble);
        text = (TextView) itemView.findViewById(R.id.tv_text);

        mSynastryLayout = itemView.findViewById(R.id.synastry_layout);
        mSynastryAgreeView = itemView.findViewById(R.id.synastry_agree);
        mSynastryDisAgreeView = itemView.findViewById(R.id.synastry_disagree);
        mSynastryResultView = itemView.findViewById(R.id.synastry_result);

        // Styling elements
        text.setTypeface(Fonts.regular());

        onConfigureViewHolder();
    }


    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isAnimationAllowed, PreprocessedData data) {
        // The cast assumes the adapter always passes text preprocessed data to this holder.
        final PreprocessedTextData preprocessedData = (PreprocessedTextData) data;
        final Spannable reactions = data.getReactionsSpannable();
        CharSequence text = null;
        // Prefer the preprocessed spannable, which can carry spans, and fall back to the plain
        // text.
        if (preprocessedData.getSpannableString() != null) {
            text = ((PreprocessedTextData) data).getSpannableString();
        } else {
            text = preprocessedData.getText();
        }

        // The text is bound before branching, so the bubble's content is current even in branches
        // that hide the bubble.
        bindRawText(text, readDate, receiveDate, reactions, message, false);

        //composite message
        if (message != null) {
            AbsContent messageContent = message.getContent();

            if (messageContent != null && messageContent instanceof TextContent) {
                TextContent textContent = (TextContent) message.getContent();
                ApiTextMessageEx messageEx = textContent.getTextMessageEx();
                if (messageEx != null) {

                    // Only synastry requests sent by someone else get the reply controls. The
                    // user's own requests fall through to the base layout.
                    if (message.getSenderId() != ActorSDKMessenger.myUid() && messageEx instanceof ApiTextSynastry) {
                        ApiTextSynastry synastry = (ApiTextSynastry) messageEx;
                        // A finished request falls through to the result check and then to the
                        // base layout.
                        if (!synastry.finished()) {
                            //未结束
                            messageBubble.setVisibility(View.VISIBLE);
                            // Long-press copying is turned off while the reply controls are shown.
                            messageBubble.setOnLongClickListener(null);
                            this.text.setOnLongClickListener(null);

                            mSynastryLayout.setClickable(true);
                            mSynastryLayout.setVisibility(View.VISIBLE);
                            mSynastryResultView.setVisibility(View.GONE);

                            mSynastryAgreeView.setOnClickListener(this);
                            mSynastryDisAgreeView.setOnClickListener(this);
                            // Returning skips the base-layout reset at the end, which would hide
                            // the synastry layout and clear these listeners.
                            return;
                        }
                    }

                    // Results are shown for any sender, unlike requests.
                    if (messageEx instanceof ApiTextSynastryResult) {
                        messageBubble.setVisibility(View.GONE);
                        messageBubble.setOnLongClickListener(null);
                        this.text.setOnLongClickListener(null);

                        mSynastryLayout.setVisibility(View.GONE);
                        mSynastryResultView.setVisibility(View.VISIBLE);
                        mSynastryResultView.setOnClickListener(this);
                        return;
                    }

                }
            }
        }

        //base layout
        messageBubble.setVisibility(View.VISIBLE);
        // Base layout restores long-press copying and hides both synastry views. This undoes any
        // synastry state left on a recycled holder.
        messageBubble.setOnLongClickListener(this);
        this.text.setOnLongClickListener(this);
        mSynastryLayout.setVisibility(View.GONE);
        mSynastryResultView.setVisibility(View.GONE);

        // Listeners are cleared so hidden synastry views of a reused holder do not keep reacting
        // to clicks.
        mSynastryResultView.setOnClickListener(null);
        mSynastryAgreeView.setOnClickListener(null);
        mSynastryDisAgreeView.setOnClickListener(null);
    }

    /**
     * Outgoing messages get white text on the outgoing bubble. Incoming messages get dark gray
     * text on the incoming bubble. startFromPhoto switches to italic, but bindData always passes
     * false.
     */
    public void bindRawText(CharSequence rawText, long date, long receiveDate, Spannable spannable, Message message, boolean startFromPhoto) {
        // The peer is stored as a tag on the TextView under the R.id.peer key.
        this.text.setTag(R.id.peer, getPeer());
        if (message.getSenderId() == ActorSDKMessenger.myUid()) {
            this.text.setTextColor(Color.WHITE);
            messageBubble.setBackgroundResource(R.drawable.selector_bubble_text_out);
        } else {
            this.text.setTextColor(Color.parseColor("#ff333333"));
            messageBubble.setBackgroundResource(R.drawable.selector_bubble_text_in);
        }
        if (startFromPhoto) {
            this.text.setTypeface(Fonts.italic());
        } else {
            this.text.setTypeface(Fonts.regular());
        }
        this.text.setText(rawText);
        // A new movement method is set on every bind, so its lazily created gesture detector
        // starts fresh for each message.
        this.text.setMovementMethod(new CustomLinkMovementMethod());
    }

    @Override
    public void onClick(Message message) {
    }

    @Override
    public boolean onLongClick(View v) {
        final Context context = v.getContext();
        // A single-item menu. The chosen item copies the TextView's current text, and empty text
        // is not copied.
        DialogUtil.showMenuDialog(context, new String[]{"复制"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (text != null) {
                    String copyString = text.getText().toString();
                    if (!TextUtils.isEmpty(copyString))
                        TextUtil.copyToClipboard(context, copyString, "im");
                }

            }
        });
        // Returning true consumes the long press.
        return true;
    }

    /**
     * Turns a single tap on the message text into an action menu. The menu choices depend on
     * whether the whole text matches a phone number, an email address or a web URL pattern.
     */
    private class MyGestureDetector extends android.view.GestureDetector {

        Context context;
        Spannable spannable;

        final static String TYPE_CALL = "拨打电话";
        final static String TYPE_EMAIL = "发送邮件";
        final static String TYPE_LINK = "打开链接";
        final static String TYPE_COPY = "复制";

        MyGestureDetector(final Context context, final Spannable spannable) {
            super(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Without text or context the tap falls back to the default listener behavior
                    // and no menu is shown.
                    if (spannable == null || context == null) {
                        return super.onSingleTapUp(e);
                    }
                    final String clickText = spannable.toString();

                    // matches() tests the entire string, not a substring. For example, "call
                    // 5551234" matches no pattern, so only the copy entry is offered.
                    boolean isPhone = Patterns.PHONE.matcher(clickText).matches();
                    boolean isEmail = Patterns.EMAIL_ADDRESS.matcher(clickText).matches();
                    boolean isWebUrl = Patterns.WEB_URL.matcher(clickText).matches();

                    List<String> menuList = new ArrayList<>();
                    if (isPhone) {
                        menuList.add(TYPE_CALL);
                    }

                    if (isEmail) {
                        menuList.add(TYPE_EMAIL);
                    }

                    if (isWebUrl) {
                        menuList.add(TYPE_LINK);
                    }

                    // Copy is always offered, so the menu has between one and four entries.
                    menuList.add(TYPE_COPY);

                    DialogUtil.showMenuDialog(context, menuList.toArray(new String[0]), new DialogUtil
                            .DialogItemClickListener() {

                        @Override
                        public void onItemClick(String msg) {
                            switch (msg) {
                                case TYPE_CALL: {
                                    // ACTION_DIAL opens the dialer with the number filled in. It
                                    // does not place the call.
                                    final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + clickText));
                                    context.startActivity(intent);
                                    break;
                                }
                                case TYPE_EMAIL: {
                                    final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + clickText));
                                    context.startActivity(intent);
                                    break;
                                }
                                // Web links are handed to StarRouter instead of a generic view
                                // intent.
                                case TYPE_LINK: {
                                    if (!TextUtils.isEmpty(clickText)) {
                                        StarRouter.dispatchWebUrl(context, clickText);
                                    }
                                    break;
                                }
                                case TYPE_COPY: {
                                    TextUtil.copyToClipboard(context, clickText, "im");
                                    break;
                                }
                            }
                        }
                    });

                    return super.onSingleTapUp(e);
                }
            });
            this.context = context;
            this.spannable = spannable;
        }

        void setSpannable(Spannable spannable) {
            this.spannable = spannable;
        }
    }

    class CustomLinkMovementMethod extends LinkMovementMethod {
        private MyGestureDetector mGestureDetector;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // The detector is created once per movement method, using the first widget's context
            // and buffer.
            if (mGestureDetector == null) {
                mGestureDetector = new MyGestureDetector(widget.getContext(), buffer);
            }

            // Stores the buffer that the current touch event belongs to.
            mGestureDetector.setSpannable(buffer);
            mGestureDetector.onTouchEvent(event);
            // Each event is also forwarded to the main container. Returning true without calling
            // super means LinkMovementMethod's own link-span click handling never runs.
            mainContainer.onTouchEvent(event);
            return true;
        }
    }
}
