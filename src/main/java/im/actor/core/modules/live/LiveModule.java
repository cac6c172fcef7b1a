/*
 * Keeps per-stream view models and sends the live-streaming RPCs. Two maps keyed by stream id hold
 * one LiveVM and one LiveSignalVM per id. The getters create an entry on first request, so update
 * actors and UI callers share one instance until clearLiveVM drops both. Each map is locked on
 * itself. The RPC wrappers send a request through api and turn the response into a Promise of
 * Void, while enterStreaming returns a Command that sends only when started.
 */
package im.actor.core.modules.live;

import im.actor.core.api.ApiAudienceEntrance;
import im.actor.core.api.ApiStreamingAudience;
import im.actor.core.api.rpc.RequestEnterStreamingWithoutRes;
import im.actor.core.api.rpc.RequestExitStreaming;
import im.actor.core.api.rpc.RequestReEnterStreaming;
import im.actor.core.api.rpc.RequestStreamingOnline;
import im.actor.core.api.rpc.RequestStreamingSignal;
import im.actor.core.api.rpc.RequestStreamingTalking;
import im.actor.core.api.rpc.ResponseEnterStreaming;
import im.actor.core.api.rpc.ResponseVoid;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.live.Audience;
import im.actor.core.viewmodel.live.AudienceEntrance;
import im.actor.core.viewmodel.live.LiveSignalVM;
import im.actor.core.viewmodel.live.LiveVM;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

import java.util.HashMap;

public class LiveModule extends AbsModule {

    private static final Void DUMB =  null;
    private static final ResponseVoid DUMB2 = null;
    private static final ResponseEnterStreaming DUMB3 = null;

    private HashMap<Integer, LiveVM> liveStreamingMap;

    private HashMap<Integer, LiveSignalVM> liveSignalMap;

    public LiveModule(ModuleContext context) {
        super(context);
        this.liveStreamingMap = new HashMap<>();
        this.liveSignalMap = new HashMap<>();
    }

    /**
     * Returns the same LiveVM for an id until it is cleared: two calls with id 7 give one
     * instance, and a call after clearLiveVM(7) gives a new one.
     */
    public LiveVM getLiveStreaming(int id) {
        synchronized (liveStreamingMap) {
            if (!liveStreamingMap.containsKey(id)) {
                liveStreamingMap.put(id, new LiveVM(id));
            }
            return liveStreamingMap.get(id);
        }
    }

    public LiveSignalVM getLiveSignalVM(int id) {
        synchronized (liveSignalMap) {
            if (!liveSignalMap.containsKey(id)) {
                liveSignalMap.put(id, new LiveSignalVM(id));
            }
            return liveSignalMap.get(id);
        }
    }

    /**
     * Each map is locked separately, so another thread may briefly see one view model removed and
     * the other still present. An id that is absent does nothing.
     */
    public void clearLiveVM(int id) {
        synchronized (liveStreamingMap){
            if (liveStreamingMap.containsKey(id)) {
                liveStreamingMap.remove(id);
            }
        }
        synchronized (liveSignalMap) {
            if (liveSignalMap.containsKey(id)) {
                liveSignalMap.remove(id);
            }
        }
    }

    public Command<Void> enterStreaming(int id, AudienceEntrance audienceEntrance, int randomId) {
        // The audience is read when the command is built, so audienceEntrance must be non-null
        // here, before any request is sent.
        Audience audience = audienceEntrance.getAudience();
        return (CommandCallback<Void> callback) -> {
            // Each start of the returned command sends a new request. The response body is
            // ignored, and success is reported as Void.INSTANCE.
            api(new RequestEnterStreamingWithoutRes(id, new ApiAudienceEntrance(new ApiStreamingAudience(audience.getId(), audience.getName(),
                    audience.getAvatarURL(), audience.getGender()), audienceEntrance.getPrologue()), randomId))
                    .then((rv) -> {
                        callback.onResult(Void.INSTANCE);
                    }).failure((e) -> {
                        callback.onError(e);
                    });
        };
    }

    public Promise<Void> reEnterStreaming(int id) {
        // The response is discarded and the promise resolves with DUMB, which is null. Failures
        // pass through unchanged.
        return api(new RequestReEnterStreaming(id)).map(v -> DUMB);
    }

    public Promise<Void> exitStreaming(int id) {
        return api(new RequestExitStreaming(id)).map(v -> DUMB);
    }

    public Promise<Void> streamingOnline(int id) {
        return api(new RequestStreamingOnline(id)).map(v -> DUMB);
    }

    public Promise<Void> streamingSignal(int roomId, int type, int destUserId, byte[] data) {
        return api(new RequestStreamingSignal(roomId, type, destUserId, data)).map(v -> DUMB);
    }

    public Promise<Void> streamingTalking(int roomId) {
        return api(new RequestStreamingTalking(roomId)).map(v -> DUMB);
    }
}
