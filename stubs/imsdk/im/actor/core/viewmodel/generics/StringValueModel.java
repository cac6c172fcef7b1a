// Part of the stand-in for the IM SDK: a string value model.
package im.actor.core.viewmodel.generics;

import im.actor.runtime.mvvm.ValueModel;

public class StringValueModel extends ValueModel<String> {
    public StringValueModel(String name, String defaultValue) { super(name, defaultValue); }
}
