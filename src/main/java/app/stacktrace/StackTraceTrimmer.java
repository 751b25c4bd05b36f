package app.stacktrace;

/**
 * Shortens a stack trace; trimmers can be chained, see ChainedStackTraceTrimmer.
 */
public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
