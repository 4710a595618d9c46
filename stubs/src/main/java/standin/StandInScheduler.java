// Stand-in for the game server: the scheduler; a task runs on the tick its delay reaches (delay 0 or 1: the next tick).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private long lastId;

    private record Task(long due, long id, Plugin plugin, Runnable runnable) implements BukkitTask {
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        Task t = new Task(currentTick + Math.max(1, delay), ++lastId, plugin, task);
        tasks.add(t);
        return t;
    }

    /** Advances one tick and runs the tasks due by then, oldest first. */
    void tick() {
        currentTick++;
        List<Task> due = tasks.stream().filter(t -> t.due <= currentTick)
                .sorted(Comparator.comparingLong(Task::due).thenComparingLong(Task::id)).toList();
        tasks.removeAll(due);
        for (Task t : due) {
            try {
                t.runnable.run();
            } catch (RuntimeException | LinkageError e) {
                StandInServer.error("Task #" + t.id + " generated an exception", e);
            }
        }
    }

    /** Drops the tasks of a plug-in being disabled. */
    void cancelTasks(Plugin plugin) {
        tasks.removeIf(t -> t.plugin == plugin);
    }
}
