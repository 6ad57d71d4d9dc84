/*
 * Wraps a payment gateway's HTTP API. Most public methods build a JSON request with the gateway
 * username and password in plain text and a payload, usually encrypted by the key-based
 * TripleDESService, and hand it to performPostRequest. That method picks the production or sandbox
 * base URL from ib_sandbox, posts the request, stores the session cookie value in is_session_id,
 * turns HTTP errors into BaseCommerceClientException and decrypts the body. Callers parse the
 * decrypted text as JSON, rebuild a domain object from one named key and append any strings under
 * "exception" to it as messages. handlePushNotification and preparePushNotificationResponse send
 * nothing and only decrypt or encrypt locally.
 */
package com.dravitix.client;

import org.json.JSONArray;
import org.json.JSONObject;
import com.velnovel.client.VelnoVel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the credentials, key and sandbox flag for one gateway account. is_session_id is
 * overwritten by every request without synchronization, so getLastSessionID reports whichever call
 * finished last on this instance.
 */
public class BaseCommerceClient {
	
	/**
	 * Sent as the User-Agent header on every request, including retries.
	 */
	public static final String XS_VERSION = "BaseCommerceClientJAVA/5.1.91";
	/**
	 * Request paths all begin with "/" and are appended directly, so a base URL ending in "/"
	 * would produce a double slash.
	 */
	private String is_url = "https://gateway.basecommerce.com";
	/**
	 * Read from the system property when each client is constructed, so setting the property later
	 * does not change existing instances; without the property the built-in sandbox host is used.
	 */
	private String is_sandbox_url = System.getProperty ( "dravitix.sandbox.url", "https://gateway.basecommercesandbox.com" );
	private String is_gateway_username;
	private String is_gateway_password;
	private String is_key;
	private boolean ib_sandbox;
	/**
	 * Value part of the last Set-Cookie header seen, or the whole header when it has no "=" or
	 * ";"; null before the first request or when the server sent no cookie.
	 */
	private String is_session_id;
	
	/**
	 * Stores the credentials sent in every request body and the key from which each call builds a
	 * fresh TripleDESService; nothing is validated here.
	 */
	public BaseCommerceClient ( String vs_gateway_username, String vs_gateway_password, String vs_key ) {
		is_gateway_username = vs_gateway_username;
		is_gateway_password = vs_gateway_password;
		is_key = vs_key;
		/*Defaulting to false*/
		ib_sandbox = false;
	}
	
	/**
	 * Affects only requests started afterwards, because performPostRequest reads the flag at the
	 * start of each attempt, including each retry.
	 */
	public void setSandbox ( boolean vb_sandbox ) {
		ib_sandbox = vb_sandbox;
	}
	
	public boolean isSandbox () {
		return ib_sandbox;
	}
	
	/**
	 * Can hold the session ID from a reply that ended in an HTTP error, because the header is read
	 * before the status code is checked.
	 */
	public String getLastSessionID () {
		return is_session_id;
	}
	
	/**
	 * Sends one POST and, on HTTP 400, calls itself again with vn_400_retry_counter plus one;
	 * public callers pass 0. Returns the decrypted body as text and reports every failure as
	 * BaseCommerceClientException.
	 */
	private String performPostRequest ( String vs_url, JSONObject vo_data, int vn_400_retry_counter ) throws BaseCommerceClientException {
		String s_return = null;
		try {
			String s_url;
			if ( ib_sandbox ) {
				s_url = is_sandbox_url + vs_url;
			}
			else {
				s_url = is_url + vs_url;
			}
			URL o_url = new URL ( s_url );

			HttpURLConnection o_conn = (HttpURLConnection) o_url.openConnection ();
			o_conn.setDoOutput ( true );
			o_conn.setDoInput ( true );
			// The JSON text is written as the body as it stands, using OutputStreamWriter's
			// platform default charset.
			o_conn.setRequestProperty ( "content-type", "application/x-www-form-urlencoded" );
			o_conn.setRequestProperty ( "User-Agent", XS_VERSION );
			o_conn.setRequestMethod ( "POST" );
			o_conn.setRequestProperty ( "Accept", "*/*" );

			// Used only to decrypt the response body once it has been read.
			TripleDESService o_trip_des = new TripleDESService ( is_key );

			OutputStreamWriter o_writer = new OutputStreamWriter ( o_conn.getOutputStream () );
			o_writer.write ( vo_data.toString () );
			o_writer.flush ();
			o_writer.close ();

			// Reading a header makes HttpURLConnection send the request and read the reply, so the
			// session ID is captured for error replies as well.
			is_session_id = o_conn.getHeaderField ( "Set-Cookie" );

			if ( is_session_id != null ) {
				// Keeps the text between the first "=" and the first ";". For "sid=abc123; path=/"
				// the indexes are 3 and 10, giving substring(4, 10) = "abc123".
				int n_start_match = is_session_id.indexOf ( "=" );
				int n_end_match = is_session_id.indexOf ( ";" );
				if ( n_start_match > -1 && n_end_match > -1 ) {
					is_session_id = is_session_id.substring ( n_start_match + 1, n_end_match );
				}
			}

			// Only 200 counts as success; any other code, including other 2xx codes, ends in a
			// retry or an exception.
			if ( 200 != o_conn.getResponseCode () ) {
				/*On 400, redo the request*/
				if ( 400 == o_conn.getResponseCode () ) {
					/*At most 10 retries*/
					if ( vn_400_retry_counter < 10 ) {
						try {
							Thread.sleep ( 3000 );
						}
						catch ( InterruptedException ve_e ) {
							// Restores the interrupt flag that the interrupted sleep cleared, so
							// the calling thread can still see the interruption after the
							// exception.
							Thread.currentThread ().interrupt ();
							throw new BaseCommerceClientException ( "Error Connecting to BaseCommerce" );
						}
						// Each retry opens a new connection, sends the same vo_data again and
						// overwrites is_session_id with the newer cookie.
						return performPostRequest ( vs_url, vo_data, vn_400_retry_counter + 1 );
					}
					else {
						throw new BaseCommerceClientException ( "Error Connecting to BaseCommerce" );
					}
				}
				else if ( 403 == o_conn.getResponseCode () ) {
					throw new BaseCommerceClientException ( "Invalid Credentials." );
				}
				else if ( 500 == o_conn.getResponseCode () ) {
					throw new BaseCommerceClientException ( "Internal Server Error. Please contact tech support." );
				}
				else if ( 404 == o_conn.getResponseCode () ) {
					throw new BaseCommerceClientException ( "Invalid url or host is offline." );
				}
				else {
					// Any status without its own branch, such as 401 or 503, ends here with the
					// generic message.
					throw new BaseCommerceClientException ( "Error" );
				}
			}

			ByteArrayOutputStream o_bos = new ByteArrayOutputStream ();
			InputStream o_is = o_conn.getInputStream ();
			byte[] b_buffer = new byte[2048];
			int n_length = -1;

			// read returns -1 at end of stream; the > 0 test also stops the loop on a zero-length
			// read.
			while ( ( n_length = o_is.read ( b_buffer ) ) > 0 ) {
				o_bos.write ( b_buffer, 0, n_length );
			}

			// Bytes are turned into text with the platform default charset before decryption.
			String s_buffer = new String ( o_bos.toByteArray () );
			try {
				// A body that cannot be decrypted becomes a BaseCommerceClientException carrying
				// only the original message.
				s_return = o_trip_des.decrypt ( s_buffer );
			}
			catch (Exception e) {
				throw new BaseCommerceClientException ( e.getMessage () );
			}
		}
		catch ( Exception e ) {
			// Passes the method's own exceptions through unchanged and wraps anything else, such
			// as a MalformedURLException or IOException, keeping its message but not its type or
			// cause.
			if ( e instanceof BaseCommerceClientException ) {
				throw ( BaseCommerceClientException ) e;
			}
			else {
				throw new BaseCommerceClientException ( e.getMessage () );
			}
		}
		return s_return;
	}
	
	/**
	 * Sends the caller's transaction as encrypted JSON and returns a new object built from the
	 * reply's "bank_card_transaction" entry rather than the argument. If that entry is missing,
	 * getJSONObject throws and the call fails even when the reply carries exception messages.
	 */
	public BankCardTransaction processBankCardTransaction ( BankCardTransaction vo_bct ) throws BaseCommerceClientException {
		try {
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( vo_bct.getJSON ().toString () ) );
			
			// performPostRequest has already decrypted the body, so the text is parsed directly as
			// a JSON object.
			JSONObject o_response = new JSONObject ( performPostRequest ( "/pcms/?f=API_processBankCardTransactionV4", o_query, 0 ) );
			vo_bct = BankCardTransaction.buildFromJSON ( o_response.getJSONObject ( "bank_card_transaction" ) );
			
			// Each value under "exception" is appended as one message, in the order the org.json
			// key iterator yields; the transaction's fields stay as the server built them.
			if ( o_response.has ( "exception" ) ) {
				JSONObject o_errors = o_response.getJSONObject ( "exception" );
				Iterator< String > o_keys = o_errors.keys ();
				while ( o_keys.hasNext () ) {
					vo_bct.addMessage ( o_errors.getString ( o_keys.next () ) );
				}
			}
		}
		catch ( Exception e ) {
			// Same pass-through-or-wrap rule as performPostRequest, so callers only ever see
			// BaseCommerceClientException.
			if ( e instanceof BaseCommerceClientException ) {
				throw ( BaseCommerceClientException ) e;
			}
			else {
				throw new BaseCommerceClientException ( e.getMessage () );
			}
		}
		return vo_bct;		
	}
	
	/**
	 * Same flow as processBankCardTransaction, reading "bank_card". The two catch clauses behave
	 * like the instanceof check used in the other methods.
	 */
	public BankCard addBankCard ( BankCard vo_bank_card ) throws BaseCommerceClientException {
		try {
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( vo_bank_card.getJSON ().toString () ) );
			
			JSONObject o_response = new JSONObject ( performPostRequest ( "/pcms/?f=API_addBankCardV4", o_query, 0 ) );
			vo_bank_card = BankCard.buildFromJSON ( o_response.getJSONObject ( "bank_card" ) );
			
			if ( o_response.has ( "exception" ) ) {
				JSONObject o_errors = o_response.getJSONObject ( "exception" );
				Iterator< String > o_keys = o_errors.keys ();
				while ( o_keys.hasNext () ) {
					vo_bank_card.addMessage ( o_errors.getString ( o_keys.next () ) );
				}
			}
		}
		catch ( BaseCommerceClientException e ) {
			throw e;
		}
		catch ( Exception e ) {
			throw new BaseCommerceClientException ( e.getMessage () );
		}
		return vo_bank_card;
	}
	
	/**
	 * Same flow as processBankCardTransaction, reading "bank_account_transaction"; a reply without
	 * it throws.
	 */
	public BankAccountTransaction processBankAccountTransaction ( BankAccountTransaction vo_bat ) throws BaseCommerceClientException {
		try {
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( vo_bat.getJSON ().toString () ) );
			
			JSONObject o_response = new JSONObject ( performPostRequest ( "/pcms/?f=API_processBankAccountTransactionV4", o_query, 0 ) );
			vo_bat = BankAccountTransaction.buildFromJSON ( o_response.getJSONObject ( "bank_account_transaction" ) );
			
			if ( o_response.has ( "exception" ) ) {
				JSONObject o_errors = o_response.getJSONObject ( "exception" );
				Iterator< String > o_keys = o_errors.keys ();
				while ( o_keys.hasNext () ) {
					vo_bat.addMessage ( o_errors.getString ( o_keys.next () ) );
				}
			}
		}
		catch ( Exception e ) {
			if ( e instanceof BaseCommerceClientException ) {
				throw ( BaseCommerceClientException ) e;
			}
			else {
				throw new BaseCommerceClientException ( e.getMessage () );
			}
		}
		return vo_bat;
	}
	
	/**
	 * A reply without "bank_account" is accepted here. The caller's own object is then kept,
	 * receives the exception messages and is returned, so the argument is changed in place.
	 */
	public BankAccount updateBankAccount ( BankAccount vo_ba ) throws BaseCommerceClientException {
		try {
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( vo_ba.getJSON ().toString () ) );
			
			JSONObject  o_response = new JSONObject ( performPostRequest ( "/pcms/?f=API_updateBankAccountV4", o_query, 0 ) );
            if ( o_response.has ( "bank_account" ) ) {
			vo_ba = BankAccount.buildFromJSON ( o_response.getJSONObject ( "bank_account" ) );
            }
			
			if ( o_response.has ( "exception" ) ) {
				JSONObject o_errors = o_response.getJSONObject ( "exception" );
				Iterator< String > o_keys = o_errors.keys ();
				while ( o_keys.hasNext () ) {
					vo_ba.addMessage ( o_errors.getString ( o_keys.next () ) );
				}
			}
		}
		catch ( Exception e ) {
			if ( e instanceof BaseCommerceClientException ) {
				throw ( BaseCommerceClientException ) e;
			}
			else {
				throw new BaseCommerceClientException ( e.getMessage () );
			}
		}
		return vo_ba;
	}
	
	/**
	 * Same flow as addBankCard, reading "bank_account"; a reply without that entry throws.
	 */
	public BankAccount addBankAccount ( BankAccount vo_bank_account ) throws BaseCommerceClientException {
		try {
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( vo_bank_account.getJSON ().toString () ) );
			
			JSONObject o_response = new JSONObject ( performPostRequest ( "/pcms/?f=API_addBankAccountV4", o_query, 0 ) );
			vo_bank_account = BankAccount.buildFromJSON ( o_response.getJSONObject ( "bank_account" ) );
			
			if ( o_response.has ( "exception" ) ) {
				JSONObject o_errors = o_response.getJSONObject ( "exception" );
				Iterator< String > o_keys = o_errors.keys ();
				while ( o_keys.hasNext () ) {
					vo_bank_account.addMessage ( o_errors.getString ( o_keys.next () ) );
				}
			}
		}
		catch ( BaseCommerceClientException e ) {
			throw e;
		}
		catch ( Exception e ) {
			throw new BaseCommerceClientException ( e.getMessage () );
		}
		return vo_bank_account;
	}

	/**
	 * The id goes into "payload" as a plain JSON number instead of being encrypted, so id 42 sends
	 * payload 42; the reply is still decrypted by performPostRequest.
	 */
	public BankCardTransaction getBankCardTransaction ( int vn_bct_id ) throws BaseCommerceClientException {
		BankCardTransaction o_bct = null;
		try {
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", vn_bct_id );
			
			JSONObject o_response = new JSONObject ( performPostRequest ( "/pcms/?f=API_getBankCardTransactionV4", o_query, 0 ) );
			// A reply without "bank_card_transaction" throws here and reaches the caller as
			// BaseCommerceClientException.
			o_bct = BankCardTransaction.buildFromJSON ( o_response.getJSONObject ( "bank_card_transaction" ) );
			
			if ( o_response.has ( "exception" ) ) {
				JSONObject o_errors = o_response.getJSONObject ( "exception" );
				Iterator< String > o_keys = o_errors.keys ();
				while ( o_keys.hasNext () ) {
					o_bct.addMessage ( o_errors.getString ( o_keys.next () ) );
				}
			}		
		}
		catch ( BaseCommerceClientException e ) {
			throw e;
		}
		catch ( Exception e ) {
			throw new BaseCommerceClientException ( e.getMessage () );
		}
		return o_bct;
	}
	
	/**
	 * Same unencrypted numeric payload and reply handling as getBankCardTransaction, reading
	 * "bank_account_transaction".
	 */
	public BankAccountTransaction getBankAccountTransaction ( int vn_bat_id ) throws BaseCommerceClientException {
		BankAccountTransaction o_bat = null;
		try {
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", vn_bat_id );
			
			JSONObject o_response = new JSONObject ( performPostRequest ( "/pcms/?f=API_getBankAccountTransactionV4", o_query, 0 ) );
			o_bat = BankAccountTransaction.buildFromJSON ( o_response.getJSONObject ( "bank_account_transaction" ) );
			
			if ( o_response.has ( "exception" ) ) {
				JSONObject o_errors = o_response.getJSONObject ( "exception" );
				Iterator< String > o_keys = o_errors.keys ();
				while ( o_keys.hasNext () ) {
					o_bat.addMessage ( o_errors.getString ( o_keys.next () ) );
				}
			}
		}
		catch ( BaseCommerceClientException e ) {
			throw e;
		}
		catch ( Exception e ) {
			throw new BaseCommerceClientException ( e.getMessage () );
		}
		return o_bat;
	}

	/**
	 * Expects the decrypted reply to be a JSON array with one application object per element. An
	 * empty array yields an empty list, and a reply that is a JSON object makes the JSONArray
	 * constructor throw, which is wrapped.
	 */
	public List< VelnoVel > submitApplication ( VelnoVel vo_merch_app ) throws BaseCommerceClientException {
		List< VelnoVel > o_returned_applications = new ArrayList< VelnoVel > ();
		try {
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( vo_merch_app.getJSON ().toString () ) );
			
			JSONArray o_response = new JSONArray ( performPostRequest ( "/pcms/?f=newSubmitApplication", o_query, 0 ) );
			// Keeps the order of the array elements in the returned list.
			for ( int n_index = 0; n_index < o_response.length (); n_index++ ) {
				o_returned_applications.add ( VelnoVel.buildFromJSON ( o_response.getJSONObject ( n_index ) ) );
			}
		}
		catch ( Exception e ) {
			if ( e instanceof BaseCommerceClientException ) {
				throw ( BaseCommerceClientException ) e;
			}
			else {
				throw new BaseCommerceClientException ( e.getMessage () );
			}
		}
		return o_returned_applications;
	}
	
	/**
	 * Decrypts a notification body received from the gateway with this client's key and builds the
	 * matching type; no request is sent. Any failure, such as bad ciphertext or malformed JSON,
	 * becomes BaseCommerceClientException with the original message.
	 */
	public PushNotification handlePushNotification ( String vs_json ) throws BaseCommerceClientException {
		try {
			TripleDESService o_triple_des = new TripleDESService ( is_key );
			JSONObject o_json = new JSONObject ( o_triple_des.decrypt ( vs_json ) );
			// equals is true only when the stored value is the string "JSON"; a missing key or
			// another value, e.g. "XML" or a number, falls through to a plain PushNotification.
			if(o_json.has( "push_notification_type" ) && o_json.get( "push_notification_type" ).equals( "JSON" ) ){
				return JSONPushNotification.buildFromJSON ( o_json );
			}
			return PushNotification.buildFromJSON ( o_json );			
		}
		catch ( Exception e ) {
			throw new BaseCommerceClientException ( e.getMessage () );
		}
	}
	
	/**
	 * Encrypts the notification's JSON with the client key to produce the text sent back to the
	 * gateway; this is purely local.
	 */
	public String preparePushNotificationResponse ( PushNotification vo_push_notification ) throws BaseCommerceClientException {
		String s_encrypted_content = null;
		try {
			TripleDESService o_triple_des = new TripleDESService ( is_key );
			JSONObject o_json = vo_push_notification.getJSON ();
			
			s_encrypted_content = o_triple_des.encrypt ( o_json.toString () );
		}
		catch ( Exception ve_e ) {
			throw new BaseCommerceClientException ( ve_e.getMessage () );
		}
		return s_encrypted_content;
	}

	/**
	 * Sends the fixed object {"PING":"Ping Pong"}, encrypted. Returns true only when the decrypted
	 * reply has a "success" key, whatever its value. A reply without that key returns false, while
	 * HTTP or decryption errors throw instead.
	 */
	public boolean sendPing () throws BaseCommerceClientException {
		
		boolean b_return = false;
		JSONObject o_return = null;
		JSONObject o_json = new JSONObject();
		JSONObject o_query = new JSONObject();
		o_json.put( "PING", "Ping Pong" );
		
		try {
			TripleDESService o_trip_des = new TripleDESService( is_key );
			o_query.put( "gateway_username", is_gateway_username );
			o_query.put( "gateway_password", is_gateway_password );
			o_query.put( "payload", o_trip_des.encrypt( o_json.toString () ) );

			o_return = new JSONObject( performPostRequest( "/pcms/?f=API_PingPong", o_query, 0 ) );
			if(o_return.has("success")){
				b_return = true;
			}
		}
		catch ( Exception e ) {
			if ( e instanceof BaseCommerceClientException ) {
				throw ( BaseCommerceClientException ) e;
			}
			else {
				throw new BaseCommerceClientException ( e.getMessage () );
			}
		}
		return b_return;
	}

	/**
	 * Encrypts any caller-built JSON and returns the whole decrypted reply without reading
	 * "exception", so callers must inspect it themselves. A reply that is not a JSON object throws
	 * and is wrapped.
	 */
	public JSONObject processRequest ( JSONObject vo_json ) throws BaseCommerceClientException {

		JSONObject o_return = null;
		try {
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( vo_json.toString () ) );

			o_return = new JSONObject ( performPostRequest( "/pcms/?f=API_processRequest", o_query, 0 ) );
		}
		catch ( Exception e ) {
			if ( e instanceof BaseCommerceClientException ) {
				throw ( BaseCommerceClientException ) e;
			}
			else {
				throw new BaseCommerceClientException ( e.getMessage () );
			}
		}
		return o_return;
	}

	/**
	 * Sends the URL wrapped as {"url": ...}. Returns the string under "success" when present,
	 * otherwise the string at exception.exception. A reply with neither makes getJSONObject throw,
	 * so the call fails rather than returning the empty default.
	 */
	public String setPushNotificationURL ( String vs_url ) throws BaseCommerceClientException {
		String o_return = "";
		JSONObject o_response = null;
		try{
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			JSONObject o_temp = new JSONObject ();
			o_temp.put ( "url", vs_url );

			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( o_temp.toString ()));

			o_response = new JSONObject ( performPostRequest( "/pcms/?f=API_setPushNotificationURLV4", o_query, 0 ) );
			if( o_response.has ( "success" )){
				o_return = o_response.getString( "success" );
			}
			else{
				//"exception" holds a JSONObject here, not a String
				o_return = o_response.getJSONObject( "exception" ).getString( "exception" );
			}
		}
		catch ( Exception e ) {
			if ( e instanceof BaseCommerceClientException ) {
				throw ( BaseCommerceClientException ) e;
			}
			else {
				throw new BaseCommerceClientException ( e.getMessage () );
			}
		}
		return o_return;
	}

	/**
	 * The token string itself, not a JSON object, is encrypted as the payload. The reply must
	 * contain "bank_card" or the call throws; exception messages go onto the object built from
	 * that entry.
	 */
	public BankCard deleteBankCard ( String vs_token ) throws BaseCommerceClientException {
		BankCard o_bc = null;
		try {
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( vs_token ) );
			
			JSONObject o_response = new JSONObject ( performPostRequest ( "/pcms/?f=API_deleteBankCardV4", o_query, 0 ) );
			o_bc = BankCard.buildFromJSON ( o_response.getJSONObject ( "bank_card" ) );
			
			if ( o_response.has ( "exception" ) ) {
				JSONObject o_errors = o_response.getJSONObject ( "exception" );
				Iterator< String > o_keys = o_errors.keys ();
				while ( o_keys.hasNext () ) {
					o_bc.addMessage ( o_errors.getString ( o_keys.next () ) );
				}
			}
		}
		catch ( BaseCommerceClientException e ) {
			throw e;
		}
		catch ( Exception e ) {
			throw new BaseCommerceClientException ( e.getMessage () );
		}
		return o_bc;
	}

	/**
	 * Same flow as processBankCardTransaction, reading "bank_card_update_request"; a reply without
	 * it throws.
	 */
	public BankCardUpdateRequest processBankCardUpdateRequest ( BankCardUpdateRequest vo_bcur ) throws BaseCommerceClientException {
		try {
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( vo_bcur.getJSON ().toString () ) );
			
			JSONObject o_response = new JSONObject ( performPostRequest ( "/pcms/?f=API_processBankCardUpdateRequest", o_query, 0 ) );
			vo_bcur = BankCardUpdateRequest.buildFromJSON ( o_response.getJSONObject ( "bank_card_update_request" ) );
			
			if ( o_response.has ( "exception" ) ) {
				JSONObject o_errors = o_response.getJSONObject ( "exception" );
				Iterator< String > o_keys = o_errors.keys ();
				while ( o_keys.hasNext () ) {
					vo_bcur.addMessage ( o_errors.getString ( o_keys.next () ) );
				}
			}
		}
		catch ( Exception e ) {
			if ( e instanceof BaseCommerceClientException ) {
				throw ( BaseCommerceClientException ) e;
			}
			else {
				throw new BaseCommerceClientException ( e.getMessage () );
			}
		}
		return vo_bcur;
	}

	/**
	 * Mirrors deleteBankCard for accounts: the raw token is encrypted, "bank_account" must be
	 * present and exception messages are attached to the rebuilt object.
	 */
	public BankAccount deleteBankAccount ( String vs_token ) throws BaseCommerceClientException {
		BankAccount o_ba = null;
		try {
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( vs_token ) );
			
			JSONObject o_response = new JSONObject ( performPostRequest ( "/pcms/?f=API_deleteBankAccountV4", o_query, 0 ) );
			o_ba = BankAccount.buildFromJSON ( o_response.getJSONObject ( "bank_account" ) );
			
			if ( o_response.has ( "exception" ) ) {
				JSONObject o_errors = o_response.getJSONObject ( "exception" );
				Iterator< String > o_keys = o_errors.keys ();
				while ( o_keys.hasNext () ) {
					o_ba.addMessage ( o_errors.getString ( o_keys.next () ) );
				}
			}
		}
		catch ( BaseCommerceClientException e ) {
			throw e;
		}
		catch ( Exception e ) {
			throw new BaseCommerceClientException ( e.getMessage () );
		}
		return o_ba;
	}

	/**
	 * Like updateBankAccount: without "bank_card" in the reply, the caller's object is kept,
	 * receives the exception messages and is returned.
	 */
	public BankCard updateBankCard ( BankCard vo_bank_card ) throws BaseCommerceClientException {
		try {
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( vo_bank_card.getJSON ().toString () ) );
			
			JSONObject  o_response = new JSONObject ( performPostRequest ( "/pcms/?f=API_updateBankCardV4", o_query, 0 ) );
            if ( o_response.has ( "bank_card" ) ) {
			vo_bank_card = BankCard.buildFromJSON ( o_response.getJSONObject ( "bank_card" ) );
            }
			
			if ( o_response.has ( "exception" ) ) {
				JSONObject o_errors = o_response.getJSONObject ( "exception" );
				Iterator< String > o_keys = o_errors.keys ();
				while ( o_keys.hasNext () ) {
					vo_bank_card.addMessage ( o_errors.getString ( o_keys.next () ) );
				}
			}
		}
		catch ( BaseCommerceClientException e ) {
			throw e;
		}
		catch ( Exception e ) {
			throw new BaseCommerceClientException ( e.getMessage () );
		}
		return vo_bank_card;
	}

	/**
	 * A reply without "recurring_transaction" keeps the caller's object, which then receives any
	 * exception messages and is returned in place of a rebuilt one.
	 */
	public RecurringTransaction processRecurringTransaction ( RecurringTransaction vo_recurring_transaction ) throws BaseCommerceClientException {
		try {
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( vo_recurring_transaction.getJSON ().toString () ) );

			JSONObject  o_response = new JSONObject ( performPostRequest ( "/pcms/?f=API_processRecurringTransaction", o_query, 0 ) );
			if ( o_response.has("recurring_transaction") ) {
				vo_recurring_transaction = RecurringTransaction.buildFromJSON( o_response.getJSONObject("recurring_transaction") );
			}
			if ( o_response.has ( "exception" ) ) {
				JSONObject o_errors = o_response.getJSONObject ( "exception" );
				Iterator< String > o_keys = o_errors.keys ();
				while ( o_keys.hasNext () ) {
					vo_recurring_transaction.addMessage ( o_errors.getString ( o_keys.next () ) );
				}
			}
		}
		catch ( BaseCommerceClientException e ) {
			throw e;
		}
		catch ( Exception e ) {
			throw new BaseCommerceClientException ( e.getMessage () );
		}
		return vo_recurring_transaction;
	}

	/**
	 * The id is turned into its decimal text before encryption, so 42 is sent as "42". The result
	 * starts as a blank RecurringTransaction, so a reply without "recurring_transaction" still
	 * returns an object that carries the exception messages.
	 */
	public RecurringTransaction cancelRecurringTransaction ( int vn_recurring_transaction_id ) throws BaseCommerceClientException {
		RecurringTransaction o_returned_recurring_transaction = new RecurringTransaction();
		try {
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( String.valueOf( vn_recurring_transaction_id ) ) );

			JSONObject o_response = new JSONObject ( performPostRequest ( "/pcms/?f=API_cancelRecurringTransaction", o_query, 0 ) );
			if ( o_response.has ( "recurring_transaction" ) ) {
				o_returned_recurring_transaction = RecurringTransaction.buildFromJSON( o_response.getJSONObject ( "recurring_transaction" ) );
			}
			if ( o_response.has ( "exception" ) ) {
				JSONObject o_errors = o_response.getJSONObject ( "exception" );
				Iterator< String > o_keys = o_errors.keys ();
				while ( o_keys.hasNext () ) {
					o_returned_recurring_transaction.addMessage( o_errors.getString ( o_keys.next () ) );
				}
			}
		}
		catch ( BaseCommerceClientException e ) {
			throw e;
		}
		catch ( Exception e ) {
			throw new BaseCommerceClientException ( e.getMessage () );
		}
		return o_returned_recurring_transaction;
	}

	/**
	 * Sends the encrypted empty object "{}". Only "settlement_batch" is read and exception entries
	 * are not examined, so a reply without that key returns the blank SettlementBatch created
	 * first.
	 */
	public SettlementBatch createBankCardTransactionSettlementBatch () throws BaseCommerceClientException {
		SettlementBatch o_settlement_batch = new SettlementBatch();
		try {
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( "{}" ) );

			JSONObject o_response = new JSONObject ( performPostRequest ( "/pcms/?f=API_createBankCardTransactionSettlementBatch", o_query, 0 ) );
			if ( o_response.has ( "settlement_batch" ) ) {
				o_settlement_batch = SettlementBatch.buildFromJSON( o_response.getJSONObject ( "settlement_batch" ) );
			}
		}
		catch ( BaseCommerceClientException e ) {
			throw e;
		}
		catch ( Exception e ) {
			throw new BaseCommerceClientException ( e.getMessage () );
		}
		return o_settlement_batch;
	}

	/**
	 * Encrypts the merchant transaction ID string and expects a JSON array. An element with
	 * "exception" adds its string values as messages to o_bat, which is the blank first instance
	 * or the one built from the previous element, and that instance is appended again. For
	 * example, [ {transaction A}, {"exception": "x"} ] gives a list holding A twice, with "x"
	 * added to A.
	 */
	public List< BankAccountTransaction > getBankAccountTransactionByMerchantTransactionID ( String merchant_txn_id ) throws BaseCommerceClientException {
		List< BankAccountTransaction > o_bat_list = new ArrayList< BankAccountTransaction >();
		try {
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( merchant_txn_id ) );

			JSONArray o_response = new JSONArray ( performPostRequest ( "/pcms/?f=API_getBankAccountTransactionsByMerchantTransactionID", o_query, 0 ) );
			JSONObject o_return = null;
			BankAccountTransaction o_bat = new BankAccountTransaction();
			for ( int n_index = 0; n_index < o_response.length (); n_index++ ) {
				o_return = o_response.getJSONObject ( n_index );
				if ( o_return.has ( "exception" ) ) {
					// Iterates the element's own keys, including "exception" itself, not a nested
					// object as the single-object calls do.
					Iterator< String > o_keys = o_return.keys ();
					while ( o_keys.hasNext () ) {
						o_bat.addMessage ( o_return.getString ( o_keys.next () ) );
					}
				}
				else {
					o_bat = BankAccountTransaction.buildFromJSON ( o_return );
				}
				o_bat_list.add ( o_bat );
			}
		}
		catch ( BaseCommerceClientException e ) {
			throw e;
		}
		catch ( Exception e ) {
			throw new BaseCommerceClientException ( e.getMessage () );
		}
		return o_bat_list;
	}
	
	/**
	 * Mirrors the bank account version for card transactions, including how exception elements add
	 * messages to the current o_bct and append it again.
	 */
	public List<BankCardTransaction> getBankCardTransactionByMerchantTransactionID(String merchant_txn_id) throws BaseCommerceClientException {
		
		List<BankCardTransaction> o_bct_list = new ArrayList<BankCardTransaction>();
		
		try {
			
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( merchant_txn_id ) );
								
			JSONArray o_response = new JSONArray ( performPostRequest ( "/pcms/?f=API_getBankCardTransactionsByMerchantTransactionID", o_query, 0 ) );
			
			JSONObject o_return = null;
			BankCardTransaction o_bct = new BankCardTransaction();
			
			for ( int n_index = 0; n_index < o_response.length (); n_index++ ) {
				
				o_return = o_response.getJSONObject ( n_index );
				
				if ( o_return.has ( "exception" ) ) {
					
					Iterator< String > o_keys = o_return.keys ();
					
					while ( o_keys.hasNext () ) {
						o_bct.addMessage ( o_return.getString ( o_keys.next () ) );
					}
				}
				else {
					
					o_bct = BankCardTransaction.buildFromJSON ( o_return );
				}
				
				o_bct_list.add ( o_bct );
			}
			
		}
		catch ( BaseCommerceClientException e ) {
			
			throw e;
		}
		catch ( Exception e ) {
			
			throw new BaseCommerceClientException ( e.getMessage () );
		}
		
		return o_bct_list;
	}

	/**
	 * Sends an encrypted "{}" and builds CipherInfo from the whole decrypted reply rather than
	 * from a nested entry. The single catch also catches BaseCommerceClientException from
	 * performPostRequest and throws a new one with the same message, so callers get the same type
	 * but not the original instance.
	 */
	public CipherInfo generateKeyCipherCrypt () throws BaseCommerceClientException {
		try {			
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( "{}" ) );

			JSONObject o_response = new JSONObject ( performPostRequest ( "/pcms/?f=API_generateKeyCipherCrypt", o_query, 0 ) );
			
			CipherInfo o_ci = CipherInfo.buildFromJSON ( o_response );
			
			if ( o_response.has ( "exception" ) ) {
				JSONObject o_errors = o_response.getJSONObject ( "exception" );
				Iterator< String > o_keys = o_errors.keys ();
				while ( o_keys.hasNext () ) {
					o_ci.addMessage ( o_errors.getString ( o_keys.next () ) );
				}
			}
			
			return o_ci;
		}
		catch ( Exception e ) {
			throw new BaseCommerceClientException ( e.getMessage () );
		}
	}
	
	/**
	 * Sends the caller's CipherInfo as encrypted JSON and returns a new CipherInfo built from the
	 * whole reply, leaving the argument unchanged; errors are handled as in
	 * generateKeyCipherCrypt.
	 */
	public CipherInfo encryptCipherCrypt ( CipherInfo vo_cipher_info ) throws BaseCommerceClientException {		
		try {			
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( vo_cipher_info.getJSON ().toString () ) );

			JSONObject o_response = new JSONObject ( performPostRequest ( "/pcms/?f=API_encryptCipherCrypt", o_query, 0 ) );
			
			CipherInfo o_ci = CipherInfo.buildFromJSON ( o_response );
			
			if ( o_response.has ( "exception" ) ) {
				JSONObject o_errors = o_response.getJSONObject ( "exception" );
				Iterator< String > o_keys = o_errors.keys ();
				while ( o_keys.hasNext () ) {
					o_ci.addMessage ( o_errors.getString ( o_keys.next () ) );
				}
			}
			
			return o_ci;
		}
		catch ( Exception e ) {
			throw new BaseCommerceClientException ( e.getMessage () );
		}
	}
	
	/**
	 * Same request and reply handling as encryptCipherCrypt, sent to the decrypt endpoint.
	 */
	public CipherInfo decryptCipherCrypt ( CipherInfo vo_cipher_info ) throws BaseCommerceClientException {
		try {			
			TripleDESService o_trip_des = new TripleDESService ( is_key );
			
			JSONObject o_query = new JSONObject ();
			o_query.put ( "gateway_username", is_gateway_username );
			o_query.put ( "gateway_password", is_gateway_password );
			o_query.put ( "payload", o_trip_des.encrypt ( vo_cipher_info.getJSON ().toString () ) );

			JSONObject o_response = new JSONObject ( performPostRequest ( "/pcms/?f=API_decryptCipherCrypt", o_query, 0 ) );
			
			CipherInfo o_ci = CipherInfo.buildFromJSON ( o_response );
			
			if ( o_response.has ( "exception" ) ) {
				JSONObject o_errors = o_response.getJSONObject ( "exception" );
				Iterator< String > o_keys = o_errors.keys ();
				while ( o_keys.hasNext () ) {
					o_ci.addMessage ( o_errors.getString ( o_keys.next () ) );
				}
			}
			
			return o_ci;
		}
		catch ( Exception e ) {
			throw new BaseCommerceClientException ( e.getMessage () );
		}
	}
}
