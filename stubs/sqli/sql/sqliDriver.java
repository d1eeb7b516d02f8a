// Stand-in for the SQL connector's JDBC driver, which can't be had: it hands each
// jdbc:sqli://@host:port/dict connection on to H2's TCP server at jdbc:h2:tcp://host:port/dict.
package sqli.sql;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class sqliDriver implements Driver {

    static {
        try {
            DriverManager.registerDriver( new sqliDriver() );
        } catch ( SQLException e ) { throw new ExceptionInInitializerError( e ); }
    }

    public Connection connect( String url, Properties info ) throws SQLException {
        if ( !acceptsURL( url ) ) return null;
        return DriverManager.getConnection( url.replaceFirst( "^jdbc:sqli://@?", "jdbc:h2:tcp://" ), info );
    }

    public boolean acceptsURL( String url ) {
        return url != null && url.startsWith( "jdbc:sqli:" );
    }

    public DriverPropertyInfo[] getPropertyInfo( String url, Properties info ) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() { return 1; }

    public int getMinorVersion() { return 0; }

    public boolean jdbcCompliant() { return false; }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
