// Stand-in for the old Google AdMob SDK (com.google.ads): an ad. There is no ad server here, so no
// ad ever loads.
package com.google.ads;

public interface Ad {
}
