/*
 * Supplies an ISinger without the caller choosing its implementation.
 */
package com.garvolix.seekliving.network.aliyun.signature;

public interface ISignerFactory {

    ISinger getSigner();

}
