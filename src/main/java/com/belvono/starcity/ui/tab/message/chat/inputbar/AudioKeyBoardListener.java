/*
 * Forwards a finished recording's length in milliseconds and its local file name from the audio
 * keyboard to MessageSoftInputLayout.sendAudio; instances are made only through the static create
 * factory.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

final class AudioKeyBoardListener implements AudioKeyBoard.RecordStopListener {

    private final MessageSoftInputLayout layout;

    private AudioKeyBoardListener(MessageSoftInputLayout layout) {
        this.layout = layout;
    }

    public static AudioKeyBoard.RecordStopListener create(MessageSoftInputLayout layout) {
        return new AudioKeyBoardListener(layout);
    }

    @Override
    public void onRecorded(long lengthInMilliseconds, String localFileName) {
        layout.sendAudio(lengthInMilliseconds, localFileName);
    }
}
