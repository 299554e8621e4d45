// STAND-IN for the sign-in service, which this program does not rebuild: it checks nothing and
// puts the user given in the request (id, name, bureauOrg.id/.name, currentOrg.id/.name) in the session.
package com.fenriren.stubs;

import com.fenriren.platform.security.SessionUserUtils;
import com.fenriren.platform.user.UserEntity;
import com.fenriren.platform.utils.AjaxUtils;

import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class SignInStubAction {

	@RequestMapping("/signIn")
	@ResponseBody
	public void signIn(UserEntity user, HttpSession session) {
		session.setAttribute(SessionUserUtils.SESSION_USER, user);
		AjaxUtils.writeResponseJsonInfo(true, null, user, null);
	}
}
