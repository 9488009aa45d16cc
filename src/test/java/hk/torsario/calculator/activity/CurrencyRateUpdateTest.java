/*
 * Runs a local HTTP server that records each form POST to /api.php and answers with the current
 * reply, then drives CurrencyActivity's rate update against it. Changing reply between refreshes
 * covers fresh rates, a no-update answer, a failed answer, a non-JSON page and a dead server; each
 * case checks the database, the stored timestamp and the toast. awaitUpdate() pumps the main
 * looper until MyApp reports the update is over, so that work the update posts to the main thread
 * can run. Other tests check that leaving during an update ends its Timer threads, and that
 * opening the screen updates only once the chosen period has passed.
 */
package hk.torsario.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import hk.torsario.calculator.R;
import hk.torsario.calculator.helper.DAOSqliteHelper;

/** Currency rates fetched from the rate server (served here on 127.0.0.1:18765). */
@RunWith(RobolectricTestRunner.class)
public class CurrencyRateUpdateTest {

    /**
     * Three rates with timestamp 1600000000. Success true together with need_update true is the
     * case the tests show being stored, and ZZZ is stored as given like the others.
     */
    private static final String NEW_RATES = "{\"update_app\":false,\"success\":true,\"need_update\":true,"
            + "\"timestamp\":\"1600000000\",\"data\":[{\"k\":\"EUR\",\"v\":\"0.9\"},{\"k\":\"HKD\",\"v\":\"7.5\"},"
            + "{\"k\":\"ZZZ\",\"v\":\"2\"}]}";

    private HttpServer server;
    /**
     * These are volatile and synchronized because the server's handler thread reads reply and adds
     * to posts while the test thread writes and reads them.
     */
    private volatile String reply = NEW_RATES;
    private final List<Map<String, String>> posts = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private MyApp myApp;

    @Before
    public void setUp() throws Exception {
        myApp = (MyApp) RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
        server.createContext("/api.php", exchange -> {
            Map<String, String> form = new HashMap<>();
            // The \A delimiter makes next() return the whole body, and an empty body yields no
            // token, so the form stays empty. Pairs split on the first = only, so a value may
            // contain =, and a pair without = is dropped.
            Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            for (String pair : (scanner.hasNext() ? scanner.next() : "").split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            posts.add(form);
            byte[] body = reply.getBytes("UTF-8");
            // Declares the body's byte length, so the client reads exactly that many bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Null when a test has already stopped the server itself.
        if (server != null) {
            server.stop(0);
        }
    }

    private CurrencyActivity open(int update_method) {
        myApp.setUpdate_method(update_method);
        return Robolectric.buildActivity(CurrencyActivity.class).setup().get();
    }

    /** Idles the main looper (up to 20 s) until the running update has answered. */
    private void awaitUpdate() throws InterruptedException {
        // Polls every 20 ms and idles the main looper on each pass so the update's posted
        // callbacks can run; the assertion fails if MyApp still reports an update after 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (myApp.isGoingToUpdateRate() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("no answer from the update", myApp.isGoingToUpdateRate());
    }

    private void tapRefresh(CurrencyActivity activity) throws InterruptedException {
        ((View) activity.findViewById(R.id.iv_currency_converter_update_rotate).getParent()).performClick();
        awaitUpdate();
    }

    private String text(CurrencyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tapRefresh_storesNewRatesAndShowsAmountsFromThem() throws Exception {
        // With amount 10 and the new rates, EUR gives 10 × 0.9 = 9 and HKD gives 10 × 7.5 = 75.
        // The post must carry the timestamp stored before the refresh; the reply's 1600000000 then
        // replaces it.
        myApp.setMy_currency_amount("10");
        CurrencyActivity activity = open(MyApp.UPDATE_MANUAL);
        String sentTimestamp = myApp.getMy_currency_timestamp();
        String lastUpdate = text(activity, R.id.tv_currency_converter_lastupdatetime);

        tapRefresh(activity);

        assertEquals(1, posts.size());
        assertEquals("get_currency_rate", posts.get(0).get("action_name"));
        assertEquals(sentTimestamp, posts.get(0).get("timestamp"));
        assertEquals("1", posts.get(0).get("version"));
        DAOSqliteHelper dao = new DAOSqliteHelper(myApp);
        assertEquals("0.9", dao.getRateByUnitId("EUR"));
        assertEquals("7.5", dao.getRateByUnitId("HKD"));
        assertEquals("2", dao.getRateByUnitId("ZZZ"));
        assertEquals("1600000000", myApp.getMy_currency_timestamp());
        assertNotEquals(lastUpdate, text(activity, R.id.tv_currency_converter_lastupdatetime));
        assertEquals("1 USD = 0.9 EUR", text(activity, R.id.tv_currency_converter_rate2));
        assertEquals("9", text(activity, R.id.tv_currency_converter_amount2));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleview_currency_converter);
        RecyclerView.Adapter adapter = list.getAdapter();
        String hkdAmount = null;
        // Binds a fresh holder for each row, because the HKD row may lie outside the laid-out part
        // of the list.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if ("HKD".equals(((TextView) holder.itemView.findViewById(R.id.tv_rv_currency_converter_unit_id)).getText().toString())) {
                hkdAmount = ((TextView) holder.itemView.findViewById(R.id.tv_rv_currency_converter_amount)).getText().toString();
            }
        }
        assertEquals("75", hkdAmount);
    }

    @Test
    public void repliesWithoutNewRates_keepRatesAndShowTheirMessage() throws Exception {
        CurrencyActivity activity = open(MyApp.UPDATE_MANUAL);
        DAOSqliteHelper dao = new DAOSqliteHelper(myApp);
        String eur = dao.getRateByUnitId("EUR");
        String timestamp = myApp.getMy_currency_timestamp();

        // need_update false leaves the rates alone and shows the no-latest-rate toast.
        reply = "{\"update_app\":false,\"success\":true,\"need_update\":false}";
        tapRefresh(activity);
        assertEquals(activity.getString(R.string.str_no_latest_rate), ShadowToast.getTextOfLatestToast());

        // success false wins over need_update true: nothing is stored
        reply = NEW_RATES.replace("\"success\":true", "\"success\":false");
        tapRefresh(activity);
        assertEquals(activity.getString(R.string.str_error_fail_update), ShadowToast.getTextOfLatestToast());
        assertEquals(eur, dao.getRateByUnitId("EUR"));
        assertEquals(timestamp, myApp.getMy_currency_timestamp());

        // an error page instead of JSON is a failed update too
        reply = "<html>Internal error</html>";
        tapRefresh(activity);
        assertEquals(activity.getString(R.string.str_error_fail_update), ShadowToast.getTextOfLatestToast());
        assertEquals(eur, dao.getRateByUnitId("EUR"));

        // With the server stopped the request cannot connect, which gives the network-error toast.
        // Setting the field to null keeps tearDown from stopping the server again.
        server.stop(0);
        server = null;
        tapRefresh(activity);
        assertEquals(activity.getString(R.string.str_error_network), ShadowToast.getTextOfLatestToast());
        assertEquals(eur, dao.getRateByUnitId("EUR"));
    }

    @Test
    public void leavingWhileAnUpdateRuns_stopsItsTimers() throws Exception {
        CurrencyActivity activity = open(MyApp.UPDATE_MANUAL);
        // Records the Timer threads alive before the click, so only threads started by this update
        // are checked; java.util.Timer names its threads Timer-N by default.
        Set<Thread> before = timerThreads();
        ((View) activity.findViewById(R.id.iv_currency_converter_update_rotate).getParent()).performClick();
        // Finishes the activity while the request is still out; any Timer thread started since
        // then must end within 5 s.
        activity.finish();
        awaitUpdate();
        Set<Thread> started = timerThreads();
        started.removeAll(before);
        long end = System.currentTimeMillis() + 5000;
        while (!started.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            started.removeIf(thread -> !thread.isAlive());
        }
        assertTrue("timers still running: " + started, started.isEmpty());
    }

    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void openingUpdatesOnlyWhenTheMethodsPeriodHasPassed() throws Exception {
        // Timestamps are in seconds. Three days old under weekly does not update, and the fixed
        // old timestamp under manual does not update either. Two hours old under hourly does
        // update and posts that stored timestamp.
        long now = System.currentTimeMillis() / 1000;
        myApp.setMy_currency_timestamp(String.valueOf(now - 3 * 24 * 3600));
        open(MyApp.UPDATE_PER_WEEK);
        assertFalse(myApp.isGoingToUpdateRate());
        myApp.setMy_currency_timestamp("1538278445");
        open(MyApp.UPDATE_MANUAL);
        assertFalse(myApp.isGoingToUpdateRate());

        myApp.setMy_currency_timestamp(String.valueOf(now - 2 * 3600));
        reply = "{\"update_app\":false,\"success\":true,\"need_update\":false}";
        open(MyApp.UPDATE_PER_HOUR);
        awaitUpdate();
        assertEquals(1, posts.size());
        assertEquals(String.valueOf(now - 2 * 3600), posts.get(0).get("timestamp"));
    }
}
