package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's IAgentWebSettings (no registry here serves the library): settings
 * applied to the WebView when AgentWeb is ready.
 */
public interface IAgentWebSettings {

    void toSetting(WebView webView);
}
