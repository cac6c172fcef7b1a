/*
 * Shared stateless Consumer, obtained through of(), that prints the stack trace of each exception
 * it receives.
 */
package im.actor.core.modules.messaging;

import im.actor.runtime.function.Consumer;

final
class PrintStackTraceConsumer implements Consumer {
    private static final PrintStackTraceConsumer instance = new PrintStackTraceConsumer();

    private PrintStackTraceConsumer() {
    }

    /**
     * The argument must be an Exception, or the cast throws ClassCastException.
     */
    @Override
    public void apply(Object obj) {
        ((Exception) obj).printStackTrace();
    }

    public static Consumer of() {
        return instance;
    }
}
