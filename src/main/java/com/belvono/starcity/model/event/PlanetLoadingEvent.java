/*
 * Reports a loading phase for a named component; the phase string is compared against two fixed
 * values.
 */
package com.belvono.starcity.model.event;

/**
 * Planet loading event
 */
public class PlanetLoadingEvent {
    private static final String START = "start";
    private static final String END = "end";

    private String mLoadingEvent; // "start": started, "end": ended
    private String mComponentName;

    public PlanetLoadingEvent(String loadingEvent, String componentName) {
        mLoadingEvent = loadingEvent;
        mComponentName = componentName;
    }

    public String getComponentName() {
        return mComponentName;
    }

    /**
     * Matches only the exact string start; any other value, including null, gives false here and
     * in endLoading.
     */
    public boolean startLoading() {
        return START.equals(mLoadingEvent);
    }

    public boolean endLoading() {
        return END.equals(mLoadingEvent);
    }

}
