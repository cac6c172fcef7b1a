/*
 * Lazily created process-wide holder that keeps one TransitModuleHolder and up to two
 * ShareObjects, keyed by a boolean flag, until destroy() drops them all.
 */
package com.belvono.starcity.ui.share.object;

import com.belvono.starcity.ui.tab.home.holder.TransitModuleHolder;

import java.util.HashMap;
import java.util.Map;

public class TransitShareInfoContext {

    private static TransitShareInfoContext viewContext;

    public static TransitShareInfoContext getInstance() {
        if (viewContext == null) {
            viewContext = new TransitShareInfoContext();
        }

        return viewContext;
    }

    private TransitShareInfoContext() {}

    private TransitModuleHolder holder;

    /**
     * Keyed by Boolean, so it holds at most two entries. Putting with the same flag replaces the
     * earlier object, and a missing flag returns null.
     */
    private Map<Boolean, ShareObject> cache = new HashMap<>();

    public TransitModuleHolder getHolder() {
        return holder;
    }

    public void setHolder(TransitModuleHolder holder) {
        this.holder = holder;
    }

    public void putToCache(boolean type, ShareObject object) {
        cache.put(type, object);
    }

    public ShareObject getFromCache(boolean type) {
        return cache.get(type);
    }

    /**
     * Clears the static instance, whichever object it is called on. The next getInstance() call
     * then builds a new context with an empty cache and no holder.
     */
    public void destroy() {
        if (viewContext != null) {
            viewContext.cache = null;
            viewContext.holder = null;
            viewContext = null;
        }
    }

}
