// Part of the stand-in for the IM SDK: an integer value model.
package im.actor.core.viewmodel.generics;

import im.actor.runtime.mvvm.ValueModel;

public class IntValueModel extends ValueModel<Integer> {
    public IntValueModel(String name, Integer defaultValue) { super(name, defaultValue); }
}
