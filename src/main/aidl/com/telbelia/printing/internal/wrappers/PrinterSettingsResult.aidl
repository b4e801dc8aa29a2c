package com.telbelia.printing.internal.wrappers;

parcelable PrinterSettingsResult;
