package android.ringmyphone.applandus.com.ringmyphone.boost;

/**
 * One running process of a TaskEntry. The boost kills by processName.
 */
public class TaskInfo {
    public String processName;
    public int pid;
    public int uid;

    public TaskInfo(String processName, int pid, int uid) {
        this.processName = processName;
        this.pid = pid;
        this.uid = uid;
    }
}
