/*
 * Declares an empty interface with no methods or constants.
 */
package com.sm.lib.chat;

public interface IChatConfig {
}
