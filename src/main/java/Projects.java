/*
 * Applet that steps through project records one per click, showing each project's employees in a
 * scrolling grid of text fields with their salary total. init places every control at fixed
 * coordinates and opens one JDBC connection from applet parameters. One Action listener sends each
 * button click to its handler. On the first Retrieve after start or Clear, the handler opens the
 * ordered project query. Each click then shows the current project row, advances the cursor, and
 * runs a count query and then a join query for that project's employees. Clear sets firstMaster so
 * the next Retrieve starts again from the first project, and Close ends the JVM.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Projects extends Applet {

	/**
	 * init loads this driver class by name, and the three table names below are spliced directly
	 * into the SQL text built by Retrieve.
	 */
	public static String drv     = "sqli.sql.sqliDriver";
	public static String PROJECT    = "global.project";
	public static String PROJECTEMP = "global.projectemp";
	public static String EMPLOYEE   = "global.employee";

	Button retrieveButton,
		   clearButton,
		   closeButton;

	Label 
		titleLabel,
		project_idLabel,
		nameLabel,
		totalLabel,
		employee_idLabel,
		last_nameLabel,
		first_nameLabel,
		hire_dateLabel,
		salaryLabel;

	TextField 
		project_idField,
		nameField,
		totalField,
		messageField,
		employee_idField[],
		last_nameField[],
		first_nameField[],
		hire_dateField[],
		salaryField[];

	ScrollPane scrollPane;
	Panel      subPanel;

	Driver     driver;
	Connection connection;
	Statement  masterStatement;
	Statement  detailStatement;
	/**
	 * masterResults stays open between clicks; it is the cursor that Retrieve moves forward one
	 * project per click.
	 */
	ResultSet  masterResults;
	ResultSet  detailResults;

	/**
	 * moreMaster is true while masterResults sits on a row not yet shown; firstMaster true means
	 * the next Retrieve must rerun the project query.
	 */
	boolean moreMaster = false;
	boolean moreDetail = false;
	boolean firstMaster = true;
	String  sql;
	Integer counter;
	/**
	 * Sum of the integer salary values for the project shown most recently, reset to zero on each
	 * Retrieve.
	 */
	int total;

	Font Bold12  = new Font("Dialog",  Font.BOLD, 12);
	Font Bold24  = new Font("Dialog",  Font.BOLD, 24);
	Color lightYellow = new Color(255,255,192);
	Color lightBlue   = new Color(128,255,255);
	Color lightCyan   = new Color(192,255,255);
	Color lightGreen  = new Color(128,255,128);
	Color darkGreen   = new Color(  0,128,  0);
	Color darkRed     = new Color(128,  0,  0);

	public void init() {
		// With a null layout, components are not sized automatically, so every component below
		// needs explicit setBounds to appear.
		setLayout( null );
		setSize( 410, 390 );
		setBackground( lightYellow );
		setFont( Bold12 );

		titleLabel = new Label( "SQL Connector Projects Demo" );
		titleLabel.setBounds( 25, 20, 350, 25 );
		titleLabel.setFont( Bold24 );
		titleLabel.setForeground( darkRed );
		add( titleLabel );

		retrieveButton = new Button( );
		retrieveButton.setLabel( "Retrieve" );
		retrieveButton.setBounds( 40, 60, 60, 35 );
		retrieveButton.setFont( Bold12 );
		retrieveButton.setForeground( Color.white );
		retrieveButton.setBackground( Color.blue );
		add( retrieveButton );

		clearButton = new Button( );
		clearButton.setLabel( "Clear" );
		clearButton.setBounds( 165, 60, 60, 35 );
		clearButton.setFont( Bold12 );
		clearButton.setForeground( Color.white );
		clearButton.setBackground( Color.red );
		add( clearButton );

		closeButton = new Button( );
		closeButton.setLabel( "Close" );
		closeButton.setBounds( 290, 60, 60, 35 );
		closeButton.setFont( Bold12 );
		closeButton.setForeground( Color.white );
		closeButton.setBackground( darkGreen );
		add( closeButton );

		project_idLabel = new Label( "Project ID" );
		project_idLabel.setBounds( 40, 100, 60, 18 );
		add( project_idLabel );

		nameLabel = new Label( "Project Name" );
		nameLabel.setBounds( 122, 100, 80, 18 );
		add( nameLabel );

		project_idField = new TextField( );
		project_idField.setBounds( 40, 120, 50, 18 );
		project_idField.setBackground( lightBlue );
		add( project_idField );

		nameField = new TextField( );
		nameField.setBounds( 120, 120, 180, 18 );
		nameField.setBackground( lightBlue );
		add( nameField );

		employee_idLabel = new Label( "Emp ID" );
		employee_idLabel.setBounds( 30, 150, 45, 18 );
		add( employee_idLabel );

		first_nameLabel = new Label( "First Name" );
		first_nameLabel.setBounds( 165, 150, 60, 18 );
		add( first_nameLabel );

		last_nameLabel = new Label( "Last Name" );
		last_nameLabel.setBounds( 85, 150, 60, 18 );
		add( last_nameLabel );

		hire_dateLabel = new Label( "Hire Date" );
		hire_dateLabel.setBounds( 245, 150, 60, 18 );
		add( hire_dateLabel );

		salaryLabel = new Label( "Salary" );
		salaryLabel.setBounds( 325, 150, 50, 18 );
		add( salaryLabel );

		totalLabel = new Label( "Total Salary" );
		totalLabel.setBounds( 238, 350, 70, 18 );
		add( totalLabel );

		totalField = new TextField( );
		totalField.setBounds( 313, 350, 65, 18 );
		totalField.setBackground( lightBlue );
		add( totalField );

		messageField = new TextField( );
		messageField.setBounds( 20, 350, 200, 18 );
		messageField.setBackground( Color.white );
		add( messageField );

		// Scroll bars appear only when subPanel is larger than the 375x168 pane.
		scrollPane = new ScrollPane( ScrollPane.SCROLLBARS_AS_NEEDED );
		scrollPane.setBounds( 20, 170, 375, 168 );
		add( scrollPane );

		subPanel = new Panel( );
		subPanel.setLayout( null );
		// Rows start at y=5 and step by 20, so this 365-pixel height holds 18 rows: the 18th row
		// sits at y=345 and ends at 363.
		subPanel.setSize( 330, 365 );
		subPanel.setBackground( lightCyan );
		scrollPane.add( subPanel );

		// One listener instance serves all three buttons and picks the handler by comparing the
		// event source by identity.
		Action action = new Action( );
		retrieveButton.addActionListener( action );
		clearButton.addActionListener( action );
		closeButton.addActionListener( action );

		//Get applet parameters.
		String node = getParameter( "arg_node" );
		// These values come from the hosting page and supply the node, dictionary, user and
		// password for the connection.
		String dict = getParameter( "arg_dict" );
		String uid  = getParameter( "arg_uid"  );
		String pwd  = getParameter( "arg_pwd"  );

		// Connect to the SQL Database.
		String url  = "jdbc:sqli://@" + node + ":1958/" + dict;

		try {
			// Loading the class lets the JDBC driver register itself with DriverManager, which
			// getConnection below depends on.
			driver = (Driver) Class.forName( drv ).newInstance();
		} catch ( Exception e ) { messageField.setText( "Driver not available" ); }

		try {
			// If this fails, connection stays null, and the message field keeps the failure text
			// for the user.
			connection = DriverManager.getConnection( url, uid, pwd );
			messageField.setText( "Connection OK" );
		} catch ( Exception e ) {messageField.setText( "Connection not available" ); }
	}

	void retrieveButton_ActionPerformed(ActionEvent event) {
		// True only on the first click after init or after Clear, so the project query runs once
		// per browse pass.
		if ( firstMaster ) {
			project_idField.setText("");
			nameField.setText("");
			totalField.setText("");
			messageField.setText("");
			moreMaster = false;
			firstMaster = false;
			// Fetch Master select.
			try {
				// Closing the previous statement also closes its open project result set before a
				// new pass starts.
				if ( masterStatement != null ) masterStatement.close();
				masterStatement = connection.createStatement();

				StringBuffer masterSql = new StringBuffer();
				masterSql.append("select project_id,name from ");
				masterSql.append(PROJECT);
				masterSql.append(" order by project_id");
				masterResults = masterStatement.executeQuery( masterSql.toString() );
				// next() moves to the first project; it returns false on an empty table.
				moreMaster = masterResults.next();

			} catch (Exception e) {
				// moreMaster is still false from above, so the else branch below then replaces
				// this text with "No more master records".
				messageField.setText( "Master retrieve failed" );
			}
		}

		if ( moreMaster ){
			try {
				// Retrieve project record.
				String projectId = masterResults.getString(1);
				project_idField.setText(projectId);
				nameField.setText(masterResults.getString(2));
				// The cursor advances now, after both columns are read, so moreMaster tells the
				// next click whether another project remains.
				moreMaster = masterResults.next();
				detailStatement = connection.createStatement();

				// We must determine the number of detail records in order to allocate
				// text field objects to display.
				sql = "select count(*) from " + PROJECTEMP + " where project_id = " + projectId;

				detailResults = detailStatement.executeQuery( sql );
				moreDetail = detailResults.next();

				// count(*) returns exactly one row, and its value sets the size of the five field
				// arrays.
				int count = detailResults.getInt( 1 );

				detailStatement.close();
				detailResults.close();

				// Remove textfields from screen, readying it for new use.
				subPanel.removeAll();

				// Five parallel arrays, one per column, indexed by the row counter in the loop
				// below.
				TextField[] em = new TextField[count];
				TextField[] fn = new TextField[count];
				TextField[] ln = new TextField[count];
				TextField[] hd = new TextField[count];
				TextField[] sa = new TextField[count];

				// Fetch detail.
				detailStatement = connection.createStatement();

				StringBuffer detailSql = new StringBuffer();
				// Column positions matter: getString uses 1 for id, 2 for last name, 3 for first
				// name, 4 for hire date and 5 for salary.
				detailSql.append("select e.employee_id,e.last_name,e.first_name,e.hire_date,e.salary from ");
				detailSql.append(PROJECTEMP);
				detailSql.append(" p, ");
				detailSql.append(EMPLOYEE);
				detailSql.append(" e where p.project_id=");
				// projectId is inserted without quotes, so its text must read as a numeric literal
				// in the SQL.
				detailSql.append(projectId );
				detailSql.append(" and p.employee_id = e.employee_id");
				detailSql.append(" order by p.employee_id");
				sql = detailSql.toString();

				detailResults = detailStatement.executeQuery( sql );
				moreDetail = detailResults.next();

				// Each column keeps its own y value; each starts at 5 and grows by y_um=20 per
				// row, so row n sits at 5+20n, and the third row is at y=45.
				int y_em = 5;
				int y_fn = 5;
				int y_ln = 5;
				int y_hd = 5;
				int y_sa = 5;
				int y_um = 20;
				int counter = 0;
				total = 0;

				while ( moreDetail ){
					try {
						em[counter] = new TextField();
						// The x positions 5, 55, 135, 220 and 300 place the columns in the same
						// order as the header labels: emp id, last name, first name, hire date and
						// salary.
						em[counter].setBounds(5, y_em, 45, 18);
						em[counter].setBackground( lightGreen );
						em[counter].setText( detailResults.getString(1) );
						subPanel.add(em[counter]);

						fn[counter] = new TextField();
						fn[counter].setBounds(135, y_fn, 80, 18);
						fn[counter].setBackground( lightGreen );
						fn[counter].setText( detailResults.getString(3) );
						subPanel.add(fn[counter]);

						ln[counter] = new TextField();
						ln[counter].setBounds(55, y_ln, 75, 18);
						ln[counter].setBackground( lightGreen );
						ln[counter].setText( detailResults.getString(2) );
						subPanel.add(ln[counter]);

						hd[counter] = new TextField();
						hd[counter].setBounds(220, y_hd, 75, 18);
						hd[counter].setBackground( lightGreen );
						hd[counter].setText( detailResults.getString(4) );
						subPanel.add(hd[counter]);

						sa[counter] = new TextField();
						sa[counter].setBounds(300, y_sa, 55, 18);
						sa[counter].setBackground( lightGreen );
						String salary = detailResults.getString( 5 );
						// A decimal point at index 3 means three digits before it, so "950.50"
						// gets two leading spaces to line up with "1200.50".
						if (salary != null && salary.indexOf(".") == 3) {
						   salary = "  " + salary;
						}  
						// The total adds getInt of the salary column, so it works in whole units
						// rather than parsing the displayed string.
						total = total + detailResults.getInt( 5 );
						sa[counter].setText( salary );

						subPanel.add(sa[counter]);
						moreDetail = detailResults.next();

						y_em = y_em + y_um;
						y_fn = y_fn + y_um;
						y_ln = y_ln + y_um;
						y_hd = y_hd + y_um;
						y_sa = y_sa + y_um;
						counter++;
					}
					catch (SQLException e) { messageField.setText( "Error in getting detail records" ); moreDetail = false; }
				}
				// The integer total is shown with ".00" appended; for example, 2400 is displayed
				// as " 2400.00".
				totalField.setText(" " + total + ".00");

				detailResults.close();
				detailStatement.close();

			} catch (SQLException e) { messageField.setText( "Error in getting master records" ); }
		} else {
			// Reached once the project cursor is used up; later clicks keep showing this message
			// until Clear resets firstMaster.
			messageField.setText( "No more master records" );
		}
	}

	void clearButton_ActionPerformed(ActionEvent event) {
		project_idField.setText("");
		nameField.setText( "" );
		totalField.setText( "" );
		messageField.setText( "" );
		subPanel.removeAll();
		// Only the flag is reset here; the next Retrieve closes the old statement and runs the
		// project query again.
		firstMaster = true;
	}

	void closeButton_ActionPerformed(ActionEvent event) {
		destroy();
		// System.exit ends the whole JVM that hosts the applet, not just this applet.
		System.exit(0);
	}

	/**
	 * Inner class, so it can compare the event source against the enclosing applet's button
	 * fields.
	 */
	class Action implements ActionListener {
		public void actionPerformed(ActionEvent e){
			Object source = e.getSource();
			if ( source == retrieveButton ) {
				retrieveButton_ActionPerformed( e );
			} else if ( source == clearButton ) {
				clearButton_ActionPerformed( e );
			} else if ( source == closeButton ) {
				closeButton_ActionPerformed( e );
			}
		}
	}
}
