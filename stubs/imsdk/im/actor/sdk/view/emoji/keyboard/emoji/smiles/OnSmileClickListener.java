// Part of the stand-in for the IM SDK: told of an emoji picked in the smiles panel.
package im.actor.sdk.view.emoji.keyboard.emoji.smiles;

public interface OnSmileClickListener {
    void onEmojiClicked(String smile);
}
