/*
 * Hosts one ChatFragment under the "chat" tag, built from the peer id and compose flag in the
 * launching intent, and forwards new intents and back presses to that fragment. The fragment is
 * added only on a fresh start; after recreation the fragment manager restores it, and the tag
 * lookups find it either way.
 */
package com.belvono.starcity.ui.tab.message.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.base.MyBaseActivity;

import im.actor.core.entity.Peer;

/**
 * The chat screen of one peer ("chat_peer", its unique id). The image picker and the location
 * picker return here through onNewIntent, which hands their results to the chat.
 */
public class ChatActivity extends MyBaseActivity {

    public static final String EXTRA_CHAT_PEER = "chat_peer";
    public static final String EXTRA_COMPOSE = "compose";

    private static final String TAG_CHAT = "chat";

    public static Intent build(Peer peer, Context context) {
        Intent intent = new Intent(context, ChatActivity.class);
        // Only the peer's unique id travels, as a long, and onCreate rebuilds the Peer with
        // Peer.fromUniqueId. The compose flag is not set here, so it reads as false unless a
        // caller adds it.
        intent.putExtra(EXTRA_CHAT_PEER, peer.getUnuqueId());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        if (savedInstanceState == null) {
            Peer peer = Peer.fromUniqueId(getIntent().getLongExtra(EXTRA_CHAT_PEER, 0));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chat_container,
                            ChatFragment.newInstance(peer, getIntent().getBooleanExtra(EXTRA_COMPOSE, false)),
                            TAG_CHAT)
                    .commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_CHAT);
        if (fragment instanceof ChatFragment) {
            ((ChatFragment) fragment).onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_CHAT);
        // The fragment gets the first chance, and the activity's default back handling runs only
        // when the fragment closed nothing.
        if (fragment instanceof ChatFragment && ((ChatFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
