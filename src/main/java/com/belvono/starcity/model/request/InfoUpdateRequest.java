/*
 * Mutable profile update holding thumbnail and avatar URLs, birth and current coordinates, birth
 * date, name, self description, album images and a completed flag. Every field has a plain getter
 * and setter with no checks, so any field that is never set stays null or false.
 */
package com.belvono.starcity.model.request;

import com.belvono.starcity.model.Coordinate;
import com.belvono.starcity.model.Image;

import java.util.List;

/**
 * 个人信息更新 request
 */
public class InfoUpdateRequest {
    private String ThumbURL;
    private String AvatarURL;
    private Coordinate BirthCoordinate;
    /**
     * The field shares its name with the type Coordinate; Java keeps field and type names apart,
     * so the type still resolves in declarations such as the getter's return type.
     */
    private Coordinate Coordinate;
    private String DateOfBirth;
    private String Name;
    private String SelfDescription;
    private List<Image> Album;
    /**
     * Stays false until setInfoCompleted(true) is called.
     */
    private boolean InfoCompleted;

    public List<Image> getAlbum() {
        return Album;
    }

    public void setAlbum(List<Image> album) {
        // Stores the list reference itself, so later changes to the caller's list show up here.
        Album = album;
    }

    public String getAvatarURL() {
        return AvatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        AvatarURL = avatarURL;
    }

    public Coordinate getBirthCoordinate() {
        return BirthCoordinate;
    }

    public void setBirthCoordinate(Coordinate birthCoordinate) {
        BirthCoordinate = birthCoordinate;
    }

    public Coordinate getCoordinate() {
        return Coordinate;
    }

    public void setCoordinate(Coordinate coordinate) {
        Coordinate = coordinate;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public boolean isInfoCompleted() {
        return InfoCompleted;
    }

    public void setInfoCompleted(boolean infoCompleted) {
        InfoCompleted = infoCompleted;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSelfDescription() {
        return SelfDescription;
    }

    public void setSelfDescription(String selfDescription) {
        SelfDescription = selfDescription;
    }

    public String getThumbURL() {
        return ThumbURL;
    }

    public void setThumbURL(String thumbURL) {
        ThumbURL = thumbURL;
    }
}
