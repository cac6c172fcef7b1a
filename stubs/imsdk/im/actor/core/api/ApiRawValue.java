// Part of the stand-in for the IM SDK: base of raw values.
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;

public abstract class ApiRawValue extends BserObject {
    public abstract int getHeader();
}
