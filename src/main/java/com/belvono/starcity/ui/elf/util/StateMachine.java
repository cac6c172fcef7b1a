package com.belvono.starcity.ui.elf.util;

import android.os.Message;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A hierarchical state machine. A message goes to the current state and, while unhandled, on to
 * each parent. transitionTo takes effect once the message is handled: the states left are exited
 * from the innermost out, then the new ones entered from the outermost in. A transition to an
 * active state exits and re-enters it.
 * Messages are handled on the caller's thread; one sent while another is being handled (from
 * enter, exit or processMessage) waits until that one is done.
 */
public class StateMachine {

    private final String name;
    private final Map<State, State> parents = new HashMap<>();
    // active states, outermost first
    private final List<State> stateStack = new ArrayList<>();
    private final ArrayDeque<Message> queue = new ArrayDeque<>();
    private State initialState;
    private State destState;
    private boolean started;
    private boolean handling;

    protected StateMachine(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void addState(State state) {
        addState(state, null);
    }

    public final void addState(State state, State parent) {
        if (parent != null && !parents.containsKey(parent)) {
            addState(parent, null);
        }
        parents.put(state, parent);
    }

    public final void setInitialState(State initialState) {
        this.initialState = initialState;
    }

    public void start() {
        if (started || initialState == null) {
            return;
        }
        started = true;
        handling = true;
        for (State s = initialState; s != null; s = parents.get(s)) {
            stateStack.add(0, s);
        }
        for (State s : stateStack) {
            s.enter();
        }
        performTransitions();
        handling = false;
        drain();
    }

    public final State getCurrentState() {
        return stateStack.isEmpty() ? null : stateStack.get(stateStack.size() - 1);
    }

    public final void transitionTo(State destState) {
        this.destState = destState;
    }

    public final void sendMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        sendMessage(msg);
    }

    public final void sendMessage(Message msg) {
        queue.add(msg);
        drain();
    }

    /**
     * Called for a message that no active state handled.
     */
    protected void unhandledMessage(Message msg) {
    }

    private void drain() {
        if (handling || !started) {
            return;
        }
        handling = true;
        try {
            Message msg;
            while ((msg = queue.poll()) != null) {
                handle(msg);
            }
        } finally {
            handling = false;
        }
    }

    private void handle(Message msg) {
        boolean handled = false;
        for (int i = stateStack.size() - 1; i >= 0 && !handled; i--) {
            handled = stateStack.get(i).processMessage(msg);
        }
        if (!handled) {
            unhandledMessage(msg);
        }
        performTransitions();
    }

    private void performTransitions() {
        while (destState != null) {
            State dest = destState;
            destState = null;

            // the states to enter: dest and its parents up to the first active one above it
            List<State> toEnter = new ArrayList<>();
            State common = dest;
            do {
                toEnter.add(0, common);
                common = parents.get(common);
            } while (common != null && !stateStack.contains(common));

            while (!stateStack.isEmpty() && getCurrentState() != common) {
                stateStack.remove(stateStack.size() - 1).exit();
            }
            for (State s : toEnter) {
                stateStack.add(s);
                s.enter();
            }
        }
    }
}
