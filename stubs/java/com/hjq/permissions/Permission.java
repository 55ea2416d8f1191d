package com.hjq.permissions;

import android.Manifest;

/**
 * Stand-in for XXPermissions' permission names (the library is not served): Permission.Group.STORAGE
 * is the storage group.
 */
public final class Permission {
    private Permission() {
    }

    public static final class Group {
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        private Group() {
        }
    }
}
