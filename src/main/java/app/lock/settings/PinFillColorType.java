/*
 * Gson type token carrying ArrayList<String> for fill color lists.
 */
package app.lock.settings;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class PinFillColorType extends TypeToken<ArrayList<String>> {
}
