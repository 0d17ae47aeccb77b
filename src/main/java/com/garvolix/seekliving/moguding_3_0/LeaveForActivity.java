package com.garvolix.seekliving.moguding_3_0;

/**
 * 请假
 */
public class LeaveForActivity {}
