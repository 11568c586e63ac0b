/*
 * Declares a Context-based setup step and a boolean master-sync query.
 */
package com.melrolio.kingdom.helper;

import android.content.Context;

public interface IAutoSync {
    public void initialize(Context context) throws NoSuchMethodException;
    public boolean getMasterSyncAutomatically();
}
