/*
 * Holds one arbitrary object through its getter and setter, starting as null, and calls
 * setRetainInstance(true) in onCreate.
 */
package com.dalnodor.statussaver.helpers;

import android.os.Bundle;

public final class RetainFragment extends android.support.v4.app.m {

    private Object retainedObject;

    public Object getRetainedObject() {
        return retainedObject;
    }

    public void setRetainedObject(Object retainedObject) {
        this.retainedObject = retainedObject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

}
