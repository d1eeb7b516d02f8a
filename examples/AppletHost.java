// A short host for the Projects applet: it puts the applet in a window and answers its
// parameters arg_node, arg_dict, arg_uid and arg_pwd from the system properties of those names.
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.net.URL;

public class AppletHost {

    public static void main( String[] args ) {
        Projects applet = new Projects();
        applet.setStub( new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter( String name ) { return System.getProperty( name ); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize( int width, int height ) { }
        } );
        Frame frame = new Frame( "Projects" );
        frame.add( applet );
        applet.init();
        frame.pack();
        frame.setVisible( true );
        applet.start();
    }
}
