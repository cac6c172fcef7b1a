/*
 * Snapshot of one live stream's state: its id and sequence number, a listener count, lists of
 * comments, box audiences, orators, system messages, gifts, entrances, ripples, payload strings
 * and followers, and a Long balance. The full constructor fills every field, and the no-argument
 * one leaves all object fields null. LiveVM uses that blank form as its initial model value.
 * equals and hashCode cover every field, so two snapshots match only when all counts and all list
 * contents agree.
 */
package im.actor.core.viewmodel.live;

import im.actor.core.viewmodel.LiveGift;

import java.util.List;

public class LiveStream {
    private int streamingId;
    /**
     * A long, so hashCode folds its high and low 32-bit halves together.
     */
    private long seq;
    /**
     * A boxed Integer, so it may be null. equals and hashCode treat null as a distinct value that
     * hashes to 0.
     */
    private Integer listenerShips;
    private List<AudienceComment> comments;
    private List<Audience> boxAudiences;
    private List<Audience> orators;
    private List<SystemInfo> systemInfo;
    private List<LiveGift> giftsList;
    private List<AudienceEntrance> entrances;
    private List<Ripple> ripples;
    private List<String> payloads;
    private List<Audience> followers;
    private Long soutcoin;

    /**
     * The lists are stored as the references passed in. Changing a list afterwards changes this
     * object's equality and hash.
     */
    public LiveStream(int streamingId, long seq, Integer listenerShips, List<AudienceComment> comments, List<Audience> boxAudiences, List<Audience> orators, List<SystemInfo> systemInfo, List<LiveGift> giftsList, List<AudienceEntrance> entrances, List<Ripple> ripples, List<String> payloads, List<Audience> followers, Long soutcoin) {
        this.streamingId = streamingId;
        this.seq = seq;
        this.listenerShips = listenerShips;
        this.comments = comments;
        this.boxAudiences = boxAudiences;
        this.orators = orators;
        this.systemInfo = systemInfo;
        this.giftsList = giftsList;
        this.entrances = entrances;
        this.ripples = ripples;
        this.payloads = payloads;
        this.followers = followers;
        this.soutcoin = soutcoin;
    }

    /**
     * Leaves streamingId and seq at 0 and every list, listenerShips and soutcoin null. Callers of
     * the getters must handle null lists.
     */
    public LiveStream() {
    }

    public int getStreamingId() {
        return streamingId;
    }

    public long getSeq() {
        return seq;
    }

    public Integer getListenerShips() {
        return listenerShips;
    }

    public List<AudienceComment> getComments() {
        return comments;
    }

    public List<Audience> getBoxAudiences() {
        return boxAudiences;
    }

    public List<Audience> getOrators() {
        return orators;
    }

    public List<SystemInfo> getSystemInfo() {
        return systemInfo;
    }

    public List<LiveGift> getGiftsList() {
        return giftsList;
    }

    public List<AudienceEntrance> getEntrances() {
        return entrances;
    }

    public List<Ripple> getRipples() {
        return ripples;
    }

    public List<String> getPayloads() {
        return payloads;
    }

    public List<Audience> getFollowers() {
        return followers;
    }

    public Long getSoutcoin() {
        return soutcoin;
    }

    /**
     * Lists compare with List.equals, which is element by element and order-sensitive. A null list
     * equals only a null list, so an empty list and null differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveStream stream = (LiveStream) o;

        if (streamingId != stream.streamingId) return false;
        if (seq != stream.seq) return false;
        if (listenerShips != null ? !listenerShips.equals(stream.listenerShips) : stream.listenerShips != null)
            return false;
        if (comments != null ? !comments.equals(stream.comments) : stream.comments != null) return false;
        if (boxAudiences != null ? !boxAudiences.equals(stream.boxAudiences) : stream.boxAudiences != null)
            return false;
        if (orators != null ? !orators.equals(stream.orators) : stream.orators != null)
            return false;
        if (systemInfo != null ? !systemInfo.equals(stream.systemInfo) : stream.systemInfo != null)
            return false;
        if (giftsList != null ? !giftsList.equals(stream.giftsList) : stream.giftsList != null)
            return false;
        if (entrances != null ? !entrances.equals(stream.entrances) : stream.entrances != null)
            return false;
        if (ripples != null ? !ripples.equals(stream.ripples) : stream.ripples != null)
            return false;
        if (payloads != null ? !payloads.equals(stream.payloads) : stream.payloads != null)
            return false;
        if (followers != null ? !followers.equals(stream.followers) : stream.followers != null)
            return false;
        return soutcoin != null ? soutcoin.equals(stream.soutcoin) : stream.soutcoin == null;

    }

    /**
     * Example of the seq fold: seq = 0x100000005 gives 0x100000005 ^ 0x1 = 0x100000004, which
     * truncates to int 4. With streamingId 3 the first two steps give 31 * 3 + 4 = 97.
     */
    @Override
    public int hashCode() {
        int result = streamingId;
        result = 31 * result + (int) (seq ^ (seq >>> 32));
        result = 31 * result + (listenerShips != null ? listenerShips.hashCode() : 0);
        result = 31 * result + (comments != null ? comments.hashCode() : 0);
        result = 31 * result + (boxAudiences != null ? boxAudiences.hashCode() : 0);
        result = 31 * result + (orators != null ? orators.hashCode() : 0);
        result = 31 * result + (systemInfo != null ? systemInfo.hashCode() : 0);
        result = 31 * result + (giftsList != null ? giftsList.hashCode() : 0);
        result = 31 * result + (entrances != null ? entrances.hashCode() : 0);
        result = 31 * result + (ripples != null ? ripples.hashCode() : 0);
        result = 31 * result + (payloads != null ? payloads.hashCode() : 0);
        result = 31 * result + (followers != null ? followers.hashCode() : 0);
        result = 31 * result + (soutcoin != null ? soutcoin.hashCode() : 0);
        return result;
    }
}
