/*
 * Shows one voice clip as a gradient bubble with its duration label, sized by its length, and
 * plays it through a single shared audio player actor when tapped. A tap on a local file toggles
 * playback directly; with only a remote URL the file is first fetched through RecordCache. Static
 * fields hold the actor, the playing path and the routing flags shared by every instance. Each
 * instance registers its own callback and proximity listener when attached or made visible with a
 * local file, and removes them when hidden or detached. During playback, proximity readings switch
 * audio between speaker and earpiece and hold a screen-off wake lock.
 */
package com.belvono.starcity.ui.wave.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.util.AppLifecycleMonitor;
import com.belvono.starcity.util.CallStateToast;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.LiveStateManager;
import com.belvono.starcity.util.cache.RecordCache;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.ActorRef;
import im.actor.runtime.actors.ActorSystem;
import im.actor.runtime.actors.Props;
import im.actor.sdk.core.audio.AudioPlayerActor;
import im.actor.sdk.util.Screen;

import java.io.File;

public class LightWaveLayout extends FrameLayout implements SensorEventListener, View.OnClickListener, View.OnLongClickListener, AppLifecycleMonitor.AppForegroundListener {
    /**
     * Upper bound, in duration's units, for length-proportional width; clips at or above it keep
     * the parent's width spec.
     */
    private final static int MAX_DURATION = 180;
    /**
     * The services and the sensor are static, looked up by the first instance constructed and then
     * reused.
     */
    private static AudioManager audioManager;
    private static SensorManager sensorManager;
    private static Sensor proximitySensor;
    /**
     * Set after earpiece playback is chosen from the long-press dialog, so proximity readings no
     * longer reroute audio; cleared when playback stops or fails or the view unregisters.
     */
    static boolean suppressProximity;
    /**
     * One player actor for all instances, created by the first constructor with that instance's
     * context.
     */
    static ActorRef playerActor;
    /**
     * Path last toggled on through any instance, or null; togglePlayback compares it with filePath
     * to choose between start and stop.
     */
    static String playingPath;
    /**
     * Updated by the player callbacks; sensor handling runs only while it is true and the
     * long-press dialog only while it is false.
     */
    static boolean isPlaying;
    private AudioPlayerActor.AudioPlayerCallback playerCallback;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    /**
     * Clip length as passed to showSound; drives the measured width and the duration label.
     */
    private long duration;
    private String url;
    /**
     * Byte size given with a remote clip, returned by getSoundSize only while url is set.
     */
    private int size;
    /**
     * Local file to play, set directly by showUrl or after a download in playDownloadedFile.
     * Registration only happens once it is non-empty.
     */
    String filePath;
    /**
     * Whether playerCallback is currently registered with the actor; togglePlayback registers when
     * it is not.
     */
    private boolean registered;
    private boolean fixedWidth;
    private int minWidth;
    private int maxWidth;
    /**
     * Delayed click scheduled after the earpiece choice; removed on detach so it cannot fire
     * afterwards.
     */
    private Runnable cancelRunnable;
    private AudioStateListener cancelListener;
    private Animation waveAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_wave_playing);

    private LightWaveView waveView;
    private TextView durationText;

    /**
     * Receives onAudioRecord each time a clip is shown and onAudioCancel when cancelRecording
     * hides it.
     */
    public static interface AudioStateListener {
        void onAudioCancel();

        void onAudioRecord();
    }

    public LightWaveLayout(@NonNull Context context) {
        this(context, null);
    }

    public LightWaveLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightWaveLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Repeats forward and back until clearWaveAnimation, giving a continuous pulse while
        // playing.
        waveAnimation.setRepeatCount(Animation.INFINITE);
        waveAnimation.setRepeatMode(Animation.REVERSE);

        // Inflation has to come before the findViewById calls below.
        inflate(context, R.layout.view_light_wave_layout, this);

        final MyApplication app = MyApplication.getInstance();
        if (audioManager == null) {
            audioManager = (AudioManager) app.getSystemService(getContext().AUDIO_SERVICE);
        }
        if (sensorManager == null) {
            sensorManager = (SensorManager) app.getSystemService(getContext().SENSOR_SERVICE);
        }
        if (powerManager == null) {
            powerManager = (PowerManager) app.getSystemService(getContext().POWER_SERVICE);
        }
        if (proximitySensor == null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        // The named actor is created once; later instances reuse it, along with the first
        // instance's context.
        if (playerActor == null) {
            playerActor = ActorSystem.system().actorOf(Props.create(() -> createPlayerActor(context)), "actor/audio_player");
        }

        // Each instance has its own callback, but events arrive for whatever file the actor plays.
        // Only onStop checks that the file is this view's before touching the shared state.
        playerCallback = new AudioPlayerActor.AudioPlayerCallback() {
            @Override
            public void onStart(String fileName) {
                isPlaying = true;
            }

            @Override
            public void onStop(String fileName) {
                // isPlaying and the wake lock are reset for any file's stop; the remaining state
                // is reset only when this view's file stopped.
                isPlaying = false;
                releaseProximityLock();
                if (filePath != null && filePath.equals(fileName)) {
                    suppressProximity = false;
                    playingPath = null;
                    playerActor.send(new AudioPlayerActor.Stop());
                    scheduleStopAnimation();
                    ensureSpeakerRoute();
                }
            }

            @Override
            public void onProgress(String fileName, float progress) {
            }

            @Override
            public void onError(String fileName) {
                // An error resets the shared state without the file check; the animation stop and
                // the toast are posted to the view's message queue.
                isPlaying = false;
                releaseProximityLock();
                suppressProximity = false;
                playingPath = null;
                ensureSpeakerRoute();
                post(() -> showPlayError(context));
            }

            void showPlayError(@NonNull Context ctx) {
                scheduleStopAnimation();
                ToastUtils.showToastAsync(ctx, "文件播放错误");
            }

            @Override
            public void onPause(String fileName, float position) {
                // A pause is handled exactly as a stop.
                onStop(fileName);
            }
        };

        // Styleable values are read by index: 0 rounded, 1 show cancel, 2 and 3 gradient colours
        // (default red to pink), 4 fixed width.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.WaveStyleable,
                0, 0);
        int startColor = a.getColor(2, getResources().getColor(R.color.wave_red));
        int endColor = a.getColor(3, getResources().getColor(R.color.wave_pink));
        fixedWidth = a.getBoolean(4, false);
        boolean rounded = a.getBoolean(0, false);
        boolean showCancel = a.getBoolean(1, false);

        setOnClickListener(this);
        // The long press, which offers the earpiece option, is only wired up where the routing
        // methods act, API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOnLongClickListener(this);
        }

        // Width range for onMeasure: at least 180dp, at most the screen width less 24dp.
        minWidth = Screen.dp(100 + 80);
        maxWidth = Screen.getWidth() - Screen.dp(24);

        View cancelButton = findViewById(R.id.btn_sound_cancel);
        cancelButton.setOnClickListener(v -> onCancelClicked(v));
        cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        durationText = (TextView) findViewById(R.id.sound_duration);

        waveView = (LightWaveView) findViewById(R.id.wave_background_view);
        waveView.setRounded(rounded);
        waveView.setColors(startColor, endColor);

        // Stays hidden until showSound; becoming visible then triggers registerPlayback.
        setVisibility(View.GONE);
    }

    static Actor createPlayerActor(@NonNull Context ctx) {
        return new AudioPlayerActor(ctx);
    }

    void onCancelClicked(View view) {
        cancelRecording();
    }

    /**
     * A wired headset keeps its route; otherwise audio goes back to the speaker.
     */
    final void ensureSpeakerRoute() {
        if (!audioManager.isWiredHeadsetOn()) {
            routeAudioToSpeaker();
        }
    }

    /**
     * Hides the view, deletes any local clip and notifies the listener.
     */
    public void cancelRecording() {
        setVisibility(View.GONE);
        clearSoundState();
        if (cancelListener != null) {
            cancelListener.onAudioCancel();
        }
    }

    /**
     * Deletes the file that filePath names, including one set by playDownloadedFile, then clears
     * url and size.
     */
    private void clearSoundState() {
        duration = 0;
        if (filePath != null) {
            File audioFile = new File(filePath);
            if (audioFile.exists()) {
                audioFile.delete();
            }
            filePath = null;
        }

        if (url != null) {
            url = null;
            size = 0;
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only this view's own visibility changes register or unregister; a change on an ancestor
        // is ignored.
        if (changedView == this) {
            if (visibility == View.VISIBLE) {
                registerPlayback();
            } else {
                unregisterPlayback();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerPlayback();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending delayed click is removed first so it cannot run on a detached view.
        if (cancelRunnable != null) {
            removeCallbacks(cancelRunnable);
        }
        unregisterPlayback();
        super.onDetachedFromWindow();
    }

    private void registerPlayback() {
        // Does nothing without a local path, so URL-only clips register later from togglePlayback
        // after the download. isPlaying is inferred from whether any path is playing, since no
        // callback has reported yet.
        if (!TextUtils.isEmpty(filePath)) {
            registered = true;
            playerActor.send(new AudioPlayerActor.RegisterCallback(playerCallback));
            isPlaying = playingPath != null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
            AppLifecycleMonitor.getInstance(MyApplication.getInstance()).addListener(this);
        }
    }

    private void unregisterPlayback() {
        if (!TextUtils.isEmpty(filePath)) {
            // Stops the player only if this view's file is the one playing, so hiding one bubble
            // leaves another's playback alone. The speaker route, wake lock and proximity
            // suppression are reset either way.
            if (playingPath != null && filePath.equals(playingPath)) {
                playingPath = null;
                scheduleStopAnimation();
                playerActor.send(new AudioPlayerActor.Stop());
            }
            registered = false;
            playerActor.send(new AudioPlayerActor.RemoveCallback(playerCallback));
            ensureSpeakerRoute();
            isPlaying = false;
            releaseProximityLock();
            suppressProximity = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                sensorManager.unregisterListener(this);
            }
            AppLifecycleMonitor.getInstance(MyApplication.getInstance()).removeListener(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is proportional to duration, clamped below by minWidth. E.g. maxWidth 1000px:
        // duration 90 gives 90/180 × 1000 = 500px, while duration 10 gives 55px, raised to
        // minWidth. A duration of zero or at least MAX_DURATION leaves the parent's spec.
        if (!fixedWidth) {
            if (duration > 0 && duration < MAX_DURATION) {
                int width = (int) (duration * 1.0 / MAX_DURATION * maxWidth);
                if (width < minWidth) {
                    width = minWidth;
                }
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void showFileWithSize(String url, long duration, int size) {
        // Size is stored first because showSound does not touch it.
        this.size = size;
        showSound(url, null, duration);
    }

    public void showFile(String url, long duration) {
        showSound(url, null, duration);
    }

    /**
     * The argument is stored as the local filePath, and url is cleared.
     */
    public void showUrl(String filePath, long duration) {
        showSound(null, filePath, duration);
    }

    public int getSoundSize() {
        // The local file's length wins when the file exists (cast to int); otherwise the stored
        // size if a URL is set, else 0.
        boolean hasFilePath = !TextUtils.isEmpty(filePath);
        if (hasFilePath) {
            File file = new File(filePath);
            if (file.exists()) {
                return (int) file.length();
            }
        }
        return !TextUtils.isEmpty(url) ? size : 0;
    }

    private void showSound(String url, String filePath, long duration) {
        // Replaces url and filePath together, so each show leaves only the source it was given.
        this.duration = duration;
        this.url = url;
        this.filePath = filePath;
        durationText.setText(DateTimeUtils.formatShortDuration((int) duration));
        // If the view was hidden, this runs onVisibilityChanged and so registerPlayback with the
        // new filePath.
        setVisibility(View.VISIBLE);
        if (cancelListener != null) {
            cancelListener.onAudioRecord();
        }
    }

    public String getSoundFilePath() {
        return filePath;
    }

    public String getSoundUrl() {
        return this.url;
    }

    public long getSoundDuration() {
        return this.duration;
    }

    @Override
    public void onClick(View v) {
        // Nothing plays while LiveStateManager reports busy.
        if (LiveStateManager.getInstance().isBusy()) {
            CallStateToast.showBusyToast(getContext(), 1);
            return;
        }
        // A local file is preferred; with only a URL the clip is fetched through the record cache
        // and played from its callback.
        if (filePath != null) {
            playerActor.send(new AudioPlayerActor.Toggle(filePath));
            togglePlayback();
        } else if (url != null) {
            RecordCache.getInstance("record")
                    .load(url, path -> playDownloadedFile(path));
        }
    }

    void playDownloadedFile(String fileName) {
        // A null path means the load gave no file, so a toast is shown instead.
        if (fileName != null) {
            filePath = fileName;
            playerActor.send(new AudioPlayerActor.Toggle(filePath));
            togglePlayback();
        } else {
            ToastUtils.showToastAsync(getContext(), "电波加载失败，请重试");
        }
    }

    private void togglePlayback() {
        // Mirrors the Toggle just sent. With a different or no playing path, this file becomes the
        // playing one and the animation starts, registering first if needed; tapping the file
        // already playing clears the path and stops the animation.
        if (playingPath == null || !playingPath.equals(filePath)) {
            playingPath = filePath;
            scheduleStartAnimation();
            if (!registered) {
                registerPlayback();
            }
        } else {
            playingPath = null;
            scheduleStopAnimation();
        }
    }

    public void setGreenTheme(boolean green) {
        int startColor = green ? R.color.wave_green_light : R.color.wave_red;
        int endColor = green ? R.color.wave_green : R.color.wave_pink;
        waveView.setColors(getResources().getColor(startColor), getResources().getColor(endColor));
    }

    /**
     * Animation start and stop are posted, so they run on the view's message queue even when
     * called from player callbacks.
     */
    private void scheduleStartAnimation() {
        post(() -> startWaveAnimation());
    }

    final void startWaveAnimation() {
        waveView.startAnimation(waveAnimation);
    }

    final void scheduleStopAnimation() {
        post(() -> clearWaveAnimation());
    }

    final void clearWaveAnimation() {
        waveView.clearAnimation();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Ignored when the earpiece was chosen manually, a wired headset is in, or nothing is
        // playing.
        if (suppressProximity || audioManager == null || audioManager.isWiredHeadsetOn() || !isPlaying) {
            return;
        }
        // A reading at the sensor's maximum range counts as far and brings back the speaker and
        // the screen. Anything nearer moves audio to the earpiece and takes the screen-off lock.
        if (event.values[0] >= proximitySensor.getMaximumRange()) {
            routeAudioToSpeaker();
            releaseProximityLock();
        } else {
            routeAudioToEarpiece();
            acquireProximityLock();
        }
    }

    private void acquireProximityLock() {
        // The lock is created once per instance: directly from the constant on API 21+, otherwise
        // by reflection. If the field cannot be read, the type stays 0 and no lock is made.
        if (wakeLock == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                wakeLock = powerManager.newWakeLock(0x00000020 /*PROXIMITY_SCREEN_OFF_WAKE_LOCK*/, "wave");
            } else {
                int proximitySingleInstanceLockType = 0;
                try {
                    proximitySingleInstanceLockType = PowerManager.class.getField("PROXIMITY_SCREEN_OFF_WAKE_LOCK").getInt(null);
                } catch (Throwable ignore) {

                }
                if (proximitySingleInstanceLockType != 0) {
                    wakeLock = powerManager.newWakeLock(proximitySingleInstanceLockType, "wave");
                }
            }
        }
        if (wakeLock != null && !wakeLock.isHeld()) {
            // Held until a far reading arrives or playback stops.
            wakeLock.acquire();
        }
    }

    private void releaseProximityLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            // Reference counting is turned off so one release frees the lock however many times
            // acquire ran.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Routing only changes the audio mode on API 21+; earlier versions leave it as it is.
     */
    public static void routeAudioToSpeaker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
    }

    public static void routeAudioToCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    /**
     * Sets the same mode and speaker state as routeAudioToCall.
     */
    public static void routeAudioToEarpiece() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    @Override
    public void onBecameForeground() {

    }

    @Override
    public void onBecameBackground() {
        // Moving to the background sends the player a stop.
        playerActor.send(new AudioPlayerActor.Stop());
    }

    @Override
    public boolean onLongClick(View view) {
        // The earpiece option is only offered when nothing is playing. Returning false while
        // playing leaves the long press unconsumed.
        if (!isPlaying) {
            DialogHelper.showItemsDialog(getContext(),
                    new String[]{"使用听筒播放"},
                    (dialog, which) -> onRecordChoiceSelected(view, dialog, which));
            return true;
        }
        return false;
    }

    void onRecordChoiceSelected(View view, DialogInterface dialog, int which) {
        // Routes to the earpiece unless a wired headset is in, and suppresses proximity so the
        // sensor cannot switch back to the speaker. The clip is then started by a click 800ms
        // later.
        if (!audioManager.isWiredHeadsetOn()) {
            routeAudioToEarpiece();
        }
        suppressProximity = true;

        cancelRunnable = () -> triggerClick(view);
        postDelayed(cancelRunnable, 800);
    }

    void triggerClick(View view) {
        // Runs the delayed click, printing any exception, and always clears cancelRunnable.
        try {
            onClick(view);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            cancelRunnable = null;
        }
    }

    public void setOnAudioCancelListener(AudioStateListener listener) {
        cancelListener = listener;
    }
}
