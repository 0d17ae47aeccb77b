/*
 * Offers empty hooks for WebView page, title, progress, icon, download and resource events, so
 * callers override only the ones they need.
 */
package com.garvolix.seekliving.html.finestwebview.listeners;

/**
 * An abstract class to handle WebView's callbacks
 */
@SuppressWarnings("unused")
public abstract class WebViewListener {
  /**
   * Each hook does nothing by default, so an event that is not overridden is ignored.
   */
  public void onPageStarted(String url) {
  }

  public void onPageCommitVisible(String url) {
  }

  public void onPageFinished(String url) {
  }

  public void onReceivedTouchIconUrl(String url, boolean precomposed) {
  }

  public void onReceivedTitle(String title) {
  }

  public void onProgressChanged(int newProgress) {
  }

  public void onDownloadStart(String url, String userAgent, String contentDisposition,
                              String mimeType, long contentLength) {
  }

  public void onLoadResource(String url) {
  }
}
