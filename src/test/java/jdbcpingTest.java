/*
 * Checks jdbcping's printed output with the sqli URL: success with the password masked, the
 * exception text on a bad password, and a usage line when arguments are short.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class jdbcpingTest {

    @BeforeClass
    public static void start() throws Exception {
        // Only creates the demo database with the test login; the connection is not needed
        // afterwards.
        TestDb.start().close();
    }

    @AfterClass
    public static void stop() {
        TestDb.stop();
    }

    @Test
    public void connectsThroughTheDriverAndMasksThePassword() throws Exception {
        String out = TestDb.output( jdbcping::main, TestDb.URL, "sa", TestDb.PWD );
        assertTrue( out, out.contains( "Successful Connection" ) );
        assertTrue( out, out.contains( "pwd = ********" ) );
        // The real password must appear nowhere in the output, not only on the pwd line.
        assertFalse( out, out.contains( TestDb.PWD ) );
    }

    @Test
    public void wrongPasswordPrintsTheException() throws Exception {
        String out = TestDb.output( jdbcping::main, TestDb.URL, "sa", "wrong" );
        assertTrue( out, out.contains( "Wrong user name or password" ) );
        assertFalse( out, out.contains( "Successful Connection" ) );
    }

    @Test
    public void fewerThanThreeArgumentsPrintUsage() throws Exception {
        String out = TestDb.output( jdbcping::main, TestDb.URL, "sa" );
        assertTrue( out, out.startsWith( "Usage: jdbcping url uid pwd" ) );
    }
}
