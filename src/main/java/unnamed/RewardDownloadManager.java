/*
 * Keeps reward download tasks keyed by task key, along with listeners for data changes and status
 * changes, and reports each status change as a statistics event. addTask stores a task and creates
 * one handler per task type on first use. Package installs update status and notify status
 * listeners on the UI thread, while adding or removing tasks posts a snapshot of all tasks to data
 * listeners. The double-checked singleton calls SceneAdSdk.registerInstallReceiver and subscribes
 * to EventBus on creation, and foreground events can show a TaskDialog for a task in status -2, at
 * most twice per package.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadTask;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.TaskDialog;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.sceneadsdk.model.event.NotifyChangeForegroundEvent;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardDownloadManager {

    static {
        // Runs once when the class is loaded, before any instance exists; the returned value is
        // not kept.
        StringDecryptor.decrypt("");
    }

    private Map<String, RewardDownloadTask> downloadTasks;
    /**
     * One command per task type, created on the first addTask for that type and reused afterwards.
     */
    private Map<String, BaseCommand> taskHandlers;
    private List<DownloadStatusListener> statusListeners;
    private Event defaultCallback = new Event() {};
    private List<RewardDataListener> dataListeners;
    /**
     * Dialogs already shown per package name; showPendingDialog stops at two per package for the
     * life of this manager.
     */
    private Map<String, Integer> popupCounts;

    /**
     * Being volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed manager.
     */
    private static volatile RewardDownloadManager instance;

    private RewardDownloadManager(){
        downloadTasks = new HashMap<>();
        taskHandlers = new HashMap<>();
        statusListeners = new LinkedList<>();
        dataListeners = new LinkedList<>();
        popupCounts = new HashMap<>();

        SceneAdSdk.registerInstallReceiver();
        // Registering here keeps the singleton subscribed for its whole life, which
        // handleChangeForeground relies on.
        EventBus.getDefault().register(this);
    }

    public static RewardDownloadManager getInstance() {
        if (instance == null) {
            synchronized (RewardDownloadManager.class) {
                if (instance == null) {
                    instance = new RewardDownloadManager();
                }
            }
        }
        return instance;
    }

    private void notifyStatusChanged(RewardDownloadTask downloadTask) {
        for (DownloadStatusListener listener : statusListeners) {
            listener.onStatusChanged(downloadTask);
        }
    }

    private void notifyDataChanged () {
        // Copies the values into a new list, so every listener gets the same snapshot and later
        // map changes do not alter it.
        LinkedList<RewardDownloadTask> datas = new LinkedList<>(downloadTasks.values());
        for (RewardDataListener dataListener : dataListeners) {
            dataListener.onDataLoaded(datas);
        }
    }

    /**
     * Shows at most one dialog per call, for the first task with status -2, a non-empty package
     * name and fewer than two earlier popups. For example, a package already shown twice is
     * skipped and the next qualifying task gets the dialog.
     */
    private synchronized void showPendingDialog() {
        Activity topActivity = SceneAdSdk.getTopActivity();
        if (topActivity == null) {
            return;
        }

        Collection<RewardDownloadTask> tasks = getTasks();
        if (tasks == null) {
            return;
        }
        for (RewardDownloadTask task : tasks) {
            if ((task.getStatus() == -2) && !TextUtils.isEmpty(task.getPackageName())) {
                Integer popupCount = popupCounts.get(task.getPackageName());
                if (popupCount == null) {
                    popupCount = 0;
                }
                // The count is stored after the increment, so it goes 0, 1, 2, and a third
                // foreground event finds 2 and shows nothing for that package.
                if (popupCount < 2) {
                    TaskDialog dialog = new TaskDialog(topActivity);
                    dialog.show();

                    popupCount += 1;
                    popupCounts.put(task.getPackageName(), popupCount);
                    return;
                }
            }
        }
    }

    private void postDataChanged() {
        ThreadUtils.runInUIThread(this::notifyDataChanged);
    }

    /**
     * Unknown ids are ignored without notifying or reporting. Listeners run later on the UI
     * thread, while the statistic is reported on the calling thread inside the lock.
     */
    private void updateStatus(String dlId, int status) {
        synchronized (this) {
            RewardDownloadTask task = downloadTasks.get(dlId);
            if (task == null) {
                return;
            }
            task.setStatus(status);
            ThreadUtils.runInUIThread(() -> notifyStatusChanged(task));
            reportStatistic(task.getAppName(), status);
        }
    }

    /**
     * Status 1, -2 and 2 each map to their own action value, and any other status keeps the
     * default set before the switch. The app name and action go into one params map sent to
     * StatisticsManager.
     */
    private void reportStatistic(String appName, int status) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), appName);
        String action = StringDecryptor.decrypt("");
        switch (status) {
            case 1:
                action = StringDecryptor.decrypt("");
                break;
            case -2:
                action =  StringDecryptor.decrypt("");
                break;
            case 2:
                action = StringDecryptor.decrypt("");
                break;
            default:
                break;
        }
        params.put(StringDecryptor.decrypt(""), action);
        StatisticsManager.getIns(SceneAdSdk.getApp()).doStatistics(StringDecryptor.decrypt(""), params);
    }

    public Collection<RewardDownloadTask> getTasks() {
        synchronized (this) {
            // Returns the map's live values view rather than a copy.
            return downloadTasks.values();
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, where showPendingDialog creates and shows
     * its dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeForeground(NotifyChangeForegroundEvent eventBusEvent) {
        if (eventBusEvent == null) {
            return;
        }
        // Only a what value of 1 triggers the pending-dialog check; other foreground events are
        // ignored.
        if (eventBusEvent.getWhat() == 1) {
            showPendingDialog();
        }
    }

    public void addDataListener (RewardDataListener listener) {
        if (null != listener) {
            synchronized (this) {
                // Duplicate registrations are skipped, so a listener is notified once per change.
                if (!dataListeners.contains(listener)) {
                    dataListeners.add(listener);
                }
            }
        }
    }

    public void addStatusListener(DownloadStatusListener listener) {
        if (null != listener) {
            synchronized (this) {
                if (!statusListeners.contains(listener)) {
                    statusListeners.add(listener);
                }
            }
        }
    }

    public void onPackageInstalled(String packageName) {
        synchronized (this) {
            // Tasks are matched by package name, not by map key, so every task for the installed
            // package moves to status 1.
            for (Map.Entry<String, RewardDownloadTask> entry : downloadTasks.entrySet()) {
                RewardDownloadTask task = entry.getValue();
                if ((task == null) || !TextUtils.equals(task.getPackageName(), packageName)) {
                    continue;
                }

                String key = entry.getKey();
                // updateStatus takes the same monitor again, which Java's reentrant locks allow,
                // and changes only the task's status, not the map, so this iteration stays valid.
                updateStatus(key, 1);
                // This lookup uses the package name as a map key, so the toast appears only when a
                // task is also stored under a key equal to its package name.
                RewardDownloadTask downloadTask = downloadTasks.get(packageName);
                if (null != downloadTask) {
                    ThreadUtils.runInUIThread(() -> ToastUtils.makeText(
                            SceneAdSdk.getApp(),
                            StringDecryptor.decrypt(""),
                            Toast.LENGTH_SHORT).show());
                }
            }
        }
    }

    public void checkPackage(RewardDownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        if(TextUtils.isEmpty(downloadTask.getKey())) {
        }
    }

    /**
     * The first task of a type makes TypeHandlerFactory create that type's handler, which is
     * dispatched with the empty default callback before it is cached.
     */
    public void addTask(RewardDownloadTask task) {
        if (null != task) {
            synchronized (this) {
                String type = task.getType();
                if (taskHandlers.get(type) == null) {
                    BaseCommand handler = TypeHandlerFactory.createForType(type);
                    handler.dispatch(defaultCallback);
                    taskHandlers.put(type, handler);
                }
                // A key that is already present keeps its first task, but data listeners are still
                // notified.
                if (!downloadTasks.containsKey(task.getKey())) {
                    downloadTasks.put(task.getKey(), task);
                }
                postDataChanged();
            }
        }
    }

    public void removeStatusListener(DownloadStatusListener listener) {
        if (listener != null) {
            synchronized (this) {
                statusListeners.remove(listener);
            }
        }
    }

    /**
     * Removing an absent key still posts a data-changed snapshot.
     */
    public void removeTaskByKey(String key) {
        synchronized (this) {
            downloadTasks.remove(key);
            postDataChanged();
        }
    }

    public void removeDataListener (RewardDataListener listener) {
        if (null != listener) {
            synchronized (this) {
                dataListeners.remove(listener);
            }
        }
    }

    /**
     * Null tasks are ignored; otherwise removal goes by the task's key.
     */
    public void removeTask (RewardDownloadTask task) {
        if (null != task) {
            removeTaskByKey(task.getKey());
        }
    }
}
