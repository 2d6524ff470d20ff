/*
 * Sends a Volley POST and hands the reply to the listener as a String. The body is either the
 * URL-encoded form Volley builds from getParams or, when an attachment list is given, a multipart
 * body built by hand. The constructor copies the caller's map into a String map once, so changes
 * the caller makes to its map afterwards are not sent.
 */
package com.garravik.biz.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.garravik.biz.db.orm.AttachmentBean;

/**
 * A form POST to the server; with attachments it is sent as multipart/form-data.
 * Null parameter values are sent as empty strings; the reply is read as text (UTF-8 unless the
 * server names another charset). Replies are not cached: the server's URLs take their page in
 * the form, so the URL alone does not tell two replies apart.
 */
public class PostRequest extends Request<String> {

	/**
	 * The boundary must not occur inside any parameter value or attachment bytes, since the
	 * receiver splits the body on it.
	 */
	private static final String BOUNDARY = "----z12FormBoundary";

	private final Listener<String> listener;
	private final Map<String, String> params;
	private final List<AttachmentBean> files;

	public PostRequest(Map params, String url, Listener listener, ErrorListener errorListener) {
		this(params, url, listener, errorListener, null);
	}

	public PostRequest(Map params, String url, Listener listener, ErrorListener errorListener,
			List<AttachmentBean> files) {
		super(Method.POST, url, errorListener);
		this.listener = listener;
		this.files = files;
		this.params = new HashMap<String, String>();
		if (params != null) {
			// Keys and values go through String.valueOf, so a number 2 is sent as "2" and a null
			// key as "null".
			for (Object key : params.keySet()) {
				Object value = params.get(key);
				this.params.put(String.valueOf(key), value == null ? "" : String.valueOf(value));
			}
		}
		setShouldCache(false);
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	public String getBodyContentType() {
		// Only a null list selects the plain form; an empty list still gives a multipart body that
		// holds just the parameters.
		if (files == null) {
			return super.getBodyContentType();
		}
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		if (files == null) {
			return super.getBody();
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Parameter parts come first, in HashMap iteration order, not the order in which the
			// caller put them.
			for (Map.Entry<String, String> param : params.entrySet()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
						+ param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
			}
			for (AttachmentBean file : files) {
				// Each attachment part takes getFileName as its field name and getFileUrl as its
				// filename, and is always labelled image/png.
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
						+ file.getFileName() + "\"; filename=\"" + file.getFileUrl()
						+ "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
				// A null data array still sends the part, with an empty body.
				if (file.getData() != null) {
					out.write(file.getData());
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The closing delimiter puts two dashes after the boundary; without it the receiver
			// cannot tell where the last part ends.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			return out.toByteArray();
		} catch (IOException e) {
			// getBody may only throw AuthFailureError, so a write error is rethrown as one.
			throw new AuthFailureError(e.getMessage());
		}
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String body;
		try {
			body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// An unknown charset named in the headers falls back to the platform default charset.
			body = new String(response.data);
		}
		return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		// With a null listener the reply is dropped.
		if (listener != null) {
			listener.onResponse(response);
		}
	}
}
