/*
 * Drives the Projects applet against a seeded H2 database without opening a window: a proxy stub
 * supplies its connection parameters, clicks are simulated by calling listeners directly, and the
 * detail grid is read back by component position. One server is started for the class and shared
 * by both tests, and the browsing test expects project 1, then 2, then the end message.
 */
import static org.junit.Assert.assertEquals;

import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Component;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.util.Map;
import java.util.TreeMap;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ProjectsTest {

    @BeforeClass
    public static void start() throws Exception {
        // Project 1 gets employees 10 and 20 and project 2 only employee 20, so the rows and
        // totals asserted below follow from these inserts.
        try ( Connection conn = TestDb.start() ) {
            TestDb.insert( conn, "global.project", 1, "Apollo" );
            TestDb.insert( conn, "global.project", 2, "Gemini" );
            TestDb.insert( conn, "global.employee", 10, "Smith", "Ann", Date.valueOf( "2020-01-15" ), new BigDecimal( "850.00" ) );
            TestDb.insert( conn, "global.employee", 20, "Jones", "Bob", Date.valueOf( "2021-06-01" ), new BigDecimal( "1200.00" ) );
            TestDb.insert( conn, "global.projectemp", 1, 10 );
            TestDb.insert( conn, "global.projectemp", 1, 20 );
            TestDb.insert( conn, "global.projectemp", 2, 20 );
        }
    }

    @AfterClass
    public static void stop() {
        TestDb.stop();
    }

    static Projects applet( String pwd ) {
        Map<String, String> params = Map.of( "arg_node", "localhost", "arg_dict", "demo", "arg_uid", "sa", "arg_pwd", pwd );
        Projects projects = new Projects();
        // Every call on this proxy looks up its first argument in the map, which answers
        // getParameter with the four values; a name not in the map gives null.
        projects.setStub( (AppletStub) Proxy.newProxyInstance( AppletStub.class.getClassLoader(),
                new Class<?>[] { AppletStub.class }, ( proxy, method, args ) -> params.get( args[0] ) ) );
        projects.init();
        return projects;
    }

    static void click( Button button ) {
        // Listeners run at once on the test thread, so the applet's state can be asserted right
        // after the call.
        for ( ActionListener listener : button.getActionListeners() )
            listener.actionPerformed( new ActionEvent( button, ActionEvent.ACTION_PERFORMED, button.getLabel() ) );
    }

    static String row( Projects projects, int y ) {
        Map<Integer, String> texts = new TreeMap<>();
        // Keys are x positions in a TreeMap, so the text lists a row's fields left to right; every
        // component at that y must be a TextField or the cast throws.
        for ( Component c : projects.subPanel.getComponents() )
            if ( c.getY() == y ) texts.put( c.getX(), ( (TextField) c ).getText() );
        return texts.toString();
    }

    @Test
    public void retrieveBrowsesProjectsAndClearStartsAgain() {
        Projects projects = applet( TestDb.PWD );
        assertEquals( "Connection OK", projects.messageField.getText() );

        click( projects.retrieveButton );
        assertEquals( "1", projects.project_idField.getText() );
        assertEquals( "Apollo", projects.nameField.getText() );
        assertEquals( "{5=10, 55=Smith, 135=Ann, 220=2020-01-15, 300=  850.00}", row( projects, 5 ) );
        assertEquals( "{5=20, 55=Jones, 135=Bob, 220=2021-06-01, 300=1200.00}", row( projects, 25 ) );
        // 850.00 + 1200.00, the salaries of Apollo's two employees.
        assertEquals( " 2050.00", projects.totalField.getText() );

        click( projects.retrieveButton );
        assertEquals( "Gemini", projects.nameField.getText() );
        // Gemini has one employee, so the grid holds one row of five fields.
        assertEquals( 5, projects.subPanel.getComponentCount() );

        click( projects.retrieveButton );
        assertEquals( "No more master records", projects.messageField.getText() );

        click( projects.clearButton );
        assertEquals( "", projects.project_idField.getText() + projects.nameField.getText()
                + projects.totalField.getText() + projects.messageField.getText() );
        assertEquals( 0, projects.subPanel.getComponentCount() );

        click( projects.retrieveButton );
        assertEquals( "Apollo", projects.nameField.getText() );
    }

    @Test
    public void wrongPasswordLeavesNoConnection() {
        assertEquals( "Connection not available", applet( "wrong" ).messageField.getText() );
    }
}
