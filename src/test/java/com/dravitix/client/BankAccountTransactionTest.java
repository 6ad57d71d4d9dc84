/*
 * Exercises bank account debits against the gateway that GatewayTestCase starts. Each test copies
 * the debit() template, changes what it needs, sends it through a fresh client and checks the
 * status, id and messages that come back. The tests also cover paying with a vaulted account token
 * and looking a transaction up by id and by merchant transaction id.
 */
package com.dravitix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class BankAccountTransactionTest extends GatewayTestCase {

    /**
     * Template debit with account and routing numbers filled in; each call returns a new object,
     * so a test may clear fields on its copy without affecting the others.
     */
    private static BankAccountTransaction debit () {
        BankAccountTransaction o_bat = new BankAccountTransaction ();
        o_bat.setType ( BankAccountTransaction.XS_BAT_TYPE_DEBIT );
        o_bat.setMethod ( BankAccountTransaction.XS_BAT_METHOD_CCD );
        o_bat.setAccountType ( BankAccountTransaction.XS_BAT_ACCOUNT_TYPE_CHECKING );
        o_bat.setAccountNumber ( "910000000" );
        o_bat.setRoutingNumber ( "111000025" );
        o_bat.setAmount ( 12.34 );
        return o_bat;
    }

    @Test
    public void debitWithAccountDetailsOrVaultToken () throws Exception {
        BankAccountTransaction o_bat = client ().processBankAccountTransaction ( debit () );
        assertTrue ( o_bat.getBankAccountTransactionId () > 0 );
        assertTrue ( o_bat.isType ( BankAccountTransaction.XS_BAT_TYPE_DEBIT ) );
        assertTrue ( o_bat.isStatus ( BankAccountTransaction.XS_BAT_STATUS_CREATED ) );
        assertEquals ( 12.34, o_bat.getAmount (), 0 );
        assertNotNull ( o_bat.getEffectiveDate () );
        assertFalse ( o_bat.getRecurringIndicator () );

        // The same debit with both numbers cleared and a vault token set instead; the gateway
        // fills the numbers in from the vaulted account, which is why the returned account number
        // equals the one account() vaulted.
        BankAccountTransaction o_by_token = debit ();
        o_by_token.setAccountNumber ( null );
        o_by_token.setRoutingNumber ( null );
        o_by_token.setToken ( client ().addBankAccount ( account () ).getToken () );
        o_by_token = client ().processBankAccountTransaction ( o_by_token );
        assertTrue ( o_by_token.isStatus ( BankAccountTransaction.XS_BAT_STATUS_CREATED ) );
        assertEquals ( "910000000", o_by_token.getAccountNumber () );
    }

    @Test
    public void debitWithoutAccountFails () throws Exception {
        BankAccountTransaction o_bat = debit ();
        // Removing only the routing number is enough: the gateway needs both numbers or a token,
        // answers FAILED and assigns no id, so the test expects id 0 and at least one message.
        o_bat.setRoutingNumber ( null );
        o_bat = client ().processBankAccountTransaction ( o_bat );
        assertTrue ( o_bat.isStatus ( BankAccountTransaction.XS_BAT_STATUS_FAILED ) );
        assertEquals ( 0, o_bat.getBankAccountTransactionId () );
        assertFalse ( o_bat.getMessages ().isEmpty () );
    }

    @Test
    public void lookupsByIdAndMerchantTransactionId () throws Exception {
        BankAccountTransaction o_bat = debit ();
        // This merchant id is used nowhere else in the class, and the gateway keeps records for
        // the whole class, so the lookup below can expect exactly one match.
        o_bat.setMerchantTransactionID ( "ACH-1" );
        o_bat = client ().processBankAccountTransaction ( o_bat );

        assertEquals ( o_bat.getBankAccountTransactionId (), client ().getBankAccountTransaction ( o_bat.getBankAccountTransactionId () ).getBankAccountTransactionId () );
        // Ids are handed out from 1000 upward, one per record, so 99999 is never reached in a test
        // class; the miss is expected to come back as messages rather than as a thrown exception.
        assertFalse ( client ().getBankAccountTransaction ( 99999 ).getMessages ().isEmpty () );

        List< BankAccountTransaction > o_found = client ().getBankAccountTransactionByMerchantTransactionID ( "ACH-1" );
        assertEquals ( 1, o_found.size () );
        assertEquals ( o_bat.getBankAccountTransactionId (), o_found.get ( 0 ).getBankAccountTransactionId () );
        // A miss still yields a one-element list, because the gateway answers with a single
        // element that holds only the exception text, and the test reads that text as messages.
        assertFalse ( client ().getBankAccountTransactionByMerchantTransactionID ( "NO-ACH" ).get ( 0 ).getMessages ().isEmpty () );
    }
}
