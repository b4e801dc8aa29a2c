package com.telbelia.magstripe;

/** Told whether the mag stripe reader could be initialized. */
interface IInitializeCallback {
    void onSuccess();
    void onFailure();
}
