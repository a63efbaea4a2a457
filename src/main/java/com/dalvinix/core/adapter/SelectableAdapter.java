/*
 * Base list adapter that adds a selectable flag for subclasses to read; subclasses may override
 * setSelectable.
 */
package com.dalvinix.core.adapter;

import android.widget.BaseAdapter;

public abstract class SelectableAdapter extends BaseAdapter {

    protected boolean selectable;

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

}
