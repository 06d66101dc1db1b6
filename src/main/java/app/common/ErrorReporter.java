package app.common;

/** Where errors of the clone run that are worth a look go: the log (no crash service is here). */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable t) {
        Logger.error("ErrorReporter", t);
    }
}
