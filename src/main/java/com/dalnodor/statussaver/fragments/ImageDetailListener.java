package com.dalnodor.statussaver.fragments;

/**
 * Marker the host activity must implement. onAttach rejects any other host.
 */
public interface ImageDetailListener {
}
