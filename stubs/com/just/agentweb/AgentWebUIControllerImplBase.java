package com.just.agentweb;

/**
 * Stand-in for AgentWeb's AgentWebUIControllerImplBase (no registry here serves the library): only
 * the type, which the project passes as null; the stand-in AgentWeb shows no UI of its own.
 */
public class AgentWebUIControllerImplBase {
}
