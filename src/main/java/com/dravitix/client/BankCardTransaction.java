package com.dravitix.client;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

///////////////////////////////////////
// BankCardTransaction
// A BankCardTransaction represents an authorization,
// sale, credit, or capture
///////////////////////////////////////

public class BankCardTransaction
{
    /// Class constants

    public static final String XS_BCT_TYPE_AUTH     = "AUTH";
    /**
     * isType compares these with exact, case-sensitive equality, and buildFromJSON stores the
     * gateway's string without changing its case.
     */
    public static final String XS_BCT_TYPE_SALE     = "SALE";
    public static final String XS_BCT_TYPE_VOID     = "VOID";
    public static final String XS_BCT_TYPE_CAPTURE  = "CAPTURE";
    public static final String XS_BCT_TYPE_REFUND   = "REFUND";
    public static final String XS_BCT_TYPE_CREDIT   = "CREDIT";

    /**
     * isStatus compares these exactly, so a status in any other case matches none of them.
     */
    public static final String XS_BCT_STATUS_CREATED = "CREATED";
    public static final String XS_BCT_STATUS_AUTHORIZED = "AUTHORIZED";
    public static final String XS_BCT_STATUS_CAPTURED   = "CAPTURED";
    public static final String XS_BCT_STATUS_SETTLED    = "SETTLED";
    public static final String XS_BCT_STATUS_VOIDED     = "VOIDED";
    public static final String XS_BCT_STATUS_DECLINED   = "DECLINED";
    public static final String XS_BCT_STATUS_FAILED     = "FAILED";
    /**
     * This exact value is what buildFromJSON compares the 3D Secure marker against, and the match
     * is case-sensitive.
     */
    public static final String XS_BCT_STATUS_3DSECURE   = "3DSECURE";
    public static final String XS_BCT_STATUS_VERIFIED   = "VERIFIED";


    /// Instance variables

    // The billing address
    private Address io_billing_address;

    // A transaction type string
    private String is_type;

    // A payment card number
    private String is_card_number;

    // Card name
    private String is_card_name;

    // Card expiration month
    private String is_card_exp_month;

    // Card expiration year
    private String is_card_exp_year;

    // Card CVV2 code
    private String is_card_cvv2;

    // Card track1 data
    private String is_card_track1_data;

    // Card track2 data
    private String is_card_track2_data;

    // Customer supplied IP address
    private String is_ip_address;

    // PO number string
    private String is_po_number;

    // The Authorization code
    private String is_authorization_code;

    // Internal response code
    private String is_response_code;

    // Transaction status code string
    private String is_status;

    // Bank Card Transaction response string
    private String is_response_message;

    // CVV2 response code
    private String is_cvv_response_code;

    // The AVS response code
    private String is_avs_response_code;

    // Encrypted track data
    private String is_encrypted_track_data;

    // The session id
    private String is_session_id;

    // Amount
    private double id_amount;

    // Tax amount
    private double id_tax_amount;
    
    // Tip amount 
    private double id_tip_amount;

    // Merchant transaction id
    private String is_merchant_transaction_id;

    // The gateway transaction id
    private int in_transaction_id;

    // The verification complete url used for completing a 3d secure transaction
    private String is_bank_card_transaction_verify_complete_url;

    // The verification url used for starting a 3d secure transaction
    private String is_bank_card_transaction_verify_url;

    // The 3d secure check secure code flag
    private boolean ib_check_secure_code;

    // The 3d secure url
    private String is_basecommerce_3dsecure_url;

    // The token used for a vault transaction
    private String is_token;

    // Internal alias name
    private String is_alias;

    // Indicates whether or not this transaction was set up for as a recurring transaction
    private boolean ib_recurring_indicator;

    // The batch id for this transaction
    private String is_settlement_batch_id;

    // The settlement date for this transaction
    private Date io_settlement_date;

    // The creation date for this transaction
    private Date io_creation_date;

    // The date that this transaction will be funded
    private Date io_funding_date;

    // The custom fields created for this transaction
    private String is_custom_field1;
    /**
     * Each custom field maps to the key bank_card_transaction_custom_fieldN, with N from 1 to 10,
     * in both directions. Null fields are left out of the output.
     */
    private String is_custom_field2;
    private String is_custom_field3;
    private String is_custom_field4;
    private String is_custom_field5;
    private String is_custom_field6;
    private String is_custom_field7;
    private String is_custom_field8;
    private String is_custom_field9;
    private String is_custom_field10;

    // The CipherPay UUID to reference the encrypted data stored in the CipherPay application
    private String is_cipher_pay_uuid;

    // This can be used by the application to supply messages that should be returned back to the
    // caller
    private ArrayList<String> ia_messages;

    // The recurring transaction id
    private int in_recurring_transaction_id;

    // The Authorization descriptor
    private String is_authorization_descriptor;

    // The Settlement descriptor
    private String is_settlement_descriptor;

    // Indicates that the transaction was authenticated by 3D Secure
    private boolean ib_authenticated;

    // The Funding Instructions for this transaction
    private List<FundingInstruction> ia_funding_instructions;

    // The ECI indicator
    private String is_eci_indicator;

    // The XID
    private String is_xid;

    // The CAVV
    private String is_cavv;

    // Chip Card Data
    private String is_chip_card_data;

    // Card Sequence Number
    private String is_card_sequence_number;


    ///////////////////////////////////////
    // BankCardTransaction
    // Create an empty BankCardTransaction
    ///////////////////////////////////////

    public BankCardTransaction()
    {
        // This is an arrayList created to hold funding instructions coming
        // from BankCardTransactions
        this.ia_funding_instructions = new ArrayList<FundingInstruction>();

        // Both lists are created here and never replaced, so getFundingInstructions, getMessages
        // and the loops in getJSON never see null.
        this.ia_messages = new ArrayList<String>();
    }


    ///////////////////////////////////////
    // getFundingInstructions
    // Return a list of the FundingInstructions returned
    // by this BankCardTransaction
    ///////////////////////////////////////

    public List<FundingInstruction> getFundingInstructions()
    {
        // This returns the live internal list, not a copy. Anything a caller adds or removes
        // changes what getJSON sends.
        return ia_funding_instructions;
    }


    ///////////////////////////////////////
    // addFundingInstruction
    // Add a new FundingInstruction to the list of
    // FundingInstructions provided by this
    // BankCardTransaction
    ///////////////////////////////////////

    public void addFundingInstruction(FundingInstruction vo_funding_instruction)
    {
        // No null check and no de-duplication. A null entry is kept and passed to getJSON when
        // serialising.
        ia_funding_instructions.add(vo_funding_instruction);
    }


    ///////////////////////////////////////
    // getToken
    // Get the token created for this transaction
    ///////////////////////////////////////

    public String getToken()
    {
        return is_token;
    }


    ///////////////////////////////////////
    // setToken
    // Set the token for this transaction
    ///////////////////////////////////////

    public void setToken(String vs_token)
    {
        is_token = vs_token;
    }


    ///////////////////////////////////////
    // getRecurringTransactionID
    // Get the recurring transaction id for this transaction
    ///////////////////////////////////////

    public int getRecurringTransactionID()
    {
        return in_recurring_transaction_id;
    }


    ///////////////////////////////////////
    // setRecurringTransactionID
    // Set the recurring transaction id for this transaction
    ///////////////////////////////////////

    public void setRecurringTransactionID(int vn_recurring_transaction_id)
    {
        // Zero stands for no recurring transaction and is the default. It is still sent, unlike
        // the gateway transaction id.
        in_recurring_transaction_id = vn_recurring_transaction_id;
    }


    ///////////////////////////////////////
    // getCVVResponseCode
    // Get the CVV Response code for
    // this transaction
    ///////////////////////////////////////

    public String getCVVResponseCode()
    {
        return is_cvv_response_code;
    }


    ///////////////////////////////////////
    // setCVVResponseCode
    // Set the CVV Response Code for this transaction
    ///////////////////////////////////////

    public void setCVVResponseCode(String vs_cvv_response_code)
    {
        is_cvv_response_code = vs_cvv_response_code;
    }


    ///////////////////////////////////////
    // getAVSResponseCode
    // Return the AVS response code for this transaction
    ///////////////////////////////////////

    public String getAVSResponseCode()
    {
        return is_avs_response_code;
    }


    ///////////////////////////////////////
    // setAVSResponseCode
    // Set the AVS response code for this transaction
    ///////////////////////////////////////

    public void setAVSResponseCode(String vs_avs_response_code)
    {
        is_avs_response_code = vs_avs_response_code;
    }


    ///////////////////////////////////////
    // getVerifyCompleteURL
    // Get the 3D secure Verification Complete URL from this transaction
    ///////////////////////////////////////

    public String getVerifyCompleteURL()
    {
        return is_bank_card_transaction_verify_complete_url;
    }


    ///////////////////////////////////////
    // setVerifyCompleteURL
    // Set the 3d secure verification complete URL from this transaction
    ///////////////////////////////////////

    public void setVerifyCompleteURL(String vs_bank_card_transaction_verify_complete_url)
    {
        is_bank_card_transaction_verify_complete_url = vs_bank_card_transaction_verify_complete_url;
    }


    ///////////////////////////////////////
    // getVerifyURL
    // Get the 3D Secure verification url for starting a 3d secure transaction
    ///////////////////////////////////////

    public String getVerifyURL()
    {
        return is_bank_card_transaction_verify_url;
    }


    ///////////////////////////////////////
    // setVerifyURL
    // Set the 3D Secure verification url for starting a 3d secure transaction
    ///////////////////////////////////////

    public void setVerifyURL(String vs_bank_card_transaction_verify_url)
    {
        is_bank_card_transaction_verify_url = vs_bank_card_transaction_verify_url;
    }


    ///////////////////////////////////////
    // isCheckSecureCode
    // Checks to see if we need to check for a secure code for this transaction
    ///////////////////////////////////////

    public boolean isCheckSecureCode()
    {
        return ib_check_secure_code;
    }


    ///////////////////////////////////////
    // setCheckSecureCode
    // Set this flag to indicate that secure code should be checked
    // for this transaction
    ///////////////////////////////////////

    public void setCheckSecureCode(boolean vb_check_secure_code)
    {
        ib_check_secure_code = vb_check_secure_code;
    }


    ///////////////////////////////////////
    // getSessionID
    // Get the 3D Secure Session ID for this transaction
    ///////////////////////////////////////

    public String getSessionID()
    {
        return is_session_id;
    }


    ///////////////////////////////////////
    // setSessionID
    // Set the 3D Secure Session ID for this transaction
    ///////////////////////////////////////

    public void setSessionID(String vs_session_id)
    {
        is_session_id = vs_session_id;
    }


    ///////////////////////////////////////
    // setBillingAddress
    // Set the billing address on this
    // BankCardTransaction.
    ///////////////////////////////////////

    public void setBillingAddress(Address vo_billing_address)
    {
        io_billing_address = vo_billing_address;
    }


    ///////////////////////////////////////
    // getBillingAddress
    // Return the Address object for this
    // BankCardTransaction.
    ///////////////////////////////////////

    public Address getBillingAddress()
    {
        return io_billing_address;
    }
    

    ///////////////////////////////////////
    // setType
    // Set the type on this BankCardTransaction
    ///////////////////////////////////////

    public void setType(String vs_type)
    {
        is_type = vs_type;
    }


    ///////////////////////////////////////
    // getType
    // Return the type string for this transaction
    ///////////////////////////////////////

    public String getType()
    {
        return is_type;
    }


    ///////////////////////////////////////
    // isType
    // Compares a type string to this
    // BankCardTransactions type
    ///////////////////////////////////////

    public boolean isType(String vs_type)
    {
        // The call is on the argument, so a null argument throws NullPointerException. A null
        // stored type simply gives false. The comparison is exact and case-sensitive, so "auth"
        // does not match XS_BCT_TYPE_AUTH.
        return vs_type.equals(is_type);
    }


    ///////////////////////////////////////
    // setCardNumber
    // Set the payment card number.
    ///////////////////////////////////////

    public void setCardNumber(String vs_card_number)
    {
        is_card_number = vs_card_number;
    }


    ///////////////////////////////////////
    // getCardNumber
    // Return the card number assoc with this
    // BankCardTransaction.
    ///////////////////////////////////////

    public String getCardNumber()
    {
        return is_card_number;
    }


    ///////////////////////////////////////
    // setCardName
    // Set the card name for this transaction
    ///////////////////////////////////////

    public void setCardName(String vs_card_name)
    {
        is_card_name = vs_card_name;
    }


    ///////////////////////////////////////
    // getCardName
    // Return the name on the Card
    ///////////////////////////////////////

    public String getCardName()
    {
        return is_card_name;
    }


    ///////////////////////////////////////
    // setCardExpirationMonth
    // Set the card expiration month on the
    // BankCardTransaction.
    ///////////////////////////////////////

    public void setCardExpirationMonth(String vs_card_exp_month)
    {
        is_card_exp_month = vs_card_exp_month;
    }


    ///////////////////////////////////////
    // getCardExpirationMonth
    // Return the expiration month for this
    // transaction
    ///////////////////////////////////////

    public String getCardExpirationMonth()
    {
        return is_card_exp_month;
    }


    ///////////////////////////////////////
    // setCardExpirationYear
    // Set the card expiration year for this
    // transaction.
    ///////////////////////////////////////

    public void setCardExpirationYear(String vs_card_exp_year)
    {
        is_card_exp_year = vs_card_exp_year;
    }


    ///////////////////////////////////////
    // getCardExpirationYear
    // Return the card expiration year associated
    // with this transaction
    ///////////////////////////////////////

    public String getCardExpirationYear()
    {
        return is_card_exp_year;
    }


    ///////////////////////////////////////
    // setCardCVV2
    // Set the card CVV2 number for this
    // transaction
    ///////////////////////////////////////

    public void setCardCVV2(String vs_card_cvv2)
    {
        is_card_cvv2 = vs_card_cvv2;
    }


    ///////////////////////////////////////
    // getCardCVV2
    // Get the card CVV2 number assoc. with
    // this transaction
    ///////////////////////////////////////

    public String getCardCVV2()
    {
        return is_card_cvv2;
    }


    ///////////////////////////////////////
    // setCardTrack1Data
    // Set the track 1 data from the payment
    // card.
    ///////////////////////////////////////

    public void setCardTrack1Data(String vs_card_track1_data)
    {
        is_card_track1_data = vs_card_track1_data;
    }


    ///////////////////////////////////////
    // getCardTrack1Data
    // Get the track 1 data from the card
    ///////////////////////////////////////

    public String getCardTrack1Data()
    {
        return is_card_track1_data;
    }


    ///////////////////////////////////////
    // setCardTrack2Data
    // Set the track2 data from the payment 
    // card.
    ///////////////////////////////////////

    public void setCardTrack2Data(String vs_card_track2_data)
    {
        is_card_track2_data = vs_card_track2_data;
    }


    ///////////////////////////////////////
    // getCardTrack2Data
    // Return the data from the track2 
    // segment of the card
    ///////////////////////////////////////

    public String getCardTrack2Data()
    {
        return is_card_track2_data;
    }


    ///////////////////////////////////////
    // setPONumber
    // Set the purchase order number on
    // this BankCardTransaction
    ///////////////////////////////////////

    public void setPONumber(String vs_po_number)
    {
        is_po_number = vs_po_number;
    }


    ///////////////////////////////////////
    // getPONumber
    // Get the purchase order number on this
    // transaction
    ///////////////////////////////////////

    public String getPONumber()
    {
        return is_po_number;
    }


    ///////////////////////////////////////
    // setAmount
    // Set the transaction amount
    ///////////////////////////////////////

    public void setAmount(double vd_amount)
    {
        // No range check is made. Zero or negative values are stored and sent as they are. Being a
        // double, a value such as 0.1 is held in binary floating point, not exactly.
        id_amount = vd_amount;
    }


    ///////////////////////////////////////
    // getAmount
    // Return the transaction amount
    ///////////////////////////////////////

    public double getAmount()
    {
        return id_amount;
    }


    ///////////////////////////////////////
    // setTaxAmount
    // Set the transaction Tax amount
    ///////////////////////////////////////

    public void setTaxAmount(double vd_tax_amount)
    {
        id_tax_amount = vd_tax_amount;
    }


    ///////////////////////////////////////
    // getTaxAmount
    // Return the transaction Tax amount
    ///////////////////////////////////////

    public double getTaxAmount()
    {
        return id_tax_amount;
    }
    
    ///////////////////////////////////////
    // setTipAmount
    // Set the transaction Tip amount
    ///////////////////////////////////////

    public void setTipAmount( double vd_tip_amount )
    {
        id_tip_amount = vd_tip_amount;
    }


    ///////////////////////////////////////
    // getTipAmount
    // Return the transaction Tip amount
    ///////////////////////////////////////

    public double getTipAmount()
    {
        return id_tip_amount;
        
    }



    ///////////////////////////////////////
    // setIPAddress
    // Set the IP Address of the customer for this
    // transaction.
    ///////////////////////////////////////

    public void setIPAddress(String vs_ip_address)
    {
        is_ip_address = vs_ip_address;
    }


    ///////////////////////////////////////
    // getIPAddress
    // Return the customer IP address
    // assoc with this transaction
    ///////////////////////////////////////

    public String getIPAddress()
    {
        return is_ip_address;
    }


    ///////////////////////////////////////
    // setMerchantTransactionId
    // Set the merchant transaction id on this
    // BankCardTransaction
    ///////////////////////////////////////

    public void setMerchantTransactionId(String vs_merchant_transaction_id)
    {
        is_merchant_transaction_id = vs_merchant_transaction_id;
    }


    ///////////////////////////////////////
    // getMerchantTransactionId
    // Return the merchant transaction id
    // for this transaction
    ///////////////////////////////////////

    public String getMerchantTransactionId()
    {
        return is_merchant_transaction_id;
    }


    ///////////////////////////////////////
    // setTransactionId
    // Set the transaction id on this BankCardTransaction.
    ///////////////////////////////////////

    public void setTransactionId(int vn_transaction_id)
    {
        // Only positive values reach the JSON that getJSON builds. Zero and negative ids are held
        // here but never sent.
        in_transaction_id = vn_transaction_id;
    }


    ///////////////////////////////////////
    // getTransactionId
    // Return the gateway transaction id
    // for this transaction
    ///////////////////////////////////////

    public int getTransactionId()
    {
        return in_transaction_id;
    }


    ///////////////////////////////////////
    // getAuthorizationCode
    // Return the authorization code for this
    // BankCardTransaction
    ///////////////////////////////////////

    public String getAuthorizationCode()
    {
        return is_authorization_code;
    }


    ///////////////////////////////////////
    // setAuthorizationCode
    // Set the authorization code for this transaction
    ///////////////////////////////////////

    public void setAuthorizationCode(String vs_authorization_code)
    {
        is_authorization_code = vs_authorization_code;
    }


    ///////////////////////////////////////
    // getResponseCode
    // Return the response code string
    ///////////////////////////////////////

    public String getResponseCode()
    {
        return is_response_code;
    }


    ///////////////////////////////////////
    // setResponseCode
    // Set the response code string
    ///////////////////////////////////////

    public void setResponseCode(String vs_response_code)
    {
        is_response_code = vs_response_code;
    }


    ///////////////////////////////////////
    // getStatus
    // Return the status string
    ///////////////////////////////////////

    public String getStatus()
    {
        return is_status;
    }


    ///////////////////////////////////////
    // setStatus
    // Set the transaction status
    ///////////////////////////////////////

    public void setStatus( String vs_status )
    {
        is_status = vs_status;
    }


    ///////////////////////////////////////
    // isStatus
    // Compares a passed in string to this
    // transactions status string
    ///////////////////////////////////////

    public boolean isStatus( String vs_status )
    {
        // Same rules as isType: a null argument throws NullPointerException, a null stored status
        // gives false, and the match is case-sensitive.
        return vs_status.equals( is_status );
    }


    ///////////////////////////////////////
    // getResponseMessage
    // Return the transaction response message for
    // this BankCardTransaction
    ///////////////////////////////////////

    public String getResponseMessage()
    {
        return is_response_message;
    }


    ///////////////////////////////////////
    // setResponseMessage
    // Set the BankCardTransaction response
    // string for this transaction
    ///////////////////////////////////////

    public void setResponseMessage(String vs_response_message)
    {
        is_response_message = vs_response_message;
    }


    ///////////////////////////////////////
    // getSettlementBatchID
    // Return this transaction's settlement
    // batch id.
    ///////////////////////////////////////

    public String getSettlementBatchID()
    {
        return is_settlement_batch_id;
    }


    ///////////////////////////////////////
    // setSettlementBatchID
    // Set the settlement batch id for this
    // transaction
    ///////////////////////////////////////

    public void setSettlementBatchID( String vs_settlement_batch_id )
    {
        is_settlement_batch_id = vs_settlement_batch_id;
    }


    ///////////////////////////////////////
    // getSettlementDate
    // Return the settlement date set on
    // this transaction
    ///////////////////////////////////////

    public Date getSettlementDate()
    {
        return io_settlement_date;
    }


    ///////////////////////////////////////
    // setSettlementDate
    // Set the settlement date on this
    // transaction
    ///////////////////////////////////////

    public void setSettlementDate( Date vo_settlement_date )
    {
        // The Date reference is stored as is. Mutating it later changes this transaction and what
        // getJSON writes.
        io_settlement_date = vo_settlement_date;
    }
    
    
    ///////////////////////////////////////
    // getCreationDate
    // Return the creation date for
    // this transaction
    ///////////////////////////////////////

    public Date getCreationDate()
    {
        return io_creation_date;
    }
    
    
    ///////////////////////////////////////
    // setCreationDate
    // Set the creation date for
    // this transaction
    ///////////////////////////////////////

    public void setCreationDate( Date vo_creation_date )
    {
        // The reference is stored as is, so a later change to the caller's Date shows through
        // here.
        io_creation_date = vo_creation_date;
    }
    
    
    ///////////////////////////////////////
    // setFundingDate
    // Set the funding date on this transaction
    ///////////////////////////////////////

    public void setFundingDate( Date vo_funding_date )
    {
        // The reference is stored as is, like the other dates.
        io_funding_date = vo_funding_date;
    }


    ///////////////////////////////////////
    // getFundingDate
    // Get the funding date on this transaction
    ///////////////////////////////////////

    public Date getFundingDate()
    {
        return io_funding_date;
    }


    ///////////////////////////////////////
    // setCustomField1
    // Set custom field 1 on this transaction
    ///////////////////////////////////////

    public void setCustomField1( String vs_custom_field1 )
    {
        is_custom_field1 = vs_custom_field1;
    }


    ///////////////////////////////////////
    // getCustomField1
    // Return the contents of custom field 1 from this
    // BankCardTransaction
    ///////////////////////////////////////

    public String getCustomField1()
    {
        return is_custom_field1;
    }


    ///////////////////////////////////////
    // setCustomField2
    // Set custom field 2 on this transaction
    ///////////////////////////////////////

    public void setCustomField2( String vs_custom_field2 )
    {
        is_custom_field2 = vs_custom_field2;
    }


    ///////////////////////////////////////
    // getCustomField2
    // Return the contents of custom field 2 from this
    // BankCardTransaction
    ///////////////////////////////////////

    public String getCustomField2()
    {
        return is_custom_field2;
    }


    ///////////////////////////////////////
    // setCustomField3
    // Set custom field 3 on this transaction
    ///////////////////////////////////////

    public void setCustomField3( String vs_custom_field3 )
    {
        is_custom_field3 = vs_custom_field3;
    }


    ///////////////////////////////////////
    // getCustomField3
    // Return the contents of custom field 3 from this
    // BankCardTransaction
    ///////////////////////////////////////

    public String getCustomField3()
    {
        return is_custom_field3;
    }


    ///////////////////////////////////////
    // setCustomField4
    // Set custom field 4 on this transaction
    ///////////////////////////////////////

    public void setCustomField4( String vs_custom_field4 )
    {
        is_custom_field4 = vs_custom_field4;
    }


    ///////////////////////////////////////
    // getCustomField4
    // Return the contents of custom field 4 from this
    // BankCardTransaction
    ///////////////////////////////////////

    public String getCustomField4()
    {
        return is_custom_field4;
    }


    ///////////////////////////////////////
    // setCustomField5
    // Set custom field 5 on this transaction
    ///////////////////////////////////////

    public void setCustomField5( String vs_custom_field5 )
    {
        is_custom_field5 = vs_custom_field5;
    }


    ///////////////////////////////////////
    // getCustomField5
    // Return the contents of custom field 5 from this
    // BankCardTransaction
    ///////////////////////////////////////

    public String getCustomField5()
    {
        return is_custom_field5;
    }


    ///////////////////////////////////////
    // setCustomField6
    // Set custom field 6 on this transaction
    ///////////////////////////////////////

    public void setCustomField6( String vs_custom_field6 )
    {
        is_custom_field6 = vs_custom_field6;
    }


    ///////////////////////////////////////
    // getCustomField6
    // Return the contents of custom field 6 from this
    // BankCardTransaction
    ///////////////////////////////////////

    public String getCustomField6()
    {
        return is_custom_field6;
    }


    ///////////////////////////////////////
    // setCustomField7
    // Set custom field 7 on this transaction
    ///////////////////////////////////////

    public void setCustomField7( String vs_custom_field7 )
    {
        is_custom_field7 = vs_custom_field7;
    }


    ///////////////////////////////////////
    // getCustomField7
    // Return the contents of custom field 7 from this
    // BankCardTransaction
    ///////////////////////////////////////

    public String getCustomField7()
    {
        return is_custom_field7;
    }


    ///////////////////////////////////////
    // setCustomField8
    // Set custom field 8 on this transaction
    ///////////////////////////////////////

    public void setCustomField8( String vs_custom_field8 )
    {
        is_custom_field8 = vs_custom_field8;
    }


    ///////////////////////////////////////
    // getCustomField8
    // Return the contents of custom field 8 from this
    // BankCardTransaction
    ///////////////////////////////////////

    public String getCustomField8()
    {
        return is_custom_field8;
    }


    ///////////////////////////////////////
    // setCustomField9
    // Set custom field 9 on this transaction
    ///////////////////////////////////////

    public void setCustomField9( String vs_custom_field9 )
    {
        is_custom_field9 = vs_custom_field9;
    }


    ///////////////////////////////////////
    // getCustomField9
    // Return the contents of custom field 9 from this
    // BankCardTransaction
    ///////////////////////////////////////

    public String getCustomField9()
    {
        return is_custom_field9;
    }


    ///////////////////////////////////////
    // setCustomField10
    // Set custom field 10 on this transaction
    ///////////////////////////////////////

    public void setCustomField10( String vs_custom_field10 )
    {
        is_custom_field10 = vs_custom_field10;
    }


    ///////////////////////////////////////
    // getCustomField10
    // Return the contents of custom field 10 from this
    // BankCardTransaction
    ///////////////////////////////////////

    public String getCustomField10()
    {
        return is_custom_field10;
    }


    ///////////////////////////////////////
    // setEncryptedTrackData
    // Set encrypted track data on this transaction
    ///////////////////////////////////////

    public void setEncryptedTrackData( String vs_encrypted_track_data )
    {
        is_encrypted_track_data = vs_encrypted_track_data;
    }


    ///////////////////////////////////////
    // getEncryptedTrackData
    // Get encrypted track data from the card
    ///////////////////////////////////////

    public String getEncryptedTrackData()
    {
        return is_encrypted_track_data;
    }


    ///////////////////////////////////////
    // setAlias
    // Set the alias name on this transaction
    ///////////////////////////////////////

    public void setAlias( String vs_alias )
    {
        is_alias = vs_alias;
    }


    ///////////////////////////////////////
    // getAlias
    // Return the Alias on the BankCardTransaction
    ///////////////////////////////////////

    public String getAlias()
    {
        return is_alias;
    }


    ///////////////////////////////////////
    // setRecurringIndicator
    // Set the Recurring Indicator flag for this transaction
    ///////////////////////////////////////

    public void setRecurringIndicator( boolean vb_recurring_indicator )
    {
        ib_recurring_indicator = vb_recurring_indicator;
    }


    ///////////////////////////////////////
    // getRecurringIndicator
    // Return a boolean indicating the recurring indicator
    // on this transaction.
    ///////////////////////////////////////

    public boolean getRecurringIndicator()
    {
        return ib_recurring_indicator;
    }


    ///////////////////////////////////////
    // getMessages
    // Return an array list of strings representing messages
    // that should be returned by this transaction
    ///////////////////////////////////////

    public ArrayList<String> getMessages()
    {
        // This returns the live list, so caller changes show up in getJSON's messages array.
        return ia_messages;
    }


    ///////////////////////////////////////
    // addMessage
    // Add a message to the list of messages passed back on
    // this transaction
    ///////////////////////////////////////

    public void addMessage( String vs_message )
    {
        // Messages keep insertion order and duplicates, and getJSON writes them out in that order.
        this.ia_messages.add( vs_message );
    }


    ///////////////////////////////////////
    // setCipherPayUUID
    // Set the CipherPayUUID that is going to be stored with
    // this transaction.
    ///////////////////////////////////////

    public void setCipherPayUUID( String vs_uuid )
    {
        is_cipher_pay_uuid = vs_uuid;
    }


    ///////////////////////////////////////
    // getCipherPayUUID
    // Return the CipherPayUUID that is stored with this transaction
    ///////////////////////////////////////

    public String getCipherPayUUID()
    {
        return is_cipher_pay_uuid;
    }


    ///////////////////////////////////////
    // setAuthorizationDescriptor
    ///////////////////////////////////////

    public void setAuthorizationDescriptor( String vs_authorization_descriptor )
    {
        is_authorization_descriptor = vs_authorization_descriptor;
    }


    ///////////////////////////////////////
    // getAuthorizationDescriptor
    ///////////////////////////////////////

    public String getAuthorizationDescriptor()
    {
        return is_authorization_descriptor;
    }


    ///////////////////////////////////////
    // setSettlementDescriptor
    ///////////////////////////////////////

    public void setSettlementDescriptor( String vs_settlement_descriptor )
    {
        is_settlement_descriptor = vs_settlement_descriptor;
    }


    ///////////////////////////////////////
    // getSettlementDescriptor
    ///////////////////////////////////////

    public String getSettlementDescriptor()
    {
        return is_settlement_descriptor;
    }

    ///////////////////////////////////////
    // isAuthenticated
    // Returns the authenticated status of this transaction
    ///////////////////////////////////////

    public boolean isAuthenticated()
    {
    	// True only when buildFromJSON saw the 3D Secure marker. Nothing else sets it and getJSON
    	// does not send it.
    	return ib_authenticated;
    }

    ///////////////////////////////////////
    // getECIIndicator
    // Returns the ECI Indicator of this transaction
    ///////////////////////////////////////

    public String getECIIndicator()
    {
    	return is_eci_indicator;
    }


    ///////////////////////////////////////
    // setECIIndicator
    // Sets the ECI Indicator of this transaction
    ///////////////////////////////////////

    public void setECIIndicator( String vs_eci_indicator )
    {
    	is_eci_indicator = vs_eci_indicator;
    	this.is_eci_indicator = vs_eci_indicator;
    }


    ///////////////////////////////////////
    // getXID
    // Returns the XID of this transaction
    ///////////////////////////////////////

    public String getXID()
    {
    	return is_xid;
    }


    ///////////////////////////////////////
    // setXID
    // Sets the XID of this transaction
    ///////////////////////////////////////

    public void setXID( String vs_xid )
    {
    	is_xid = vs_xid;
    }


    ///////////////////////////////////////
    // getCAVV
    // Returns the CAVV of this transaction
    ///////////////////////////////////////

    public String getCAVV()
    {
    	return is_cavv;
    }


    ///////////////////////////////////////
    // setCAVV
    // Sets the CAVV of this transaction
    ///////////////////////////////////////

    public void setCAVV( String vs_cavv )
    {
    	is_cavv = vs_cavv;
    }


    ///////////////////////////////////////
    // getChipCardData
    // Returns the Chip Card Data of this transaction
    ///////////////////////////////////////

	public String getChipCardData()
	{
		return is_chip_card_data;
	}


    ///////////////////////////////////////
    // setChipCardData
    // Sets the Chip Card Data of this transaction
    ///////////////////////////////////////

	public void setChipCardData(String vs_chip_card_data)
	{
		is_chip_card_data = vs_chip_card_data;
	}


    ///////////////////////////////////////
    // getCardSequenceNumber
    // Returns the Card Sequence Number of this transaction
    ///////////////////////////////////////

	public String getCardSequenceNumber()
	{
		return is_card_sequence_number;
	}


    ///////////////////////////////////////
    // setCardSequenceNumber
    // Sets the Card Sequence Number of this transaction
    ///////////////////////////////////////

	public void setCardSequenceNumber(String vs_card_sequence_number)
	{
		is_card_sequence_number = vs_card_sequence_number;
	}


    ///////////////////////////////////////
    // buildFromJSON
    // Build a BankCardTransaction object from the passed in JSONObject
    // as passed back from the gateway.
    ///////////////////////////////////////

    public static BankCardTransaction buildFromJSON( JSONObject vo_json )
    {
        Address o_billing_address = null;
        BankCardTransaction o_bct; SimpleDateFormat o_sdf; JSONObject o_type_json;
        JSONArray o_messages; JSONArray o_funding_instructions;
        // A single index serves both the funding-instruction loop and the messages loop. Each loop
        // resets it to 0 before use.
        int n_index;

        // Build an SDF for parsing the date returned from the service
        o_sdf = new SimpleDateFormat( "MM/dd/yyyy HH:mm:ss" );

        // Create the bct object
        o_bct = new BankCardTransaction();

        // Build any funding instructions that were created for this
        // transaction
        if ( vo_json.has( "funding_instructions" ) )
        {
            // Get the funding instructions
            o_funding_instructions = vo_json.getJSONArray( "funding_instructions" );

            // Loop and build the FIs
            for ( n_index = 0; n_index < o_funding_instructions.length(); n_index++ )
            {
                // Add this fi to the list
                o_bct.addFundingInstruction( FundingInstruction.buildFromJSON( o_funding_instructions.getJSONObject( n_index ) ) );
            }
        }
        
        // If this transaction was authenticated then set
        // the flag
        if ( vo_json.has( "bank_card_transaction_3dsecure" ) && 
        	 vo_json.getString( "bank_card_transaction_3dsecure" ).equals( XS_BCT_STATUS_3DSECURE ))
        {
        	// This is the only place ib_authenticated becomes true. There is no setter and getJSON
        	// never writes it, so only a transaction built from a response can report itself
        	// authenticated. The match is exact and case-sensitive.
        	o_bct.ib_authenticated = true;
        }
        

        // Get the billing address if this was returned
        if ( vo_json.has( "bank_card_transaction_billing_address" ) )
        {
            // Build the object
            o_billing_address = Address.buildFromJSON( vo_json.getJSONObject( "bank_card_transaction_billing_address" ) );

            // Set it in the object
            o_bct.setBillingAddress( o_billing_address );
        }

        // The gateway may send the type either as a nested object holding
        // bank_card_transaction_type_name or as a plain string. Both forms end up as the same
        // plain type string, so isType works the same for either shape.
        if ( vo_json.has( "bank_card_transaction_type" ) )
        {
            // Pull the type from the result
            if ( vo_json.get( "bank_card_transaction_type" ) instanceof JSONObject)
            {
                o_type_json = vo_json.getJSONObject( "bank_card_transaction_type" );
                o_bct.setType( o_type_json.getString( "bank_card_transaction_type_name" ) );
            }
            else
            {
                // Taking this branch assumes the value is a string. Other shapes are left to the
                // JSON library's getString.
                o_bct.setType( vo_json.getString( "bank_card_transaction_type" ) );
            }
        }
        
        // Get the name on the card
        if ( vo_json.has( "bank_card_transaction_name" ) )
        {
            // The fields below all follow one pattern. A missing key leaves the field at its
            // default, null or zero, so a partial response still builds.
            o_bct.setCardName( vo_json.getString( "bank_card_transaction_name" ) );
        }
        
        // Pull the credit card number
        if ( vo_json.has( "bank_card_transaction_card_number" ) )
        {
            o_bct.setCardNumber( vo_json.getString( "bank_card_transaction_card_number" ) );
        }

        // Pull the expiration month
        if ( vo_json.has( "bank_card_transaction_expiration_month" ) )
        {
            o_bct.setCardExpirationMonth(  vo_json.getString( "bank_card_transaction_expiration_month" ) );
        }

        // Pull the expiration year
        if ( vo_json.has( "bank_card_transaction_expiration_year" ) )
        {
            o_bct.setCardExpirationYear( vo_json.getString( "bank_card_transaction_expiration_year" ) );
        }

        // Get the PO Number
        if ( vo_json.has( "bank_card_transaction_po_number" ) )
        {
            o_bct.setPONumber( vo_json.getString( "bank_card_transaction_po_number" ) );
        }

        // Pull the amount
        if ( vo_json.has( "bank_card_transaction_amount" ) )
        {
            // The amount is read as text and parsed here. For example "12.50" becomes 12.5. Text
            // that is not a number makes Double.parseDouble throw NumberFormatException. That
            // exception is not a JSONException, so it escapes this method unwrapped.
            o_bct.setAmount(  Double.parseDouble( vo_json.get( "bank_card_transaction_amount" ).toString() ) );
        }

        // Pull the tax amount
        if ( vo_json.has( "bank_card_transaction_tax_amount" ) )
        {
            // Parsed the same way as the amount, so non-numeric text throws NumberFormatException.
            // When the key is missing the tax stays at 0.0.
            o_bct.setTaxAmount(  Double.parseDouble( vo_json.get( "bank_card_transaction_tax_amount" ).toString() ) );
        }
        
        // Pull the tip amount
        if ( vo_json.has( "bank_card_transaction_tip_amount" ) )
        {
            // Parsed the same way as the amount. When the key is missing the tip stays at 0.0,
            // which getJSON then sends as an explicit zero.
            o_bct.setTipAmount(  Double.parseDouble( vo_json.get( "bank_card_transaction_tip_amount" ).toString() ) );
        }
        
        //Pull the IP Address
        if ( vo_json.has( "bank_card_transaction_ip_address" ) )
        {
            o_bct.setIPAddress( vo_json.getString( "bank_card_transaction_ip_address" ) );
        }
        
        //pull merchant transaction id
        if ( vo_json.has( "bank_card_transaction_merchant_transaction_id" ) )
        {
            o_bct.setMerchantTransactionId( vo_json.getString( "bank_card_transaction_merchant_transaction_id" ) );
        }
        
        // Pull in the settlement descriptor
        if ( vo_json.has("bank_card_transaction_settlement_descriptor"))
        {
            o_bct.setSettlementDescriptor( vo_json.getString( "bank_card_transaction_settlement_descriptor" ) );
        }
        
        // Pull in the authorization descriptor
        if ( vo_json.has("bank_card_transaction_authorization_descriptor"))
        {
            o_bct.setAuthorizationDescriptor( vo_json.getString( "bank_card_transaction_authorization_descriptor" ) );
        }

        // Pull the status
        if ( vo_json.has( "bank_card_transaction_status" ) )
        {
            // Status has the same two shapes as type: a nested object with
            // bank_card_transaction_status_name, or a bare string. Either way only the name string
            // is kept.
            if ( vo_json.get( "bank_card_transaction_status" ) instanceof JSONObject)
            {
                o_bct.setStatus( vo_json.getJSONObject( "bank_card_transaction_status" ).getString( "bank_card_transaction_status_name" ) );
            }
            else
            {
                o_bct.setStatus( vo_json.getString( "bank_card_transaction_status" ) );
            }
        }

        //Pull the response code
        if ( vo_json.has( "bank_card_transaction_response_code" ) )
        {
            o_bct.setResponseCode( vo_json.getString( "bank_card_transaction_response_code" ) );
        }
        
        //pull the response message
        if ( vo_json.has( "bank_card_transaction_response_message" ) )
        {
            o_bct.setResponseMessage(  vo_json.getString( "bank_card_transaction_response_message" ) );
        }
        
        //pull authorization code
        if ( vo_json.has( "bank_card_transaction_authorization_code" ) )
        {
            o_bct.setAuthorizationCode(  vo_json.getString( "bank_card_transaction_authorization_code" ) );
        }
        
        // Pull the CVV2 code if this was returned
        if ( vo_json.has( "bank_card_transaction_card_cvv2" ) )
        {
            o_bct.setCardCVV2( vo_json.getString( "bank_card_transaction_card_cvv2" ) );
        }
        
        // Pull the AVS response code if this was returned
        if ( vo_json.has( "bank_card_transaction_avs_response_code" ) )
        {
            o_bct.setAVSResponseCode( vo_json.getString( "bank_card_transaction_avs_response_code" ) );
        }
        
        // Pull the CVV response code if this was returned
        if ( vo_json.has( "bank_card_transaction_cvv_response_code" ) )
        {
            o_bct.setCVVResponseCode( vo_json.getString( "bank_card_transaction_cvv_response_code" ) );
        }

        // Pull the gateway transaction id
        if ( vo_json.has( "bank_card_transaction_id" ) )
        {
            // The id is read as an int. When the key is absent it stays 0, which getJSON treats as
            // not yet assigned.
            o_bct.setTransactionId( vo_json.getInt( "bank_card_transaction_id" ) );
        }

        // Pull the verify complete url if this is a 3D secure transaction
        if ( vo_json.has( "bank_card_transaction_verify_complete_url" ) )
        {
            // Present only on 3D Secure flows. It stays null otherwise, and getJSON then omits it.
            o_bct.setVerifyCompleteURL( vo_json.getString( "bank_card_transaction_verify_complete_url" ) );
        }

        // Pull the verify url if this is a 3D secure transaction
        if ( vo_json.has( "bank_card_transaction_verify_url" ) )
        {
            o_bct.setVerifyURL( vo_json.getString( "bank_card_transaction_verify_url" ) );
        }
        
        // Pull encrypted track data if passed in
        if ( vo_json.has( "bank_card_transaction_encrypted_track_data" ) )
        {
            // Read and written under the same key, so the value survives a round trip.
            o_bct.setEncryptedTrackData( vo_json.getString( "bank_card_transaction_encrypted_track_data" ) );
        }

        // Pull the 3d secure check secure code flag
        if ( vo_json.has( "bank_card_transaction_check_secure_code" ) )
        {
            o_bct.setCheckSecureCode( vo_json.getBoolean( "bank_card_transaction_check_secure_code" ) );
        }
        
        // Pull the settlement batch id
        if ( vo_json.has( "bank_card_transaction_settlement_batch_id" ) )
        {
            // Kept as text, with no number parsing, unlike the amounts.
            o_bct.setSettlementBatchID( vo_json.getString( "bank_card_transaction_settlement_batch_id" ) );
        }

        // Pull the settlement date
        if ( vo_json.has( "bank_card_transaction_settlement_date_24hr" ) )
        {
            // A date that does not fit the pattern is rethrown as a JSONException with a generic
            // message. Callers therefore see one exception type for any malformed payload, but the
            // unparseable text is not carried along.
            try
            {
                o_bct.setSettlementDate( o_sdf.parse( vo_json.getString( "bank_card_transaction_settlement_date_24hr" ) ) );
            }
            catch ( ParseException ve_e )
            {
                throw new JSONException( "Internal Server Error, please contact customer support." );
            }
        }

        // Pull the creation date
        if ( vo_json.has( "bank_card_transaction_creation_date_24hr" ) )
        {
            try
            {
                o_bct.setCreationDate( o_sdf.parse( vo_json.getString( "bank_card_transaction_creation_date_24hr" ) ) );
            }
            catch ( ParseException ve_e )
            {
                throw new JSONException( "Internal Server Error, please contact customer support." );
            }
        }

        // Pull the funding date
        if ( vo_json.has( "bank_card_transaction_funding_date" ) )
        {
            try
            {
                o_bct.setFundingDate( o_sdf.parse( vo_json.getString( "bank_card_transaction_funding_date" ) ) );
            }
            catch ( ParseException ve_e )
            {
                throw new JSONException( "Internal Server Error, please contact customer support." );
            }
        }

        // Pull any messages that are available for this transaction
        if ( vo_json.has( "messages" ) )
        {
            // Each entry is read with getString and appended in array order. A missing key leaves
            // the list empty.
            o_messages = vo_json.getJSONArray( "messages" );

            for ( n_index = 0; n_index < o_messages.length(); n_index++ )
            {
                o_bct.addMessage( o_messages.getString( n_index ) );
            }
        }

        // Pull the transaction custom field 1, if present
        if ( vo_json.has( "bank_card_transaction_custom_field1" ) )
        {
            o_bct.setCustomField1( vo_json.getString( "bank_card_transaction_custom_field1" ) );
        }

        // Pull the transaction custom field 2, if present
        if ( vo_json.has( "bank_card_transaction_custom_field2" ) )
        {
            o_bct.setCustomField2( vo_json.getString( "bank_card_transaction_custom_field2" ) );
        }

        // Pull the transaction custom field 3, if present
        if ( vo_json.has( "bank_card_transaction_custom_field3" ) )
        {
            o_bct.setCustomField3( vo_json.getString( "bank_card_transaction_custom_field3" ) );
        }

        // Pull the transaction custom field 4, if present
        if ( vo_json.has( "bank_card_transaction_custom_field4" ) )
        {
            o_bct.setCustomField4( vo_json.getString( "bank_card_transaction_custom_field4" ) );
        }

        // Pull the transaction custom field 5, if present
        if ( vo_json.has( "bank_card_transaction_custom_field5" ) )
        {
            o_bct.setCustomField5( vo_json.getString( "bank_card_transaction_custom_field5" ) );
        }

        // Pull the transaction custom field 6, if present
        if ( vo_json.has( "bank_card_transaction_custom_field6" ) )
        {
            o_bct.setCustomField6( vo_json.getString( "bank_card_transaction_custom_field6" ) );
        }

        // Pull the transaction custom field 7, if present
        if ( vo_json.has( "bank_card_transaction_custom_field7" ) )
        {
            o_bct.setCustomField7( vo_json.getString( "bank_card_transaction_custom_field7" ) );
        }

        // Pull the transaction custom field 8, if present
        if ( vo_json.has( "bank_card_transaction_custom_field8" ) )
        {
            o_bct.setCustomField8( vo_json.getString( "bank_card_transaction_custom_field8" ) );
        }

        // Pull the transaction custom field 9, if present
        if ( vo_json.has( "bank_card_transaction_custom_field9" ) )
        {
            o_bct.setCustomField9( vo_json.getString( "bank_card_transaction_custom_field9" ) );
        }

        // Pull the transaction custom field 10, if present
        if ( vo_json.has( "bank_card_transaction_custom_field10" ) )
        {
            o_bct.setCustomField10( vo_json.getString( "bank_card_transaction_custom_field10" ) );
        }

        // Pull the CipherPay UUID from the response
        if ( vo_json.has( "bank_card_transaction_cipher_pay_uuid" ) )
        {
            o_bct.setCipherPayUUID( vo_json.getString( "bank_card_transaction_cipher_pay_uuid" ) );
        }


        // Pull the Recurring Indicator
        if ( vo_json.has( "bank_card_transaction_recurring_indicator" ) )
        {
            // When the key is absent the field keeps its default of false.
            o_bct.setRecurringIndicator( vo_json.optBoolean( "bank_card_transaction_recurring_indicator" ) );
        }

        // Pull the recurring transaction id if one was set up on this
        // transaction
        if ( vo_json.has("recurring_transaction_id") )
        {
            // When the key is absent the id stays 0. getJSON still writes that 0 out.
            o_bct.setRecurringTransactionID( vo_json.getInt("recurring_transaction_id") );
        }
        
        // Pull the Chip Card Data 
        if ( vo_json.has( "bank_card_transaction_chip_card_data" ) )
        {
        	o_bct.setChipCardData( vo_json.getString( "bank_card_transaction_chip_card_data" ) );
        }
        
        // Pull the Card Sequence Number 
        if ( vo_json.has( "bank_card_transaction_card_sequence_number" ) )
        {
        	o_bct.setCardSequenceNumber( vo_json.getString( "bank_card_transaction_card_sequence_number" ) );
        }
        
        // The returned object may have only part of its fields set, depending on which keys the
        // response carried.
        return o_bct;
    }



   

    ///////////////////////////////////////
    // getJSON
    // Build a JSONObject to send to the
    // gateway from this BankCardTransaction
    ///////////////////////////////////////

    public JSONObject getJSON()
    {
        JSONObject o_json; SimpleDateFormat o_sdf;
        JSONArray o_messages;

        // Keys are added in a fixed order, but the JSON object imposes no ordering on the
        // receiver.
        o_json = new JSONObject();

        // SDF for writing dates out
        o_sdf = new SimpleDateFormat( "MM/dd/yyyy HH:mm:ss" );

        // Add any funding instructions
        if ( !this.ia_funding_instructions.isEmpty() )
        {
            // The key is left out entirely when there are no instructions. Use
            // getFundingInstructionsJSONArray directly when an empty array is wanted.
            o_json.put( "funding_instructions", getFundingInstructionsJSONArray() );
        }

        // Set the settlement descriptor if passed in
        if ( null != this.is_settlement_descriptor )
        {
            o_json.put( "bank_card_transaction_settlement_descriptor", is_settlement_descriptor );
        }
        
        // Set the authorization descriptor if passed in
        if ( null != this.is_authorization_descriptor )
        {
            o_json.put( "bank_card_transaction_authorization_descriptor", is_authorization_descriptor );
        }
        
        // Set the transaction type
        if ( null != this.is_type )
        {
            // The type is always sent as a plain string, even though responses may nest it inside
            // an object.
            o_json.put( "bank_card_transaction_type", is_type );
        }

		// Add the merchantTransactionId supplied by the client
		if (null != this.is_merchant_transaction_id)
		{
			o_json.put("bank_card_transaction_merchant_transaction_id", this.is_merchant_transaction_id );
		}

        // Add the gateway transaction id assoc with this transaction
        if ( 0 < this.in_transaction_id )
        {
            // Zero is the unset default, so only a positive id is sent. A transaction that the
            // gateway has not numbered yet goes out without this key, and negative values are
            // dropped too.
            o_json.put( "bank_card_transaction_id", this.in_transaction_id );
        }

        // Put out the billing address if one has
        // been set
        if ( null != this.io_billing_address )
        {
            // The address is nested as the object produced by Address.getJSON. It is left out when
            // no address is set.
            o_json.put( "bank_card_transaction_billing_address", this.io_billing_address.getJSON() );
        }
        
        // Each optional string is written only when non-null. The gateway then sees the key
        // missing, not a JSON null. An empty string is still sent.
        if (null != this.is_card_number)
        {
            o_json.put( "bank_card_transaction_card_number", is_card_number );
        }
        
        if (null != this.is_card_name )
        {
            o_json.put( "bank_card_transaction_name", is_card_name );
        }
        
        if (null != this.is_card_exp_month)
        {
            o_json.put( "bank_card_transaction_expiration_month", is_card_exp_month );
        }
        
        if (null != this.is_card_exp_year)
        {
            o_json.put( "bank_card_transaction_expiration_year", is_card_exp_year );
        }
        
        if (null != this.is_card_cvv2 )
        {
            o_json.put( "bank_card_transaction_card_cvv2", is_card_cvv2 );
        }

		if (null != this.is_card_track1_data )
		{
			o_json.put("bank_card_transaction_card_track1_data", this.is_card_track1_data );
		}

		if (null != this.is_card_track2_data)
		{
			o_json.put("bank_card_transaction_card_track2_data", this.is_card_track2_data );
		}

        if (null != this.is_po_number )
        {
            o_json.put( "bank_card_transaction_po_number", is_po_number );
        }
        
        // Amount, tax and tip are always written, even when never set. An unset amount goes out as
        // 0.0, not as a missing key.
        o_json.put( "bank_card_transaction_amount", id_amount );

        o_json.put( "bank_card_transaction_tax_amount", id_tax_amount );

        o_json.put( "bank_card_transaction_tip_amount", id_tip_amount );
        
        // Pass in the any avs response code
        if (this.is_avs_response_code != null)
        {
            // Response codes are sent back if set, for example when a transaction built from a
            // response is re-submitted.
            o_json.put( "bank_card_transaction_avs_response_code", is_avs_response_code );
        }
        
        // Pass in any cvv response code
        if (this.is_cvv_response_code != null)
        {
            o_json.put( "bank_card_transaction_cvv_response_code", is_cvv_response_code );
        }

		if (null != this.is_authorization_code)
		{
			o_json.put("bank_card_transaction_authorization_code", is_authorization_code );
		}

		if (null != is_response_code )
		{
			o_json.put("bank_card_transaction_response_code", is_response_code );
		}

		if (null != is_ip_address)
		{
			o_json.put("bank_card_transaction_ip_address", is_ip_address );
		}

        if (null != this.is_status )
        {
            // The status goes out as a plain string, never in the nested form that buildFromJSON
            // also accepts.
            o_json.put( "bank_card_transaction_status", is_status );
        }

        if (null != this.is_bank_card_transaction_verify_complete_url )
        {
            o_json.put( "bank_card_transaction_verify_complete_url", is_bank_card_transaction_verify_complete_url );
        }

        if (null != this.is_bank_card_transaction_verify_url )
        {
            o_json.put( "bank_card_transaction_verify_url", is_bank_card_transaction_verify_url );
        }
        
        if (is_token != null)
        {
            // This key has no bank_card_transaction_ prefix. buildFromJSON never reads it back, so
            // the token is outbound only.
            o_json.put( "token", is_token );
        }
        
        // The boolean flags are always written. When never set they go out as false.
        o_json.put( "bank_card_transaction_check_secure_code", this.ib_check_secure_code );
        
        // If we have encrypted track data passed in, set it
        if ( this.is_encrypted_track_data != null )
        {
            o_json.put( "bank_card_transaction_encrypted_track_data", this.is_encrypted_track_data );
        }
        
        // Add the recurring indicator
        o_json.put( "bank_card_transaction_recurring_indicator", this.ib_recurring_indicator );

        if ( this.is_settlement_batch_id != null )
        {
            o_json.put( "bank_card_transaction_settlement_batch_id", this.is_settlement_batch_id );
        }
        
        if ( this.io_settlement_date != null )
        {
            o_json.put( "bank_card_transaction_settlement_date", o_sdf.format( this.io_settlement_date ) );
        }
        
        if ( this.io_creation_date != null )
        {
            o_json.put( "bank_card_transaction_creation_date", o_sdf.format( this.io_creation_date ) );
        }

        // Send out the funding date passed in from the client
        if ( this.io_funding_date != null )
        {
            o_json.put( "bank_card_transaction_funding_date", o_sdf.format( this.io_funding_date ) );
        }

        // Spin the messages and pass them back to the client
        o_messages = new JSONArray();
        for ( String s_message : this.ia_messages )
        {
            o_messages.put( s_message );
        }

        // Pass the messages back, even if there are none
        o_json.put( "messages", o_messages );

        // Read through the getters, but these simply return the fields, so the null test matches
        // the other optional keys.
        if ( this.getCustomField1() != null )
        {
            o_json.put( "bank_card_transaction_custom_field1", this.getCustomField1() );
        }
        
        if ( this.getCustomField2() != null )
        {
            o_json.put( "bank_card_transaction_custom_field2", this.getCustomField2() );
        }
        
        if ( this.getCustomField3() != null )
        {
            o_json.put( "bank_card_transaction_custom_field3", this.getCustomField3() );
        }
        
        if ( this.getCustomField4() != null )
        {
            o_json.put( "bank_card_transaction_custom_field4", this.getCustomField4() );
        }
        
        if ( this.getCustomField5() != null )
        {
            o_json.put( "bank_card_transaction_custom_field5", this.getCustomField5() );
        }
        
        if ( this.getCustomField6() != null )
        {
            o_json.put( "bank_card_transaction_custom_field6", this.getCustomField6() );
        }
        
        if ( this.getCustomField7() != null )
        {
            o_json.put( "bank_card_transaction_custom_field7", this.getCustomField7() );
        }
        
        if ( this.getCustomField8() != null )
        {
            o_json.put( "bank_card_transaction_custom_field8", this.getCustomField8() );
        }
        
        if ( this.getCustomField9() != null )
        {
            o_json.put( "bank_card_transaction_custom_field9", this.getCustomField9() );
        }
        
        if ( this.getCustomField10() != null )
        {
            o_json.put( "bank_card_transaction_custom_field10", this.getCustomField10() );
        }

        // Put the CipherPayUUID in the output
        if ( this.is_cipher_pay_uuid != null )
        {
            // Written only when set. It is read back under the same key in buildFromJSON.
            o_json.put( "bank_card_transaction_cipher_pay_uuid", this.is_cipher_pay_uuid );
        }

        // Always put the recurring transaction id, 0 when there is none
        o_json.put( "recurring_transaction_id", this.in_recurring_transaction_id );

        if ( this.is_eci_indicator != null )
        {
            // These three values are sent but never read back by buildFromJSON.
            o_json.put( "bank_card_transaction_eci_indicator", this.is_eci_indicator );
        }

        if ( this.is_xid != null )
        {
            o_json.put( "bank_card_transaction_xid", this.is_xid );
        }

        if ( this.is_cavv != null )
        {
            o_json.put( "bank_card_transaction_cavv", this.is_cavv );
        }
        
        if ( null != this.is_chip_card_data )
        {
            // Chip data and sequence number are written and read under the same keys, so they
            // survive a round trip.
            o_json.put( "bank_card_transaction_chip_card_data", this.is_chip_card_data );
        }
        
        if ( null != this.is_card_sequence_number )
        {
            o_json.put( "bank_card_transaction_card_sequence_number", this.is_card_sequence_number );
        }

        // Always-present keys here are the three amounts, both boolean flags, messages and
        // recurring_transaction_id. Every other key depends on its field being set.
        return o_json;
    }
    

    ///////////////////////////////////////
    // getFundingInstructionsJSONArray
    // get the JSON array of funding instructions
    // submitted with the bank card transaction.
    ///////////////////////////////////////

    public JSONArray getFundingInstructionsJSONArray()
    {
        JSONArray o_json = new JSONArray();
        
        // Add each funding instruction, if there are any
        if (!this.ia_funding_instructions.isEmpty())
        {
            for (FundingInstruction o_funding_instruction : ia_funding_instructions)
            {
                o_json.put(o_funding_instruction.getJSON());
            }
        }
       
        return o_json;
    } 
    
    
    ///////////////////////////////////////
    // toString
    // Build a string representing this BankCardTransaction; the card number shows its last
    // four digits and CVV2 and track data are hidden
    ///////////////////////////////////////

    public String toString()
    {
        return "BankCardTransaction{" +
        		"io_billing_address=" + io_billing_address +
                ", is_type=" + is_type +
                ", is_card_number=" + BankCard.mask( is_card_number, 4 ) +
                ", is_card_name=" + is_card_name +
                ", is_card_exp_month=" + is_card_exp_month +
                ", is_card_exp_year=" + is_card_exp_year +
                ", is_card_cvv2=" + BankCard.mask( is_card_cvv2, 0 ) +
                ", is_card_track1_data=" + BankCard.mask( is_card_track1_data, 0 ) +
                ", is_card_track2_data=" + BankCard.mask( is_card_track2_data, 0 ) +
                ", is_ip_address=" + is_ip_address +
                ", is_po_number=" + is_po_number +
                ", is_authorization_code=" + is_authorization_code +
                ", is_response_code=" + is_response_code +
                ", is_status=" + is_status +
                ", is_response_message=" + is_response_message +
                ", is_cvv_response_code=" + is_cvv_response_code +
                ", is_avs_response_code=" + is_avs_response_code +
                ", is_encrypted_track_data=" + is_encrypted_track_data +
                ", id_amount=" + id_amount +
                ", id_tax_amount=" + id_tax_amount +
                ", id_tip_amount=" + id_tip_amount +
                ", is_merchant_transaction_id=" + is_merchant_transaction_id +
                ", in_transaction_id=" + in_transaction_id +
                ", is_bank_card_transaction_verify_complete_url=" + is_bank_card_transaction_verify_complete_url +
                ", is_bank_card_transaction_verify_url=" + is_bank_card_transaction_verify_url +
                ", ib_check_secure_code=" + ib_check_secure_code +
                ", is_basecommerce_3dsecure_url=" + is_basecommerce_3dsecure_url +
                ", is_token=" + is_token +
                ", is_alias=" + is_alias +
                ", ib_recurring_indicator=" + ib_recurring_indicator +
                ", is_settlement_batch_id=" + is_settlement_batch_id +
                ", io_settlement_date=" + io_settlement_date +
                ", io_creation_date=" + io_creation_date +
                ", is_custom_field1=" + is_custom_field1 +
                ", is_custom_field2=" + is_custom_field2 +
                ", is_custom_field3=" + is_custom_field3 +
                ", is_custom_field4=" + is_custom_field4 +
                ", is_custom_field5=" + is_custom_field5 +
                ", is_custom_field6=" + is_custom_field6 +
                ", is_custom_field7=" + is_custom_field7 +
                ", is_custom_field8=" + is_custom_field8 +
                ", is_custom_field9=" + is_custom_field9 +
                ", is_custom_field10=" + is_custom_field10 +
                ", io_messages=" + ia_messages +
                ", is_authorization_descriptor" + is_authorization_descriptor +
                ",is_settlement_descriptor" + is_settlement_descriptor +
                '}';
    }


}
