// Part of the stand-in for the IM SDK: what the chat's input bar reports to its screen.
package im.actor.sdk.controllers.conversation.inputbar;

public interface InputBarCallback {
    void onTextSent(String text);

    void onTyping();

    void onTextChanged(String text);

    void onAutoCompleteWordChanged(String text);

    void onTextFocusChanged(boolean focus);

    void onAudioSent(int duration, String path);

    void onEmoticonSent(int emoticonId);

    void onSynastryTextSend(String text);

    void onGiftClick();

    void onCallClick();
}
