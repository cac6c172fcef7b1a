/*
 * Immutable description of one live-stream participant: id, name, avatar URL and an int gender
 * code. Identity rests on the id alone, which the comment, entrance and system-info types rely on
 * when they compare their audience fields.
 */
package im.actor.core.viewmodel.live;

public class Audience {
    private int audienceId;
    private String name;
    private String avatarURL;
    private int gender;

    public Audience(int audienceId, String name, String avatarURL, int gender) {
        this.audienceId = audienceId;
        this.name = name;
        this.avatarURL = avatarURL;
        this.gender = gender;
    }

    public int getId() {
        return audienceId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Only audienceId is compared, so Audience(7, "a", ...) equals Audience(7, "b", ...) even
     * though name, avatar and gender differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Audience audience = (Audience) o;

        if (audienceId != audience.audienceId) return false;

        return true;
    }

    /**
     * Returning the id keeps the hash consistent with equals, since equal objects share the same
     * id.
     */
    @Override
    public int hashCode() {
        return audienceId;
    }
}
