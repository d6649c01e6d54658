/*
 * Gson type token carrying ArrayList<String> for border color lists.
 */
package app.lock.settings;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class PinBorderColorType extends TypeToken<ArrayList<String>> {
}
