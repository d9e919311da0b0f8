// Stand-in for the Urban Airship push SDK: the options an app takes off with (its GCM sender and
// its Urban Airship application key and secret).
package com.urbanairship;

public final class AirshipConfigOptions {

    public String gcmSender;
    public String productionAppKey;
    public String productionAppSecret;
    public boolean inProduction;
    public boolean iapEnabled;
}
