// Stand-in for XXPermissions' Permission (com.hjq.permissions, not served here): the permission names the app reads.
package com.hjq.permissions;

public final class Permission {
    public static final String CAMERA = "android.permission.CAMERA";
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    private Permission() {
    }
}
