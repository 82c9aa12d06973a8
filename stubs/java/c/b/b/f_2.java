package c.b.b;

/**
 * Stand-in for the networking library's retry policy (shrunk name; the DefaultRetryPolicy role):
 * the socket timeout of the first attempt, how many times a timed-out request is retried, and by
 * how much the timeout grows on each retry.
 */
public class f_2 {
    final int timeoutMs;
    final int maxRetries;
    final float backoffMultiplier;

    public f_2(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
