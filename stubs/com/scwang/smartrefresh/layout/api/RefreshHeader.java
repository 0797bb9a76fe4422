package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader (no registry here serves the library): the
 * type a DefaultRefreshHeaderCreator returns. MaterialHeader is the one the project uses.
 */
public interface RefreshHeader {
}
