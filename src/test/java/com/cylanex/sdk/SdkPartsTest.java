/*
 * Checks SDK parts that no screen reaches. These are: the alarm that fetches stored URLs, how a
 * boolean column is stored and loaded back, `JAdv`'s JSON parsing, the watch time's seconds carry,
 * Persian letter shaping, and the hybrid encryption of request bodies. Only the first test needs
 * the server, so it starts and stops it itself.
 */
package com.cylanex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.cylanex.manager.connect.api.EncryptionUtils;
import com.cylanex.manager.db.DbInspector;
import com.cylanex.manager.db.annotation.Column;
import com.cylanex.manager.db.annotation.IsId;
import com.cylanex.manager.services.AnswerRecvier;
import com.cylanex.manager.services.annotation.JAdv;
import com.cylanex.manager.services.annotation.JAdvWatchInfo;
import com.cylanex.manager.services.annotation.JOurls;
import com.cylanex.manager.views.aViews.Reshaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import server.LocalServer;

/** SDK parts no screen reaches (issue 14): alarms, shaping, the request encryption. */
@RunWith(RobolectricTestRunner.class)
public class SdkPartsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
    }

    @Test
    public void theUrlAlarmFetchesTheStoredUrlsOnce() throws Exception {
        // Only this test needs the server; it is stopped before the asserts, since its hit counts
        // stay readable afterwards.
        LocalServer server = SdkTestSupport.startServer(new File("stubs/server/data"));
        JOurls o = new JOurls();
        // Stores a URL on the local server as a `JOurls` row that has not yet been fetched.
        o.url = server.url() + "/ourl/1";
        DbInspector.save(app, o, true);
        Bundle alarm = new Bundle();
        alarm.putString(Intent.EXTRA_TEXT, AnswerRecvier.CHECK_ALL_OURL_IS_DOWNLOAD);

        AnswerRecvier.answerToRequests(app, alarm);
        // The second alarm finds the row already marked downloaded, so the server still counts one
        // hit.
        AnswerRecvier.answerToRequests(app, alarm);
        server.stop();

        assertEquals(1, (int) server.hits.get("/ourl/1"));
        assertEquals(1, DbInspector.select("select * from JOurls where downloaded=1", null, JOurls.class, app).size());
    }

    /** A row with a flag column, the way the SDK's tables declare their columns. */
    public static class Flagged {
        /**
         * A fixed id means both saves address one row, so the table is expected to hold one row,
         * not two.
         */
        @IsId
        @Column
        public long id = 1;
        @Column
        public boolean shown;
    }

    @Test
    public void aSavedFlagLoadsBackSet() {
        DbInspector.createTable(app, Flagged.class);
        Flagged row = new Flagged();
        row.shown = true;
        DbInspector.save(app, row, true);
        DbInspector.save(app, row, true);
        assertEquals(1, DbInspector.select("select * from Flagged", null, Flagged.class, app).size());
        assertTrue(DbInspector.select("select * from Flagged", null, Flagged.class, app).get(0).shown);
    }

    @Test
    public void anAdsInfoTakesItsTextsFromJson() {
        JAdv info = new JAdv();
        info.fromJson("{\"title\":\"Night mode\",\"advtype\":3}");
        assertEquals("Night mode", info.title);
        assertEquals(3, info.advtype);
    }

    @Test
    public void aWatchTimeCarriesTheAddedSecondsIntoTheMinute() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // A non-lenient parse rejects out-of-range fields. A time written as 12:00:90 instead of
        // 12:01:30 would throw, so the parse proves the 60 added seconds carried into the minute.
        format.setLenient(false);
        long at = format.parse(JAdvWatchInfo.getDate(60)).getTime();
        // The parsed time must lie within 10 s of now plus 60 s.
        assertTrue(Math.abs(at - System.currentTimeMillis() - 60000) < 10000);
    }

    @Test
    public void persianLettersTakeTheirJoinedForms() {
        // "سلام": seen initial, lam medial, alef final (it joins no following letter), meem isolated
        assertEquals("\uFEB3\uFEE0\uFE8E\uFEE1", Reshaper.reshape("\u0633\u0644\u0627\u0645"));
        // tags pass through the browser form untouched
        assertEquals("<br>\uFEE1", Reshaper.reshapeBrowser("<br>\u0645"));
    }

    @Test
    public void requestBodiesAreEncryptedForTheServersKeyOnly() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // The public key is passed as Base64 of its encoded form, the way `encryptData` receives
        // it.
        String publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        String body = "{\"Atag\":\"mainBanner\"}";

        String sent = EncryptionUtils.encryptData(body, publicKey, true);
        // Encrypting the same body twice gives different output, so each call uses fresh
        // randomness.
        assertNotEquals(sent, EncryptionUtils.encryptData(body, publicKey, true));
        // The output is three Base64 parts joined by colons: the wrapped AES key, the GCM IV, and
        // the ciphertext.
        String[] parts = sent.split(":");
        assertEquals(3, parts.length);
        // Only the private key of the pair can unwrap the AES key, which uses OAEP with SHA-256.
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] key = rsa.doFinal(Base64.getDecoder().decode(parts[0]));
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        // GCM uses a 128-bit tag with the IV from the second part; the decrypted text must equal
        // the body.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, Base64.getDecoder().decode(parts[1])));
        assertEquals(body, new String(aes.doFinal(Base64.getDecoder().decode(parts[2]))));
        // With no quotes or backslashes, the result can go into a JSON string without escaping.
        assertTrue(!sent.contains("\"") && !sent.contains("\\"));
    }
}
