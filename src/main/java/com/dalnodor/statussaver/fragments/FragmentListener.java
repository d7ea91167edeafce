/*
 * Callback the host activity implements; DeleteVideosTask calls refresh when a delete finishes.
 */
package com.dalnodor.statussaver.fragments;

public interface FragmentListener {
    void refresh();
}
