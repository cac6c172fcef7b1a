/*
 * Immutable record of a user id and two long timestamps. Equality and hashing cover all three
 * fields.
 */
package im.actor.core.viewmodel.live;

public class Ripple {
    private int userId;
    private long occurred;
    private long dispatchTs;

    public Ripple(int userId, long occurred, long dispatchTs) {
        this.userId = userId;
        this.occurred = occurred;
        this.dispatchTs = dispatchTs;
    }

    public int getUserId() {
        return userId;
    }

    public long getOccurred() {
        return occurred;
    }

    public long getDispatchTs() {
        return dispatchTs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Ripple ripple = (Ripple) o;

        // All three fields must match. Two ripples from the same user with the same occurred time
        // but different dispatchTs are not equal.
        if (userId != ripple.userId) return false;
        if (occurred != ripple.occurred) return false;
        return dispatchTs == ripple.dispatchTs;

    }

    /**
     * Each long is folded to an int by XORing its upper and lower halves. Example: userId 2,
     * occurred 0, dispatchTs 0 gives 31 * (31 * 2 + 0) + 0 = 1922.
     */
    @Override
    public int hashCode() {
        int result = userId;
        result = 31 * result + (int) (occurred ^ (occurred >>> 32));
        result = 31 * result + (int) (dispatchTs ^ (dispatchTs >>> 32));
        return result;
    }
}
