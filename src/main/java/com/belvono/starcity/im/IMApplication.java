/*
 * Hooks the app into the Actor messaging SDK. onConfigureActorSDK installs ActorDelegate and turns
 * on voice and video calls, along with terms and privacy settings. The delegate then gives the SDK
 * the app's own root and attach-menu fragments, a settings activity, and intents from
 * ActivityRouter for contacts, login and the main screen. The remaining helpers inspect the
 * running processes to tell whether code runs in the app's main process.
 */
package com.belvono.starcity.im;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.belvono.starcity.im.fragments.ChatAttachFragment;
import com.belvono.starcity.im.fragments.RootActionBarFragment;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.core.entity.Peer;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorSDKApplication;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.BaseActorSDKDelegate;
import im.actor.sdk.controllers.conversation.attach.AbsAttachFragment;
import im.actor.sdk.controllers.conversation.messages.BubbleLayouter;
import im.actor.sdk.controllers.settings.ActorSettingFragmentImpl;
import im.actor.sdk.controllers.settings.BaseActorSettingsActivity;
import im.actor.sdk.controllers.settings.BaseActorSettingsFragment;
import im.actor.sdk.intents.ActorIntent;
import im.actor.sdk.intents.ActorIntentActivity;
import im.actor.sdk.intents.ActorIntentFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class IMApplication extends ActorSDKApplication {

    @Override
    public void onConfigureActorSDK() {

        ActorSDK.sharedActor().setDelegate(new ActorDelegate());

        ActorStyle style = ActorSDK.sharedActor().style;

        ActorSDK.sharedActor().setCallsEnabled(true);

        // Additional Screens

        ActorSDK.sharedActor().setTosUrl("http://tos.example");

        ActorSDK.sharedActor().setPrivacyText("bla bla bla");

        ActorSDK.sharedActor().setVideoCallsEnabled(true);
    }

    /**
     * Inner class so it can use the application's getBaseContext when building intents.
     */
    private class ActorDelegate extends BaseActorSDKDelegate {

        /**
         * Leaves the SDK's list of message layouters unchanged.
         */
        @Override
        public void configureChatViewHolders(ArrayList<BubbleLayouter> layouters) {
        }

        @org.jetbrains.annotations.Nullable
        @Override
        public Fragment fragmentForRoot() {
            return new RootActionBarFragment();
        }

        @org.jetbrains.annotations.Nullable
        @Override
        public AbsAttachFragment fragmentForAttachMenu(Peer peer) {
            return new ChatAttachFragment(peer);
        }

        @Override
        public ActorIntentFragmentActivity getSettingsIntent() {
            // Anonymous subclass whose only change is to supply the standard settings fragment
            // implementation.
            return new BaseActorSettingsActivity() {
                @Override
                public BaseActorSettingsFragment getSettingsFragment() {
                    return new ActorSettingFragmentImpl();
                }
            };
        }

        @Override
        public ActorIntent getContactIntent() {
            return new ActorIntentActivity(ActivityRouter.getContactsIntent(getBaseContext()));
        }

        @Override
        public ActorIntent getLoginIntent() {
            return new ActorIntentActivity(ActivityRouter.getGuideIntent(getBaseContext()));
        }

        @Override
        public ActorIntent getStartIntent() {
            // A start without a fresh login lands on the same main screen as a start after login.
            return getStartAfterLoginIntent();
        }

        @Override
        public ActorIntent getStartAfterLoginIntent() {
            return new ActorIntentActivity(ActivityRouter.getMainIntent(getBaseContext()));
        }



    }

    /**
     * True only when a running process has this pid and the package name as its process name; an
     * empty process list gives false, as does any secondary process of the app.
     */
    protected boolean shouldInit() {
        ActivityManager am =(ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        String mainProcessName = this.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches either the package name from ApplicationInfo or a fixed package-name literal, so it
     * also accepts that literal when the app runs under another package id.
     */
    protected boolean isMainProcess(String processName) {
        return this.getApplicationInfo().packageName.equals(processName)
                || "com.belvono.starcity".equals(processName);
    }

    /**
     * Returns the name of the process with this pid, or null when none matches or when any
     * Throwable is thrown while querying; the Throwable is printed and swallowed.
     */
    protected static String getCurProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
