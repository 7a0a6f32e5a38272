package com.evvivo.ebandservic.CountryCodeTools;

public final class CountryExtra {
    /**
     * {@link CountrySearch#search(String, java.util.List)} 时作比对
     */
    public String englishName = "";
    /**
     * {@link CountrySearch#search(String, java.util.List)} 时作比对
     */
    public String alias = "";
    public String remark = "";
}
