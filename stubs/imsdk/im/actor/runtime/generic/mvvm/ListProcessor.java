// Part of the stand-in for the IM SDK: builds extra data for a list off the UI (e.g. rendered
// text); the previous result is handed in to be reused.
package im.actor.runtime.generic.mvvm;

import java.util.List;

public interface ListProcessor<T> {
    Object process(List<T> items, Object previous);
}
