package com.telbelia.smartcard;

import com.telbelia.helpers.services.AeviService;

/**
 * The terminal's smart card service, named for its permission.
 */
public class SmartCardService implements AeviService {
}
