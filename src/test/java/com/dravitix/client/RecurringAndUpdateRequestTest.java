/*
 * Tests recurring transactions and bank card update requests against the gateway. A recurring
 * transaction needs a positive amount, a frequency and either a card or an account; it becomes
 * ACTIVE under a new id and can be cancelled once. A card update request with an original number
 * comes back PENDING with its update dated, while an empty request fails.
 */
package com.dravitix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class RecurringAndUpdateRequestTest extends GatewayTestCase {

    /**
     * Template with a positive amount, a frequency and the current start date but no card or
     * account, so on its own it breaks only the card-or-account rule.
     */
    private static RecurringTransaction recurring () {
        RecurringTransaction o_recurring_transaction = new RecurringTransaction ();
        o_recurring_transaction.setAmount ( 25 );
        o_recurring_transaction.setFrequency ( RecurringTransaction.XS_RT_FREQUENCY_MONTHLY );
        o_recurring_transaction.setStartDate ( new Date () );
        return o_recurring_transaction;
    }

    @Test
    public void recurringWithCardOrAccountIsKeptThenCancelled () throws Exception {
        RecurringTransaction o_with_card = recurring ();
        o_with_card.setBankCard ( card () );
        o_with_card = client ().processRecurringTransaction ( o_with_card );
        assertTrue ( o_with_card.getRecurringTransactionID () > 0 );
        assertEquals ( RecurringTransaction.XS_RT_STATUS_ACTIVE, o_with_card.getStatus () );

        RecurringTransaction o_with_account = recurring ();
        o_with_account.setBankAccount ( account () );
        o_with_account = client ().processRecurringTransaction ( o_with_account );
        assertEquals ( RecurringTransaction.XS_RT_STATUS_ACTIVE, o_with_account.getStatus () );

        // Cancelling sets the stored record to CANCELLED and returns that record, so the id
        // matches.
        RecurringTransaction o_cancelled = client ().cancelRecurringTransaction ( o_with_account.getRecurringTransactionID () );
        assertEquals ( RecurringTransaction.XS_RT_STATUS_CANCELLED, o_cancelled.getStatus () );
        assertEquals ( o_with_account.getRecurringTransactionID (), o_cancelled.getRecurringTransactionID () );
        // A second cancel finds the record no longer ACTIVE. The gateway then answers only an
        // exception message with no record, and the test expects that message.
        assertFalse ( client ().cancelRecurringTransaction ( o_with_account.getRecurringTransactionID () ).getMessages ().isEmpty () );
    }

    @Test
    public void recurringWithoutCardOrAccountComesBackWithMessages () throws Exception {
        // The amount and frequency pass, so the failure is the missing card or account; no id is
        // assigned, so the test expects 0.
        RecurringTransaction o_recurring_transaction = client ().processRecurringTransaction ( recurring () );
        assertEquals ( 0, o_recurring_transaction.getRecurringTransactionID () );
        assertFalse ( o_recurring_transaction.getMessages ().isEmpty () );
    }

    @Test
    public void bankCardUpdateRequestIsPending () throws Exception {
        BankCardUpdate o_bank_card_update = new BankCardUpdate ();
        o_bank_card_update.setOriginalNumber ( "4111111111111111" );
        o_bank_card_update.setOriginalExpirationMonth ( "02" );
        o_bank_card_update.setOriginalExpirationYear ( "2030" );
        BankCardUpdateRequest o_bcur = new BankCardUpdateRequest ();
        o_bcur.setBankCardUpdate ( o_bank_card_update );
        // The gateway gives the request and its nested update separate ids and sets the request
        // PENDING. It dates the update twice, the creation date in milliseconds and the latest
        // request date as formatted text, so both date getters are expected to be filled.
        o_bcur = client ().processBankCardUpdateRequest ( o_bcur );
        assertTrue ( o_bcur.getUpdateRequestID () > 0 );
        assertTrue ( o_bcur.isStatus ( BankCardUpdateRequest.XS_BCUR_STATUS_PENDING ) );
        assertEquals ( "4111111111111111", o_bcur.getBankCardUpdate ().getOriginalNumber () );
        assertEquals ( "2030", o_bcur.getBankCardUpdate ().getOriginalExpirationYear () );
        assertNotNull ( o_bcur.getBankCardUpdate ().getCreationDate () );
        assertNotNull ( o_bcur.getBankCardUpdate ().getLatestRequestDate () );
        // Rebuilding from getJSON checks that the statuses of both the request and its nested
        // update survive the round trip.
        BankCardUpdateRequest o_read_back = BankCardUpdateRequest.buildFromJSON ( o_bcur.getJSON () );
        assertEquals ( BankCardUpdateRequest.XS_BCUR_STATUS_PENDING, o_read_back.getStatus () );
        assertEquals ( o_bcur.getBankCardUpdate ().getStatus (), o_read_back.getBankCardUpdate ().getStatus () );

        // With no update at all, the gateway reads an empty update, finds no original number and
        // answers FAILED with a message.
        BankCardUpdateRequest o_empty = client ().processBankCardUpdateRequest ( new BankCardUpdateRequest () );
        assertTrue ( o_empty.isStatus ( BankCardUpdateRequest.XS_BCUR_STATUS_FAILED ) );
        assertFalse ( o_empty.getMessages ().isEmpty () );
    }
}
