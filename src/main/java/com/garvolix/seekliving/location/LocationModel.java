package com.garvolix.seekliving.location;

/**
 * A location fix as the newer screens receive it; the same data as the older location layer's
 * {@link com.garvolix.libs.location.base.LocationModel}.
 */
public class LocationModel extends com.garvolix.libs.location.base.LocationModel {
}
