/*
 * Lets the user edit either a nickname or a signature on one screen. The integer "edit_type" extra
 * (EDIT_NAME or EDIT_DESC) chooses which, and the "edit_content" extra pre-fills it. onCreate
 * reads both extras into editType and editContent, then setupEditView shows the matching field,
 * fills it and opens the keyboard. The confirm menu item or an Enter key press calls submitEdit,
 * which hides the keyboard and returns the trimmed text to the caller under CONFIRM_CONTENT with
 * RESULT_OK. Back press only hides the keyboard before the default back handling, so no result is
 * set.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.ui.KeyboardUtil;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.Locale;

public class EditUserNameDescActivity extends MyBaseActivity {

    @BindView(R.id.edit_desc_text)
    EditText editDescText;

    @BindView(R.id.edit_text_left)
    TextView editTextLeft;

    @BindView(R.id.edit_name_text)
    EditText editNameText;

    @BindView(R.id.edit_desc_layout)
    RelativeLayout editDescLayout;

    /**
     * Request values the caller passes as "edit_type"; EDIT_DESC is 10002. Any other value,
     * including the default 0, matches no branch, so no field is set up and submitEdit returns an
     * empty string.
     */
    public static final int EDIT_NAME = 10001;

    public static final int EDIT_DESC = EDIT_NAME + 1;

    /**
     * Extra key under which submitEdit hands the edited text back.
     */
    public static final String CONFIRM_CONTENT = "content";

    private int editType;

    private String editContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(this,R.color.colorPrimaryDark);

        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_edit_user_desc);
        ButterKnife.bind(this);

        editType = getIntent().getIntExtra("edit_type", 0);
        editContent = getIntent().getStringExtra("edit_content");

        setupEditView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tool_bar_right_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandle = true;
        switch (item.getItemId()) {
            case R.id.confirm:
                submitEdit();
                break;
            default:
                isHandle = super.onOptionsItemSelected(item);
        }
        return isHandle;
    }

    /**
     * Builds the result from whichever field editType selects. A name that is empty after
     * trimming, such as "   ", shows a toast and keeps the screen open. An empty signature is
     * accepted and returned as "". The keyboard is hidden before finishing in both cases.
     */
    private void submitEdit() {
        String result = "";
        if (editType == EDIT_NAME) {
            result = editNameText.getText().toString().trim();
            if (TextUtils.isEmpty(result)) {
                ToastUtils.showToastAsync(this, "请输入用户名");
                return;
            }

            editNameText.clearFocus();
            KeyboardUtil.hideKeyboard(editNameText);
        } else if (editType == EDIT_DESC) {
            editDescText.clearFocus();
            KeyboardUtil.hideKeyboard(editDescText);

            result = editDescText.getText().toString().trim();
        }

        Intent data = new Intent();
        data.putExtra(CONFIRM_CONTENT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Shows exactly one of the two input areas for editType and puts the cursor at the end of any
     * pre-filled text. It also shows the keyboard 500 ms later through a Handler on the current
     * thread.
     */
    private void setupEditView() {
        changeToolbarBackground(R.color.black_background);
        if (editType == EDIT_NAME) {
            changeTitle("我的昵称");

            editDescLayout.setVisibility(View.GONE);
            editNameText.setVisibility(View.VISIBLE);
            editNameText.requestFocus();

            if (!TextUtils.isEmpty(editContent)) {
                editNameText.setText(editContent);
                editNameText.setSelection(editNameText.getText().length());
            }
            new Handler().postDelayed(this::focusNameField, 500);

            editNameText.setOnEditorActionListener(this::onNameEditorAction);
        } else if (editType == EDIT_DESC) {
            changeTitle("我的签名");

            editDescLayout.setVisibility(View.VISIBLE);
            editNameText.setVisibility(View.GONE);
            editDescText.requestFocus();

            if (!TextUtils.isEmpty(editContent)) {
                editDescText.setText(editContent);
                editDescText.setSelection(editDescText.getText().length());

                // The signature counter counts down from 50 characters and is floored at 0 here:
                // 12 preset characters show 38, and 60 show 0.
                int textLeft = 50 - editContent.length();
                editTextLeft.setText(String.format(Locale.CHINA,"%s字", textLeft < 0 ? 0 : textLeft));
            }
            new Handler().postDelayed(this::showNameKeyboard, 500);

            editDescText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Recomputes the counter from the whole current text after each change, so
                    // pasted or deleted ranges are counted the same way as typed ones.
                    editTextLeft.setText(String.format(Locale.CHINA,"%s字",50 - s.toString().length()));
                }
            });

            editDescText.setOnEditorActionListener(this::onDescEditorAction);
        }
    }

    final void focusNameField() {
        KeyboardUtil.showKeyboard(editNameText);
    }

    final void showNameKeyboard() {
        KeyboardUtil.showKeyboard(editDescText);
    }

    /**
     * Submits only when the callback carries an Enter key event. For a null event it returns
     * false, so the editor's default action handling continues.
     */
    final boolean onNameEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isHandle = false;
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            submitEdit();
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * Same rule as onNameEditorAction, applied to the signature field.
     */
    final boolean onDescEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isHandle = false;
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            submitEdit();
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * Clears focus and hides the keyboard for the active field. With no setResult call, the caller
     * gets the default canceled result.
     */
    @Override
    public void onBackPressed() {
        if (editType == EDIT_NAME) {
            editNameText.clearFocus();
            KeyboardUtil.hideKeyboard(editNameText);
        } else if (editType == EDIT_DESC) {
            editDescText.clearFocus();
            KeyboardUtil.hideKeyboard(editDescText);
        }
        super.onBackPressed();
    }
}
