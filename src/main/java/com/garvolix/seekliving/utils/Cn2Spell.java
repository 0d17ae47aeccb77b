package com.garvolix.seekliving.utils;

// SKELETON-D
public class Cn2Spell {
}
