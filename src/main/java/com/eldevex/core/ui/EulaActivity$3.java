package com.eldevex.core.ui;

/**
 * Class used for hiding the progress dialog
 */
final class EulaActivity$3 implements Runnable {
    final EulaActivity activity;

    EulaActivity$3(EulaActivity eulaActivity) {
        this.activity = eulaActivity;
    }
    @Override
    public final void run() {
        // There is no null check, so the dialog must exist before this runs.
        activity.progressDialog.dismiss();
    }
}
