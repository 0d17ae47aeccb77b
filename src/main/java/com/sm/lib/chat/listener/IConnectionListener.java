/*
 * Connection status callback: onConnected signals a working link, and onDisconnected carries an
 * SMError naming why the link dropped or failed.
 */
package com.sm.lib.chat.listener;

public interface IConnectionListener {
    void onConnected();
    void onDisconnected(SMError SMError);
    /**
     * Covers connection, login, file, group and message conditions in one list, including
     * NO_ERROR. The constants carry no numeric codes, so only their names and ordinal order
     * identify them.
     */
    enum SMError{
        ALREADY_LOGEDIN,CONNECT_TIMER_OUT,CONNECTION_CLOSED,CONNECTION_CONFLICT,CONNECTION_INIT_FAILED,
        DNS_ERROR,ENCRYPTION_ERROR,ERROR_EXCEPTION,ERROR_FILE_NOT_FOUND,ERROR_SEND,FILE_NOT_FOUND,
        GENERAL_ERROR,GROUP_ADD_MEMBERS_TOO_MUCH,GROUP_MEMBERS_FULL,GROUP_NO_PERMISSIONS,
        GROUP_NOT_EXIST,GROUP_NOT_EXIST_LOCAL,ILLEGAL_USER_NAME,INVALID_CERTIFICATE,INVALID_FILE,
        INVALID_KEYSTORE,INVALID_PASSWORD_USERNAME,IO_EXCEPTION,LOGOFFINPROGRESS_ERROR,
        MESSAGE_SEND_INVALID_CONTENT,MESSAGE_SEND_NOT_IN_THE_GROUP,NO_ERROR,NONETWORK_ERROR,
		UNABLE_CONNECT_TO_SERVER,UNAUTHORIZED,UNKNOW_ERROR,UNKNOWN_SERVER_ERROR,USER_ALREADY_EXISTS,
		USER_REMOVED
    }
}
