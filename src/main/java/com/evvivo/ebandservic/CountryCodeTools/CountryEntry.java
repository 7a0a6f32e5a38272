/*
 * A country record that adds a grouping sort letter and extra searchable names to CountryInfo.
 */
package com.evvivo.ebandservic.CountryCodeTools;

public final class CountryEntry extends CountryInfo {
    public String sortLetter;
    public CountryExtra extra = new CountryExtra();

    public CountryEntry(String name, String number, String pinyin) {
        super(name, number, pinyin);
    }

}
