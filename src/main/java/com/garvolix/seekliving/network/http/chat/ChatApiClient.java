/*
 * Declares an empty class with no fields or methods.
 */
package com.garvolix.seekliving.network.http.chat;

public class ChatApiClient {
}
