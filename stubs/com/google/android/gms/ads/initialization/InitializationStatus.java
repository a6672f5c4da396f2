package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Stand-in for AdMob's initialization status (AdMob is not served here): the adapters' states by name. */
public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
