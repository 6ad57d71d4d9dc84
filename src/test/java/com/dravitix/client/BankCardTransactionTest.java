/*
 * Drives bank card transactions through the gateway: sales, auth then capture, voids, refunds, a
 * sale on a vaulted token with a split-funding instruction, declines, lookups and settlement
 * batches. Follow-up operations come from onTransaction and name their target only by id, so the
 * gateway has to find the original record. Every call uses a fresh client, but all tests of the
 * class share one gateway, and with it one id counter and one transaction store.
 */
package com.dravitix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class BankCardTransactionTest extends GatewayTestCase {

    /**
     * Builds a follow-up request that carries only a type, a target id and an amount. The gateway
     * allows a capture on AUTHORIZED, a void on AUTHORIZED or CAPTURED, and a refund on CAPTURED
     * or SETTLED, and answers FAILED otherwise.
     */
    private static BankCardTransaction onTransaction ( String vs_type, int vn_id, double vd_amount ) {
        BankCardTransaction o_bct = new BankCardTransaction ();
        o_bct.setType ( vs_type );
        o_bct.setTransactionId ( vn_id );
        o_bct.setAmount ( vd_amount );
        return o_bct;
    }

    @Test
    public void saleAuthCaptureVoidAndRefund () throws Exception {
        BankCardTransaction o_sale = client ().processBankCardTransaction ( sale ( 12.5 ) );
        assertTrue ( o_sale.getTransactionId () > 0 );
        assertTrue ( o_sale.isStatus ( BankCardTransaction.XS_BCT_STATUS_CAPTURED ) );
        assertTrue ( o_sale.isType ( BankCardTransaction.XS_BCT_TYPE_SALE ) );
        assertEquals ( 12.5, o_sale.getAmount (), 0 );
        assertNotNull ( o_sale.getCreationDate () );
        assertFalse ( o_sale.getRecurringIndicator () );
        // Only an eight-digit prefix is searched, so a masked form that keeps the last four digits
        // still passes.
        assertFalse ( "card number stays out of toString", o_sale.toString ().contains ( "41111111" ) );

        BankCardTransaction o_secure = sale ( 3 );
        o_secure.setCheckSecureCode ( true );
        o_secure.setVerifyCompleteURL ( "https://merchant.example/verified" );
        assertTrue ( "sale sent with the 3-D Secure check comes back with it", client ().processBankCardTransaction ( o_secure ).isCheckSecureCode () );

        BankCardTransaction o_auth = sale ( 7 );
        o_auth.setType ( BankCardTransaction.XS_BCT_TYPE_AUTH );
        o_auth = client ().processBankCardTransaction ( o_auth );
        assertTrue ( o_auth.isStatus ( BankCardTransaction.XS_BCT_STATUS_AUTHORIZED ) );
        // A capture rewrites the status of the authorized record in place and returns that record,
        // so the id is the auth's own rather than a new one.
        BankCardTransaction o_capture = client ().processBankCardTransaction ( onTransaction ( BankCardTransaction.XS_BCT_TYPE_CAPTURE, o_auth.getTransactionId (), 7 ) );
        assertTrue ( o_capture.isStatus ( BankCardTransaction.XS_BCT_STATUS_CAPTURED ) );
        assertEquals ( o_auth.getTransactionId (), o_capture.getTransactionId () );

        // A void after the capture is still accepted, because CAPTURED allows a void. The amount 0
        // is never checked on this path: capture and void return before the amount rule, which
        // only new sales and refunds reach.
        assertTrue ( client ().processBankCardTransaction ( onTransaction ( BankCardTransaction.XS_BCT_TYPE_VOID, o_auth.getTransactionId (), 0 ) ).isStatus ( BankCardTransaction.XS_BCT_STATUS_VOIDED ) );

        // Unlike capture and void, a refund becomes a new record. The gateway copies the card
        // number, name and expiry from the sale, drops the id it was sent and keeps the refund
        // under a fresh id, so the card number matches and the ids differ.
        BankCardTransaction o_refund = client ().processBankCardTransaction ( onTransaction ( BankCardTransaction.XS_BCT_TYPE_REFUND, o_sale.getTransactionId (), 12.5 ) );
        assertTrue ( o_refund.isType ( BankCardTransaction.XS_BCT_TYPE_REFUND ) );
        assertNotEquals ( o_sale.getTransactionId (), o_refund.getTransactionId () );
        assertEquals ( "4111111111111111", o_refund.getCardNumber () );
    }

    @Test
    public void vaultTokenAndSplitFunding () throws Exception {
        // The card is vaulted first so that its token can replace the card details; the gateway
        // then copies the number and expiry from the vaulted card.
        BankCard o_bank_card = client ().addBankCard ( card () );
        BankCardTransaction o_bct = new BankCardTransaction ();
        o_bct.setType ( BankCardTransaction.XS_BCT_TYPE_SALE );
        o_bct.setToken ( o_bank_card.getToken () );
        o_bct.setAmount ( 20 );
        // The gateway does not check the split amount against the sale amount; it echoes the
        // instruction with the rest of the payload, so the returned copy keeps its amount and
        // token.
        SplitFunding o_split_funding = new SplitFunding ();
        o_split_funding.setAmount ( 5 );
        o_split_funding.setBankAccounToken ( "account-token" );
        o_bct.addFundingInstruction ( o_split_funding );
        o_bct = client ().processBankCardTransaction ( o_bct );
        assertTrue ( o_bct.isStatus ( BankCardTransaction.XS_BCT_STATUS_CAPTURED ) );
        assertEquals ( "4111111111111111", o_bct.getCardNumber () );
        SplitFunding o_returned = ( SplitFunding ) o_bct.getFundingInstructions ().get ( 0 );
        assertEquals ( 5, o_returned.getAmount (), 0 );
        assertEquals ( "account-token", o_returned.getBankAccounToken () );
    }

    @Test
    public void declinesAndFailuresCarryTheGatewaysMessages () throws Exception {
        // Amount 0 passes the type and card checks and stops at the amount rule. That rule answers
        // DECLINED rather than FAILED, with exactly the one message compared below.
        BankCardTransaction o_declined = client ().processBankCardTransaction ( sale ( 0 ) );
        assertTrue ( o_declined.isStatus ( BankCardTransaction.XS_BCT_STATUS_DECLINED ) );
        assertEquals ( "[The amount must be greater than zero.]", o_declined.getMessages ().toString () );

        // With the number cleared and a token the gateway never issued, no active vaulted card is
        // found, so the answer is FAILED.
        BankCardTransaction o_unknown_token = sale ( 5 );
        o_unknown_token.setCardNumber ( null );
        o_unknown_token.setToken ( "no-such-token" );
        assertTrue ( client ().processBankCardTransaction ( o_unknown_token ).isStatus ( BankCardTransaction.XS_BCT_STATUS_FAILED ) );

        // A void of an id that was never issued finds no original, so its status counts as empty,
        // no operation is allowed, and the answer carries a message.
        assertFalse ( client ().processBankCardTransaction ( onTransaction ( BankCardTransaction.XS_BCT_TYPE_VOID, 99999, 0 ) ).getMessages ().isEmpty () );
    }

    @Test
    public void lookupsByIdAndMerchantTransactionId () throws Exception {
        BankCardTransaction o_sale = sale ( 3 );
        // This merchant id is used only here in the class, so the lookup below can expect exactly
        // one match.
        o_sale.setMerchantTransactionId ( "ORDER-1" );
        o_sale = client ().processBankCardTransaction ( o_sale );

        BankCardTransaction o_found = client ().getBankCardTransaction ( o_sale.getTransactionId () );
        assertEquals ( o_sale.getTransactionId (), o_found.getTransactionId () );
        assertEquals ( 3, o_found.getAmount (), 0 );
        assertFalse ( client ().getBankCardTransaction ( 99999 ).getMessages ().isEmpty () );

        List< BankCardTransaction > o_by_merchant_id = client ().getBankCardTransactionByMerchantTransactionID ( "ORDER-1" );
        assertEquals ( 1, o_by_merchant_id.size () );
        assertEquals ( o_sale.getTransactionId (), o_by_merchant_id.get ( 0 ).getTransactionId () );
        // A miss is not an empty list: the gateway answers with one element that holds the
        // exception text, and that element is read back as a transaction with messages set.
        List< BankCardTransaction > o_none = client ().getBankCardTransactionByMerchantTransactionID ( "NO-ORDER" );
        assertEquals ( 1, o_none.size () );
        assertFalse ( o_none.get ( 0 ).getMessages ().isEmpty () );
    }

    @Test
    public void settlementBatchSettlesCapturedTransactions () throws Exception {
        // Settles every CAPTURED transaction left by other tests of this class, whose order is not
        // fixed. After this call the next batch counts only the three transactions made here.
        client ().createBankCardTransactionSettlementBatch ();
        BankCardTransaction o_sale = client ().processBankCardTransaction ( sale ( 10 ) );
        client ().processBankCardTransaction ( sale ( 2.5 ) );
        // The refund of 4 becomes a new CAPTURED record of type REFUND, so the batch counts it as
        // a credit; the sale it refers to stays CAPTURED and is counted as a sale.
        client ().processBankCardTransaction ( onTransaction ( BankCardTransaction.XS_BCT_TYPE_REFUND, o_sale.getTransactionId (), 4 ) );

        // Worked numbers: the sales of 10 and 2.5 give a sale count of 2 and an amount of 12.5,
        // and the refund gives a credit count of 1 and an amount of 4. The 0.001 tolerance absorbs
        // error in the double sums.
        SettlementBatch o_batch = client ().createBankCardTransactionSettlementBatch ();
        assertEquals ( 2, o_batch.getBankCardTransactionSaleCount () );
        assertEquals ( 12.5, o_batch.getBankCardTransactionSaleAmount (), 0.001 );
        assertEquals ( 1, o_batch.getBankCardTransactionCreditCount () );
        assertEquals ( 4, o_batch.getBankCardTransactionCreditAmount (), 0.001 );
        assertTrue ( o_batch.getBankCardTransactionIDs ().contains ( o_sale.getTransactionId () ) );
        assertNotNull ( o_batch.getBankCardTransactionSettlementBatchSettlementDate () );

        // The batch marked each included record SETTLED and stamped its settlement date in the
        // store, and the lookup returns that same stored record.
        BankCardTransaction o_settled = client ().getBankCardTransaction ( o_sale.getTransactionId () );
        assertTrue ( o_settled.isStatus ( BankCardTransaction.XS_BCT_STATUS_SETTLED ) );
        assertNotNull ( o_settled.getSettlementDate () );
        // A batch made straight after finds nothing CAPTURED left, so its sale count is 0.
        assertEquals ( 0, client ().createBankCardTransactionSettlementBatch ().getBankCardTransactionSaleCount () );
    }
}
