/*
 * Orders CountryEntry objects by sortLetter, with "@" always first, "#" always last and the rest
 * compared as strings. Without the explicit rules "#" would sort before "A". Both arguments must
 * be CountryEntry objects with a non-null sortLetter.
 */
package com.evvivo.ebandservic.CountryCodeTools;

import java.util.Comparator;

public final class PinyinComparator implements Comparator<Object> {
    @Override
    public final int compare(Object o1, Object o2) {
        CountryEntry entry1 = (CountryEntry) o1;
        CountryEntry entry2 = (CountryEntry) o2;
        if (entry1.sortLetter.equals(entry2.sortLetter)) {
            return 0;
        } else if (entry1.sortLetter.equals("@")
                || entry2.sortLetter.equals("#")) {
            return -1;
        } else if (entry1.sortLetter.equals("#")
                || entry2.sortLetter.equals("@")) {
            return 1;
        } else {
            return entry1.sortLetter.compareTo(entry2.sortLetter);
        }
    }
}
