/*
 * Checks the settings layer against the shared-preferences store it writes to. Settings reads and
 * writes values under hashed keys. OurSharedPreferences is inspected directly to see the raw keys
 * and the joined list values. Both tests go through the application context and the store
 * singleton.
 */
package com.cylanex.sharedPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keepsEachKindOfValueUnderItsHashedKey() {
        OurSharedPreferences store = OurSharedPreferences.getInstance(context);
        String hashedId = Settings.getMd5Hash("APP_Id");
        // 32 characters matches a hex-encoded 128-bit digest. name2() on the enum yields the same
        // hash, so enum access and string access share one key.
        assertEquals(32, hashedId.length());
        assertEquals(hashedId, Settings.Setting.APP_Id.name2());

        Settings.setSetting(Settings.Setting.APP_Id, "1001", context);
        assertEquals("1001", store.getStringValue(hashedId));
        assertEquals("1001", Settings.getSetting(Settings.Setting.APP_Id, "none", context));
        // Only the hashed key is written; the plain name never appears in the store.
        assertFalse(store.isKeyExist("APP_Id"));

        // a name is hashed on reading when it is not stored as given
        Settings.setSetting(Settings.getMd5Hash("LOCK_COUNT"), 7, context);
        // Reading by the plain name still finds the value, because the value was stored only under
        // the hashed form of that name.
        assertEquals(7, Settings.getSetting("LOCK_COUNT", 0, context));
        Settings.setSetting(Settings.getMd5Hash("INSTALL"), 1234567890123L, context);
        assertEquals(1234567890123L, Settings.getSetting("INSTALL", -1L, context));
        // a long read of a value stored as an int
        assertEquals(7L, Settings.getSetting("LOCK_COUNT", -1L, context));
        // a name already in the MD5 shape is not hashed again
        Settings.setSetting(Settings.getMd5Hash("CODE"), "1234", context);
        assertEquals("1234", Settings.getSetting("CODE", (String) null, context));
        // An absent key already in hashed form just returns the default.
        assertEquals("fallback", Settings.getSetting(Settings.getMd5Hash("ABSENT"), "fallback", context));

        // Deleting by the enum removes the hashed entry, so the next read falls back to "none".
        Settings.deleteKey(Settings.Setting.APP_Id, context);
        assertEquals("none", Settings.getSetting(Settings.Setting.APP_Id, "none", context));
    }

    @Test
    public void keepsListsWithoutDuplicates() {
        OurSharedPreferences store = OurSharedPreferences.getInstance(context);
        store.addInt("ids", 5);
        store.addInt("ids", 7);
        // Adding 5 a second time is ignored, so three distinct ids remain: 5, 7 and 9.
        store.addInt("ids", 5);
        store.addInt("ids", 9);
        assertEquals(3, store.getIntValues("ids").length);
        store.removeInt("ids", 5);
        store.removeInt("ids", 9);
        // With 5 and 9 removed, only 7 is left. The list is stored as one joined string, and every
        // entry ends in a comma, giving "7,".
        assertEquals("7,", store.getStringValue("ids"));
        store.addString("names", "a");
        store.addString("names", "b");
        store.removeString("names", "b");
        // Removing "b" leaves "a", so the key still exists with a single entry.
        assertTrue(store.isKeyExist("names"));
        assertEquals(1, store.getStringValues("names").length);
    }
}
