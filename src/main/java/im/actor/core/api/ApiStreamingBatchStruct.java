/*
 * Carries one batch of updates for a stream as a Bser message, keyed by a stream id and a sequence
 * number. Those two values are always written. Every other member is optional and has its own
 * field number from 3 to 15, with 7 unused. parse fills the members from decoded values, and
 * serialize writes them back in ascending field order, skipping null members, so both methods must
 * use the same number for each member. Nested members are other Bser structs that parse and
 * serialize themselves.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

public class ApiStreamingBatchStruct extends BserObject {

    /**
     * Written to field 1 on every serialize; as a primitive it has no null case.
     */
    private int streamingId;
    /**
     * Field 2, also written unconditionally.
     */
    private long seq;
    /**
     * Boxed so that an absent field can be told apart from zero: when null, field 3 is neither
     * written nor counted as present.
     */
    private Integer listenerShips;
    private ApiAudienceComments comments;
    private ApiStreamingAudiences boxAudiences;
    private ApiStreamingAudiences orators;
    private ApiStreamingSystemInfoList systemInfo;
    private ApiGiftHitsList giftsList;
    private ApiAudienceEntrances entrances;
    private ApiStreamingAudiences followers;
    private ApiStreamingPayloads payloads;
    private ApiStreamingRipples ripples;
    /**
     * Boxed for the same reason as listenerShips; field 14 is written with writeLong only when
     * this is non-null.
     */
    private Long soutcoin;
    private ApiStreamingRipplesWithTs ripplesWithTs;

    /**
     * Arguments marked @Nullable may be passed as null. serialize does not write null members.
     */
    public ApiStreamingBatchStruct(int streamingId, long seq, @Nullable Integer listenerShips, @Nullable ApiAudienceComments comments, @Nullable ApiStreamingAudiences boxAudiences, @Nullable ApiStreamingAudiences orators, @Nullable ApiStreamingSystemInfoList systemInfo, @Nullable ApiGiftHitsList giftsList, @Nullable ApiAudienceEntrances entrances, @Nullable ApiStreamingAudiences followers, @Nullable ApiStreamingPayloads payloads, @Nullable ApiStreamingRipples ripples, @Nullable Long soutcoin, @Nullable ApiStreamingRipplesWithTs ripplesWithTs) {
        this.streamingId = streamingId;
        this.seq = seq;
        this.listenerShips = listenerShips;
        this.comments = comments;
        this.boxAudiences = boxAudiences;
        this.orators = orators;
        this.systemInfo = systemInfo;
        this.giftsList = giftsList;
        this.entrances = entrances;
        this.followers = followers;
        this.payloads = payloads;
        this.ripples = ripples;
        this.soutcoin = soutcoin;
        this.ripplesWithTs = ripplesWithTs;
    }

    /**
     * Form used before parse; until parse runs, the two primitives stay 0 and every other member
     * stays null.
     */
    public ApiStreamingBatchStruct() {

    }

    public int getStreamingId() {
        return this.streamingId;
    }

    public long getSeq() {
        return this.seq;
    }

    @Nullable
    public Integer getListenerShips() {
        return this.listenerShips;
    }

    @Nullable
    public ApiAudienceComments getComments() {
        return this.comments;
    }

    @Nullable
    public ApiStreamingAudiences getBoxAudiences() {
        return this.boxAudiences;
    }

    @Nullable
    public ApiStreamingAudiences getOrators() {
        return this.orators;
    }

    @Nullable
    public ApiStreamingSystemInfoList getSystemInfo() {
        return this.systemInfo;
    }

    @Nullable
    public ApiGiftHitsList getGiftsList() {
        return this.giftsList;
    }

    @Nullable
    public ApiAudienceEntrances getEntrances() {
        return this.entrances;
    }

    @Nullable
    public ApiStreamingAudiences getFollowers() {
        return this.followers;
    }

    @Nullable
    public ApiStreamingPayloads getPayloads() {
        return this.payloads;
    }

    @Nullable
    public ApiStreamingRipples getRipples() {
        return this.ripples;
    }

    @Nullable
    public Long getSoutcoin() {
        return this.soutcoin;
    }

    @Nullable
    public ApiStreamingRipplesWithTs getRipplesWithTs() {
        return this.ripplesWithTs;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Fields 1 and 2 are read with get, as required values, while every later read uses an opt
        // call and may leave its member null.
        this.streamingId = values.getInt(1);
        this.seq = values.getLong(2);
        this.listenerShips = values.optInt(3);
        // Each optObj call gets a fresh empty instance of the member's type. Fields 5, 6 and 11
        // all use ApiStreamingAudiences, each under its own field number.
        this.comments = values.optObj(4, new ApiAudienceComments());
        this.boxAudiences = values.optObj(5, new ApiStreamingAudiences());
        this.orators = values.optObj(6, new ApiStreamingAudiences());
        // Field 7 is neither read here nor written by serialize; numbering goes from 6 straight to
        // 8.
        this.systemInfo = values.optObj(8, new ApiStreamingSystemInfoList());
        this.giftsList = values.optObj(9, new ApiGiftHitsList());
        this.entrances = values.optObj(10, new ApiAudienceEntrances());
        this.followers = values.optObj(11, new ApiStreamingAudiences());
        this.payloads = values.optObj(12, new ApiStreamingPayloads());
        this.ripples = values.optObj(13, new ApiStreamingRipples());
        this.soutcoin = values.optLong(14);
        // Unlike the nested structs in this package, parse does not collect remaining fields here,
        // so serialize writes back only the members listed above.
        this.ripplesWithTs = values.optObj(15, new ApiStreamingRipplesWithTs());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Example: a batch built with only comments set writes fields 1, 2 and 4, in that order.
        writer.writeInt(1, this.streamingId);
        writer.writeLong(2, this.seq);
        // Each optional member is guarded by a null check that matches its opt read in parse, so a
        // round trip keeps absent fields absent.
        if (this.listenerShips != null) {
            writer.writeInt(3, this.listenerShips);
        }
        if (this.comments != null) {
            writer.writeObject(4, this.comments);
        }
        if (this.boxAudiences != null) {
            writer.writeObject(5, this.boxAudiences);
        }
        if (this.orators != null) {
            writer.writeObject(6, this.orators);
        }
        if (this.systemInfo != null) {
            writer.writeObject(8, this.systemInfo);
        }
        if (this.giftsList != null) {
            writer.writeObject(9, this.giftsList);
        }
        if (this.entrances != null) {
            writer.writeObject(10, this.entrances);
        }
        if (this.followers != null) {
            writer.writeObject(11, this.followers);
        }
        if (this.payloads != null) {
            writer.writeObject(12, this.payloads);
        }
        if (this.ripples != null) {
            writer.writeObject(13, this.ripples);
        }
        if (this.soutcoin != null) {
            writer.writeLong(14, this.soutcoin);
        }
        if (this.ripplesWithTs != null) {
            writer.writeObject(15, this.ripplesWithTs);
        }
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation; nested members print through their own
        // toString.
        String res = "struct StreamingBatchStruct{";
        res += "streamingId=" + this.streamingId;
        res += ", seq=" + this.seq;
        res += ", listenerShips=" + this.listenerShips;
        res += ", orators=" + this.orators;
        res += ", systemInfo=" + this.systemInfo;
        res += ", giftsList=" + this.giftsList;
        res += ", entrances=" + this.entrances;
        res += ", followers=" + this.followers;
        res += ", payloads=" + this.payloads;
        res += ", ripples=" + this.ripples;
        res += ", soutcoin=" + this.soutcoin;
        res += ", ripplesWithTs=" + this.ripplesWithTs;
        res += "}";
        return res;
    }
}
