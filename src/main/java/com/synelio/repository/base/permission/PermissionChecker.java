/*
 * Reports which requested runtime permissions the app does not hold, checking each one against the
 * application context kept at construction.
 */
package com.synelio.repository.base.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {

    private Context context;

    public PermissionChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns the denied permissions in input order. An empty argument list yields an empty list,
     * and a duplicated permission is reported once per occurrence.
     */
    public List<String> lacksPermissions(String... permissions) {
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                result.add(permission);
            }
        }

        return result;
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(this.context,permission) == PackageManager.PERMISSION_DENIED;
    }
}
