/*
 * Asks for runtime permissions and reports the outcome through one of two listeners.
 * requestPermission first finds which permissions are missing, and before Android 6.0, or when
 * none are missing, it calls the granted listener at once. Otherwise it attaches a fragment with
 * no view that carries the missing list; that fragment asks for them in onCreate, sorts the
 * results in onRequestPermissionsResult, calls the matching listener and removes itself. The
 * listeners exist only in fields of that fragment, so a recreated fragment has none.
 */
package com.synelio.repository.base.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：
 * 已全部授权时直接回调，否则向用户申请，全部同意后回调授权监听，有被拒绝的则回调拒绝监听
 */
public class PermissionHelper {

    private static final String FRAGMENT_TAG = "com.synelio.repository.base.permission.PermissionHelper";

    /**
     * 权限全部获得授权
     */
    public interface OnPermissionGrantedListener {
        void onGranted();
    }

    /**
     * 有权限被拒绝
     */
    public interface OnPermissionDeniedListener {
        /**
         * @param deniedPermissions 被拒绝的权限
         */
        void onDenied(List<String> deniedPermissions);
    }

    /**
     * 申请权限
     *
     * @param activity
     * @param permissions      需要的权限
     * @param grantedListener  全部授权后的回调，可为null
     * @param deniedListener   有权限被拒绝时的回调，可为null
     */
    public static void requestPermission(Activity activity, List<String> permissions, OnPermissionGrantedListener grantedListener, OnPermissionDeniedListener deniedListener) {
        // Only permissions not yet held go to the system dialog, so already-granted ones can never
        // appear in the denied list.
        List<String> lackedPermissions = new PermissionChecker(activity).lacksPermissions(permissions.toArray(new String[0]));
        // 6.0以下安装时已授权
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || lackedPermissions.isEmpty()) {
            if (grantedListener != null) {
                grantedListener.onGranted();
            }
            return;
        }
        // 借助一个无界面的Fragment发起申请并接收结果
        PermissionRequestFragment fragment = new PermissionRequestFragment();
        Bundle arguments = new Bundle();
        arguments.putStringArrayList(PermissionRequestFragment.KEY_PERMISSIONS, new ArrayList<>(lackedPermissions));
        fragment.setArguments(arguments);
        fragment.grantedListener = grantedListener;
        fragment.deniedListener = deniedListener;
        FragmentManager fragmentManager = activity.getFragmentManager();
        // commitAllowingStateLoss lets the request start even after the activity has saved its
        // state, instead of throwing.
        fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * 发起权限申请的无界面Fragment，收到结果后移除自己
     */
    public static class PermissionRequestFragment extends Fragment {

        private static final String KEY_PERMISSIONS = "permissions";
        private static final String KEY_REQUESTED = "requested";
        private static final int REQUEST_CODE = 0x5A;

        private OnPermissionGrantedListener grantedListener;
        private OnPermissionDeniedListener deniedListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // 重建后的Fragment不再重复申请：系统仍会把原申请的结果交给它，但监听器随原页面一起销毁了
            if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_REQUESTED)) {
                return;
            }
            ArrayList<String> permissions = getArguments().getStringArrayList(KEY_PERMISSIONS);
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Set on every save: by then onCreate has already issued the request, so a recreated
            // instance must not ask again.
            outState.putBoolean(KEY_REQUESTED, true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> deniedPermissions = new ArrayList<>();
            // The result arrays are index-aligned. For example, camera granted and storage refused
            // gives a denied list of [storage].
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            // 申请被中断时permissions为空，按拒绝处理
            if (permissions.length > 0 && deniedPermissions.isEmpty()) {
                if (grantedListener != null) {
                    grantedListener.onGranted();
                }
            } else if (deniedListener != null) {
                deniedListener.onDenied(deniedPermissions);
            }
            // getFragmentManager is null once the fragment is detached, and then removal is
            // skipped; removing after each result means a later request starts with a fresh
            // fragment.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
