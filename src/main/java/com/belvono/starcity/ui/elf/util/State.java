package com.belvono.starcity.ui.elf.util;

import android.os.Message;

/**
 * One state of a StateMachine. processMessage returns true when it handled the message; false
 * passes it on to the parent state.
 */
public class State {

    protected State() {
    }

    public void enter() {
    }

    public void exit() {
    }

    public boolean processMessage(Message msg) {
        return false;
    }

    /**
     * The class name without its package or outer class.
     */
    public String getName() {
        String name = getClass().getName();
        int lastDollar = name.lastIndexOf('$');
        int lastDot = name.lastIndexOf('.');
        return name.substring(Math.max(lastDollar, lastDot) + 1);
    }
}
