/*
 * Emoji and emoticon panel shown in place of the soft keyboard in the chat input bar. A ViewPager
 * with a tab strip is filled by EmoticonPagerAdapter, which is given this view as its listener.
 * Picked emoji are inserted into the BarEditText set through setMessageBody, and picked emoticons
 * go to the EmoticonSendListener. The view registers with EmoticonManager when it is built and
 * unregisters on detach. Collected-emoticon updates refresh pages, and pack updates reload them.
 * Page 0 shows a backspace button, and the other pages swap it for a settings button.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.EmoticonManager;
import com.belvono.starcity.model.Emoticon;
import com.belvono.starcity.ui.emoticon.EmoticonStoreActivity;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.sdk.controllers.conversation.inputbar.BarEditText;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.PagerSlidingTabStrip;
import im.actor.sdk.view.emoji.SmileProcessor;
import im.actor.sdk.view.emoji.keyboard.emoji.smiles.OnBackspaceClickListener;
import im.actor.sdk.view.emoji.keyboard.emoji.smiles.RepeatListener;
import im.actor.sdk.view.emoji.smiles.SmilesRecentsController;

/**
 * Acts as the adapter's InputBarListener, the emoticon manager's UpdateListener and the backspace
 * target at once.
 */
public class EmojiKeyBoard extends FrameLayout implements EmoticonManager.UpdateListener, InputBarListener,
        OnBackspaceClickListener {

    private BarEditText messageBody;

    // 设定按钮
    private View settingButton;
    // 删除按钮
    private View backspaceButton;
    // 表情适配器
    private EmoticonPagerAdapter emojiAdapter;

    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    private EmoticonSendListener emoticonSendListener;

    // 选择模式
    int mode = 0;

    public EmojiKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public EmojiKeyBoard(Context context) {
        this(context, null);
    }

    public EmojiKeyBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        inflate(getContext(), R.layout.emoji_smiles_pager, this);

        // Registration happens at construction, and the matching removal is in
        // onDetachedFromWindow.
        EmoticonManager.getInstance().addUpdateListener(this);

        ViewPager pager = (ViewPager) findViewById(R.id.emoji_pager);
        PagerSlidingTabStrip pagerIndicator = (PagerSlidingTabStrip) findViewById(R.id.emoji_pager_indicator);
        backspaceButton = findViewById(R.id.backspace);
        settingButton = findViewById(R.id.setting);

        // 动画
        slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right);
        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_right);

        // 添加按钮
        View addButton = findViewById(R.id.add);

        pagerIndicator.setTabBackground(R.drawable.clickable_background);
        pagerIndicator.setIndicatorColorResource(R.color.primary);
        pagerIndicator.setIndicatorHeight(Screen.dp(2));
        pagerIndicator.setDividerColor(Color.TRANSPARENT);
        pagerIndicator.setUnderlineHeight(0);
        pagerIndicator.setTabPaddingLeftRight(Screen.dp(5));
        // Each tab is a fixed 48×48 dp cell with 5 dp side padding, a 2 dp primary-colour
        // indicator and no underline or divider.
        pagerIndicator.setTabLayoutParams(
                new LinearLayout.LayoutParams(Screen.dp(48), Screen.dp(48)));

        addButton.setOnTouchListener(pressOnce(this::onAddClick));
        // RepeatListener lets a held backspace keep deleting. Add and setting open their screen
        // once per press.
        backspaceButton.setOnTouchListener(
                new RepeatListener(500, 100, this::onBackspaceClick));
        settingButton.setOnTouchListener(pressOnce(this::onSettingClick));

        // The adapter keeps this view as its listener and the tab strip so it can update tabs when
        // packs load.
        emojiAdapter = new EmoticonPagerAdapter(this);
        emojiAdapter.setTabStrip(pagerIndicator);
        pager.setAdapter(emojiAdapter);
        pagerIndicator.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 swaps in backspace, and any other page swaps in settings. Only the
                // selected page matters here, so scroll callbacks are left empty.
                if (position == 0) {
                    showBackspaceButton();
                } else {
                    showSettingButton();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });


        // Packs load only after the adapter is attached to both the pager and the tab strip, so
        // the first load shows its tabs.
        emojiAdapter.reloadPacks();
    }

    /**
     * Runs the listener on the press, as RepeatListener does, but only once per press.
     */
    private static View.OnTouchListener pressOnce(View.OnClickListener listener) {
        // Fires on ACTION_DOWN rather than on release.
        return (view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                listener.onClick(view);
            }
            // Consumes every event, so the view's own click handling never runs as well.
            return true;
        };
    }

    /**
     * 表情设置点击
     *
     * @param view
     */
    final void onSettingClick(View view) {
        openEmoticonStore();
    }

    /**
     * 添加自定义
     *
     * @param view
     */
    private void onAddClick(View view) {
        openAddEmoticon();
    }

    /**
     * 添加自定义表情
     */
    private void openAddEmoticon() {
        getContext().startActivity(ActivityRouter.getMyEmoticonPackIntent(getContext()));
    }

    /**
     * 显示表情设定按钮
     */
    private void showSettingButton() {
        // Each branch checks the current visibility first, so a repeated call does not replay the
        // slide animation. Enabled follows visibility, which keeps a hidden button from taking
        // presses.
        if (backspaceButton.getVisibility() == VISIBLE) {
            backspaceButton.startAnimation(slideOutAnimation);
            backspaceButton.setVisibility(GONE);
            backspaceButton.setEnabled(false);
        }
        if (settingButton.getVisibility() == GONE) {
            settingButton.setVisibility(VISIBLE);
            settingButton.setEnabled(true);
            settingButton.startAnimation(slideInAnimation);
        }
    }

    /**
     * 显示退格按钮
     */
    private void showBackspaceButton() {
        // Mirror of showSettingButton: settings slides out and backspace slides in, each only when
        // not already in that state.
        if (settingButton.getVisibility() == VISIBLE) {
            settingButton.startAnimation(slideOutAnimation);
            settingButton.setVisibility(GONE);
            settingButton.setEnabled(false);
        }
        if (backspaceButton.getVisibility() == GONE) {
            backspaceButton.setVisibility(VISIBLE);
            backspaceButton.setEnabled(true);
            backspaceButton.startAnimation(slideInAnimation);
        }
    }

    private void openEmoticonStore() {
        Intent intent = new Intent(getContext(), EmoticonStoreActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public void onEmojiSelected(String emoji) {
        // 消息输入框
        if (messageBody != null) {
            // Inserts at the end of the selection. With no cursor (-1) it falls back to the text
            // length, so the emoji is appended.
            int start = messageBody.getSelectionEnd();

            if (start < 0) {
                start = messageBody.getText().length();
            }

            Spannable text = SmileProcessor.emoji().processEmojiMutable(emoji, 1);
            // Inserts the processed Spannable from SmileProcessor, not the raw emoji string.
            messageBody.getText().insert(start, text);
        }
    }

    /**
     * 选择表情
     *
     * @param emoticon 表情
     */
    @Override
    public void onEmoticonSelected(Emoticon emoticon) {
        // With no send listener set, selections do nothing, including the custom button.
        if (emoticonSendListener != null) {
            // 自定义按钮
            if (emoticon.isCustomBtn()) {
                // The custom button opens the collected-emoticon screen instead of sending
                // anything.
                getContext().startActivity(ActivityRouter.getCollectedEmoticonIntent(getContext()));
            } else {
                emoticonSendListener.onEmoticonSent(emoticon);
            }
        }
    }

    @Override
    public void onBackspaceClick(View view) {
        if (messageBody != null) {
            // Sends a DEL key-down flagged as coming from the soft keyboard, so the edit text
            // deletes as it would for its own delete key, selection included. No key-up follows.
            KeyEvent keyEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            messageBody.dispatchKeyEvent(keyEvent);
        }
    }

    /**
     * 编辑框
     *
     * @param messageBody 编辑框控件
     */
    public void setMessageBody(BarEditText messageBody) {
        this.messageBody = messageBody;
    }


    public void saveRecents() {
        SmileProcessor processor = SmileProcessor.emoji();
        // Every step is null-checked, so this does nothing when the processor or its recents
        // controller is missing.
        if (processor != null) {
            SmilesRecentsController recentController = processor.getRecentController();
            if (recentController != null) {
                recentController.saveRecents();
            }
        }
    }

    @Override
    public void collectedEmoticonUpdated() {
        if (emojiAdapter != null) {
            // A change to collected emoticons only refreshes pages. A pack change, below, rebuilds
            // them through reloadPacks.
            emojiAdapter.notifyPageRefresh();
        }
    }

    @Override
    public void emoticonPackUpdated() {
        if (emojiAdapter != null) {
            emojiAdapter.reloadPacks();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // The keyboard leaves the window only when its chat screen goes, so the manager stops
        // holding it here.
        EmoticonManager.getInstance().removeUpdateListener(this);
        super.onDetachedFromWindow();
    }

    public void setOnEmoticonSendListener(EmoticonSendListener emoticonSendListener) {
        this.emoticonSendListener = emoticonSendListener;
    }


    public interface EmoticonSendListener {
        void onEmoticonSent(Emoticon emoticon);
    }
}
