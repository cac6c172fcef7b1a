/*
 * Immutable pairing of an Audience with a prologue string. It compares and hashes the same way as
 * the comment type, with audience equality reduced to the audience id.
 */
package im.actor.core.viewmodel.live;

public class AudienceEntrance {
    private Audience audience;
    private String prologue;

    /**
     * The second argument is stored as the value later returned by getPrologue.
     */
    public AudienceEntrance(Audience audience, String preface) {
        this.audience = audience;
        this.prologue = preface;
    }

    public Audience getAudience() {
        return audience;
    }

    public String getPrologue() {
        return prologue;
    }

    /**
     * A null field equals only a null field. Otherwise the audience must match by id and the
     * prologue strings must be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AudienceEntrance entrance = (AudienceEntrance) o;

        if (audience != null ? !audience.equals(entrance.audience) : entrance.audience != null)
            return false;
        return prologue != null ? prologue.equals(entrance.prologue) : entrance.prologue == null;

    }

    /**
     * Example: an audience with id 2 and a null prologue hashes to 31 * 2 + 0 = 62.
     */
    @Override
    public int hashCode() {
        int result = audience != null ? audience.hashCode() : 0;
        result = 31 * result + (prologue != null ? prologue.hashCode() : 0);
        return result;
    }
}
