/*
 * Formats counts, file sizes, video durations and language tags into display strings, and offers
 * small checks and character trimming. The six count methods fetch singular and plural string
 * resources through the application context and pass them to buildCountString, whose K/M
 * abbreviation uses trimEnd to drop trailing zeros. The other methods are independent static
 * helpers with no shared state.
 */
package com.sap.jam.android.common.util;

import com.sap.jam.android.R;
import com.sap.jam.android.common.JamApp;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtility {
    public static final char MIDDLE_DOT = '\u2022';

    /**
     * Both resources are looked up on each call through JamApp.getAppContext(); the five count
     * methods below follow the same pattern.
     */
    public static String answersCountString(int answersCount) {
        return buildCountString(answersCount, JamApp.getAppContext().getString(R.string.answer),
            JamApp.getAppContext().getString(R.string.n_answers));
    }

    public static String commentsCountString(int commentsCount) {
        return buildCountString(commentsCount, JamApp.getAppContext().getString(R.string.comment),
            JamApp.getAppContext().getString(R.string.n_comments));
    }

    public static String likesCountString(int likesCount) {
        return buildCountString(likesCount, JamApp.getAppContext().getString(R.string.like),
            JamApp.getAppContext().getString(R.string.n_likes));
    }

    public static String peopleCountString(int peopleCount) {
        return buildCountString(peopleCount, JamApp.getAppContext().getString(R.string.person),
            JamApp.getAppContext().getString(R.string.n_people));
    }

    public static String viewsCountString(int viewsCount) {
        return buildCountString(viewsCount, JamApp.getAppContext().getString(R.string.view),
            JamApp.getAppContext().getString(R.string.n_views));
    }

    public static String votesCountString(int votesCount) {
        return buildCountString(votesCount, JamApp.getAppContext().getString(R.string.vote),
            JamApp.getAppContext().getString(R.string.n_votes));
    }

    /**
     * Names of 30 or more characters keep their first 29 plus an ellipsis, so a result never
     * exceeds 30 characters.
     */
    public static String truncateNameString(String rawName) {
        return rawName.length() < 30 ? rawName : rawName.substring(0, 29) + "\u2026";
    }

    /**
     * Exactly one returns singularString; 0, negatives and 2 to 999 are written in full into
     * pluralString, which is used as a format pattern taking the number as a string argument.
     * Larger counts keep decimals only until three digits are shown, cut rather than rounded, so
     * 1999 gives 1.99K.
     */
    public static String buildCountString(int count, String singularString, String pluralString) {
        if (count == 1) {
            return singularString;
        }

        String returnString;

        if (count <= 999) {
            returnString = pluralString;
            // add count to "n X" string
            returnString = String.format(returnString, "" + count);
        }
        else {
            double countDouble;
            String countSuffix;

            // Above 999999 the unit is millions, so the int maximum 2147483647 gives 2147M.
            if (count <= 999999) {
                countDouble = (double) count / 1000;
                countSuffix = "K";
            }
            else {
                countDouble = (double) count / 1000000;
                countSuffix = "M";
            }

            // fixed locale so the decimal separator is always '.'
            String countString = String.format(Locale.US, "%f", countDouble);

            // %f with Locale.US always yields a dot and six decimals, so split has two parts. 1234
            // gives 1.234000, keeps 2 decimals, 23, and becomes 1.23K; 12000 keeps 0, which is
            // trimmed to nothing, giving 12K; 123456 has three whole digits and gives 123K.
            String[] split = countString.split("\\.");
            String[] shorted = new String[2];
            shorted[0] = split[0];

            if (split[0].length() >= 3) {
                shorted[1] = "";
            }
            else {
                int decLen = 3 - split[0].length();
                shorted[1] = split[1].substring(0, decLen);
                shorted[1] = trimEnd(shorted[1], '0');
            }

            countString = shorted[0] + (shorted[1].length() > 0? "." + shorted[1] : "") + countSuffix;
            returnString = String.format(pluralString, countString);
        }

        return returnString;
    }

    /**
     * An empty array yields an empty string; {a, b} gives a|b.
     */
    public static String buildAcceptType(String[] acceptStrings) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < acceptStrings.length; i++) {
            builder.append(acceptStrings[i]);
            if (i != acceptStrings.length - 1) {
                builder.append('|');
            }
        }

        return builder.toString();
    }

    /**
     * Bare zh and Simplified script tags such as zh-Hans-CN map to zh-CN, Traditional ones such as
     * zh-Hant-HK map to zh-TW; other tags pass through.
     */
    public static String mapToServerLanguageTag(String localeTag) {
        if (localeTag.equals("zh")) {
            return "zh-CN";
        }

        if (localeTag.startsWith("zh-Hans")) {
            return "zh-CN";
        }

        if (localeTag.startsWith("zh-Hant")) {
            return "zh-TW";
        }

        return localeTag;
    }

    public static String getLanguageTag(Locale locale) {
        return locale.toLanguageTag();
    }

    /**
     * Picks the largest binary unit whose value is strictly above 1, printed with two decimals in
     * the default locale: 1536 gives 1.50 KB, while exactly 1024 falls through to 1024 B.
     */
    public static String formatFileSize(long size) {
        NumberFormat formatter = new DecimalFormat("0.00");
        double tera = (double)size / Math.pow(1024d, 4.0d);
        double giga = (double)size / Math.pow(1024d, 3.0d);
        double mega = (double)size / Math.pow(1024d, 2.0d);
        double kilo = (double)size / 1024d;

        if (tera > 1) {
            return formatter.format(tera).concat(" TB");
        }
        else if (giga > 1) {
            return formatter.format(giga).concat(" GB");
        }
        else if (mega > 1) {
            return formatter.format(mega).concat(" MB");
        }
        else if (kilo > 1) {
            return formatter.format(kilo).concat(" KB");
        }
        else {
            return String.valueOf(size).concat(" B");
        }
    }

    /**
     * Two or more chars always pass; a single char passes only if it belongs to one of the listed
     * East Asian scripts, and the empty string always fails.
     */
    public static boolean isValidSearchString(String str) {
        if (str.length() > 1) {
            return true;
        }
        else {
            Pattern pattern = Pattern.compile("[\\p{Han}\\p{Katakana}\\p{Hiragana}\\p{Hangul}\\p{Bopomofo}]");
            Matcher matcher = pattern.matcher(str);
            return matcher.matches();
        }
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * Leftover milliseconds are dropped, so 3723500 gives 01:02:03; hours are not capped and widen
     * past two digits from 100 on.
     */
    public static String buildVideoTime(long ms) {
        int hours = (int) (ms / (1000 * 60 * 60));
        int minutes = (int) ((ms % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((ms % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        return new StringBuilder()
            .append(String.format(Locale.US, "%02d", hours))
            .append(":")
            .append(String.format(Locale.US, "%02d", minutes))
            .append(":")
            .append(String.format(Locale.US, "%02d", seconds))
            .toString();
    }

    /**
     * Counts non-overlapping matches from how much shorter the string gets once all are removed:
     * aaa with aa loses 2 chars, giving 1.
     */
    public static int countMatches(String string, String target) {
        int strLen = target.length();
        if (strLen == 0 || strLen > string.length()) {
            return 0;
        }

        int count = string.length() - string.replace(target, "").length();

        return count == 0? 0 : count / target.length();
    }

    public static String trim(String str, char c) {
        return trimEnd(trimStart(str, c), c);
    }

    /**
     * Returns the same instance when nothing is trimmed; a string made only of c becomes empty.
     * trimStart mirrors this from the front.
     */
    public static String trimEnd(String str, char c) {
        int last = str.length() - 1;
        int i = last;
        while (i >= 0 && str.charAt(i) == c) {
            i--;
        }

        if (i == str.length() - 1) {
            return str;
        }

        return str.substring(0, i + 1);
    }

    public static String trimStart(String str, char c) {
        int len = str.length(), last = len - 1;
        int i = 0;
        while (i <= last && str.charAt(i) == c) {
            i++;
        }

        if (i == 0) {
            return str;
        }

        return str.substring(i, len);
    }

    /**
     * The whole string must match; the domain part allows only lowercase letters, digits and
     * hyphens in dot-ending labels plus a final run of at least two lowercase letters, so
     * uppercase domains fail.
     */
    public static boolean isValidEmail(String email) {
        return email != null && Pattern.matches("(?:[^\\^@\\s;,<>]+)@(?:[a-z0-9-]+\\.)+[a-z]{2,}", email);
    }
}
