/*
 * Holds this package's custom C2D_MESSAGE permission name as a string constant.
 */
package com.melrolio.kingdom.tencent.activity;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.melrolio.kingdom.tencent.activity.permission.C2D_MESSAGE";
    }
}
