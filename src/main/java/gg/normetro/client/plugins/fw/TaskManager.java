package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;

public class TaskManager {
    private List<Task> tasks = List.of();
    private String currentTask;

    // Highest priority first; equal priorities keep the given order
    public void setTasks(List<Task> tasks) {
        List<Task> sorted = new ArrayList<>(tasks);
        sorted.sort(Comparator.comparingInt((Task task) -> describe(task).priority()).reversed());
        this.tasks = sorted;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public String getCurrentTask() {
        return currentTask;
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        // A stop during the tick replaces the list, the loop goes on over this one
        for (Task task : tasks) {
            if (task.sleepTicks > 0) {
                task.sleepTicks--;
                continue;
            }
            TaskDesc desc = describe(task);
            try {
                if (!task.run()) {
                    continue;
                }
            } catch (RuntimeException e) {
                System.err.println("Task '" + desc.name() + "' failed: " + e);
                continue;
            }
            currentTask = desc.name();
            if (desc.blocking()) {
                break;
            }
        }
    }

    private static TaskDesc describe(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
