/*
 * Both setContentView variants install the layout and then look up R.id.toolbar, making it the
 * support action bar with an up arrow that calls onBackPressed. Title changes go to the action bar
 * when there is one. showLoading and dismissLoading share one ProgressDialog and the mIsLoading
 * flag, and onDestroy dismisses the dialog.
 */
package com.belvono.starcity.ui.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.belvono.starcity.R;
import com.belvono.starcity.util.AppLogger;

/**
 * Base of the app's screens: a toolbar (R.id.toolbar, when the layout has one) used as the action
 * bar, its title and background, and a loading dialog.
 */
public class MyBaseActivity extends AppCompatActivity {

    /**
     * Null until a layout holding a Toolbar is set, and the title colour and background methods do
     * nothing while it is null.
     */
    protected Toolbar mToolbar;
    /**
     * True from showLoading until dismissLoading, even if showing the dialog threw.
     */
    protected boolean mIsLoading;
    private ProgressDialog progressDialog;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setUpToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setUpToolbar();
    }

    private void setUpToolbar() {
        View toolbar = findViewById(R.id.toolbar);
        // If the id is missing or names another kind of view, the default action bar is left as it
        // is.
        if (toolbar instanceof Toolbar) {
            mToolbar = (Toolbar) toolbar;
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void changeTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            // Without an action bar the activity's own title is set instead.
            setTitle(title);
        }
    }

    public void changeTitle(int titleRes) {
        changeTitle(getString(titleRes));
    }

    public void changeTitleColor(int colorRes) {
        if (mToolbar != null) {
            mToolbar.setTitleTextColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /**
     * colorRes 0 clears the background.
     */
    public void changeToolbarBackground(int colorRes) {
        if (mToolbar != null) {
            if (colorRes == 0) {
                mToolbar.setBackgroundColor(Color.TRANSPARENT);
            } else {
                mToolbar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
            }
        }
    }

    /**
     * Hook for screens that lay themselves out under the status bar.
     */
    public void updateLayoutStyle() {
    }

    public void showLoading(String title, String message) {
        mIsLoading = true;
        // Any exception from showing the dialog is only logged, and mIsLoading stays true.
        try {
            if (progressDialog == null) {
                // The first call creates an indeterminate dialog that the user can't cancel, and
                // later calls reuse it with the new texts.
                progressDialog = ProgressDialog.show(this, title, message, true, false);
            } else {
                progressDialog.setTitle(title);
                progressDialog.setMessage(message);
                progressDialog.show();
            }
        } catch (Exception e) {
            AppLogger.logError("loading", e.toString());
        }
    }

    public void dismissLoading() {
        mIsLoading = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                AppLogger.logError("loading", e.toString());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed, so it doesn't outlive its
        // window.
        dismissLoading();
        super.onDestroy();
    }
}
