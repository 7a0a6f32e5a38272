/*
 * Holds a country's name, dialing number and pinyin, and derives strippedNumber by removing every
 * dash and whitespace. For example, "+1 - 242" becomes "+1242"; a null number leaves
 * strippedNumber null.
 */
package com.evvivo.ebandservic.CountryCodeTools;

public class CountryInfo {
    public String name;
    public String number;
    public String strippedNumber;
    public String pinyin;

    public CountryInfo(String name, String number, String pinyin) {
        this.name = name;
        this.number = number;
        this.pinyin = pinyin;
        if (number != null) {
            this.strippedNumber = number.replaceAll("\\-|\\s", "");
        }
    }
}
