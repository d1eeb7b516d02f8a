/*
 * Checks that a JDBC data source accepts a given URL, user and password by opening a connection
 * and closing it at once, then printing the outcome. Any failure prints the exception and returns.
 */
import java.sql.Driver;
import java.sql.DriverManager;

public class jdbcping {

    public static void main( String [] args ) throws Exception {
        Driver driver = null;

        if ( args.length < 3 )
        {
            System.out.println( "Usage: jdbcping url uid pwd" );
            return;
        }

        String url = args[0];
        String uid = args[1];
        String pwd = args[2];

        // Load the driver and connect to the JDBC Data Source.
        try{
            driver = (Driver) Class.forName("sqli.sql.sqliDriver").newInstance();
        } catch (Exception e){ System.out.println( e ); return; }

        try{
            System.out.println( "\nConnecting to JDBC Data Source" ) ;
            System.out.println( "  url = " + url ) ;
            System.out.println( "  uid = " + uid ) ;
            // The password is printed as asterisks instead of its value.
            System.out.println( "  pwd = ********" ) ;
            // The connection is closed immediately; only whether it could be opened matters.
            DriverManager.getConnection( url, uid, pwd ).close();
            System.out.println( "\nSuccessful Connection\n" ) ;
        } catch (Exception e){ System.out.println( e ); return; }
    }
}
