/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.drarano.allnetlogin.sdk.auth;

class ChannelPlaceholder {
}
