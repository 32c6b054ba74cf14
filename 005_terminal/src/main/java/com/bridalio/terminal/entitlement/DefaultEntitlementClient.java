/*
 * Reserves and cancels entitlement transactions for a user on a terminal over HTTP. Both Reserve
 * overloads build a POST with a JSON body to "{username}/transaction" under the SQTA base URL, and
 * Cancel sends a DELETE to "{username}/transaction/{transactionId}". After executing, each call
 * checks the status code first, so an error status ends the call with an EntitlementException
 * instead of parsing the body. Username and transaction id are URL-encoded before they fill the
 * path template, while terminalId is passed as given.
 */
package com.bridalio.terminal.entitlement;

import com.bridalio.http.client.Request;
import com.bridalio.http.client.Response;
import com.bridalio.terminal.AbstractClient;
import com.bridalio.terminal.configuration.LtConfigurationProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Implementation of {@link EntitlementClient}.
 */
public class DefaultEntitlementClient extends AbstractClient implements EntitlementClient {
	/**
	 * Public constructor used to create client to server;
	 *
	 * @param ltConfigurationProvider
	 *            see {@link LtConfigurationProvider}.
	 */
	public DefaultEntitlementClient(final LtConfigurationProvider ltConfigurationProvider) {
		super(ltConfigurationProvider);
	}

	/**
	 * Implementation of see {@link EntitlementClient#Reserve(String, TransactionInfo)}
	 */
	@Override
	public TransactionResult Reserve(String terminalId, TransactionInfo transactionInfo) throws EntitlementException {
		try {
			// Serialises the TransactionInfo to a JSON string and takes the same path as the
			// String overload, so both reserve variants send identical requests for identical
			// input.
			Request request = createReserveRequest(terminalId, transactionInfo.getUsername(), transactionInfo.asJson().toJSONString());
			Response response = request.execute();

			// The status check comes before asJson, so an error reply is never parsed. Its
			// exception is caught below and wrapped again, with this method's message as the outer
			// one.
			checkStatusCode(response.getStatusCode());

			return handleRedirect(response, response.asJson(TransactionResult.class));
		} catch (Exception ex) {
			throw new EntitlementException("Failed to send reserve request.", ex);
		}
	}

	/**
	 * Implementation of see {@link EntitlementClient#Reserve(String, String, String)}
	 */
	@Override
	public TransactionResult Reserve(final String terminalId, final String username, final String body)
			throws EntitlementException {
		try {
			Request request = createReserveRequest(terminalId, username, body);
			Response response = request.execute();

			checkStatusCode(response.getStatusCode());

			return handleRedirect(response, response.asJson(TransactionResult.class));
		} catch (Exception ex) {
			throw new EntitlementException("Failed to send reserve request.", ex);
		}
	}

	/**
	 * Implementation of see {@link EntitlementClient#Cancel(String, String, String)}
	 */
	@Override
	public void Cancel(final String terminalId, final String username, final String transactionId) throws EntitlementException {
		try {
			Request request = createCancelRequest(terminalId, username, transactionId);
			Response response = request.execute();

			// Cancel reads nothing from the response body; a non-error status is the only sign of
			// success.
			checkStatusCode(response.getStatusCode());

		} catch (Exception ex) {
			throw new EntitlementException("Failed to send cancel request.", ex);
		}
	}

	private Request createReserveRequest(final String terminalId, final TransactionInfo transactionInfo)
			throws EntitlementException {

		try {
			return Request.post(getReserveUrl())
					.setMethodParameter("http.method.retry-handler", getRetryHandler())
					.setUriParam("username", encodeUTF8(transactionInfo.getUsername()))
					.setUriParam("terminalId", terminalId)
					.setBody(transactionInfo.asJson().toJSONString())
					.setAllowCircularRedirects()
					.replaceContentType("application/json");
		} catch (UnsupportedEncodingException e) {
			throw new EntitlementException("Error in encoding request, " + "UTF-8 is unknown encoding.");
		}

	}

	/**
	 * The username is encoded, so "jo smith" becomes "jo+smith". A null username makes URLEncoder
	 * throw NullPointerException, which is not caught here; it reaches the caller's catch and
	 * becomes an EntitlementException.
	 */
	private Request createReserveRequest(final String terminalId, final String username, final String body) throws EntitlementException {
		try {
			return Request.post(getReserveUrl())
					.setMethodParameter("http.method.retry-handler", getRetryHandler())
					.setUriParam("username", encodeUTF8(username))
					.setUriParam("terminalId", terminalId)
					.setBody(body)
					.setAllowCircularRedirects().setUriEscaped(true)
					.replaceContentType("application/json");
		} catch (UnsupportedEncodingException e) {
			// Java platforms must support UTF-8, so reaching this branch needs an unusual runtime;
			// the exception is thrown without the original as cause.
			throw new EntitlementException("Error in encoding request, " + "UTF-8 is unknown encoding.");
		}
	}

	private Request createCancelRequest(final String terminalId, final String username, final String transactionId)
															      throws EntitlementException {
		try {
			// The transaction id is encoded as well as the username, so an id containing "/"
			// carries "%2F" into the path.
			return Request.delete(getCancelUrl())
				.setUriParam("terminalId", terminalId)
				.setUriParam("username", encodeUTF8(username))
				.setUriParam("transactionId", encodeUTF8(transactionId))
				.setMethodParameter("http.method.retry-handler", getRetryHandler())
				.setAllowCircularRedirects().setUriEscaped(true);
		} catch (UnsupportedEncodingException e) {
			throw new EntitlementException("Error in encoding request, " + "UTF-8 is unknown encoding.");
		}
	}

	private String getReserveUrl() {
		return getSqtaBaseUrl().concat("{username}/transaction");
	}

	/**
	 * Extends the reserve path with the transaction id, giving
	 * "<base>{username}/transaction/{transactionId}" before the placeholders are filled.
	 */
	private String getCancelUrl() {
		return getSqtaBaseUrl().concat("{username}/transaction/{transactionId}");

	}

	/**
	 * Check status code and throw exception if HTTP status says error.
	 *
	 * @param pStatusCode
	 *            status code from HTTP response.
	 * @throws EntitlementException
	 */
	private void checkStatusCode(final int pStatusCode) throws EntitlementException {
		// isHttpStatusError, inherited from AbstractClient, decides which codes count as errors;
		// the offending code is put in the message.
		if (isHttpStatusError(pStatusCode)) {
			throw new EntitlementException(new StringBuffer().append("Server returned server error code ").append(pStatusCode).toString());
		}
	}

	/**
	 * Helper method to do url encoding of strings.
	 *
	 * @param pToEncode
	 *            string to be encoded.
	 * @return encoded string
	 * @throws UnsupportedEncodingException
	 */
	private String encodeUTF8(final String pToEncode) throws UnsupportedEncodingException {
		// URLEncoder produces form encoding: a space becomes "+" and "@" becomes "%40", so "a b@c"
		// turns into "a+b%40c".
		return URLEncoder.encode(pToEncode, "UTF-8");
	}

}
