/*
 * Base for the gateway tests. client() makes a sandbox client with the same credentials the
 * gateway was started with, and card(), account() and sale() return new templates on every call,
 * so tests can change their copies freely.
 */
package com.dravitix.client;

import gateway.SandboxGateway;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Starts the gateway stand-in on a free port of 127.0.0.1 for the test class and points the
 * client's sandbox setting at it.
 */
public abstract class GatewayTestCase {

    /**
     * The gateway is started with these three values, so a client built with any other username or
     * password gets a 403 from it.
     */
    protected static final String XS_USERNAME = "YOUR_USERNAME";
    protected static final String XS_PASSWORD = "YOUR_PASSWORD";
    protected static final String XS_KEY = "YOUR_KEY";

    private static SandboxGateway io_gateway;

    @BeforeClass
    public static void startGateway () throws Exception {
        // Port 0 lets the system pick a free port; getPort reports the chosen port, which goes
        // into the property before any test of the class runs.
        io_gateway = new SandboxGateway ( 0, XS_USERNAME, XS_PASSWORD, XS_KEY );
        System.setProperty ( "dravitix.sandbox.url", "http://127.0.0.1:" + io_gateway.getPort () );
    }

    @AfterClass
    public static void stopGateway () {
        // Stopping frees the port, and because the records live in this gateway object, the next
        // test class starts with an empty store.
        io_gateway.stop ();
    }

    protected static BaseCommerceClient client () {
        BaseCommerceClient o_client = new BaseCommerceClient ( XS_USERNAME, XS_PASSWORD, XS_KEY );
        o_client.setSandbox ( true );
        return o_client;
    }

    protected static BankCard card () {
        BankCard o_bank_card = new BankCard ();
        o_bank_card.setName ( "Test Holder" );
        o_bank_card.setNumber ( "4111111111111111" );
        o_bank_card.setExpirationMonth ( "02" );
        o_bank_card.setExpirationYear ( "2030" );
        return o_bank_card;
    }

    protected static BankAccount account () {
        BankAccount o_bank_account = new BankAccount ();
        o_bank_account.setName ( "Test Holder" );
        o_bank_account.setType ( BankAccount.XS_BA_TYPE_CHECKING );
        o_bank_account.setAccountNumber ( "910000000" );
        o_bank_account.setRoutingNumber ( "111000025" );
        return o_bank_account;
    }

    protected static BankCardTransaction sale ( double vd_amount ) {
        BankCardTransaction o_bct = new BankCardTransaction ();
        o_bct.setType ( BankCardTransaction.XS_BCT_TYPE_SALE );
        o_bct.setCardNumber ( "4111111111111111" );
        o_bct.setCardExpirationMonth ( "02" );
        o_bct.setCardExpirationYear ( "2030" );
        o_bct.setAmount ( vd_amount );
        return o_bct;
    }
}
