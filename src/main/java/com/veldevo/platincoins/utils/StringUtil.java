/*
 * Reads a stream line by line into one string and closes the stream even when reading fails; null
 * input gives an empty string.
 */
package com.veldevo.platincoins.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StringUtil {

    public static String streamToString(final InputStream inputStream) throws IOException {
        String result;
        if (inputStream != null) {
            StringBuilder builder = new StringBuilder();
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String inputLine;
                // readLine strips line breaks and none are put back, so a, newline, b becomes ab;
                // the reader uses the platform default charset.
                while ((inputLine = bufferedReader.readLine()) != null) {
                    builder.append(inputLine);
                }
                bufferedReader.close();
            } finally {
                inputStream.close();

            }
            result = builder.toString();
        } else {
            result = "";
        }
        return result;
    }
}
