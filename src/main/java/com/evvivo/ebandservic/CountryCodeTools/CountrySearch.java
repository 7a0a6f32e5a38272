/*
 * Helpers that pick a country's index letter and filter a country list by a typed key.
 * getFirstLetter returns the upper-case first letter of a string, or "#". search chooses between
 * number matching and text matching from the key's first character, and returns matches in list
 * order without repeating the same object.
 */
package com.evvivo.ebandservic.CountryCodeTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CountrySearch {
    CharacterParser pinyinHelper = CharacterParser.getInstance();
    String chineseRegex = "[\\u4E00-\\u9FA5]+";

    public static String getFirstLetter(String strChars) {
        if (strChars == null || "".equals(strChars.trim())) {
            return null;
        }
        // Example: " china" gives "C", a string starting with a Chinese character or a digit gives
        // "#", and null or blank input gives null.
        String firstLetter = "#";
        String currentFirstLetter = strChars.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
        if (currentFirstLetter.matches("[A-Z]")) {
            firstLetter = currentFirstLetter.toUpperCase(Locale.CHINESE);
        }
        return firstLetter;
    }

    public static List<CountryEntry> search(String key, List<CountryEntry> countries) {
        List<CountryEntry> result = new ArrayList<CountryEntry>();
        // The key must not be null. A key starting with a digit, '+' or '/' is treated as a
        // dialing number; any other key, including the empty one, goes to text matching.
        if (key.matches("^([0-9]|[/+]).*")) {
            // Dashes and whitespace are removed from the key the same way CountryInfo strips
            // numbers, so "+1 242" matches a stored "+1-242". The name is still checked against
            // the raw key.
            final String strippedNumber = key.replaceAll("\\-|\\s", "");
            for (CountryEntry entry : countries) {
                if (entry.number == null) {
                    continue;
                }
                if (entry.name == null) {
                    continue;
                }
                if (!entry.strippedNumber.contains(strippedNumber)
                        && !entry.name.contains(key)) {
                    continue;
                }
                // contains uses equals, which neither entry class overrides, so this only drops
                // the same object listed twice, not two entries with equal fields.
                if (!result.contains(entry)) {
                    result.add(entry);
                }
            }
        } else {
            for (CountryEntry entry : countries) {
                if (entry.number == null) {
                    continue;
                }
                if (entry.name == null) {
                    continue;
                }
                // A case-insensitive substring match on the name, on the pinyin with spaces
                // removed, and on the English name and alias. pinyin must be non-null here. An
                // empty key matches every entry that has a number and a name.
                if (!entry.name.toLowerCase(Locale.CHINESE).contains(key.toLowerCase(Locale.CHINESE))
                        && !entry.pinyin.toLowerCase(Locale.CHINESE).replace(" ", "").contains(key.toLowerCase(Locale.CHINESE))
                        && !entry.extra.englishName.toLowerCase(Locale.CHINESE).contains(key.toLowerCase(Locale.CHINESE))
                        && !entry.extra.alias.toLowerCase(Locale.CHINESE).contains(key.toLowerCase(Locale.CHINESE))) {
                    continue;
                }
                if (!result.contains(entry)) {
                    result.add(entry);
                }
            }
        }
        return result;
    }
}
