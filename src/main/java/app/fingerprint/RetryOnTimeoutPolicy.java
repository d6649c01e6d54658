package app.fingerprint;

public final class RetryOnTimeoutPolicy implements FingerprintErrorHandler {
    public final int maxTimeouts;
    public int timeoutCount;

    public RetryOnTimeoutPolicy() {
        this.maxTimeouts = 5;
        this.timeoutCount = 0;
    }

    // Any error other than a timeout is retried; timeouts only up to maxTimeouts times.
    @Override
    public final boolean shouldRetry(FingerprintError error) {
        // Only timeouts advance the count. With maxTimeouts 5, timeouts one to five retry and the
        // sixth returns false.
        return error != FingerprintError.TIMEOUT || timeoutCount++ < maxTimeouts;
    }
}
