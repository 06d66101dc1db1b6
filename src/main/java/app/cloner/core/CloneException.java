package app.cloner.core;

/**
 * A clone run that may not go on, with the message the user sees (e.g. the free version's limit).
 * Unchecked, so it passes through the run's IOException-only signatures; it is not reported.
 */
public class CloneException extends RuntimeException {
    public CloneException(String message) {
        super(message);
    }
}
