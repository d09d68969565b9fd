/*
 * Runs the documentation request against a local API server and checks what DocumentationLoader
 * writes into documentation_table. titlesAfter starts the server, points the Retrofit client at
 * it, enqueues the call with the loader as callback, then polls the local table until titles
 * appear. stop tears down the server and the cached client after each test.
 */
package app.docs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import apiserver.ApiServer;
import app.network.NetworkUtilsKt;
import app.network.RetrofitClient;
import app.storage.LocalDbHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocumentationLoaderTest {
    private ApiServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
        // Cleared so the next test builds a client for its own server address.
        RetrofitClient.retrofit = null;
    }

    private List<String> titlesAfter(HashMap<String, String> params) throws Exception {
        // Port 0 lets the server pick a free port, and its files live in a fresh temporary
        // directory.
        server = ApiServer.start(0, Files.createTempDirectory("api"));
        System.setProperty("api.base.url", server.baseUrl());
        // Cleared after the property is set, so createApi builds a client with the new base URL
        // instead of reusing an old one.
        RetrofitClient.retrofit = null;
        DocumentationLoader loader = new DocumentationLoader(RuntimeEnvironment.getApplication());
        // the request TaskRunner kind 2 sends for the loader
        NetworkUtilsKt.enqueueCall(RetrofitClient.createApi().getDocumentation(params), loader, "documentation.php");
        List<String> titles = new ArrayList<>();
        // Up to 30 passes of 100 ms, stopping once any title is read; if nothing is stored, the
        // full three seconds pass and an empty list is returned.
        for (int i = 0; i < 30 && titles.isEmpty(); i++) {
            Thread.sleep(100);
            // Idling the main looper lets callbacks posted to it run, so the loader's writes can
            // land before the table is read.
            shadowOf(Looper.getMainLooper()).idle();
            try (Cursor c = new LocalDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                    .rawQuery("SELECT title FROM documentation_table ORDER BY id", null)) {
                while (c.moveToNext()) titles.add(c.getString(0));
            }
        }
        return titles;
    }

    @Test
    public void documentationEntriesAreKeptInTheLocalTable() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", "0");
        // With user_id given, the server answers with entries; read in id order, the first one is
        // SELECT.
        List<String> titles = titlesAfter(params);
        assertTrue(titles.toString(), titles.size() > 1);
        assertEquals("SELECT", titles.get(0));
    }

    @Test
    public void refusedRequestStoresNothing() throws Exception {
        // Without parameters the request is refused, so the loader writes nothing.
        assertTrue(titlesAfter(new HashMap<>()).isEmpty());
    }
}
