/*
 * Defines six fixed HTTP method constants, each pairing an index with its name. The constructor is
 * private, so Request compares against these exact instances, and since equals is not overridden
 * that comparison is by identity.
 */
package com.bridalio.http.client;

/**
 * Enumerated data type identifying an HTTP method.
 * <ul>
 * <li>GET</li>
 * <li>POST</li>
 * <li>PUT</li>
 * <li>DELETE</li>
 * <li>HEAD</li>
 * <li>OPTIONS</li>
 * </ul>
 * 
 */
public class HttpRequestMethod {
	public static HttpRequestMethod GET = new HttpRequestMethod(0, "GET");
	public static HttpRequestMethod POST = new HttpRequestMethod(1, "POST");
	public static HttpRequestMethod PUT = new HttpRequestMethod(2, "PUT");
	public static HttpRequestMethod DELETE = new HttpRequestMethod(3, "DELETE");
	public static HttpRequestMethod HEAD = new HttpRequestMethod(4, "HEAD");
	public static HttpRequestMethod OPTIONS = new HttpRequestMethod(5, "OPTIONS");

	private int index;
	private String name;

	private HttpRequestMethod(int index, String name) {
		this.index = index;
		this.name = name;
	}

	/**
	 * Returns the upper-case method name, such as "DELETE".
	 */
	public String getName() {
		return name;
	}
}
