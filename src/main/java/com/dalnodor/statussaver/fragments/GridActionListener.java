/*
 * Callback that a host activity implements; DeleteTask calls refresh once its deletes finish.
 */
package com.dalnodor.statussaver.fragments;

public interface GridActionListener
{
	void refresh();
}
