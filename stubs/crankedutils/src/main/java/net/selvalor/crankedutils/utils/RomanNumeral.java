// Stand-in for the CrankedUtils plug-in: whole numbers as Roman numerals.
package net.selvalor.crankedutils.utils;

public class RomanNumeral {
    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] SYMBOLS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    /** e.g. 2 -> "II"; numbers below 1 are returned as digits. */
    public static String convertToRoman(int number) {
        if (number < 1) return String.valueOf(number);
        StringBuilder roman = new StringBuilder();
        for (int i = 0; i < VALUES.length; i++) {
            for (; number >= VALUES[i]; number -= VALUES[i]) roman.append(SYMBOLS[i]);
        }
        return roman.toString();
    }
}
