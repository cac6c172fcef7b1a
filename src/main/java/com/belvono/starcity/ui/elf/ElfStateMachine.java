/*
 * Drives the elf's views and animations as a hierarchical state machine: each state's enter and
 * exit call one ElfStateListener method, and transitions come from messages sent by the public
 * click and animation methods. Leisure is the idle state; from it, a random animation, the simple
 * broadcast or the detail dialog can begin. The detail dialog leads to the menu, and the menu
 * leads to feeding. The isFromClick flag, shared by viewClick and two states, keeps the dialog and
 * menu from closing unless a tap asked for it. createStateMachine builds and starts an instance;
 * the listener may be set later, and every callback checks it for null.
 */
package com.belvono.starcity.ui.elf;

import android.os.Message;

import com.belvono.starcity.ui.elf.util.State;
import com.belvono.starcity.ui.elf.util.StateMachine;

import java.util.Random;

public class ElfStateMachine extends StateMachine implements ElfStateMessage {
    private ElfStateListener mListener;

    private State mLeisureState = new LeisureState();
    private State mDetailBroadcastState = new DetailBroadcastState();
    private State mFeedState = new FeedState();
    private State mMenuState = new MenuState();
    private State mSimpleBroadcastState = new SimpleBroadcastState();
    private State mLookAroundState = new LookAroundState();
    private State mBlinkState = new BlinkState();
    private State mCryState = new CryState();

    private Random mRandom = new Random();
    private int mRandomPosition = 0;
    /**
     * Messages showRandomAnimation picks from; randomPosition needs at least two entries, or it
     * would recurse without end.
     */
    private Integer[] mRandomStates = {MSG_SIMPLE_BROADCAST, MSG_BLINK, MSG_LOOK_AROUND, MSG_CRY};

    /**
     * Set by viewClick before it closes the dialog or menu, and cleared whenever the detail dialog
     * is entered, so those two states ignore a MSG_LEISURE that arrives while it is false.
     */
    private boolean isFromClick = false;

    protected ElfStateMachine(String name) {
        super(name);

        // Every state except Menu is registered under Leisure, Menu is registered under
        // DetailBroadcast, and Leisure is the initial state.
        addState(mLeisureState);
        addState(mLookAroundState, mLeisureState);
        addState(mSimpleBroadcastState, mLeisureState);
        addState(mDetailBroadcastState, mLeisureState);
        addState(mMenuState, mDetailBroadcastState);
        addState(mFeedState, mLeisureState);
        addState(mBlinkState, mLeisureState);
        addState(mCryState, mLeisureState);
        setInitialState(mLeisureState);
    }

    public static ElfStateMachine createStateMachine() {
        ElfStateMachine elfStateMachine = new ElfStateMachine("elf_state");
        // start runs only after the constructor has added the states and set the initial one.
        elfStateMachine.start();
        return elfStateMachine;
    }

    public void setElfStateListener(ElfStateListener listener) {
        this.mListener = listener;
    }

    public void viewClick(boolean isClick) {
        // States are compared by name. A tap while the dialog or menu is showing closes it;
        // otherwise only a real click (isClick true) opens the detail dialog, a message only
        // Leisure handles.
        if (getCurrentState().getName().equals(mDetailBroadcastState.getName())
                || getCurrentState().getName().equals(mMenuState.getName())) {
            isFromClick = true;
            sendMessage(MSG_LEISURE);
        } else if (isClick) {
            sendMessage(MSG_DETAIL_BROADCAST);
        }
    }

    public void feedClick() {
        // Feeding can start only from the menu; in any other state the click is dropped.
        if (getCurrentState().getName().equals(mMenuState.getName())) {
            sendMessage(MSG_FEED);
        }
    }

    public void detailBroadcastClick() {
        // Sent in any state, but of these states only DetailBroadcast acts on MSG_MENU.
        sendMessage(MSG_MENU);
    }

    public void showRandomAnimation() {
        // Random animations start only from Leisure, so this call never interrupts a running
        // animation or an open dialog.
        if (getCurrentState().getName().equals(mLeisureState.getName())) {
            randomPosition();
            sendMessage(mRandomStates[mRandomPosition]);
        }
    }

    private void randomPosition() {
        // Picks again until the index differs from the last one; since mRandomPosition starts at
        // 0, the very first random pick is never MSG_SIMPLE_BROADCAST.
        int position = mRandom.nextInt(mRandomStates.length);
        if (mRandomPosition == position) {
            randomPosition();
        } else {
            mRandomPosition = position;
        }
    }

    /**
     * The idle state: entering it calls checkToShowGuardianView, and it turns each start message
     * into a transition to the matching child state.
     */
    class LeisureState extends State {

        @Override
        public void enter() {
            if (mListener != null) {
                mListener.checkToShowGuardianView();
            }
        }

        @Override
        public void exit() {

        }

        @Override
        public boolean processMessage(Message msg) {
            // Returns true for messages it acted on and false for all the rest.
            boolean ret = true;
            switch (msg.what) {
                case MSG_LOOK_AROUND:
                    transitionTo(mLookAroundState);
                    break;

                case MSG_BLINK:
                    transitionTo(mBlinkState);
                    break;

                case MSG_CRY:
                    transitionTo(mCryState);
                    break;

                case MSG_SIMPLE_BROADCAST:
                    transitionTo(mSimpleBroadcastState);
                    break;

                case MSG_DETAIL_BROADCAST:
                    transitionTo(mDetailBroadcastState);
                    break;

                default:
                    ret = false;
                    break;
            }

            return ret;
        }
    }

    class SimpleBroadcastState extends State {

        @Override
        public void enter() {
            if (mListener != null) {
                mListener.showSimpleBroadcastView();
            }
        }

        @Override
        public void exit() {

        }

        @Override
        public boolean processMessage(Message msg) {
            boolean ret = true;
            switch (msg.what) {
                case MSG_LEISURE:
                    transitionTo(mLeisureState);
                    break;

                default:
                    ret = false;
                    break;
            }

            return ret;
        }
    }

    class DetailBroadcastState extends State {

        @Override
        public void enter() {
            // Resetting on entry stops a true left over from an earlier close from letting the
            // next MSG_LEISURE shut the new dialog.
            isFromClick = false;
            if (mListener != null) {
                mListener.showDetailDialogView();
            }
        }

        @Override
        public void exit() {
            if (mListener != null) {
                mListener.dismissDetailDialogView();
            }
        }

        @Override
        public boolean processMessage(Message msg) {
            boolean ret = true;
            switch (msg.what) {
                case MSG_LEISURE:
                    // MSG_LEISURE is consumed, returning true, even when isFromClick is false and
                    // no transition happens.
                    if (isFromClick) {
                        transitionTo(mLeisureState);
                    }
                    break;

                case MSG_MENU:
                    transitionTo(mMenuState);
                    break;

                default:
                    ret = false;
                    break;
            }

            return ret;
        }
    }

    class MenuState extends State {
        @Override
        public void enter() {
            if (mListener != null) {
                mListener.showMenuView();
            }
        }

        @Override
        public void exit() {
            if (mListener != null) {
                mListener.dismissMenuView();
            }
        }

        @Override
        public boolean processMessage(Message msg) {
            boolean ret = true;
            switch (msg.what) {
                case MSG_LEISURE:
                    // Like the dialog, the menu closes to Leisure only on a MSG_LEISURE sent after
                    // a tap; the flag is not cleared on this path.
                    if (isFromClick) {
                        transitionTo(mLeisureState);
                    }
                    break;

                case MSG_FEED:
                    // Feeding is reached only from here, after feedClick.
                    transitionTo(mFeedState);
                    break;

                default:
                    ret = false;
                    break;
            }

            return ret;
        }
    }

    class FeedState extends State {
        @Override
        public void enter() {
            if (mListener != null) {
                mListener.showFeedAnim();
            }
        }

        @Override
        public void exit() {

        }

        @Override
        public boolean processMessage(Message msg) {
            boolean ret = true;
            switch (msg.what) {
                // Any MSG_LEISURE ends the feed state, without the isFromClick check that the
                // dialog and menu apply.
                case MSG_LEISURE:
                    transitionTo(mLeisureState);
                    break;

                default:
                    ret = false;
                    break;
            }

            return ret;
        }
    }

    class LookAroundState extends State {
        @Override
        public void enter() {
            if (mListener != null) {
                mListener.showLookAroundAnim();
            }
        }

        @Override
        public void exit() {

        }

        @Override
        public boolean processMessage(Message msg) {
            boolean ret = true;
            switch (msg.what) {
                case MSG_LEISURE:
                    transitionTo(mLeisureState);
                    break;

                default:
                    ret = false;
                    break;
            }

            return ret;
        }
    }

    class BlinkState extends State {
        @Override
        public void enter() {
            if (mListener != null) {
                mListener.showBlinkAnim();
            }
        }

        @Override
        public void exit() {

        }

        @Override
        public boolean processMessage(Message msg) {
            boolean ret = true;
            switch (msg.what) {
                case MSG_LEISURE:
                    transitionTo(mLeisureState);
                    break;

                default:
                    ret = false;
                    break;
            }

            return ret;
        }
    }

    class CryState extends State {
        @Override
        public void enter() {
            if (mListener != null) {
                mListener.showCryAnim();
            }
        }

        @Override
        public void exit() {

        }

        @Override
        public boolean processMessage(Message msg) {
            boolean ret = true;
            switch (msg.what) {
                case MSG_LEISURE:
                    transitionTo(mLeisureState);
                    break;

                default:
                    ret = false;
                    break;
            }

            return ret;
        }
    }
}
