package app.transform;

import com.bumptech.glide.f_2;

import engine.DecodedResource;

import java.security.MessageDigest;

import transforms.ResourceTransform;

/** A transformation that hands the resource back unchanged. */
public final class IdentityTransform implements ResourceTransform {

    /**
     * The class holds no state, so this one shared object can serve every caller.
     */
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    // Stateless, so there is nothing to contribute to the cache key.
    @Override
    public final void updateDigest(MessageDigest digest) {}

    @Override
    public final DecodedResource transform(f_2 bitmapPool, DecodedResource resource, int outWidth, int outHeight) {
        // Returns the same object it was given. The pool and the target size are ignored, so
        // nothing is allocated.
        return resource;
    }
}
