/*
 * Lets the user choose one of three audience values for a moment and hands the choice back to the
 * calling activity. The starting value arrives in the "share_to" intent extra, and `updateIcons`
 * shows the check icon that matches it. Each tap on an option row moves the icon and updates
 * `shareTo`. The done menu item returns `shareTo` under the same "share_to" key with RESULT_OK and
 * closes the screen; leaving any other way sets no result here.
 */
package com.belvono.starcity.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.model.constant.MomentConstant;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.ui.StatusBarUtils;

public class ChangeShareToActivity extends MyBaseActivity implements MomentConstant {

    // 1: all, 2: friends, 3: self
    private int shareTo = 1;

    @BindView(R.id.icon_share_to_all)
    ImageView mIconAll;

    @BindView(R.id.icon_share_to_friends)
    ImageView mIconFriends;

    @BindView(R.id.icon_share_to_self)
    ImageView mIconSelf;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);

        setContentView(R.layout.activity_change_share_to);
        // Binding must happen before `updateIcons`, because the three icon fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);

        // init share to value
        shareTo = getIntent().getIntExtra("share_to", 1);

        changeTitle(R.string.share_to);
        changeTitleColor(R.color.alpha_white_color_60);
        changeToolbarBackground(R.color.colorPrimary);

        updateIcons();
    }

    private void updateIcons() {
        // Exactly one icon ends up visible for values 1, 2 or 3; any other value changes nothing.
        switch (shareTo) {
            case 1:
                showAllIcon();
                break;
            case 2:
                showFriendsIcon();
                break;
            case 3:
                showSelfIcon();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tool_bar_right_done, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Only the done item is handled here; every other item, such as the toolbar's up button,
        // falls through to the superclass.
        if (item.getItemId() == R.id.done) {
            // get result ready
            Intent intent = new Intent();
            intent.putExtra("share_to", shareTo);
            setResult(RESULT_OK, intent);

            // `setResult` is called first so the intent is attached when `onBackPressed` finishes
            // the activity.
            onBackPressed();
            handled = true;
        }

        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @OnClick({R.id.btn_share_to_all, R.id.btn_share_to_friends, R.id.btn_share_to_self})
    public void onClick(View view) {
        // Each case updates the icon and the field together, so the visible check always matches
        // what done will return.
        switch (view.getId()) {
            case R.id.btn_share_to_all:
                showAllIcon();
                shareTo = 1;
                break;
            case R.id.btn_share_to_friends:
                showFriendsIcon();
                shareTo = 2;
                break;

            case R.id.btn_share_to_self:
                showSelfIcon();
                shareTo = 3;
                break;
        }
    }

    private void showSelfIcon() {
        mIconAll.setVisibility(View.INVISIBLE);
        mIconFriends.setVisibility(View.INVISIBLE);
        mIconSelf.setVisibility(View.VISIBLE);
    }

    private void showFriendsIcon() {
        mIconAll.setVisibility(View.INVISIBLE);
        mIconFriends.setVisibility(View.VISIBLE);
        mIconSelf.setVisibility(View.INVISIBLE);
    }

    private void showAllIcon() {
        mIconAll.setVisibility(View.VISIBLE);
        mIconFriends.setVisibility(View.INVISIBLE);
        mIconSelf.setVisibility(View.INVISIBLE);
    }
}
