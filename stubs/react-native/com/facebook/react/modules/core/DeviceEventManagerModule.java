package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for React Native's device event module. With no JS engine, events emitted to JS are
 * recorded in order (name and data) in {@link #getEmittedEvents()}.
 */
public final class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }

    /** One emitted event. */
    public static final class Event {
        public final String name;
        public final Object data;

        Event(String name, Object data) {
            this.name = name;
            this.data = data;
        }
    }

    private static final List<Event> EMITTED = Collections.synchronizedList(new ArrayList<Event>());

    public static final RCTDeviceEventEmitter RECORDING_EMITTER = (eventName, data) -> EMITTED.add(new Event(eventName, data));

    private DeviceEventManagerModule() {
    }

    public static List<Event> getEmittedEvents() {
        return EMITTED;
    }
}
