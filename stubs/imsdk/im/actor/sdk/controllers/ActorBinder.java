// Part of the stand-in for the IM SDK: keeps value subscriptions so that they can be dropped together.
package im.actor.sdk.controllers;

import android.widget.TextView;

import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.runtime.mvvm.ValueModel;

import java.util.ArrayList;

public class ActorBinder {
    private final ArrayList<Binding> bindings = new ArrayList<>();

    public <T> Binding bind(ValueModel<T> model, ValueChangedListener<T> listener) {
        model.subscribe(listener);
        Binding b = new Binding(model, listener);
        bindings.add(b);
        return b;
    }

    public Binding bind(final TextView textView, ValueModel<String> model) {
        return bind(model, (String val, Value<String> v) -> textView.setText(val));
    }

    @SuppressWarnings("unchecked")
    public void unbindAll() {
        for (Binding b : bindings) b.model.unsubscribe(b.listener);
        bindings.clear();
    }

    public static class Binding {
        private final ValueModel model;
        private final ValueChangedListener listener;

        Binding(ValueModel model, ValueChangedListener listener) {
            this.model = model;
            this.listener = listener;
        }
    }
}
