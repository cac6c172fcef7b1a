/*
 * Views receive their presenter, typed by T, through setPresenter.
 */
package com.belvono.starcity.ui.base;

public interface BaseView<T>{
  /**
   * 订阅 presenter
   */
  void setPresenter(T presenter);
}
