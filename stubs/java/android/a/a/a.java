// Stand-in for an obfuscated closed class of the Zeus SDK (closed outside code): a no-op; see README.
package android.a.a;

import android.app.Application;

public class a {
    public static void a(Application app) {
    }
}
