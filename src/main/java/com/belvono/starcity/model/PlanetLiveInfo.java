/*
 * Holds one live room's state: the anchor, the planet and question it belongs to, the push and
 * play stream addresses, the audience, managers and mic connections, and coin and ranking data.
 * Only the background image and the local answer have setters here. The other fields are
 * read-only, and the three status checks all read the same Status code.
 */
package com.belvono.starcity.model;

import com.belvono.starcity.model.constant.PlanetLiveConstant;

import java.util.List;

public class PlanetLiveInfo implements PlanetLiveConstant{

    // 直播间id
    private int Id;

    // 直播主播id
    private int UserID;

    // 直播主播信息
    private User AnchorInfo;

    // 行星id
    private int PlanetID;

    // 问题id
    private int QuestionID;
    /**
     * The full question object is kept beside QuestionID, and nothing in this class checks that
     * the two refer to the same question.
     */
    private LiveQuestion Question;

    // 问题回答
    private String localAnswer;

    // 单个直播间推流url
    private String PushStreamURL;

    // 单个直播间hls放流url
    private String HlsPlayURL;

    // 单个直播间rtmp放流url
    private String RtmpPlayURL;

    // 直播间状态 1：开启 2：结束 3：删除
    private int Status;

    // 直播间唯一标识
    private String StreamKey;

    // 时长
    private int Duration;

    // 创建时间
    private String CreateTime;

    // 更新时间
    private String UpdateTime;

    // 直播间成员信息
    private List<User> Members;

    // 直播间连麦信息
    private List<User> MicConn;

    // 麦克风是否静音
    private boolean MicIsMuted;

    // 直播间管理员信息
    private List<User> Manager;

    // 是否被拉入黑洞
    private boolean BlackHole;

    // 推荐用户
    private List<User> RecommendUsers;

    // 本场直播金币数
    private int CoinCount;

    // 空间背景
    private Image Background;

    // 前三名
    private List<User> TopThree;

    // 在线人数
    private int AudienceCount;

    // 直播间公告
    private String SystemNotice;

    // getter & setter

    public boolean isOpen() {
        // The three status checks are mutually exclusive. A Status outside 1 to 3, including the
        // int default 0, makes all of them return false.
        return Status == 1;
    }

    public boolean isClose() {
        return Status == 2;
    }

    public boolean isDelete() {
        return Status == 3;
    }


    public User getAnchorInfo() {
        return AnchorInfo;
    }

    public Image getBackground() {
        return Background;
    }

    public boolean isBlackHole() {
        return BlackHole;
    }

    public int getCoinCount() {
        return CoinCount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDescription() {
        return Description;
    }

    public int getDuration() {
        return Duration;
    }

    public String getHlsPlayURL() {
        return HlsPlayURL;
    }

    public int getId() {
        return Id;
    }

    public List<User> getManager() {
        return Manager;
    }

    public List<User> getMembers() {
        return Members;
    }

    public List<User> getMicConn() {
        return MicConn;
    }

    public int getPlanetID() {
        return PlanetID;
    }

    public String getPushStreamURL() {
        return PushStreamURL;
    }

    public int getQuestionID() {
        return QuestionID;
    }

    public String getRtmpPlayURL() {
        return RtmpPlayURL;
    }

    public LiveQuestion getQuestion() {
        return Question;
    }

    public int getStatus() {
        return Status;
    }

    public String getStreamKey() {
        return StreamKey;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public int getUserID() {
        return UserID;
    }

    /**
     * This field is read by getDescription above, since Java field order does not matter. Like
     * most fields it has no setter.
     */
    private String Description;

    public int getAudienceCount() {
        return AudienceCount;
    }

    public List<User> getRecommendUsers() {
        return RecommendUsers;
    }

    public List<User> getTopThree() {
        return TopThree;
    }

    /**
     * Background is one of only two fields this class lets callers replace; the others have no
     * setter here.
     */
    public void setBackground(Image background) {
        Background = background;
    }

    public String getLocalAnswer() {
        return localAnswer;
    }

    /**
     * Stores a caller-supplied answer text without touching Question or QuestionID.
     */
    public void setLocalAnswer(String localAnswer) {
        this.localAnswer = localAnswer;
    }

    public boolean isMicIsMuted() {
        return MicIsMuted;
    }

    public String getSystemNotice() {
        return SystemNotice;
    }
}
