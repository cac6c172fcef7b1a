/*
 * Activity base that forwards its lifecycle, key, back, new-intent, activity-result and permission
 * callbacks to a MyReactActivityDelegate created in the constructor. Subclasses name the React
 * component through getMainComponentName or supply their own delegate through
 * createReactActivityDelegate. The root view, host and instance manager are reached only through
 * the final accessors. Back, key-up and new-intent events go to the delegate first and reach the
 * framework only when it reports them unhandled.
 */
package com.belvono.starcity.ui.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import javax.annotation.Nullable;

/**
 * Base Activity for React Native applications.
 */
public abstract class MyReactActivity extends Activity implements
    DefaultHardwareBackBtnHandler,
    PermissionAwareActivity {

  private final MyReactActivityDelegate reactDelegate;

  /**
   * Runs during construction, before subclass field initialisers, so overrides of
   * createReactActivityDelegate and getMainComponentName must not rely on subclass instance
   * fields.
   */
  protected MyReactActivity() {
    reactDelegate = createReactActivityDelegate();
  }

  /**
   * Defaults to null; subclasses return the component name handed to the delegate.
   */
  protected @Nullable
  String getMainComponentName() {
    return null;
  }

  protected MyReactActivityDelegate createReactActivityDelegate() {
    return new MyReactActivityDelegate(this, getMainComponentName());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    reactDelegate.onCreate(savedInstanceState);
  }

  @Override
  protected void onPause() {
    super.onPause();
    reactDelegate.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    reactDelegate.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    reactDelegate.onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    reactDelegate.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Short-circuits: the framework's onKeyUp runs only when the delegate returns false for this
    // key.
    return reactDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
  }

  @Override
  public void onBackPressed() {
    // The delegate reports whether it consumed the back press; only when it did not does the
    // default behaviour, usually finishing, run.
    if (!reactDelegate.onBackPressed()) {
      super.onBackPressed();
    }
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    // Calls the framework handler directly rather than onBackPressed, which would hand the event
    // back to the delegate and could loop.
    super.onBackPressed();
  }

  @Override
  public void onNewIntent(Intent intent) {
    if (!reactDelegate.onNewIntent(intent)) {
      super.onNewIntent(intent);
    }
  }

  @Override
  public void requestPermissions(
      String[] permissions,
      int requestCode,
      PermissionListener listener) {
    // Routed to the delegate; the matching result comes back through onRequestPermissionsResult
    // below, which is also forwarded to it.
    reactDelegate.requestPermissions(permissions, requestCode, listener);
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode,
      String[] permissions,
      int[] grantResults) {
    reactDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Get the {@link ReactRootView} for this activity.
   *
   * @return the ReactRootView for this activity
   */
  protected final ReactRootView getReactRootView() {
    return reactDelegate.getReactRootView();
  }

  /**
   * Get the {@link ReactNativeHost} used by this activity.
   *
   * @return the ReactNativeHost used by this activity
   */
  protected final ReactNativeHost getReactNativeHost() {
    return reactDelegate.getReactNativeHost();
  }

  /**
   * Get the {@link ReactInstanceManager} for this activity.
   *
   * @return the ReactInstanceManager used by this activity
   */
  protected final ReactInstanceManager getReactInstanceManager() {
    return reactDelegate.getReactInstanceManager();
  }

  /**
   * Load the given component.
   */
  protected final void loadApp(String appKey) {
    reactDelegate.loadApp(appKey);
  }
}
