/*
 * Immutable pairing of an Audience with a text message. It compares and hashes like the comment
 * type, with audience equality reduced to the audience id.
 */
package im.actor.core.viewmodel.live;

public class SystemInfo {

    private Audience audience;
    private String text;

    public SystemInfo(Audience audience, String text) {
        this.audience = audience;
        this.text = text;
    }

    public Audience getAudience() {
        return audience;
    }

    public String getText() {
        return text;
    }

    /**
     * Fields are compared null-safely. A null audience or text matches only a null one, and
     * non-null audiences match when their ids are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SystemInfo info = (SystemInfo) o;

        if (audience != null ? !audience.equals(info.audience) : info.audience != null)
            return false;
        return text != null ? text.equals(info.text) : info.text == null;

    }

    /**
     * Example: a null audience and a null text hash to 31 * 0 + 0 = 0.
     */
    @Override
    public int hashCode() {
        int result = audience != null ? audience.hashCode() : 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }
}
