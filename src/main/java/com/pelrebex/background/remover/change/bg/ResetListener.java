/*
 * Confirm-dialog callback for reset: confirming clears the screen's EraserView edits, and
 * dismissing does nothing.
 */
package com.pelrebex.background.remover.change.bg;

import app.ads.LoadListener;

public final class ResetListener implements LoadListener {
    final EraseActivity activity;

    ResetListener(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.getEditorView().reset();
    }

    @Override
    public void onStop() {

    }
}
