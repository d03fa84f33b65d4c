package com.eldevex.core.ui;

/**
 * Class used for hiding the splash dialog
 */
final class EulaActivity$5 implements Runnable {
    final EulaActivity activity;

    EulaActivity$5(EulaActivity eulaActivity) {
        this.activity = eulaActivity;
    }
    @Override
    public final void run() {
        // There is no null check, so the dialog must exist before this runs.
        activity.splashDialog.dismiss();
    }
}
