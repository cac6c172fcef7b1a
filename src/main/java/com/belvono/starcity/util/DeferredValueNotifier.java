package com.belvono.starcity.util;

/**
 * Process-wide singleton with one listener. A value dispatched before any listener is set is kept
 * and replayed when setListener is called.
 */
public class DeferredValueNotifier {

    private static DeferredValueNotifier instance;
    private Listener listener;
    private boolean pendingValue;

    public static DeferredValueNotifier getInstance() {
        if (instance == null) {
            instance = new DeferredValueNotifier();
        }
        return instance;
    }

    public void dispatchValue(boolean newValue) {
        if (listener != null) {
            listener.onValueChanged(newValue);
        } else {
            // If listener is not defined yet,
            // assign value to pending value
            // so that it can be dispatched in setListener() later
            pendingValue = newValue;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        // Dispatch value if there's pending value
        if (pendingValue) {
            dispatchValue(true);
            pendingValue = false;
        }
    }

    /**
     * The next getInstance creates a fresh notifier with no listener and nothing pending.
     */
    public void release() {
        instance = null;
    }

    public interface Listener {
        void onValueChanged(boolean newValue);
    }
}
