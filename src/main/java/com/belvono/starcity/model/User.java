/*
 * Profile of one user held in public fields: identity, contact, social counts, location and birth
 * data, balances, live and blacklist flags, and composite results. Identity is the numeric Id
 * alone, for both equals and hashCode, and PeerInterface is served by four getters.
 */
package com.belvono.starcity.model;

import android.text.TextUtils;

import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.local.share.PeerInterface;

import java.util.List;

public class User implements PeerInterface{

	// int
	public int Id;
	public int FollowerNum;
	public int FolloweeNum;
	public int ChatMode;

	public String OpenID;
	public String Name;
	public String AvatarURL;
	public String ThumbURL;
	public String PhoneNumber;
	public String VoiceRecordURL;
	public String QQUserName;
	public String WechatUserName;
	public String WeiboUserName;
	public String SelfDescription;
	public String DateOfBirth;
	public String LastSeen;
	public String CreateTime;
	public String PlanetName;
	public String AccessToken;

	// location coordinate
	public Coordinate Coordinate;
	// translated distance
	public String Distance;
	// birthplace coordinate
	public Coordinate BirthCoordinate;

	public List<Image> Album;

	// age

	public int Age;
	// gender
	public int Gender;

	public int Horoscope;
	public boolean IsFollowed;
	public boolean IsFriend;
	public boolean IsBaned;
	public boolean IsQQBound;
	public boolean IsWechatBound;
	public boolean IsWeiboBound;
	public boolean IsMuted;  // 是否被禁言
	public boolean HideNoticePreview;  // 是否隐藏推送信息预览

	public int FriendNum;
	public int LevelPoint;
	public int Contribute;

	public int SCBalance;
	public int TotalIncome;
	public int TotalOutcome;

	// dc
	public DcInfo DCInfo;

	public boolean IsLiving;
	public int LiveID;
	public boolean IsManager;

	public boolean InBlackList;
	public boolean InResidentBlackList;

	public long AccessSalt;

	public String CountryCode;

	public boolean IsMutedInLive;

	public boolean VoiceRecorded;
	public CompositeAspect MainComposite;
	public SimpleCompositeAspect SimpleComposite;
	public boolean InfoCompleted;
	public User() {

	}

	/**
	 * Fills only the id, name, gender and avatar; every other field keeps its default, null or 0.
	 */
	public User(int id,String name,int gender,String avatar){
		this.Id = id;
		this.Name = name;
		this.Gender = gender;
		this.AvatarURL = avatar;
	}

	// for lbs
	public String getLbsArea(boolean showAreaName) {
		// The server's Distance wins if present. Otherwise the method returns "同城" when
		// UserCache.isInArea accepts the coordinate's AreaName, then the AreaName itself only if
		// showAreaName is true, and otherwise an empty string. For example, an empty Distance, an
		// area that isInArea rejects and showAreaName false give "".
		String areaName = "";
		if (!TextUtils.isEmpty(Distance)) {     // 服务器返回距离优先
			areaName = Distance;
		} else if (Coordinate != null) {
			if (UserCache.getInstance().isInArea(Coordinate.AreaName)) {
				areaName = "同城";
			} else if (showAreaName) { // show area name if available
				areaName = Coordinate.AreaName;
			}
		}
		return areaName;
	}

	/**
	 * Returns an empty string when no coordinate is set; otherwise it returns the coordinate's
	 * complete area name.
	 */
	public String getCoordinateName() {
		String coordName = "";
		if (Coordinate != null)
			coordName = Coordinate.getSelfCompleteAreaName();
		return coordName;
	}

	public String getBirthCoordinateName() {
		String coordName = "";
		if (BirthCoordinate != null)
			coordName = BirthCoordinate.getSelfCompleteAreaName();
		return coordName;
	}

	/**
	 * Swaps the two gender codes: 1 gives 2 and 2 gives 1, while any other value, including 0,
	 * gives 0.
	 */
	public int getMatchGender() {
		int gender = 0;
		if (Gender == 1) {
			gender = 2;
		} else if (Gender == 2) {
			gender = 1;
		}
		return gender;
	}

	public boolean chatEveryone(){
		return ChatMode == 1;
	}

	/**
	 * Uses instanceof, so a subclass instance with the same Id is also equal. hashCode returns Id
	 * to stay consistent with this.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof User))
			return false;
		User user = (User) obj;
		return this.Id == user.Id;
	}

	@Override
	public int hashCode() {
		return this.Id;
	}

	@Override
	public int getId() {
		return Id;
	}

	@Override
	public String getName() {
		return Name;
	}

	@Override
	public String getAvatarURL() {
		return AvatarURL;
	}

	@Override
	public long getAccessSalt() {
		return AccessSalt;
	}
}
