package gg.normetro.client.plugins.fw;

public abstract class Task {
    // Game ticks the task still sits out
    int sleepTicks;

    // Whether the task acted on this tick
    public abstract boolean run();

    protected void sleep(int ticks) {
        this.sleepTicks = ticks;
    }
}
