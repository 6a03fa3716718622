/*
 * Checks that signWithKey sets sign_type to MD5 and replaces sign with a digest of the other
 * non-empty fields in key order, with the key appended.
 */
package com.zenbevio.secure.util;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RequestSignerTest {

    @Test
    public void signsSortedNonEmptyFieldsWithTheKey() throws Exception {
        // e is empty and sign holds the old signature, so neither enters the signed string.
        JSONObject params = new JSONObject("{\"b\":\"2\",\"a\":\"1\",\"e\":\"\",\"sign\":\"old\"}");

        RequestSigner.signWithKey(params, "K");

        assertEquals("MD5", params.getString("sign_type"));
        // md5("a=1&b=2&sign_type=MD5&key=K")
        assertEquals("8a47e1dfdb56bb47ac63b853579a7b3c", params.getString("sign"));
    }
}
