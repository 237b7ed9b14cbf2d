/* Part of the SoulPermission stand-in: a headless fragment that asks Android for permissions. */
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {
    private SoulPermission.Result result;
    private String[] permissions;

    static void request(Activity activity, String[] permissions, SoulPermission.Result result) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.result = result;
        fragment.permissions = permissions;
        activity.getFragmentManager().beginTransaction().add(fragment, "soul_permission").commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        requestPermissions(permissions, 17);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : refused).add(names[i]);
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (result != null) result.onResult(granted, refused);
    }
}
