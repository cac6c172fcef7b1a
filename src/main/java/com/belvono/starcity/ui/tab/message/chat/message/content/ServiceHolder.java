/*
 * Renders a service message row in one of three ways: formatted service text, a composite aspect
 * card, or nothing. bindData inspects the service extension and picks the branch. For composite
 * extensions it parses the JSON payload into a CompositeAspect. configCompositeAspect then fills
 * the planet view, the two planet labels, the angle icon and the description. The channel flag,
 * computed once in the constructor from the peer, changes how the messenger's formatter words the
 * plain text.
 */
package com.belvono.starcity.ui.tab.message.chat.message.content;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.CompositeAspect;
import com.belvono.starcity.model.transit.Aspect;
import com.belvono.starcity.ui.common.transit.PlanetView;
import com.belvono.starcity.util.PlanetUtil;

import im.actor.core.api.ApiServiceEx;
import im.actor.core.api.ApiServiceExComposite;
import im.actor.core.api.ApiServiceExUnsupported;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.MessageHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.util.ActorSDKMessenger;

public class ServiceHolder extends MessageHolder {

    private TextView messageText;
    private boolean isChannel;

    private LinearLayout compositeLayout;
    private TextView compositeDescText;

    //planet aspect
    private PlanetView planetView;
    private TextView leftPlanetText;
    private TextView rightPlanetText;
    private ImageView matchAngleImage;

    public ServiceHolder(MessagesAdapter testAdapter, View itemView, Peer peer) {
        super(testAdapter, itemView, true);

        // True only for a group peer whose group type is CHANNEL. It is read later when formatting
        // the plain service text.
        isChannel = peer.getPeerType() == PeerType.GROUP
                && ActorSDKMessenger.groups().get(peer.getPeerId()).getGroupType() == GroupType.CHANNEL;

        messageText = (TextView) itemView.findViewById(R.id.serviceMessage);

        //composite ui
        compositeLayout = (LinearLayout) itemView.findViewById(R.id.composite_layout);
        compositeDescText = (TextView) itemView.findViewById(R.id.text_transit_desc);

        //aspect layout
        planetView = (PlanetView) itemView.findViewById(R.id.transit_planet_view);
        leftPlanetText = (TextView) itemView.findViewById(R.id.resident_planet_name);
        rightPlanetText = (TextView) itemView.findViewById(R.id.user_planet_name);
        matchAngleImage = (ImageView) itemView.findViewById(R.id.phase_matching_angle);

        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isUpdated, PreprocessedData preprocessedData) {

        AbsContent content = message.getContent();
        // Only service content can carry an extension. Any other content skips straight to the
        // plain text path below.
        if (content != null && content instanceof ServiceContent) {
            ApiServiceEx serviceEx = ((ServiceContent) content).getServiceEx();
            if (serviceEx != null) {
                if (serviceEx instanceof ApiServiceExComposite) {

                    String dataStr = ((ApiServiceExComposite) serviceEx).getPayload();
                    if (!TextUtils.isEmpty(dataStr)) {
                        try {
                            // Visibility is switched before parsing. If parsing throws, the
                            // fallback after the try block still hides both views.
                            messageText.setVisibility(View.GONE);
                            compositeLayout.setVisibility(View.VISIBLE);
                            CompositeAspect compositeAspect = new Gson().fromJson(dataStr, CompositeAspect.class);
                            if (compositeAspect != null) {
                                configCompositeAspect(compositeAspect);
                                // Returning here keeps the composite layout visible and skips the
                                // hide-both fallback.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Reached on an empty payload, a null parse result or a parse exception. Both
                    // views are hidden, so the row shows nothing.
                    messageText.setVisibility(View.GONE);
                    compositeLayout.setVisibility(View.GONE);
                    return;
                } else if (serviceEx instanceof ApiServiceExUnsupported) {
                    // Unsupported extensions are hidden the same way rather than falling back to
                    // text.
                    messageText.setVisibility(View.GONE);
                    compositeLayout.setVisibility(View.GONE);
                    return;
                }
            }
        }

        // Default path covers service content with no extension or with an extension of another
        // type. The messenger's formatter builds the full sentence from the sender and the
        // content.
        messageText.setVisibility(View.VISIBLE);
        compositeLayout.setVisibility(View.GONE);

        messageText.setText(ActorSDKMessenger.messenger().getFormatter()
                .formatFullServiceMessage(message.getSenderId(),
                        ((ServiceContent) message.getContent()), isChannel));

    }

    private void configCompositeAspect(CompositeAspect compositeAspect) {
        // Zero means no aspect color was chosen. The description then keeps whatever text color
        // the view already had.
        int color = 0;

        Aspect aspect = compositeAspect.getAspect();
        if (aspect != null) {
            // The planet view is drawn at 60% size with a white circle inside the card.
            planetView.setScaleX(0.6f);
            planetView.setScaleY(0.6f);
            planetView.setCircleColor(Color.WHITE);

            // The aspect id selects both the color resource and the white angle drawable. px and
            // py are the left and right planets.
            int aid = aspect.getID();
            int px = aspect.getPX();
            int py = aspect.getPY();

            planetView.setPlanets(px, py);

            //planet color
            color = PlanetUtil.getAspectColorResId(aid);
            int resId = PlanetUtil.getAspectWhiteDrawableId(aid);

            String leftName = PlanetUtil.getPlanetNameText(px);
            String rightName = PlanetUtil.getPlanetNameText(py);

            // The left label becomes "TA的" followed by the planet name. The right label is
            // prefixed with "你的". Empty names leave the previous label text in place.
            String gender = "TA";
            if (!TextUtils.isEmpty(gender)) {
                gender = gender + "的";
            }

            if (!TextUtils.isEmpty(leftName)) {
                leftPlanetText.setText(String.format("%s%s", gender, leftName));
            }

            if (!TextUtils.isEmpty(rightName)) {
                rightPlanetText.setText(String.format("你的%s", rightName));
            }

            // A resource id of -1 means there is no drawable for this aspect, so the image view is
            // left unchanged.
            if (resId != -1) {
                matchAngleImage.setImageResource(resId);
            }

        }

        String desc = compositeAspect.getDesc();
        if (desc != null) {
            // The color value is a resource id, so it is resolved through the view's resources
            // before being applied.
            if (color != 0) {
                compositeDescText.setTextColor(compositeDescText.getResources().getColor(color));
            }
            compositeDescText.setText(desc);
        }

    }
}
