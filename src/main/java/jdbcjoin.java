/*
 * Command-line tool that connects using a given URL, user and password, then runs one fixed join
 * of dept and emp for department numbers below 3. It prints the query text, a header and each row
 * as fixed-width columns. getData pads each column value with spaces to its width so the columns
 * line up under the header.
 */
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class jdbcjoin {

    public static void main( String[] args ) throws Exception {
        Driver     driver = null;
        Connection conn   = null;
        Statement  stmt   = null;
        ResultSet  rs     = null;

        // With fewer than three arguments, the tool prints usage and exits with status 0.
        if ( args.length < 3 )  {
            System.out.println( "Usage: jdbcjoin url uid pwd" );
            System.exit(0);
        }

        String url = args[0];
        String uid = args[1];
        String pwd = args[2];

        // Load the driver and connect to the JDBC Data Source.
        try{
            // Loading the class lets the driver register itself with DriverManager before
            // getConnection is called.
            driver = (Driver) Class.forName("sqli.sql.sqliDriver").newInstance();
        } catch (Exception e){ System.out.println( e ); System.exit(0); }

        try{
            conn = DriverManager.getConnection( url, uid, pwd );
        } catch (Exception e){ System.out.println( e ); System.exit(0); }

        System.out.println( "\nselect" ) ;
        System.out.println( "  dept.deptno, dept.dname, emp.empno, emp.ename, emp.ssno, emp.jobcls" );
        System.out.println( "from" );
        System.out.println( "  dept, emp" );
        System.out.println( "where" );
        System.out.println( "  dept.deptno = emp.deptno and dept.deptno < 3\n" );
        System.out.println( "Dept.Deptno  Dept.Dname  Emp.Empno  Emp.Ename      Emp.SSNO    Emp.JobCls" );
        System.out.println( "-------------------------------------------------------------------------" );

        // Get the first record,and subsequent, then close the connection.
        stmt = conn.createStatement();

        rs = stmt.executeQuery("select d.deptno,d.dname,e.empno,e.ename,e.ssno,e.jobcls from dept d, emp e where d.deptno=e.deptno and d.deptno<3");
        // If the query returns no rows, more is false at once and only the header and the two
        // rules are printed.
        boolean more = rs.next();

        while ( more ) {
            StringBuffer out = new StringBuffer();

            // Five leading spaces plus the widths 8, 13, 10, 15, 16 and 7 line the values up under
            // the header text.
            out.append("     ");
            out.append(getData(rs,1,8));
            out.append(getData(rs,2,13));
            out.append(getData(rs,3,10));
            out.append(getData(rs,4,15));
            out.append(getData(rs,5,16));
            out.append(getData(rs,6,7));
            System.out.println(out);

            more = rs.next() ;
        }

        System.out.println( "-------------------------------------------------------------------------" );

        rs.close();
        stmt.close();
        conn.close();
    }

    /**********************************************************************/
    /* getData: save character data from the result set and pad it.       */
    /**********************************************************************/

    public static StringBuffer getData(ResultSet rs, int c, int l) throws Exception{
        StringBuffer outStr = new StringBuffer();

        // Appending a null String adds the text "null", so a SQL NULL is printed as "null" padded,
        // not as "~".
        outStr.append(rs.getString(c));
        int len = outStr.length();

        // Empty values are shown as a single "~" without padding.
        if (outStr.length() == 0){
            outStr.append("~");
            return (outStr);
        }

        // Values longer than l are not cut; the loop simply runs zero times, so a 20-character
        // name in width 15 pushes the later columns right.
        for (int i=len;i<l;i++){
            outStr.append(" ");
        }

        return (outStr);
    }
}
