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
     * progressPercentage holds a count, not a percent. With autoKill it is the number of processes
     * handled so far; otherwise it is the total process count.
     */
    public static class ProgressObject {

        public String appName;
        public int progressPercentage;
        public int percentage;

        public ProgressObject(String appName, int progressPercentage, int percentage) {
            this.appName = appName;
            this.progressPercentage = progressPercentage;
            this.percentage = percentage;
        }

    }

}
