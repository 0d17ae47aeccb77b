/*
 * Wraps an SDK EncryptProvider behind the IEncryptProvider type. encrypt and decrypt pass the
 * bytes and the peer's user name straight to it, and getEncryptProvider exposes the raw provider.
 */
package com.sm.iml.hx.chat;

import com.easemob.chat.EncryptProvider;
import com.sm.lib.chat.IEncryptProvider;

class HXEncryptProvider extends IEncryptProvider {

	private EncryptProvider encryptProvider;

	public HXEncryptProvider() {
	}

	public HXEncryptProvider(EncryptProvider encryptProvider) {
		this.encryptProvider = encryptProvider;
	}

	@Override
	public Object getEncryptProvider() {
		return this.encryptProvider;
	}

	@Override
	public byte[] encrypt(byte[] input, String toUserName) {
		return this.encryptProvider.encrypt(input, toUserName);
	}

	@Override
	public byte[] decrypt(byte[] input, String fromUserName) {
		return this.encryptProvider.decrypt(input, fromUserName);
	}
}
