package com.eltetor.story.cube.contracts.widget;

import java.util.Comparator;

/**
 * Orders names by their pinyin spelling; names starting with a letter come before the others.
 */
public class PinyinComparator implements Comparator<String> {

    @Override
    public int compare(String s1, String s2) {
        String k1 = spell(s1);
        String k2 = spell(s2);
        // Keys starting with A–Z sort first; an empty key counts as not a letter.
        boolean letter1 = k1.length() > 0 && k1.charAt(0) >= 'A' && k1.charAt(0) <= 'Z';
        boolean letter2 = k2.length() > 0 && k2.charAt(0) >= 'A' && k2.charAt(0) <= 'Z';
        if (letter1 != letter2) {
            return letter1 ? -1 : 1;
        }
        int result = k1.compareTo(k2);
        // Equal keys fall back to the raw strings, so distinct names never compare as equal.
        return result != 0 ? result : s1.compareTo(s2);
    }

    private String spell(String s) {
        StringBuilder sb = new StringBuilder();
        for (HanziToPinyin.Token token : HanziToPinyin.getInstance().get(s)) {
            // Upper-cased so Latin runs line up with the upper-case pinyin.
            sb.append(token.target.toUpperCase());
        }
        return sb.toString();
    }
}
