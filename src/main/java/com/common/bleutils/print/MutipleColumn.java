package com.common.bleutils.print;

/** One ticket line of columns, each taking a share of the line by its weight. */
public class MutipleColumn {
    final ColumnData[] columns;

    public MutipleColumn(ColumnData... columns) {
        // The array is kept as passed; addThreeColumnsData reads it in order.
        this.columns = columns;
    }

    public static class ColumnData {
        final int weight;
        final String text;

        public ColumnData(int weight, String text) {
            this.weight = weight;
            this.text = text;
        }
    }
}
