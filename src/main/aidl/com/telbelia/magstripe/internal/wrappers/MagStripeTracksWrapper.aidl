package com.telbelia.magstripe.internal.wrappers;

parcelable MagStripeTracksWrapper;
