/*
 * Package-private concrete MagStripeService that only forwards the remote interface to its
 * constructor.
 */
package com.telbelia.magstripe;

class InternalMagStripeService extends MagStripeService {

    InternalMagStripeService(IMagStripeService remoteService) {
        super(remoteService);
    }

}
