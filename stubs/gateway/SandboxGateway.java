/*
 * STAND-IN, NOT THE GATEWAY. The payment gateway's sandbox cannot be had here, so this plain HTTP
 * server on 127.0.0.1 speaks the client's protocol for the samples and the tests: POST
 * /pcms/?f=NAME with {gateway_username, gateway_password, payload}, answered with the triple-DES
 * text of the answer and a fresh JSESSIONID cookie. Its records live in memory; it moves no money
 * and makes none of a processor's checks beyond the few rules below.
 *
 * Start: java gateway.SandboxGateway [port] [username] [password] [key]
 */
package gateway;

import com.dravitix.client.TripleDESService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class SandboxGateway {

    private static final String XS_DATE_PATTERN = "MM/dd/yyyy HH:mm:ss";

    private final HttpServer io_server;
    private final String is_username;
    private final String is_password;
    private final String is_key;
    private final SecureRandom io_random = new SecureRandom ();
    private int in_next_id = 1000;

    // Vaulted cards and accounts by token, kept under their key prefix
    private final Map< String, Map< String, JSONObject > > io_vaults = new HashMap<> ();
    // Transactions by id, kept under their key prefix
    private final Map< String, Map< Integer, JSONObject > > io_transactions = new HashMap<> ();
    private final Map< Integer, JSONObject > io_recurring_transactions = new HashMap<> ();
    private final Map< String, String > io_cipher_keys = new HashMap<> ();
    private String is_push_notification_url;

    public SandboxGateway ( int vn_port, String vs_username, String vs_password, String vs_key ) throws IOException {
        is_username = vs_username;
        is_password = vs_password;
        is_key = vs_key;
        io_server = HttpServer.create ( new InetSocketAddress ( "127.0.0.1", vn_port ), 0 );
        io_server.createContext ( "/pcms/", this::handle );
        io_server.start ();
    }

    public int getPort () {
        return io_server.getAddress ().getPort ();
    }

    public void stop () {
        io_server.stop ( 0 );
    }

    public static void main ( String[] va_args ) throws IOException {
        SandboxGateway o_gateway = new SandboxGateway ( va_args.length > 0 ? Integer.parseInt ( va_args[0] ) : 8089,
                va_args.length > 1 ? va_args[1] : "YOUR_USERNAME", va_args.length > 2 ? va_args[2] : "YOUR_PASSWORD",
                va_args.length > 3 ? va_args[3] : "YOUR_KEY" );
        System.out.println ( "Gateway stand-in listening on http://127.0.0.1:" + o_gateway.getPort () );
    }

    private synchronized void handle ( HttpExchange vo_exchange ) throws IOException {
        int n_status = 200;
        String s_body = "";
        try {
            JSONObject o_query = new JSONObject ( new String ( vo_exchange.getRequestBody ().readAllBytes (), StandardCharsets.UTF_8 ) );
            String s_function = vo_exchange.getRequestURI ().getQuery ();
            s_function = s_function != null && s_function.startsWith ( "f=" ) ? s_function.substring ( 2 ) : "";
            if ( !is_username.equals ( o_query.optString ( "gateway_username" ) ) || !is_password.equals ( o_query.optString ( "gateway_password" ) ) ) {
                n_status = 403;
            }
            else {
                String s_answer = answer ( s_function, o_query.get ( "payload" ) );
                if ( s_answer == null ) {
                    n_status = 404;
                }
                else {
                    s_body = new TripleDESService ( is_key ).encrypt ( s_answer );
                    vo_exchange.getResponseHeaders ().add ( "Set-Cookie", "JSESSIONID=" + UUID.randomUUID () + "; Path=/" );
                }
            }
        }
        catch ( Exception e ) {
            // A payload that does not decrypt or parse; 400 is never sent, since the client retries it.
            n_status = 500;
        }
        byte[] b_body = s_body.getBytes ( StandardCharsets.UTF_8 );
        vo_exchange.sendResponseHeaders ( n_status, b_body.length == 0 ? -1 : b_body.length );
        try ( OutputStream o_out = vo_exchange.getResponseBody () ) {
            o_out.write ( b_body );
        }
    }

    /**
     * The answer's JSON text for a function, or null for an unknown function. The two get-by-id
     * calls send the id as a plain number; every other payload is triple-DES text.
     */
    private String answer ( String vs_function, Object vo_payload ) throws Exception {
        if ( vs_function.equals ( "API_getBankCardTransactionV4" ) ) {
            return getTransaction ( "bank_card_transaction", ( ( Number ) vo_payload ).intValue () ).toString ();
        }
        if ( vs_function.equals ( "API_getBankAccountTransactionV4" ) ) {
            return getTransaction ( "bank_account_transaction", ( ( Number ) vo_payload ).intValue () ).toString ();
        }
        String s_payload = new TripleDESService ( is_key ).decrypt ( ( String ) vo_payload );
        switch ( vs_function ) {
            case "API_addBankCardV4": return vaultAdd ( "bank_card", new JSONObject ( s_payload ), "bank_card_number" ).toString ();
            case "API_updateBankCardV4": return vaultUpdate ( "bank_card", new JSONObject ( s_payload ) ).toString ();
            case "API_deleteBankCardV4": return vaultDelete ( "bank_card", s_payload ).toString ();
            case "API_addBankAccountV4": return vaultAdd ( "bank_account", new JSONObject ( s_payload ), "bank_account_account_number", "bank_account_routing_number" ).toString ();
            case "API_updateBankAccountV4": return vaultUpdate ( "bank_account", new JSONObject ( s_payload ) ).toString ();
            case "API_deleteBankAccountV4": return vaultDelete ( "bank_account", s_payload ).toString ();
            case "API_processBankCardTransactionV4": return processBankCardTransaction ( new JSONObject ( s_payload ) ).toString ();
            case "API_getBankCardTransactionsByMerchantTransactionID": return findByMerchantTransactionID ( "bank_card_transaction", s_payload ).toString ();
            case "API_processBankAccountTransactionV4": return processBankAccountTransaction ( new JSONObject ( s_payload ) ).toString ();
            case "API_getBankAccountTransactionsByMerchantTransactionID": return findByMerchantTransactionID ( "bank_account_transaction", s_payload ).toString ();
            case "API_processRecurringTransaction": return processRecurringTransaction ( new JSONObject ( s_payload ) ).toString ();
            case "API_cancelRecurringTransaction": return cancelRecurringTransaction ( Integer.parseInt ( s_payload.trim () ) ).toString ();
            case "API_processBankCardUpdateRequest": return processBankCardUpdateRequest ( new JSONObject ( s_payload ) ).toString ();
            case "API_createBankCardTransactionSettlementBatch": return createSettlementBatch ().toString ();
            case "newSubmitApplication": return submitApplication ( new JSONObject ( s_payload ) ).toString ();
            case "API_setPushNotificationURLV4": return setPushNotificationURL ( new JSONObject ( s_payload ).optString ( "url" ) ).toString ();
            case "API_PingPong": return new JSONObject ().put ( "success", new JSONObject ( s_payload ).optString ( "PING" ) ).toString ();
            case "API_processRequest": return new JSONObject ( s_payload ).toString ();
            case "API_generateKeyCipherCrypt": return generateKeyCipherCrypt ().toString ();
            case "API_encryptCipherCrypt": return cipherCrypt ( new JSONObject ( s_payload ), true ).toString ();
            case "API_decryptCipherCrypt": return cipherCrypt ( new JSONObject ( s_payload ), false ).toString ();
            default: return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String now ( long vn_offset_millis ) {
        return new SimpleDateFormat ( XS_DATE_PATTERN ).format ( new Date ( System.currentTimeMillis () + vn_offset_millis ) );
    }

    /** The answer { vs_key: vo_record, "exception": { message } }, as the client reads problems. */
    private static JSONObject fail ( String vs_key, Object vo_record, String vs_message ) {
        JSONObject o_answer = new JSONObject ().put ( "exception", new JSONObject ().put ( "exception", vs_message ) );
        return vs_key == null ? o_answer : o_answer.put ( vs_key, vo_record );
    }

    /** Give the record a failing status and answer it with the message. */
    private static JSONObject refuse ( String vs_prefix, JSONObject vo_record, String vs_status, String vs_message ) {
        putName ( vo_record, vs_prefix + "_status", vs_status );
        return fail ( vs_prefix, vo_record, vs_message );
    }

    /** Set a status or type as the gateway nests it: { KEY_name: value }. */
    private static void putName ( JSONObject vo_record, String vs_key, String vs_name ) {
        vo_record.put ( vs_key, new JSONObject ().put ( vs_key + "_name", vs_name ) );
    }

    private static String getName ( JSONObject vo_record, String vs_key ) {
        Object o_value = vo_record.opt ( vs_key );
        return o_value instanceof JSONObject ? ( ( JSONObject ) o_value ).optString ( vs_key + "_name" ) : vo_record.optString ( vs_key );
    }

    private Map< String, JSONObject > vault ( String vs_prefix ) {
        return io_vaults.computeIfAbsent ( vs_prefix, s_prefix -> new LinkedHashMap<> () );
    }

    private Map< Integer, JSONObject > transactions ( String vs_prefix ) {
        return io_transactions.computeIfAbsent ( vs_prefix, s_prefix -> new LinkedHashMap<> () );
    }

    /** The active vaulted card or account with this token, or null. */
    private JSONObject activeVaulted ( String vs_prefix, String vs_token ) {
        JSONObject o_record = vs_token == null ? null : vault ( vs_prefix ).get ( vs_token );
        return o_record == null || o_record.has ( vs_prefix + "_deleted" ) ? null : o_record;
    }

    // ---------------------------------------------------------------- vault

    private JSONObject vaultAdd ( String vs_prefix, JSONObject vo_record, String... va_required ) {
        for ( String s_required : va_required ) {
            if ( vo_record.optString ( s_required ).isEmpty () ) {
                return refuse ( vs_prefix, vo_record, "FAILED", s_required + " is required." );
            }
        }
        String s_token = UUID.randomUUID ().toString ().replace ( "-", "" );
        vo_record.put ( vs_prefix + "_token", s_token );
        putName ( vo_record, vs_prefix + "_status", "ACTIVE" );
        vo_record.put ( vs_prefix + "_creation_date_24hr", now ( 0 ) );
        vault ( vs_prefix ).put ( s_token, vo_record );
        return new JSONObject ().put ( vs_prefix, vo_record );
    }

    private JSONObject vaultUpdate ( String vs_prefix, JSONObject vo_changes ) {
        JSONObject o_record = activeVaulted ( vs_prefix, vo_changes.optString ( vs_prefix + "_token", null ) );
        if ( o_record == null ) {
            return fail ( vs_prefix, vo_changes, "No active " + vs_prefix + " with that token." );
        }
        for ( String s_key : vo_changes.keySet () ) {
            if ( !s_key.equals ( vs_prefix + "_status" ) && !s_key.endsWith ( "_date" ) ) {
                o_record.put ( s_key, vo_changes.get ( s_key ) );
            }
        }
        return new JSONObject ().put ( vs_prefix, o_record );
    }

    private JSONObject vaultDelete ( String vs_prefix, String vs_token ) {
        JSONObject o_record = activeVaulted ( vs_prefix, vs_token );
        if ( o_record == null ) {
            return fail ( vs_prefix, new JSONObject ().put ( vs_prefix + "_token", vs_token ), "No active " + vs_prefix + " with that token." );
        }
        putName ( o_record, vs_prefix + "_status", "DELETED" );
        o_record.put ( vs_prefix + "_deleted", true );
        return new JSONObject ().put ( vs_prefix, o_record );
    }

    // ---------------------------------------------------------------- transactions

    /** Give a new transaction its id, status and creation date, and keep it. */
    private JSONObject keep ( String vs_prefix, JSONObject vo_record, String vs_status ) {
        int n_id = in_next_id++;
        vo_record.put ( vs_prefix + "_id", n_id );
        putName ( vo_record, vs_prefix + "_status", vs_status );
        vo_record.put ( vs_prefix + "_creation_date_24hr", now ( 0 ) );
        transactions ( vs_prefix ).put ( n_id, vo_record );
        return new JSONObject ().put ( vs_prefix, vo_record );
    }

    private JSONObject processBankCardTransaction ( JSONObject vo_bct ) {
        String s_type = getName ( vo_bct, "bank_card_transaction_type" );
        putName ( vo_bct, "bank_card_transaction_type", s_type );
        if ( s_type.equals ( "CAPTURE" ) || s_type.equals ( "VOID" ) || s_type.equals ( "REFUND" ) ) {
            JSONObject o_original = transactions ( "bank_card_transaction" ).get ( vo_bct.optInt ( "bank_card_transaction_id" ) );
            String s_status = o_original == null ? "" : getName ( o_original, "bank_card_transaction_status" );
            boolean b_allowed = s_type.equals ( "CAPTURE" ) ? s_status.equals ( "AUTHORIZED" )
                    : s_type.equals ( "VOID" ) ? s_status.equals ( "AUTHORIZED" ) || s_status.equals ( "CAPTURED" )
                    : s_status.equals ( "CAPTURED" ) || s_status.equals ( "SETTLED" );
            if ( !b_allowed ) {
                return refuse ( "bank_card_transaction", vo_bct, "FAILED", "No transaction " + vo_bct.optInt ( "bank_card_transaction_id" ) + " that takes a " + s_type + "." );
            }
            if ( !s_type.equals ( "REFUND" ) ) {
                putName ( o_original, "bank_card_transaction_status", s_type.equals ( "CAPTURE" ) ? "CAPTURED" : "VOIDED" );
                return new JSONObject ().put ( "bank_card_transaction", o_original );
            }
            for ( String s_key : new String[] { "bank_card_transaction_card_number", "bank_card_transaction_name", "bank_card_transaction_expiration_month", "bank_card_transaction_expiration_year" } ) {
                vo_bct.putOpt ( s_key, o_original.opt ( s_key ) );
            }
            vo_bct.remove ( "bank_card_transaction_id" );
        }
        else if ( !s_type.equals ( "SALE" ) && !s_type.equals ( "AUTH" ) && !s_type.equals ( "CREDIT" ) ) {
            return refuse ( "bank_card_transaction", vo_bct, "FAILED", "Unknown transaction type " + s_type + "." );
        }
        else if ( vo_bct.has ( "token" ) ) {
            JSONObject o_card = activeVaulted ( "bank_card", vo_bct.getString ( "token" ) );
            if ( o_card == null ) {
                return refuse ( "bank_card_transaction", vo_bct, "FAILED", "No active bank card with that token." );
            }
            vo_bct.put ( "bank_card_transaction_card_number", o_card.getString ( "bank_card_number" ) );
            vo_bct.putOpt ( "bank_card_transaction_name", o_card.opt ( "bank_card_name" ) );
            vo_bct.putOpt ( "bank_card_transaction_expiration_month", o_card.opt ( "bank_card_expiration_month" ) );
            vo_bct.putOpt ( "bank_card_transaction_expiration_year", o_card.opt ( "bank_card_expiration_year" ) );
        }
        else if ( vo_bct.optString ( "bank_card_transaction_card_number" ).isEmpty () ) {
            return refuse ( "bank_card_transaction", vo_bct, "FAILED", "A card number or token is required." );
        }
        if ( vo_bct.optDouble ( "bank_card_transaction_amount", 0 ) <= 0 ) {
            return refuse ( "bank_card_transaction", vo_bct, "DECLINED", "The amount must be greater than zero." );
        }
        vo_bct.put ( "bank_card_transaction_response_code", "00" );
        vo_bct.put ( "bank_card_transaction_response_message", "APPROVED" );
        vo_bct.put ( "bank_card_transaction_authorization_code", String.format ( "%06d", io_random.nextInt ( 1000000 ) ) );
        return keep ( "bank_card_transaction", vo_bct, s_type.equals ( "AUTH" ) ? "AUTHORIZED" : "CAPTURED" );
    }

    private JSONObject processBankAccountTransaction ( JSONObject vo_bat ) {
        String s_type = getName ( vo_bat, "bank_account_transaction_type" );
        putName ( vo_bat, "bank_account_transaction_type", s_type );
        if ( !s_type.equals ( "DEBIT" ) && !s_type.equals ( "CREDIT" ) ) {
            return refuse ( "bank_account_transaction", vo_bat, "FAILED", "Unknown transaction type " + s_type + "." );
        }
        if ( vo_bat.has ( "bank_account_token" ) ) {
            JSONObject o_account = activeVaulted ( "bank_account", vo_bat.getString ( "bank_account_token" ) );
            if ( o_account == null ) {
                return refuse ( "bank_account_transaction", vo_bat, "FAILED", "No active bank account with that token." );
            }
            vo_bat.put ( "bank_account_transaction_account_number", o_account.getString ( "bank_account_account_number" ) );
            vo_bat.put ( "bank_account_transaction_routing_number", o_account.getString ( "bank_account_routing_number" ) );
            vo_bat.putOpt ( "bank_account_transaction_account_name", o_account.opt ( "bank_account_name" ) );
            vo_bat.putOpt ( "bank_account_transaction_account_type", o_account.opt ( "bank_account_type" ) );
        }
        else if ( vo_bat.optString ( "bank_account_transaction_account_number" ).isEmpty () || vo_bat.optString ( "bank_account_transaction_routing_number" ).isEmpty () ) {
            return refuse ( "bank_account_transaction", vo_bat, "FAILED", "An account and routing number, or a token, are required." );
        }
        if ( vo_bat.optDouble ( "bank_account_transaction_amount", 0 ) <= 0 ) {
            return refuse ( "bank_account_transaction", vo_bat, "FAILED", "The amount must be greater than zero." );
        }
        if ( !vo_bat.has ( "bank_account_transaction_effective_date_24hr" ) ) {
            vo_bat.put ( "bank_account_transaction_effective_date_24hr", now ( 0 ) );
        }
        return keep ( "bank_account_transaction", vo_bat, "CREATED" );
    }

    private JSONObject getTransaction ( String vs_prefix, int vn_id ) {
        JSONObject o_record = transactions ( vs_prefix ).get ( vn_id );
        return o_record == null ? fail ( vs_prefix, new JSONObject (), "No transaction with id " + vn_id + "." ) : new JSONObject ().put ( vs_prefix, o_record );
    }

    private JSONArray findByMerchantTransactionID ( String vs_prefix, String vs_merchant_transaction_id ) {
        JSONArray o_found = new JSONArray ();
        for ( JSONObject o_record : transactions ( vs_prefix ).values () ) {
            if ( vs_merchant_transaction_id.equals ( o_record.optString ( vs_prefix + "_merchant_transaction_id", null ) ) ) {
                o_found.put ( o_record );
            }
        }
        // Here the exception is a plain message, as the client reads each key of the element
        return o_found.length () > 0 ? o_found : new JSONArray ().put ( new JSONObject ().put ( "exception", "No transactions with merchant transaction id " + vs_merchant_transaction_id + "." ) );
    }

    // ---------------------------------------------------------------- recurring, card updates, settlement

    private JSONObject processRecurringTransaction ( JSONObject vo_recurring_transaction ) {
        String s_problem = vo_recurring_transaction.optDouble ( "recurring_transaction_amount", 0 ) <= 0 ? "The amount must be greater than zero."
                : vo_recurring_transaction.optString ( "recurring_transaction_frequency" ).isEmpty () ? "A frequency is required."
                : !vo_recurring_transaction.has ( "recurring_transaction_bank_card" ) && !vo_recurring_transaction.has ( "recurring_transaction_bank_account" ) ? "A bank card or a bank account is required."
                : null;
        if ( s_problem != null ) {
            return fail ( "recurring_transaction", vo_recurring_transaction, s_problem );
        }
        int n_id = in_next_id++;
        vo_recurring_transaction.put ( "recurring_transaction_id", n_id );
        vo_recurring_transaction.put ( "recurring_transaction_status", "ACTIVE" );
        io_recurring_transactions.put ( n_id, vo_recurring_transaction );
        return new JSONObject ().put ( "recurring_transaction", vo_recurring_transaction );
    }

    private JSONObject cancelRecurringTransaction ( int vn_id ) {
        JSONObject o_record = io_recurring_transactions.get ( vn_id );
        if ( o_record == null || !o_record.getString ( "recurring_transaction_status" ).equals ( "ACTIVE" ) ) {
            return fail ( null, null, "No active recurring transaction with id " + vn_id + "." );
        }
        o_record.put ( "recurring_transaction_status", "CANCELLED" );
        return new JSONObject ().put ( "recurring_transaction", o_record );
    }

    private JSONObject processBankCardUpdateRequest ( JSONObject vo_request ) {
        JSONObject o_update = vo_request.optJSONObject ( "bank_card_update", new JSONObject () );
        JSONObject o_request = new JSONObject ();
        if ( o_update.optString ( "bank_card_update_original_number" ).isEmpty () ) {
            return refuse ( "bank_card_update_request", o_request, "FAILED", "The original card number is required." );
        }
        o_request.put ( "bank_card_update_request_id", in_next_id++ );
        putName ( o_request, "bank_card_update_request_status", "PENDING" );
        o_update.put ( "bank_card_update_id", in_next_id++ );
        putName ( o_update, "bank_card_update_status", "NEW" );
        // Dates come both ways the client reads them: milliseconds and formatted text
        o_update.put ( "bank_card_update_creation_date", System.currentTimeMillis () );
        o_update.put ( "bank_card_update_latest_request_date", now ( 0 ) );
        return new JSONObject ().put ( "bank_card_update_request", o_request.put ( "bank_card_update", o_update ) );
    }

    private JSONObject createSettlementBatch () {
        String s_batch_id = String.valueOf ( in_next_id++ );
        int n_sale_count = 0, n_credit_count = 0;
        double d_sale_amount = 0, d_credit_amount = 0;
        JSONArray o_ids = new JSONArray ();
        for ( JSONObject o_bct : transactions ( "bank_card_transaction" ).values () ) {
            if ( getName ( o_bct, "bank_card_transaction_status" ).equals ( "CAPTURED" ) ) {
                double d_amount = o_bct.getDouble ( "bank_card_transaction_amount" );
                if ( getName ( o_bct, "bank_card_transaction_type" ).matches ( "REFUND|CREDIT" ) ) {
                    n_credit_count++;
                    d_credit_amount += d_amount;
                }
                else {
                    n_sale_count++;
                    d_sale_amount += d_amount;
                }
                o_ids.put ( o_bct.getInt ( "bank_card_transaction_id" ) );
                putName ( o_bct, "bank_card_transaction_status", "SETTLED" );
                o_bct.put ( "bank_card_transaction_settlement_batch_id", s_batch_id );
                o_bct.put ( "bank_card_transaction_settlement_date_24hr", now ( 0 ) );
            }
        }
        JSONObject o_batch = new JSONObject ();
        o_batch.put ( "settlement_batch_bank_card_transaction_sale_count", n_sale_count );
        o_batch.put ( "settlement_batch_bank_card_transaction_sale_amount", d_sale_amount );
        o_batch.put ( "settlement_batch_bank_card_transaction_credit_count", n_credit_count );
        o_batch.put ( "settlement_batch_bank_card_transaction_credit_amount", d_credit_amount );
        o_batch.put ( "settlement_batch_bank_card_transaction_ids", o_ids );
        o_batch.put ( "settlement_batch_bank_card_transaction_settlement_date", now ( 0 ) );
        o_batch.put ( "settlement_batch_bank_card_transaction_funding_date", now ( 24L * 60 * 60 * 1000 ) );
        return new JSONObject ().put ( "settlement_batch", o_batch );
    }

    // ---------------------------------------------------------------- applications, push, cipher crypt

    private JSONArray submitApplication ( JSONObject vo_application ) {
        JSONObject o_messages = new JSONObject ();
        if ( !vo_application.has ( "merchant_application_account" ) ) {
            o_messages.put ( "merchant_application_account", "An account is required." );
        }
        if ( vo_application.optJSONArray ( "merchant_application_locations", new JSONArray () ).isEmpty () ) {
            o_messages.put ( "merchant_application_locations", "At least one location is required." );
        }
        vo_application.put ( "merchant_application_response_messages", o_messages );
        if ( !o_messages.isEmpty () ) {
            vo_application.put ( "merchant_application_response_code", 400 );
            return new JSONArray ().put ( vo_application );
        }
        int n_id = in_next_id++;
        vo_application.put ( "merchant_application_response_code", 200 );
        vo_application.put ( "merchant_application_id", n_id );
        vo_application.put ( "merchant_application_code", "MA" + n_id );
        if ( vo_application.optBoolean ( "merchant_application_auto_board" ) ) {
            vo_application.put ( "merchant_application_auto_board_success", true );
            vo_application.put ( "merchant_application_sdk_username", "sdk" + n_id );
            vo_application.put ( "merchant_application_sdk_password", randomText () );
            vo_application.put ( "merchant_application_sdk_key", randomText () );
        }
        return new JSONArray ().put ( vo_application );
    }

    private JSONObject setPushNotificationURL ( String vs_url ) {
        String s_scheme = null;
        String s_host = null;
        try {
            URI o_uri = new URI ( vs_url );
            s_scheme = o_uri.getScheme ();
            s_host = o_uri.getHost ();
        }
        catch ( Exception e ) {
            // Not a URL; answered below
        }
        if ( s_host == null || !( "http".equalsIgnoreCase ( s_scheme ) || "https".equalsIgnoreCase ( s_scheme ) ) ) {
            return fail ( null, null, "The push notification URL must be an http or https URL." );
        }
        is_push_notification_url = vs_url;
        return new JSONObject ().put ( "success", "Push notification URL set to " + is_push_notification_url + "." );
    }

    private String randomText () {
        byte[] b_random = new byte[18];
        io_random.nextBytes ( b_random );
        return Base64.getUrlEncoder ().withoutPadding ().encodeToString ( b_random );
    }

    private JSONObject generateKeyCipherCrypt () {
        String s_ksn = String.format ( "FFFF%016X", io_random.nextLong () );
        io_cipher_keys.put ( s_ksn, randomText () );
        return new JSONObject ().put ( "ksn", s_ksn );
    }

    private JSONObject cipherCrypt ( JSONObject vo_cipher_info, boolean vb_encrypt ) {
        String s_ksn = vo_cipher_info.optString ( "ksn" );
        String s_key = io_cipher_keys.get ( s_ksn );
        String s_text = vo_cipher_info.optString ( vb_encrypt ? "plain_text" : "cipher_text", null );
        if ( s_key == null || s_text == null ) {
            return fail ( null, null, s_key == null ? "Unknown KSN " + s_ksn + "." : "No text to " + ( vb_encrypt ? "encrypt." : "decrypt." ) );
        }
        try {
            TripleDESService o_cipher = new TripleDESService ( s_key );
            return new JSONObject ().put ( "ksn", s_ksn ).put ( vb_encrypt ? "cipher_text" : "plain_text", vb_encrypt ? o_cipher.encrypt ( s_text ) : o_cipher.decrypt ( s_text ) );
        }
        catch ( Exception e ) {
            return fail ( null, null, "The cipher text does not decrypt with the key of KSN " + s_ksn + "." );
        }
    }
}
