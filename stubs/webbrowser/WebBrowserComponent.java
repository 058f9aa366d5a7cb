// Stand-in for the embedded browser engine that shows the add-assertion page. The page hands
// Java objects back to its callbacks; the plain Swing view that replaces it here hands over the
// objects themselves.
package webbrowser;

public class WebBrowserComponent {
    public Object getJavaObjectFromBrowserCallback(Object callbackObject) {
        return callbackObject;
    }
}
