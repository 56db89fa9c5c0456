/*
 * Defines a permission name string as a compile-time constant for code references.
 */
package com.gm.admin.gmcars;

public final class Manifest { 
    public static final class permission {
		public static final String MAPS_RECEIVE="com.gm.barcodelibrary.permission.MAPS_RECEIVE";
    }
}
