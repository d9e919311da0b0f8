// Stand-in for the media router's route selector (obfuscated name android.support.v7.b.k): the
// categories of routes an app looks for.
package android.support.v7.b;

import java.util.ArrayList;
import java.util.List;

public final class k {

    private final List<String> categories;

    k(List<String> categories) {
        this.categories = new ArrayList<String>(categories);
    }
}
