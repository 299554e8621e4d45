/*
 * Reads the signed-in user from the session attribute named sessionUser.
 */
package com.fenriren.platform.security;

import com.fenriren.platform.user.UserEntity;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * 当前登录用户，登录时存于 HTTP 会话
 */
public class SessionUserUtils {

	public static final String SESSION_USER = "sessionUser";

	public static UserEntity getCurrendUser() {
		// Throws IllegalStateException outside a request thread and returns null when the session
		// holds no user.
		return (UserEntity) RequestContextHolder.currentRequestAttributes().getAttribute(SESSION_USER,
				RequestAttributes.SCOPE_SESSION);
	}
}
