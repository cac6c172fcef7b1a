// Part of the stand-in for the IM SDK: told of a tap on the smiles panel's backspace.
package im.actor.sdk.view.emoji.keyboard.emoji.smiles;

import android.view.View;

public interface OnBackspaceClickListener {
    void onBackspaceClick(View v);
}
