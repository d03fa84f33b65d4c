package com.valsaro.services.nameid.report

/**
 * Enum class representing the possible reporting options, each labelled with an integer value.
 */
enum class ReportOptions(val value: Int) {
    /**
     * Each entry's value is fixed, so reordering entries does not change it.
     */
    SAFE(1),
    FRAUDorSCAM(2),
    ADorSPAM(3),
    SPOOFED(4),
    NOT_INTERESTED(5)
}
