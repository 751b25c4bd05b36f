package app.tracelimit;

/**
 * Cuts a trace down to maxLength frames, keeping topFrames frames from the throw site and the
 * rest from the bottom of the trace.
 */
public class StackTraceLimiter {

    public final int maxLength;

    public final int topFrames;

    public StackTraceLimiter(int maxLength, int topFrames) {
        this.maxLength = maxLength;
        this.topFrames = topFrames;
    }

    public StackTraceElement[] limit(StackTraceElement[] trace) {
        if (trace.length <= maxLength) {
            return trace;
        }
        int top = Math.min(topFrames, maxLength);
        int bottom = maxLength - top;
        StackTraceElement[] limited = new StackTraceElement[maxLength];
        System.arraycopy(trace, 0, limited, 0, top);
        System.arraycopy(trace, trace.length - bottom, limited, top, bottom);
        return limited;
    }
}
