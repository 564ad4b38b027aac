/*
 * Reports whether an activity class resolves through the package manager and is the root activity
 * of one of the running tasks the ActivityManager lists, and returns false on any exception.
 */
package com.synelio.yysmy.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ViewUtils {
    /**
     * 判断一个Activity是否被加载了
     */
    public static boolean isLaunchedActivity(Context context,
                                             Class<?> activityClass) {
        boolean isLaunched = false;
        try {
            Intent intent1 = new Intent(context, activityClass);
            ComponentName cmpName = intent1.resolveActivity(context.getPackageManager());
            if (cmpName != null) { // 说明系统中存在这个activity
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // At most 10 tasks are checked, and only each task's baseActivity is compared, so
                // an activity started on top of another within a task is not counted.
                List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
                for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                    if (taskInfo.baseActivity.equals(cmpName)) {
                        isLaunched = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isLaunched = false;
        }
        return isLaunched;
    }
}
