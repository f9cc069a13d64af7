/*
 * Stand-in for the browser that loaded the presenter applet through the Java Plug-in: it gives the
 * applet its document base and parameters, holds the location of the content frame, starts the
 * applet and shows it in a window.
 *
 * Usage: AppletHost <document base URL> <content frame location> [name=value ...]
 * The content frame is the frame that the applet's "target" parameter names.
 */
package browser;

import com.ibm.uma.applet.RupPresenterApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

import netscape.javascript.JSObject;

public class AppletHost implements AppletStub {

    private final URL documentBase;
    private final Map<String, String> parameters = new HashMap<String, String>();

    public AppletHost(String[] args) throws Exception {
        documentBase = new URL(args[0]);
        for (int i = 2; i < args.length; i++) {
            int equals = args[i].indexOf('=');
            parameters.put(args[i].substring(0, equals), args[i].substring(equals + 1));
        }
    }

    /**
     * Points the frame that the "target" parameter names at location, as the browser's
     * parent.<target>.location.href.
     */
    public void setContentLocation(RupPresenterApplet applet, String location) {
        JSObject window = JSObject.getWindow(applet);
        JSObject parent = new JSObject();
        JSObject frame = new JSObject();
        JSObject frameLocation = new JSObject();
        frameLocation.setMember("href", location);
        frame.setMember("location", frameLocation);
        parent.setMember(getParameter("target"), frame);
        window.setMember("parent", parent);
    }

    /** Creates, initialises and starts the applet, as the browser does when the page loads. */
    public static RupPresenterApplet start(String[] args) throws Exception {
        AppletHost host = new AppletHost(args);
        RupPresenterApplet applet = new RupPresenterApplet();
        applet.setStub(host);
        host.setContentLocation(applet, args[1]);
        applet.init();
        applet.start();
        return applet;
    }

    public static void main(String[] args) throws Exception {
        RupPresenterApplet applet = start(args);
        JFrame window = new JFrame("Presenter");
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        window.getContentPane().add(applet);
        window.setSize(300, 400);
        window.setVisible(true);
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return documentBase;
    }

    public URL getCodeBase() {
        return documentBase;
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    /**
     * This gives null, unlike a browser's AppletStub, which gives the page's context; showDocument
     * and getApplet cannot be used.
     */
    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }
}
