package com.just.agentweb;

/**
 * Stand-in for AgentWeb's DefaultWebClient (no registry here serves the library): only its
 * OpenOtherPageWays type, which the project passes as null; the stand-in AgentWeb opens no other
 * apps for links.
 */
public class DefaultWebClient {

    public enum OpenOtherPageWays {
    }
}
