package com.garvolix.seekliving.browser;

// SKELETON-D
public class WebBrowserActivity {
}
