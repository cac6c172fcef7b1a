/*
 * Exposes a React Native module through which JavaScript acts on the Android side. Some calls post
 * EventBus events (planet loading, planet tab refresh) for other components to handle. Others use
 * the current Activity of the React context to finish it or to show vote dialogs through its
 * support FragmentManager. Methods that need an Activity return quietly when none is current, and
 * every method shares the context kept by the constructor.
 */
package com.belvono.starcity.ui.react.module;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.belvono.starcity.model.event.PlanetLoadingEvent;
import com.belvono.starcity.model.event.PlanetTabRefreshEvent;
import com.belvono.starcity.ui.common.feed.vote.VoteResultDialogFragment;
import com.belvono.starcity.ui.react.vote.VoteInReactDialogFragment;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * React Native 发送事件到原生端
 */
public class NativeEventModule extends ReactContextBaseJavaModule {

    private final static String LEVEL_PAGE = "level";

    /**
     * JavaScript reaches this module by the name getName returns, so changing this value breaks
     * every JS call site.
     */
    private final static String MODULE_NAME = "NativeEvt";

    private ReactApplicationContext mContext;

    public NativeEventModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public Map<String, Object> getConstants() {
        // An empty map means the module exposes no constants to JavaScript.
        return new HashMap<>();
    }

    @ReactMethod
    public void exec(String url) {
        ActivityRouter.openUrlInNewTask(mContext, url);
    }

    /**
     * 展开星球加载窗口
     */
    @ReactMethod
    public void splash(String name, String imgUri) {
        EventBus.getDefault().post(new PlanetLoadingEvent(name, imgUri));
    }

    /**
     * 通知星球页刷新
     */
    @ReactMethod
    public void refresh() {
        EventBus.getDefault().post(new PlanetTabRefreshEvent());
    }

    /**
     * 关闭等级页面
     * @param page 页面名称
     */
    @ReactMethod
    public void goBack(String page) {
        // Only the level page closes here. Any other name, including null, is ignored because
        // equals is called on the constant.
        if (LEVEL_PAGE.equals(page)) {
            Activity activity = mContext.getCurrentActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 展示投票详情
     * @param jsonStr 投票详情
     */
    @ReactMethod
    public void showVote(String jsonStr) {
        Activity activity = mContext.getCurrentActivity();
        if (TextUtils.isEmpty(jsonStr) || activity == null) {
            return;
        }

        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            // commitAllowingStateLoss lets the dialog be added even after the Activity has saved
            // its state, where commit would throw, though the dialog may then be lost on restore.
            // An Activity that is not a FragmentActivity gets no dialog.
            fragmentManager.beginTransaction()
                    .add(VoteResultDialogFragment.newInstance(jsonStr), null)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 显示Toast
     * @param message 消息内容
     */
    @ReactMethod
    public void showToast(String message) {
        ToastUtils.showSingleToast(mContext, message);
    }

    /**
     * 弹出投票输入框
     * @param data js端投票选项
     * @param callback 投票完成回调
     */
    @ReactMethod
    public void vote(ReadableMap data, Callback callback) {
        Activity activity = mContext.getCurrentActivity();
        if (data == null || activity == null) {
            return;
        }
        // Reads optionId and optionContent from the JS map. An optionId of 0 makes the dialog
        // close itself as soon as its views are built.
        VoteInReactDialogFragment voteInReactDialogFragment = VoteInReactDialogFragment.newInstance(data.getInt("optionId"), data.getString("optionContent"));
        // The callback is attached before the dialog is shown, and it is invoked with the vote as
        // JSON only on a successful reply.
        voteInReactDialogFragment.setCallback(callback);
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            voteInReactDialogFragment.show(fragmentManager, "vote_in_react");
        }
    }
}
