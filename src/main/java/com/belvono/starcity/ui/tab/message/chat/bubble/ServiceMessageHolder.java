/*
 * Renders service messages in a chat list and picks a layout from the concrete type of the
 * message's service extension. bindContent first hides every notice view and clears click
 * listeners. It then fills one view for a composite aspect card, a gift notice, a call hint, or a
 * plain or synastry hint; anything unmatched falls through to the SDK's formatted service text.
 * The call hint posts an event on the default EventBus through CallTextClickListener, and the
 * synastry hint opens a web page through SynastryClickListener. The peer, and whether it is a
 * channel, are fixed when the holder is built.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.CompositeAspect;
import com.belvono.starcity.model.event.OnCallTextClickEvent;
import com.belvono.starcity.model.transit.Aspect;
import com.belvono.starcity.ui.common.transit.PlanetView;
import com.belvono.starcity.ui.tab.message.chat.list.MessageListAdapter;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.util.AstrologyConstants;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.core.api.ApiServiceEx;
import im.actor.core.api.ApiServiceExBoBoGot;
import im.actor.core.api.ApiServiceExCallTuTor;
import im.actor.core.api.ApiServiceExComposite;
import im.actor.core.api.ApiServiceExHint;
import im.actor.core.api.ApiServiceExRedPackageGot;
import im.actor.core.api.ApiServiceExSynastryHint;
import im.actor.core.api.ApiServiceExUnsupported;
import im.actor.core.api.ApiSex;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.IMUserInfo;
import im.actor.sdk.util.IMUserUpdateContext;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class ServiceMessageHolder extends BaseBubbleHolder {
    /**
     * Computed once in the constructor and used only by the SDK formatter for the fallback text.
     */
    private boolean isChannel;
    private Peer peer;

    /**
     * The first view shows the SDK-formatted fallback text, the second the colored gift and
     * call-hint notices, and the third the hint texts; the third is the only one that may get its
     * own click listener.
     */
    private TextView serviceMessageView;
    private TextView serviceMessage2View;
    private TextView serviceMessage3View;

    // composite aspect
    private LinearLayout compositeLayout;
    private TextView transitDescView;
    /**
     * Drawn at 60% scale with a white circle whenever an aspect is bound.
     */
    private PlanetView transitPlanetView;
    private TextView residentPlanetNameView;
    private TextView userPlanetNameView;
    private ImageView phaseMatchingAngleView;

    public ServiceMessageHolder(MessageListAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, true);
        this.peer = peer;
        // A channel is a group peer whose group type is CHANNEL; for other peers the short-circuit
        // && skips the groups lookup.
        isChannel = peer.getPeerType() == PeerType.GROUP &&
                ActorSDKMessenger.groups().get(peer.getPeerId()).getGroupType() == GroupType.CHANNEL;

        serviceMessageView = (TextView) itemView.findViewById(R.id.serviceMessage);
        serviceMessage2View = (TextView) itemView.findViewById(R.id.serviceMessage2);
        serviceMessage3View = (TextView) itemView.findViewById(R.id.serviceMessage3);

        compositeLayout = (LinearLayout) itemView.findViewById(R.id.composite_layout);
        transitDescView = (TextView) itemView.findViewById(R.id.text_transit_desc);
        transitPlanetView = (PlanetView) itemView.findViewById(R.id.transit_planet_view);
        residentPlanetNameView = (TextView) itemView.findViewById(R.id.resident_planet_name);
        userPlanetNameView = (TextView) itemView.findViewById(R.id.user_planet_name);
        phaseMatchingAngleView = (ImageView) itemView.findViewById(R.id.phase_matching_angle);

        // Runs only after every view field has been assigned.
        onConfigureViewHolder();
    }

    @Override
    protected void bindContent(Message message, long readDate, long deliveryDate, boolean isUpdated, PreprocessedData preprocessedData) {
        // Holders are recycled, so each bind drops both listeners and hides all four notice areas;
        // each branch then shows just the view it fills, and a tap cannot trigger a previous
        // message's action.
        itemView.setOnClickListener(null);
        serviceMessage3View.setOnClickListener(null);

        serviceMessageView.setVisibility(View.GONE);
        serviceMessage2View.setVisibility(View.GONE);
        serviceMessage3View.setVisibility(View.GONE);
        compositeLayout.setVisibility(View.GONE);

        AbsContent content = message.getContent();
        // Non-service content, a null extension, or an extension type not matched below all fall
        // through to the fallback text at the end.
        if (content != null && content instanceof ServiceContent) {
            ApiServiceEx serviceEx = ((ServiceContent) content).getServiceEx();
            if (serviceEx != null) {
                // CompositeAspect
                if (serviceEx instanceof ApiServiceExComposite) {
                    String payload = ((ApiServiceExComposite) serviceEx).getPayload();
                    // Any parse or binding failure is logged and swallowed, and the branch still
                    // returns, so a bad payload leaves the bubble empty rather than showing
                    // fallback text.
                    try {
                        Gson gson = new Gson();
                        // An empty payload also returns with nothing shown.
                        if (!TextUtils.isEmpty(payload)) {
                            CompositeAspect compositeAspect = gson.fromJson(payload, CompositeAspect.class);
                            if (compositeAspect != null) {
                                compositeLayout.setVisibility(View.VISIBLE);
                                bindCompositeAspect(compositeAspect);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // 红包
                if (serviceEx instanceof ApiServiceExRedPackageGot) {
                    String text = "";
                    ApiServiceExRedPackageGot redPackageGot = (ApiServiceExRedPackageGot) serviceEx;

                    long senderId = redPackageGot.getSender();
                    if (senderId == ActorSDKMessenger.myUid()) {
                        String name = "";
                        IMUserInfo receiverInfo = IMUserUpdateContext.getInstance().get((int)redPackageGot.getReceiver());
                        if (receiverInfo != null) {
                            name = receiverInfo.name;
                        }
                        text = String.format(Locale.CHINA, "%s领取了你的 红包", name);
                    } else {
                        String name = "";
                        IMUserInfo senderInfo = IMUserUpdateContext.getInstance().get((int)senderId);
                        if (senderInfo != null) {
                            name = senderInfo.name + "的";
                        }
                        text = String.format(Locale.CHINA, "你领取了%s 红包", name);
                    }
                    SpannableString spannableString = new SpannableString(text);
                    // Colors the last two characters, which end both templates; the > 0 guard only
                    // matters for a text of two characters or fewer.
                    int redStart = text.length() - 2;
                    if (redStart > 0) {
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                                Color.parseColor("#ED274B"));
                        spannableString.setSpan(colorSpan, redStart, text.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    serviceMessage2View.setText(spannableString);
                    serviceMessage2View.setVisibility(View.VISIBLE);

                    return;
                } else if (serviceEx instanceof ApiServiceExBoBoGot) {
                    // 波波
                    ApiServiceExBoBoGot got = (ApiServiceExBoBoGot) serviceEx;
                    SpannableStringBuilder builder = new SpannableStringBuilder();

                    boolean hisToHim;
                    String name = "他";
                    // The pronoun follows the receiver's sex: MALE picks the first one, and any
                    // other value picks the second.
                    hisToHim = got.getReceiverSex() == ApiSex.MALE;
                    if (!hisToHim) {
                        name = "她";
                    }
                    long senderId = got.getSender();
                    // Integer division by 100 before display, so 250 shows as 2 and 99 as 0.
                    int boboVoucher = got.getBoboCount();
                    int redStart;
                    int redEnd;
                    if (senderId == peer.getPeerId()) {
                        builder.append(got.getSenderName()).append("送给你见面礼").append("（");
                        // redStart and redEnd bracket only the number and its unit, so the span
                        // colors just the amount.
                        redStart = builder.length();
                        builder.append(String.valueOf(boboVoucher / 100)).append("波波券");
                        redEnd = builder.length();
                        builder.append("），快和").append(name).append("打个招呼吧");
                    } else {
                        String receiverName = got.getReceiverName();
                        builder.append("你送给").append(receiverName).append("见面礼").append("（");
                        redStart = builder.length();
                        builder.append(String.valueOf(boboVoucher / 100)).append("波波券");
                        redEnd = builder.length();
                        builder.append("），快和").append(name).append("打个招呼吧");
                    }
                    if (redStart > 0 && redEnd > redStart) {
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                                Color.parseColor("#22A0CD"));
                        builder.setSpan(foregroundColorSpan, redStart, redEnd,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    serviceMessage2View.setText(builder);
                    serviceMessage2View.setVisibility(View.VISIBLE);

                    return;
                } else if (serviceEx instanceof ApiServiceExCallTuTor) {
                    // 连麦提示
                    SpannableString hint = new SpannableString("打字不够爽？可以试试连麦哦");
                    // Colors the characters at indexes 10 and 11 (end 12 is exclusive). The
                    // indexes are tied to this literal and must move if the text changes.
                    hint.setSpan(new ForegroundColorSpan(
                            Color.parseColor("#2FB8AF")), 10, 12,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Here the whole bubble is tappable; for the synastry hint only
                    // serviceMessage3View is.
                    itemView.setOnClickListener(CallTextClickListener.create(this));

                    serviceMessage2View.setText(hint);
                    serviceMessage2View.setVisibility(View.VISIBLE);

                    return;
                } else if (serviceEx instanceof ApiServiceExHint) {
                    // Plain hints reuse the third view with no listener; the listener cleared at
                    // the start of bindContent keeps it inert.
                    ApiServiceExHint hintEx = (ApiServiceExHint) serviceEx;
                    String text = hintEx.getHintText();
                    serviceMessage3View.setText(text);
                    serviceMessage3View.setVisibility(View.VISIBLE);
                    return;
                } else if (serviceEx instanceof ApiServiceExSynastryHint) {
                    ApiServiceExSynastryHint hintEx = (ApiServiceExSynastryHint) serviceEx;
                    String text = hintEx.getHintText();
                    serviceMessage3View.setText(text);
                    serviceMessage3View.setVisibility(View.VISIBLE);
                    // Only this hint type makes the third view tappable; the tap opens the
                    // synastry page for me and this peer.
                    serviceMessage3View.setOnClickListener(SynastryClickListener.create(this));
                    return;
                } else if (serviceEx instanceof ApiServiceExUnsupported) {
                    // serviceEx 不支持
                    return;
                }
            }
        }

        // Reached by every case that did not return above; the formatter builds the text from the
        // sender id, the service content and the channel flag.
        serviceMessageView.setVisibility(View.VISIBLE);
        serviceMessageView.setText(ActorSDKMessenger.messenger().getFormatter().formatFullServiceMessage(
                message.getSenderId(),
                (ServiceContent) message.getContent(),
                isChannel));
    }

    /**
     * Posts only the peer id; subscribers to OnCallTextClickEvent decide what the tap does.
     */
    final void onCallTextClick(View view) {
        EventBus.getDefault().post(new OnCallTextClickEvent(peer.getPeerId()));
    }

    /**
     * Builds the address as the site base, then synastry, then the logged-in user's id and the
     * peer id (user 12 with peer 34 gives base + synastry/12/34). The page opens through the
     * article intent.
     */
    void openSynastryPage(View view) {
        Context context = view.getContext();
        Intent intent = ActivityRouter.getArticleIntent(context,
                String.format(Locale.CHINA, "%ssynastry/%d/%d", UrlConstants.SITE_BASE_URL,
                        UserCache.getInstance().getUser().Id, peer.getPeerId()));
        context.startActivity(intent);
    }

    /**
     * Fills the aspect card from the parsed payload. With no aspect, colorRes stays 0, so the
     * description keeps its current color, and the planet labels and icon are left untouched.
     */
    private void bindCompositeAspect(CompositeAspect compositeAspect) {
        int iconRes;
        int colorRes = 0;
        Aspect aspect = compositeAspect.getAspect();
        if (aspect != null) {
            transitPlanetView.setScaleX(0.6f);
            transitPlanetView.setScaleY(0.6f);
            transitPlanetView.setCircleColor(Color.WHITE);

            int aspectId = aspect.getID();
            // pX names the resident label and pY the user label below.
            int pX = aspect.getPX();
            int pY = aspect.getPY();
            transitPlanetView.setPlanets(pX, pY);

            // Color and icon come from lookups keyed by the aspect id; an icon of -1 means no
            // image is set.
            colorRes = AstrologyConstants.getAspectColor(aspectId);
            iconRes = AstrologyConstants.getAspectIconAlt(aspectId);
            String planetName1 = AstrologyConstants.getPlanetSymbol(pX);
            String planetName2 = AstrologyConstants.getPlanetSymbol(pY);

            String residentName = "TA";
            if (!TextUtils.isEmpty(residentName)) {
                residentName += "的";
            }
            // Each label is set only when its planet symbol is non-empty.
            if (!TextUtils.isEmpty(planetName1)) {
                residentPlanetNameView.setText(String.format("%s%s", residentName, planetName1));
            }
            if (!TextUtils.isEmpty(planetName2)) {
                userPlanetNameView.setText(
                        String.format("你的%s", planetName2));
            }
            if (iconRes != -1) {
                phaseMatchingAngleView.setImageResource(iconRes);
            }
        }

        String desc = compositeAspect.getDesc();
        if (desc != null) {
            // Resources.getColor resolves colorRes to a color value; this is skipped when no
            // aspect supplied one.
            if (colorRes != 0) {
                transitDescView.setTextColor(transitDescView.getResources().getColor(colorRes));
            }
            transitDescView.setText(desc);
        }
    }
}
