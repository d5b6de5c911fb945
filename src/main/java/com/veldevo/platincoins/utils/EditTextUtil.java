/*
 * Swaps every dot for a comma, or every comma for a dot, in a string.
 */
package com.veldevo.platincoins.utils;

public class EditTextUtil{
    public static String getReplacedDotDelimiter(String str){
        return str.replace(".", ",");
    }

    public static String getReplacedCommaDelimiter(String str){
        return str.replace(",", ".");
    }
}
