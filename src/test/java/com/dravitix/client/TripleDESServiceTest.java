/*
 * Checks that TripleDESService round-trips JSON text containing a non-ASCII character under one
 * key, and that decrypt throws for another key or for text that is not cipher text.
 */
package com.dravitix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class TripleDESServiceTest {

    @Test
    public void payloadSurvivesAndOnlyItsKeyDecryptsIt () throws Exception {
        String s_payload = "{\"bank_card_name\":\"Zoë\",\"bank_card_number\":\"4111111111111111\"}";
        String s_cipher_text = new TripleDESService ( "YOUR_KEY" ).encrypt ( s_payload );
        assertNotEquals ( s_payload, s_cipher_text );
        assertEquals ( s_payload, new TripleDESService ( "YOUR_KEY" ).decrypt ( s_cipher_text ) );
        assertThrows ( Exception.class, () -> new TripleDESService ( "ANOTHER_KEY" ).decrypt ( s_cipher_text ) );
        assertThrows ( Exception.class, () -> new TripleDESService ( "YOUR_KEY" ).decrypt ( "not cipher text" ) );
    }
}
