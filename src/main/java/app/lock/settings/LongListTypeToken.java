/*
 * Gson type token that keeps the generic type ArrayList<Long> available at runtime.
 */
package app.lock.settings;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class LongListTypeToken extends TypeToken<ArrayList<Long>> {
}
