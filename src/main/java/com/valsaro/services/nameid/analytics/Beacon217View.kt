/*
 * Defines a closed catalogue of analytics screens: each singleton Beacon217View carries a display
 * name, and nested Actions and Subviews holders group the events that can occur on that screen.
 * Every action supplies a fixed name string and a success flag through Beacon217Action. Every
 * subview supplies only a name through Beacon217Subview. Most entries are stateless objects used
 * by their full path, such as Beacon217View.OOBE.Actions.TURN_ON. A few are classes that take an
 * Int and bake it into the name, so callers build a new instance per event.
 */
package com.valsaro.services.nameid.analytics

/**
 * Because the class is sealed, its direct subclasses are known at compile time, so a when over a
 * Beacon217View can be exhaustive without an else branch. Adding a view object makes any such
 * exhaustive when fail to compile until it gains a branch. The constructor name is the only state
 * a view holds, and it is fixed per object.
 */
sealed class Beacon217View(val name: String) {
    /**
     * EULA has only two actions, both with success false, and no Subviews holder.
     */
    object EULA : Beacon217View("EULA") {
        /**
         * The Actions and Subviews holders implement nothing and hold no state; they exist only so
         * that entries are reached by path, for example EULA.Actions.ACCEPT.
         */
        object Actions {
            /**
             * Each action object is a singleton, so every reference to ACCEPT is the same instance
             * and compares equal by identity. Its name and success never change at runtime.
             */
            object ACCEPT : Beacon217Action {
                override val name = "Accept"
                override val success = false
            }

            object VISIT_TC : Beacon217Action {
                override val name = "Visit T&C"
                override val success = false
            }
        }
    }

    /**
     * Several OOBE action names ("Maybe Later", "Got It", "Allow", "Go to Settings") reappear
     * under SETTINGS or TRIAL_OPT_IN as separate objects with the same strings and flags. The name
     * string alone therefore does not tell which view an action came from; the enclosing object
     * does.
     */
    object OOBE : Beacon217View("OOBE") {
        object Actions {
            /**
             * TURN_ON and UPDATE_BLOCK_LIST are the two OOBE actions with success true; the other
             * four are false.
             */
            object TURN_ON : Beacon217Action {
                override val name = "Turn On"
                override val success = true
            }

            object MAYBE_LATER : Beacon217Action {
                override val name = "Maybe Later"
                override val success = false
            }

            object GOT_IT : Beacon217Action {
                override val name = "Got It"
                override val success = false
            }

            object ALLOW : Beacon217Action {
                override val name = "Allow"
                override val success = false
            }

            object GO_TO_SETTINGS : Beacon217Action {
                override val name = "Go to Settings"
                override val success = false
            }

            object UPDATE_BLOCK_LIST : Beacon217Action {
                override val name = "Update Block List"
                override val success = true
            }
        }

        /**
         * Subviews carry a name but no success flag. Some names here equal names used elsewhere:
         * "Scam Block" is also a view name, and "Caller ID", "VBC" and the contacts modal recur
         * under SETTINGS.Subviews. They remain distinct objects of distinct types.
         */
        object Subviews {
            object SCAM_BLOCK : Beacon217Subview {
                override val name = "Scam Block"
            }

            object CALLER_ID : Beacon217Subview {
                override val name = "Caller ID"
            }

            object VBC : Beacon217Subview {
                override val name = "VBC"
            }

            object NUMBER_BLOCKING : Beacon217Subview {
                override val name = "Number Blocking"
            }

            /**
             * The name contains an en dash, not a hyphen. A string written with a hyphen in its
             * place is a different value.
             */
            object VBC_CONTACTS_PERMISSION_MODAL : Beacon217Subview {
                override val name = "VBC – Contacts Permission Modal"
            }

            object BLOCK_CALLS_AND_TEXTS : Beacon217Subview {
                override val name = "Block Calls and Texts"
            }

            object REPORT_SPAM : Beacon217Subview {
                override val name = "Report Spam"
            }
        }
    }

    /**
     * OFF_WIFI and VPN declare actions with the same names and flags (View false, Try again true,
     * Not now false). They are separate nested objects, however, so OFF_WIFI.Actions.VIEW and
     * VPN.Actions.VIEW are different types and never equal. Only OFF_WIFI adds Call 611.
     */
    object OFF_WIFI : Beacon217View("Off Wifi") {
        object Actions {
            object VIEW : Beacon217Action {
                override val name = "View"
                override val success = false
            }

            object TRY_AGAIN : Beacon217Action {
                override val name = "Try again"
                override val success = true
            }

            object NOT_NOW : Beacon217Action {
                override val name = "Not now"
                override val success = false
            }

            object CALL_611 : Beacon217Action {
                override val name = "Call 611"
                override val success = false
            }
        }
    }

    object VPN : Beacon217View("VPN") {
        object Actions {
            object VIEW : Beacon217Action {
                override val name = "View"
                override val success = false
            }

            object TRY_AGAIN : Beacon217Action {
                override val name = "Try again"
                override val success = true
            }

            object NOT_NOW : Beacon217Action {
                override val name = "Not now"
                override val success = false
            }
        }
    }

    /**
     * TRIAL_OPT_IN has two start actions, START_PREMIUM_TRIAL and START_TRIAL, both with success
     * true but with different strings. Its view name "Trial Opt In" is also the name of
     * SETTINGS.Actions.TRIAL_OPT_IN, which is an action rather than a view.
     */
    object TRIAL_OPT_IN : Beacon217View("Trial Opt In") {
        object Actions {
            object START_PREMIUM_TRIAL : Beacon217Action {
                override val name = "Start Premium trial"
                override val success = true
            }

            object MAYBE_LATER : Beacon217Action {
                override val name = "Maybe Later"
                override val success = false
            }

            object GOT_IT : Beacon217Action {
                override val name = "Got It"
                override val success = false
            }

            object START_TRIAL : Beacon217Action {
                override val name = "Start Trial"
                override val success = true
            }
        }

        object Subviews {
            object OPT_OUT_MODAL : Beacon217Subview {
                override val name = "Opt Out Modal"
            }
        }
    }

    /**
     * TURN_ON and TURN_OFF both have success true, so the flag does not separate the two
     * directions of the toggle; only the name does. The view name equals that of
     * OOBE.Subviews.SCAM_BLOCK.
     */
    object SCAM_BLOCK : Beacon217View("Scam Block") {
        object Actions {
            object VIEW : Beacon217Action {
                override val name = "View"
                override val success = false
            }

            object TURN_ON : Beacon217Action {
                override val name = "Turn On"
                override val success = true
            }

            object TURN_OFF : Beacon217Action {
                override val name = "Turn Off"
                override val success = true
            }

            object SHOW_ALL_ACTIVITY : Beacon217Action {
                override val name = "Show All Activity"
                override val success = false
            }

            object COPY_NUMBER : Beacon217Action {
                override val name = "Copy Number"
                override val success = false
            }

            object SHOW_CATEGORY : Beacon217Action {
                override val name = "Show Category"
                override val success = false
            }
        }

        object Subviews {
            object LAST_30_DAYS : Beacon217Subview {
                override val name = "Last 30 Days"
            }
        }
    }

    /**
     * Most ACTIVITY names are built as a location prefix ("Menu", "Search", "RNL", "Kebab")
     * followed by the item. The action RNL has the same name as the RNL view.
     */
    object ACTIVITY : Beacon217View("Activity") {
        object Actions {
            object VIEW : Beacon217Action {
                override val name = "View"
                override val success = false
            }

            object SEARCH : Beacon217Action {
                override val name = "Search"
                override val success = false
            }

            object RNL : Beacon217Action {
                override val name = "RNL"
                override val success = false
            }

            object MENU_BLOCK : Beacon217Action {
                override val name = "Menu – Block"
                override val success = true
            }

            /**
             * Unlike its siblings, MENU_LOOKUP is a class, so a new instance is built for each
             * event. Its name is computed once at construction by concatenating bucketId after the
             * trailing space of the literal: bucketId 3 gives "Menu – Lookup 3", and -1 gives
             * "Menu – Lookup -1". As a plain class, two instances with the same bucketId are not
             * equal under ==, since equality falls back to identity.
             */
            class MENU_LOOKUP(private val bucketId: Int) : Beacon217Action {
                override val name = "Menu – Lookup " + bucketId
                override val success = true
            }

            object MENU_DELETE : Beacon217Action {
                override val name = "Menu – Delete"
                override val success = true
            }

            object MENU_MORE : Beacon217Action {
                override val name = "Menu – More"
                override val success = false
            }

            object MENU_BLOCK_CALLS : Beacon217Action {
                override val name = "Menu – Block Calls"
                override val success = true
            }

            object MENU_BLOCK_TEXTS : Beacon217Action {
                override val name = "Menu – Block Texts"
                override val success = true
            }

            object MENU_ALLOW : Beacon217Action {
                override val name = "Menu – Allow"
                override val success = true
            }

            object MENU_SEND_TO_VM : Beacon217Action {
                override val name = "Menu – Send to VM"
                override val success = true
            }

            object MENU_REPORT : Beacon217Action {
                override val name = "Menu – Report"
                override val success = false
            }

            object MENU_DETAILS : Beacon217Action {
                override val name = "Menu – Details"
                override val success = false
            }

            object MENU_COPY_NUMBER : Beacon217Action {
                override val name = "Menu – Copy Number"
                override val success = false
            }

            object SEARCH_COPY_NUMBER : Beacon217Action {
                override val name = "Search – Copy Number"
                override val success = false
            }

            object RNL_COPY_NUMBER : Beacon217Action {
                override val name = "RNL – Copy Number"
                override val success = false
            }

            object SEARCH_PASTE_NUMBER : Beacon217Action {
                override val name = "Search – Paste Number"
                override val success = false
            }

            object RNL_PASTE_NUMBER : Beacon217Action {
                override val name = "RNL – Paste Number"
                override val success = false
            }

            /**
             * CANCEL_DELETE belongs to ACTIVITY, while DELETE has its own Cancel action named just
             * "Cancel", so the two produce different strings.
             */
            object CANCEL_DELETE : Beacon217Action {
                override val name = "Cancel Delete"
                override val success = false
            }

            /**
             * Both Kebab entries use a plain hyphen between prefix and item, while the Menu,
             * Search and RNL entries above use an en dash. Keep the exact character when adding or
             * matching entries.
             */
            object KEBAB_REPORT_CALLS : Beacon217Action {
                override val name = "Kebab - Report Calls"
                override val success = false
            }

            object KEBAB_DELETE_ALL : Beacon217Action {
                override val name = "Kebab - Delete All"
                override val success = false
            }
        }

        object Subviews {
            object ALL_ACTIVITY : Beacon217Subview {
                override val name = "All Activity"
            }

            object CALLS : Beacon217Subview {
                override val name = "Calls"
            }

            object MESSAGES : Beacon217Subview {
                override val name = "Messages"
            }
        }
    }

    /**
     * MENU_RNL and MENU_REPORT here are written in capitals with a hyphen ("MENU - RNL"). They
     * therefore yield different strings from the similarly named "Menu –" entries under ACTIVITY
     * and RNL. DETAILS has no Subviews holder.
     */
    object DETAILS : Beacon217View("Details") {
        object Actions {
            object VIEW : Beacon217Action {
                override val name = "View"
                override val success = false
            }

            object BLOCK_CALLS : Beacon217Action {
                override val name = "Block Calls"
                override val success = true
            }

            object BLOCK_TEXTS : Beacon217Action {
                override val name = "Block Texts"
                override val success = true
            }

            object ALLOW_CALLS : Beacon217Action {
                override val name = "Allow Calls"
                override val success = true
            }

            object SEND_TO_VM : Beacon217Action {
                override val name = "Send to VM"
                override val success = true
            }

            /**
             * SCAM_BLOCK_VIEW and CATEGORY_MANAGER_VIEW are actions of DETAILS, not views, and
             * both have success false.
             */
            object SCAM_BLOCK_VIEW : Beacon217Action {
                override val name = "Scam Block View"
                override val success = false
            }

            object CATEGORY_MANAGER_VIEW : Beacon217Action {
                override val name = "Category Manager View"
                override val success = false
            }

            object COPY_NUMBER : Beacon217Action {
                override val name = "Copy Number"
                override val success = false
            }

            object MENU_RNL : Beacon217Action {
                override val name = "MENU - RNL"
                override val success = true
            }

            object MENU_REPORT : Beacon217Action {
                override val name = "MENU - REPORT"
                override val success = false
            }
        }
    }

    /**
     * Every RNL menu entry uses an en dash except MENU_REPORT, whose name "Menu - Report" uses a
     * hyphen.
     */
    object RNL : Beacon217View("RNL") {
        object Actions {
            object LOOKUP : Beacon217Action {
                override val name = "Lookup"
                override val success = true
            }

            object CANCEL : Beacon217Action {
                override val name = "Cancel"
                override val success = false
            }

            object VIEW : Beacon217Action {
                override val name = "View"
                override val success = false
            }

            object MENU_BLOCK_CALLS : Beacon217Action {
                override val name = "Menu – Block Calls"
                override val success = true
            }

            object MENU_BLOCK_TEXTS : Beacon217Action {
                override val name = "Menu – Block Texts"
                override val success = true
            }

            object MENU_ALLOW_CALLS : Beacon217Action {
                override val name = "Menu – Allow Calls"
                override val success = true
            }

            object MENU_SEND_TO_VM : Beacon217Action {
                override val name = "Menu – Send to VM"
                override val success = true
            }

            object MENU_REPORT : Beacon217Action {
                override val name = "Menu - Report"
                override val success = false
            }

            object COPY_NUMBER : Beacon217Action {
                override val name = "Copy Number"
                override val success = false
            }
        }

        object Subviews {
            object RESULT : Beacon217Subview {
                override val name = "Result"
            }
        }
    }

    /**
     * REPORT declares PHONE_CALL and TEXT_MESSAGE both as actions and as subviews, with identical
     * name strings. Only the type, Beacon217Action or Beacon217Subview, tells them apart. The
     * REPORT_SPAM action also has the same name as OOBE.Subviews.REPORT_SPAM.
     */
    object REPORT : Beacon217View("Report") {
        object Actions {
            object VIEW : Beacon217Action {
                override val name = "View"
                override val success = false
            }

            /**
             * The check/uncheck pair has opposite success flags: checking is true and unchecking
             * is false. TURN_ON_SCAM_BLOCK and NOT_NOW_SCAM_BLOCK below follow the same split.
             */
            object ADD_BLOCK_LIST_CHECK : Beacon217Action {
                override val name = "Add to Block List - Check"
                override val success = true
            }

            object ADD_BLOCK_LIST_UNCHECK : Beacon217Action {
                override val name = "Add to Block List - Uncheck"
                override val success = false
            }

            object TURN_ON_SCAM_BLOCK : Beacon217Action {
                override val name = "Turn On Scam Block"
                override val success = true
            }

            object NOT_NOW_SCAM_BLOCK : Beacon217Action {
                override val name = "Not Now Scam Block"
                override val success = false
            }

            object SEND_REPORT : Beacon217Action {
                override val name = "Send report"
                override val success = true
            }

            object CANCEL_REPORT : Beacon217Action {
                override val name = "Cancel report"
                override val success = false
            }

            object GO_BACK : Beacon217Action {
                override val name = "Go back"
                override val success = false
            }

            object TEXT_MESSAGE : Beacon217Action {
                override val name = "Text message"
                override val success = false
            }

            object PHONE_CALL : Beacon217Action {
                override val name = "Phone call"
                override val success = false
            }

            object REPORT_SPAM : Beacon217Action {
                override val name = "Report Spam"
                override val success = true
            }
        }

        object Subviews {
            object LANDING : Beacon217Subview {
                override val name = "Landing"
            }

            object PHONE_CALL : Beacon217Subview {
                override val name = "Phone call"
            }

            object TEXT_MESSAGE : Beacon217Subview {
                override val name = "Text message"
            }
        }
    }

    /**
     * ADD_TO_ALLOW, ADD_TO_BLOCK and ADD_TO_SEND_TO_VM are the only MANAGE actions with success
     * true. MANAGE.Actions.DETAILS shares its identifier with the DETAILS view but is an unrelated
     * action object.
     */
    object MANAGE : Beacon217View("Manage") {
        object Actions {
            object VIEW : Beacon217Action {
                override val name = "View"
                override val success = false
            }

            object PLUS_ADD : Beacon217Action {
                override val name = "Plus Add"
                override val success = false
            }

            object ADD_BUTTON_EMPTY_STATE : Beacon217Action {
                override val name = "Add Button (Empty state)"
                override val success = false
            }

            object CANCEL_ADD : Beacon217Action {
                override val name = "Cancel Add"
                override val success = false
            }

            object ADD_TO_ALLOW : Beacon217Action {
                override val name = "Add to Allow"
                override val success = true
            }

            object SEARCH_BUTTON : Beacon217Action {
                override val name = "Search Button"
                override val success = false
            }

            object CANCEL_SEARCH : Beacon217Action {
                override val name = "Cancel Search"
                override val success = false
            }

            object DETAILS : Beacon217Action {
                override val name = "Details"
                override val success = false
            }

            object COPY_NUMBER : Beacon217Action {
                override val name = "Copy Number"
                override val success = false
            }

            object SEARCH_COPY_NUMBER : Beacon217Action {
                override val name = "Search – Copy Number"
                override val success = false
            }

            object ADD_COPY_NUMBER : Beacon217Action {
                override val name = "Add – Copy Number"
                override val success = false
            }

            object SEARCH_PASTE_NUMBER : Beacon217Action {
                override val name = "Search – Paste Number"
                override val success = false
            }

            object ADD_PASTE_NUMBER : Beacon217Action {
                override val name = "Add – Paste Number"
                override val success = false
            }

            object ADD_TO_BLOCK : Beacon217Action {
                override val name = "Add to Block"
                override val success = true
            }

            object ADD_TO_SEND_TO_VM : Beacon217Action {
                override val name = "Add to Send to VM"
                override val success = true
            }
        }

        object Subviews {
            object ALLOW : Beacon217Subview {
                override val name = "Allow"
            }

            object BLOCK : Beacon217Subview {
                override val name = "Block"
            }

            object SEND_TO_VM : Beacon217Subview {
                override val name = "Send to VM"
            }
        }
    }

    /**
     * DELETE has no Subviews holder. Its two parameterised actions are data classes rather than
     * objects.
     */
    object DELETE : Beacon217View("Delete") {
        object Actions {
            object VIEW : Beacon217Action {
                override val name = "View"
                override val success = false
            }

            /**
             * As a data class, DeleteAll derives equals, hashCode and toString from commEventType,
             * so DeleteAll(2) == DeleteAll(2) holds even for separate instances. The name comes
             * from a string template at construction: commEventType 2 gives "Delete All - 2". Any
             * Int is accepted, and 0 or a negative value appears in the name verbatim.
             */
            data class DeleteAll(val commEventType: Int) : Beacon217Action {
                override val name = "Delete All - $commEventType"
                override val success = true
            }

            /**
             * DeleteSelected works like DeleteAll but uses the prefix "Delete Selected":
             * commEventType 2 gives "Delete Selected - 2". DeleteSelected(2) never equals
             * DeleteAll(2), because data class equality also requires the same class.
             */
            data class DeleteSelected(val commEventType: Int) : Beacon217Action {
                override val name = "Delete Selected - $commEventType"
                override val success = true
            }

            /**
             * The identifier is mixed case, so it is referenced as DELETE.Actions.Cancel.
             */
            object Cancel : Beacon217Action {
                override val name = "Cancel"
                override val success = false
            }

            object GO_BACK : Beacon217Action {
                override val name = "Go Back"
                override val success = false
            }
        }


    }

    /**
     * In each on/off pair below, both entries carry the same success flag. TURN_ON/TURN_OFF and
     * CATEGORY_ON/CATEGORY_OFF are true. SCAM_CALL_BLOCKED, CALL_BLOCKED, SENT_TO_VM and
     * UPDATABLE_YES/NO are false on both sides.
     */
    object SETTINGS : Beacon217View("Settings") {
        object Actions {
            object VIEW : Beacon217Action {
                override val name = "View"
                override val success = false
            }

            object REFRESH : Beacon217Action {
                override val name = "Refresh"
                override val success = true
            }

            object UPGRADE_PREMIUM_BUTTON : Beacon217Action {
                override val name = "Upgrade Premium button"
                override val success = true
            }

            object UPGRADE_PREMIUM_CARDS : Beacon217Action {
                override val name = "Upgrade Premium cards"
                override val success = true
            }

            object TRIAL_OPT_IN : Beacon217Action {
                override val name = "Trial Opt In"
                override val success = true
            }

            /**
             * The remaining day count is appended after " - ": daysLeft 5 gives "Cancel Trial Days
             * Left - 5", and 0 gives "Cancel Trial Days Left - 0". This is not a data class and
             * daysLeft is private, so instances compare by identity and the count can be read back
             * only from name.
             */
            class CANCEL_TRIAL_DAYS_LEFT(private val daysLeft: Int) : Beacon217Action {
                override val name = "Cancel Trial Days Left - $daysLeft"
                override val success = true
            }

            object CANCEL_PREMIUM : Beacon217Action {
                override val name = "Cancel Premium"
                override val success = true
            }

            object LEARN_MORE : Beacon217Action {
                override val name = "Learn more"
                override val success = false
            }

            object INFO_VIEW : Beacon217Action {
                override val name = "Info View"
                override val success = false
            }

            /**
             * success is declared var here, so each instance's flag starts false and can be
             * reassigned after construction without affecting other instances. For categoryId 7
             * the name is "Info View – 7": it shares its prefix with INFO_VIEW but adds an en dash
             * and the id.
             */
            class CATEGORY_INFO_VIEW(private val categoryId: Int) : Beacon217Action {
                override val name = "Info View – $categoryId"
                override var success = false
            }

            /**
             * CATEGORY_ON and CATEGORY_OFF both carry success true and differ only in the word
             * before the id. categoryId 4 yields "Category On – 4" or "Category Off – 4".
             */
            class CATEGORY_ON(private val categoryId: Int) : Beacon217Action {
                override val name = "Category On – $categoryId"
                override val success = true
            }

            class CATEGORY_OFF(private val categoryId: Int) : Beacon217Action {
                override val name = "Category Off – $categoryId"
                override val success = true
            }

            object UPDATABLE_YES : Beacon217Action {
                override val name = "Updatable – Yes"
                override val success = false
            }

            object UPDATABLE_NO : Beacon217Action {
                override val name = "Updatable – No"
                override val success = false
            }

            object TURN_ON : Beacon217Action {
                override val name = "Turn On"
                override val success = true
            }

            object TURN_OFF : Beacon217Action {
                override val name = "Turn Off"
                override val success = true
            }

            object SCAM_CALL_BLOCKED_ON : Beacon217Action {
                override val name = "Scam Call Blocked - On"
                override val success = false
            }

            object SCAM_CALL_BLOCKED_OFF : Beacon217Action {
                override val name = "Scam Call Blocked - Off"
                override val success = false
            }

            object CALL_BLOCKED_OFF : Beacon217Action {
                override val name = "Call Blocked - Off"
                override val success = false
            }

            object CALL_BLOCKED_ON : Beacon217Action {
                override val name = "Call Blocked - On"
                override val success = false
            }

            /**
             * The SENT_TO_VM identifiers produce names beginning "Category to VM". That wording
             * matches the NOTIFICATIONS subview CATEGORY_TO_VM rather than the identifiers.
             */
            object SENT_TO_VM_OFF : Beacon217Action {
                override val name = "Category to VM - Off"
                override val success = false
            }

            object SENT_TO_VM_ON : Beacon217Action {
                override val name = "Category to VM - On"
                override val success = false
            }

            object CALL_611 : Beacon217Action {
                override val name = "Call 611"
                override val success = false
            }

            object FIND_A_STORE : Beacon217Action {
                override val name = "Find a store"
                override val success = false
            }

            object ALLOW : Beacon217Action {
                override val name = "Allow"
                override val success = false
            }

            object MAYBE_LATER : Beacon217Action {
                override val name = "Maybe Later"
                override val success = false
            }

            object GO_TO_SETTINGS : Beacon217Action {
                override val name = "Go to Settings"
                override val success = false
            }
        }

        /**
         * Two subview names equal view names: MY_ACCOUNT matches the MY_ACCOUNT view, and
         * NOTIFICATION ("Notifications") matches the NOTIFICATIONS view even though its identifier
         * is singular.
         */
        object Subviews {
            object MY_ACCOUNT : Beacon217Subview {
                override val name = "My Account"
            }

            object CATEGORY : Beacon217Subview {
                override val name = "Category"
            }

            object CALLER_ID : Beacon217Subview {
                override val name = "Caller ID"
            }

            object VBC : Beacon217Subview {
                override val name = "VBC"
            }

            object VBC_CONTACTS_PERMISSION_MODAL : Beacon217Subview {
                override val name = "VBC – Contacts Permission Modal"
            }

            object NOTIFICATION : Beacon217Subview {
                override val name = "Notifications"
            }

            object ADDITIONAL_SECURITY : Beacon217Subview {
                override val name = "Additional Security"
            }

            object DIGITS : Beacon217Subview {
                override val name = "Digits"
            }

            object NUMBER_CHANGE : Beacon217Subview {
                override val name = "Number Change"
            }

            object APP_FEATURES : Beacon217Subview {
                override val name = "App Features"
            }

            object REPORT_SPAM_TEXT : Beacon217Subview {
                override val name = "Report Spam Text"

            }

            object FAQ : Beacon217Subview {
                override val name = "FAQ"
            }

            object SUPPORT : Beacon217Subview {
                override val name = "Support"
            }

            object RATE_APP : Beacon217Subview {
                override val name = "Rate App"
            }

            object PRIVACY_POLICY : Beacon217Subview {
                override val name = "Privacy Policy"
            }

            object PRIVACY_CENTER : Beacon217Subview {
                override val name = "Privacy Center"
            }

            object DO_NOT_SELL : Beacon217Subview {
                override val name = "Do not sell"
            }

            object LEGAL_NOTICES : Beacon217Subview {
                override val name = "Legal Notices"
            }
        }
    }

    /**
     * CONFIRM is the only MY_ACCOUNT action with success true.
     */
    object MY_ACCOUNT : Beacon217View("My Account") {
        object Actions {
            object VIEW : Beacon217Action {
                override val name = "View"
                override val success = false
            }

            object CONFIRM : Beacon217Action {
                override val name = "Confirm"
                override val success = true
            }

            object GO_BACK : Beacon217Action {
                override val name = "Go Back"
                override val success = false
            }

            object CALL_611 : Beacon217Action {
                override val name = "Call 611"
                override val success = false
            }
        }

        object Subviews {
            object METRO_PIN : Beacon217Subview {
                override val name = "Metro Pin"
            }
        }
    }

    /**
     * All four NOTIFICATIONS actions have success false. The CALL_BLOCKED and CATEGORY_TO_VM
     * subview names are the prefixes of the SETTINGS actions CALL_BLOCKED_ON/OFF and
     * SENT_TO_VM_ON/OFF.
     */
    object NOTIFICATIONS : Beacon217View("Notifications") {
        object Actions {
            object RECEIVE : Beacon217Action {
                override val name = "Receive"
                override val success = false
            }

            object SHOW : Beacon217Action {
                override val name = "Show"
                override val success = false
            }

            object HIDE : Beacon217Action {
                override val name = "Hide"
                override val success = false
            }

            object OPEN : Beacon217Action {
                override val name = "Open"
                override val success = false
            }
        }

        object Subviews {
            object SCAM_BLOCKED : Beacon217Subview {
                override val name = "Scam Blocked"
            }

            object CALL_BLOCKED : Beacon217Subview {
                override val name = "Call Blocked"
            }

            object CATEGORY_TO_VM : Beacon217Subview {
                override val name = "Category to VM"
            }
        }
    }
}
