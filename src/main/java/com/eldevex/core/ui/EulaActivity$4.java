package com.eldevex.core.ui;

/**
 * Class used for hiding the error dialog
 */
final class EulaActivity$4 implements Runnable {
    final EulaActivity activity;

    EulaActivity$4(EulaActivity eulaActivity) {
        this.activity = eulaActivity;
    }
    @Override
    public final void run() {
        // There is no null check, so the dialog must exist before this runs.
        activity.errorDialog.dismiss();
    }
}
