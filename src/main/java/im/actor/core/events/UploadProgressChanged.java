/*
 * Event-bus event carrying an upload's progress as a float percent, typed by the EVENT string that
 * toString also prints.
 */
package im.actor.core.events;

import im.actor.runtime.eventbus.Event;

public class UploadProgressChanged extends Event {

    public static final String EVENT = "upload_progress_changed";

    private float percent;

    public UploadProgressChanged(float percent) {
        this.percent = percent;
    }

    @Override
    public String getType() {
        return EVENT;
    }

    public float getPercent() {
        return percent;
    }

    @Override
    public String toString() {
        return EVENT + " {" + percent + "}";
    }
}
