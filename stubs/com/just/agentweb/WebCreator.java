package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's WebCreator (no registry here serves the library): gives the WebView
 * AgentWeb shows.
 */
public interface WebCreator {

    WebView getWebView();
}
