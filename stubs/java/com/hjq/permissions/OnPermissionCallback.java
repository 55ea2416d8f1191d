package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions' request callback (the library is not served): onGranted gets the
 * permissions granted and whether all were; onDenied gets those refused and whether any of them was
 * refused for good ("don't ask again").
 */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
