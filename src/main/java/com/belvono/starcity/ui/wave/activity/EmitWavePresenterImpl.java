/*
 * Sends a wave-creation request through the API service and reports the outcome to the view.
 * submit raises a submitting flag and subscribes with EmitWaveSuccessAction and a SafeErrorAction
 * around EmitWaveErrorAction, which call back into handleEmitResponse and handleEmitError. Both
 * handlers clear the flag, so repeated submit calls issue at most one request until a result
 * arrives. A successful response carrying wave data also stores that wave in WaveManager and posts
 * a WaveAddEvent on the default EventBus.
 */
package com.belvono.starcity.ui.wave.activity;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.MomentWave;
import com.belvono.starcity.model.event.WaveAddEvent;
import com.belvono.starcity.model.request.EmitWaveRequest;
import com.belvono.starcity.model.response.EmitWaveResponse;
import com.belvono.starcity.ui.tab.wave.manager.WaveManager;

import org.greenrobot.eventbus.EventBus;

public class EmitWavePresenterImpl implements EmitWaveContract.EmitWavePresenter {

    private EmitWaveContract.EmitWaveView view;
    /**
     * This stays true from submit until either handler runs. While it is set, further submit calls
     * are dropped, not queued.
     */
    private boolean submitting = false;

    public EmitWavePresenterImpl(EmitWaveContract.EmitWaveView view) {
        this.view = view;
    }

    @Override
    public void submit(EmitWaveRequest requestObject) {
        if (submitting) {
            return;
        }
        submitting = true;
        ApiClient.getService()
                .createLightWave(requestObject)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(
                        EmitWaveSuccessAction.create(this),
                        new SafeErrorAction(EmitWaveErrorAction.create(this))
                );
    }

    void handleEmitResponse(EmitWaveResponse emitWaveResponse) {
        // A null or unsuccessful response shows a failed result, and still releases the
        // submitting guard below.
        if (emitWaveResponse != null && emitWaveResponse.isSuccessful()) {
            view.showCreateResult(true);
            // A successful response without wave data still reports success to the view, but
            // nothing is stored or posted.
            MomentWave waveData = emitWaveResponse.getRequestWaveData();
            if (waveData != null) {
                WaveManager.getInstance().setWave(waveData);
                WaveAddEvent event = new WaveAddEvent(waveData);
                EventBus.getDefault().post(event);
            }
        } else {
            view.showCreateResult(false);
        }
        submitting = false;
    }

    void handleEmitError(Throwable throwable) {
        throwable.printStackTrace();
        // The flag is cleared before the view is told, so a retry started from
        // showCreateResult(false) is accepted.
        submitting = false;
        view.showCreateResult(false);
    }
}
