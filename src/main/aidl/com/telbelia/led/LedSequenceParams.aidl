package com.telbelia.led;

parcelable LedSequenceParams;
