/*
 * Gson type token carrying ArrayList<String> for selected fill color lists.
 */
package app.lock.settings;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class PinFillColorSelectedType extends TypeToken<ArrayList<String>> {
}
