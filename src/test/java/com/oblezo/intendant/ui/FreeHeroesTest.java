/*
 * Jobs 6 and 7: the week's free heroes fetched from a loopback server through MainActivity's menu,
 * the error dialog and its Retry, and sharing the heroes; then parseHeroes' rules.
 */
package com.oblezo.intendant.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.oblezo.intendant.IntendantApp;
import com.oblezo.intendant.R;
import com.oblezo.intendant.data.Hero;
import com.oblezo.intendant.data.HeroesLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FreeHeroesTest {
    private HttpServer server;
    /**
     * Volatile because the server thread reads body while the test thread changes it between
     * requests, for example just before Retry.
     */
    private volatile String body;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/free_heroes.txt", exchange -> {
            byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
            // A null body answers 404 with length -1, which sends no body; otherwise it answers
            // 200 with the exact byte count.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // commit() writes at once, so MainActivity sees this server's URL the first time it reads
        // free_heroes_url.
        IntendantApp.getAppPreferences().edit()
                .putString("free_heroes_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/free_heroes.txt").commit();
    }

    @After
    public void stopServer() {
        // stop(0) closes without waiting, so the next test starts a new server on a new port.
        server.stop(0);
    }

    @Test
    public void menuShowsFreeHeroesAndSharesThem() throws Exception {
        // The names are expected in the order 3, 0, 4, so the grid keeps the order the ids arrive
        // in.
        body = "{\"ids\":[3,0,4]}";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_free_heroes));

        // The fetch finishes off the main thread, so the dialog has to be polled for.
        AlertDialog dialog = awaitDialog(null);
        GridView grid = (GridView) dialog.findViewById(R.id.grid);
        // One more idle lets the grid lay out its children before they are counted.
        shadowOf(getMainLooper()).idle();
        assertEquals(3, grid.getChildCount());
        assertEquals("Sand Ranger", ItemJobsTest.text(grid.getChildAt(0), R.id.text));
        assertEquals("Ember Knight", ItemJobsTest.text(grid.getChildAt(1), R.id.text));
        assertEquals("Night Weaver", ItemJobsTest.text(grid.getChildAt(2), R.id.text));

        View share = dialog.findViewById(R.id.btnShare);
        share.performClick();
        // Sharing writes a PNG named after the dialog title into the public Pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Free heroes.png");
        assertTrue(file.length() > 0);
        ShareJobsTest.assertSharedImage(file);
        assertEquals(View.VISIBLE, share.getVisibility());
    }

    @Test
    public void failedFetchOffersRetryThatReachesHeroes() throws Exception {
        // A null body makes the server answer 404, which leads to the error dialog.
        body = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_free_heroes);

        AlertDialog error = awaitDialog(null);
        assertEquals("Error", shadowOf(error).getTitle().toString());
        assertEquals("The free heroes could not be downloaded.", shadowOf(error).getMessage().toString());
        assertEquals("Cancel", error.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // The body is set before Retry, so the second request receives a valid list.
        body = "{\"ids\":[1]}";
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Passing the error dialog as previous makes the poll wait for the new heroes dialog.
        AlertDialog heroes = awaitDialog(error);
        shadowOf(getMainLooper()).idle();
        GridView grid = (GridView) heroes.findViewById(R.id.grid);
        assertEquals("Frost Warden", ItemJobsTest.text(grid.getChildAt(0), R.id.text));
    }

    @Test
    public void parseHeroesKeepsIdOrderAndNullsIdsPastTheEnd() {
        List heroes = HeroesLoader.parseHeroes("{\"ids\":[2,9,0]}");

        assertEquals(3, heroes.size());
        assertEquals("Moss Druid", ((Hero) heroes.get(0)).getName());
        // Id 9 has no hero, yet its slot is kept as null, so positions still line up with the ids.
        assertNull(heroes.get(1));
        assertEquals("Ember Knight", ((Hero) heroes.get(2)).getName());
        assertTrue(((Hero) heroes.get(2)).getImage() != null);
        // The list stops at the non-numeric "x": 4 is kept and 1 after it is dropped.
        assertEquals(1, HeroesLoader.parseHeroes("{\"ids\":[4,\"x\",1]}").size());
    }

    private static AlertDialog awaitDialog(AlertDialog previous) throws InterruptedException {
        // Wait at most 10 seconds, checking every 10 ms.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            // Idling runs the callbacks the loader posts to the main thread, including the one
            // that shows the dialog.
            shadowOf(getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog != previous) {
                return dialog;
            }
            Thread.sleep(10);
        }
        // Reaching the deadline without a new dialog fails the test.
        throw new AssertionError("no dialog");
    }
}
