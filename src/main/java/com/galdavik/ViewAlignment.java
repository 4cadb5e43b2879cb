/*
 * Alignment constants: TOP and RIGHT share 1, BOTTOM and LEFT share -1, and CENTER is 0.
 */
package com.galdavik;

public @interface ViewAlignment {
  /**
   * 顶部对齐
   */
  int TOP = 1;
  /**
   * 右边对齐
   */
  int RIGHT = 1;
  /**
   * 底部对齐
   */
  int BOTTOM = -1;
  /**
   * 左边对齐
   */
  int LEFT = -1;

  int CENTER = 0;

  int DEFAULT_y = 1;


  int DEFAULT_X = -1;
}
