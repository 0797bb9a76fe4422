package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (no registry here serves the
 * library): an item that says which row type (and so which layout) it takes.
 */
public interface MultiItemEntity {

    int getItemType();
}
