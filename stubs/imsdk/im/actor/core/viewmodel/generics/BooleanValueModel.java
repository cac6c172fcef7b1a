// Part of the stand-in for the IM SDK: a boolean value model.
package im.actor.core.viewmodel.generics;

import im.actor.runtime.mvvm.ValueModel;

public class BooleanValueModel extends ValueModel<Boolean> {
    public BooleanValueModel(String name, Boolean defaultValue) { super(name, defaultValue); }
}
