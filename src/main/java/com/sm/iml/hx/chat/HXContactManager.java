/*
 * Exposes the library's contact and blacklist operations through IContactManager, using one
 * EMContactManager fetched when the singleton is built. Most operations come in pairs. The
 * throwing form forwards straight to the library. The callback form calls the throwing form, then
 * reports onSuccess if it returned or onError if any Exception was thrown. List queries that can
 * throw EaseMobException catch it and return null instead, and setContactListener installs an
 * adapter that forwards all five contact events unchanged.
 */
package com.sm.iml.hx.chat;

import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.sm.lib.chat.IContactManager;
import com.sm.lib.chat.listener.IContactCallBack;
import com.sm.lib.chat.listener.IContactListener;

import java.util.List;

class HXContactManager implements IContactManager {

	private EMContactManager contactManager;
	private static HXContactManager manager;

	private HXContactManager() {
		contactManager = EMContactManager.getInstance();
	}
	
	/**
	 * Builds the instance once and returns the same object afterwards, so all callers share one
	 * EMContactManager reference.
	 */
	public static HXContactManager getInstance() {
		if (manager == null) {
			manager = new HXContactManager();
		}
		return manager;
	}
	
	@Override
	public void addContact(String username, String reason,
			IContactCallBack contactCallBack) {
			try {
				addContact(username, reason);
				// Because onSuccess sits inside the try, an exception thrown by the callback
				// itself is also caught, and onError then runs after onSuccess.
				contactCallBack.onSuccess();
			} catch (Exception e) {
				e.printStackTrace();
				contactCallBack.onError();	
			}
	}

	@Override
	public void addContact(String username, String reason) throws Exception {
		contactManager.addContact(username, reason);
	}

	@Override
	public void deleteContact(String username, IContactCallBack contactCallBack) {
		try {
			deleteContact(username);
			contactCallBack.onSuccess();
		} catch (Exception e) {
			contactCallBack.onError();
			e.printStackTrace();
		}
	}

	@Override
	public void deleteContact(String username) throws Exception {
		contactManager.deleteContact(username);
	}

	@Override
	public void reset() {
		contactManager.reset();
	}

	@Override
	public List<String> getContactUserNames() {
		// Starts null and stays null if the library throws EaseMobException, so callers must tell
		// a failed fetch (null) apart from an empty contact list.
		List<String> userNames = null;
		try {
			userNames = contactManager.getContactUserNames();
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		return userNames;
	}

	@Override
	public void setContactListener(final IContactListener contactListener) {
		// Replaces the library listener with an adapter whose five methods pass their arguments
		// unchanged to contactListener.
		contactManager.setContactListener(new EMContactListener() {
			
			@Override
			public void onContactRefused(String username) {
				contactListener.onContactRefused(username);
			}
			
			@Override
			public void onContactInvited(String username, String reason) {
				contactListener.onContactInvited(username, reason);
			}
			
			@Override
			public void onContactDeleted(List<String> usernameList) {
				contactListener.onContactDeleted(usernameList);
			}
			
			@Override
			public void onContactAgreed(String username) {
				contactListener.onContactAgreed(username);
			}
			
			@Override
			public void onContactAdded(List<String> usernameList) {
				contactListener.onContactAdded(usernameList);
			}
		});
	}

	@Override
	public void removeContactListener() {
		contactManager.removeContactListener();
	}

	@Override
	public void addUserToBlackList(String username, boolean both,
			IContactCallBack contactCallBack) {
		try {
			addUserToBlackList(username, both);
			contactCallBack.onSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			contactCallBack.onError();
		}
	}

	@Override
	public void addUserToBlackList(String username, boolean both)
			throws Exception {
		contactManager.addUserToBlackList(username, both);
	}

	@Override
	public void deleteUserFromBlackList(String username,
										IContactCallBack contactCallBack) {
		try {
			deleteUserFromBlackList(username);
			contactCallBack.onSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			contactCallBack.onError();
		}
	}

	@Override
	public void deleteUserFromBlackList(String username) throws Exception {
		contactManager.deleteUserFromBlackList(username);
	}

	@Override
	public List<String> getBlackListUsernames() {
		// Unlike the server variant, this call is not wrapped in a try block and returns the
		// library result directly.
		return contactManager.getBlackListUsernames();
	}

	@Override
	public List<String> getBlackListUsernamesFromServer() {
		// Stays null on EaseMobException, as in getContactUserNames.
		List<String> userNames = null;
		try {
			userNames = contactManager.getBlackListUsernamesFromServer();
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		return userNames;
	}

	@Override
	public void saveBlackList(List<String> blackList) {
		contactManager.saveBlackList(blackList);
	}

}
