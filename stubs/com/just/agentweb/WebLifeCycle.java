package com.just.agentweb;

/**
 * Stand-in for AgentWeb's WebLifeCycle (no registry here serves the library): passes the
 * activity's resume and destroy on to the WebView.
 */
public interface WebLifeCycle {

    void onResume();

    void onDestroy();
}
