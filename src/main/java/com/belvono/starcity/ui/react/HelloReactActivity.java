/*
 * Hosts a TabPlanetFragment inside rootContainer and passes this activity's lifecycle to the
 * application-wide React instance manager, so React content inside the fragment gets host resume,
 * pause and destroy events. The manager is fetched once in onCreate, after the layout is set, and
 * each lifecycle callback calls the base class first.
 */
package com.belvono.starcity.ui.react;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.tab.planet.TabPlanetFragment;
import com.belvono.starcity.util.ui.StatusBarUtils;

public class HelloReactActivity extends MyBaseActivity implements DefaultHardwareBackBtnHandler {

  private ReactInstanceManager reactInstanceManager;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
    StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
    setContentView(R.layout.activity_hello_react);

    // One instance manager is shared through the application's React host, so any other screen
    // using it sees these host events too.
    reactInstanceManager = MyApplication
        .getInstance()
        .getReactNativeHost()
        .getReactInstanceManager();

    // The layout must already be set, or rootContainer would not exist when the transaction runs.
    getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.rootContainer, new TabPlanetFragment())
        .commit();
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    // React calls this when JS does not handle a back press; it falls through to the normal
    // activity behaviour.
    super.onBackPressed();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (reactInstanceManager != null) {
      // Passes this activity both as the host and as the back handler that
      // invokeDefaultOnBackPressed serves.
      reactInstanceManager.onHostResume(this, this);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (reactInstanceManager != null) {
      reactInstanceManager.onHostPause(this);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (reactInstanceManager != null) {
      reactInstanceManager.onHostDestroy(this);
    }
  }

}
