package com.telbelia.mail.internal;

parcelable InternalMailMessage;
