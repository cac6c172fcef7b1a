// Part of the stand-in for the IM SDK: handles updates that are not stored in the sequence.
package im.actor.core.modules.sequence.processor;

import im.actor.core.network.parser.Update;

public interface WeakProcessor {
    boolean process(Update update, long date);
}
