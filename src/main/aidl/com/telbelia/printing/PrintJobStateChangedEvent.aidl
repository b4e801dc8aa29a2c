package com.telbelia.printing;

parcelable PrintJobStateChangedEvent;
