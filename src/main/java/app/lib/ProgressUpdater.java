package app.lib;

/** Shows a new message in a ProgressTask's dialog (post it to the task's handler). */
public class ProgressUpdater implements Runnable {
    private final ProgressTask<?> task;
    private final CharSequence message;

    public ProgressUpdater(ProgressTask<?> task, CharSequence message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        if (task.dialog != null) {
            task.dialog.setMessage(message);
        }
    }
}
