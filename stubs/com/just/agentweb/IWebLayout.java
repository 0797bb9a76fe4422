package com.just.agentweb;

/**
 * Stand-in for AgentWeb's IWebLayout (no registry here serves the library): only the type, which
 * the project passes as null; the stand-in AgentWeb uses no custom web layout.
 */
public interface IWebLayout {
}
