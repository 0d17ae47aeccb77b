package com.garvolix.seekliving.html.finestwebview;

/**
 * An enum for progress-bar position
 */
public enum Position {
  /**
   * Progress bar will be located at the top of the ActionBar
   */
  TOP_OF_TOOLBAR,

  /**
   * Progress bar will be located at the bottom of the ActionBar
   */
  BOTTON_OF_TOOLBAR,

  /**
   * Progress bar will be located at the top inside the WebView
   */
  TOP_OF_WEBVIEW,

  /**
   * Progress bar will be located at the bottom inside the WebView
   */
  BOTTOM_OF_WEBVIEW
}
