// Stand-in for the version-control plug-in API: a commit in the history of a project.
package com.eviware.soapui.plugins.vcs;

import java.util.Date;

public class HistoryEntry {
    private final String version;
    private final String author;
    private final Date date;
    private final String message;

    public HistoryEntry(String version, String author, Date date, String message) {
        this.version = version;
        this.author = author;
        this.date = date;
        this.message = message;
    }

    public String getVersion() {
        return version;
    }

    public String getAuthor() {
        return author;
    }

    public Date getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }
}
