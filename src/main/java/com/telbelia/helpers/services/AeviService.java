package com.telbelia.helpers.services;

/**
 * Implemented by every service that an AeviServiceProvider connects to.
 */
public interface AeviService {
}
