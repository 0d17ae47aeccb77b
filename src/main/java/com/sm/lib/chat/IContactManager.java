/*
 * Declares contact and blacklist operations. Four of them come in two forms: adding and deleting a
 * contact, and adding a user to or removing one from the blacklist. One form reports through an
 * IContactCallBack and returns nothing; the other throws Exception. Blacklist names can be read
 * with either getter or saved from a list.
 */
package com.sm.lib.chat;

import com.sm.lib.chat.listener.IContactCallBack;
import com.sm.lib.chat.listener.IContactListener;

import java.util.List;

public interface IContactManager {

	public void setContactListener(IContactListener listener);

	public List<String> getBlackListUsernames();

	public void addUserToBlackList(String username, boolean both, IContactCallBack callBack);

	public void deleteUserFromBlackList(String username, IContactCallBack callBack);

	public void reset();

	public void addContact(String username, String reason, IContactCallBack callBack);
	
	public List<String> getBlackListUsernamesFromServer();

	public void addUserToBlackList(String username, boolean both)throws Exception;

	public void addContact(String hxid, String reason) throws Exception;

	public List<String> getContactUserNames();

	public void saveBlackList(List<String> localBlackList);

	public void deleteContact(String username, IContactCallBack callBack);

	public void deleteContact(String username) throws Exception;

	public void removeContactListener();

	public void deleteUserFromBlackList(String username) throws Exception;
}
