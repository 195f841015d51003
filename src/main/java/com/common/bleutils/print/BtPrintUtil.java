package com.common.bleutils.print;

import java.nio.charset.Charset;
import java.util.List;

/**
 * ESC/POS bytes for a 58 mm receipt printer: 32 columns a line, GBK text (a Chinese character
 * takes two columns).
 */
public class BtPrintUtil {
    /**
     * 32 columns on 58 mm paper; the widths below count one column per GBK byte.
     */
    static final int LINE_WIDTH = 32;
    private static final Charset GBK = Charset.forName("GBK");
    static final int ALIGN_LEFT = 0;
    static final int ALIGN_CENTER = 1;

    static void add(List<Byte> data, byte... bytes) {
        for (byte b : bytes) {
            data.add(b);
        }
    }

    static void addText(List<Byte> data, String text) {
        add(data, text.getBytes(GBK));
    }

    /**
     * Columns equal GBK bytes: 1 for ASCII, 2 for a Chinese character, so "合计" is 4.
     */
    static int width(String text) {
        return text.getBytes(GBK).length;
    }

    static void init(List<Byte> data) {
        add(data, (byte) 0x1B, (byte) 0x40);
    }

    static void align(List<Byte> data, int align) {
        // ESC a n: 0 is left and 1 is center, matching ALIGN_LEFT and ALIGN_CENTER.
        add(data, (byte) 0x1B, (byte) 0x61, (byte) align);
    }

    /** Bold (ESC E) and double width and height (GS !) for what follows. */
    static void style(List<Byte> data, boolean bold, boolean big) {
        add(data, (byte) 0x1B, (byte) 0x45, (byte) (bold ? 1 : 0));
        // 0x11 doubles both width and height, so big text fills twice its width() in columns.
        add(data, (byte) 0x1D, (byte) 0x21, (byte) (big ? 0x11 : 0));
    }

    /** One line of text, in the style and alignment given; the style is reset after it. */
    static void addLine(List<Byte> data, String text, boolean bold, boolean big, int align) {
        align(data, align);
        style(data, bold, big);
        addText(data, text == null ? "" : text);
        add(data, (byte) '\n');
        // Reset after the newline, so the next line starts plain and left-aligned whatever it
        // sets.
        style(data, false, false);
        align(data, ALIGN_LEFT);
    }

    /** A divider line with the text in its middle, e.g. "----------其他费用----------". */
    public static void addDividerLineText(List<Byte> data, String text, boolean bold, boolean big) {
        String title = text == null ? "" : text;
        // Example: "商品" is 4 columns, leaving 28 dashes, 14 each side. With a title of 5 there are
        // 27: 13 left and 14 right, the odd one on the right. Text of 32 or more gets no dashes.
        int dashes = Math.max(0, LINE_WIDTH - width(title));
        String line = repeat('-', dashes / 2) + title + repeat('-', dashes - dashes / 2);
        addLine(data, line, bold, big, ALIGN_LEFT);
    }

    /** The given number of empty lines. */
    public static void addSeparate(List<Byte> data, int lines) {
        for (int i = 0; i < lines; i++) {
            add(data, (byte) '\n');
        }
    }

    /** The left text at the line's start and the right one at its end. */
    public static void addAlignBorderText(List<Byte> data, String left, String right, boolean bold) {
        String l = left == null ? "" : left;
        String r = right == null ? "" : right;
        // At least one space even when both texts overflow; "合计" (4) and "12.50" (5) get 23
        // spaces.
        int gap = Math.max(1, LINE_WIDTH - width(l) - width(r));
        addLine(data, l + repeat(' ', gap) + r, bold, false, ALIGN_LEFT);
    }

    /**
     * The columns side by side, each padded to its share of the line; a first column too long for
     * its share gets a line of its own.
     */
    public static void addThreeColumnsData(List<Byte> data, MutipleColumn columns, boolean bold) {
        int total = 0;
        for (MutipleColumn.ColumnData column : columns.columns) {
            total += column.weight;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < columns.columns.length; i++) {
            MutipleColumn.ColumnData column = columns.columns[i];
            String text = column.text == null ? "" : column.text;
            // Integer shares: weights 2, 1, 1 give 16, 8 and 8. Rounding down can leave a line a
            // few columns short. The weights must sum to more than zero.
            int share = LINE_WIDTH * column.weight / total;
            // A first column at or over its share prints on its own line and leaves its slot
            // blank, so the other columns keep their places.
            if (i == 0 && width(text) >= share) {
                addLine(data, text, bold, false, ALIGN_LEFT);
                text = "";
            }
            int pad = Math.max(0, share - width(text));
            // The first column is left-aligned and the others right-aligned within their shares.
            line.append(i == 0 ? text + repeat(' ', pad) : repeat(' ', pad) + text);
        }
        addLine(data, line.toString(), bold, false, ALIGN_LEFT);
    }

    static String repeat(char c, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb.toString();
    }
}
