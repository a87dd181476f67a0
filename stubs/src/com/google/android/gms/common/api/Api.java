// Stand-in (stubs/) for Google Play services' Api: a token naming an API added to a GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api {
    public Api() { }
}
