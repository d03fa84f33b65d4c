/*
 * Holds badge counts keyed by subsection and rolls them up per top-level section. Each section
 * owns a fixed set of subsections, and a section's count is the sum of its subsections' counts.
 * Any subsection absent from the map counts as 0.
 */
package com.valsaro.services.nameid.ui.featurebadge

class FeatureBadgeInfo(private val subsectionBadgeCount: Map<SubSection, Int> = emptyMap()) {

    private val scamBlockSubSections = emptySet<SubSection>()

    private val activitySubSections = setOf(SubSection.KEBAB)

    private val manageSubSections = emptySet<SubSection>()

    private val settingsSubSections = mutableSetOf(
        SubSection.VBC,
        SubSection.REPORT_SPAM_MESSAGE
    )

    // Sum of the badge counts of all subsections shown in the given section
    fun getSectionBadgeCount(section: Section) = when (section) {
        // Example: with VBC=1, KEBAB=1 and REPORT_SPAM_MESSAGE=1, SETTINGS gives 2 and ACTIVITY
        // gives 1, while SCAM_BLOCK and MANAGE give 0 because their sets are empty.
        Section.SCAM_BLOCK -> scamBlockSubSections
        Section.ACTIVITY -> activitySubSections
        Section.MANAGE -> manageSubSections
        Section.SETTINGS -> settingsSubSections
    }.map { subsectionBadgeCount[it] ?: 0 }.sum()

    fun getSubSectionBadgeCount(subSection: SubSection) = subsectionBadgeCount[subSection] ?: 0

    override fun toString(): String {

        return "FeatureBadgeInfo: " +
                "\n\tVBC -> ${getSubSectionBadgeCount(SubSection.VBC)} " +
                "\n\tKEBAB -> ${getSubSectionBadgeCount(SubSection.KEBAB)} \n"
    }

    enum class Section {
        SCAM_BLOCK,
        ACTIVITY,
        MANAGE,
        SETTINGS
    }

    enum class SubSection {
        VBC,
        KEBAB,
        REPORT_SPAM_MESSAGE
    }
}
