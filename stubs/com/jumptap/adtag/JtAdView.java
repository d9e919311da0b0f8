// Stand-in for the Jumptap ad SDK's ad view. There is no Jumptap server here, so no ad ever loads.
package com.jumptap.adtag;

public class JtAdView {
}
