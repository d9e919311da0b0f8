// Stand-in for the media router's route selector builder (obfuscated name android.support.v7.b.l).
package android.support.v7.b;

import java.util.ArrayList;
import java.util.List;

public final class l {

    private final List<String> categories = new ArrayList<String>();

    /** Adds a category of routes to look for. */
    public l a(String category) {
        categories.add(category);
        return this;
    }

    /** Builds the selector. */
    public k a() {
        return new k(categories);
    }
}
