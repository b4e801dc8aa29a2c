package com.telbelia.preferences;

import com.telbelia.helpers.services.AeviService;

/**
 * The terminal's shared preferences service, named for its permission.
 */
public class SharedPreferencesService implements AeviService {
}
