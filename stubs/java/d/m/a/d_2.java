package d.m.a;

import android.Manifest;

/**
 * Stand-in for XXPermissions' permission names (the library is not served), under the names
 * jurisdictionUtil reads: d_2.a.a is the storage group.
 */
public final class d_2 {
    private d_2() {
    }

    public static final class a {
        public static final String[] a = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        private a() {
        }
    }
}
