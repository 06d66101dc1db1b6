package app.lib;

/** Runs a ProgressTask's task, then closes its dialog and hands the result or error to its listeners. */
public class ProgressWorker<T> extends Thread {
    private final ProgressTask<T> task;

    public ProgressWorker(ProgressTask<T> task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            T result = task.task.call();
            task.handler.post(() -> {
                dismiss();
                if (task.onSuccessListener != null) {
                    task.onSuccessListener.on(result);
                }
            });
        } catch (Throwable t) {
            task.handler.post(() -> {
                dismiss();
                if (task.onFailureListener != null) {
                    task.onFailureListener.on(t);
                }
            });
        }
    }

    private void dismiss() {
        try {
            task.dialog.dismiss();
        } catch (Exception e) {
            // the window is gone already
        }
    }
}
