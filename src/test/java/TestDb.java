/*
 * Tests call start in a @BeforeClass and stop in an @AfterClass; the static server field links the
 * two, and the fixed port allows one server at a time.
 */
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import org.h2.tools.Server;

/**
 * Test helper: H2's TCP server on port 1958 over a new temporary folder, the schema loaded into
 * its demo database, rows inserted as parameters, and a program's standard output captured.
 */
class TestDb {

    /**
     * Passed to the programs under test; sqliDriver turns this jdbc:sqli form into the H2 address
     * start uses directly.
     */
    static final String URL = "jdbc:sqli://@localhost:1958/demo";
    static final String PWD = "tiger";

    interface Main { void main( String[] args ) throws Exception; }

    static Server server;

    static Connection start() throws Exception {
        server = Server.createTcpServer( "-tcpPort", "1958", "-ifNotExists",
                "-baseDir", Files.createTempDirectory( "db" ).toString() ).start();
        // With -ifNotExists this first connection creates the demo database, so sa with PWD become
        // the login later connections must match.
        Connection conn = DriverManager.getConnection( "jdbc:h2:tcp://localhost:1958/demo", "sa", PWD );
        conn.createStatement().execute( "runscript from 'classpath:/schema.sql'" );
        return conn;
    }

    static void stop() {
        server.stop();
    }

    static void insert( Connection conn, String table, Object... row ) throws Exception {
        // One mark per value: three values give "?" + ",?".repeat(2) = "?,?,?"; values bind in
        // column order, and an empty row throws since repeat rejects -1.
        String marks = "?" + ",?".repeat( row.length - 1 );
        try ( PreparedStatement ps = conn.prepareStatement( "insert into " + table + " values (" + marks + ")" ) ) {
            for ( int i = 0; i < row.length; i++ ) ps.setObject( i + 1, row[i] );
            ps.executeUpdate();
        }
    }

    static String output( Main program, String... args ) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut( new PrintStream( bytes, true ) );
        try {
            program.main( args );
        } finally { System.setOut( out ); }
        return bytes.toString();
    }
}
