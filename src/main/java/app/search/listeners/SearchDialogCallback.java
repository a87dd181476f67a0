/*
 * Registered as a SearchDialog's search listener, keeping the dialog and the opener that built it.
 * It overrides no callbacks.
 */
package app.search.listeners;

import c.i.a.d.search.SearchDialog;

public class SearchDialogCallback implements SearchDialog.OnSearchListener {

    public final SearchDialogOpener opener;

    public final SearchDialog dialog;

    public SearchDialogCallback(SearchDialogOpener opener, SearchDialog dialog) {
        this.opener = opener;
        this.dialog = dialog;
    }

}
