/*
 * Walks through the gateway calls: each public method builds request objects with the private
 * builders, sends them through a fresh sandbox BaseCommerceClient from getClient, and prints the
 * returned object with one of the print helpers. Three static fields carry results between calls:
 * the card token, the account token and the recurring transaction id are set by an add or process
 * call and read by a later update, delete or cancel, so those methods depend on the run order.
 * Every call lets BaseCommerceClientException propagate, and a call that throws leaves the shared
 * fields as they were.
 */
package test;

import com.dravitix.client.Address;
import com.dravitix.client.BankAccount;
import com.dravitix.client.BankAccountTransaction;
import com.dravitix.client.BankCard;
import com.dravitix.client.BankCardTransaction;
import com.dravitix.client.BankCardUpdate;
import com.dravitix.client.BankCardUpdateRequest;
import com.dravitix.client.BaseCommerceClient;
import com.dravitix.client.BaseCommerceClientException;
import com.dravitix.client.RecurringTransaction;

import java.util.Date;

/**
 * The gateway samples that BaseCommerceTestSuite runs in order against the sandbox. Each makes
 * one call and prints what came back. Updates and deletes act on what the add before them made,
 * and cancelRecurringTransaction cancels the recurring transaction made just before it.
 */
public class DraviTix_webclientCodeSamples {

    /**
     * Null until addBankCard succeeds; updateBankCard and deleteBankCard send whatever it holds,
     * so running them first sends a null token.
     */
    private static String is_bank_card_token;
    /**
     * Same rule for the account calls: set only by addBankAccount, and read by updateBankAccount
     * and deleteBankAccount.
     */
    private static String is_bank_account_token;
    /**
     * 0 until a recurring transaction is processed; both process methods overwrite it, so
     * cancelRecurringTransaction targets whichever of them ran last.
     */
    private static int in_recurring_transaction_id;

    /**
     * A new client per call, so no client state carries from one sample to the next; the
     * credentials come from the static fields of DraviTixClientExample, and the sandbox flag is
     * set before the client is returned.
     */
    private static BaseCommerceClient getClient () {
        BaseCommerceClient o_client = new BaseCommerceClient ( DraviTixClientExample.xs_username, DraviTixClientExample.xs_password, DraviTixClientExample.xs_key );
        o_client.setSandbox ( true );
        return o_client;
    }

    private static Address buildAddress () {
        Address o_address = new Address ();
        o_address.setName ( "Home" );
        o_address.setLine1 ( "123 Some Address" );
        o_address.setCity ( "Tempe" );
        o_address.setState ( "AZ" );
        o_address.setZipcode ( "12345" );
        o_address.setCountry ( "USA" );
        return o_address;
    }

    /**
     * Each call returns a new card with a new billing address, so an update starts from the same
     * field values as the add.
     */
    private static BankCard buildBankCard () {
        BankCard o_bank_card = new BankCard ();
        o_bank_card.setName ( "Nick Greenwood" );
        o_bank_card.setNumber ( "4111111111111111" );
        o_bank_card.setExpirationMonth ( "02" );
        o_bank_card.setExpirationYear ( "2030" );
        o_bank_card.setAlias ( "Sample card" );
        o_bank_card.setBillingAddress ( buildAddress () );
        return o_bank_card;
    }

    private static BankAccount buildBankAccount () {
        BankAccount o_bank_account = new BankAccount ();
        o_bank_account.setName ( "Nick Greenwood" );
        o_bank_account.setAlias ( "Sample account" );
        o_bank_account.setType ( BankAccount.XS_BA_TYPE_CHECKING );
        o_bank_account.setAccountNumber ( "910000000" );
        o_bank_account.setRoutingNumber ( "111000025" );
        return o_bank_account;
    }

    /**
     * The sale carries the card fields directly rather than a vault token, and a merchant id of
     * "SAMPLE-" plus the clock in milliseconds, e.g. SAMPLE-1234 at 1234 ms, so two sales built in
     * the same millisecond get the same id.
     */
    private static BankCardTransaction buildSale () {
        BankCardTransaction o_bct = new BankCardTransaction ();
        o_bct.setType ( BankCardTransaction.XS_BCT_TYPE_SALE );
        o_bct.setCardName ( "Nick Greenwood" );
        o_bct.setCardNumber ( "4111111111111111" );
        o_bct.setCardExpirationMonth ( "02" );
        o_bct.setCardExpirationYear ( "2030" );
        o_bct.setCardCVV2 ( "123" );
        o_bct.setAmount ( 10.00 );
        o_bct.setMerchantTransactionId ( "SAMPLE-" + System.currentTimeMillis () );
        o_bct.setBillingAddress ( buildAddress () );
        return o_bct;
    }

    /**
     * The debit carries no account details; each caller adds either the account fields or a vault
     * token. Its effective date is the moment it is built.
     */
    private static BankAccountTransaction buildDebit () {
        BankAccountTransaction o_bat = new BankAccountTransaction ();
        o_bat.setType ( BankAccountTransaction.XS_BAT_TYPE_DEBIT );
        o_bat.setMethod ( BankAccountTransaction.XS_BAT_METHOD_CCD );
        o_bat.setAmount ( 12.34 );
        o_bat.setEffectiveDate ( new Date () );
        o_bat.setMerchantTransactionID ( "SAMPLE-" + System.currentTimeMillis () );
        return o_bat;
    }

    /**
     * The second line prints the card's own toString form, indented under the summary.
     */
    private static void printBankCard ( String vs_title, BankCard vo_bank_card ) {
        System.out.println ( vs_title + ": token " + vo_bank_card.getToken () + ", status " + vo_bank_card.getStatus () + ", messages " + vo_bank_card.getMessages () );
        System.out.println ( "  " + vo_bank_card );
    }

    private static void printBankAccount ( String vs_title, BankAccount vo_bank_account ) {
        System.out.println ( vs_title + ": token " + vo_bank_account.getToken () + ", status " + vo_bank_account.getStatus () + ", name " + vo_bank_account.getName () + ", messages " + vo_bank_account.getMessages () );
    }

    private static void printBCT ( String vs_title, BankCardTransaction vo_bct ) {
        System.out.println ( vs_title + ": id " + vo_bct.getTransactionId () + ", type " + vo_bct.getType () + ", status " + vo_bct.getStatus () + ", amount " + vo_bct.getAmount () + ", messages " + vo_bct.getMessages () );
    }

    private static void printBAT ( String vs_title, BankAccountTransaction vo_bat ) {
        System.out.println ( vs_title + ": id " + vo_bat.getBankAccountTransactionId () + ", type " + vo_bat.getType () + ", status " + vo_bat.getStatus () + ", amount " + vo_bat.getAmount () + ", messages " + vo_bat.getMessages () );
    }

    private static void printRecurringTransaction ( String vs_title, RecurringTransaction vo_recurring_transaction ) {
        System.out.println ( vs_title + ": id " + vo_recurring_transaction.getRecurringTransactionID () + ", status " + vo_recurring_transaction.getStatus () + ", messages " + vo_recurring_transaction.getMessages () );
    }

    /**
     * The token is stored only after addBankCard returns, so a thrown exception keeps the previous
     * token.
     */
    public static void addBankCard () throws BaseCommerceClientException {
        BankCard o_bank_card = getClient ().addBankCard ( buildBankCard () );
        is_bank_card_token = o_bank_card.getToken ();
        printBankCard ( "addBankCard", o_bank_card );
    }

    /**
     * Builds the same card again rather than reading it back, then sets the stored token and a
     * different expiration year, so the update differs from the add only in those fields.
     */
    public static void updateBankCard () throws BaseCommerceClientException {
        BankCard o_bank_card = buildBankCard ();
        o_bank_card.setToken ( is_bank_card_token );
        o_bank_card.setExpirationYear ( "2031" );
        printBankCard ( "updateBankCard", getClient ().updateBankCard ( o_bank_card ) );
    }

    /**
     * Sends only the stored token.
     */
    public static void deleteBankCard () throws BaseCommerceClientException {
        printBankCard ( "deleteBankCard", getClient ().deleteBankCard ( is_bank_card_token ) );
    }

    public static void addBankAccount () throws BaseCommerceClientException {
        BankAccount o_bank_account = getClient ().addBankAccount ( buildBankAccount () );
        is_bank_account_token = o_bank_account.getToken ();
        printBankAccount ( "addBankAccount", o_bank_account );
    }

    /**
     * Same approach as updateBankCard: a fresh account carrying the stored token, with only the
     * name changed.
     */
    public static void updateBankAccount () throws BaseCommerceClientException {
        BankAccount o_bank_account = buildBankAccount ();
        o_bank_account.setToken ( is_bank_account_token );
        o_bank_account.setName ( "Nick A. Greenwood" );
        printBankAccount ( "updateBankAccount", getClient ().updateBankAccount ( o_bank_account ) );
    }

    public static void deleteBankAccount () throws BaseCommerceClientException {
        printBankAccount ( "deleteBankAccount", getClient ().deleteBankAccount ( is_bank_account_token ) );
    }

    /**
     * Sale and lookup go through the same client, and the lookup uses the id returned for the
     * sale.
     */
    public static void getBCT () throws BaseCommerceClientException {
        BaseCommerceClient o_client = getClient ();
        BankCardTransaction o_sale = o_client.processBankCardTransaction ( buildSale () );
        printBCT ( "getBCT", o_client.getBankCardTransaction ( o_sale.getTransactionId () ) );
    }

    /**
     * The refund names the sale by id and asks for the amount returned for it, not the 10.00 that
     * buildSale requested.
     */
    public static void processBCTRefund () throws BaseCommerceClientException {
        BaseCommerceClient o_client = getClient ();
        BankCardTransaction o_sale = o_client.processBankCardTransaction ( buildSale () );
        BankCardTransaction o_refund = new BankCardTransaction ();
        o_refund.setType ( BankCardTransaction.XS_BCT_TYPE_REFUND );
        o_refund.setTransactionId ( o_sale.getTransactionId () );
        o_refund.setAmount ( o_sale.getAmount () );
        printBCT ( "processBCTRefund", o_client.processBankCardTransaction ( o_refund ) );
    }

    /**
     * A void names the sale by id only, and no amount is set on it.
     */
    public static void processBCTVoid () throws BaseCommerceClientException {
        BaseCommerceClient o_client = getClient ();
        BankCardTransaction o_sale = o_client.processBankCardTransaction ( buildSale () );
        BankCardTransaction o_void = new BankCardTransaction ();
        o_void.setType ( BankCardTransaction.XS_BCT_TYPE_VOID );
        o_void.setTransactionId ( o_sale.getTransactionId () );
        printBCT ( "processBCTVoid", o_client.processBankCardTransaction ( o_void ) );
    }

    /**
     * Adds its own card instead of using is_bank_card_token, so it neither depends on nor changes
     * the add, update and delete sequence; the sale carries just the returned token and 5.00.
     */
    public static void processBCTWithVaultBankCard () throws BaseCommerceClientException {
        BaseCommerceClient o_client = getClient ();
        BankCard o_bank_card = o_client.addBankCard ( buildBankCard () );
        BankCardTransaction o_bct = new BankCardTransaction ();
        o_bct.setType ( BankCardTransaction.XS_BCT_TYPE_SALE );
        o_bct.setToken ( o_bank_card.getToken () );
        o_bct.setAmount ( 5.00 );
        printBCT ( "processBCTWithVaultBankCard", o_client.processBankCardTransaction ( o_bct ) );
    }

    /**
     * Only the original number and expiration are given; o_bcur is then replaced by the client's
     * result, whose update is printed as JSON.
     */
    public static void processBankCardUpdateRequest () throws BaseCommerceClientException {
        BankCardUpdate o_bank_card_update = new BankCardUpdate ();
        o_bank_card_update.setOriginalNumber ( "4111111111111111" );
        o_bank_card_update.setOriginalExpirationMonth ( "02" );
        o_bank_card_update.setOriginalExpirationYear ( "2030" );
        BankCardUpdateRequest o_bcur = new BankCardUpdateRequest ();
        o_bcur.setBankCardUpdate ( o_bank_card_update );
        o_bcur = getClient ().processBankCardUpdateRequest ( o_bcur );
        System.out.println ( "processBankCardUpdateRequest: id " + o_bcur.getUpdateRequestID () + ", status " + o_bcur.getStatus () + ", messages " + o_bcur.getMessages () );
        System.out.println ( "  " + o_bcur.getBankCardUpdate ().getJSON () );
    }

    public static void processBCTSale () throws BaseCommerceClientException {
        printBCT ( "processBCTSale", getClient ().processBankCardTransaction ( buildSale () ) );
    }

    /**
     * o_bat is reassigned to the processed result, so the lookup reads back the id that came with
     * it.
     */
    public static void getACH () throws BaseCommerceClientException {
        BaseCommerceClient o_client = getClient ();
        BankAccountTransaction o_bat = buildDebit ();
        o_bat.setAccountType ( BankAccountTransaction.XS_BAT_ACCOUNT_TYPE_CHECKING );
        o_bat.setAccountName ( "Nick Greenwood" );
        o_bat.setAccountNumber ( "910000000" );
        o_bat.setRoutingNumber ( "111000025" );
        o_bat = o_client.processBankAccountTransaction ( o_bat );
        printBAT ( "getACH", o_client.getBankAccountTransaction ( o_bat.getBankAccountTransactionId () ) );
    }

    /**
     * Vaults a new account and debits it through its token, leaving is_bank_account_token
     * untouched.
     */
    public static void processACHWithVaultBankAccount () throws BaseCommerceClientException {
        BaseCommerceClient o_client = getClient ();
        BankAccount o_bank_account = o_client.addBankAccount ( buildBankAccount () );
        BankAccountTransaction o_bat = buildDebit ();
        o_bat.setToken ( o_bank_account.getToken () );
        printBAT ( "processACHWithVaultBankAccount", o_client.processBankAccountTransaction ( o_bat ) );
    }

    /**
     * Same debit as getACH, but from a savings account and without the lookup.
     */
    public static void processACH () throws BaseCommerceClientException {
        BankAccountTransaction o_bat = buildDebit ();
        o_bat.setAccountType ( BankAccountTransaction.XS_BAT_ACCOUNT_TYPE_SAVINGS );
        o_bat.setAccountName ( "Nick Greenwood" );
        o_bat.setAccountNumber ( "910000000" );
        o_bat.setRoutingNumber ( "111000025" );
        printBAT ( "processACH", getClient ().processBankAccountTransaction ( o_bat ) );
    }

    /**
     * Neither id nor status is set, so RecurringTransaction.getJSON leaves both keys out.
     */
    private static RecurringTransaction buildRecurringTransaction ( String vs_frequency ) {
        RecurringTransaction o_recurring_transaction = new RecurringTransaction ();
        o_recurring_transaction.setAmount ( 25.00 );
        o_recurring_transaction.setFrequency ( vs_frequency );
        o_recurring_transaction.setStartDate ( new Date () );
        // 365L keeps the product in long: 365*24*60*60*1000 is 31,536,000,000 ms, above int's
        // maximum of 2,147,483,647, so int arithmetic would wrap.
        o_recurring_transaction.setEndDate ( new Date ( System.currentTimeMillis () + 365L * 24 * 60 * 60 * 1000 ) );
        return o_recurring_transaction;
    }

    /**
     * Monthly, against a card; stores the returned id for cancelRecurringTransaction.
     */
    public static void processRecurringTransaction () throws BaseCommerceClientException {
        RecurringTransaction o_recurring_transaction = buildRecurringTransaction ( RecurringTransaction.XS_RT_FREQUENCY_MONTHLY );
        o_recurring_transaction.setBankCard ( buildBankCard () );
        o_recurring_transaction = getClient ().processRecurringTransaction ( o_recurring_transaction );
        in_recurring_transaction_id = o_recurring_transaction.getRecurringTransactionID ();
        printRecurringTransaction ( "processRecurringTransaction", o_recurring_transaction );
    }

    /**
     * Weekly, against a bank account; overwrites any id stored by processRecurringTransaction.
     */
    public static void processRecurringTransactionWithBankAccount () throws BaseCommerceClientException {
        RecurringTransaction o_recurring_transaction = buildRecurringTransaction ( RecurringTransaction.XS_RT_FREQUENCY_WEEKLY );
        o_recurring_transaction.setBankAccount ( buildBankAccount () );
        o_recurring_transaction = getClient ().processRecurringTransaction ( o_recurring_transaction );
        in_recurring_transaction_id = o_recurring_transaction.getRecurringTransactionID ();
        printRecurringTransaction ( "processRecurringTransactionWithBankAccount", o_recurring_transaction );
    }

    /**
     * Sends the stored id, which is 0 if no recurring transaction has been processed yet in this
     * run.
     */
    public static void cancelRecurringTransaction () throws BaseCommerceClientException {
        printRecurringTransaction ( "cancelRecurringTransaction", getClient ().cancelRecurringTransaction ( in_recurring_transaction_id ) );
    }
}
