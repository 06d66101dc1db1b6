package app.cloner.core.activity;

/** A host activity that can be on its way out; the clone chain stops when it is. */
public interface ExitGuard {
    boolean isExitRequested();
}
