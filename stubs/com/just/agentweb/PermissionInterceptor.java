package com.just.agentweb;

/**
 * Stand-in for AgentWeb's PermissionInterceptor (no registry here serves the library): only the
 * type, which the project passes as null; the stand-in AgentWeb asks no permissions.
 */
public interface PermissionInterceptor {
}
