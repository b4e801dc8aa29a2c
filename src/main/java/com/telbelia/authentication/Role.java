/*
 * Lists the roles an authentication result can carry back to the caller.
 */
package com.telbelia.authentication;

/**
 * The role of a signed-in user; NONE when nobody with a requested role signed in.
 */
public enum Role {
    OPERATOR,
    MANAGER,
    NONE
}
