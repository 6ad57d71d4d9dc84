/*
 * Covers the client calls outside card and account payments: merchant applications with and
 * without auto-boarding, the push notification URL, ping, the raw request, and push notifications
 * encrypted with the shared key. It also covers reading customer payments and information requests
 * from JSON, the KSN-based cipher calls, a wrong password, and a full run of the sample suite with
 * its printed output checked. Most tests talk to the gateway of GatewayTestCase; the JSON-reading
 * test makes no call.
 */
package com.dravitix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.velnovel.client.Account;
import com.velnovel.client.BankCardDetails;
import com.velnovel.client.Location;
import com.velnovel.client.VelnoVel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class ClientServicesTest extends GatewayTestCase {

    /**
     * Builds an application with a named account and one location whose card details carry an
     * average ticket and one requested credit type; callers differ only in the auto-board flag.
     */
    private static VelnoVel application ( boolean vb_auto_board ) {
        Account o_account = new Account ();
        o_account.setName ( "Test Business" );
        BankCardDetails o_details = new BankCardDetails ();
        o_details.setAverageTicket ( 42.5 );
        o_details.addCreditRequested ( BankCardDetails.XS_CREDIT_REQUESTED_VISA_CREDIT );
        Location o_location = new Location ();
        o_location.setName ( "Main" );
        o_location.setBankCardDetails ( o_details );
        VelnoVel o_application = new VelnoVel ();
        o_application.setAccount ( o_account );
        o_application.addLocation ( o_location );
        o_application.setAutoBoard ( vb_auto_board );
        return o_application;
    }

    @Test
    public void merchantApplicationWithAndWithoutAutoBoarding () throws Exception {
        // The gateway answers with a list holding the application itself. It always adds an id and
        // code, and with auto-board on it also adds a success flag and the SDK username, password
        // and key, so all of these are set.
        VelnoVel o_auto = client ().submitApplication ( application ( true ) ).get ( 0 );
        assertTrue ( o_auto.getId () > 0 );
        assertNotNull ( o_auto.getCode () );
        assertTrue ( o_auto.isAutoBoardSuccess () );
        assertNotNull ( o_auto.getSDKUsername () );
        assertNotNull ( o_auto.getSDKKey () );
        assertEquals ( 42.5, o_auto.getLocations ().get ( 0 ).getBankCardDetails ().getAverageTicket (), 0 );
        assertEquals ( "[Visa Credit]", o_auto.getLocations ().get ( 0 ).getBankCardDetails ().getCreditRequested ().toString () );

        // Without auto-board the gateway still assigns an id and a code but adds no SDK fields, so
        // the username stays null.
        VelnoVel o_manual = client ().submitApplication ( application ( false ) ).get ( 0 );
        assertTrue ( o_manual.getId () > 0 );
        assertFalse ( o_manual.isAutoBoardSuccess () );
        assertEquals ( null, o_manual.getSDKUsername () );
    }

    @Test
    public void merchantApplicationWithoutLocationGetsMessagesByField () throws Exception {
        VelnoVel o_application = application ( true );
        // Emptying the location list trips only the location rule, since the account is still
        // present. The field-keyed messages therefore hold exactly one key, and no id is assigned.
        o_application.getLocations ().clear ();
        List< VelnoVel > o_returned = client ().submitApplication ( o_application );
        assertEquals ( 0, o_returned.get ( 0 ).getId () );
        assertEquals ( "[merchant_application_locations]", o_returned.get ( 0 ).getResponseMessages ().keySet ().toString () );
    }

    @Test
    public void pushNotificationUrlPingAndProcessRequest () throws Exception {
        // The gateway echoes the URL inside its success text, so the test checks containment
        // rather than equality.
        assertTrue ( client ().setPushNotificationURL ( "https://merchant.example/push" ).contains ( "https://merchant.example/push" ) );
        // An ftp scheme fails the http-or-https rule, and the test expects the gateway's failure
        // text as the return value.
        assertEquals ( "The push notification URL must be an http or https URL.", client ().setPushNotificationURL ( "ftp://merchant.example" ) );
        // One client object is kept for both calls. Each successful gateway answer sets a new
        // session cookie, and a fresh client would not yet have made a call.
        BaseCommerceClient o_client = client ();
        assertTrue ( o_client.sendPing () );
        assertNotNull ( o_client.getLastSessionID () );
        JSONObject o_request = new JSONObject ().put ( "anything", 1 );
        // The gateway returns the decrypted payload unchanged, so the answer's text equals the
        // request's.
        assertEquals ( o_request.toString (), client ().processRequest ( o_request ).toString () );
    }

    @Test
    public void pushNotificationsAreReadAndAnswered () throws Exception {
        // The notification text is encrypted with the same key the clients of GatewayTestCase are
        // built with. The last assertion shows that unencrypted text is rejected.
        TripleDESService o_des = new TripleDESService ( XS_KEY );
        PushNotification o_plain = client ().handlePushNotification ( o_des.encrypt ( "{\"push_notification_id\":5,\"push_notification_type\":\"BANK_CARD_TRANSACTION\",\"push_notification_ref_id\":77}" ) );
        // A notification whose type is not JSON is read as a plain PushNotification carrying an
        // id, a type and a reference id.
        assertFalse ( o_plain instanceof JSONPushNotification );
        assertEquals ( 5, o_plain.getID () );
        assertEquals ( "BANK_CARD_TRANSACTION", o_plain.getType () );
        assertEquals ( 77, o_plain.getRefID () );

        // One chargeback date is given as milliseconds (86400000, one day after the epoch) and the
        // other as formatted text, so both forms are read.
        JSONObject o_chargeback = new JSONObject ( "{\"bank_card_transaction_id\":77,\"chargeback_transaction_amount\":25.5,\"chargeback_received_date\":86400000,"
                + "\"chargeback_transaction_authorization_date\":\"01/02/2026 10:00:00\",\"chargeback_status\":{\"chargeback_status_name\":\"OPEN\"}}" );
        JSONObject o_json = new JSONObject ().put ( "push_notification_id", 6 ).put ( "push_notification_type", "JSON" ).put ( "push_notification_json", o_chargeback );
        JSONPushNotification o_notification = ( JSONPushNotification ) client ().handlePushNotification ( o_des.encrypt ( o_json.toString () ) );
        // The nested chargeback JSON is taken from the notification and parsed on its own; feeding
        // its getJSON output back through buildFromJSON must give the same status.
        Chargeback o_read = Chargeback.buildFromJSON ( o_notification.getPushNotificationJSON () );
        assertEquals ( 25.5, o_read.getTransactionAmount (), 0 );
        assertEquals ( 86400000L, o_read.getReceivedDate ().getTime () );
        assertNotNull ( o_read.getTransactionAuthorizationDate () );
        assertEquals ( "OPEN", o_read.getStatus () );
        assertEquals ( "OPEN", Chargeback.buildFromJSON ( o_read.getJSON () ).getStatus () );

        // The response is encrypted with the same key; once decrypted, it carries the
        // notification's id and the nested JSON as received.
        JSONObject o_response = new JSONObject ( o_des.decrypt ( client ().preparePushNotificationResponse ( o_notification ) ) );
        assertEquals ( 6, o_response.getInt ( "push_notification_id" ) );
        assertEquals ( 77, o_response.getJSONObject ( "push_notification_json" ).getInt ( "bank_card_transaction_id" ) );

        // Plain JSON is passed where encrypted text is expected, and the test expects a
        // BaseCommerceClientException.
        assertThrows ( BaseCommerceClientException.class, () -> client ().handlePushNotification ( o_json.toString () ) );
    }

    @Test
    public void customerPaymentAndInformationRequestFromGatewayJSON () {
        // Only gateway-style JSON keys are read here; no client or gateway call is made.
        CustomerPayment o_payment = CustomerPayment.buildFromJSON ( new JSONObject ( "{\"customer_payment_customer_id\":\"C1\",\"customer_payment_payment_amount\":9.99,\"bank_card_transaction_id\":12}" ) );
        assertEquals ( "C1", o_payment.getCustomerID () );
        assertEquals ( 9.99, o_payment.getPaymentAmount (), 0 );
        assertEquals ( 12, o_payment.getBankCardTransactionID () );
        InformationRequest o_request = InformationRequest.buildFromJSON ( new JSONObject ( "{\"information_request_customer_zip_code\":\"85281\"}" ) );
        assertEquals ( "85281", o_request.getCustomerZipCode () );
        // A key missing from the JSON reads as null, not as an empty string.
        assertEquals ( null, o_request.getSourceDID () );
    }

    @Test
    public void cipherCryptGeneratesEncryptsAndDecrypts () throws Exception {
        // The gateway issues a fresh KSN and keeps a random key under it for as long as it runs,
        // so encrypt and decrypt must name the same KSN.
        CipherInfo o_generated = client ().generateKeyCipherCrypt ();
        assertNotNull ( o_generated.getKsn () );
        CipherInfo o_plain = new CipherInfo ();
        o_plain.setKsn ( o_generated.getKsn () );
        o_plain.setPlainText ( "4111111111111111" );
        CipherInfo o_encrypted = client ().encryptCipherCrypt ( o_plain );
        // Encryption uses the key stored for this KSN, so the cipher text differs from the input,
        // and decrypting under the same KSN gives the number back.
        assertNotEquals ( "4111111111111111", o_encrypted.getCipherText () );
        assertEquals ( "4111111111111111", client ().decryptCipherCrypt ( o_encrypted ).getPlainText () );

        // An unknown KSN finds no stored key, so the call is answered with a message instead of
        // cipher text.
        o_plain.setKsn ( "UNKNOWN" );
        assertFalse ( client ().encryptCipherCrypt ( o_plain ).getMessages ().isEmpty () );
    }

    @Test
    public void wrongPasswordIsInvalidCredentials () {
        // Built directly rather than through client(), so that the password can differ. The
        // gateway answers 403, and the test expects this exception with this exact message.
        BaseCommerceClient o_client = new BaseCommerceClient ( XS_USERNAME, "wrong", XS_KEY );
        o_client.setSandbox ( true );
        BaseCommerceClientException o_e = assertThrows ( BaseCommerceClientException.class, () -> o_client.addBankCard ( card () ) );
        assertEquals ( "Invalid Credentials.", o_e.getMessage () );
    }

    @Test
    public void sampleSuiteRunsToTheEnd () throws Exception {
        // System.out is swapped for a buffer so that the sample suite's printed lines can be
        // searched, and the finally block restores it even if the suite throws.
        PrintStream o_out = System.out;
        ByteArrayOutputStream o_captured = new ByteArrayOutputStream ();
        System.setOut ( new PrintStream ( o_captured, true ) );
        try {
            test.BaseCommerceTestSuite.main ( new String[0] );
        }
        finally {
            System.setOut ( o_out );
        }
        String s_output = o_captured.toString ();
        assertTrue ( s_output.contains ( "deleteBankCard: token" ) );
        assertTrue ( s_output.contains ( "status DELETED" ) );
        assertTrue ( s_output.contains ( "status CANCELLED" ) );
        assertTrue ( s_output.contains ( "auto-board success true" ) );
        // Fails if any printed message list has an element, that is, if a "[" after "messages " is
        // followed by anything other than "]"; an empty list prints as "messages []".
        assertFalse ( s_output.matches ( "(?s).*messages \\[[^\\]].*" ) );
    }
}
