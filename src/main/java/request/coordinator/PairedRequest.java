package request.coordinator;

/**
 * Coordinates a thumbnail request and a primary request that share one slot. All status fields are
 * read and written only under lock. The two children are volatile so isEquivalentTo can read them
 * without the lock.
 */
public final class PairedRequest implements RequestCoordinator, Request {
    public final RequestCoordinator parent;
    public volatile Request primary;
    public int primaryStatus;
    public volatile Request thumb;
    public int thumbStatus;
    public final Object lock;
    public boolean isInProgress = false;

    /**
     * Both statuses start at 3, the value isCleared tests for, so a new pair reports cleared and
     * not running.
     */
    public PairedRequest(Object lock, RequestCoordinator requestCoordinator) {
        this.primaryStatus = 3;
        this.thumbStatus = 3;
        this.lock = lock;
        this.parent = requestCoordinator;
    }

    @Override
    public final boolean canNotifyCleared(Request request) {
        boolean result;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            result = (requestCoordinator == null || requestCoordinator.canNotifyCleared(this)) && request.equals(this.primary) && this.primaryStatus != 2;
        }
        return result;
    }

    @Override
    public final boolean canSetImage(Request request) {
        boolean result;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            result = (requestCoordinator == null || requestCoordinator.canSetImage(this)) && (request.equals(this.primary) || this.primaryStatus != 4);
        }
        return result;
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            this.isInProgress = false;
            this.primaryStatus = 3;
            this.thumbStatus = 3;
            this.thumb.clear();
            this.primary.clear();
        }
    }

    @Override
    public final boolean canNotifyStatusChanged(Request request) {
        boolean result;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            result = (requestCoordinator == null || requestCoordinator.canNotifyStatusChanged(this)) && request.equals(this.primary) && !isComplete();
        }
        return result;
    }

    @Override
    public final boolean isEquivalentTo(Request request) {
        if (!(request instanceof PairedRequest)) {
            return false;
        }
        PairedRequest pairedRequest = (PairedRequest) request;
        Request primaryRequest = this.primary;
        if (primaryRequest == null) {
            if (pairedRequest.primary != null) {
                return false;
            }
        } else if (!primaryRequest.isEquivalentTo(pairedRequest.primary)) {
            return false;
        }
        Request thumbRequest = this.thumb;
        if (thumbRequest == null) {
            if (pairedRequest.thumb != null) {
                return false;
            }
        } else if (!thumbRequest.isEquivalentTo(pairedRequest.thumb)) {
            return false;
        }
        return true;
    }

    @Override
    public final void onRequestFailed(Request request) {
        synchronized (this.lock) {
            if (!request.equals(this.primary)) {
                this.thumbStatus = 5;
                return;
            }
            this.primaryStatus = 5;
            RequestCoordinator requestCoordinator = this.parent;
            if (requestCoordinator != null) {
                requestCoordinator.onRequestFailed(this);
            }
        }
    }

    @Override
    public final RequestCoordinator getRoot() {
        RequestCoordinator root;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            root = requestCoordinator != null ? requestCoordinator.getRoot() : this;
        }
        return root;
    }

    @Override
    public final void onRequestSuccess(Request request) {
        synchronized (this.lock) {
            if (request.equals(this.thumb)) {
                this.thumbStatus = 4;
                return;
            }
            this.primaryStatus = 4;
            RequestCoordinator requestCoordinator = this.parent;
            if (requestCoordinator != null) {
                requestCoordinator.onRequestSuccess(this);
            }
            // After the primary succeeds, the thumbnail is cleared unless this check on its status
            // holds.
            if (!com.google.android.gms.internal.ads.a.a(this.thumbStatus)) {
                this.thumb.clear();
            }
        }
    }

    @Override
    public final boolean isCleared() {
        boolean result;
        synchronized (this.lock) {
            result = this.primaryStatus == 3;
        }
        return result;
    }

    @Override
    public final boolean isComplete() {
        boolean result;
        synchronized (this.lock) {
            // True as soon as either child completes, so a finished thumbnail alone counts as
            // complete.
            result = this.thumb.isComplete() || this.primary.isComplete();
        }
        return result;
    }

    @Override
    public final boolean isRunning() {
        boolean result;
        synchronized (this.lock) {
            result = this.primaryStatus == 1;
        }
        return result;
    }

    @Override
    public final void pause() {
        synchronized (this.lock) {
            // Each status is set to 2 before its child's pause() runs, so callbacks made during
            // pause already see it as paused.
            if (!com.google.android.gms.internal.ads.a.a(this.thumbStatus)) {
                this.thumbStatus = 2;
                this.thumb.pause();
            }
            if (!com.google.android.gms.internal.ads.a.a(this.primaryStatus)) {
                this.primaryStatus = 2;
                this.primary.pause();
            }
        }
    }

    @Override
    public final void begin() {
        synchronized (this.lock) {
            // A re-entrant clear() on the same thread during thumb.begin() resets this flag, which
            // skips starting the primary. The finally block always leaves the flag false.
            this.isInProgress = true;
            try {
                // The thumbnail is not started once the primary has succeeded, nor restarted while
                // it is already running.
                if (this.primaryStatus != 4 && this.thumbStatus != 1) {
                    this.thumbStatus = 1;
                    this.thumb.begin();
                }
                if (this.isInProgress && this.primaryStatus != 1) {
                    this.primaryStatus = 1;
                    this.primary.begin();
                }
            } finally {
                this.isInProgress = false;
            }
        }
    }

    @Override
    public final boolean hasSucceeded() {
        boolean result;
        synchronized (this.lock) {
            result = this.primaryStatus == 4;
        }
        return result;
    }
}
