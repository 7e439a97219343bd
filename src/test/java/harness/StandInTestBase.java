/*
 * Gives each subclass its own StubServer for the class's lifetime, so all of that class's tests
 * share one server and its request log.
 */
package harness;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * A test class run against the stand-in: it starts before the class's first test and stops after
 * its last one; {@link Session#server} is the running one.
 */
public abstract class StandInTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        Session.start();
    }

    @AfterClass
    public static void stopServer() {
        Session.server.stop();
    }
}
