// Stand-in for andrognito PatternLockView's dot type (not served by the registry): one cell of the
// pattern grid. It holds exactly two instance fields, row and column, so Gson writes a dot as
// {"row":R,"column":C} and the same pattern always gives the same JSON text.
package com.andrognito.patternlockview;

public final class Dot {
    public final int row;
    public final int column;

    public Dot(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Dot)) return false;
        Dot other = (Dot) o;
        return row == other.row && column == other.column;
    }

    @Override
    public int hashCode() {
        return 31 * row + column;
    }

    @Override
    public String toString() {
        return "(Row = " + row + ", Col = " + column + ")";
    }
}
