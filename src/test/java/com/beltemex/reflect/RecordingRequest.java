/*
 * A Request<String> test double. It parses network bytes as UTF-8 text and appends each delivery,
 * error and finish to events as a string, so tests can assert both what reached it and in what
 * order.
 */
package com.beltemex.reflect;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Records what reaches it; the bytes "bad" fail to parse. */
class RecordingRequest extends Request<String> {
    final List<String> events = new ArrayList<>();

    RecordingRequest(String key) {
        super(key);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse r) {
        String s = new String(r.data, StandardCharsets.UTF_8);
        return s.equals("bad") ? Response.error(new AdException(s)) : Response.success(s);
    }

    @Override
    public void deliverResponse(String s) {
        events.add("response:" + s);
    }

    @Override
    public void deliverError(AdException e) {
        events.add("error:" + e.getMessage());
    }

    @Override
    public void finish(String tag) {
        events.add("finish");
    }
}
