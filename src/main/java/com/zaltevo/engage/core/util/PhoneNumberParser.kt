package com.zaltevo.engage.core.util

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import androidx.annotation.Keep
import com.zaltevo.engage.core.util.log.L
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

@Keep
object PhoneNumberParser {
    /**
     * libphonenumber's unknown region. Parsing with it works only for numbers written with a
     * leading '+'; other numbers throw NumberParseException.
     */
    private const val REGION_UNKNOWN = "ZZ"
    /**
     * Built on first use by getPhoneNumberUtil and reused for every later match and parse.
     */
    private var phoneNumberUtil: PhoneNumberUtil? = null
    /**
     * Keeps only the digits, drops leading zeros, and checks whether the shorter result ends the
     * longer one. For example, "+49 30 1234567" becomes "49301234567" and "030 1234567" becomes
     * "301234567", which gives a match. Equal lengths need exact equality.
     */
    private fun containsAtEnd(number1: String, number2: String): Boolean {
        val formatted1 = number1.filter { it.isDigit() }.dropWhile { it == '0' }
        val formatted2 = number2.filter { it.isDigit() }.dropWhile { it == '0' }
        // Without this check, an empty digit string would be a suffix of every number, so inputs
        // like "", "0" or "-" would match anything.
        if (formatted1.isEmpty() || formatted2.isEmpty()) return false
        return if (formatted1.length < formatted2.length) {
            formatted2.substring(formatted2.length - formatted1.length) == formatted1
        } else {
            formatted1.substring(formatted1.length - formatted2.length) == formatted2
        }
    }

    /**
     * Tries the SIM country first, then the network country, then the mcc table. If all of these
     * give nothing, it returns "ZZ", which only lets numbers with a leading '+' parse.
     */
    private fun getDefaultRegion(context: Context): String {

        val telephonyManager =
            context.applicationContext
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return getSimCountryIso(telephonyManager)
            ?: (
                getNetworkCountryIso(telephonyManager)
                    ?: (getMccToRegionIso(context, telephonyManager) ?: REGION_UNKNOWN)
                )
    }

    @SuppressLint("PrivateApi")
    private fun getMcc(context: Context, telephonyManager: TelephonyManager): Int {
        // On CDMA phones the home operator is read from a hidden system property through
        // reflection, and its first three characters are taken as the mcc. A missing class, a
        // value shorter than three characters, or a non-numeric value is caught, and the
        // configuration mcc is used instead.
        return if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            try {
                // check cdma network operator via system properties to get mcc
                val systemProperties = Class.forName("android.os.SystemProperties")
                val get = systemProperties.getMethod("get", String::class.java)
                val mccMnc = get.invoke(systemProperties, "ro.cdma.home.operator.numeric")
                    as String
                val mcc = mccMnc.substring(0, 3)
                Integer.parseInt(mcc)
            } catch (e: Throwable) {
                L.e("region not found for cdma phone type")
                getMccFromConfig(context)
            }
        } else {
            getMccFromConfig(context)
        }
    }

    /**
     * Configuration.mcc is 0 when the mcc is undefined. No table key is 0, so the lookup then
     * returns null.
     */
    private fun getMccFromConfig(context: Context): Int {
        val configuration = context.applicationContext.resources.configuration
        return configuration.mcc
    }

    // puts alternating mcc / value pairs into the map
    private fun MutableMap<Int, String>.putEntries(vararg entries: Any) {
        // Expects an even number of arguments alternating Int and String. An odd count throws
        // ArrayIndexOutOfBoundsException and a swapped pair throws ClassCastException. A repeated
        // key keeps the later value.
        for (index in entries.indices step 2) {
            put(entries[index] as Int, entries[index + 1] as String)
        }
    }

    /**
     * Last resort after the SIM and network countries. A null telephonyManager is looked up from
     * the application context.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    private fun getMccToRegionIso(context: Context, telephonyManager: TelephonyManager? = null): String? {
        // Maps the mobile country code to an ISO 3166 two letter region code.
        val manager = telephonyManager
            ?: (
                context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE)
                    as TelephonyManager
                )
        val mcc: Int = getMcc(context, manager)
        // Both tables live in CodeTables and are filled on the first call that finds codeIso2
        // empty. codeIso2 is filled last, so an interrupted or repeated fill only rewrites the
        // same entries.
        val codeIso2 = CodeTables.idToNameMap
        val codeNames = CodeTables.idToLabelMap

        // populate both tables on first use
        if (codeIso2.isEmpty()) {
            // populating codeNames (code to language)
            CodeTables.idToLabelMap.putEntries(
                225, "it",
                228, "de",
                230, "cs",
                232, "de",
                234, "en",
                235, "en",
                272, "en",
                310, "en",
                311, "en",
                312, "en",
                313, "en",
                314, "en",
                315, "en",
                316, "en",
                440, "ja",
                441, "ja",
                450, "ko",
                460, "zh",
                461, "zh",
                505, "en"
            )
            codeNames[525] = "en"
            codeNames[530] = "en"
            codeNames[655] = "en"

            // populating codeIso2 (code to iso 2)
            codeIso2.putEntries(
                225, "va",
                228, "ch",
                230, "cz",
                232, "at",
                234, "gb",
                235, "gb",
                272, "ie",
                310, "us",
                311, "us",
                312, "us",
                313, "us",
                314, "us",
                315, "us",
                316, "us",
                440, "jp",
                441, "jp",
                450, "kr",
                460, "cn",
                461, "cn",
                505, "au",
                525, "sg",
                530, "nz",
                655, "za",
                202, "gr", // Greece (GR)
                204, "nl", // Netherlands (NL)
                206, "be", // Belgium (BE)
                208, "fr", // France (FR)
                212, "mc", // Monaco (MC)
                213, "ad", // Andorra (AD)
                214, "es", // Spain (ES)
                216, "hu", // Hungary (HU)
                218, "ba", // Bosnia (BA)
                219, "hr", // Croatia (HR)
                220, "rs", // Serbia (RS)
                222, "it", // Italy (IT)
                226, "ro", // Romania (RO)
                231, "sk", // Slovakia (SK)
                238, "dk", // Denmark (DK)
                240, "se", // Sweden (SE)
                242, "no", // Norway (NO)
                244, "fi", // Finland (FI)
                246, "lt", // Lithuania (LT)
                247, "lv", // Latvia (LV)
                248, "ee", // Estonia (EE)
                250, "ru", // Russia (RU)
                255, "ua", // Ukraine (UA)
                257, "by", // Bellarus (BY)
                259, "md", // Moldova (MD)
                260, "pl", // Poland (PL)
                262, "de", // Germany (DE)
                266, "gi", // Gibraltar (GI)
                268, "pt", // Portugal (PT)
                270, "lu", // Luxembourg (LU)
                274, "is", // Iceland (IS)
                276, "al", // Albania (AL)
                278, "mt", // Malta (MT)
                280, "cy", // Cyprus (CY)
                282, "ge", // Georgia (GE)
                283, "am", // Armenia (AM)
                284, "bg", // Bulgaria (BG)
                286, "tr", // Turkey (TR)
                288, "fo", // Faroe Islands (FO)
                289, "ge", // Abkhazia (Georgia) (GE), currently administered by Russia.
                290, "gl", // Greenland (GL)
                292, "sm", // San Marino (SM)
                293, "si", // Slovenia (SI)
                294, "mk", // Macedonia (MK)
                295, "li", // Liechinstein (LI)
                297, "me", // Montenegro (ME)
                302, "ca", // CAnada (CA)
                308, "pm", // St. Pierre and Miquelon (PM)
                330, "pr", // Puerto Rico (PR)
                332, "vi", // U.S. Virgin Islands.
                334, "mx", // Mexico(MX)
                338, "jm", // Jamaica (JM)
                340, "gp", // Guadeloupe (GP)
                342, "bb", // Barbados (BB)
                344, "ag", // Antigua and Barbuda (AG)
                346, "ky", // Cayman Islands.
                348, "vg", // British Virgin Islands
                350, "bm", // Bermuda (BM)
                352, "gd", // Grenada (GD)
                354, "ms", // Montserrat (MS)
                356, "kn", // St. Kitts and Nevis (KN)
                358, "lc", // St. Lucia (LC)
                360, "vc", // St. Vincent and the Grenadines (VC)
                362, "ai", // Netherlands Antilles (AI)
                363, "aw", // Aruba (AW)
                364, "bs", // Bahamas (BS)
                365, "ai", // Anguilla (AI)
                366, "dm", // Dominica (DM)
                368, "cu", // Cuba (CU)
                370, "do", // Dominican Republic (DO)
                372, "ht", // Haiti (HT)
                374, "tt", // Trinidad and Tobago (TT)
                376, "tc", // Turks and Caicos Islands (TC)
                400, "az", // Azerbaijan (AZ)
                401, "kz", // Kazakhstan (KZ)
                402, "bt", // Butan (BT)
                404, "in", // India (IN), non-administered
                405, "in", // India (IN), administered
                410, "pk", // Pakistan (PK)
                412, "af", // Afghanistan (AF)
                413, "lk", // Sri Lanka (LK)
                414, "mm", // Myanmar (MM)
                415, "lb", // Lebanon (LB)
                416, "jo", // Jordan (JO)
                417, "sy", // Syiran Arab Republic (SY)
                418, "iq", // Iraq (IQ)
                419, "kw", // Kuwait (KW)
                420, "sa", // Saudi Arabia (SA)
                421, "ye", // Republic of Yemen (YE)
                422, "om", // Oman (OM)
                423, "ps", // Paltine (PS)
                424, "ae", // UAE (AE)
                425, "il", // Israel (IL)
                426, "bh", // Bahrain (BH)
                427, "qa", // Qatar (QA)
                428, "mn", // Mongolia (MN)
                429, "np", // Nepal (NP)
                430, "ae", // UAE (AE) - Abu Dhabi
                431, "ae", // UAE (AE) - Dubai
                432, "ir", // Iran (IR)
                434, "uz", // Uzbekistan (UZ)
                436, "tj", // Tajikistan (TJ)
                437, "kg", // Kyrgyzstan (KG)
                438, "tm", // Turkmenistan (TM)
                452, "vn", // Vetnam (VN)
                454, "hk", // Hong Kong (HK)
                455, "mo", // Macau (MO)
                456, "kh", // Camboda (KH)
                457, "la", // Laos (LA)
                466, "tw", // Talwan (TW)
                467, "kp", // North Korea (KP)
                470, "bd", // Bangladesh (BD)
                472, "mv", // Maldives (MV)
                502, "my", // Malaysia (MY)
                510, "id", // Indonesia (ID)
                514, "tl", // East Timor (TL)
                515, "ph", // Philippines (PH)
                520, "th", // Thailand (TH)
                528, "bn", // Brunei Darussalam (BN)
                534, "mp", // Nothern Marian Islands.
                535, "gu", // Guam
                536, "nr", // Nauru (NR)
                537, "pg", // Papua New Guinea (PG)
                539, "to", // Tonga (TO)
                540, "sb", // Soloman Islands (SB)
                541, "vu", // Vanuatu (VU)
                542, "fj", // Fiji (FJ)
                543, "wf", // Wallis and Futuna Islands.
                544, "as", // American Samoa (AS)
                545, "ki", // Kiribati (KI)
                546, "nc", // New Caledonia (NC)
                547, "pf", // French Polynesia (PF)
                548, "ck", // Cook Islands (CK)
                549, "ws", // Samoa (WS)
                550, "fm", // rederated States of Micornesia (FM)
                551, "mh", // Marshall Islands (MH)
                552, "pw", // Palau (PW)
                602, "eg", // Egypt (EG)
                603, "dz", // Algeria (DZ)
                604, "ma", // Morocco (MA), excluding Western Sahara
                605, "tn", // Tunisia (TN)
                606, "ly", // Libya (LY)
                607, "gm", // The Gambia (GM)
                608, "sn", // Senegal (SN)
                609, "mr", // Mauritania (MR)
                610, "ml", // Mali (ML)
                611, "gn", // Guinea (GN)
                612, "ci", // Cote d'Ivoire (CI)
                613, "bf", // Burkina Faso (BF)
                614, "ne", // Niger (NE)
                615, "tg", // Togo (TG)
                616, "bj", // Beinin (BJ)
                617, "mu", // Mauritius (MU), includes Agalega, Rodrigues, and St. Brandon Islands
                618, "lr", // Liberia (LR)
                619, "sl", // Sierra Leone (SL)
                620, "gh", // Ghana (GH)
                621, "ng", // Nigeria (NG)
                622, "td", // Chad (TD)
                623, "cf", // Central African Republic (CF)
                624, "cm", // Cameroon (CM)
                625, "cv", // Cape Verde (CV)
                626, "st", // Sao Tome and Principe (ST)
                627, "gq", // Equatorial Guinea (GQ)
                628, "ga", // Gabon (GA)
                629, "cg", // Republic of the Congo (CG)
                630, "cg", // Democratic Republic of the Congo (CG)
                631, "ao", // Angola (AO)
                632, "gw", // Guinea-Bisseau (GW)
                633, "sc", // Seychelles (SC)
                634, "sd", // Sudan (SD)
                635, "rw", // Rwanda (RW)
                636, "et", // Ethiopia (ET)
                637, "so", // Somalia (SO)
                638, "dj", // Djibouti (DJ)
                639, "ke", // Kenya (KE)
                640, "tz", // Tanzania (TZ)
                641, "ug", // Uganda (UG)
                642, "bi", // Burundi (BI)
                643, "mz", // Mozambique (MZ)
                645, "zm", // Zambia (ZM)
                646, "mg", // Malagasy (MG)
                647, "re", // Reunion (RE)
                648, "zw", // Zimbabwe (ZW)
                649, "na", // Namibia (NA)
                650, "mw", // Malawi (MW)
                651, "ls", // Lesotho (LS)
                652, "bw", // Botswana (BW)
                653, "sz", // Swaziland (SZ)
                654, "km", // Comoros (KM)
                657, "er", // Eritrea (ER)
                702, "bz", // Belize (BZ)
                704, "gt", // Guatemala (GT)
                706, "sv", // El Salvador (SV)
                708, "hn", // Honduras (HN)
                710, "ni", // Nicaragua (NI)
                712, "cr", // Costa Rica (CR)
                714, "pa", // Panama (PA)
                716, "pe", // Peru (PE)
                722, "ar", // Argentina (AR)
                724, "br", // Brazil (BR)
                730, "cl", // Chile (CL)
                732, "co", // Colombia (CO)
                734, "ve", // Venezuela (VE)
                736, "bo", // Bolivia (BO)
                738, "gy", // Guyana (GY)
                740, "ec", // Ecuador (EC)
                742, "gf", // French Guiana (GF)
                744, "py", // Paraguay (PY)
                746, "sr", // Suriname (SR)
                748, "uy", // Uruguay (UY)
                750, "fk", // Falkland Islands
            )
        }
        // look up the region for the mcc
        return (codeIso2[mcc]?.takeIf { it.isNotBlank() })
    }

    /**
     * A blank ISO code counts as absent, so getDefaultRegion moves on to the next source.
     */
    private fun getNetworkCountryIso(telephonyManager: TelephonyManager): String? {
        return telephonyManager.networkCountryIso?.takeIf { it.isNotBlank() }
    }

    /**
     * Built from the application context, so the cached instance does not hold on to the caller's
     * context.
     */
    private fun getPhoneNumberUtil(context: Context): PhoneNumberUtil {
        return phoneNumberUtil
            ?: PhoneNumberUtil.createInstance(context.applicationContext)
                .also { phoneNumberUtil = it }
    }

    /**
     * A blank SIM ISO code counts as absent, so getDefaultRegion falls through to the network
     * country.
     */
    private fun getSimCountryIso(telephonyManager: TelephonyManager): String? {
        return telephonyManager.simCountryIso?.takeIf { it.isNotBlank() }
    }

    /**
     * This method implements a full match for a given {@code number1} and {@code number2}.
     *
     * Returns true for an exact match; otherwise the digits of both numbers, without
     * leading zeros, are compared on whether one ends with the other.
     *
     * @param number1 the number to check for a match
     * @param number2 the number to check for a match
     * @param context a context
     * @return Whether or not the numbers match
     */
    fun isNumberFullMatch(context: Context, number1: String, number2: String): Boolean {
        // Only EXACT_MATCH returns true directly. NSN, short NSN and even NOT_A_NUMBER results all
        // go to the digit-suffix check. For example, "1234567" fully matches "030 1234567", and
        // text that libphonenumber rejects can still match on its digits. Any exception gives
        // false.
        return try {
            val pnUtil = getPhoneNumberUtil(context)
            when (pnUtil.isNumberMatch(number1, number2)) {
                PhoneNumberUtil.MatchType.EXACT_MATCH -> true

                else -> {
                    containsAtEnd(number1, number2)
                }
            }
        } catch (ex: Exception) {
            L.e("$ex")
            false
        }
    }

    /**
     * This method implements just a match for a given {@code number1} and {@code number2}.
     *
     * Returns true for an exact, NSN or short NSN match.
     *
     * @param number1 the number to check for a match
     * @param number2 the number to check for a match
     * @param context a context
     * @return Whether or not the numbers match
     */
    fun isNumberMatch(context: Context, number1: String, number2: String): Boolean {
        // Accepts exact, NSN and short NSN matches. NO_MATCH, NOT_A_NUMBER and any other result
        // give false, as does any exception.
        return try {
            val pnUtil = getPhoneNumberUtil(context)
            val matchType = pnUtil.isNumberMatch(number1, number2)
            when (matchType) {
                PhoneNumberUtil.MatchType.EXACT_MATCH -> true
                PhoneNumberUtil.MatchType.NSN_MATCH -> true
                PhoneNumberUtil.MatchType.SHORT_NSN_MATCH -> true
                PhoneNumberUtil.MatchType.NO_MATCH -> false
                PhoneNumberUtil.MatchType.NOT_A_NUMBER -> false
                else -> {
                    false
                }
            }
        } catch (ex: Exception) {
            L.e("$ex")
            false
        }
    }

    /**
     * Returns E.164, or null for null input or a NumberParseException. For example, "030 1234567"
     * with region "DE" gives "+49301234567". Only NumberParseException is caught; other exceptions
     * reach the caller.
     */
    fun parse(number: String?, context: Context): String? {
        if (number == null)
            return null
        return try {
            val phoneNumberUtil = getPhoneNumberUtil(context)
            // The mcc table holds lowercase codes, while libphonenumber region codes are
            // uppercase. The region only matters for numbers without a leading '+'.
            val defaultRegion = getDefaultRegion(context).uppercase()
            val formattedNumber = phoneNumberUtil.parse(number, defaultRegion)
            // Formatting does not validate, so a number that parses but is not valid still comes
            // back in E.164 form.
            phoneNumberUtil.format(formattedNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
        } catch (e: NumberParseException) {
            e.printStackTrace()
            L.e("$e")
            null
        }
    }
}
