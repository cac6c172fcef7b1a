/*
 * Builds the chat input bar. It holds a text field with a send button, plus buttons for emoji,
 * recording, photos, location, gifts, calls and synastry. The emoji and audio panels are
 * registered with the base class through bindKeyboard and bindKeyboardButton. Most user actions go
 * to one InputBarCallback set by setInputBarCallback and are ignored while it is null; photo and
 * location start activities directly instead. A TextWatcher reports typing, text changes and the
 * word at the cursor, and it toggles the send button. suppressTextEvents mutes the typing signal
 * during edits made by code.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.im.DisableChatView;
import com.belvono.starcity.model.Emoticon;
import com.belvono.starcity.model.event.OnMessageLayoutTouchEvent;
import com.belvono.starcity.ui.tab.message.chat.ChatActivity;
import com.belvono.starcity.ui.view.keyboard.BaseSoftInputLayout;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.CallStateToast;
import com.belvono.starcity.util.LiveStateManager;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.sdk.controllers.conversation.inputbar.BarEditText;
import im.actor.sdk.controllers.conversation.inputbar.InputBarCallback;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.KeyboardHelper;
import im.actor.sdk.view.emoji.SmileProcessor;
import im.actor.sdk.view.markdown.AndroidMarkdown;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageSoftInputLayout extends BaseSoftInputLayout {

    private View container;
    private View frame;
    private DisableChatView chatInputLayout;
    private BarEditText editText;
    private TextView sendButton;
    private ImageView recordButton;
    private AudioKeyBoard audioKeyboard;
    private ImageView emojiButton;
    private EmojiKeyBoard emojiKeyboard;
    private KeyboardHelper keyboardHelper;
    private InputBarCallback callback;
    /**
     * This flag is true only while applyText or replaceCurrentWord runs, so notifyTypingIfInserted
     * skips typing for text set by code. Text-change and word callbacks still fire during those
     * edits.
     */
    private boolean suppressTextEvents = false;

    /**
     * Holds the last word sent to onAutoCompleteWordChanged; the callback fires only when the new
     * word differs from it.
     */
    protected String autoCompleteWord = "";

    public MessageSoftInputLayout(Context context) {
        this(context, null);
    }

    public MessageSoftInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageSoftInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        keyboardHelper = new KeyboardHelper(getContext());

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_chat_keyboard, this, true);

        container = rootView.findViewById(R.id.action_container);
        frame = rootView.findViewById(R.id.frame);
        chatInputLayout = (DisableChatView) findViewById(R.id.chat_input_layout);

        editText = (BarEditText) rootView.findViewById(R.id.et_message);
        sendButton = (TextView) rootView.findViewById(R.id.btn_send);

        // editText and sendButton must be looked up before this call, because setupTextInput
        // attaches listeners to both and setupEmojiView hands editText to the emoji keyboard.
        setupTextInput();
        setupEmojiView(rootView);
        setupAudioView(rootView);
        setupPhotoView(rootView);
        setupSynastryView(rootView);
        setupLocationView(rootView);
        setupGiftView(rootView);
        setupCallView(rootView);
    }

    private void setupCallView(View rootView) {
        View callView = rootView.findViewById(R.id.btn_call);
        callView.setOnClickListener(this::onCallButtonClick);
    }

    final void onCallButtonClick(View view) {
        // Hides the panels before the busy check, so they close even when the call is refused with
        // the busy toast.
        hidePanels();

        if (LiveStateManager.getInstance().isBusy()) {
            CallStateToast.showBusyToast(getContext(), 3);
            return;
        }

        if (callback != null) {
            callback.onCallClick();
        }
    }

    private void setupGiftView(View rootView) {
        View giftView = rootView.findViewById(R.id.btn_gift);
        giftView.setOnClickListener(this::onGiftButtonClick);
    }

    final void onGiftButtonClick(View view) {
        hidePanels();

        if (callback != null) {
            callback.onGiftClick();
        }
    }

    public void setOnChatTouchAction(DisableChatView.TouchListener listener) {
        if (chatInputLayout != null) {
            chatInputLayout.setOnDownListener(listener);
        }
    }

    public void setChatDisabled(boolean disable) {
        if (chatInputLayout != null) {
            chatInputLayout.setDisableChat(disable);
        }
    }

    public void resetTouchState() {
        if (chatInputLayout != null) {
            chatInputLayout.hideActionButtons();
        }
    }

    private void setupSynastryView(View rootView) {
        View synastryView = rootView.findViewById(R.id.btn_synastry);
        synastryView.setOnClickListener(this::onSynastryButtonClick);
    }

    final void onSynastryButtonClick(View view) {
        StatisticsHelper.trackEvent(getContext(), "counter_composite");
        hidePanels();
        sendSynastryText();
    }

    private void setupLocationView(View rootView) {
        View locationView = rootView.findViewById(R.id.btn_location);
        locationView.setOnClickListener(this::onLocationButtonClick);
    }

    final void onLocationButtonClick(View view) {
        hidePanels();

        Context context = getContext();
        Intent intent = ActivityRouter.getLocationIntent(context);
        context.startActivity(intent);
    }

    private void setupPhotoView(View rootView) {
        View photoView = rootView.findViewById(R.id.btn_photo);
        photoView.setOnClickListener(this::onPhotoButtonClick);
    }

    final void onPhotoButtonClick(View view) {
        hidePanels();

        Intent selectIntent = ActivityRouter.getImagePickerIntent(getContext(), ChatActivity.class, 9, false);

        getContext().startActivity(selectIntent);
    }

    private void setupAudioView(View rootView) {
        recordButton = (ImageView) rootView.findViewById(R.id.btn_record);
        // Registers this layout as the click listener. handleBackPressed triggers that same
        // handler through callOnClick.
        recordButton.setOnClickListener(this);

        audioKeyboard = (AudioKeyBoard) rootView.findViewById(R.id.audioContainer);
        audioKeyboard.setOnRecordStopListener(this::sendAudio);
        bindKeyboard(audioKeyboard);
        // 17: audio panel type
        bindKeyboardButton(recordButton, 17, audioKeyboard);
    }

    void sendAudio(long duration, String path) {
        if (callback != null) {
            // Casts the duration from long to int, so a value above Integer.MAX_VALUE would wrap.
            callback.onAudioSent((int) duration, path);
        }
    }

    private void setupEmojiView(View rootView) {
        // Emoji
        emojiButton = (ImageView) rootView.findViewById(R.id.btn_emoji);
        emojiButton.setOnClickListener(this);

        emojiKeyboard = (EmojiKeyBoard) rootView.findViewById(R.id.emojiContainer);
        emojiKeyboard.setMessageBody(editText);
        emojiKeyboard.setOnEmoticonSendListener(this::sendEmoticon);
        bindKeyboard(emojiKeyboard);
        // 19: emoji panel type
        bindKeyboardButton(emojiButton, 19, emojiKeyboard);
    }

    void sendEmoticon(Emoticon emoticon) {
        if (callback != null) {
            callback.onEmoticonSent(emoticon.Id);
        }
    }

    private void setupTextInput() {
        editText.setTextColor(Color.BLACK);
        // The hint color is black with alpha 0x42, which is about 26 percent opacity.
        editText.setHintTextColor(0x42000000);

        editText.setOnKeyListener(this::onSendKey);
        editText.setOnEditorActionListener(this::onEditorAction);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing is reported before the text-change callback, and only when characters
                // were added (count > before). Typing one letter gives before 0 and count 1, which
                // reports; a deletion gives count 0, which does not.
                notifyTypingIfInserted(s, start, before, count);
                onTextChangedInternal(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the send button follows whether the field is empty.
                onEditableChanged(s);
            }
        });
        sendButton.setOnClickListener(this::onSendClick);
        editText.addSelectionListener(this::onSelectionChanged);
        editText.setOnFocusChangeListener(this::onFocusChanged);
    }

    boolean onSendKey(View v, int keyCode, KeyEvent event) {
        boolean sended = false;
        // Only an Enter key-down sends, and only with the messenger's send-by-enter setting on.
        // Returning true consumes the key; every other key returns false and is handled normally.
        if (ActorSDKMessenger.messenger().isSendByEnterEnabled() && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            sendText();
            sended = true;
        }
        return sended;
    }

    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean sended = false;
        // Send and Done editor actions always send. IME_NULL sends only when send-by-enter is on
        // and the event is a key-down. The event can be null for editor actions, hence the null
        // check.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendText();
            sended = true;
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            sendText();
            sended = true;
        } else if (ActorSDKMessenger.messenger().isSendByEnterEnabled() && event != null
                && actionId == EditorInfo.IME_NULL
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            sendText();
            sended = true;
        }
        return sended;
    }

    private void onSendClick(View v) {
        sendText();
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if (callback != null) {
            callback.onTextFocusChanged(hasFocus);
        }
    }

    public void requestInputFocus() {
        editText.requestFocus();
        keyboardHelper.setImeVisibility(editText, true);
    }

    public void clearInputFocus() {
        editText.clearFocus();
        keyboardHelper.setImeVisibility(editText, false);
    }

    public void setText(String text) {
        applyText(text, false);
    }

    /**
     * Runs the text through link markup and emoji processing before it is shown. Suppression
     * covers setText and the cursor move, so the resulting change events report no typing.
     */
    public void applyText(String text, boolean moveCursorToEnd) {
        suppressTextEvents = true;
        Spannable processed = AndroidMarkdown.processOnlyLinks(text);
        processed = SmileProcessor.emoji().processEmojiCompatMutable(processed, 1);
        editText.setText(processed);
        if (moveCursorToEnd) {
            editText.setSelection(editText.getText().length());
        }
        suppressTextEvents = false;
    }

    public String getText() {
        return editText.getText().toString();
    }

    protected void sendText() {
        // On a display whose height is not greater than its width, the soft keyboard is hidden and
        // focus is cleared before sending. The field is not emptied here, and the callback
        // receives the raw text, which can be empty when sent by key or editor action.
        if (getResources().getDisplayMetrics().heightPixels <= getResources().getDisplayMetrics().widthPixels) {
            keyboardHelper.setImeVisibility(editText, false);
            clearInputFocus();
        }

        if (callback != null) {
            callback.onTextSent(editText.getText().toString());
        }
    }

    protected void sendSynastryText() {
        if (callback != null) {
            // The fixed message is passed unchanged to onSynastryTextSend.
            callback.onSynastryTextSend("\u60f3\u548c\u4f60\u5408\u76d8\uff0c\u52a0\u6df1\u5f7c\u6b64\u7684\u4e86\u89e3\uff0c\u4e0e\u76f8\u5904\u7684\u5173\u7cfb\u3002\uff08\u4e0d\u4f1a\u6cc4\u9732\u60a8\u7684\u9690\u79c1\uff0c\u8bf7\u95ee\u4f60\u540c\u610f\u5417\uff1f\uff09");
        }
    }

    protected void notifyTypingIfInserted(CharSequence s, int start, int before, int count) {
        if (callback != null && count > before && !suppressTextEvents) {
            callback.onTyping();
        }
    }

    protected void onTextChangedInternal(CharSequence s, int start, int before, int count) {
        if (callback != null) {
            callback.onTextChanged(s.toString());
        }
        updateAutoCompleteWord();
    }

    protected void onSelectionChanged(int selStart, int selEnd) {
        updateAutoCompleteWord();
    }

    protected void updateAutoCompleteWord() {
        CharSequence text = editText.getText();
        int selectionStart = editText.getSelectionStart();
        int cursorIndex = selectionStart;
        // Walks left from the cursor to the nearest space or newline. For "hi @bo" with the cursor
        // at 6, it stops at the space at index 2, leaving cursorIndex at 3 and the word "@bo".
        for (int i = cursorIndex - 1; i >= 0; i--) {
            if (text.charAt(i) == ' ' || text.charAt(i) == '\n') {
                break;
            }
            cursorIndex--;
        }
        String word;
        // A cursor at 0, a cursor right after a space, or a selection start of -1 each give an
        // empty word.
        if (cursorIndex >= 0 && cursorIndex < selectionStart && cursorIndex < text.length()) {
            word = text.subSequence(cursorIndex, selectionStart).toString();
        } else {
            word = "";
        }
        if (!this.autoCompleteWord.equals(word)) {
            this.autoCompleteWord = word;
            AppLogger.logVerbose("InputBarFragment", "word: " + word);
            if (callback != null) {
                callback.onAutoCompleteWordChanged(autoCompleteWord);
            }
        }
    }

    public void replaceCurrentWord(String text) {
        suppressTextEvents = true;
        Editable editable = editText.getText();
        int selStart = editText.getSelectionEnd();
        int start = editText.getSelectionStart();
        int from = start;

        for (int i = from - 1; i >= 0; i--) {
            if (editable.charAt(i) == ' ' || editable.charAt(i) == '\n') {
                break;
            }
            from--;
        }

        int to = selStart;
        for (int i = to; i < editable.length(); i++) {
            if (editable.charAt(i) == ' ' || editable.charAt(i) == '\n') {
                break;
            }
            to++;
        }

        // Nothing is replaced when the cursor touches no word, because from then equals to.
        if (from >= 0 && from < to && to <= editable.length()) {
            boolean needSpace = to == editable.length();

            editable = editable.replace(from, to, text);
            if (needSpace) {
                editable = editable.append(' ');
                editText.setText(editable);
                editText.setSelection(editable.length());
            } else {
                editText.setText(editable);
                editText.setSelection(from + text.length() + 1);
            }
        }
        suppressTextEvents = false;
    }

    protected void onEditableChanged(Editable s) {
        setSendEnabled(s.length() > 0);
    }

    protected void updateSendButton() {
        setSendEnabled(editText.getText().length() > 0);
    }

    /**
     * Disabled means half opacity and no clicks. Both the watcher and updateSendButton call this
     * method.
     */
    protected void setSendEnabled(boolean enabled) {
        if (enabled) {
            sendButton.setAlpha(1);
            sendButton.setEnabled(true);
        } else {
            sendButton.setAlpha(0.5f);
            sendButton.setEnabled(false);
        }
    }

    @Override
    protected View getContainer() {
        return container;
    }

    @Override
    protected View getFrame() {
        return frame;
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    protected View getBtnKeyBoard() {
        return null;
    }

    @Override
    protected void onPanelVisibilityChanged(int type, boolean visible) {
        // 19 matches the type used to bind the emoji panel, so recent emoji are saved each time
        // that panel hides.
        if (type == 19 && !visible) {
            emojiKeyboard.saveRecents();
        }
    }

    public void setInputBarCallback(InputBarCallback callback) {
        this.callback = callback;
    }

    /**
     * 如果可以接受事件处理就返回true反正返回false
     */
    public boolean handleBackPressed() {
        // Closes whichever panel is showing by simulating a click on its button, checking emoji
        // first. When neither panel is shown, it returns false and leaves the back press to the
        // caller.
        boolean canHandler = true;
        if (emojiKeyboard != null && emojiKeyboard.isShown()) {
            if (emojiButton != null) {
                emojiButton.callOnClick();
            }
        } else if (audioKeyboard != null && audioKeyboard.isShown()) {
            if (recordButton != null) {
                recordButton.callOnClick();
            }
        } else {
            canHandler = false;
        }
        return canHandler;
    }

    @Override
    protected void onAttachedToWindow() {
        // Keeps the subscription only while the view is attached; detaching unregisters it, so
        // onEvent then receives nothing.
        EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onEvent(OnMessageLayoutTouchEvent event) {
        // Any OnMessageLayoutTouchEvent posted to the default bus closes the panels.
        dismissPanels();
    }
}
