package com.eviware.soapui.plugins.vcs.dialogs;

/**
 * The sections of the version-control dialogs, in the order they are stacked.
 */
public enum SortingOrder {
    CURRENT_BRANCH, TABLE_TITLE, CHANGES_TABLE, COMMIT_MESSAGE, BRANCH_LIST, END
}
