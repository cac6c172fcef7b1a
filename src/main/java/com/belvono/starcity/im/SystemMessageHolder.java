package com.belvono.starcity.im;

import android.text.Spannable;
import android.view.View;

import com.belvono.starcity.ui.tab.message.chat.bubble.TextMessageHolder;
import com.belvono.starcity.ui.tab.message.chat.list.MessageListAdapter;

import im.actor.core.api.ApiTextCallSummary;
import im.actor.core.api.ApiTextMessageEx;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.TextContent;

/**
 * Text bubble that also shows the app's own text messages: a call record (ApiTextCallSummary,
 * type 0 ended with its duration, 1 cancelled, 2 refused) reads as the call's outcome instead of
 * its "[语音通话]" label. Other texts show as TextMessageHolder shows them.
 */
public class SystemMessageHolder extends TextMessageHolder {

    public SystemMessageHolder(MessageListAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, peer);
    }

    @Override
    public void bindText(CharSequence text, long readDate, long receiveDate, Spannable reactions,
                         Message message, boolean italic) {
        AbsContent content = message.getContent();
        if (content instanceof TextContent) {
            ApiTextMessageEx ex = ((TextContent) content).getTextMessageEx();
            if (ex instanceof ApiTextCallSummary) {
                text = callSummaryText((ApiTextCallSummary) ex);
            }
        }
        super.bindText(text, readDate, receiveDate, reactions, message, italic);
    }

    static String callSummaryText(ApiTextCallSummary summary) {
        switch (summary.getType()) {
            case 1:
                return "语音通话 已取消";
            case 2:
                return "语音通话 已拒绝";
            default:
                return summary.getDuration() != null ? "语音通话 " + summary.getDuration() : "语音通话";
        }
    }
}
