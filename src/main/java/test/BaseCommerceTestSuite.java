/*
 * Runs a fixed sequence of static sample and test methods from a single main, with no setup,
 * checks or output of its own.
 */
package test;

import com.dravitix.client.BaseCommerceClientException;

public class BaseCommerceTestSuite {
    
    /**
     * This is a suite of functions to run
     */
    public static void main(String[] args) throws BaseCommerceClientException{
        // The calls run strictly in this order and nothing catches exceptions, so the first one
        // thrown, including the declared BaseCommerceClientException, ends main and skips every
        // later call.
        DraviTix_webclientCodeSamples.addBankCard();
        DraviTix_webclientCodeSamples.updateBankCard();
        DraviTix_webclientCodeSamples.deleteBankCard();
        DraviTix_webclientCodeSamples.addBankAccount();
        DraviTix_webclientCodeSamples.updateBankAccount();
        DraviTix_webclientCodeSamples.deleteBankAccount();
        DraviTix_webclientCodeSamples.getBCT();
        DraviTix_webclientCodeSamples.processBCTRefund();
        DraviTix_webclientCodeSamples.processBCTVoid();
        DraviTix_webclientCodeSamples.processBCTWithVaultBankCard();
        DraviTix_webclientCodeSamples.processBankCardUpdateRequest();
        DraviTix_webclientCodeSamples.processBCTSale();
        DraviTix_webclientCodeSamples.getACH();
        DraviTix_webclientCodeSamples.processACHWithVaultBankAccount();
        DraviTix_webclientCodeSamples.processACH();
        DraviTix_webclientCodeSamples.processRecurringTransaction();
        DraviTix_webclientCodeSamples.processRecurringTransactionWithBankAccount();
        DraviTix_webclientCodeSamples.cancelRecurringTransaction();
        // The two VelnoVelTest cases run only after all the sample calls above return normally.
        VelnoVelTest.testBothAutoBoard();
        VelnoVelTest.testBothNonautoBoard();
    }
}
