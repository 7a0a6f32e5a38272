package com.evvivo.ebandservic.CountryCodeTools;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Turns Chinese characters into lowercase pinyin without tone marks (syllables separated by
 * spaces); other characters keep their case, accented Latin letters lose their accents. Uses the
 * platform's ICU transliterator, available from Android 10; on older systems the text is returned
 * unchanged. Never returns null.
 */
public class CharacterParser {
    private static CharacterParser instance;
    private Transliterator transliterator;

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String convert(String text) {
        if (text == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text == null ? "" : text;
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-Ascii");
        }
        return transliterator.transliterate(text);
    }
}
