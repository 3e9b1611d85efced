package app.dispatch;

import android.net.wifi.ScanResult;

import com.my.target.g1_2;

import java.util.Comparator;

import model.NamedItem;

/**
 * Comparator that applies one of two orderings, selected by its kind.
 */
public final class WifiScanComparator implements Comparator {

    /** Shared comparator for scan results. */
    public static final WifiScanComparator SCAN_RESULT_ORDER = new WifiScanComparator(0);

    /** Switch selector that chooses which ordering to apply. */
    public final int kind;

    /** Creates a comparator of the given kind. */
    public WifiScanComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                // Delegates the scan-result ordering, and the shared SCAN_RESULT_ORDER instance
                // always takes this branch.
                return g1_2.e_2.a((ScanResult) obj, (ScanResult) obj2);
            default:
                // Arguments are swapped, so names sort descending ignoring case: "b" comes before
                // "A".
                NamedItem first = (NamedItem) obj;
                NamedItem second = (NamedItem) obj2;
                return String.CASE_INSENSITIVE_ORDER.compare(second.name, first.name);
        }
    }
}
