package com.synerel.sdk.statistics;

import static org.junit.Assert.assertEquals;

import com.eltetor.story.Wait;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CpEventTest {

    /**
     * The nanoTime suffix keeps this test's event names apart from any other events the server has
     * logged.
     */
    private final String name = "event_" + System.nanoTime();

    @Before
    public void setUp() {
        StubServer.start();
        // Clearing the singleton makes the next use build a fresh Statistics.
        ReflectionHelpers.setStaticField(Statistics.class, "instance", null);
    }

    /** A triggered event logs any property or description as its text; an event ended with given times logs those times. */
    @Test
    public void eventsAreLoggedAsGiven() throws Exception {
        CpEvent.trig(name, new JSONObject().put("id", 7), 3, false);
        CpEvent.end(new CpEvent(name + "_timed"), "1000", "2000");
        // Events are logged off the test thread, so both are awaited before reading.
        Wait.until(() -> logged(name) != null && logged(name + "_timed") != null);
        Map<String, String> trig = logged(name);
        // The JSON property is logged as its compact text.
        assertEquals("{\"id\":7}", trig.get("activity_propety"));
        // The int argument 3 comes out as status_descrit, and false comes out as status "0".
        assertEquals("3", trig.get("status_descrit"));
        assertEquals("0", trig.get("status"));
        Map<String, String> timed = logged(name + "_timed");
        assertEquals("1000", timed.get("activity_starttime"));
        assertEquals("2000", timed.get("activity_endtime"));
    }

    private static Map<String, String> logged(String activity) {
        return StubServer.events().stream().filter(e -> activity.equals(e.get("activity"))).findFirst().orElse(null);
    }
}
