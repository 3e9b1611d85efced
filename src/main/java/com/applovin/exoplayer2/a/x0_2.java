/*
 * Provides shared rule objects, one static instance per kind from 0 to 29, each implementing
 * several small interfaces. The kind set at construction picks the check that checkValue applies.
 * checkList accepts any non-empty list whatever the kind. apply reads a long from the first column
 * of a cursor's next row, while invoke and createExtractors forward elsewhere without looking at
 * the kind.
 */
package com.applovin.exoplayer2.a;

import android.database.Cursor;

import com.applovin.exoplayer2.e.i.ac_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.l.p_2;

import java.util.List;

import persistence.EventStore;

import validation.ListValidator;
import validation.ValueValidator;

public final class x0_2 implements p_2.b_2, l_2, EventStore.Function, ValueValidator, ListValidator {
    /**
     * Uppercase A to G hold kinds 23 to 29 and lowercase d to z hold kinds 0 to 22, so each kind
     * has one shared instance here.
     */
    public static final x0_2 A = new x0_2(23);
    public static final x0_2 B = new x0_2(24);
    public static final x0_2 C = new x0_2(25);
    public static final x0_2 D = new x0_2(26);
    public static final x0_2 E = new x0_2(27);
    public static final x0_2 F = new x0_2(28);
    public static final x0_2 G = new x0_2(29);
    public static final x0_2 d = new x0_2(0);
    public static final x0_2 e = new x0_2(1);
    public static final x0_2 f = new x0_2(2);
    public static final x0_2 g = new x0_2(3);
    public static final x0_2 h = new x0_2(4);
    public static final x0_2 i = new x0_2(5);
    public static final x0_2 j = new x0_2(6);
    public static final x0_2 k = new x0_2(7);
    public static final x0_2 l = new x0_2(8);
    public static final x0_2 m = new x0_2(9);
    public static final x0_2 n = new x0_2(10);
    public static final x0_2 o = new x0_2(11);
    public static final x0_2 p = new x0_2(12);
    public static final x0_2 q = new x0_2(13);
    public static final x0_2 r = new x0_2(14);
    public static final x0_2 s = new x0_2(15);
    public static final x0_2 t = new x0_2(16);
    public static final x0_2 u = new x0_2(17);
    public static final x0_2 v = new x0_2(18);
    public static final x0_2 w = new x0_2(19);
    public static final x0_2 x = new x0_2(20);
    public static final x0_2 y = new x0_2(21);
    public static final x0_2 z = new x0_2(22);
    // Selects which validation rule the shared instance applies.
    public final int c;

    public x0_2(int kind) {
        this.c = kind;
    }

    @Override
    public final boolean checkList(List list) {
        // Every branch applies the same test: a list of size 0 gives false and a size of 1 or more
        // gives true.
        boolean valid = false;
        switch (this.c) {
            case 6:
                if (list.size() >= 1) {
                    valid = true;
                }
                return valid;
            case 7:
                if (list.size() >= 1) {
                    valid = true;
                }
                return valid;
            case 8:
                if (list.size() >= 1) {
                    valid = true;
                }
                return valid;
            case 13:
                if (list.size() >= 1) {
                    valid = true;
                }
                return valid;
            case 14:
                if (list.size() >= 1) {
                    valid = true;
                }
                return valid;
            case 17:
                if (list.size() >= 1) {
                    valid = true;
                }
                return valid;
            case 18:
                if (list.size() >= 1) {
                    valid = true;
                }
                return valid;
            case 23:
                if (list.size() >= 1) {
                    valid = true;
                }
                return valid;
            case 26:
                if (list.size() >= 1) {
                    valid = true;
                }
                return valid;
            case 28:
                if (list.size() >= 1) {
                    valid = true;
                }
                return valid;
            default:
                if (list.size() >= 1) {
                    valid = true;
                }
                return valid;
        }
    }

    @Override
    public final void invoke(Object obj, com.applovin.exoplayer2.l.m_2 flags) {
        a_2.i0((b_2) obj, flags);
    }

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        // Advances the cursor one row. Example: a row whose first column is 42 yields 42, and an
        // empty cursor yields 0.
        return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0);
    }

    @Override
    public final boolean checkValue(Object obj) {
        // The argument is cast according to the kind, so a value of another type throws
        // ClassCastException instead of returning false.
        boolean valid = true;
        switch (this.c) {
            case 3:
                // length() <= 0 and length() < 1 accept the same strings: any non-empty string
                // passes and "" fails.
                if (((String) obj).length() <= 0) {
                    valid = false;
                }
                return valid;
            case 4:
                if (((String) obj).length() < 1) {
                    valid = false;
                }
                return valid;
            case 5:
                if (((String) obj).length() < 1) {
                    valid = false;
                }
                return valid;
            case 9:
                // Kinds 9, 11 and 19 accept the closed range 0 to 1. Example: 0.0, 0.5 and 1.0
                // pass, while -0.1, 1.5 and NaN fail, since NaN fails both comparisons.
                double doubleValue = ((Double) obj).doubleValue();
                if (!(doubleValue >= 0.0d)) {
                    return false;
                }
                if (!(doubleValue <= 1.0d)) {
                    valid = false;
                }
                return valid;
            case 10:
                if (((String) obj).length() < 1) {
                    valid = false;
                }
                return valid;
            case 11:
                double doubleValue2 = ((Double) obj).doubleValue();
                if (!(doubleValue2 >= 0.0d)) {
                    return false;
                }
                if (!(doubleValue2 <= 1.0d)) {
                    valid = false;
                }
                return valid;
            case 12:
                if (((String) obj).length() < 1) {
                    valid = false;
                }
                return valid;
            case 15:
                if (((String) obj).length() < 1) {
                    valid = false;
                }
                return valid;
            case 16:
                // Kinds 16, 21, 24 and 25 accept zero and any positive Integer.
                if (((Integer) obj).intValue() < 0) {
                    return false;
                }
                return true;
            case 19:
                double doubleValue3 = ((Double) obj).doubleValue();
                return doubleValue3 >= 0.0d && doubleValue3 <= 1.0d;
            case 20:
                // Only strictly positive values pass: 0.0 and NaN fail, while positive infinity
                // passes.
                if (!(((Double) obj).doubleValue() > 0.0d)) {
                    valid = false;
                }
                return valid;
            case 21:
                if (((Integer) obj).intValue() < 0) {
                    return false;
                }
                return true;
            case 22:
                if (((String) obj).length() < 1) {
                    return false;
                }
                return true;
            case 24:
                if (((Integer) obj).intValue() < 0) {
                    return false;
                }
                return true;
            case 25:
                if (((Integer) obj).intValue() < 0) {
                    return false;
                }
                return true;
            default:
                // Reached by kinds 0, 1, 2, 6, 7, 8, 13, 14, 17, 18, 23 and 26 to 29, which
                // require a non-empty String.
                if (((String) obj).length() < 1) {
                    valid = false;
                }
                return valid;
        }
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        // Returns the result of ac_2.e() for every kind.
        return ac_2.e();
    }
}
