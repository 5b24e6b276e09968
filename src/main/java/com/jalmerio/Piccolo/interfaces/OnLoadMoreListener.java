/*
 * Callback contract with one argument-free method that returns nothing.
 */
package com.jalmerio.Piccolo.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();

}
