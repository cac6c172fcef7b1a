/*
 * Holds one user's profile and relationship flags, and decides whether a timed chat tip applies.
 * getDcTipsType strips a receiver or sender prefix from dcChatInfo and asks isValidTime whether
 * the remaining timestamp is still in the future. It returns the matching type constant, or -1
 * when none applies.
 */
package im.actor.sdk.util;

import org.joda.time.DateTime;

public class IMUserInfo {

    public String name;
    public String avatar;
    public String dcChatInfo;
    public boolean IsFriend;
    public boolean IsFollowed;
    public boolean IsFollower;
    public boolean InBlackList;
    public boolean IsChatEveryOne;
    public int gender;
    // 星座
    public int constellation;

    public IMUserInfo(String name, String avatar, String dcInfo, boolean isFriend, boolean isFollower, boolean inBlackList, boolean isChatEveryOne, int gender, int constellation) {
        this.name = name;
        this.gender = gender;
        this.avatar = avatar;
        IsFriend = isFriend;
        this.dcChatInfo = dcInfo;
        IsFollowed = isFollower;
        InBlackList = inBlackList;
        this.constellation = constellation;
        this.IsChatEveryOne = isChatEveryOne;
    }

    public IMUserInfo() {

    }

    /**
     * dcChatInfo is read as one of these prefixes followed by a timestamp string that Joda's
     * DateTime constructor can parse.
     */
    public static final String PREFIX_IS_RECEIVER = "isReceiver:";
    public static final String PREFIX_IS_SENDER = "isSender:";
    public static final int TYPE_DC_RECEIVER = 1;
    public static final int TYPE_DC_SENDER = 2;

    /**
     * Returns -1 for null info, an unknown prefix, or a timestamp that fails to parse or is not
     * after now. For example, "isSender:" followed by a parseable instant later than now yields
     * TYPE_DC_SENDER (2).
     */
    public int getDcTipsType() {
        if (dcChatInfo == null) {
            return -1;
        }

        if (dcChatInfo.startsWith(PREFIX_IS_RECEIVER)) {
            String value = dcChatInfo.substring(PREFIX_IS_RECEIVER.length());
            boolean isEffect = isValidTime(value);
            if (isEffect) {
                return TYPE_DC_RECEIVER;
            }
        } else if (dcChatInfo.startsWith(PREFIX_IS_SENDER)) {
            String value = dcChatInfo.substring(PREFIX_IS_SENDER.length());
            boolean isEffect = isValidTime(value);
            if (isEffect) {
                return TYPE_DC_SENDER;
            }
        }
        return -1;
    }

    /**
     * Any parse error is caught and printed, so malformed text counts as expired, the same as a
     * past time.
     */
    private boolean isValidTime(String value) {
        boolean isEffect = false;
        try {
            DateTime datetime = new DateTime(value);
            isEffect = datetime.isAfterNow();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isEffect;
    }
}
