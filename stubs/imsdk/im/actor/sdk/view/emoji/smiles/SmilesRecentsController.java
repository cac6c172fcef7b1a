// Part of the stand-in for the IM SDK: the emoji used lately, newest first, kept in the preferences.
package im.actor.sdk.view.emoji.smiles;

import android.content.Context;
import android.content.SharedPreferences;

import im.actor.runtime.android.AndroidContext;

import java.util.ArrayList;

public class SmilesRecentsController {
    private static final int MAX = 32;
    private static final String KEY = "recents";
    private final ArrayList<Long> recents = new ArrayList<>();

    public SmilesRecentsController() {
        SharedPreferences prefs = prefs();
        if (prefs == null) return;
        for (String s : prefs.getString(KEY, "").split(",")) {
            if (!s.isEmpty()) recents.add(Long.parseLong(s));
        }
    }

    private static SharedPreferences prefs() {
        Context context = AndroidContext.getContext();
        return context == null ? null : context.getSharedPreferences("emoji_recents", Context.MODE_PRIVATE);
    }

    public synchronized void push(long smile) {
        recents.remove(smile);
        recents.add(0, smile);
        while (recents.size() > MAX) recents.remove(recents.size() - 1);
    }

    public synchronized ArrayList<Long> getRecents() { return new ArrayList<>(recents); }

    public synchronized void saveRecents() {
        SharedPreferences prefs = prefs();
        if (prefs == null) return;
        StringBuilder sb = new StringBuilder();
        for (Long l : recents) sb.append(sb.length() == 0 ? "" : ",").append(l);
        prefs.edit().putString(KEY, sb.toString()).apply();
    }
}
