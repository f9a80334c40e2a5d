package com.pelrebex.background.remover.change.bg;

import app.ads.LoadListener;
import app.eraser.EraserView;

/**
 * Dialog callback for the reset prompt: onStart resets the editor view, onStop does nothing.
 */
public final class ResetListener implements LoadListener {
    final EraseActivity activity;

    ResetListener(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        EraserView editorView = activity.getEditorView();
        editorView.reset();
    }

    @Override
    public void onStop() {

    }
}
