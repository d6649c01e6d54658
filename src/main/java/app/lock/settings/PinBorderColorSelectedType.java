/*
 * Gson type token carrying ArrayList<String> for selected border color lists.
 */
package app.lock.settings;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class PinBorderColorSelectedType extends TypeToken<ArrayList<String>> {
}
