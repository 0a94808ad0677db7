package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import java.util.ArrayList;
import java.util.List;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin {
    private final TaskManager manager = new TaskManager();

    @Inject
    private Injector injector;

    @Inject
    private EventBus eventBus;

    private boolean running;

    protected abstract Class<?>[] tasks();

    protected abstract void onStart();

    protected abstract void onStop();

    public TaskManager getManager() {
        return manager;
    }

    public boolean isPaintDisabled() {
        return !running;
    }

    @Override
    protected void startUp() {
        List<Task> tasks = new ArrayList<>();
        for (Class<?> type : tasks()) {
            tasks.add((Task) injector.getInstance(type));
        }
        manager.setTasks(tasks);
        eventBus.register(manager);
        for (Task task : tasks) {
            if (task.getClass().getAnnotation(TaskDesc.class).register()) {
                eventBus.register(task);
            }
        }
        running = true;
        onStart();
    }

    @Override
    protected void shutDown() {
        running = false;
        eventBus.unregister(manager);
        for (Task task : manager.getTasks()) {
            eventBus.unregister(task);
        }
        manager.setTasks(List.of());
        onStop();
    }

    // Stops the plug-in from inside a running task
    public void forceStop() {
        shutDown();
    }
}
