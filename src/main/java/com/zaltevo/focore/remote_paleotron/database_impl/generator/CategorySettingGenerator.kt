/*
 * Holds the bucket attribute IDs as an enum and as two integer lists with the same values, plus a
 * private disposition enum with its own numbering.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.generator

object CategorySettingGenerator {

    /**
     * Bucket attribute IDs for events
     */
    enum class BucketId(val value: Int) {
        NONE(-1),
        CALL_BLOCKING(0),
        NUISANCE(1),
        TELEMARKETING(2),
        COLLECTION(3),
        POLITICAL(4),
        SURVEY(5),
        CHARITY(6),
        HEALTHCARE(7),
        PUBLIC_SERVICE(8),
        INFORMATIONAL(9),
        PRISON(10),
        /**
         * SCAM is 15 while the others run from -1 to 10, so code must look IDs up by value, never
         * by ordinal.
         */
        SCAM(15)
    }

    private enum class PREF_DISP(val num: Int) {
        CONTINUE(0),
        RELEASE(1),
        SEND_TO_VOICEMAIL(3)
    }

    /**
     * Both lists repeat the BucketId values in declaration order, including -1 for NONE.
     */
    private val bucketIds = listOf(-1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15)
    private val bucketIdList = listOf(-1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15)

}
