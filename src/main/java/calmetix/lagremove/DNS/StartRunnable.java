/*
 * A Runnable that holds a DNSService, two server addresses and a kind, and on run starts the
 * tunnel with those addresses when kind is 2.
 */
package calmetix.lagremove.DNS;

public final class StartRunnable implements Runnable {
    public final int kind;
    public final DNSService service;
    public final String primary;
    public final String secondary;

    public StartRunnable(DNSService service, String primary, String secondary, int kind) {
        this.kind = kind;
        this.service = service;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        // Any kind other than 2 returns without doing anything.
        switch (kind) {
            case 2:
                // Brings the service's tunnel up with the two server addresses.
                service.start(primary, secondary);
                return;
        }
    }
}
