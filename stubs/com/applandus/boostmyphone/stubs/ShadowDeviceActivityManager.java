package com.applandus.boostmyphone.stubs;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's process memory and kills, which Robolectric's ActivityManager lacks:
 * getProcessMemoryInfo answers the total PSS set for each pid, and killBackgroundProcesses ends the
 * listed processes of a package other than the app's own, which is in the foreground.
 */
@Implements(ActivityManager.class)
public class ShadowDeviceActivityManager extends ShadowActivityManager {

    private static final Map<Integer, Integer> totalPssByPid = new HashMap<Integer, Integer>();

    public void setTotalPss(int pid, int totalPss) {
        totalPssByPid.put(pid, totalPss);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] memoryInfos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            memoryInfos[i] = new Debug.MemoryInfo();
            Integer totalPss = totalPssByPid.get(pids[i]);
            memoryInfos[i].otherPss = totalPss == null ? 0 : totalPss;
        }
        return memoryInfos;
    }

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        List<ActivityManager.RunningAppProcessInfo> running = getRunningAppProcesses();
        if (running == null || packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> left = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        for (ActivityManager.RunningAppProcessInfo process : running) {
            if (!Arrays.asList(process.pkgList).contains(packageName)) {
                left.add(process);
            }
        }
        setProcesses(left);
    }
}
