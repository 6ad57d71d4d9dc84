/*
 * Tests the vault calls for cards and accounts. Add returns a token with ACTIVE status, update by
 * token changes fields while keeping the token, and delete marks the record DELETED. Missing
 * required data and unknown tokens come back with messages instead of stored records.
 */
package com.dravitix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VaultTest extends GatewayTestCase {

    @Test
    public void bankCardIsAddedUpdatedAndDeleted () throws Exception {
        BankCard o_bank_card = card ();
        Address o_address = new Address ();
        o_address.setCity ( "Tempe" );
        o_bank_card.setBillingAddress ( o_address );
        // Track data also contains the card number, so the toString check below covers both
        // fields.
        o_bank_card.setTrack1Data ( "%B4111111111111111^HOLDER/TEST^3002?" );
        assertFalse ( "card number and track data stay out of toString", o_bank_card.toString ().contains ( "41111111" ) );
        BankCard o_added = client ().addBankCard ( o_bank_card );
        assertNotNull ( o_added.getToken () );
        assertTrue ( o_added.isStatus ( BankCard.XS_BC_STATUS_ACTIVE ) );
        assertNotNull ( o_added.getCreationDate () );
        // The gateway echoes the billing address sent with the card, so the returned address's
        // toString still shows the city.
        assertTrue ( o_added.getBillingAddress ().toString ().contains ( "is_city=Tempe" ) );
        // buildFromJSON is expected to read a deleted flag of false as ACTIVE, not to treat the
        // key's mere presence as deletion.
        assertTrue ( BankCard.buildFromJSON ( o_added.getJSON ().put ( "bank_card_deleted", false ) ).isStatus ( BankCard.XS_BC_STATUS_ACTIVE ) );

        BankCard o_change = card ();
        o_change.setToken ( o_added.getToken () );
        // Only the expiration year changes. The gateway copies every sent field onto the stored
        // card except the status and keys ending in _date, so the token stays the same.
        o_change.setExpirationYear ( "2031" );
        BankCard o_updated = client ().updateBankCard ( o_change );
        assertEquals ( "2031", o_updated.getExpirationYear () );
        assertEquals ( o_added.getToken (), o_updated.getToken () );

        assertTrue ( client ().deleteBankCard ( o_added.getToken () ).isStatus ( BankCard.XS_BC_STATUS_DELETED ) );
        // The first delete flagged the card as deleted, so the second finds no active card under
        // the token and answers with a message.
        assertFalse ( client ().deleteBankCard ( o_added.getToken () ).getMessages ().isEmpty () );
    }

    @Test
    public void bankCardWithoutNumberOrTokenComesBackWithMessages () throws Exception {
        BankCard o_bank_card = card ();
        o_bank_card.setNumber ( null );
        BankCard o_added = client ().addBankCard ( o_bank_card );
        assertTrue ( o_added.isStatus ( BankCard.XS_BC_STATUS_FAILED ) );
        // Exactly one message: the gateway refuses at the first empty required field, and a card
        // requires only its number.
        assertEquals ( 1, o_added.getMessages ().size () );

        BankCard o_unknown = card ();
        o_unknown.setToken ( "no-such-token" );
        // A token the gateway never issued fails the active-card lookup, so the update answers
        // with a message.
        assertFalse ( client ().updateBankCard ( o_unknown ).getMessages ().isEmpty () );
    }

    @Test
    public void bankAccountIsAddedUpdatedAndDeleted () throws Exception {
        BankAccount o_added = client ().addBankAccount ( account () );
        assertNotNull ( o_added.getToken () );
        assertTrue ( o_added.isStatus ( BankAccount.XS_BA_STATUS_ACTIVE ) );
        assertTrue ( BankAccount.buildFromJSON ( o_added.getJSON ().put ( "bank_account_deleted", false ) ).isStatus ( BankAccount.XS_BA_STATUS_ACTIVE ) );

        BankAccount o_change = account ();
        o_change.setToken ( o_added.getToken () );
        o_change.setName ( "New Holder" );
        assertEquals ( "New Holder", client ().updateBankAccount ( o_change ).getName () );

        assertTrue ( client ().deleteBankAccount ( o_added.getToken () ).isStatus ( BankAccount.XS_BA_STATUS_DELETED ) );
    }

    @Test
    public void bankAccountWithoutRoutingNumberComesBackWithMessages () throws Exception {
        BankAccount o_bank_account = account ();
        // The gateway checks the account number first and then the routing number, and refuses
        // with FAILED at the first one that is empty.
        o_bank_account.setRoutingNumber ( null );
        BankAccount o_added = client ().addBankAccount ( o_bank_account );
        assertTrue ( o_added.isStatus ( BankAccount.XS_BA_STATUS_FAILED ) );
        assertFalse ( o_added.getMessages ().isEmpty () );
    }
}
