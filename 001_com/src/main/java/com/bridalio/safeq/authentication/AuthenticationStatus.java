/*
 * Defines a fixed set of authentication outcomes as a class with a private constructor, so the ten
 * constants below are its only instances and can be compared by reference. Each constant carries a
 * status string. toString returns that string, and valueOf matches it without regard to case,
 * which turns a server's notification key back into a constant.
 */
package com.bridalio.safeq.authentication;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AuthenticationStatus {

	public static final AuthenticationStatus UNAUTHENTICATED = new AuthenticationStatus(
			"Unauthenticated");
	public static final AuthenticationStatus IN_PROGRESS = new AuthenticationStatus(
			"InProgress");
	public static final AuthenticationStatus ACCEPTED = new AuthenticationStatus(
			"Accepted");
	public static final AuthenticationStatus INVALID_CREDENTIALS = new AuthenticationStatus(
			"InvalidCredentials");
	public static final AuthenticationStatus CARD_ASSIGNMENT_DENIED = new AuthenticationStatus(
			"CardAssignmentDenied");
	public static final AuthenticationStatus INSUFFICIENT_RIGHTS = new AuthenticationStatus(
			"InsufficientRights");
	public static final AuthenticationStatus DISABLED_IN_PAYMENT = new AuthenticationStatus(
			"DisabledInPayment");
	public static final AuthenticationStatus PAYMENT_CONNECTION_ERROR = new AuthenticationStatus(
			"PaymentConnectionError");
	public static final AuthenticationStatus NOT_INSTALLED_CORRECTLY = new AuthenticationStatus(
			"NotInstalledCorrectly");
	public static final AuthenticationStatus REJECTED_BY_RBE = new AuthenticationStatus(
			"RejectedByRbe");

	/**
	 * The order here sets the order of VALUES and so the search order of valueOf. A new constant
	 * must also be added here, or valueOf will never find it.
	 */
	private static final AuthenticationStatus[] fValues = { UNAUTHENTICATED,
			IN_PROGRESS, ACCEPTED, INVALID_CREDENTIALS,
			CARD_ASSIGNMENT_DENIED, INSUFFICIENT_RIGHTS, DISABLED_IN_PAYMENT,
			PAYMENT_CONNECTION_ERROR, NOT_INSTALLED_CORRECTLY, REJECTED_BY_RBE};

	public static final List VALUES = Collections
			.unmodifiableList(Arrays.asList(fValues));

	private final String status;

	private AuthenticationStatus(String status) {
		this.status = status;
	}

	/**
	 * Scans VALUES one by one. For example, "rejectedbyrbe" returns REJECTED_BY_RBE because the
	 * compare ignores case. A null argument throws NullPointerException at the equalsIgnoreCase
	 * call, and an unmatched string reaches the IllegalArgumentException below.
	 */
	public static AuthenticationStatus valueOf(String s) {
		for (Iterator i = VALUES.iterator(); i.hasNext();) {
			AuthenticationStatus authStatus = (AuthenticationStatus) i.next();
			if (s.equalsIgnoreCase(authStatus.status)) {
				return authStatus;
			}
		}
		throw new IllegalArgumentException(
				"Cannot parse into an element of AuthenticationStatus : '" + s
						+ "'");
	}

	public String toString() {
		return status;
	}

}
