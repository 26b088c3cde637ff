package com.mobile.auth.mode;

/**
 * Base of the stored report records.
 */
public class ModeBase {
}
