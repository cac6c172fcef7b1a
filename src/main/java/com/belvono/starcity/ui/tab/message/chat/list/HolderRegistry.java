package com.belvono.starcity.ui.tab.message.chat.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belvono.starcity.R;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.EmotionContent;
import im.actor.core.entity.content.GiftContent;
import im.actor.core.entity.content.LinkContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.RedPackageContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.StickerContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;

import java.util.ArrayList;

/**
 * Maps message content to a view type id and creates the holder of the first entry with that id,
 * so entries put at the front of getEntries() take precedence over those registered later.
 * Contents that no id names (and ids 3, 4 and 10, which the newer holders at 12, 6 and 11 replace)
 * fall back to the text row, whose holder shows the content's text.
 */
public class HolderRegistry {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_SERVICE = 1;
    public static final int TYPE_VOICE = 2;
    public static final int TYPE_PHOTO = 5;
    public static final int TYPE_LOCATION = 6;
    public static final int TYPE_STICKER = 7;
    public static final int TYPE_LINK = 9;
    public static final int TYPE_GIFT = 11;
    public static final int TYPE_EMOTICON = 12;

    private final ArrayList<HolderEntry> entries = new ArrayList<>();

    public void register(HolderEntry entry) {
        entries.add(entry);
    }

    /**
     * The live list: callers may put entries at its front.
     */
    public ArrayList<HolderEntry> getEntries() {
        return entries;
    }

    public int getViewType(AbsContent content) {
        if (content instanceof TextContent) {
            return TYPE_TEXT;
        } else if (content instanceof ServiceContent) {
            return TYPE_SERVICE;
        } else if (content instanceof VoiceContent) {
            return TYPE_VOICE;
        } else if (content instanceof PhotoContent) {
            return TYPE_PHOTO;
        } else if (content instanceof LocationContent) {
            return TYPE_LOCATION;
        } else if (content instanceof StickerContent) {
            return TYPE_STICKER;
        } else if (content instanceof LinkContent) {
            return TYPE_LINK;
        } else if (content instanceof GiftContent || content instanceof RedPackageContent) {
            return TYPE_GIFT;
        } else if (content instanceof EmotionContent) {
            return TYPE_EMOTICON;
        }
        return TYPE_TEXT;
    }

    /**
     * Inflates the type's row (a BubbleContainer holding the bubble's views) and hands it to the
     * holder of the first entry with the type's id; the holders take the row as their item view.
     */
    public AbsMessageViewHolder createHolder(int type, MessageListAdapter adapter, ViewGroup parent, Peer peer) {
        for (HolderEntry entry : entries) {
            if (entry.getId() == type) {
                ViewGroup row = (ViewGroup) LayoutInflater.from(parent.getContext())
                        .inflate(layoutOf(type), parent, false);
                return entry.create(adapter, row, peer);
            }
        }
        throw new IllegalArgumentException("no message holder for view type " + type);
    }

    private static int layoutOf(int type) {
        switch (type) {
            case TYPE_SERVICE:
                return R.layout.adapter_dialog_service;
            case TYPE_VOICE:
                return R.layout.adapter_dialog_voice;
            case TYPE_PHOTO:
                return R.layout.adapter_dialog_photo;
            case TYPE_LOCATION:
            case 4:
                return R.layout.adapter_dialog_location;
            case TYPE_STICKER:
                return R.layout.adapter_dialog_sticker;
            case TYPE_LINK:
                return R.layout.adapter_dialog_link;
            case TYPE_GIFT:
                return R.layout.adapter_dialog_gift;
            case 10:
                return R.layout.adapter_dialog_gift_dual;
            case TYPE_EMOTICON:
            case 3:
                return R.layout.adapter_dialog_emoticon;
            default:
                return R.layout.adapter_dialog_text;
        }
    }
}
