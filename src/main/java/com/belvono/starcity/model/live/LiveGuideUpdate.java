/*
 * Holds three boolean flags (join microphone, change background, show user level), each with a
 * plain getter and setter.
 */
package com.belvono.starcity.model.live;

/**
 * No constructor is declared, so every flag starts false until its setter runs.
 */
public class LiveGuideUpdate {

    private boolean joinMicrophone;

    private boolean changeBackground;

    private boolean showUserLevel;

    public boolean isJoinMicrophone() {
        return joinMicrophone;
    }

    public void setJoinMicrophone(boolean joinMicrophone) {
        this.joinMicrophone = joinMicrophone;
    }

    public boolean isChangeBackground() {
        return changeBackground;
    }

    public void setChangeBackground(boolean changeBackground) {
        this.changeBackground = changeBackground;
    }

    public boolean isShowUserLevel() {
        return showUserLevel;
    }

    public void setShowUserLevel(boolean showUserLevel) {
        this.showUserLevel = showUserLevel;
    }
}
