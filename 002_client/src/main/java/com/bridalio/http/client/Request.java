/*
 * Builds and sends one HTTP call with Apache Commons HttpClient through a fluent builder. A static
 * factory such as get or post fixes the method and either a URI template or a ready URI. The add
 * and set calls collect headers, query pairs, method params, a body and client timeouts, and
 * execute turns them into an HttpMethod and returns a Response. Loading the class registers an
 * https protocol handler process-wide before any request exists. The URI is resolved from the
 * template only on the first execute and then kept, so template parameters must be set before that
 * call.
 */
package com.bridalio.http.client;

import com.bridalio.http.client.tools.Strings;
import com.bridalio.http.client.tools.logger.ILogEntry;
import com.bridalio.http.client.tools.logger.ILogger14;
import com.bridalio.http.client.tools.logger.BridalioLoggerFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HeaderElement;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.StatusLine;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.HeadMethod;
import org.apache.commons.httpclient.methods.OptionsMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.jsslutils.extra.apachehttpclient.SslContextedSecureProtocolSocketFactory;

public class Request {

    /**
     * Connection timeout in milliseconds that both constructors apply through
     * setConnectionTimeout; the read timeout stays at the client default unless setReadTimeout is
     * called.
     */
    private static final int DEFAULT_CONNECTION_TIMEOUT = 30000;

    /**
     * Logger.
     */
    private static ILogger14 logger = BridalioLoggerFactory.getLogger(Request.class);

    private HttpClient client;
    /**
     * Header objects in insertion order; addDefaultHeaders puts Content-Type at index 0, which
     * replaceContentType relies on.
     */
    private List headers = new LinkedList();
    /**
     * NameValuePair entries kept in order, duplicates included; buildMethod turns them into the
     * query string.
     */
    private List queryParams = new LinkedList();
    private HttpMethodParams methodParams = new HttpMethodParams();
    private boolean authentication = false;
    private boolean uriEscaped = false;
    /**
     * Template with {name} placeholders that setUriParam fills in; it stays empty for requests
     * built from a URI.
     */
    private String uriTemplate = "";
    /**
     * Set directly by the URI factories, or built from uriTemplate on the first execute and reused
     * afterwards.
     */
    private URI uri;
    private String requestBody;

    private static final String LEFT_BRACE = "{";

    private static final String RIGHT_BRACE = "}";
    private HttpRequestMethod httpMethodType;

    /**
     * Default port that the https registration uses when an https URI gives no port.
     */
    private static final int TERMINAL_SERVER_HTTPS_PORT = 5022;

    /**
     * Set only when SSL setup succeeds; after a failure it stays false and this class registers no
     * https handler.
     */
    private static boolean initializationDone = false;

    /**
     * Static initializer - used for initialization of SSL when the class is loaded.
     */
    static {
        // Runs once at class load, so https support is in place before the first factory call.
        initialize();
    }

    /**
     * Initialize - add support for HTTPS.
     */
    private static void initialize() {
        if (initializationDone) {
            return;
        }

        try {
            // An empty key manager array means no client certificate is sent, and a null trust
            // manager argument makes JSSE use its default trust managers.
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(new KeyManager[0], null, new SecureRandom());
            // Registers in HttpClient's static protocol table, so it applies process-wide to https
            // URIs, not only to requests made by this class.
            Protocol.registerProtocol("https", new Protocol("https", new SslContextedSecureProtocolSocketFactory(ctx, true),
                    TERMINAL_SERVER_HTTPS_PORT));

            initializationDone = true;
        } catch (NoSuchAlgorithmException e) {
            // Failures are logged rather than thrown, so the class still loads and plain http
            // requests keep working.
            logger.error(e, "Unable to obtain SSL context. Establish a HTTPS connection wouldn't be possible.");
        } catch (KeyManagementException e) {
            logger.error(e, "Unable to initialize SSL context. Establish a HTTPS connection wouldn't be possible.");
        }
    }

    /**
     * Both constructors apply the same defaults: two headers, a new HttpClient and the default
     * connection timeout. Only the source of the URI differs.
     */
    private Request(HttpRequestMethod httpMethodType, String uriTemplate) {
        this.uriTemplate = uriTemplate;
        this.httpMethodType = httpMethodType;
        addDefaultHeaders();
        this.client = new HttpClient();
        // Must run after the client is created, since it writes to that client's connection
        // manager params.
        addDefaultClientSetting();
    }

    private Request(HttpRequestMethod httpMethodType, URI uri) {
        this.uri = uri;
        this.httpMethodType = httpMethodType;
        addDefaultHeaders();
        this.client = new HttpClient();
        addDefaultClientSetting();
    }

    private void addDefaultClientSetting() {
        setConnectionTimeout(DEFAULT_CONNECTION_TIMEOUT);
    }

    private void addDefaultHeaders() {
        // Must stay the first header added, since replaceContentType overwrites index 0.
        addHeader("Content-Type", "application/x-www-form-urlencoded");
        addHeader("Accept", "application/json");
    }

    /**
     * Add Header to HTTP Request.
     * 
     * @param name
     *            header name
     * @param value
     *            header value
     * @return the {@link Request} object to allow fluent setter.
     */
    public Request addHeader(String name, String value) {
        // Duplicates are not merged; each added header is sent, after the two defaults.
        this.headers.add(new Header(name, value));
        return this;
    }

    /**
     * Add Header to HTTP Request.
     * 
     * @param header
     *            header to be added
     * @return the {@link Request} object to allow fluent setter.
     */
    public Request addHeader(Header header) {
        this.headers.add(header);
        return this;
    }

    public Request doAuthentication() {
        this.authentication = true;
        return this;
    }

    /**
     * Add parameters to HTTP Request.
     * 
     * @param name
     *            parameter name
     * @param value
     *            parameter value
     * @return the {@link Request} object to allow fluent setter.
     */
    public Request addQueryParam(String name, Object value) {
        // A null value is sent as an empty string, so addQueryParam("q", null) still adds a pair
        // named q.
        this.queryParams.add(new NameValuePair(name, (value != null) ? value.toString() : ""));
        return this;
    }

    /**
     * Add method parameters to HTTP Request.
     * 
     * @param name
     *            parameter name
     * @param value
     *            parameter value
     * @return the {@link Request} object to allow fluent setter.
     * @see HttpMethodParams
     */
    public Request setMethodParameter(String name, Object value) {
        // Stored in this request's HttpMethodParams, which buildMethod hands to the method as a
        // whole.
        this.methodParams.setParameter(name, value);
        return this;
    }

    /**
     * Replace URI parameter in URI template specified in URI construction with corresponding URI parameter value.
     * 
     * @param name
     *            name of URI parameter, considered as a placeholder in URI template
     * @param value
     *            value for defined URI parameter which will be used to replace the corresponding placeholder
     * @return the {@link Request} object to allow fluent setter.
     */
    public Request setUriParam(String name, Object value) {
        // For name "id" the placeholder is "{id}", so the template "/orders/{id}" with value 7
        // targets "/orders/7".
        String placeHolder = new StringBuffer().append(LEFT_BRACE).append(name).append(RIGHT_BRACE).toString();
        // Edits uriTemplate in place, so it only takes effect before execute first builds uri, and
        // it has none on requests made from a URI.
        this.uriTemplate = Strings.replaceAll(uriTemplate, placeHolder, (value != null) ? value.toString() : "");
        return this;
    }

    public Request setUriEscaped(boolean escaped) {
        // Passed to the URI constructor on execute; true means the template text is already
        // percent-escaped and is taken as is.
        this.uriEscaped = escaped;
        return this;
    }

    public Request setBody(String requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public Response execute() throws IOException {
        ILogEntry entryLog = logger.entry("execute");
        if (uri == null) {
            // Built once; later execute calls reuse this URI even if the template has changed
            // since.
            uri = new URI(uriTemplate, uriEscaped);
        }

        // Passes the instance's own fields; buildMethod also reads authentication and requestBody
        // directly.
        HttpMethod method = buildMethod(uri.toString(), httpMethodType, headers, methodParams, queryParams);
        try {
            logger.debug("Sending HTTP request: {} {}", new Object[] { method.getName(), uriTemplate });
            Integer status = new Integer(client.executeMethod(method));
            StatusLine statusLine = method.getStatusLine();
            logger.debug("Received HTTP response: {} {}", new Object[] { status, statusLine });
            // The body is read fully into memory here, before the finally block releases the
            // connection.
            byte body[] = method.getResponseBody();
            // The charset comes from the Content-Type parameter and may be null, in which case
            // Response decodes with the platform default.
            Response response = new Response(status.intValue(), statusLine, body, extractCharset(method.getResponseHeader("Content-Type")));
            Header location = method.getResponseHeader("Location");
            if (location != null) {
                response.setLocation(location.getValue());
            }
            // Copied only when the server sends it; otherwise the Response getter returns null.
            Header sqtaAuthenticationToken = method.getResponseHeader("Auth-SQTA-Token");
            if (sqtaAuthenticationToken != null) {
                response.setSqtaAuthenticationToken(sqtaAuthenticationToken.getValue());
            }

            return response;
        } finally {
            // Frees the connection whether executeMethod succeeded or threw.
            method.releaseConnection();
            entryLog.exit();
        }
    }

    public Request replaceContentType(String contentType) {
        // Overwrites index 0 rather than searching, so it depends on Content-Type being the first
        // header. A list emptied through getHeaders makes set throw IndexOutOfBoundsException.
        headers.set(0, new Header("Content-Type", contentType));
        return this;
    }

    /**
     * For "application/json; charset=UTF-8" the element yields "UTF-8". The first element with a
     * charset parameter wins, and a missing header or parameter returns null.
     */
    private String extractCharset(Header responseHeader) {
        ILogEntry entryLog = logger.entry("extractCharset");
        if (responseHeader != null) {
            HeaderElement[] elements = responseHeader.getElements();
            for (int i = 0; i < elements.length; i++) {
                HeaderElement element = elements[i];
                NameValuePair pair = element.getParameterByName("charset");
                if (pair != null) {
                    // Exit is logged on both return paths so the entry log is closed either way.
                    entryLog.exit();
                    return pair.getValue();
                }
            }
        }
        entryLog.exit();
        return null;
    }

    public Request setAllowCircularRedirects() {
        // Set on the client's params, so it holds for every method this client executes.
        client.getParams().setParameter("http.protocol.allow-circular-redirects", Boolean.TRUE);
        return this;
    }

    public Request setConnectionTimeout(int connectionTimeout) {
        // Milliseconds to establish a connection, set on the current client's connection manager;
        // replacing the client with setHttpClient afterwards discards it.
        client.getHttpConnectionManager().getParams().setConnectionTimeout(connectionTimeout);
        return this;
    }

    public Request setReadTimeout(int readTimeout) {
        // Socket read timeout in milliseconds; in HttpClient zero means wait indefinitely.
        client.getHttpConnectionManager().getParams().setSoTimeout(readTimeout);
        return this;
    }

    /**
     * String forms take a template that may hold {name} placeholders; URI forms are used as given
     * and ignore setUriParam.
     */
    public static Request get(String uri) {
        return new Request(HttpRequestMethod.GET, uri);
    }

    public static Request get(URI uri) {
        return new Request(HttpRequestMethod.GET, uri);
    }

    public static Request post(String uri) {
        return new Request(HttpRequestMethod.POST, uri);
    }

    public static Request post(URI uri) {
        return new Request(HttpRequestMethod.POST, uri);
    }

    public static Request put(String uri) {
        return new Request(HttpRequestMethod.PUT, uri);
    }

    public static Request put(URI uri) {
        return new Request(HttpRequestMethod.PUT, uri);
    }

    public static Request delete(String uri) {
        return new Request(HttpRequestMethod.DELETE, uri);
    }

    public static Request delete(URI uri) {
        return new Request(HttpRequestMethod.DELETE, uri);
    }

    public static Request head(String uri) {
        return new Request(HttpRequestMethod.HEAD, uri);
    }

    public static Request head(URI uri) {
        return new Request(HttpRequestMethod.HEAD, uri);
    }

    public static Request options(String uri) {
        return new Request(HttpRequestMethod.OPTIONS, uri);
    }

    public static Request options(URI uri) {
        return new Request(HttpRequestMethod.OPTIONS, uri);
    }

    public List getHeaders() {
        // Returns the live list, so changes made by callers alter what execute sends.
        return headers;
    }

    public List getQueryParams() {
        return queryParams;
    }

    public HttpMethodParams getMethodParams() {
        return methodParams;
    }

    public String getUriTemplate() {
        return uriTemplate;
    }

    public URI getUri() {
        return uri;
    }

    public HttpRequestMethod getHttpMethodType() {
        return httpMethodType;
    }

    public String getRequestBody() {
        return requestBody;
    }

    /**
     * Swaps the client; the new one keeps its own timeouts and params, not those set earlier on
     * this request.
     */
    void setHttpClient(HttpClient client) {
        this.client = client;
    }

    /**
     * Steps run in a fixed order: create the method, add headers, params and query, then the
     * authentication flag. POST and PUT, being EntityEnclosingMethod subclasses in HttpClient, get
     * a StringRequestEntity, which is empty when no body was set.
     */
    HttpMethod buildMethod(String requestUri, HttpRequestMethod methodType, List headers, HttpMethodParams methodParams, List queryParams)
            throws URIException, UnsupportedEncodingException {
        ILogEntry entryLog = logger.entry("buildMethod");

        HttpMethod method = newMethod(requestUri, methodType);
        addHeaders(method, headers);
        addMethodParams(method, methodParams);
        addQueryParams(method, queryParams);
        if (this.authentication) {
            method.setDoAuthentication(true);
        }

        if (method instanceof EntityEnclosingMethod) {
            // The entity declares application/json in UTF-8 regardless of the Content-Type header
            // in the list.
            StringRequestEntity entity = new StringRequestEntity(requestBody != null ? requestBody : "", "application/json", "UTF-8");
            ((EntityEnclosingMethod) method).setRequestEntity(entity);
        }

        entryLog.exit();
        return method;
    }

    /**
     * Maps each of the six constants to its HttpClient method class; any other value, including
     * null, throws IllegalArgumentException.
     */
    private HttpMethod newMethod(String uri, HttpRequestMethod methodType) throws URIException {
        Object result;
        if (HttpRequestMethod.GET.equals(methodType)) {
            // GET does not follow redirects, so a redirect comes back as the Response with its
            // Location set; the other methods keep the library default.
            result = new GetMethod(uri);
            ((HttpMethod) result).setFollowRedirects(false);
        } else if (HttpRequestMethod.POST.equals(methodType)) {
            result = new PostMethod(uri);
        } else if (HttpRequestMethod.PUT.equals(methodType)) {
            result = new PutMethod(uri);
        } else if (HttpRequestMethod.DELETE.equals(methodType)) {
            result = new DeleteMethod(uri);
        } else if (HttpRequestMethod.HEAD.equals(methodType)) {
            result = new HeadMethod(uri);
        } else if (HttpRequestMethod.OPTIONS.equals(methodType)) {
            result = new OptionsMethod(uri);
        } else {
            throw new IllegalArgumentException(new StringBuffer().append("Invalid HTTP method type: ").append(methodType).toString());
        }
        return (HttpMethod) result;
    }

    /**
     * Builds a method only to report its class, for example GetMethod for a GET request; that
     * method is never executed.
     */
    public Class getHttpMethodTypeClass(String requestUri) throws URIException {
        HttpMethod method;

        method = newMethod(requestUri, httpMethodType);
        return method.getClass();
    }

    private void addHeaders(HttpMethod method, List headers) {
        for (Iterator i = headers.iterator(); i.hasNext();) {
            Header header = (Header) i.next();
            method.addRequestHeader(header);
        }
    }

    private void addMethodParams(HttpMethod method, HttpMethodParams methodParams) {
        // Hands over this request's own params object rather than a fresh one.
        method.setParams(methodParams);
    }

    private void addQueryParams(HttpMethod method, List queryParams) {
        // Sets the method's query string from the collected pairs in insertion order, encoded by
        // HttpClient.
        method.setQueryString((NameValuePair[]) queryParams.toArray(new NameValuePair[queryParams.size()]));
    }
}
