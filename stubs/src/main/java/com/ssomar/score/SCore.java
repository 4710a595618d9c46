// Stand-in for the framework library: server version checks and the scheduler hook.
package com.ssomar.score;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;

public class SCore {

    public static final SchedulerHook schedulerHook = new SchedulerHook();

    private static final Set<String> PAPER_AND_FORKS = Set.of("Paper", "Purpur", "Folia", "Pufferfish");

    public static boolean is1v19Plus() {
        return isAtLeast(1, 19, 0);
    }

    public static boolean is1v21v7Plus() {
        return isAtLeast(1, 21, 7);
    }

    public static boolean isPaperOrFork() {
        return PAPER_AND_FORKS.contains(Bukkit.getName());
    }

    /**
     * Reads "1.21.8-R0.1-SNAPSHOT" as 1, 21, 8; a missing patch number counts as 0.
     */
    private static boolean isAtLeast(int major, int minor, int patch) {
        String[] parts = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
        int[] wanted = {major, minor, patch};
        for (int i = 0; i < wanted.length; i++) {
            int have = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            if (have != wanted[i]) return have > wanted[i];
        }
        return true;
    }

    /**
     * Hands tasks to the server scheduler; on a server without region threads an entity task is a
     * plain delayed task.
     */
    public static class SchedulerHook {

        public void runTask(Runnable task, long delay) {
            Bukkit.getScheduler().runTaskLater(null, task, delay);
        }

        public void runEntityTask(Runnable task, Runnable retired, Entity entity, long delay) {
            Bukkit.getScheduler().runTaskLater(null, task, delay);
        }
    }
}
