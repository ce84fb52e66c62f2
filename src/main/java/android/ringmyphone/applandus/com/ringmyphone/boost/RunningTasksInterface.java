package android.ringmyphone.applandus.com.ringmyphone.boost;

import android.util.Pair;

import java.util.List;

/**
 * Callbacks for RunningTasksScanTask. init is called from the task's constructor, before the task
 * runs.
 */
public interface RunningTasksInterface {
    void init();
    void updateUIAfterTask(String boostResult, List<Pair<String, List<TaskEntry>>> taskEntriesList);
    void duringProgress(ProgressObject progressObject);

    /**
     * With autoKill, progressCount is the number of processes handled so far; otherwise it is the
     * total process count.
     */
    public static class ProgressObject {

        public String appName;
        public int progressCount;
        public int percentage;

        public ProgressObject(String appName, int progressCount, int percentage) {
            this.appName = appName;
            this.progressCount = progressCount;
            this.percentage = percentage;
        }

    }

}
