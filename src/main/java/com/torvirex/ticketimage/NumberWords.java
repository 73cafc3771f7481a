package com.torvirex.ticketimage;

/**
 * Spells a number the caller can draw in English words, e.g. 47 as "forty seven" and 100 as "one
 * hundred".
 */
public class NumberWords {
    private static final String[] UNITS = {"zero", "one", "two", "three", "four", "five", "six",
            "seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen",
            "sixteen", "seventeen", "eighteen", "nineteen"};
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty",
            "seventy", "eighty", "ninety"};

    public static String toWords(int number) {
        if (number >= 100) {
            return UNITS[number / 100] + " hundred" + (number % 100 == 0 ? "" : " " + toWords(number % 100));
        }
        if (number < 20) {
            return UNITS[number];
        }
        return TENS[number / 10] + (number % 10 == 0 ? "" : " " + UNITS[number % 10]);
    }
}
