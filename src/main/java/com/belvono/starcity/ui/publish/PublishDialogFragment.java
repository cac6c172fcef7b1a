package com.belvono.starcity.ui.publish;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.belvono.starcity.model.TopicInfo;
import com.belvono.starcity.util.router.StarRouter;
import com.google.gson.Gson;

/**
 * Asks what to publish: text, pictures or a card. With a topic, the text and picture screens
 * publish into it.
 */
public class PublishDialogFragment extends DialogFragment {
    private static final String[] ITEMS = {"发文字", "发图片", "做卡片"};
    private static final String ARG_TOPIC = "topic_info";

    public static PublishDialogFragment newInstance(TopicInfo topicInfo) {
        PublishDialogFragment fragment = new PublishDialogFragment();
        if (topicInfo != null) {
            Bundle args = new Bundle();
            args.putString(ARG_TOPIC, new Gson().toJson(topicInfo));
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(ITEMS, (dialog, which) -> onItemClick(which))
                .create();
    }

    void onItemClick(int which) {
        Intent intent;
        if (which == 0) {
            intent = StarRouter.openPublishText(getActivity());
        } else if (which == 1) {
            intent = StarRouter.openPublishImageText(getActivity());
        } else {
            intent = StarRouter.openPublishCard(getActivity());
        }
        if (getArguments() != null) {
            intent.putExtra(ARG_TOPIC, getArguments().getString(ARG_TOPIC));
        }
        startActivity(intent);
    }
}
