/*
 * Scans the running app processes on a background thread, groups them by application label into
 * TaskEntry objects in appTaskMap, and publishes each label as progress to the UI thread. With
 * autoKill, onProgressUpdate kills the background processes of each published app as it arrives
 * and reports a percentage. Otherwise it only forwards the labels. onPostExecute splits the
 * entries into user and system lists sorted by memory. With autoKill it also rescans to work out
 * how many apps and how much memory went away, then hands the message and both lists to the
 * interface. appTaskMap is the state shared between the background scan and the UI-thread
 * callbacks.
 */
package android.ringmyphone.applandus.com.ringmyphone.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Debug;
import android.ringmyphone.applandus.com.ringmyphone.util.PkgUtils;
import android.util.Log;
import android.util.Pair;

import com.applandus.boostmyphone.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunningTasksScanTask extends AsyncTask<Void, String, String> {

    private static final String TAG = "RunningTasksScanTask";
    ActivityManager mgr;

    private Context context;

    /**
     * init() is called here, at construction, so the interface is set up before execute starts the
     * scan.
     */
    public RunningTasksScanTask(Context context, RunningTasksInterface runningTasksInterface, boolean needAutoKill) {
        this.context = context;
        this.runningTasksInterface = runningTasksInterface;
        this.autoKill = needAutoKill;
        this.mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        mProgressStatus = 0;
        totalTasks = 0;
        this.runningTasksInterface.init();
    }
    private RunningTasksInterface runningTasksInterface;
    List<TaskEntry> systemTasks = new ArrayList<TaskEntry>();
    List<TaskEntry> userTasks = new ArrayList<TaskEntry>();
    /**
     * Synchronized because doInBackground writes to it while onProgressUpdate reads from it on the
     * UI thread.
     */
    Map<String, TaskEntry> appTaskMap = Collections.synchronizedMap(new HashMap<String, TaskEntry>());
    boolean autoKill;
    /**
     * In autoKill mode, counts the published labels handled so far, one per process that resolved
     * to a package.
     */
    int mProgressStatus;
    /**
     * Holds the raw process count, including processes later skipped, and is the divisor for the
     * percentage.
     */
    int totalTasks;


    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(Void... params) {

        PackageManager pm = context.getPackageManager();
        ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> _runningProcesses = mgr.getRunningAppProcesses();
        totalTasks = _runningProcesses.size();
        // The "taskSize" prefix marks this message, so onProgressUpdate can tell it apart from app
        // labels.
        publishProgress("taskSize = " + totalTasks);

        for(ActivityManager.RunningAppProcessInfo runningProcess: _runningProcesses){
            // Skipped processes still count in totalTasks, so the final percentage can end below
            // 100.
            if(runningProcess.pkgList.length == 0){
                Log.d(TAG, "process " + runningProcess + " unknown.");
                continue;
            }

            int[] _pidsToCheck = new int[]{runningProcess.pid};
            // One pid in gives one MemoryInfo back, and getTotalPss is in kilobytes.
            Debug.MemoryInfo _memoryInfo = mgr.getProcessMemoryInfo(_pidsToCheck)[0];
            long _memInKB = _memoryInfo.getTotalPss();

            try {
                // Only the first package of the process decides the label, icon and system flag.
                PackageInfo pkgInfo = pm.getPackageInfo(runningProcess.pkgList[0], PackageManager.GET_META_DATA);
                CharSequence _appLabel = pm.getApplicationLabel(pkgInfo.applicationInfo);
                String appName;
                // A null label becomes "", so all unlabeled apps merge under one key.
                if(_appLabel == null){
                    appName = "";
                }
                else{
                    appName = _appLabel.toString();
                }

                TaskInfo taskInfo = new TaskInfo(runningProcess.processName, runningProcess.pid, runningProcess.uid);

                // Memory is taken only from the first process seen for a label. For example,
                // processes of 30000 KB and then 10000 KB under one label leave the entry at
                // 30000.
                if(!appTaskMap.keySet().contains(appName)) {

                    boolean isSystemTask = PkgUtils.isSystemPackage(pkgInfo);
                    TaskEntry taskEntry = new TaskEntry(appName, isSystemTask);

                    Drawable appIcon = pkgInfo.applicationInfo.loadIcon(pm);
                    taskEntry.addTaskInfo(taskInfo);
                    taskEntry.setIcon(appIcon);
                    taskEntry.setMemoryInUse(_memInKB);
                    appTaskMap.put(appName, taskEntry);
                }
                else{
                    appTaskMap.get(appName).addTaskInfo(taskInfo);
                }

                publishProgress(appName);

                if(autoKill){
                    try {
                        // Adds 50 ms per process in autoKill mode, spreading out the progress
                        // updates that trigger the kills.
                        Thread.sleep(50);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return "";
    }
    @Override
    protected void onProgressUpdate(String... values) {
        // This runs on the UI thread, so the kills below happen there, one app at a time as labels
        // arrive.
        if(autoKill){
            if(!values[0].startsWith("taskSize")){
                mProgressStatus++;
                // The label was put into appTaskMap before it was published, so this lookup finds
                // it. The scan may still be adding processes to it, so a copy is walked.
                TaskEntry killingTask = appTaskMap.get(values[0]);
                for(TaskInfo taskInfo : killingTask.getProcesses().toArray(new TaskInfo[0])){
                    // This one process name is never killed.
                    if("com.trustlook.antivirus".equals(taskInfo.processName)){
                        continue;
                    }
                    mgr.killBackgroundProcesses(taskInfo.processName);
                }

                // Integer percentage. For example, the 3rd label out of 12 processes gives
                // 3*100/12 = 25. No label is published when totalTasks is 0, so no division
                // happens then.
                int percentage = mProgressStatus * 100 / totalTasks;
                runningTasksInterface.duringProgress(new RunningTasksInterface.ProgressObject(values[0], mProgressStatus, percentage));
            }
            else{
                // The size message is forwarded with the full count and 0 percent.
                runningTasksInterface.duringProgress(new RunningTasksInterface.ProgressObject(values[0], totalTasks, 0));
            }
        }
        else{
            // Without autoKill the size message is dropped and each label is forwarded with the
            // total count.
            if(!values[0].startsWith("taskSize")){
                runningTasksInterface.duringProgress(new RunningTasksInterface.ProgressObject(values[0], totalTasks, 0));
            }
        }

    }
    @Override
    protected void onPostExecute(String result) {
        Log.d(TAG, "onPostExecute");

        for(String taskKey : appTaskMap.keySet()){
            TaskEntry _taskEntry = appTaskMap.get(taskKey);
            if(_taskEntry.isSystemTask()){
                systemTasks.add(_taskEntry);
            }
            else {
                userTasks.add(_taskEntry);
            }
        }

        // Both lists are ordered largest memory first.
        Collections.sort(systemTasks, new TaskEntry.SizeComparator());
        Collections.sort(userTasks, new TaskEntry.SizeComparator());

        Pair<String, List<TaskEntry>> systemPair = new Pair(context.getResources().getString(R.string.system_task), systemTasks);
        Pair<String, List<TaskEntry>> userPair = new Pair(context.getResources().getString(R.string.user_task), userTasks);

        List<Pair<String, List<TaskEntry>>> taskEntriesList = new ArrayList<Pair<String, List<TaskEntry>>>();
        // User tasks come first in the list handed to the UI, then system tasks.
        taskEntriesList.add(userPair);
        taskEntriesList.add(systemPair);

        Log.d(TAG, "runningTask completed.");
        String boostMsg = "";

        // A second scan after the kills, built the same way as the first, gives the "after"
        // picture.
        if(autoKill){
            Map<String, TaskEntry> appTaskMapAfter = new HashMap<String, TaskEntry>();

            PackageManager pm = context.getPackageManager();
            ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> _runningProcessesAfter = mgr.getRunningAppProcesses();
            for(ActivityManager.RunningAppProcessInfo runningProcess : _runningProcessesAfter){
                if(runningProcess.pkgList.length == 0){
                    Log.d(TAG, "process " + runningProcess + " unknown.");
                    continue;
                }

                int[] _pidsToCheck = new int[]{runningProcess.pid};
                Debug.MemoryInfo _memoryInfo = mgr.getProcessMemoryInfo(_pidsToCheck)[0];
                long _memInKB = _memoryInfo.getTotalPss();

                try {
                        PackageInfo pkgInfo = pm.getPackageInfo(runningProcess.pkgList[0], PackageManager.GET_META_DATA);
                        CharSequence _appLabel = pm.getApplicationLabel(pkgInfo.applicationInfo);
                        String appName;
                        if(_appLabel == null){
                            appName = "";
                        }
                        else{
                            appName = _appLabel.toString();
                        }

                        TaskInfo taskInfo = new TaskInfo(runningProcess.processName, runningProcess.pid, runningProcess.uid);
                        if(!appTaskMapAfter.keySet().contains(appName)) {
                            boolean isSystemTask = PkgUtils.isSystemPackage(pkgInfo);
                            TaskEntry taskEntry = new TaskEntry(appName, isSystemTask);

                            Drawable appIcon = pkgInfo.applicationInfo.loadIcon(pm);
                            taskEntry.addTaskInfo(taskInfo);
                            taskEntry.setIcon(appIcon);
                            taskEntry.setMemoryInUse(_memInKB);
                            appTaskMapAfter.put(appName, taskEntry);
                        }
                        else{
                            appTaskMapAfter.get(appName).addTaskInfo(taskInfo);
                        }

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Counts distinct labels, not processes. Apps that start between the scans lower this
            // count, and it can go negative.
            int killedTaskNumber = appTaskMap.size() - appTaskMapAfter.size();
            long memoryInUse =0, memoryInUseAfter = 0;
            for(String k : appTaskMap.keySet()){
                memoryInUse += appTaskMap.get(k).getMemoryInUse();
            }


            for(String k : appTaskMapAfter.keySet()){
                memoryInUseAfter += appTaskMapAfter.get(k).getMemoryInUse();
            }

            // Memory can rise between the scans, so the difference is clamped at zero.
            long memoryKilled = memoryInUse - memoryInUseAfter;
            if(memoryKilled < 0){
                memoryKilled = 0;
            }

            // A one-decimal percentage. For example, 25000 freed of 200000 gives 0.125, then 125
            // after rounding, then 12.5.
            double speedUp = (double)memoryKilled/memoryInUse;
            speedUp = Math.round(speedUp * 1000);
            speedUp = speedUp / 10;

            // The "best" message is shown only when neither apps nor memory went down.
            if(killedTaskNumber <= 0 && memoryKilled <= 0){
                boostMsg = context.getString(R.string.boost_best);

            }
            else{
                boostMsg = String.format(context.getString(R.string.boost_result), killedTaskNumber, PkgUtils.kbFormat(memoryKilled), speedUp + "%");

            }


        }

        // Without autoKill, boostMsg stays empty and only the lists are useful.
        runningTasksInterface.updateUIAfterTask(boostMsg, taskEntriesList);
    }

}
