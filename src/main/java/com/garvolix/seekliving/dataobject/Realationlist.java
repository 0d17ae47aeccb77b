/*
 * Declares an empty type that carries no data and no behaviour.
 */
package com.garvolix.seekliving.dataobject;

public class Realationlist {
}
