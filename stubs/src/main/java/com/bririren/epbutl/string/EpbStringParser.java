package com.bririren.epbutl.string;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for the EPB utility EpbStringParser: printer commands written as character codes, and
 * receipt text fitted to printer columns, where a character of two bytes in Big5 takes two columns.
 */
public class EpbStringParser {

    private static final Charset BIG5 = Charset.forName("Big5");
    private static final String YES = "Y";

    /** "27,64": decimal character codes separated by commas. */
    public static String getSplitString(String command) {
        return getCodeString(command, ",", 10);
    }

    /** "1B 40": hex byte codes separated by the separator. */
    public static String getSplitAsciiString(String command, String separator) {
        return getCodeString(command, separator, 16);
    }

    public static int getLengthStringBig5(String text) {
        return text == null ? 0 : text.getBytes(BIG5).length;
    }

    public static String setStringAlignment(String text, String align, int length, String breakFlg, String fillBlankFlg) {
        String output = cut(text == null ? "" : text, length);
        int blank = length - getLengthStringBig5(output);
        if (YES.equals(fillBlankFlg) && blank > 0) {
            int left = "R".equals(align) ? blank : "C".equals(align) ? blank / 2 : 0;
            output = " ".repeat(left) + output + " ".repeat(blank - left);
        }
        return YES.equals(breakFlg) ? output + "\r\n" : output;
    }

    /** The rest of a text too long for its field, as lines that stand under the field. */
    public static List<String> getOutputList(String text, String align, int length, String breakFlg, int fixedLength, int maxLines) {
        List<String> lines = new ArrayList<String>();
        String rest = text.substring(cut(text, length).length());
        while (!rest.isEmpty() && lines.size() < maxLines) {
            String part = cut(rest, length);
            lines.add(" ".repeat(fixedLength - length) + setStringAlignment(part, align, length, "", YES));
            rest = rest.substring(part.length());
        }
        return lines;
    }

    private static String getCodeString(String command, String separator, int radix) {
        StringBuilder sb = new StringBuilder();
        for (String code : command.trim().split(Pattern.quote(separator))) {
            if (!code.trim().isEmpty()) {
                sb.append((char) Integer.parseInt(code.trim(), radix));
            }
        }
        return sb.toString();
    }

    // the longest start of the text that fits in length columns
    private static String cut(String text, int length) {
        int end = 0;
        int width = 0;
        while (end < text.length() && (width += getLengthStringBig5(text.substring(end, end + 1))) <= length) {
            end++;
        }
        return text.substring(0, end);
    }
}
