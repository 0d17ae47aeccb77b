/*
 * Empty type with no fields, so parsing a reply into it keeps nothing.
 */
package com.garvolix.seekliving.network.entity;

public class CardConfigEntity {
}
