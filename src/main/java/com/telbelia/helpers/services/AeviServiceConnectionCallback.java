package com.telbelia.helpers.services;

/**
 * Told when a service has been connected.
 *
 * @param <T> the service type
 */
public interface AeviServiceConnectionCallback<T> {

    /**
     * @param service the connected service, ready to use
     */
    void onConnect(T service);
}
