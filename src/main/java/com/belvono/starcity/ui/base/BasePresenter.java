package com.belvono.starcity.ui.base;

/**
 * Implementations may leave start() empty, as CollectionPresenter does.
 */
public interface BasePresenter {
  /**
   * 让 presenter 开始订阅 view 发出的事件
   */
  void start();
}
