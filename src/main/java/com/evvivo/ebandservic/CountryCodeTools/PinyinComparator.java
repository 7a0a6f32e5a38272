package com.evvivo.ebandservic.CountryCodeTools;

import java.util.Comparator;

public final class PinyinComparator implements Comparator<Object> {
    @Override
    public final int compare(Object o1, Object o2) {
        CountryEntry str1 = (CountryEntry) o1;
        CountryEntry str2 = (CountryEntry) o2;
        if (str1.sortLetter.equals(str2.sortLetter)) {
            return 0;
        } else if (str1.sortLetter.equals("@")
                || str2.sortLetter.equals("#")) {
            return -1;
        } else if (str1.sortLetter.equals("#")
                || str2.sortLetter.equals("@")) {
            return 1;
        } else {
            return str1.sortLetter.compareTo(str2.sortLetter);
        }
    }
}
