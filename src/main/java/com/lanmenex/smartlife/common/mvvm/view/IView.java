package com.lanmenex.smartlife.common.mvvm.view;

/**
 * 接口类
 */
public interface IView {

  /**
   * 初始化view
   */
  void initView();

  /**
   * 初始化数据
   */
  void initData();

  /**
   * 初始化view的各种事件
   */
  void initListener();

}
