// Stand-in for ExoPlayer: a step waiting to run, here the redraw that follows a surface sync.
package p0;

public final class PendingTask implements Runnable {
    private final Runnable action;

    public PendingTask(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
