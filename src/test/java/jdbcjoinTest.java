/*
 * Runs jdbcjoin with the sqli URL over seeded dept and emp rows and checks its printed table: a
 * header, a dashed rule, the joined rows and a closing rule. Department 3 and its employee Green
 * are seeded but must not appear.
 */
import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class jdbcjoinTest {

    @BeforeClass
    public static void start() throws Exception {
        try ( Connection conn = TestDb.start() ) {
            TestDb.insert( conn, "dept", 1, "Sales" );
            TestDb.insert( conn, "dept", 2, "Research" );
            TestDb.insert( conn, "dept", 3, "Ops" );
            TestDb.insert( conn, "emp", 10, "Smith", "123-45-6789", "A1", 1 );
            TestDb.insert( conn, "emp", 20, "Jones", "", "B2", 2 );
            TestDb.insert( conn, "emp", 30, "Brown", null, "C3", 1 );
            TestDb.insert( conn, "emp", 40, "Green", "111-22-3333", "D4", 3 );
        }
    }

    @AfterClass
    public static void stop() {
        TestDb.stop();
    }

    @Test
    public void printsThePaddedRowsOfDepartmentsOneAndTwo() throws Exception {
        String dashes = "-------------------------------------------------------------------------";
        // split drops trailing empty strings, so the last element is the closing rule even if the
        // output ends in a newline.
        List<String> lines = Arrays.asList( TestDb.output( jdbcjoin::main, TestDb.URL, "sa", TestDb.PWD ).split( "\n" ) );
        int first = lines.indexOf( dashes );
        List<String> rows = lines.subList( first + 1, lines.size() - 1 );
        // Natural string order, so the check does not depend on the order jdbcjoin prints its rows
        // in.
        rows.sort( null );
        assertEquals( Arrays.asList(
                "     1       Sales        10        Smith          123-45-6789     A1     ",
                "     1       Sales        30        Brown          null            C3     ",
                "     2       Research     20        Jones          ~B2     " ), rows );
        // The header is the line just above the first rule.
        assertEquals( "Dept.Deptno  Dept.Dname  Emp.Empno  Emp.Ename      Emp.SSNO    Emp.JobCls", lines.get( first - 1 ) );
        assertEquals( dashes, lines.get( lines.size() - 1 ) );
    }
}
