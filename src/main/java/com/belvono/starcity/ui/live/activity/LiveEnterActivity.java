/*
 * Turns a live id or an anchor's user id into an open live room. With a live id it looks the live
 * up directly. With a user id it looks up the planet, and if there is no live it asks for a random
 * live of that anchor and then looks that live up. handleLiveInfo sends closed lives to
 * LiveClosedActivity; otherwise it joins at once, or loads the room question's answers and joins
 * with the one picked. Replies arrive through small Action1 classes that call the package-private
 * methods here. The error methods all end in onEnterFailed.
 */
package com.belvono.starcity.ui.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.LiveAnswer;
import com.belvono.starcity.model.PlanetLiveInfo;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.request.LiveAnswerRequest;
import com.belvono.starcity.model.request.LiveJoinRequest;
import com.belvono.starcity.model.request.RandomLiveRequest;
import com.belvono.starcity.model.response.LiveAnswerResponse;
import com.belvono.starcity.model.response.PlanetLiveResponse;
import com.belvono.starcity.model.response.RandomLiveIdResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.router.IntentKeys;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.List;

/**
 * Entry to a live planet, by live id (extra_live_id, or the liveId of /live/{liveId}) or by the
 * anchor's planet (extra_live_user_id, or the userId of /planet/{userId}). It looks the live up,
 * shows the closed screen for a closed live, lets the viewer pick an answer to the room question,
 * joins and opens LiveActivity.
 */
public class LiveEnterActivity extends MyBaseActivity {

    private int liveId;
    private int userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_enter);
        Intent intent = getIntent();
        liveId = readId(intent, IntentKeys.EXTRA_LIVE_ID, "liveId");
        userId = readId(intent, IntentKeys.EXTRA_LIVE_USER_ID, "userId");
        showLoading(null, "正在进入星球...");
        // A positive live id wins when both are present; with neither positive the screen closes
        // at once.
        if (liveId > 0) {
            ApiClient.getService().requestLiveInfo(liveId)
                    .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                    .subscribe(LiveInfoResponseAction.create(this), new SafeErrorAction(LiveInfoErrorAction.create(this)));
        } else if (userId > 0) {
            ApiClient.getService().requestLiveInfoWithPlanet(userId)
                    .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                    .subscribe(PlanetLiveInfoResponseAction.create(this), new SafeErrorAction(PlanetLiveInfoErrorAction.create(this)));
        } else {
            finish();
        }
    }

    /**
     * Ids come as ints from the router and as strings from deep links.
     */
    private static int readId(Intent intent, String key, String deepLinkKey) {
        // The router's int 42 is used directly. A deep link /live/42 carries "42" as a string,
        // which is read only when the int extra is 0 or absent. Text such as "abc" fails to parse
        // and leaves 0.
        int id = intent.getIntExtra(key, 0);
        if (id == 0) {
            String value = intent.getStringExtra(deepLinkKey);
            if (!TextUtils.isEmpty(value)) {
                try {
                    id = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return id;
    }

    void onLiveInfoResponse(PlanetLiveResponse response) {
        handleLiveInfo(response);
    }

    void onLiveInfoError(Throwable throwable) {
        onEnterFailed(throwable);
    }

    void onPlanetLiveInfoResponse(PlanetLiveResponse response) {
        // Only a successful reply with no live starts the random lookup; a null or failed reply
        // goes to handleLiveInfo, which reports failure.
        if (response != null && response.isSuccessful() && response.getPlanetLive() == null) {
            // No live on this planet now: ask for one of the anchor's lives.
            ApiClient.getService().randomLive(new RandomLiveRequest(userId))
                    .compose(RxSchedulers.<RandomLiveIdResponse>ioMainTransformer())
                    .subscribe(this::onRandomLiveResponse, new SafeErrorAction(RandomLiveErrorAction.create(this)));
            return;
        }
        handleLiveInfo(response);
    }

    void onPlanetLiveInfoError(Throwable throwable) {
        onEnterFailed(throwable);
    }

    void onRandomLiveResponse(RandomLiveIdResponse response) {
        if (response != null && response.isSuccessful() && response.getLiveID() > 0) {
            // The random id replaces liveId before the lookup, whose reply then follows the same
            // path as a direct id.
            liveId = response.getLiveID();
            ApiClient.getService().requestLiveInfo(liveId)
                    .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                    .subscribe(LiveInfoResponseAction.create(this), new SafeErrorAction(LiveInfoErrorAction.create(this)));
        } else {
            // A failed reply or an id of 0 or less closes the screen with its own toast rather
            // than onEnterFailed's.
            dismissLoading();
            ToastUtils.showToast(this, "星球暂未开启");
            finish();
        }
    }

    void onRandomLiveError(Throwable throwable) {
        onEnterFailed(throwable);
    }

    private void handleLiveInfo(PlanetLiveResponse response) {
        if (response == null || !response.isSuccessful() || response.getPlanetLive() == null) {
            onEnterFailed(null);
            return;
        }
        PlanetLiveInfo info = response.getPlanetLive();
        // Taken from the server's live, so later joins use it even when entry began from a user
        // id.
        liveId = info.getId();
        if (!info.isOpen()) {
            dismissLoading();
            Intent intent = new Intent(this, LiveClosedActivity.class);
            // The closed screen gets the live as Gson JSON under the same key LiveActivity reads.
            intent.putExtra(IntentKeys.EXTRA_LIVE_INFO, new Gson().toJson(info));
            startActivity(intent);
            finish();
            return;
        }
        // The anchor and lives without a question join at once; others first answer the question.
        if (info.getQuestionID() > 0 && !UserCache.getInstance().isCurrentUser(info.getUserID())) {
            ApiClient.getService().liveAnswers(new LiveAnswerRequest(info.getQuestionID()))
                    .compose(RxSchedulers.<LiveAnswerResponse>ioMainTransformer())
                    .subscribe(LiveAnswerLoadAction.create(this), new SafeErrorAction(LiveEnterErrorAction.create(this)));
        } else {
            joinWithoutAnswer();
        }
    }

    void onLiveAnswersResponse(LiveAnswerResponse response) {
        // Loading is dismissed so the choice dialog is visible; joinWithAnswer shows it again once
        // an answer is picked.
        dismissLoading();
        // Null, failed or empty answer lists fall back to joining without an answer rather than
        // failing.
        List<LiveAnswer> answers = response != null && response.isSuccessful() ? response.getAnswers() : null;
        if (answers == null || answers.isEmpty()) {
            joinWithoutAnswer();
            return;
        }
        final String[] items = new String[answers.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = answers.get(i).getContent();
        }
        // The lambda maps the tapped index back to its text: picking the second of "A" and "B"
        // joins with "B".
        DialogHelper.showItemsDialog(this, items, (dialog, which) -> joinWithAnswer(items[which]));
    }

    void onEnterLiveError(Throwable throwable) {
        onEnterFailed(throwable);
    }

    private void joinWithoutAnswer() {
        // Replies go to onEnterLiveResponse, which hands a null answer on to onJoinLiveResponse.
        ApiClient.getService().joinLive(new LiveJoinRequest(liveId))
                .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                .subscribe(EnterLiveResponseAction.create(this), new SafeErrorAction(LiveEnterErrorAction.create(this)));
    }

    private void joinWithAnswer(String answer) {
        showLoading(null, "正在进入星球...");
        ApiClient.getService().joinLive(new LiveJoinRequest(liveId, answer))
                .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                .subscribe(JoinLiveResponseAction.create(this, answer), new SafeErrorAction(LiveJoinErrorAction.create(this)));
    }

    void onEnterLiveResponse(PlanetLiveResponse response) {
        // Reuses the join outcome handling, so a null answer is stored as the live's local answer.
        onJoinLiveResponse(null, response);
    }

    void onJoinLiveResponse(String answer, PlanetLiveResponse response) {
        dismissLoading();
        if (response == null) {
            onEnterFailed(null);
            return;
        }
        SpecialError specialError = response.getSpecialError();
        // A special error is checked before success and handles itself before the screen closes.
        if (specialError != null) {
            specialError.handleError(this);
            finish();
        } else if (response.isSuccessful() && response.getPlanetLive() != null) {
            PlanetLiveInfo info = response.getPlanetLive();
            // The picked answer travels into LiveActivity inside the JSON extra.
            info.setLocalAnswer(answer);
            Intent intent = new Intent(this, LiveActivity.class);
            intent.putExtra(IntentKeys.EXTRA_LIVE_INFO, new Gson().toJson(info));
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, 0);
            finish();
        } else {
            // The server's Message is shown when present; otherwise a generic failure text is
            // shown.
            ToastUtils.showToast(this, TextUtils.isEmpty(response.Message) ? "进入星球失败" : response.Message);
            finish();
        }
    }

    void onJoinLiveError(Throwable throwable) {
        onEnterFailed(throwable);
    }

    private void onEnterFailed(Throwable throwable) {
        // A null throwable comes from bad replies rather than exceptions, so only real errors are
        // printed.
        if (throwable != null) {
            throwable.printStackTrace();
        }
        dismissLoading();
        ToastUtils.showToast(this, "进入星球失败，请重试");
        finish();
    }
}
