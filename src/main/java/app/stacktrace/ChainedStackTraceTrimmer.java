/*
 * Caps stack traces at 1024 frames. Traces of 1024 frames or fewer come back unchanged. Longer
 * ones go through the trimmers in order until a result fits. If none fits, the StackTraceLimiter
 * built from maxLength cuts the last result.
 */
package app.stacktrace;

import app.tracelimit.StackTraceLimiter;

public class ChainedStackTraceTrimmer implements StackTraceTrimmer
{

    public final StackTraceLimiter limiter;

    public final StackTraceTrimmer[] trimmers;

    public ChainedStackTraceTrimmer(int maxLength, StackTraceTrimmer... trimmers)
    {
        this.trimmers = trimmers;
        this.limiter = new StackTraceLimiter(maxLength, 13);
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace)
    {
        if (stackTrace.length <= 1024)
        {
            return stackTrace;
        }

        // Each trimmer is applied to the original trace until one result is short enough.
        StackTraceElement[] trimmed = stackTrace;
        for (StackTraceTrimmer trimmer : trimmers)
        {
            if (trimmed.length <= 1024)
            {
                break;
            }
            trimmed = trimmer.trim(stackTrace);
        }

        // This is reached when no trimmer got the trace to 1024 frames or fewer, or when the chain
        // is empty. With an empty chain, the limiter gets the original trace.
        if (trimmed.length > 1024)
        {
            return limiter.limit(trimmed);
        }

        return trimmed;
    }
}
