/*
 * Gson type token for ArrayList<String>, used by AppLockManager to read the saved package list.
 */
package app.lock.settings;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
