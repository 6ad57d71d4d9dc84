/*
 * Builds one merchant application and submits it through a sandbox BaseCommerceClient, and the two
 * public tests differ only in the auto-board flag. buildApplication assembles the account, the
 * bank card details and a location holding them; submit sends the application and prints each one
 * the client returns, with its auto-boarding result and SDK credentials.
 */
package test;

import com.dravitix.client.BaseCommerceClient;
import com.dravitix.client.BaseCommerceClientException;
import com.velnovel.client.Account;
import com.velnovel.client.BankCardDetails;
import com.velnovel.client.Location;
import com.velnovel.client.VelnoVel;

/**
 * The merchant application samples: each submits an application with both an account and a
 * location with its bank card details, with auto-boarding on or off, and prints what came back.
 */
public class VelnoVelTest {

    /**
     * A new application per call, so the two tests send identical data apart from the flag.
     */
    private static VelnoVel buildApplication ( boolean vb_auto_board ) {
        Account o_account = new Account ();
        o_account.setName ( "Sample Business LLC" );

        BankCardDetails o_bank_card_details = new BankCardDetails ();
        // The card-present 80 and internet 20 percentages add up to 100, and the average ticket of
        // 50 is below the maximum of 500.
        o_bank_card_details.setAverageMonthlyVolume ( 10000 );
        o_bank_card_details.setAverageTicket ( 50 );
        o_bank_card_details.setMaxTicket ( 500 );
        o_bank_card_details.setCardPresentPercentage ( 80 );
        o_bank_card_details.setInternetPercentage ( 20 );
        o_bank_card_details.setCardholderCharged ( BankCardDetails.XS_CARDHOLDER_CHARGED_PURCHASE );
        o_bank_card_details.addCreditRequested ( BankCardDetails.XS_CREDIT_REQUESTED_VISA_CREDIT );
        o_bank_card_details.addDebitBrandsRequested ( BankCardDetails.XS_DEBIT_BRANDS_REQUESTED_VISA );

        Location o_location = new Location ();
        o_location.setName ( "Main Street Store" );
        o_location.setBankCardDetails ( o_bank_card_details );

        VelnoVel o_application = new VelnoVel ();
        o_application.setAccount ( o_account );
        o_application.addLocation ( o_location );
        o_application.setAutoBoard ( vb_auto_board );
        return o_application;
    }

    private static void submit ( String vs_title, boolean vb_auto_board ) throws BaseCommerceClientException {
        // Builds its own client per submission, with the same credentials and sandbox flag as the
        // gateway samples.
        BaseCommerceClient o_client = new BaseCommerceClient ( DraviTixClientExample.xs_username, DraviTixClientExample.xs_password, DraviTixClientExample.xs_key );
        o_client.setSandbox ( true );
        // The client's result is iterated, so one submission may print several applications, one
        // pair of lines for each.
        for ( VelnoVel o_application : o_client.submitApplication ( buildApplication ( vb_auto_board ) ) ) {
            System.out.println ( vs_title + ": id " + o_application.getId () + ", code " + o_application.getCode () + ", response code " + o_application.getResponseCode () + ", messages " + o_application.getResponseMessages () );
            System.out.println ( "  auto-board success " + o_application.isAutoBoardSuccess () + ", SDK username " + o_application.getSDKUsername () + ", SDK password " + o_application.getSDKPassword () + ", SDK key " + o_application.getSDKKey () );
        }
    }

    public static void testBothAutoBoard () throws BaseCommerceClientException {
        submit ( "testBothAutoBoard", true );
    }

    public static void testBothNonautoBoard () throws BaseCommerceClientException {
        submit ( "testBothNonautoBoard", false );
    }
}
