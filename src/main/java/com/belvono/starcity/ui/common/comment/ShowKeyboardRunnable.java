package com.belvono.starcity.ui.common.comment;

/**
 * Class to create a {@link Runnable} for {@link InputDiscussDialog#showKeyboard()}
 */
final class ShowKeyboardRunnable implements Runnable {

    private final InputDiscussDialog owner;

    private ShowKeyboardRunnable(InputDiscussDialog owner) {
        this.owner = owner;
    }

    /**
     * Creates a new {@link Runnable} binding all its parameters to provide
     * a single {@link Runnable#run()} method.
     */
    public static Runnable create(InputDiscussDialog owner) {
        return new ShowKeyboardRunnable(owner);
    }

    @Override
    public void run() {
        // Runs when the posted message is handled, after onStart has returned.
        owner.showKeyboard();
    }
}
