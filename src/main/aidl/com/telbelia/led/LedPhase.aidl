package com.telbelia.led;

parcelable LedPhase;
