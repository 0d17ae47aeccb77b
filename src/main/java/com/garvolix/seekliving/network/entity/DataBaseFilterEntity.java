package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

/**
 * One entry of DataBaseEntity's geek/boss filter config lists; kept only as parsed, no field is read.
 */
public class DataBaseFilterEntity implements Serializable {
}
