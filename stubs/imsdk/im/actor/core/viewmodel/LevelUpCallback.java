// Part of the stand-in for the IM SDK: told when the server raises the user's level.
package im.actor.core.viewmodel;

public interface LevelUpCallback {
    void onLevelUp(int level, String congratulations, String payload);
}
