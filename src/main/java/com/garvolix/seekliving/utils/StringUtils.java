package com.garvolix.seekliving.utils;

/**
 * The same string helpers as {@link StringUtil}, under the name the newer screens import
 * (static members are reached through this subclass).
 */
public class StringUtils extends StringUtil {
}
