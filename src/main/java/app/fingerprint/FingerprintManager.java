package app.fingerprint;

import android.content.Context;

import androidx.core.os.CancellationSignal;

import com.github.ajalt.reprint.module.spass.SpassReprintModule;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Enum singleton, so module, context and signalRef are shared by every caller.
 */
public enum FingerprintManager {
    INSTANCE;

    public FingerprintModule module;
    public Context context;

    public static final ReprintLogger logger = new ReprintLogger();
    public final AtomicReference<CancellationSignal> signalRef = new AtomicReference<>();

    FingerprintManager() {
    }

    // Creates the Spass module reflectively and keeps it if it is new and has hardware present.
    public final void initModule(Context context, ReprintListener listener) {
        try {
            // Any exception during construction is caught and ignored, leaving the current module
            // unchanged.
            FingerprintModule candidate = (FingerprintModule) SpassReprintModule.class
                    .getConstructor(Context.class, ReprintListener.class)
                    .newInstance(context, listener);
            if (candidate == null) return;

            // A new module replaces the current one only if its tag differs and it reports
            // hardware present.
            if (this.module == null || candidate.tag() != this.module.tag()) {
                if (candidate.isHardwarePresent())
                    this.module = candidate;
            }
        } catch (Exception e) {
        }
    }
}
