/*
 * Holds one application's group of running processes: its label, system flag, icon, memory figure
 * and checked state. The scan adds processes to the entry's list one by one, then reads that list
 * again from another thread. Two comparators order entries by memory or by label.
 */
package android.ringmyphone.applandus.com.ringmyphone.boost;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TaskEntry {
    private String displayName;
    private int processNum;
    private int serviceNum;
    private long memoryInUse;
    private boolean isSystemTask;
    private Drawable icon;
    /**
     * Wrapped as a synchronized list in the constructor, so appends from the scan thread and
     * toArray copies on the UI thread do not interleave.
     */
    private List<TaskInfo> processes;
    /**
     * Starts false, and only setChecked changes it.
     */
    private boolean isChecked;

    public TaskEntry(String displayName, boolean systemTask) {
        this.displayName = displayName;
        this.isSystemTask = systemTask;
        this.processes = Collections.synchronizedList(new ArrayList<TaskInfo>());
        this.isChecked = false;
    }
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void addTaskInfo(TaskInfo taskInfo) {
        processes.add(taskInfo);
    }

    public boolean isSystemTask() {
        return isSystemTask;
    }

    public String getDisplayName() {
        return displayName;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public int getProcessNum() {
        return processNum;
    }
    public void setProcessNum(int processNum) {
        this.processNum = processNum;
    }
    public int getServiceNum() {
        return this.serviceNum;
    }
    public void setServiceNum(int serviceNum) {
        this.serviceNum = serviceNum;
    }
    public long getMemoryInUse() {
        return memoryInUse;
    }
    public void setMemoryInUse(long memoryInUse) {
        this.memoryInUse = memoryInUse;
    }
    public Drawable getIcon() {
        return icon;
    }
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
    public List<TaskInfo> getProcesses() {
        return processes;
    }
    /**
     * Replaces the synchronized list with the given one as is, which drops that wrapping.
     */
    public void setProcesses(List<TaskInfo> processes) {
        this.processes = processes;
    }

    /**
     * Orders by memory in use, largest first, by returning rhs minus lhs.
     */
    public static class SizeComparator implements Comparator<TaskEntry>{

        @Override
        public int compare(TaskEntry lhs, TaskEntry rhs) {
            // The long difference is cast to int. For example, lhs 20000 and rhs 50000 give 30000,
            // a positive result, so lhs sorts after rhs.
            return (int)(rhs.getMemoryInUse() - lhs.getMemoryInUse());
        }

    }

    public static class AlphabetComparator implements Comparator<TaskEntry>{

        @Override
        public int compare(TaskEntry lhs, TaskEntry rhs) {
            // Case-sensitive String.compareTo order, so uppercase labels sort before lowercase
            // ones.
            return lhs.getDisplayName().compareTo(rhs.getDisplayName());
        }

    }
}
