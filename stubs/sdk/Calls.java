// Shared by the stand-ins for obfuscated ad and analytics SDK classes: the last call they received.
package sdk;

import java.util.Arrays;
import java.util.List;

public final class Calls {
    public static List<Object> last;

    public static void record(String method, Object... args) {
        Object[] call = new Object[args.length + 1];
        call[0] = method;
        System.arraycopy(args, 0, call, 1, args.length);
        last = Arrays.asList(call);
    }
}
