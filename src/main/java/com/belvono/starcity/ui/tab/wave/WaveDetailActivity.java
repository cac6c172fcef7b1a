/*
 * Shows one wave and its replies as a paged list. The wave id comes from the launching intent,
 * either as a string extra on deep links or as an int extra otherwise. loadDetail asks the server
 * for one page starting at nextStart, and onDetailLoaded stores the next cursor and last-page
 * flag, then builds Entity rows and either replaces or extends the adapter's data. When the wave
 * is the user's own active wave, unread replies are marked read and the resend button appears;
 * confirming it stops the wave, opens topic selection and closes this screen. EventBus events
 * close the screen on deletion, reload it on stop and flag repliers as friends.
 */
package com.belvono.starcity.ui.tab.wave;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.MomentWave;
import com.belvono.starcity.model.event.WaveDeleteEvent;
import com.belvono.starcity.model.event.WaveReplyRelationEvent;
import com.belvono.starcity.model.event.WaveStopEvent;
import com.belvono.starcity.model.request.WaveDetailRequest;
import com.belvono.starcity.model.request.WaveIdRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.model.response.WaveActionResponse;
import com.belvono.starcity.model.response.WaveDetailResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.tab.wave.adapter.WaveDetailAdapter;
import com.belvono.starcity.ui.tab.wave.manager.WaveManager;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ConfirmCallback;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class WaveDetailActivity extends MyBaseActivity {

	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.btn_resend)
	View resendButton;

	private WaveDetailAdapter adapter;

	/**
	 * Stays zero until a valid id is read, and the scroll listener treats zero as "nothing loaded
	 * yet" and skips paging.
	 */
	private int waveId;

	/**
	 * Server-supplied paging cursor; together with lastPage it is reset to the first page on every
	 * reload.
	 */
	private int nextStart;
	private boolean lastPage;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wave_detail);

		ButterKnife.bind(this);

		changeTitle("电波");
		EventBus.getDefault().register(this);

		// set status bar
		StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
		StatusBarUtils.setLightStatusBar(this, R.color.colorPrimaryDark);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		adapter = new WaveDetailAdapter(false);
		recyclerView.setAdapter(adapter);

		int id = -1;

		Intent intent = getIntent();
		// Deep links carry the id as a string in the extras, while in-app launches pass it as an
		// int extra.
		Boolean isDeepLink = intent.getBooleanExtra("is_deep_link_flag", false);
		if (isDeepLink) {
			Bundle bundle = intent.getExtras();
			String waveIdString = bundle.getString("waveId");
			if (!TextUtils.isEmpty(waveIdString)) {
				try {
					// A non-numeric string is caught below and leaves id at -1, so no request is
					// made.
					id = Integer.valueOf(waveIdString);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		} else {
			id = intent.getIntExtra("extra_wave_detail_id", -1);
		}

		recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
			@Override
			public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
				// Guards against paging before an id has been set, since onCreate returns early
				// when the intent has no usable id.
				if (waveId == 0) return;
				loadDetail(false);
			}
		});

		// With no usable id the screen stays empty and no request is made.
		if (id == -1) return;

		waveId = id;

		loadDetail(true);
	}

	/**
	 * Fire-and-forget request: a bad response is only logged and a thrown error only printed, and
	 * the screen is not updated either way.
	 */
	private void markWaveRead(int waveId) {
		ApiClient.getService().markWaveRead(new WaveIdRequest(waveId))
						.compose(RxSchedulers.<ServerResponse>ioMainTransformer())
						.subscribe(WaveDetailActivity::logMarkReadError,
										new SafeErrorAction(Throwable::printStackTrace));
	}

	/**
	 * Used as the success consumer of markWaveRead, so it only sees responses that arrived; it
	 * logs when the body is null or reports failure.
	 */
	static void logMarkReadError(ServerResponse resp) {
		if (resp == null || !resp.isSuccessful()) {
			AppLogger.logError("WaveDetailActivity", "mark read error");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Only the int extra is read here; a deep-link intent delivered to a running instance has
		// no such extra and is ignored.
		int id = intent.getIntExtra("extra_wave_detail_id", -1);
		if (id == -1) return;

		waveId = id;
		if(adapter != null) {
			// Old rows and the button are cleared before the reload so the previous wave's data
			// never mixes with the new one.
			adapter.clearData();
		}
		resendButton.setVisibility(View.GONE);
		loadDetail(true);
	}

	/**
	 * With reload the cursor restarts at 0; otherwise the request continues from the stored
	 * nextStart, and nothing is sent once lastPage is set.
	 */
	private void loadDetail(final boolean reload) {
		if (reload) {
			nextStart = 0;
			lastPage = false;
		}
		if (lastPage) return;

		ApiClient.getService().requestWaveDetailInfo(new WaveDetailRequest(nextStart, waveId))
						.compose(RxSchedulers.<WaveDetailResponse>ioMainTransformer())
						.subscribe(resp -> onDetailLoaded(reload, resp),
										new SafeErrorAction(Throwable::printStackTrace));
	}

	void onDetailLoaded(final boolean reload, WaveDetailResponse resp) {

		// On failure the cursor and flag stay unchanged, so the next scroll retries the same page.
		if (resp == null || !resp.isSuccessful()) return;

		nextStart = resp.getNextStart();
		lastPage = resp.isLastPage();

		MomentWave waveTopic = resp.getApply();
		// Marking read and the resend button apply only when the apply is the user's own wave and
		// still active.
		if (waveTopic != null && waveTopic.isActive() && waveTopic.isSelfWave()) {
			int unread = waveTopic.getUnreadReplyNum();
			if (unread > 0) {
				markWaveRead(waveTopic.getId());
			}
			runOnUiThread(this::showResendButton);
		}

		// Flattens the response into waves, wraps each in an Entity, gathers them into one list
		// and hands it to updateList with the same reload flag.
		Observable.just(resp)
										.flatMap(response -> collectWaves(reload, response))
										.map(Entity::new)
										.toList()
										.compose(RxSchedulers.<List<Entity>>ioMainTransformer())
										.subscribe(list -> updateList(reload, list));
	}

	void showResendButton() {
		resendButton.setVisibility(View.VISIBLE);
	}

	/**
	 * The apply is put first only on a reload, because later pages only add replies. For example,
	 * a reload with an apply and 3 replies gives 4 items, while the next page with 2 replies gives
	 * 2.
	 */
	static Observable<MomentWave> collectWaves(boolean reload, WaveDetailResponse resp) {
		List<MomentWave> waves = new ArrayList<>();
		if (reload) {
			MomentWave apply = resp.getApply();
			if (apply != null) {
				waves.add(apply);
			}
		}
		List<MomentWave> replies = resp.getReplies();
		if (replies != null) {
			waves.addAll(replies);
		}
		return Observable.from(waves);
	}


	/**
	 * A reload replaces all rows, and a further page is appended after the existing ones.
	 */
	void updateList(boolean reload, List<Entity> data) {
		if (reload) {
			adapter.resetData(data);
		} else {
			adapter.addData(data);
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onEvent(WaveDeleteEvent event) {
		if (event == null) return;
		// Only a deletion of the wave shown here closes the screen.
		if (event.getWaveId() == waveId) {
			finish();
		}
	}

	@Subscribe
	public void onEvent(WaveStopEvent event) {
		// Any stop event reloads from the first page, whichever wave it names.
		loadDetail(true);
	}

	@Subscribe
	public void onEvent(WaveReplyRelationEvent event) {
		// Every wave row by the updated user is flagged as a friend, then the whole list is
		// redrawn.
		int updateUserId = event.getUpdateUserId();
		// mark the updated user's waves as friend
		List<Entity> entities = adapter.getList();
		if (entities != null && !entities.isEmpty()) {
			for (Entity entity : entities) {
				if (entity == null || !entity.isMomentWave()) continue;
				if (entity.Wave.getUserId() == updateUserId) {
					entity.Wave.setFriend(true);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}


	@OnClick(R.id.btn_resend)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_resend:
				// show dialog to confirm that inactivate current topic or not
				if (ActivityRouter.showMutedTipsIfMuted(WaveDetailActivity.this)) return;
				DialogHelper.showConfirmDialog(WaveDetailActivity.this, "停止当前电波，并发射新电波？", new ConfirmCallback() {
					@Override
					public void onConfirm() {
						// The stop request is only sent here; its result is handled by
						// handleInactiveResponse or handleError, while topic selection opens and
						// this screen finishes right away.
						inactivateWave();
						startActivity(ActivityRouter.getWaveTopicSelectIntent(WaveDetailActivity.this));
						finish();
					}
				});
				break;
		}
	}

	private void inactivateWave() {
		WaveIdRequest request = new WaveIdRequest(waveId);
		ApiClient.getService().inactiveWave(request)
						.compose(RxSchedulers.<WaveActionResponse>ioMainTransformer())
						.subscribe(this::handleInactiveResponse,
										new SafeErrorAction(this::handleError));
	}

	/**
	 * A failed response is dropped without notice; on success the wave is removed from WaveManager
	 * and a WaveStopEvent with its id is posted.
	 */
	void handleInactiveResponse(WaveActionResponse resp) {
		if (resp == null || !resp.isSuccessful()) {
			// do nothing
			return;
		}
		WaveManager.getInstance().clearWaveById(waveId);
		EventBus.getDefault().post(new WaveStopEvent(waveId));
	}

	void handleError(Throwable throwable) {
		throwable.printStackTrace();
		ToastUtils.showToastAsync(this, "网络异常，请稍后重试");
	}
}
