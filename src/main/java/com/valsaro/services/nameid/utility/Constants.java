/*
 * Groups shared constants: two empty nested holder classes and two enums. Each enum stores an
 * integer code and has a fromValue lookup that turns a stored int back into a constant.
 */
package com.valsaro.services.nameid.utility;

public class Constants {
    public static class EventSummaryConstants {
    }

    /**
     * SIM slot index of call
     */
    public static class SimSlotIndex {
    }

    public enum Disposition {
        CONTINUE(0), RELEASE(1), FORWARD(2), SEND_TO_VOICEMAIL(3);

        private final int value;

        Disposition(final int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Values 0 to 3 map to the matching constant; any other code, such as 4 or -1, returns
         * null, so callers must check for null.
         */
        public static Disposition fromValue (final int value) {
            switch (value) {
                case 0:
                    return CONTINUE;
                case 1:
                    return RELEASE;
                case 2:
                    return FORWARD;
                case 3:
                    return SEND_TO_VOICEMAIL;
            }
            return null;
        }
    }

    public enum TrialStatus {
        SUCCESS(1), FAIL(-1), NOT_TRIED(0);
        private final int value;

        TrialStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Only 1 and -1 have their own case; every other code, for example 0 or 7, falls through
         * to NOT_TRIED.
         */
        public static TrialStatus fromValue (final int value) {
            switch (value) {
                case 1:
                    return SUCCESS;
                case -1:
                    return FAIL;
            }
            return NOT_TRIED;
        }
    }
}
