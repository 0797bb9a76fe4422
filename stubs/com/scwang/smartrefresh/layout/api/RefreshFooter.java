package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshFooter (no registry here serves the library): the
 * type a DefaultRefreshFooterCreator returns. ClassicsFooter is the one the project uses.
 */
public interface RefreshFooter {
}
