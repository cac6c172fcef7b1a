package com.belvono.starcity.ui.base;

/**
 * Screen whose toolbar title changes may come before the toolbar is laid out: they are posted to
 * the toolbar and applied on its next turn.
 */
public class MyBaseToolbarActivity extends MyBaseActivity {

    @Override
    public void changeTitle(String title) {
        if (mToolbar != null) {
            mToolbar.post(ChangeTitleTextRunnable.of(this, title));
        } else {
            super.changeTitle(title);
        }
    }

    @Override
    public void changeTitle(int titleRes) {
        if (mToolbar != null) {
            mToolbar.post(ChangeTitleRunnable.of(this, titleRes));
        } else {
            super.changeTitle(titleRes);
        }
    }

    @Override
    public void changeTitleColor(int colorRes) {
        if (mToolbar != null) {
            mToolbar.post(ChangeTitleColorRunnable.of(this, colorRes));
        }
    }

    void applyTitleColor(int colorRes) {
        super.changeTitleColor(colorRes);
    }

    void applyTitle(int titleRes) {
        super.changeTitle(titleRes);
    }

    void applyTitle(String title) {
        super.changeTitle(title);
    }
}
