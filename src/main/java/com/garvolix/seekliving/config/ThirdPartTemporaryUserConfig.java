package com.garvolix.seekliving.config;

// SKELETON-D
public class ThirdPartTemporaryUserConfig {
}
