/*
 * Immutable pairing of an Audience with a comment text. Equality and hashing combine both fields
 * null-safely, with the audience part going through Audience.equals and so depending only on the
 * audience id.
 */
package im.actor.core.viewmodel.live;

public class AudienceComment {

    private Audience audience;
    private String text;

    public AudienceComment(Audience audience, String text) {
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
     * A null audience or text matches only another null. Two comments by Audience objects with the
     * same id and the same text are equal even if the names differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AudienceComment comment = (AudienceComment) o;

        if (audience != null ? !audience.equals(comment.audience) : comment.audience != null)
            return false;
        return text != null ? text.equals(comment.text) : comment.text == null;

    }

    /**
     * Standard 31-multiplier combination with null mapped to 0; for example, an audience with id 5
     * and a null text gives 31 * 5 + 0 = 155.
     */
    @Override
    public int hashCode() {
        int result = audience != null ? audience.hashCode() : 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }
}
