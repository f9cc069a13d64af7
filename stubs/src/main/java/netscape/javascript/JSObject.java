/*
 * Stand-in for the browser's LiveConnect bridge. The Java Plug-in that supplied
 * JSObject.getWindow(Applet) is gone, the JDK's own JSObject lacks it, and no browser runs here.
 * This JSObject is a plain tree of named members: the stand-in browser (browser.AppletHost) builds
 * the window's frames and their locations with setMember, and eval reads a dotted path of members
 * such as "parent.content.location".
 */
package netscape.javascript;

import java.applet.Applet;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class JSObject {

    /** The one window of the stand-in browser. */
    private static final JSObject WINDOW = new JSObject();

    private final Map<String, Object> members = new HashMap<String, Object>();

    /** Returns the window of the stand-in browser that shows the applet. */
    public static JSObject getWindow(Applet applet) {
        // Every applet gets this one window and its members stay set; a browser gives each page
        // its own.
        return WINDOW;
    }

    public Object getMember(String name) {
        return members.get(name);
    }

    public void setMember(String name, Object value) {
        members.put(name, value);
    }

    /** Evaluates a dotted path of members, the only script that the stand-in understands. */
    public Object eval(String script) {
        Object value = this;
        for (StringTokenizer names = new StringTokenizer(script, "."); names.hasMoreTokens();) {
            String name = names.nextToken();
            if (!(value instanceof JSObject)) {
                throw new IllegalArgumentException("No member " + name + " in " + script);
            }
            value = ((JSObject) value).getMember(name);
        }
        return value;
    }
}
