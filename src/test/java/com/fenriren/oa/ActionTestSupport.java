/*
 * Base for the action tests. It builds MockMvc over the web application context before each test,
 * and call posts form parameters in one shared session and parses the response body as JSON. The
 * session persists across calls within a test, so a sign-in stays in effect until another one
 * replaces it.
 */
package com.fenriren.oa;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * Calls the actions through the Spring config that web.xml loads, in one browser session, and reads the JSON.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-context.xml")
public abstract class ActionTestSupport {

	@Autowired
	private WebApplicationContext context;

	private MockMvc mockMvc;

	protected MockHttpSession session;

	@Before
	public void setUpMockMvc() {
		// A fresh MockMvc and session for each test keep a signed-in user from leaking into the
		// next test.
		mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
		session = new MockHttpSession();
	}

	protected JsonNode call(String url, String... params) throws Exception {
		// Every call is a POST in the same session.
		MockHttpServletRequestBuilder request = post(url).session(session);
		// params alternate name and value; an odd count throws ArrayIndexOutOfBoundsException at
		// the last name.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		// The body must be JSON; a body of null parses to a NullNode, which the tests check with
		// isNull.
		return new ObjectMapper().readTree(mockMvc.perform(request).andReturn().getResponse().getContentAsString());
	}
}
