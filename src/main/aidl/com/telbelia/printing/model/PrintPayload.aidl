package com.telbelia.printing.model;

parcelable PrintPayload;
