// Stand-in for the host program: a starter page: what the desktop shows when the workspace is selected. Its content is a
// page in the host's browser; here, its title and edition.
package com.eviware.soapui.ui;

public class StarterPage {
    private final String title;
    private final String edition;

    public StarterPage(String title, String edition) {
        this.title = title;
        this.edition = edition;
    }

    public String getTitle() {
        return title;
    }

    public String getEdition() {
        return edition;
    }
}
