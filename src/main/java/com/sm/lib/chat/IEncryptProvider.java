/*
 * Abstract provider whose subclasses turn byte arrays into byte arrays under a string key in both
 * directions and expose their backing object.
 */
package com.sm.lib.chat;

/**
 * 数据加密的提供者
 * 
 * 
 */
public abstract class IEncryptProvider {
	
	
	public abstract byte[] encrypt(byte[] data, String key);

	
	public abstract byte[] decrypt(byte[] encrypteData, String key);
    
    public abstract Object getEncryptProvider();
}
